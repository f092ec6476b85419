/*
 * Awards points per order item for activities that carry a score rule. For each activity, the
 * scoreRule JSON is parsed, and the items come from the first order log whose refId equals the
 * activity id. Each eligible item gets a score by the rule's method. A score of at least 1 is
 * recorded only as a zero-money ReduceLog of type 积分奖励 added to the order. Activities with an
 * empty rule, a rule that parses to null, or no matching log are skipped.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.ScoreRule;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class IntegralScoreCalculate {


    /**
     * <h2>计算积分</h2>
     * <p>
     * 对带有积分规则的活动，按其关联的商品奖励积分
     *
     * @param order
     */
    public void calculate(Order order) {
        List<ActivityReducer> reducers = SearchTools.allActivity(order);
        for (ActivityReducer reducer : reducers) {
            if (StringUtils.isEmpty(reducer.scoreRule)) {
                continue;
            }
            ScoreRule scoreRule = JsonUtils.fromString(reducer.scoreRule, ScoreRule.class);
            if (scoreRule == null) {
                continue;
            }
            List<OrderItem> orderItems = findOrderItems(order, reducer);
            if (orderItems == null || orderItems.size() < 1) {
                continue;
            }

            calculate(order, orderItems, reducer, scoreRule);
        }
    }

    private void calculate(Order order, List<OrderItem> orderItems, ActivityReducer reducer, ScoreRule scoreRule) {
        for (OrderItem item : orderItems) {
            // Both the order-level and item-level allowScore are checked for each item, and items
            // reduced to zero or below earn nothing.
            if (order.allowScore == false || item.allowScore == false || item.totalMoney.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            rewardScore(order, item, scoreRule);
        }
    }

    private void rewardScore(Order order, OrderItem item, ScoreRule scoreRule) {
        Integer score = 0;
        // Any method other than the two named leaves the score at 0, so no log is written.
        switch (scoreRule.method) {
            case "固定积分":
                score = fixedScore(scoreRule.config, item.totalMoney);
                break;
            case "金额比例":
                score = ratioScore(scoreRule.config, item.totalMoney);
                break;
        }

        //最小积分单位是1，<1的忽略，不记录日志，也不累计
        if (score < 1) {
            return;
        }

        ReduceLog reduceLog = new ReduceLog();

        reduceLog.items = new HashSet<>();
        reduceLog.items.add(item);

        reduceLog.reduceMoney = BigDecimal.ZERO;
        reduceLog.type = "积分奖励";
        // The awarded points are kept as text in data and in the subtitle. Because reduceMoney is
        // zero, the log changes no price.
        reduceLog.data = "" + score;
        reduceLog.title = "积分奖励";
        reduceLog.subTitle = String.format("%d积分", score);

        order.addLog(reduceLog);
    }

    private Integer fixedScore(String conf, BigDecimal totalMoney) {
        try {
            // The configured value is awarded per item regardless of totalMoney. A non-integer
            // config prints the stack trace and yields 0.
            return Integer.parseInt(conf);
        } catch (Exception ex) {
            ex.printStackTrace();

            return 0;
        }
    }

    private Integer ratioScore(String conf, BigDecimal totalMoney) {
        try {
            // Example: a total of 25.80 with ratio 2 gives 51.6, and intValue keeps 51.
            BigDecimal ratio = new BigDecimal(conf);
            //取整数部分
            return MoneyUtils.multiply(totalMoney, ratio).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();

            return 0;
        }
    }

    private List<OrderItem> findOrderItems(Order order, ActivityReducer reducer) {
        // Only the first log referring to this activity supplies items, and a null refId never
        // matches.
        for (ReduceLog log : order.logs) {
            //找到该活动产生的日志，取其关联的商品
            if (log.refId == null || !log.refId.equals(reducer.id)) {
                continue;
            }

            return log.itemsList();
        }

        // Null tells the caller that no log matched, so the activity is skipped.
        return null;
    }

}
