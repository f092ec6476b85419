package com.dorsanix.cloudoffices.bean;

import lombok.Data;

/** Answer of ending every login of a token; the callers read nothing but its arrival. */
@Data
public class LoseLoginToken {
    private boolean opFlag;
    private String error;
    private Object serviceResult;
}
