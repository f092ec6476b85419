package com.dorsanix.client.component.bean;

import lombok.Data;

/** Answer of the server time query: the server's clock in epoch milliseconds. */
@Data
public class QueryServerUnixTimestamp {
    private boolean opFlag;
    private long serviceResult;
}
