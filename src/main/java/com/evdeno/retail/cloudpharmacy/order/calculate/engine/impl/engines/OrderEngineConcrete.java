/*
 * Computes an order's payable amount by running a fixed pipeline of price adjustments and
 * reductions over its items, then rebuilding the order and item totals from the result. calculate
 * first resets the order and its items. It then sums special items at their original price, and
 * common items after change or member prices, activities, member card and clerk discount. Coupons,
 * optional points and erase-to-round follow, applied to the running total. Each reduction computed
 * in this class adds a ReduceLog to the order, and all but the price-change logs are then passed
 * to ComputeShareReduce together with the affected items. The calculator objects are created once
 * per engine and reused for every order it calculates.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.api.IOrderEngine;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceCtx;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceSet;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCard;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCoupon;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserScore;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.BrandCommodityActivityCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.BrandCommodityCouponCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.SingleCommodityActivityCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.SingleCommodityCouponCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.WholeCommodityActivityCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.WholeCommodityCouponCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces.WholeMemorialDayActivityCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.OrderUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ScoreUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class OrderEngineConcrete implements IOrderEngine {

    /**
     * Activity calculators: each is called with the common items only and returns an amount that
     * is subtracted from the running total.
     */
    private final WholeMemorialDayActivityCalculate wholeMemorialDayActivityCalculate;
    private final SingleCommodityActivityCalculate singleCommonCommodityActivityCalculate;
    private final WholeCommodityActivityCalculate wholeCommonCommodityActivityCalculate;
    private final BrandCommodityActivityCalculate brandCommonCommodityActivityCalculate;

    /**
     * Coupon calculators: each is called with every order item, after all activity steps, and
     * returns an amount that is subtracted.
     */
    private final SingleCommodityCouponCalculate singleCommodityCouponCalculate;
    private final WholeCommodityCouponCalculate wholeCommodityCouponCalculate;
    private final BrandCommodityCouponCalculate brandCommodityCouponCalculate;

    /**
     * Runs only after the final item and order totals have been set in calculate.
     */
    private final IntegralScoreCalculate integralScoreCalculate;
    private final ComputeShareReduce computeShareReduce;

    public OrderEngineConcrete() {
        wholeMemorialDayActivityCalculate = new WholeMemorialDayActivityCalculate();
        singleCommonCommodityActivityCalculate = new SingleCommodityActivityCalculate();
        wholeCommonCommodityActivityCalculate = new WholeCommodityActivityCalculate();
        brandCommonCommodityActivityCalculate = new BrandCommodityActivityCalculate();

        singleCommodityCouponCalculate = new SingleCommodityCouponCalculate();
        wholeCommodityCouponCalculate = new WholeCommodityCouponCalculate();
        brandCommodityCouponCalculate = new BrandCommodityCouponCalculate();

        integralScoreCalculate = new IntegralScoreCalculate();
        computeShareReduce = new ComputeShareReduce();
    }

    @Override
    public void calculate(final Order order) {
        // Must run first: it clears logs, totals and per-item computed fields, so calling
        // calculate again on the same order does not build on an earlier run's results.
        prepareToCalculate(order);

        // 规则-优惠规则-1-按商品计算;
        BigDecimal total = BigDecimal.ZERO;
        // Items from findScopeOrderItems (the special ones) keep their original price: no change
        // or member price applies to them, and they never reach the activity calculators.
        total = MoneyUtils.plus(total, calcSpecialCommodityNoActivity(order));
        // The common-item amount already includes every activity, the member card and the clerk
        // discount, so coupons below see the total left after those steps.
        total = MoneyUtils.plus(total, calcCommonCommodityActivity(order));
        // 规则-优惠规则-2- 优惠卷;
        total = calcAllCommodityCouponReduce(total, order);
        // Points are applied after coupons, so the points cap is measured against the amount
        // already reduced by coupons.
        if (order.useScore) {
            //客户选择使用积分抵扣
            total = userScoreReduce(total, order);
        }
        // Erase-to-round runs last of all reductions, on the amount left after points.
        total = eraseZeroReduce(total, order);

        //重新统计;
        order.finalPayMoney = total;
        // Totals are rebuilt from the items rather than from the running total, which holds only
        // the payable amount.
        order.totalOrignalMoney =  totalOrignalMoney(order);
        order.totalComputeMoney =  totalComputeMoney(order);
        // Summed from the logs as they stand here; the log cleanup and sorting happen only at the
        // end of calculate.
        order.totalReduceMoney =  calcTotalReduce(order);
        calcOrderItemsSalePrice(order);

        integralScoreCalculate.calculate(order);

        // Reads each item's totalMoney, so it must follow every step that changes item totals.
        calcTotalScoreMoney(order);
        //去除无用的信息日志
        OrderUtils.removeUseless(order.logs);
        //排序处理
        OrderUtils.orderLogsByAsc(order.logs);
    }

    /**
     * Sets totalScoreMoney to zero when the order disallows points. Otherwise it sets the sum of
     * totalMoney over items that allow points.
     */
    private void calcTotalScoreMoney(Order order) {
        if( order.allowScore == false){
            order.setTotalScoreMoney(BigDecimal.ZERO);
            return;
        }
        BigDecimal totalScoreMoney = BigDecimal.ZERO;
        for (OrderItem item : order.items) {
            if( item.allowScore == false){
                continue;
            }
            totalScoreMoney = MoneyUtils.plus(totalScoreMoney, item.totalMoney);
        }
        order.setTotalScoreMoney(totalScoreMoney);
    }

    /**
     * Example: orignalPrice 10, count 3, final totalMoney 24 gives orignalMoney 30, reduceMoney 6
     * and salePrice 8. Items with a null or non-positive count are skipped and keep the null
     * salePrice from the reset.
     */
    private void calcOrderItemsSalePrice(Order order) {
        if(order.items == null){
            return;
        }
        for (OrderItem item : order.items) {
            if(AmountCalcUtils.isNullOrLessOrEqualZero(item.count)){
                continue;
            }
            item.orignalMoney = MoneyUtils.multiply(item.orignalPrice, item.count);
            item.reduceMoney = MoneyUtils.subtract(item.orignalMoney, item.totalMoney);
            item.salePrice = MoneyUtils.avgPrice(item.totalMoney, item.count);
        }
    }

    private BigDecimal totalOrignalMoney(Order order) {
        BigDecimal totalOrignalMoney = BigDecimal.ZERO;
        for (OrderItem item : order.items) {
            totalOrignalMoney = MoneyUtils.plus(totalOrignalMoney,
                    MoneyUtils.multiply(item.orignalPrice, item.count));
        }
        return totalOrignalMoney;
    }

    /**
     * computePrice is the original, changed or member unit price set in calcOrderItemTotalMoney,
     * so this total reflects price changes but not activities, coupons or later reductions.
     */
    private BigDecimal totalComputeMoney(Order order) {
        BigDecimal totalComputeMoney = BigDecimal.ZERO;
        for (OrderItem item : order.items) {
            totalComputeMoney = MoneyUtils.plus(totalComputeMoney,
                    MoneyUtils.calcMoney(item.computePrice, item.count));
        }
        return totalComputeMoney;
    }

    private void prepareToCalculate(Order order) {
        fixCouponGtypes(order);
        order.commonMoney = BigDecimal.ZERO;
        order.specialMoney = BigDecimal.ZERO;
        order.finalPayMoney = BigDecimal.ZERO;
        order.totalReduceMoney = BigDecimal.ZERO;
        order.logs = new LinkedList<>(); //使用有序list保证顺序;

        // A missing erase amount becomes zero, so eraseZeroReduce then skips the erase step.
        if(order.ereasMoney == null) {
            order.ereasMoney = BigDecimal.ZERO;
        }

        // Clears the values the pipeline fills in, and zeroes the points used, before any
        // calculator reads them.
        for (OrderItem item : order.items) {
            item.computePrice = null;
            item.totalMoney = null;
            item.salePrice = null;
            item.usedScore = 0;
        }

        sortRules(order);
    }

    /**
     * Rewrites any coupon typed "单品-全部" to "订单-全部" before the coupon calculators see it; a missing
     * order, reduce set or coupon list leaves nothing to do.
     */
    private void fixCouponGtypes(Order order) {
        if(order == null){
            return;
        }
        ReduceSet set = order.getReduceSet();
        if (set == null) {
            return;
        }
        if(set.coupons == null || set.coupons.size() < 1){
            return;
        }
        for (UserCoupon uc : set.coupons) {
            if ("单品-全部".equals(uc.gtype)) {
                uc.gtype = "订单-全部";
            }
        }
    }

    /**
     * Includes the change and member price logs as well as the activity, coupon, points and erase
     * logs, because every step adds its log to order.logs.
     */
    private BigDecimal calcTotalReduce(Order order) {
        BigDecimal totalReduce = BigDecimal.ZERO;
        for (ReduceLog log : order.logs) {
            totalReduce = MoneyUtils.plus(totalReduce, log.reduceMoney);
        }
        return totalReduce;
    }

    // 规则2，特价商品不享受任何优惠
    private BigDecimal calcSpecialCommodityNoActivity(Order order) {
        List<OrderItem> scopeOrderItems = SearchTools.findScopeOrderItems(order);
        return calcOrderItemTotalMoney(scopeOrderItems, order);
    }

    // 规则1，普通商品享受活动优惠
    private BigDecimal calcCommonCommodityActivity(Order order) {
        //1，计算基准价格
        List<OrderItem> orderItems = SearchTools.findCommonOrderItems(order);
        // Sets computePrice and totalMoney on each common item and logs any change or member
        // price. The activity calculators then each return an amount to subtract, while the member
        // card and clerk discount are multiplied onto the running total that the earlier steps
        // left.
        BigDecimal total = calcOrderItemTotalMoney(orderItems, order);

        //3，节日活动
        total = MoneyUtils.subtract(total, wholeMemorialDayActivityCalculate.calculate(order, orderItems));

        //4，单品活动
        total = MoneyUtils.subtract(total, singleCommonCommodityActivityCalculate.calculate(order, orderItems));

        //5，品牌活动
        total = MoneyUtils.subtract(total, brandCommonCommodityActivityCalculate.calculate(order, orderItems));

        //6，全品类活动
        total = MoneyUtils.subtract(total, wholeCommonCommodityActivityCalculate.calculate(order, orderItems));

        //7，患者会员卡
        total = memberCardReduce(total, order, orderItems);

        //8，收银员折扣
        total = clerkDiscount(total, order, orderItems);

        return total;
    }

    // 规则3，所有商品计算优惠券：单品优惠券/全品类优惠券/品牌优惠券;
    private BigDecimal calcAllCommodityCouponReduce(BigDecimal total,  Order order) {
        // Unlike the activity steps, coupons are given every item, special ones included.
        List<OrderItem> orderItems = order.items;

        //1-单品优惠卷;
        total = MoneyUtils.subtract(total, singleCommodityCouponCalculate.calculate(order, orderItems));
        //2-全品类优惠卷;
        total = MoneyUtils.subtract(total, wholeCommodityCouponCalculate.calculate(order, orderItems));
        //3-品牌优惠卷;
        total = MoneyUtils.subtract(total, brandCommodityCouponCalculate.calculate(order, orderItems));

        return total;
    }

    // 规则4-整单抹零减免
    private BigDecimal eraseZeroReduce(BigDecimal total, Order order) {
        // Nothing to erase when nothing is payable.
        if(total.compareTo(BigDecimal.ZERO) <= 0){
            return total;
        }

        if(order.ereasMoney == null || order.ereasMoney.compareTo(BigDecimal.ZERO) <= 0){
            return total;
        }

        // Example: total 25.37 with ereasMoney 0.37 gives 25.00. With ereasMoney 30 the result is
        // clamped to 0, and the logged reduction is the full 25.37.
        BigDecimal calTotal = MoneyUtils.subtract(total, order.ereasMoney);
        if(calTotal.compareTo(BigDecimal.ZERO) < 0){
            calTotal = BigDecimal.ZERO;
        }

        ReduceLog log = new ReduceLog();
        log.items = null;
        // The log records the amount actually removed; the requested erase amount appears only in
        // subTitle.
        log.reduceMoney = MoneyUtils.subtract(total, calTotal);

        log.type = "整单抹零减免";
        log.title = "整单抹零减免";
        log.subTitle = MoneyUtils.toString(order.ereasMoney);

        order.addLog(log);
        // The log names no items, so the reduction is spread over all order items.
        computeShareReduce.shareReduceMoney(log, log.reduceMoney, order.items);

        return calTotal;
    }

    // 规则5-收银员折扣
    private BigDecimal clerkDiscount(BigDecimal input, Order order, List<OrderItem> orderItems/*所有普通商品*/) {
        if(order.clerkDiscount == null || order.clerkDiscount.compareTo(BigDecimal.ZERO) == 0){
            return input;
        }
        if(order.clerkDiscount == null){
            return input;
        }

        // Example: input 100 with clerkDiscount 0.9 gives total 90 and a logged reduction of 10.
        BigDecimal total = MoneyUtils.multiply(input, order.clerkDiscount);
        BigDecimal reduce = MoneyUtils.subtract(input, total);

        ReduceLog log = new ReduceLog();
        // The log and the share both cover only the common items this discount was applied to.
        log.items = new HashSet<>(orderItems);
        log.reduceMoney = MoneyUtils.subtract(input, total);
        log.type = "店员折扣";
        log.data = order.clerkDiscount.toString();
        log.title = "店员折扣";
        log.subTitle = MoneyUtils.discountString(order.clerkDiscount) + "折";

        order.addLog(log);

        computeShareReduce.shareReduceMoney(log, reduce, orderItems);
        return total;
    }

    // 规则6-患者会员卡折扣
    private BigDecimal memberCardReduce(BigDecimal input, ReduceCtx ctx, List<OrderItem> items) {
        // Skipped when nothing is payable, when there is no card, or when the card ratio is 1.0 or
        // more.
        if (input.compareTo(BigDecimal.ZERO) <= 0) {
            return input;
        }

        UserCard card = ctx.getReduceSet().card;
        if (card == null || card.ratio.compareTo(new BigDecimal("1.0")) >= 0) {
            return input;
        }

        // Example: input 200 with ratio 0.95 gives output 190 and a reduction of 10, which is
        // spread over the common items.
        BigDecimal output = MoneyUtils.multiply(input, card.ratio);
        BigDecimal reduce = MoneyUtils.subtract(input, output);

        ReduceLog log = new ReduceLog();
        log.items = new HashSet<>(items);
        log.reduceMoney = input.subtract(output);
        log.type = "会员折扣优惠";
        log.refId = card.id;

        log.title = "会员折扣优惠";
        log.subTitle = MoneyUtils.discountString(card.ratio) + "折";
        ctx.addLog(log);

        computeShareReduce.shareReduceMoney(log,  reduce, items);

        return output;
    }

    // 规则7-用户使用积分抵扣
    private BigDecimal userScoreReduce(BigDecimal total, Order order) {
        if(total.compareTo(BigDecimal.ZERO) <= 0){
            // 实付款需要大于0
            return total;
        }

        UserScore userScore = order.getReduceSet().userScore;
        // A missing score record, fewer than 1 point, a non-positive unitScore or a missing or
        // non-positive unitYuan skips points entirely.
        if (userScore == null || userScore.totalScore < 1
                || userScore.unitScore <= 0
                || userScore.unitYuan == null
                || userScore.unitYuan.compareTo(BigDecimal.ZERO) <= 0) {
            return total;
        }

        //2-计算积分抵用上限;
        BigDecimal scoreMoney = ScoreUtils.getScoreMoney(userScore);
        // The points money is capped at the smaller of the payable total and the value of all the
        // points held.
        BigDecimal givenMoney = total.compareTo(scoreMoney) < 0 ? total : scoreMoney;
        Integer useScore = ScoreUtils.getReduceScore(givenMoney, userScore);
        BigDecimal useScoreMoney = ScoreUtils.getScoreMoney(useScore, userScore); //实际抵扣的价格可能大于givenMoney;

        // 如果 抵扣金额小于总价格，且可扣减积分+1不会超过最大积分
        if(total.compareTo(useScoreMoney) > 0 && (useScore+1) <= userScore.totalScore){
            useScore = useScore + 1;
            useScoreMoney = ScoreUtils.getScoreMoney(useScore, userScore);
        }
        // 如果 抵扣金额大于总价格
        if(useScoreMoney.compareTo(total) > 0){
            useScoreMoney = total;
        }

        //3-计算订单总价;
        BigDecimal finalTotal = MoneyUtils.subtract(total, useScoreMoney);

        ReduceLog log = new ReduceLog();
        log.items = null;
        log.reduceMoney = MoneyUtils.subtract(total, finalTotal);

        log.type = "积分抵扣";
        // refId holds the points the user has, and data holds the points used.
        log.refId = "" + userScore.totalScore;
        log.data = "" + useScore;

        log.title = "积分抵扣";
        log.subTitle = MoneyUtils.toString(useScoreMoney) + "元";
        order.addLog(log);
        // The used points are split across all items before the money reduction is shared.
        computeShareReduce.shareUsedScore(log, useScore, order.items);
        computeShareReduce.shareReduceMoney(log, log.reduceMoney, order.items);

        //抵扣之后的价格;
        return finalTotal;
    }

    /**
     * For a non-special item, changedPrice takes precedence over memberPrice; special items always
     * keep orignalPrice. Example: orignalPrice 12 and memberPrice 10 with count 2 give
     * computePrice 10 and totalMoney 20, plus a log for 4.
     */
    private BigDecimal calcOrderItemTotalMoney(List<OrderItem> orderItems, Order order) {
        BigDecimal total = BigDecimal.ZERO;
        for (OrderItem item : orderItems) {
            item.computePrice = item.orignalPrice;
            //特价商品不能享受会员改价之类的操作;
            if(!item.special){
                //3，改价;6，会员价
                if(item.changedPrice != null){
                    //改价;
                    item.computePrice = item.changedPrice;
                    priceChanged(order, item, item.changedPrice, "改价优惠");
                }else if(item.memberPrice != null){
                    item.computePrice = item.memberPrice;
                    priceChanged(order, item, item.memberPrice, "会员优惠");
                }
            }

            // This is the item's starting total, which the later reduction steps build on.
            item.totalMoney = MoneyUtils.calcMoney(item.computePrice, item.count);
            total = MoneyUtils.plus(total, item.totalMoney);
        }
        return total;
    }

    /**
     * The reduction is original total minus changed total: for example, 12 to 10 for 3 units logs
     * 6. It is recorded straight on the log as the item's reduceMoney split rather than through
     * ComputeShareReduce.
     */
    private void priceChanged(Order order, OrderItem item, BigDecimal changedPrice, final String logType) {
        BigDecimal orignalTotal = MoneyUtils.calcMoney(item.orignalPrice, item.count);
        BigDecimal changedTotal = MoneyUtils.calcMoney(changedPrice, item.count);
        BigDecimal reduce = MoneyUtils.subtract(orignalTotal, changedTotal);

        ReduceLog log = new ReduceLog();
        log.items = new HashSet<>();
        log.items.add(item);
        log.reduceMoney = reduce;

        log.type = logType;
        log.title = logType;
        log.subTitle = MoneyUtils.toString(reduce) + "元";

        log.saveSplitReduce(item, "reduceMoney", reduce.toString());

        order.addLog(log);
    }

    private void sortRules(final Order order) {
    }
}
