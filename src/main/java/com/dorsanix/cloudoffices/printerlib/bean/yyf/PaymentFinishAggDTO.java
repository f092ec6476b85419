/*
 * Pairs the master record of a finished payment with its detail lines and rebuilds the
 * PaymentContext that the master keeps as JSON.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;

import java.util.List;

/**
 * 付款完成信息对象(结束支付)
 */
public class PaymentFinishAggDTO{

    /**
     * 支付主对象
     */
    private PayPaymentMaster payMaster;

    /**
     * 支付明细
     */
    private List<PayPaymentDetail> details;

    public PayPaymentMaster getPayMaster() {
        return payMaster;
    }

    public void setPayMaster(PayPaymentMaster payMaster) {
        this.payMaster = payMaster;
    }

    public List<PayPaymentDetail> getDetails() {
        return details;
    }

    public void setDetails(List<PayPaymentDetail> details) {
        this.details = details;
    }

    /**
     * Returns null if the master or its context is missing. Otherwise Gson parses a new
     * PaymentContext on every call, so edits to the result are not saved back.
     */
    public PaymentContext getPaymentContext(){
        if (payMaster!=null&&payMaster.getPayContext()!=null) {
            return GsonParseUtils.gson.fromJson(payMaster.getPayContext(),PaymentContext.class);
        }
        return null;
    }
}
