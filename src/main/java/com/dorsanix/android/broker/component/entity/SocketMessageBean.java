package com.dorsanix.android.broker.component.entity;

/**
 * A message the broker socket server sends: its command type and the command text.
 */
public class SocketMessageBean {
    private String commandType;
    private String commandStr;

    public String getCommandType() {
        return commandType;
    }

    public String getCommandStr() {
        return commandStr;
    }
}
