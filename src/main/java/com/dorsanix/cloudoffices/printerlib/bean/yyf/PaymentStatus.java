package com.dorsanix.cloudoffices.printerlib.bean.yyf;

/**
 * 支付状态常量
 */
public class PaymentStatus{

    /**
     *待支付
     */
    public static final int PAY_PENDING = 1;
    /**
     * 支付中
     */
    public static final int PAY_RUNNING = 2;
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 3;
    /**
     * 支付失败
     */
    public static final int PAY_FAILURE = 4;

    /**
     * 退款中
     */
    public static final int BACK_RUNNING = 6;
    /**
     * 退款成功
     */
    public static final int BACK_SUCCESS = 7;
    /**
     * 退款失败
     */
    public static final int BACK_FAILURE = 8;

}
