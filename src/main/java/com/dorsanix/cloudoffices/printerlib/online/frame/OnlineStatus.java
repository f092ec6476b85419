/*
 * Pair of callbacks, one for an online transition and one for an offline transition.
 */
package com.dorsanix.cloudoffices.printerlib.online.frame;

public interface OnlineStatus {

    void onOnline();

    void onOffline();
}
