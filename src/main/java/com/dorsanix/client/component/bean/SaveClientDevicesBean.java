package com.dorsanix.client.component.bean;

import lombok.Data;

/** Server answer of which the callers read nothing but its arrival. */
@Data
public class SaveClientDevicesBean {
    private boolean opFlag;
    private String error;
    private Object serviceResult;
}
