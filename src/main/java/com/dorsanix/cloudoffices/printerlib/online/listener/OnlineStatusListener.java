/*
 * Adds no members to OnlineStatus; OnlineStatusManager registers and unregisters these with its
 * inspector.
 */
package com.dorsanix.cloudoffices.printerlib.online.listener;

import com.dorsanix.cloudoffices.printerlib.online.frame.OnlineStatus;

public interface OnlineStatusListener extends OnlineStatus {

}
