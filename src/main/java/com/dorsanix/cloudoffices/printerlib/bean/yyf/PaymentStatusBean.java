package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * 收款状态（见 PaymentStatus 的取值）
 */
public class PaymentStatusBean implements Serializable {
}
