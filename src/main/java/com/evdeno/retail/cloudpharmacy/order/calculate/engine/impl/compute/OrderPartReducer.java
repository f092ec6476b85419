/*
 * Works out what one promotion (a Reducer) gives to a group of order items. calcReduce first drops
 * zero-total groups, then switches on the reducer's reduceType label. For each label it parses the
 * JSON in reduceRule into a rule class and calls the calcRuleReduce overload for that class. Each
 * overload returns one of three things: null when the rule is unusable, a ReducerResult holding
 * only an Advice with the threshold still to reach, or a ReducerResult with an amount plus
 * optional advice about the next stair. Gift rules return zero money with a ReduceLog instead, and
 * they are skipped when the gift id is in the order's noneStock set.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Advice;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemCycleReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairDiscount;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairGift;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.NItemStairReduce;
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
import java.util.List;

@Data
public class OrderPartReducer {

    private final IntegralScoreCalculate calcGiveScore = new IntegralScoreCalculate();

    /**
     * 计算优惠
     * @param currentCal : 当前优惠的分组
     * @param reducer ：优惠方案
     * @param order : 订单总数据和原始数据记录
     * @param currentItems : 当前优惠需要计算的订单项
     * @param currentTotal : 当前分组用来计算的订单项金额
     * @param itemCount : 当前参与计算的订单项数量
     * @return : 优惠计算结果
     */
    public ReducerResult calcReduce(GTypeEnum currentCal,
                                    Reducer reducer,
                                    Order order,
                                    List<OrderItem> currentItems,
                                    BigDecimal currentTotal,
                                    BigDecimal itemCount)
    {
        // A missing reducer yields null, the same outcome callers get for an unknown or unusable
        // rule.
        if(reducer == null) return null;
        // 金额为0时，除超过N项赠送礼品外均不计算优惠
        if(reducer.reduceType != null && !StringUtils.isEmpty(reducer.reduceType)
                && currentTotal.compareTo(BigDecimal.ZERO) == 0 && !"超过N项赠送礼品".equals(reducer.reduceType))
            return null;
        // Null and empty labels both go to the "" case. Every other label parses reduceRule into
        // its own rule class, and the rule's static type picks the calcRuleReduce overload at
        // compile time.
        switch ((reducer.reduceType == null || StringUtils.isEmpty(reducer.reduceType)) ? "" : reducer.reduceType) {
            case "":
                // A reducer with no reduceType counts as matched but gives nothing: a zero amount
                // with no advice.
                return new ReducerResult(BigDecimal.ZERO);
            case "固定金额优惠":
            {
                // Every overload starts by returning null for a null rule, so a rule that
                // JsonUtils gives back as null ends up as a null result.
                FixedMoney rule = JsonUtils.fromString(reducer.reduceRule, FixedMoney.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "固定折扣优惠":
            {
                FixedDiscount rule = JsonUtils.fromString(reducer.reduceRule, FixedDiscount.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项阶梯折扣":
            {
                NItemStairDiscount rule = JsonUtils.fromString(reducer.reduceRule, NItemStairDiscount.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项阶梯优惠":
            {
                NItemStairReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemStairReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项折扣":
            {
                NItemDiscount rule = JsonUtils.fromString(reducer.reduceRule, NItemDiscount.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项赠送礼品":
            {
                NItemStairGift rule = JsonUtils.fromString(reducer.reduceRule, NItemStairGift.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项减免":
            {
                NItemReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元折扣":
            {
                NYuanDiscount rule = JsonUtils.fromString(reducer.reduceRule, NYuanDiscount.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元赠送礼品":
            {
                NYuanStairGift rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairGift.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元减免":
            {
                NYuanReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "随机金额优惠":
            {
                RandMoney rule = JsonUtils.fromString(reducer.reduceRule, RandMoney.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元阶梯优惠":
            {
                NYuanStairReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N项循环优惠":
            {
                NItemCycleReduce rule = JsonUtils.fromString(reducer.reduceRule, NItemCycleReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元循环优惠":
            {
                NYuanCycleReduce rule = JsonUtils.fromString(reducer.reduceRule, NYuanCycleReduce.class);
                return calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }
            case "超过N元阶梯折扣":
            {
                NYuanStairDiscount rule = JsonUtils.fromString(reducer.reduceRule, NYuanStairDiscount.class);
                return this.calcRuleReduce(currentCal, reducer, order, currentItems, rule, currentTotal, itemCount);
            }

        }
        // Only a reduceType that matches none of the labels above reaches this line, and it yields
        // null.
        return null;
    }

    /**
     * 计算固定金额优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, FixedMoney rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Without val_money there is nothing to take off. A null or zero currentTotal also gives
        // null here, even when the caller's gate did not catch it.
        if(rule == null || rule.val_money == null) return null;
        if(currentTotal == null || BigDecimal.ZERO.compareTo(currentTotal) == 0) return null;
        // Below min_money the result carries only advice: the current total, the threshold and the
        // amount it would unlock. For example, total 80 with min 100 and val 10 advises reaching
        // 100 for 10.
        if(rule.min_money != null && 0 > currentTotal.compareTo(rule.min_money)) {
            Advice advice = (new Advice()).setMoneyReduce(currentCal, currentTotal, rule.min_money, rule.val_money);
            return new ReducerResult(advice);
        }
        // The fixed amount is capped at currentTotal, so the value never goes above the group's
        // total. For example, val_money 50 on a total of 30 gives 30.
        if(currentTotal.compareTo(rule.val_money) >= 0)
            return new ReducerResult(rule.val_money);
        return new ReducerResult(currentTotal);
    }

    /**
     * 计算固定折扣优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, FixedDiscount rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // A ratio outside the closed range 0 to 1 is rejected as null, so the subtraction below
        // never yields a value below zero or above currentTotal.
        if(rule == null || rule.ratio == null) return null;
        if(rule.ratio.compareTo(BigDecimal.ZERO) < 0 || rule.ratio.compareTo(BigDecimal.ONE) > 0)
            return null;
        // With no min_money the discount applies to any non-zero total. Below the threshold only
        // advice is returned.
        if(rule.min_money != null && 0 > currentTotal.compareTo(rule.min_money)) {
            Advice advice = (new Advice()).setMoneyDiscount(currentCal, currentTotal, rule.min_money, rule.ratio);
            return new ReducerResult(advice);
        }

        // The result is total minus total times ratio. For example, a total of 100 with ratio 0.8
        // gives promo 80 and result 20.
        BigDecimal promo = MoneyUtils.multiply(currentTotal, rule.ratio);
        BigDecimal result = MoneyUtils.subtract(currentTotal, promo);
        return new ReducerResult(result);

    }

    /**
     * 超过N项折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemDiscount rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Same ratio range check as the fixed discount, so the result stays between zero and
        // currentTotal.
        if(rule == null || rule.ratio == null) return null;
        if(rule.ratio.compareTo(BigDecimal.ZERO) < 0 || rule.ratio.compareTo(BigDecimal.ONE) > 0)
            return null;
        // The threshold is checked against the caller's itemCount, not a sum over currentItems.
        // When fromInteger yields null for min_count, no threshold applies.
        BigDecimal min = AmountCalcUtils.fromInteger(rule.min_count);
        if(min != null && AmountCalcUtils.IsLess(itemCount, min)) {
            Advice advice = (new Advice()).setItemDiscount(currentCal, itemCount, rule.min_count, rule.ratio);
            return new ReducerResult(advice);
        }
        // Same arithmetic as the fixed discount. For example, 200 with ratio 0.9 gives 180 and
        // result 20.
        BigDecimal promo = MoneyUtils.multiply(currentTotal, rule.ratio);
        BigDecimal result = MoneyUtils.subtract(currentTotal, promo);
        return new ReducerResult(result);
    }

    /**
     * 超过N项赠送礼品
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemStairGift rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // The stairs array must be non-empty. When nothing matches, stairs[0] is the stair offered
        // as advice.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;
        // The stair is chosen by the caller's itemCount. How findMatch orders or compares stairs
        // lies in the rule class.
        NItemStairGift.StairGift matched = rule.findMatch(itemCount);
        if(matched == null) {
            //未达到任何阶梯时，给出第一阶梯的建议
            NItemStairGift.StairGift first = rule.stairs[0];
            // If the first gift is out of stock, no advice is given at all, rather than advice for
            // a gift that cannot be handed out.
            if(hasNoneStock(order, first.id)) return null;
            Advice advice = (new Advice()).setItemGift(currentCal, itemCount, first.min_count, first.name, first.count, first.id, first.toString());
            return new ReducerResult(advice);
        }

        // A matched stair whose gift id is in noneStock makes the whole rule yield null, even if a
        // lower stair's gift is in stock.
        if(hasNoneStock(order, matched.id)) return null;
        BigDecimal money = BigDecimal.ZERO;
        // The gift rule's output is this log rather than an amount: it copies the reducer's
        // identity and rule fields and records the matched stair's string form in data.
        ReduceLog log = new ReduceLog();
        // The items are copied into a new HashSet, so later changes to the caller's list do not
        // alter the log, and duplicate entries collapse.
        log.items = new HashSet<>(currentItems);
        log.reduceMoney = money;
        log.type = reducer.getType();
        log.refId = reducer.id;
        log.mtype = reducer.mtype;
        log.stype = reducer.stype;
        log.gtype = reducer.gtype;
        log.title = reducer.title;
        log.subTitle = reducer.subTitle;
        log.reduceType = reducer.reduceType;
        log.reduceRule = reducer.reduceRule;
        log.data = matched.toString();

        // When a higher stair exists, the log also carries advice telling how many items reach it.
        // The next stair's stock is not checked.
        NItemStairGift.StairGift next = rule.nextStairGift(matched);
        if(next != null) {
            log.nextAdvice = (new Advice()).setItemGift(currentCal, itemCount, next.min_count, next.name, next.count, next.id, next.toString());
        }
        // The amount is zero, so this rule never lowers the price. Only the log carries the gift.
        return new ReducerResult(money, log);
    }

    /**
     * 超过N项减免
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Works like the fixed-amount rule, but the threshold is an item count (itemCount against
        // min_count) instead of money.
        if(rule == null || rule.reduce_money == null) return null;
        BigDecimal min = AmountCalcUtils.fromInteger(rule.min_count);
        if(min != null && AmountCalcUtils.IsLess(itemCount, min)) {
            Advice advice = (new Advice()).setItemReduce(currentCal, itemCount, rule.min_count, rule.reduce_money);
            return new ReducerResult(advice);
        }
        // The reduction is capped at currentTotal. For example, reduce_money 15 on a total of 12
        // gives 12.
        if(currentTotal.compareTo(rule.reduce_money) >= 0)
            return new ReducerResult(rule.reduce_money);
        return new ReducerResult(currentTotal);
    }

    /**
     * 超过N元折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NYuanDiscount rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Identical to the fixed discount: the ratio must be within 0 to 1, and min_money is
        // checked against currentTotal.
        if(rule == null || rule.ratio == null) return null;
        if(rule.ratio.compareTo(BigDecimal.ZERO) < 0 || rule.ratio.compareTo(BigDecimal.ONE) > 0)
            return null;
        if(rule.min_money != null && 0 > currentTotal.compareTo(rule.min_money)) {
            Advice advice = (new Advice()).setMoneyDiscount(currentCal, currentTotal, rule.min_money, rule.ratio);
            return new ReducerResult(advice);
        }

        // For example, a total of 150 with ratio 0.85 gives promo 127.5 and result 22.5.
        BigDecimal promo = MoneyUtils.multiply(currentTotal, rule.ratio);
        BigDecimal result = MoneyUtils.subtract(currentTotal, promo);
        return new ReducerResult(result);
    }


    /**
     * 超过N元赠送礼品
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NYuanStairGift rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Money-based twin of the N-item gift rule. It needs at least one stair, and stairs[0] is
        // used for advice when nothing matches.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;
        // The stair is chosen by currentTotal instead of item count.
        NYuanStairGift.StairGift matched = rule.findMatch(currentTotal);
        if(matched == null) {
            //未达到任何阶梯时，给出第一阶梯的建议
            NYuanStairGift.StairGift first = rule.stairs[0];
            // Both here and for the matched stair, a gift listed in noneStock makes the rule yield
            // null instead of producing advice or a log.
            if(hasNoneStock(order, first.id)) return null;
            Advice advice = (new Advice()).setMoneyGift(currentCal, currentTotal, first.min_money, first.name, first.count, first.id, first.toString());
            return new ReducerResult(advice);
        }
        if(hasNoneStock(order, matched.id)) return null;
        BigDecimal money = BigDecimal.ZERO;
        // The log fields are filled exactly as in the item-based gift rule. Only the stair type
        // and the threshold in the advice differ.
        ReduceLog log = new ReduceLog();
        log.items = new HashSet<>(currentItems);
        log.reduceMoney = money;
        log.type = reducer.getType();
        log.refId = reducer.id;
        log.mtype = reducer.mtype;
        log.stype = reducer.stype;
        log.gtype = reducer.gtype;
        log.title = reducer.title;
        log.subTitle = reducer.subTitle;
        log.reduceType = reducer.reduceType;
        log.reduceRule = reducer.reduceRule;
        log.data = matched.toString();

        // The advice for the next stair gives the money threshold still to reach. Its stock is not
        // checked.
        NYuanStairGift.StairGift next = rule.nextStair(matched);
        if(next != null) {
            log.nextAdvice = (new Advice()).setMoneyGift(currentCal, currentTotal, next.min_money, next.name, next.count, next.id, next.toString());
        }
        return new ReducerResult(money, log);
    }

    /**
     * With no noneStock collection on the order, every gift counts as available. Otherwise the id
     * is looked up in that collection.
     */
    private Boolean hasNoneStock(Order order, String id) {
        if(order.noneStock == null) return false;
        return order.noneStock.contains(id);
    }

    /**
     * 超过N元减免
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NYuanReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Without reduce_money the rule is unusable. min_money is optional, and when it is absent
        // any total qualifies.
        if(rule == null || rule.reduce_money == null) return null;
        // Below min_money only advice is returned. For example, total 40 with min 50 and reduce 5
        // advises reaching 50 for 5.
        if(rule.min_money != null && 0 > currentTotal.compareTo(rule.min_money)) {
            Advice advice = (new Advice()).setMoneyReduce(currentCal, currentTotal, rule.min_money, rule.reduce_money);
            return new ReducerResult(advice);
        }
        // The reduction is capped at currentTotal, as in the other fixed-amount rules.
        if(currentTotal.compareTo(rule.reduce_money) >= 0)
            return new ReducerResult(rule.reduce_money);
        return new ReducerResult(currentTotal);
    }

    /**
     * 随机金额优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, RandMoney rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Both bounds are required even when a drawn coupon value will be used, because the null
        // check comes first.
        if(rule == null || rule.lower_bound == null || rule.upper_bound == null) return null;
        if(rule.min_money != null && 0 > currentTotal.compareTo(rule.min_money)) {
            // The advice promises lower_bound, the smallest amount the rule can draw, converted to
            // BigDecimal through its string form.
            BigDecimal min = new BigDecimal(rule.lower_bound.toString());
            Advice advice = (new Advice()).setMoneyReduce(currentCal, currentTotal, rule.min_money, min);
            return new ReducerResult(advice);
        }
        // The amount taken off is the coupon's drawn valueMoney; an activity has none, so it draws
        // a whole amount within the rule's bounds. It is capped at currentTotal.
        BigDecimal money = reducer.valueMoney != null ? reducer.valueMoney
                : BigDecimal.valueOf(ThreadLocalRandom.current().nextInt(rule.lower_bound, rule.upper_bound + 1));
        // The drawn or coupon amount is capped at currentTotal. For example, a draw of 8 on a
        // total of 5 gives 5.
        if(currentTotal.compareTo(money) >= 0)
            return new ReducerResult(money);
        return new ReducerResult(currentTotal);
    }

    /**
     * 超过N项阶梯折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemStairDiscount rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Requires at least one stair. The count used is the sum of item.count over currentItems,
        // not the itemCount argument.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;

        // A null or non-positive summed count gives null, so an empty item list gets no advice
        // either.
        BigDecimal summedCount = BigDecimal.ZERO;
        for (OrderItem item : currentItems) {
            summedCount = AmountCalcUtils.plus(summedCount, item.count);
        }
        if(AmountCalcUtils.isNullOrLessOrEqualZero(summedCount))
            return null;
        // On a match, the discount uses that stair's ratio. For example, a total of 100 at ratio
        // 0.7 gives 30, and the next stair, if any, becomes advice.
        NItemStairDiscount.StairDiscount matched = rule.findMatch(summedCount);
        if(matched != null) {
            BigDecimal promo = MoneyUtils.multiply(currentTotal, matched.ratio);
            BigDecimal result = MoneyUtils.subtract(currentTotal, promo);
            NItemStairDiscount.StairDiscount nextStair = rule.nextStair(matched);
            Advice advice = null;
            if(nextStair != null) {
                advice = new Advice().setItemDiscount(currentCal, summedCount, nextStair.min_count, nextStair.ratio);
            }
            return new ReducerResult(result, advice);
        }
        else {
            // With no matching stair, only advice toward stairs[0] is returned, with no amount.
            NItemStairDiscount.StairDiscount first = rule.stairs[0];
            Advice advice = new Advice().setItemDiscount(currentCal, summedCount, first.min_count, first.ratio);
            return new ReducerResult(advice);
        }
    }

    /**
     * 超过N项阶梯优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemStairReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Same shape as the N-item stair discount, but each stair gives a fixed amount instead of
        // a ratio.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;

        Advice advice = null;
        // The item quantities are summed from currentItems. A null or non-positive sum gives null.
        BigDecimal summedCount = BigDecimal.ZERO;
        for (OrderItem item : currentItems) {
            summedCount = AmountCalcUtils.plus(summedCount, item.count);
        }
        if(AmountCalcUtils.isNullOrLessOrEqualZero(summedCount))
            return null;
        // The advice for the next stair is built before the cap is applied, so it travels with
        // either capped or uncapped amounts.
        NItemStairReduce.StairReduce matched = rule.findMatch(summedCount);
        if(matched != null) {
            NItemStairReduce.StairReduce nextStair = rule.nextStair(matched);
            if(nextStair != null) {
                advice = new Advice().setItemReduce(currentCal, summedCount, nextStair.min_count, nextStair.reduce_money);
            }
            // The stair amount is capped at currentTotal. For example, a stair amount of 20 on a
            // total of 18 gives 18 with the same advice.
            if(currentTotal.compareTo(matched.reduce_money) >= 0)
                return new ReducerResult(matched.reduce_money, advice);
            return new ReducerResult(currentTotal, advice);
        }
        else {
            // Below every stair, only advice toward stairs[0] is returned.
            NItemStairReduce.StairReduce first = rule.stairs[0];
            Advice firstAdvice = new Advice().setItemReduce(currentCal, summedCount, first.min_count, first.reduce_money);
            return new ReducerResult(firstAdvice);
        }
    }

    /**
     * 超过N元阶梯优惠
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NYuanStairReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Money-based stair reduction: the stair is chosen by currentTotal. At least one stair is
        // required.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;
        Advice advice = null;
        // On a match, the result is the stair amount capped at currentTotal, along with advice for
        // the next stair if one exists.
        NYuanStairReduce.StairReduce matched = rule.findMatch(currentTotal);
        if(matched != null) {
            NYuanStairReduce.StairReduce nextStair = rule.nextStair(matched);
            if(nextStair != null) {
                advice = new Advice().setMoneyReduce(currentCal, currentTotal, nextStair.min_money, nextStair.reduce_money);
            }
            // For example, a matched stair of 30 on a total of 25 gives 25.
            if(currentTotal.compareTo(matched.reduce_money) >= 0)
                return new ReducerResult(matched.reduce_money, advice);
            return new ReducerResult(currentTotal, advice);
        }
        else {
            // With no stair reached, the result carries only advice toward stairs[0].
            NYuanStairReduce.StairReduce first = rule.stairs[0];
            Advice firstAdvice = new Advice().setMoneyReduce(currentCal, currentTotal, first.min_money, first.reduce_money);
            return new ReducerResult(firstAdvice);
        }
    }


    /**
     * 超过N项循环优惠
     * 按N项的整数倍计算减免，不足整数倍的部分不受优惠
     * 减免总额不超过订单项金额之和
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NItemCycleReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Exactly one cycle entry is accepted. An empty array or several entries make the rule
        // yield null.
        if(rule == null)
            return null;
        if(rule.cycles == null || rule.cycles.length != 1) return null;
        Advice advice;
        ReducerResult reducerResult = null;
        // Both the quantity sum and the money sum come from currentItems, and the currentTotal
        // argument is not used. The cap below uses the summed item totalMoney.
        BigDecimal summedCount = BigDecimal.ZERO;
        for (OrderItem item : currentItems) {
            summedCount = AmountCalcUtils.plus(summedCount, item.count);
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (OrderItem item : currentItems) {
            amount = MoneyUtils.plus(amount, item.totalMoney);
        }
        NItemCycleReduce.CycleReduce cycle = rule.cycles[0];
        // A missing or non-positive min_count is rejected before it is used as a divisor.
        if(cycle.min_count == null || cycle.min_count <= 0) return null;

        // Integer division floors, so leftover items below a full multiple earn nothing. For
        // example, 7 items with min_count 3 and reduce_money 5 give times = 2, a reduction of 10,
        // and advice to reach 9 items for 15.
        int times = AmountCalcUtils.toInteger(summedCount).intValue() / cycle.min_count;
        // Fewer items than one full cycle returns only advice for the first multiple.
        if(times < 1) {
            //无优惠
            advice = new Advice().setItemReduce(currentCal, summedCount, cycle.min_count, cycle.reduce_money);
            reducerResult = new ReducerResult(advice);
        }
        else {
            // The reduction grows with each completed cycle and is capped at the summed item
            // amount. For example, 4 cycles of 5 on an amount of 18 give 18.
            BigDecimal reduceMoney = MoneyUtils.multiply(cycle.reduce_money, times);
            if(reduceMoney.compareTo(amount) > 0) {
                reduceMoney = amount;
            }

            //advice
            NItemCycleReduce.CycleReduce next = new NItemCycleReduce.CycleReduce();
            // The advice is built from a synthetic next stair at times + 1 multiples, covering both
            // the threshold and the reduction.
            next.min_count = cycle.min_count * (times + 1);
            // The next reduction is the per-cycle amount times (times + 1), matching the threshold
            // set above.
            next.reduce_money = MoneyUtils.multiply(cycle.reduce_money, times + 1);
            advice = new Advice().setItemReduce(currentCal, summedCount, next.min_count, next.reduce_money);
            reducerResult = new ReducerResult(reduceMoney, advice);
        }
        return reducerResult;
    }

    /**
     * 超过N元循环优惠
     * 按N元的整数倍计算减免，不足整数倍的部分不受优惠
     * 减免总额不超过订单项金额之和
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem>  currentItems, NYuanCycleReduce rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Exactly one cycle entry is accepted, as in the item-based cycle rule.
        if(rule == null)
            return null;
        if(rule.cycles == null || rule.cycles.length != 1) return null;
        Advice advice;
        ReducerResult reducerResult = null;
        NYuanCycleReduce.CycleReduce cycle = rule.cycles[0];
        // A missing, zero or negative min_money is rejected before the division below.
        if(cycle.min_money == null || cycle.min_money.compareTo(BigDecimal.ZERO) <= 0) return null;

        BigDecimal reduceMoney = BigDecimal.ZERO;
        // The amount compared and capped here is the sum of item totalMoney, not currentTotal. The
        // advice also reports this sum.
        BigDecimal amount = BigDecimal.ZERO;
        for (OrderItem item : currentItems) {
            amount = MoneyUtils.plus(amount, item.totalMoney);
        }

        // intValue() drops the fractional part of the quotient, so only whole multiples of
        // min_money count. For example, an amount of 250 with min_money 100 and reduce_money 20
        // gives times = 2, a reduction of 40, and advice to reach 300 for 60.
        int times = MoneyUtils.divide(amount, cycle.min_money).intValue();
        // An amount below one full min_money gives only advice toward the first multiple.
        if(times < 1) {
            //无优惠
            advice = new Advice().setMoneyReduce(currentCal, amount, cycle.min_money, cycle.reduce_money);
            reducerResult = new ReducerResult(advice);
        }
        else {
            // The reduction is capped at the summed amount, so reduce_money values larger than
            // min_money still cannot exceed it.
            reduceMoney = MoneyUtils.multiply(cycle.reduce_money, times);
            if(reduceMoney.compareTo(amount) > 0) {
                reduceMoney = amount;
            }

            //建议
            NYuanCycleReduce.CycleReduce next = new NYuanCycleReduce.CycleReduce();
            // The next threshold and reduction are both (times + 1) multiples. For example, times
            // 2 with 100 and 20 gives 300 and 60.
            next.min_money = MoneyUtils.multiply(cycle.min_money, times + 1);
            next.reduce_money = MoneyUtils.multiply(cycle.reduce_money, times + 1);
            advice = new Advice().setMoneyReduce(currentCal, amount, next.min_money, next.reduce_money);
            reducerResult = new ReducerResult(reduceMoney, advice);
        }
        return reducerResult;
    }

    /**
     * 超过N元阶梯折扣
     */
    private ReducerResult calcRuleReduce(GTypeEnum currentCal, Reducer reducer, Order order,
                                         List<OrderItem> currentItems, NYuanStairDiscount rule, BigDecimal currentTotal, BigDecimal itemCount)
    {
        // Needs at least one stair. Stairs are matched against currentTotal.
        if(rule == null || rule.stairs == null || rule.stairs.length < 1)
            return null;
        Advice advice = null;
        NYuanStairDiscount.StairDiscount matched = rule.findMatch(currentTotal);
        if(matched != null) {
            // The range check here applies only to the matched stair's ratio. A bad ratio is
            // printed to standard output and the rule yields null.
            if(matched.ratio.compareTo(BigDecimal.ZERO) < 0 || matched.ratio.compareTo(BigDecimal.ONE) > 0) {
                System.out.println("折扣不在[0,1]范围内: " +matched.ratio);
                return null;
            }
            // Advice for the next stair is attached whenever a higher stair exists, together with
            // the discount from the current stair.
            NYuanStairDiscount.StairDiscount nextStair = rule.nextStair(matched);
            if(nextStair != null) {
                advice = (new Advice()).setMoneyDiscount(currentCal, currentTotal, nextStair.min_money, nextStair.ratio);
            }
            // For example, a total of 300 at ratio 0.8 gives promo 240 and result 60.
            BigDecimal promo = MoneyUtils.multiply(currentTotal, matched.ratio);
            BigDecimal result = MoneyUtils.subtract(currentTotal, promo);
            return new ReducerResult(result, advice);
        }
        else {
            //未达到任何阶梯时，给出第一阶梯的建议
            NYuanStairDiscount.StairDiscount first = rule.stairs[0];
            // With no stair reached, only advice toward stairs[0] is returned.
            Advice firstAdvice = (new Advice()).setMoneyDiscount(currentCal, currentTotal, first.min_money, first.ratio);
            return new ReducerResult(firstAdvice);
        }
    }

}
