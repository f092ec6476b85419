package com.dorsanix.android.broker.component.entity;

/***
 * 上报数据
 */
public class ReportDataReportFailureBean extends ReportDataChangeInfoBean {

}
