/*
 * Works out what one promotion (a Reducer) takes off a single order line. calcReduce reads
 * reducer.reduceType, parses the JSON reduceRule into the matching rule class, and hands it to the
 * calcRuleReduce overload for that class. Each overload returns one of three things. It returns
 * null when the rule is unusable or does not apply. It returns a ReducerResult holding only an
 * Advice when the line misses the rule's threshold. Otherwise it returns a ReducerResult with the
 * amount to take off, sometimes with advice toward the next tier or, for gifts, a ReduceLog. Order
 * is read only for its noneStock collection, which gates gifts.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Advice;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemCycleDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemCycleReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairGift;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanCycleDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanCycleReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanStairDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanStairGift;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NYuanStairReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.RandMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.Reducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.IntegralScoreCalculate;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.StringUtils;
import lombok.Data;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;
import java.util.HashSet;

/**
 * Each calculation depends only on its arguments; nothing is kept between calls, and the random
 * draw uses ThreadLocalRandom rather than a shared generator.
 */
@Data
public class OrderItemReducer {

    private final IntegralScoreCalculate calcGiveScore = new IntegralScoreCalculate();

    /**
     *
     * @param reducer  活动或营销方案
     */
    public ReducerResult calcReduce(GTypeEnum gtype, Reducer reducer, Order order, OrderItem item) {


        // A missing or empty reduceType yields null. Null is also what an unknown type and every
        // rule method return for "no discount", so callers must treat null as no effect.
        if( reducer.reduceType == null || StringUtils.isEmpty(reducer.reduceType)) return null;

        // Each case parses reduceRule as JSON into the class for that type. The declared type of
        // the local variable then picks the calcRuleReduce overload at compile time, so a new type
        // needs both a case here and its own overload. Every overload handles a null rule as no
        // discount.
        switch (reducer.reduceType) {


            case "固定金额优惠": {

                FixedMoney rule = JsonUtils.fromString(reducer.reduceRule, FixedMoney.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "固定折扣优惠": {

                FixedDiscount rule = JsonUtils.fromString(reducer.reduceRule, FixedDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项折扣": {

                NItemDiscount rule = JsonUtils.fromString(reducer.reduceRule, NItemDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项赠送礼品": {

                NItemStairGift rule = JsonUtils.fromString(reducer.reduceRule, NItemStairGift.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项减免": {

                NItemReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元折扣": {

                NYuanDiscount rule = JsonUtils.fromString(reducer.reduceRule, NYuanDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元赠送礼品": {

                NYuanStairGift rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairGift.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元减免": {

                NYuanReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "随机金额优惠": {

                RandMoney rule = JsonUtils.fromString(reducer.reduceRule, RandMoney.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项阶梯折扣": {

                NItemStairDiscount rule = JsonUtils.fromString(reducer.reduceRule, NItemStairDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项阶梯优惠": {

                NItemStairReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemStairReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元阶梯优惠": {

                NYuanStairReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项循环折扣": {

                NItemCycleDiscount rule = JsonUtils.fromString(reducer.reduceRule, NItemCycleDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元循环折扣": {

                NYuanCycleDiscount rule = JsonUtils.fromString(reducer.reduceRule, NYuanCycleDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N项循环优惠": {

                NItemCycleReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemCycleReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元循环优惠": {

                NYuanCycleReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanCycleReduce.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            case "超过N元阶梯折扣": {

                NYuanStairDiscount rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairDiscount.class);
                return calcRuleReduce(gtype, reducer, order, rule, item);
            }
            // Unrecognised types fall through to the null return below.
            default:
                break;
        }
        return null;
    }

    /**
     * 固定值优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, FixedMoney reduceRule, OrderItem item) {
        // Takes val_money off the line, capped at the line total. When min_money is set, a total
        // below it gives only an Advice. Example with val_money 10 and min_money 50: a total of 40
        // gives advice only and 60 gives 10. With no min_money, a total of 8 gives 8.
        if (reduceRule == null || reduceRule.val_money == null) {//未配置，无优惠
            return null;
        }
        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            // A zero or negative total gets neither a reduction nor advice; the same guard opens
            // most rules below.
            return null;
        }
        if (reduceRule.min_money != null && item.totalMoney.compareTo(reduceRule.min_money) < 0) {
            // The advice carries the current total, the threshold and the amount on offer. The
            // result is built from the advice alone, with no amount.
            Advice advice = new Advice().setMoneyReduce(gte, item.totalMoney, reduceRule.min_money, reduceRule.val_money);
            return new ReducerResult(advice);
        }

        if (item.totalMoney.compareTo(reduceRule.val_money) >= 0) {
            return new ReducerResult(reduceRule.val_money);
        }

        return new ReducerResult(item.totalMoney); // 减免金额大于商品总额，全免
    }

    /**
     * 固定折扣优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, FixedDiscount rule, OrderItem item) {

        ReducerResult reducerResult = null;

        // ratio is the share of the total still paid, and the amount taken off is the total minus
        // total times ratio.
        if (rule == null || rule.ratio == null) {//未配置，无优惠
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        //配置的最低开启优惠金额
        if(rule.min_money != null && item.totalMoney.compareTo(rule.min_money) < 0){
            Advice advice = new Advice().setMoneyDiscount(gte, item.totalMoney, rule.min_money, rule.ratio);
            return new ReducerResult(advice);
        }

        // Example: total 200 with ratio 0.85 gives a paid part of 170 and a reduction of 30.
        BigDecimal promo = MoneyUtils.multiply(item.totalMoney, rule.ratio);
        BigDecimal money = MoneyUtils.subtract(item.totalMoney, promo);
        reducerResult = new ReducerResult(money);


        return reducerResult;
    }

    /**
     * 超过N项折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemDiscount rule, OrderItem item){

        ReducerResult reducerResult = null;

        if (rule == null || rule.ratio == null) {//未配置，无优惠
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        // A ratio below 0 would make the reduction larger than the total, and one above 1 would
        // make it negative. Such a rule gives no result at all, not even advice.
        if(rule.ratio.compareTo(BigDecimal.ZERO) < 0 || rule.ratio.compareTo(BigDecimal.ONE) > 0){
            return reducerResult;
        }
        // When fromInteger gives null, the count threshold is skipped and the discount applies at
        // any count. Otherwise a count below min_count yields advice only.
        BigDecimal minCount = AmountCalcUtils.fromInteger(rule.min_count);
        if (minCount != null && AmountCalcUtils.IsLess(item.count, minCount)) { // 最低开启优惠条件判断
            Advice advice = new Advice().setItemDiscount(gte, item.count, rule.min_count, rule.ratio);
            return new ReducerResult(advice);
        }

        // Same formula as the fixed discount. With min_count 2, a count of 3, a total of 90 and
        // ratio 0.9, the reduction is 9.
        BigDecimal promo = MoneyUtils.multiply(item.totalMoney, rule.ratio);
        BigDecimal money = MoneyUtils.subtract(item.totalMoney, promo);
        reducerResult = new ReducerResult(money);

        return reducerResult;
    }

    /**
     * Reports whether a gift id is in the order's noneStock collection; a null collection means
     * nothing is marked out of stock. The two gift rules call it for both the offered and the
     * matched gift.
     */
    private Boolean hasNoneStock(Order order, String id){
        if(order.noneStock == null) return false;
        return order.noneStock.contains(id);
    }

    /**
     * 超过N项赠送礼品
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemStairGift rule, OrderItem item) {
        // This count-based gift rule does not check the line total, so a line with a zero or
        // negative total can still earn or be advised a gift.
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        // findMatch picks the stair reached by item.count. When it finds none, the code advises
        // stairs[0], treating the first stair as the entry level.
        NItemStairGift.StairGift match = rule.findMatch(item.count);
        if(match == null) {
            NItemStairGift.StairGift first = rule.stairs[0];
            // An out-of-stock entry gift suppresses the advice too, so the shopper is not prompted
            // toward a gift that cannot be handed out.
            if(hasNoneStock(order, first.id)){
                return null;
            }
            Advice advice = new Advice().setItemGift(gte, item.count, first.min_count, first.name, first.count, first.id, first.toString());
            return new ReducerResult(advice);
        }else {
            if(hasNoneStock(order, match.id)){ //无货时赠品不给
                return null;
            }
            // A matched gift produces a ReduceLog instead of a money amount. The log records this
            // single item, a zero reduction, the reducer's identifying and display fields, the raw
            // rule, and the matched stair as text in data.
            ReduceLog log = new ReduceLog();
            log.items = new HashSet<>();
            log.items.add(item);
            log.reduceMoney = BigDecimal.ZERO; // 没有金额的优惠
            log.type = reducer.getType();
            log.refId = reducer.id;//配置好的对象ID
            log.mtype = reducer.mtype;//功能类别
            log.stype = reducer.stype;//子类别
            log.gtype = reducer.gtype;//大类别
            log.title = reducer.title;//标题
            log.subTitle = reducer.subTitle;//小标题
            log.reduceType = reducer.reduceType;
            log.reduceRule = reducer.reduceRule;
            log.data = match.toString(); // 优惠的具体信息
            // When a higher stair exists, its advice goes on the log as nextAdvice rather than on
            // the result. A null successor leaves nextAdvice unset.
            NItemStairGift.StairGift next = rule.nextStairGift(match);
            if(next != null){
                log.nextAdvice = new Advice().setItemGift(gte, item.count, next.min_count, next.name, next.count, next.id, next.toString());
            }
            BigDecimal money = BigDecimal.ZERO;
            // The zero amount keeps the gift from changing the price, while the log describes what
            // was given.
            return new ReducerResult(money, log);
        }
    }

    /**
     * 超过N项减免
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemReduce rule, OrderItem item) {

        ReducerResult reducerResult = null;

        if (rule == null || rule.reduce_money == null) {//未配置，无优惠
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        BigDecimal minCount = AmountCalcUtils.fromInteger(rule.min_count);
        if (minCount != null && AmountCalcUtils.IsLess(item.count, minCount)) { // 最低开启优惠条件判断
            Advice advice = new Advice().setItemReduce(gte, item.count, rule.min_count, rule.reduce_money);
            return new ReducerResult(advice);
        }

        if (item.totalMoney.compareTo(rule.reduce_money) >= 0) {
            reducerResult = new ReducerResult(rule.reduce_money);
            return reducerResult;
        }


        reducerResult = new ReducerResult(item.totalMoney); // 减免金额大于商品总额，全免
        return reducerResult;
    }

    /**
     * 超过N元折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanDiscount rule, OrderItem item){
        ReducerResult reducerResult = null;

        if (rule == null || rule.ratio == null) {//未配置，无优惠
            return null;
        }

        if (rule.ratio.compareTo(BigDecimal.ZERO) < 0 || rule.ratio.compareTo(BigDecimal.ONE) > 0) {
            return reducerResult;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        if(rule.min_money != null && item.totalMoney.compareTo(rule.min_money) < 0){
            Advice advice = new Advice().setMoneyDiscount(gte, item.totalMoney, rule.min_money, rule.ratio);
            return new ReducerResult(advice);
        }
        BigDecimal promo = MoneyUtils.multiply(item.totalMoney, rule.ratio);
        BigDecimal money = MoneyUtils.subtract(item.totalMoney, promo);
        reducerResult = new ReducerResult(money);
        return reducerResult;
    }

    /**
     * 超过N元赠送礼品
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanStairGift rule, OrderItem item) {
        // Same flow as the item gift rule, but the stairs are matched on totalMoney against each
        // stair's min_money. Unlike the item gift rule, a non-positive total returns null first.
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        NYuanStairGift.StairGift match = rule.findMatch(item.totalMoney);
        if(match == null) {
            NYuanStairGift.StairGift first = rule.stairs[0];
            if(hasNoneStock(order, first.id)){
                return null;
            }

            Advice advice = new Advice().setMoneyGift(gte, item.totalMoney, first.min_money, first.name, first.count, first.id, first.toString());
            return new ReducerResult(advice);
        }else {
            // If the matched gift is out of stock, nothing is returned, not even advice toward a
            // higher stair.
            if(hasNoneStock(order, match.id)){ //无货时赠品不给
                return null;
            }
            ReduceLog log = new ReduceLog();
            log.items = new HashSet<>();
            log.items.add(item);
            log.reduceMoney = BigDecimal.ZERO; // 没有金额的优惠
            log.type = reducer.getType();
            log.refId = reducer.id;//配置好的对象ID
            log.mtype = reducer.mtype;//功能类别
            log.stype = reducer.stype;//子类别
            log.gtype = reducer.gtype;//大类别
            log.title = reducer.title;//标题
            log.subTitle = reducer.subTitle;//小标题
            log.reduceType = reducer.reduceType;
            log.reduceRule = reducer.reduceRule;
            log.data = match.toString(); // 优惠的具体信息
            // The yuan rule finds its successor with nextStair, where the item rule uses
            // nextStairGift.
            NYuanStairGift.StairGift next = rule.nextStair(match);
            if(next != null){
                log.nextAdvice = new Advice().setMoneyGift(gte, item.totalMoney, next.min_money, next.name, next.count, next.id, next.toString());
            }
            BigDecimal money = BigDecimal.ZERO;
            return new ReducerResult(money, log);
        }
    }

    /**
     * 超过N元减免
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanReduce rule, OrderItem item) {
        ReducerResult reducerResult = null;

        // Same as the fixed-money rule, with reduce_money as the amount. With min_money 100 and
        // reduce_money 15, a total of 80 gives advice only and 120 gives 15. With no min_money and
        // a total of 10, the whole 10 is taken off.
        if (rule == null || rule.reduce_money == null) {//未配置，无优惠
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        if(rule.min_money != null && item.totalMoney.compareTo(rule.min_money) < 0){
            Advice advice = new Advice().setMoneyReduce(gte, item.totalMoney, rule.min_money, rule.reduce_money);
            return new ReducerResult(advice);
        }

        if (item.totalMoney.compareTo(rule.reduce_money) >= 0) {
            reducerResult = new ReducerResult(rule.reduce_money);
            return reducerResult;
        }

        reducerResult = new ReducerResult(item.totalMoney); // 减免金额大于商品总额，全免
        return reducerResult;
    }

    /**
     * 随机金额优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, RandMoney rule, OrderItem item) {
        // Both bounds must be set; they are whole numbers passed to nextInt below.
        if (rule == null || rule.lower_bound == null || rule.upper_bound == null) {//未配置，无优惠
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        if(rule.min_money != null && item.totalMoney.compareTo(rule.min_money) < 0){
            // Below the threshold, the advice quotes lower_bound, the smallest amount the draw can
            // yield.
            BigDecimal min = new BigDecimal(rule.lower_bound.toString());
            Advice advice = new Advice().setMoneyReduce(gte, item.totalMoney, rule.min_money, min);
            return new ReducerResult(advice);
        }
        
        // valueMoney is the coupon's drawn amount; an activity has none, so it draws a whole amount
        // within the rule's bounds. This method caps it at the item total.
        BigDecimal minus = reducer.valueMoney != null ? reducer.valueMoney // 随机后的优惠
                : BigDecimal.valueOf(ThreadLocalRandom.current().nextInt(rule.lower_bound, rule.upper_bound + 1));
        // The draw above passes upper_bound + 1 because nextInt's upper limit is exclusive, so
        // bounds 3 and 5 can give 3, 4 or 5. A lower_bound greater than upper_bound makes nextInt
        // throw IllegalArgumentException. A value supplied in valueMoney skips the draw entirely.
        BigDecimal val = item.totalMoney.compareTo(minus) < 0 ? item.totalMoney : minus;
        return new ReducerResult(val);
    }

    /**
     * 超过N项阶梯折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemStairDiscount rule, OrderItem item) {
        ReducerResult reducerResult = null;
        Advice advice = null;
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        // findMatch picks the stair reached by item.count, and that stair's ratio is applied as in
        // the flat discount. The advice points at the next stair when one exists. Example with
        // stairs (2, 0.9) and (5, 0.8), a count of 3 and a total of 60: the reduction is 6, with
        // advice for 5 items at 0.8.
        NItemStairDiscount.StairDiscount stairDiscount = rule.findMatch(item.count);
        if(null != stairDiscount){
            BigDecimal promo = MoneyUtils.multiply(item.totalMoney, stairDiscount.ratio);
            BigDecimal money = MoneyUtils.subtract(item.totalMoney, promo);

            //查下一个阶梯
            NItemStairDiscount.StairDiscount nextStair = rule.nextStair(stairDiscount);
            if (nextStair != null){
                advice = new Advice().setItemDiscount(gte, item.count, nextStair.min_count, nextStair.ratio);
            }
            reducerResult = new ReducerResult(money, advice);
        } else {
            // No stair reached: only advice toward stairs[0] is returned, with no amount.
            stairDiscount = rule.stairs[0];
            advice = new Advice().setItemDiscount(gte, item.count, stairDiscount.min_count, stairDiscount.ratio);
            reducerResult = new ReducerResult(advice);
        }
        return reducerResult;
    }

    /**
     * 超过N项阶梯优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemStairReduce rule, OrderItem item) {
        Advice advice = null;
        ReducerResult reducerResult = null;
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        // The matched stair's reduce_money is taken off, capped at the total, and next-stair
        // advice comes with it. Example with stairs (2, 5) and (4, 12), a count of 3 and a total
        // of 20: the reduction is 5, with advice for 4 items and 12 off.
        NItemStairReduce.StairReduce stairReduce = rule.findMatch(item.count);
        if(null != stairReduce){

            //查下一个阶梯
            NItemStairReduce.StairReduce nextStair = rule.nextStair(stairReduce);
            if (nextStair != null){
                advice = new Advice().setItemReduce(gte, item.count, nextStair.min_count, nextStair.reduce_money);
            }
            //符合条件
            if(item.totalMoney.compareTo(stairReduce.reduce_money) >= 0){
                reducerResult = new ReducerResult(stairReduce.reduce_money, advice);
            } else {
                reducerResult = new ReducerResult(item.totalMoney, advice);
            }
        } else {
            // Below every stair, the first stair is offered as the target, with no amount.
            stairReduce = rule.stairs[0];
            advice = new Advice().setItemReduce(gte, item.count, stairReduce.min_count, stairReduce.reduce_money);
            reducerResult = new ReducerResult( advice);
        }
        return reducerResult;
    }

    /**
     * 超过N元阶梯优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanStairReduce rule, OrderItem item) {
        Advice advice = null;
        ReducerResult reducerResult = null;
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        // Stairs are matched on totalMoney against min_money. Example with stairs (100, 10) and
        // (200, 30) and a total of 150: the reduction is 10, with advice toward 200 for 30 off. A
        // matched reduce_money above the total is capped at the total.
        NYuanStairReduce.StairReduce stairReduce = rule.findMatch(item.totalMoney);
        if(null != stairReduce){
            //查下一个阶梯
            NYuanStairReduce.StairReduce nextStair = rule.nextStair(stairReduce);
            if (nextStair != null){
                advice = new Advice().setMoneyReduce(gte, item.totalMoney, nextStair.min_money, nextStair.reduce_money);
            }
            if(item.totalMoney.compareTo(stairReduce.reduce_money) >= 0){
                reducerResult = new ReducerResult(stairReduce.reduce_money, advice);
            } else {
                reducerResult = new ReducerResult(item.totalMoney, advice);
            }
        } else {
            // A total under every stair gets only advice toward stairs[0].
            stairReduce = rule.stairs[0];
            advice = new Advice().setMoneyReduce(gte, item.totalMoney, stairReduce.min_money, stairReduce.reduce_money);
            reducerResult = new ReducerResult(advice);
        }

        return reducerResult;
    }

    /**
     * 超过N项循环折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemCycleDiscount rule, OrderItem item) {
        if (rule == null) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        if(rule.cycles != null && rule.cycles.length == 1){
            NItemCycleDiscount.CycleDiscount cycle = rule.cycles[0];
            if(cycle.min_count != null && cycle.min_count <= 0){

            }
        }

        return null;
    }

    /**
     * 超过N元循环折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanCycleDiscount rule, OrderItem item) {
        if (rule == null) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }

        if(rule.cycles != null && rule.cycles.length == 1){
            NYuanCycleDiscount.CycleDiscount cycle = rule.cycles[0];
            if(cycle.min_money != null && cycle.min_money.compareTo(BigDecimal.ZERO) <= 0){

            }

        }

        return null;
    }


    /**
     * 超过N项循环优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NItemCycleReduce rule, OrderItem item) {
        ReducerResult reducerResult = null;
        if (rule == null) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        // Only a rule with exactly one cycle and a positive min_count is evaluated; any other
        // shape leaves reducerResult null. The positive check also keeps the integer division
        // below from dividing by zero.
        if(rule.cycles != null && rule.cycles.length == 1){
            NItemCycleReduce.CycleReduce cycle = rule.cycles[0];
            if(cycle.min_count != null && cycle.min_count > 0){
                // item.count is turned into a whole number and divided by min_count with int
                // division, so leftovers are dropped. With min_count 3, a count of 7 gives 2
                // rounds and a count of 2 gives 0.
                int times = AmountCalcUtils.toInteger(item.count).intValue() / cycle.min_count; // 优惠多少次
                if(times < 1) { // 不足一次时只给出提示
                    Advice advice = new Advice().setItemReduce(gte, item.count, cycle.min_count, cycle.reduce_money);
                    return new ReducerResult(advice);
                }
                // Rounds times reduce_money, capped at the line total. With reduce_money 5 and 2
                // rounds that is 10, or the total if the total is smaller.
                BigDecimal totalReduce = MoneyUtils.multiply(cycle.reduce_money, times); // 总次数的优惠
                totalReduce = totalReduce.compareTo(item.totalMoney) > 0 ? item.totalMoney : totalReduce;

                // The advice states the next round as a cumulative target. With min_count 3,
                // reduce_money 5 and 2 rounds earned, it offers 9 items for 15 off in all. The new
                // CycleReduce only holds these figures; the rule itself is not changed.
                NItemCycleReduce.CycleReduce next = new NItemCycleReduce.CycleReduce();
                next.min_count = cycle.min_count * (times + 1); // 下一次优惠的条件
                next.reduce_money = MoneyUtils.multiply(cycle.reduce_money, times + 1); // 下一次优惠的金额
                Advice advice = new Advice().setItemReduce(gte, item.count, next.min_count, next.reduce_money);
                reducerResult = new ReducerResult(totalReduce, advice);
            }
        }

        return reducerResult;
    }

    /**
     * 超过N元循环优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanCycleReduce rule, OrderItem item) {
        ReducerResult reducerResult = null;
        if (rule == null) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        if(rule.cycles != null && rule.cycles.length == 1){
            NYuanCycleReduce.CycleReduce cycle = rule.cycles[0];
            // A positive min_money is required before dividing; any other shape of the rule
            // returns null.
            if(cycle.min_money != null && cycle.min_money.compareTo(BigDecimal.ZERO) > 0){
                // intValue drops the fractional part of the quotient, so a total of 230 with
                // min_money 100 gives 2 rounds. A total under min_money gives 0 rounds and only
                // advice.
                int times = MoneyUtils.divide(item.totalMoney, cycle.min_money).intValue(); // 优惠多少次
                if(times < 1){
                    Advice advice = new Advice().setMoneyReduce(gte, item.totalMoney, cycle.min_money, cycle.reduce_money);
                    return new ReducerResult(advice);
                }
                // In the example, a reduce_money of 20 gives 40, capped at the total of 230.
                BigDecimal totalReduce = MoneyUtils.multiply(cycle.reduce_money, times);
                totalReduce = totalReduce.compareTo(item.totalMoney) > 0  ? item.totalMoney : totalReduce;

                // 下次循环的优惠
                NYuanCycleReduce.CycleReduce next = new NYuanCycleReduce.CycleReduce();
                // The next target is cumulative: in the example above, 300 for 60 off.
                next.min_money = MoneyUtils.multiply(cycle.min_money, times + 1); // 下一次优惠的条件
                next.reduce_money = MoneyUtils.multiply(cycle.reduce_money, times + 1); // 下一次优惠的金额
                Advice advice = new Advice().setMoneyReduce(gte, item.totalMoney, next.min_money, next.reduce_money);
                reducerResult = new ReducerResult(totalReduce, advice);
            }
        }
        return reducerResult;
    }

    /**
     * 超过N元阶梯折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum gte, Reducer reducer, Order order, NYuanStairDiscount rule, OrderItem item) {
        ReducerResult reducerResult = null;
        Advice advice = null;
        if (rule == null || rule.stairs == null || rule.stairs.length < 1) {
            return null;
        }

        //是否能进行优惠判断
        if(item.totalMoney.compareTo(BigDecimal.ZERO) <= 0){
            return null;
        }
        // findMatch uses totalMoney. A matched stair whose ratio lies outside 0..1 returns null,
        // dropping both the reduction and the advice.
        NYuanStairDiscount.StairDiscount stairDiscount = rule.findMatch(item.totalMoney);
        if (stairDiscount != null) {

            if (stairDiscount.ratio.compareTo(BigDecimal.ZERO) < 0 || stairDiscount.ratio.compareTo(BigDecimal.ONE) > 0) {
                return null;
            }

            //查下一个阶梯价格，用于提醒
            NYuanStairDiscount.StairDiscount nextStair = rule.nextStair(stairDiscount);
            // The advice names the next stair's threshold and ratio so the caller can show what
            // spending more would earn.
            if (nextStair != null){
                advice = new Advice().setMoneyDiscount(gte, item.totalMoney, nextStair.min_money, nextStair.ratio);
            }
            // Example with stairs (100, 0.9) and (300, 0.8) and a total of 150: the reduction is
            // 15, with advice toward 300 at 0.8.
            BigDecimal promo = MoneyUtils.multiply(item.totalMoney, stairDiscount.ratio);
            BigDecimal money = MoneyUtils.subtract(item.totalMoney, promo);
            return new ReducerResult(money, advice);
        }else {
            // A total under every stair gets only advice toward stairs[0], with no amount.
            stairDiscount = rule.stairs[0];
            advice = new Advice().setMoneyDiscount(gte, item.totalMoney, stairDiscount.min_money, stairDiscount.ratio);
            reducerResult = new ReducerResult(advice);
        }
        return reducerResult;
    }

}
