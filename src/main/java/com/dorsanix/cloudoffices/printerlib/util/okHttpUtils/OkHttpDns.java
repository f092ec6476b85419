/*
 * Resolves host names for OkHttp by logging each name through MLog and then handing it to the
 * system resolver. An UnknownHostException from the resolver reaches the caller unchanged.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.dorsanix.cloudoffices.printerlib.util.MLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp DNS实现类，记录要解析的主机名后交给系统DNS解析
 */

public class OkHttpDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        MLog.e(hostname);
        return Dns.SYSTEM.lookup(hostname);
    }
}
