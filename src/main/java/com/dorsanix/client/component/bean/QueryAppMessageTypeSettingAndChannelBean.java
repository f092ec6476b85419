package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the message type settings query; the result is kept as it came. */
@Data
public class QueryAppMessageTypeSettingAndChannelBean {
    private boolean opFlag;
    private String error;
    private Object serviceResult;
}
