/*
 * Keeps one lazily created PayHelper, built on the first getInstance call under a class lock after
 * a second null check; it holds no other state.
 */
package com.dorsanix.client.component.pay;

/**
 * 支付帮助类
 */
public class PayHelper {
    public static final String TAG = PayHelper.class.getSimpleName();

    private static PayHelper instance;

    public static PayHelper getInstance() {
        if (instance == null) {
            synchronized (PayHelper.class) {
                if (instance == null) {
                    instance = new PayHelper();
                }
            }
        }
        return instance;
    }


}
