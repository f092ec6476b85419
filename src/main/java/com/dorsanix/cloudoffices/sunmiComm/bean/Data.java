/*
 * Pairs a DataModel with a String in two public, freely writable fields.
 */
package com.dorsanix.cloudoffices.sunmiComm.bean;

public class Data {
    public DataModel dataModel ;
    public String data;
}
