/*
 * Computes the total reduction an order gets from store activities of owner type "药店". It first
 * applies "订单-全部" activities to all unsplit items, then applies "订单-部分" activities to the items
 * each activity's goods scope selects. For each activity it sums the chosen items' money and
 * counts, asks OrderPartReducer for the reduction, adds a ReduceLog to the order and lets
 * ComputeShareReduce spread the amount over those items. Both phases call findActivity, which
 * drops activities whose mtype is "纪念日活动"; a subclass can override it to change which activities
 * apply.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceCtx;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GoodsScope;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.OrderPartReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.ReducerResult;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.ComputeShareReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class WholeCommodityActivityCalculate {
  /**
   * Owner type used by both activity lookups; it is not final, so a subclass can set another
   * value.
   */
  protected           String             ownType          = "药店";
  /**
   * One reducer and one share calculator are created per instance and reused for every activity
   * this instance computes.
   */
  protected final OrderPartReducer     partReducer        = new OrderPartReducer();
  protected final ComputeShareReduce computeShareReduce = new ComputeShareReduce();

  public BigDecimal calculate(Order order, List<OrderItem> items) {
    if(items == null) {
      return BigDecimal.ZERO;
    }
    // Only unsplit items take part; if none remain the result is zero and no log is written.
    items = SearchTools.filterUnSplitted(items);
    if(items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    // Whole-order activities are computed before partial ones, so their logs are added to the
    // order first.
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculateAll(GTypeEnum.ORDER_ALL, order, items));
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculatePart(GTypeEnum.ORDER_PART, order, items));
    return reduceMoney;
  }

  /**
   * 查找活动，排除 纪念日活动
   */
  protected List<ActivityReducer> findActivity(String type,String subType, ReduceCtx ctx) {
    List<ActivityReducer> reducers = SearchTools.findActivity(type,subType, ctx);
    List<ActivityReducer> activityReducers = new LinkedList<>();
    for (ActivityReducer reducer : reducers) {
      // The constant is on the left so an activity with a null mtype is kept instead of throwing.
      if ("纪念日活动".equals(reducer.mtype)) {
        continue;
      }
      activityReducers.add(reducer);
    }
    return activityReducers;
  }

  protected BigDecimal calculateAll(GTypeEnum gtype, Order order, List<OrderItem> items){
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    // The gtype argument plays no part in the lookup; the subtype string picks the activities, and
    // gtype is only passed on to the reducer.
    List<ActivityReducer> reducers = findActivity(ownType,"订单-全部", order);
    for(ActivityReducer reducer : reducers) {
      // Each activity is computed on its own over the same item list and the amounts are added; an
      // activity that does not apply adds zero.
      reduceMoney = MoneyUtils.plus(reduceMoney,calculateAll(gtype,reducer,order,items));
    }
    return reduceMoney;
  }


  /**
   * The whole-order step hands the full unsplit item list to calculateOrderItem with no
   * goods-scope filter.
   */
  protected BigDecimal calculateAll(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items){
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculateOrderItem(gtype, reducer, order, items));
    return reduceMoney;
  }

  protected BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    List<ActivityReducer> reducers = findActivity(ownType, "订单-部分", order);
    for(ActivityReducer reducer : reducers) {
      reduceMoney = MoneyUtils.plus(reduceMoney, this.calculatePart(gtype, reducer, order, items));
    }
    return reduceMoney;
  }

  protected BigDecimal calculatePart(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items) {
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal reduceMoney = BigDecimal.ZERO;
    // The reducer's goods field holds JSON for a GoodsScope; if it parses to null the activity
    // adds zero and writes no log.
    GoodsScope goods = JsonUtils.fromString(reducer.goods,GoodsScope.class);
    if(goods == null) {
      return reduceMoney;
    }
    // Only in-scope items are summed, logged and shared; if none match, calculateOrderItem returns
    // zero.
    List<OrderItem> filterItems = SearchTools.findScopeOrderItems(goods, items);
    reduceMoney = MoneyUtils.plus(reduceMoney, this.calculateOrderItem(gtype, reducer, order, filterItems));
    return reduceMoney;
  }

  /**
   * Sums the given items, asks partReducer for the reduction, records a ReduceLog on the order and
   * shares the amount over the same items; the caller adds the returned amount to its total.
   */
  protected BigDecimal calculateOrderItem(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items){
    if(items == null || items.size() < 1) {
      return BigDecimal.ZERO;
    }
    BigDecimal sumMoney = BigDecimal.ZERO;
    BigDecimal sumCnt = BigDecimal.ZERO;
    // Example: items with totalMoney 30.00 and 20.00 and counts 2 and 1 give sumMoney 50.00 and
    // sumCnt 3 for calcReduce.
    for(OrderItem item : items) {
      sumMoney = MoneyUtils.plus(sumMoney, item.totalMoney);
      sumCnt = AmountCalcUtils.plus(sumCnt, item.count);
    }
    ReducerResult result = partReducer.calcReduce(gtype, reducer, order, items, sumMoney, sumCnt);
    // A null result means the activity does not apply, so nothing is logged or shared.
    if(result == null) {
      return BigDecimal.ZERO;
    }
    ReduceLog log = null;
    // A log already built by the reducer is stored as is and used for sharing; otherwise one is
    // filled from the activity's own fields.
    if(result.reduceLog != null) {
      order.addLog(result.reduceLog);
      log = result.reduceLog;
    } else {
      log = new ReduceLog();
      // The items are copied into a set, so the log keeps one entry per distinct item.
      log.items = new HashSet<>(items);
      log.reduceMoney = result.reduceMoney;
      log.type = reducer.getType();
      log.refId = reducer.id;
      log.title = reducer.title;
      // #####活动类型#####
      log.mtype = reducer.mtype;
      log.stype = reducer.stype;
      log.gtype = reducer.gtype;
      log.subTitle = reducer.subTitle;
      log.reduceType = reducer.reduceType;
      log.reduceRule = reducer.reduceRule;
      if(result.advice != null) {
        // With advice present, a null or zero reduction marks the log as advice only, while a
        // reduction of 5.00 leaves onlyAdvice false.
        log.onlyAdvice = (result.reduceMoney == null || result.reduceMoney.compareTo(BigDecimal.ZERO) == 0);
        log.nextAdvice = result.advice;
      }
      order.addLog(log);
    }

    // 计算订单项的优惠  把优惠的金额分配给每个订单项
    computeShareReduce.sharePartCommoditiesReduceMoney(log, items, result.reduceMoney);
    // The share step above takes the same log and items, so each item's part of this amount is
    // tied to this activity's log.
    return result.reduceMoney;
  }
}
