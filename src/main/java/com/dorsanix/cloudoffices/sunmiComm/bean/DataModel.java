package com.dorsanix.cloudoffices.sunmiComm.bean;

/** The kinds of command the customer display's DS service understands. */
public enum DataModel {
    TEXT, SHOW_IMG_WELCOME, SHOW_IMG_LIST, CLEAN_FILES, REMOVE_FOLDERS
}
