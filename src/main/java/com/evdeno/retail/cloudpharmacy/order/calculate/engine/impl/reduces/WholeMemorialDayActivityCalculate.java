/*
 * Reuses the whole-order and partial activity calculation from its parent, but overrides
 * findActivity so that only activities whose mtype is "纪念日活动" are computed.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceCtx;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.util.LinkedList;
import java.util.List;

public class WholeMemorialDayActivityCalculate extends WholeCommodityActivityCalculate {

  /**
   * 只针对 纪念日活动
   */
  @Override
  protected List<ActivityReducer> findActivity(String type,String subType, ReduceCtx ctx) {
    List<ActivityReducer> reducers = SearchTools.findActivity(type,subType, ctx);
    List<ActivityReducer> activityReducers = new LinkedList<>();
    for (ActivityReducer reducer : reducers) {
      // This is the reverse of the parent's filter, so a null mtype is dropped here.
      if (!"纪念日活动".equals(reducer.mtype)) {
        continue;
      }
      activityReducers.add(reducer);
    }
    return activityReducers;
  }
}
