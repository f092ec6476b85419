package com.dorsanix.android.broker.component.utils;

/**
 * Shows bytes as bits for the logs, e.g. {1, -1} gives "00000001 11111111".
 */
public class ByteToBinary {

    public static String getBinaryStrFromByteArr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%8s", Integer.toBinaryString(b & 0xff)).replace(' ', '0'));
        }
        return sb.toString();
    }
}
