/*
 * Data for a general payment receipt such as a top-up or repayment: the payment record and the
 * member information. Both are read-only and null when missing.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * 充值、还款等通用收款的小票数据：收款记录和会员信息
 */
public class CommonPaymentTicketResultDTO implements Serializable {

    private PaymentFinishAggDTO orderPayment;  // 收款记录对象
    private MemberInfoDTO memberInfo;  // 会员信息

    public PaymentFinishAggDTO getOrderPayment() { return orderPayment; }

    public MemberInfoDTO getMemberInfo() { return memberInfo; }
}
