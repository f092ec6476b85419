package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the SMS code request. */
@Data
public class SendSmsBean {
    private boolean opFlag;
    private String error;
}
