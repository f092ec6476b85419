package com.dorsanix.client.component.databases.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** A downloaded web package zip not unpacked yet: where it is and the package JSON. */
@Entity
public class LocalZipEntity {
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String software_id;
    private String version;
    private String json;

    @Generated
    public LocalZipEntity(Long id, String path, String software_id, String version, String json) {
        this.id = id;
        this.path = path;
        this.software_id = software_id;
        this.version = version;
        this.json = json;
    }

    @Generated
    public LocalZipEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSoftware_id() {
        return this.software_id;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
