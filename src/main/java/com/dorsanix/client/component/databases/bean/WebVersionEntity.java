package com.dorsanix.client.component.databases.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** The version of a web package the client runs. */
@Entity
public class WebVersionEntity {
    @Id(autoincrement = true)
    private Long id;
    private String software_id;
    private String version;

    @Generated
    public WebVersionEntity(Long id, String software_id, String version) {
        this.id = id;
        this.software_id = software_id;
        this.version = version;
    }

    @Generated
    public WebVersionEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
