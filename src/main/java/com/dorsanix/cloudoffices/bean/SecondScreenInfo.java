package com.dorsanix.cloudoffices.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What the web pages want shown on the customer display (posted on EventBus): showContentType 1
 * a waiting tip, 2 the order's drug list, 3 the clinic's welcome page, 4 the payment page.
 */
@Getter
@Setter
public class SecondScreenInfo {
    private int showContentType;
    private String startOrderTips;
    private List<OrderDetailBean> orderDetail;
    private String patientName;
    private boolean isPrescription;
    private String clinicName;
    private PayDetailBean payDetail;

    public boolean isIsPrescription() {
        return isPrescription;
    }

    @Getter
    @Setter
    public static class OrderDetailBean {
        private int groupIndex;
        private String drugName;
        private String drugNum;
        private String frequentness;
    }

    @Getter
    @Setter
    public static class PayDetailBean {
        /** XJ cash, YBK medicare card, WX WeChat, ZFB Alipay, YHK bank card, QT other. */
        private String payType;
        private String payAmount;
        private String payQRCode;
    }
}
