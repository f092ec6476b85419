package com.dorsanix.cloudoffices.printerlib.online.test_url.routecheck;

import java.io.Serializable;

/**
 * 一个域名的线路检测结果（NetRouteCheckResultEntity.realmNameList 的元素）
 */
public class NetRouteCheckEntity implements Serializable {
}
