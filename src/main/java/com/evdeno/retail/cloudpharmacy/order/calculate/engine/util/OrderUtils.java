/*
 * Maintains order lists in place: it removes zero-amount logs of one activity type and reorders
 * logs by first-add time or items by total amount. Both sorts are stable insertion sorts into a
 * scratch LinkedList, and the result is copied back into the caller's list. The list must
 * therefore be mutable, and it keeps its identity.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class OrderUtils {


    public static void removeUseless(List<ReduceLog> logList) {
        List<ReduceLog> tempList = new LinkedList<>();
        for (ReduceLog log : logList) {
            // Matches are gathered first and removed afterwards, because removing during the
            // for-each would throw ConcurrentModificationException.
            if (log.reduceMoney != null && log.reduceMoney.compareTo(BigDecimal.ZERO) == 0 && "纪念日活动".equals(log.mtype)) {
                //移除没有扣款的周年庆降价
                tempList.add(log);
            }
        }
        for (ReduceLog log : tempList) {
            // remove(Object) drops the first element equal to log.
            logList.remove(log);
        }

    }

    public static void orderLogsByAsc(List<ReduceLog> logList){
        List<ReduceLog> ret = new LinkedList<>();
        for(ReduceLog log : logList){
            if(ret.size() < 1){
                ret.add(log);
                continue;
            }
            boolean inserted = false;
            //找到第一个首次添加时间晚于当前日志的位置
            for (int i = 0; i < ret.size(); i++) {
                ReduceLog temp = ret.get(i);
                // On ties the scan moves past existing entries, so logs with equal times keep
                // their original order and the earliest time ends up first.
                if(temp.firstAddTime().compareTo(log.firstAddTime()) <= 0){
                    continue;
                }
                inserted = true;
                ret.add(i, log);
                break;
            }
            if(!inserted){//插入尾部
                ret.add(log);
            }
        }
        logList.clear();
        logList.addAll(ret);
    }

    public static void orderListByDesc(List<OrderItem> list){
        List<OrderItem> ret = new LinkedList<>();
        for(OrderItem item : list){
            if(ret.size() < 1){
                ret.add(item);
                continue;
            }
            boolean inserted = false;
            for (int i = 0; i < ret.size(); i++) {
                OrderItem temp = ret.get(i);
                // Each item goes before the first strictly smaller total, giving descending order:
                // totals 5, 8, 5 become 8, 5, 5.
                if(item.totalMoney.compareTo(temp.totalMoney) <= 0){
                    continue;
                }
                inserted = true;
                ret.add(i, item);
                break;
            }
            if(!inserted){//插入尾部
                ret.add(item);
            }
        }
        list.clear();
        list.addAll(ret);
    }
}
