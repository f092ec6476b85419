/*
 * Envelope shaped as {"header":{},"body":{}}. The header can only be set, for sending. The body
 * can be both set and read, so replies are unpacked through getBody.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno.been;

import java.io.Serializable;

/**
 * 请求与响应的外壳：{"header":{},"body":{}}
 */
public class HttpTemplate implements Serializable {

    private Header header;
    private Body body;

    public void setHeader(Header header) { this.header = header; }

    public Body getBody() { return body; }

    public void setBody(Body body) { this.body = body; }
}
