/*
 * Carries one side menu entry across a Parcel as ten strings, while the fragment that shows it
 * lives only in memory; Lombok adds a getter and setter for every field, the fragment included.
 */
package com.dorsanix.client.component.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import lombok.Getter;
import lombok.Setter;

/**
 * One side menu entry of the main screen with the fragment that shows it. The fragment is not
 * parcelled: a WebFragment gets the entry as its "toolBarBean" argument.
 */
@Getter
@Setter
public class ToolBarBeanMy implements Parcelable {
    private String id;
    private String form_id;
    private String name;
    private String type;
    private String web_app_id;
    private String url_path;
    private String icon;
    private String icon_hover;
    private String align;
    private String toolbar_type;
    /**
     * Transient and left out of writeToParcel, so an entry rebuilt from a Parcel has a null
     * fragment until one is set.
     */
    private transient Fragment fragment;

    public ToolBarBeanMy(String id, String form_id, String name, String type, String web_app_id, String url_path,
                         String icon, String icon_hover, String align, String toolbar_type) {
        this.id = id;
        this.form_id = form_id;
        this.name = name;
        this.type = type;
        this.web_app_id = web_app_id;
        this.url_path = url_path;
        this.icon = icon;
        this.icon_hover = icon_hover;
        this.align = align;
        this.toolbar_type = toolbar_type;
    }

    /**
     * Java evaluates the arguments left to right, so the ten reads fill id through toolbar_type in
     * the order writeToParcel writes them; reordering either the parameters or the writes breaks
     * this pairing.
     */
    protected ToolBarBeanMy(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten strings in constructor parameter order; the fragment is not written.
        dest.writeString(id);
        dest.writeString(form_id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(web_app_id);
        dest.writeString(url_path);
        dest.writeString(icon);
        dest.writeString(icon_hover);
        dest.writeString(align);
        dest.writeString(toolbar_type);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling; newArray sizes typed arrays for
     * parcelled lists.
     */
    public static final Creator<ToolBarBeanMy> CREATOR = new Creator<ToolBarBeanMy>() {
        @Override
        public ToolBarBeanMy createFromParcel(Parcel in) {
            return new ToolBarBeanMy(in);
        }

        @Override
        public ToolBarBeanMy[] newArray(int size) {
            return new ToolBarBeanMy[size];
        }
    };
}
