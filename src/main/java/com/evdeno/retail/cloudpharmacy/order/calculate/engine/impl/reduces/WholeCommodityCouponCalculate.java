/*
 * Computes the total reduction from "药店" coupons on an order. It first applies "订单-全部" coupons to
 * all unsplit items, then applies "订单-部分" coupons to the items each coupon's goods scope selects.
 * Any coupon that CouponUtils reports as used on the order is skipped and adds zero. For every
 * other coupon it sums the item money and counts, lets OrderPartReducer work out the reduction,
 * adds a ReduceLog to the order and has ComputeShareReduce spread the amount over the chosen
 * items.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GoodsScope;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.CouponReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.OrderPartReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.ReducerResult;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.ComputeShareReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CouponUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class WholeCommodityCouponCalculate {
  protected String ownType = "药店";
  protected final OrderPartReducer partReducer = new OrderPartReducer();
  protected final ComputeShareReduce computeShareReduce = new ComputeShareReduce();


  public BigDecimal calculate(Order order, List<OrderItem> items) {
    if(items == null) {
      return BigDecimal.ZERO;
    }
    // Only unsplit items take part; an empty remainder yields zero with no log.
    items = SearchTools.filterUnSplitted(items);
    if(items.size() < 1) {
      return BigDecimal.ZERO;
    }

    BigDecimal reduceMoney = BigDecimal.ZERO;
    // Whole-order coupons are computed and logged before partial ones.
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculateAll(GTypeEnum.ORDER_ALL, order, items));
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculatePart(GTypeEnum.ORDER_PART, order, items));

    return reduceMoney;
  }

  protected BigDecimal calculateAll(GTypeEnum gtype, Order order, List<OrderItem> items){
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    // Coupons come from findCoupon as returned, with no mtype filter of the kind activities use.
    List<CouponReducer> reducers = SearchTools.findCoupon(ownType,"订单-全部", order);
    for(CouponReducer reducer : reducers) {

      // A coupon already recorded as used on the order adds nothing here.
      if(CouponUtils.hasUsed(order, reducer)) {
        continue;
      }
      reduceMoney = MoneyUtils.plus(reduceMoney,this.calculateAll(gtype,reducer,order,items));
    }
    return reduceMoney;
  }


  /**
   * The full item list goes to calculateOrderItem without scope filtering; the used check happens
   * there.
   */
  protected BigDecimal calculateAll(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items){
    return this.calculateOrderItem(gtype, reducer, order, items);
  }

  protected BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "订单-部分", order);
    for(CouponReducer reducer : reducers) {
      if(CouponUtils.hasUsed(order, reducer)) {
        continue;
      }
      reduceMoney = MoneyUtils.plus(reduceMoney, this.calculatePart(gtype, reducer, order, items));
    }
    return reduceMoney;
  }

  protected BigDecimal calculatePart(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items) {
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    // The used check is repeated at each level, so calling this method or calculateOrderItem
    // directly still gives zero for a used coupon.
    if(CouponUtils.hasUsed(order,reducer)) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    GoodsScope goods = JsonUtils.fromString(reducer.goods,GoodsScope.class);
    if(goods == null) {
      // When the goods JSON does not parse, the raw value is printed to standard output and the
      // coupon adds zero without a log.
      System.out.println("reducer.goods failed to GoodsScope: " + reducer.goods);
      return reduceMoney;
    }
    // Only items inside the coupon's scope are summed, logged and shared; no match gives zero.
    List<OrderItem> filterItems = SearchTools.findScopeOrderItems(goods, items);
    return this.calculateOrderItem(gtype, reducer, order, filterItems);
  }

  /**
   * Sums the given items, asks partReducer for the coupon's reduction, records a ReduceLog on the
   * order and shares the amount over the same items; the returned amount feeds the caller's total.
   */
  protected BigDecimal calculateOrderItem(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items){
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }

    if(CouponUtils.hasUsed(order, reducer)) {
      return BigDecimal.ZERO;
    }

    BigDecimal sumMoney = BigDecimal.ZERO;
    BigDecimal sumCnt = BigDecimal.ZERO;
    // Example: totalMoney 12.50 and 7.50 with counts 4 and 2 give sumMoney 20.00 and sumCnt 6.
    for(OrderItem item : items) {
      sumMoney = MoneyUtils.plus(sumMoney, item.totalMoney);
      sumCnt = AmountCalcUtils.plus(sumCnt, item.count);
    }
    ReducerResult result = partReducer.calcReduce(gtype, reducer, order, items, sumMoney, sumCnt);
    // A null result means the coupon does not apply, so nothing is logged or shared.
    if(result == null) {
      return BigDecimal.ZERO;
    }

    ReduceLog log = null;
    // A log prepared by the reducer is stored unchanged; otherwise one is built from the coupon's
    // fields.
    if(result.reduceLog != null) {
      order.addLog(result.reduceLog);
      log = result.reduceLog;
    } else {
      log = new ReduceLog();
      log.items = new HashSet<>(items);
      log.reduceMoney = result.reduceMoney;
      log.type = reducer.getType();
      log.refId = reducer.id;
      // #####活动类型#####
      log.mtype = reducer.mtype;
      log.stype = reducer.stype;
      log.gtype = reducer.gtype;
      log.title = reducer.title;
      log.subTitle = reducer.subTitle;
      log.reduceType = reducer.reduceType;
      log.reduceRule = reducer.reduceRule;
      if(result.advice != null) {
        // With advice present, a null or zero reduction marks the log as advice only; any nonzero
        // reduction leaves it false.
        log.onlyAdvice = (result.reduceMoney == null || result.reduceMoney.compareTo(BigDecimal.ZERO) == 0);
        log.nextAdvice = result.advice;
      }
      order.addLog(log);
    }

    // 计算订单项的优惠  把优惠的金额分配给每个订单项
    computeShareReduce.sharePartCommoditiesReduceMoney(log, items, result.reduceMoney);
    // The share step above uses this log and item list, so each item's part of the amount is tied
    // to this coupon.
    return result.reduceMoney;
  }
}
