/*
 * Keeps one web package's fields and writes them to a Parcel and reads them back; Lombok adds
 * accessors and a no-argument constructor beside the parcel constructor, and CREATOR lets Android
 * rebuild an instance from a Parcel.
 */
package com.dorsanix.client.component.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One H5 web package as the client keeps it: where its zip comes from, which version it is and
 * where it is unpacked. Parcelable so the unzip task can hand it back in a message bundle.
 */
@Data
@NoArgsConstructor
public class PlistPackageBean implements Parcelable {
    private String software_id;
    private String software_name;
    private String app_package_name;
    private String webapp_url;
    private String local_path;
    private String zip_path;
    private String version;
    private String version_id;
    private boolean force_update;
    private String software_type;
    private String file_hash_code;
    private boolean using_online_url;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, dropping or moving
     * a field in one method without the other shifts every later value into the wrong field.
     */
    protected PlistPackageBean(Parcel in) {
        software_id = in.readString();
        software_name = in.readString();
        app_package_name = in.readString();
        webapp_url = in.readString();
        local_path = in.readString();
        zip_path = in.readString();
        version = in.readString();
        version_id = in.readString();
        // A boolean travels as one byte: any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        force_update = in.readByte() != 0;
        software_type = in.readString();
        file_hash_code = in.readString();
        using_online_url = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(software_id);
        dest.writeString(software_name);
        dest.writeString(app_package_name);
        dest.writeString(webapp_url);
        dest.writeString(local_path);
        dest.writeString(zip_path);
        dest.writeString(version);
        dest.writeString(version_id);
        dest.writeByte((byte) (force_update ? 1 : 0));
        dest.writeString(software_type);
        dest.writeString(file_hash_code);
        dest.writeByte((byte) (using_online_url ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to build instances from a Parcel;
     * newArray gives typed arrays for parcelled lists.
     */
    public static final Creator<PlistPackageBean> CREATOR = new Creator<PlistPackageBean>() {
        @Override
        public PlistPackageBean createFromParcel(Parcel in) {
            return new PlistPackageBean(in);
        }

        @Override
        public PlistPackageBean[] newArray(int size) {
            return new PlistPackageBean[size];
        }
    };
}
