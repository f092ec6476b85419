/*
 * Reads reduce logs of the points-reward type, whose data field holds the point count as an
 * integer string. It totals the awarded points and splits each log's points over that log's items,
 * largest original price first. The list form sums the per-item shares by commodity across all
 * logs, printing and skipping any log that throws.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LogParser {
    /**
     * Sums the data values of matching logs; a log whose data is not an integer is printed and
     * skipped.
     */
    public static Integer getGiveScore(List<ReduceLog> logList) {
        int ret = 0;
        for (ReduceLog log : logList) {
            try {
                if (!"积分奖励".equals(log.type)) {
                    continue;
                }
                ret += Integer.parseInt(log.data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    //均摊商品本次获得的积分
    public static Map<String, Integer> getDrugScore(List<ReduceLog> logList) {

        Map<String, Integer> ret = new HashMap<>();
        for (ReduceLog log : logList) {
            try {
                Map<String, Integer> retTemp = getDrugScore(log);
                for (String commodityId : retTemp.keySet()) {
                    int val = retTemp.get(commodityId);
                    // Non-positive shares are dropped, so an item that got nothing does not appear
                    // in the result.
                    if(val <= 0){
                        continue;
                    }
                    if (!ret.containsKey(commodityId)) {
                        ret.put(commodityId, val);
                    } else {
                        ret.put(commodityId, ret.get(commodityId) + val);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * An empty item list throws IndexOutOfBoundsException and a zero total price throws
     * ArithmeticException; the list overload catches both.
     */
    public static Map<String, Integer> getDrugScore(ReduceLog log) {
        Map<String, Integer> ret = new HashMap<>();
        if (!"积分奖励".equals(log.type)) {
            return ret;
        }
        List<OrderItem> oiItems = orderCopyByDesc(log.itemsList());
        //调费费率分摊法
        //累计总费用，按照累计后的商品费用占总费用的百分比分摊增加的积分
        int score = Integer.parseInt(log.data);
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (OrderItem oi : oiItems) {
            totalMoney = MoneyUtils.plus(totalMoney, oi.orignalMoney);
            // Every item starts at 0 so that the backward scan below can tell which items got no
            // share.
            ret.put(oi.commodityId, 0);
        }
        //均摊前面的钱
        int i = 0;
        int remaining = score;
        // Stops early once the score is used up, and later items keep 0.
        while(i < oiItems.size() && remaining > 0){
            OrderItem oi = oiItems.get(i++);
            //向下取整
            int curScore = MoneyUtils.divide(MoneyUtils.multiply(oi.orignalMoney, score), totalMoney).intValue();
            ret.put(oi.commodityId, curScore);
            remaining -= curScore;
        }
        // Walks back to the last item holding a non-zero share; i ends at -1 when no item has one.
        for (i = oiItems.size() - 1; i >= 0 && ret.get(oiItems.get(i).commodityId) == 0; i--);
        // Picks the item after that one, clamped to the last item. With shares 9, 0, 0 the
        // leftover goes to the second item, with all zero it goes to the first, and in the 3, 3, 3
        // example it goes to the third, giving 1, 1, 3.
        String commodityId = oiItems.get(i + 1 >= oiItems.size() ? oiItems.size() - 1 : i + 1).commodityId;
        //剩余的积分补到最后一个分到积分的商品之后的那个商品上
        ret.put(commodityId, ret.get(commodityId) + remaining);
        return ret;
    }

    /*****
     * 插入排序法，按原价降序复制
     */
    private static List<OrderItem> orderCopyByDesc(List<OrderItem> list){
        // Each item is inserted before the first element with a strictly smaller price, so equal
        // prices keep their input order, and the input list is not modified.
        List<OrderItem> ret = new LinkedList<>();
        for(OrderItem item : list){
            if(ret.size() < 1){
                ret.add(item);
                continue;
            }
            boolean inserted = false;
            for (int i = 0; i < ret.size(); i++) {
                OrderItem temp = ret.get(i);
                if(item.orignalMoney.compareTo(temp.orignalMoney) <= 0){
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
        return ret;
    }
}
