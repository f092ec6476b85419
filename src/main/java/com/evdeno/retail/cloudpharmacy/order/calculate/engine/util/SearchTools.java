/*
 * Utility methods for the order calculation engine. They turn a ReduceSet's coupons and shop
 * activities into CouponReducer and ActivityReducer entries and pick out order items by brand,
 * goods scope, special flag, commodity id or split state. Coupon and activity lookups read the set
 * through ReduceCtx. A coupon or activity is skipped when isAllowRule rejects its id. Each reducer
 * gets a display subtitle built by parsing its JSON reduce rule into the class that matches its
 * reduceType. allGifts reads the same activities to collect the gift ids named in gift stair
 * rules.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.BrandDrugMatch;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceCtx;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceSet;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.ShopActivity;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCoupon;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GoodsScope;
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
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.CouponReducer;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields and has only static methods. findCoupon is the one method that writes back into
 * its input: it sets a default gtype on coupons that lack one.
 */
public class SearchTools {
    /** 查找可用的优惠券
     * @param ownType 优惠券拥有者类型
     * @param gtype 商品范围类型 */
    public static List<CouponReducer> findCoupon(String ownType, String gtype, ReduceCtx ctx) {
        // Returns a new list, empty rather than null, when the context has no reduce set, the set
        // has no coupons, or gtype is null.
        List<CouponReducer> list = new LinkedList<>();
        if(ctx.getReduceSet() == null || ctx.getReduceSet().coupons == null || gtype == null) {
            return list;
        }
        for (UserCoupon coupon: ctx.getReduceSet().coupons) {
            //排除被禁用的优惠券
            if(!ctx.getReduceSet().isAllowRule(coupon.getId()) || !ownType.equals(coupon.getOwnType())) {
                continue;
            }
            // The default is stored on the UserCoupon itself, so it stays in the reduce set for
            // later calls. A coupon without a gtype therefore matches only a request for "订单-全部".
            if(coupon.gtype == null) {
                coupon.gtype = "订单-全部";
            }
            if(gtype.equals(coupon.gtype)) {
                CouponReducer reducer = new CouponReducer();
                reducer.id = coupon.id;
                reducer.ownId = coupon.ownId;
                reducer.ownName = coupon.ownName;
                reducer.ownType = coupon.ownType;
                reducer.title = "优惠券";
                // Uses the coupon overload of getSubTitle, whose switch cases have no breaks, not
                // the activity overload.
                reducer.subTitle = getSubTitle(coupon);
                reducer.gtype = coupon.gtype;
                reducer.goods = coupon.goods;
                reducer.mtype = coupon.mtype;
                reducer.stype = coupon.stype;
                reducer.reduceType = coupon.reduceType;
                reducer.reduceRule = coupon.reduceRule;
                reducer.scoreRule = coupon.scoreRule;
                // valueMoney is carried only on coupon reducers. The activity lookups below do not
                // set it.
                reducer.valueMoney = coupon.valueMoney;
                list.add(reducer);
            }
        }
        return list;
    }

    // 规则解析失败时会继续尝试下一种规则
    private static String getSubTitle(UserCoupon coupon) {
        // A null reduceType, an unknown type, or a last case whose rule fails to parse, gives an
        // empty subtitle.
        if(coupon.reduceType == null) {
            return "";
        }
        switch (coupon.reduceType) {
            case "固定金额优惠": {
                // Example: a "固定金额优惠" coupon whose rule does not parse as FixedMoney falls
                // through. Its rule is then parsed as FixedDiscount and, if that fails too, as
                // RandMoney, so it may show a discount or random-amount subtitle.
                FixedMoney r = JsonUtils.fromString(coupon.getReduceRule(), FixedMoney.class);
                if(r != null) {
                    return String.format("%s元", MoneyUtils.toString(r.val_money));
                }
            }
            case "固定折扣优惠": {
                FixedDiscount r = JsonUtils.fromString(coupon.getReduceRule(), FixedDiscount.class);
                if(r != null) {
                    return String.format("%s折", MoneyUtils.discountString(r.ratio));
                }
            }
            case "随机金额优惠": {
                RandMoney r = JsonUtils.fromString(coupon.getReduceRule(), RandMoney.class);
                if(r != null) {
                    // The parsed RandMoney only decides whether this branch applies. The amount
                    // shown is the coupon's own valueMoney.
                    return MoneyUtils.toString(coupon.valueMoney) + "元";
                }
            }
        }
        return "";
    }

    /** 查找可用的活动
     * @param ownType 活动拥有者类型
     * @param gtype 商品范围类型 */
    public static List<ActivityReducer> findActivity(String ownType, String gtype, ReduceCtx ctx) {
        // Same filters as findCoupon, but no default gtype is applied, so an activity with a null
        // gtype never matches here.
        List<ActivityReducer> list = new LinkedList<>();
        if(ctx.getReduceSet() == null || ctx.getReduceSet().activities == null || gtype == null) {
            return list;
        }
        for (ShopActivity activity: ctx.getReduceSet().activities) {
            //排除被禁用的默认活动
            if(!ctx.getReduceSet().isAllowRule(activity.getId()) || !ownType.equals(activity.ownType)) {
                continue;
            }
            if(gtype.equals(activity.gtype)) {
                ActivityReducer reducer = new ActivityReducer();
                reducer.id = activity.id;
                reducer.ownId = activity.ownId;
                reducer.ownName = activity.ownName;
                reducer.ownType = activity.ownType;
                reducer.title = activity.title;

                // The two-argument getSubTitle returns from every case. A rule that fails to parse
                // gives "" here and never falls into another type.
                reducer.subTitle = getSubTitle(activity.reduceType, activity.reduceRule);

                reducer.gtype = activity.gtype;
                reducer.goods = activity.goods;
                reducer.mtype = activity.mtype;
                reducer.stype = activity.stype;
                reducer.reduceType = activity.reduceType;
                reducer.reduceRule = activity.reduceRule;
                reducer.scoreRule = activity.scoreRule;
                list.add(reducer);
            }
        }
        return list;
    }

    /**
     * Unlike findActivity, keeps every allowed activity whatever its ownType or gtype.
     */
    public static List<ActivityReducer> allActivity(ReduceCtx ctx) {
        List<ActivityReducer> list = new LinkedList<>();
        if(ctx.getReduceSet() == null || ctx.getReduceSet().activities == null) {
            return list;
        }
        for (ShopActivity activity: ctx.getReduceSet().activities) {
            //排除被禁用的默认活动
            if(!ctx.getReduceSet().isAllowRule(activity.getId())) {
                continue;
            }
            ActivityReducer reducer = new ActivityReducer();
            reducer.id = activity.id;
            reducer.ownId = activity.ownId;
            reducer.ownName = activity.ownName;
            reducer.ownType = activity.ownType;
            reducer.title = activity.title;
            // The overload also returns "" for a null reduceType, so both branches give the same
            // subtitle in that case.
            if(activity.reduceType == null){
                reducer.subTitle = "";
            }else {
                reducer.subTitle = getSubTitle(activity.reduceType, activity.reduceRule);
            }
            reducer.gtype = activity.gtype;
            reducer.goods = activity.goods;
            reducer.mtype = activity.mtype;
            reducer.stype = activity.stype;
            reducer.reduceType = activity.reduceType;
            reducer.reduceRule = activity.reduceRule;
            reducer.scoreRule = activity.scoreRule;

            list.add(reducer);
        }
        return list;
    }

    /**
     * 获取订单中的品牌宝条目
     **/
    public static List<OrderItem> filterBrandItems(String brandId, List<OrderItem> items, List<BrandDrugMatch> brandMatches) {
        // Returns null, not an empty list, when any argument is null. With valid arguments and no
        // matching rule the result is an empty list.
        if(brandMatches == null || brandId == null || items == null){
            return null;
        }
        List<OrderItem> list = new LinkedList<>();
        // Only rules for the given brand count. An item matched by several of them is added once,
        // so results follow first-match order across rules, then the order of items.
        for (BrandDrugMatch match: brandMatches) {
            if(!brandId.equals(match.brandId)) {
                continue;
            }
            for (OrderItem item: items) {
                if(isBrandDrug(match, item)){
                    if(!list.contains(item)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Each key present in match.matches must equal the item's field, compared by
     * StringUtils.isEqual. Absent keys are not checked, so an empty map matches every item.
     * Example: {drugName: "A", factory: "F"} against an item with drugName "A" and factory "G"
     * passes the name check, skips specs and fails at factory.
     */
    private static Boolean isBrandDrug(BrandDrugMatch match, OrderItem item) {
        Boolean result = false;
        if(match.matches.containsKey("drugName")) {
            String drug_name = match.matches.get("drugName");
            if(!StringUtils.isEqual(item.drugName, drug_name)) {
                return result;
            }
        }
        if(match.matches.containsKey("specs")) {
            String specs = match.matches.get("specs");
            if(!StringUtils.isEqual(item.specs, specs)) {
                return result;
            }
        }
        if(match.matches.containsKey("factory")) {
            String factory = match.matches.get("factory");
            if(!StringUtils.isEqual(item.factory, factory)) {
                return result;
            }
        }
        if(match.matches.containsKey("approvalNumber")) {
            String approval = match.matches.get("approvalNumber");
            if(!StringUtils.isEqual(item.approvalNumber, approval)) {
                return result;
            }
        }
        // Reached only when every present key matched.
        result = true;
        return result;
    }

    /**
     * 按单品范围过滤出订单中可用的条目
     **/
    public static List<OrderItem> findScopeOrderItems(GoodsScope scope , List<OrderItem> items){
        List<OrderItem> list = new LinkedList<>();

        // A non-empty includes list takes precedence and excludes is then ignored. Example:
        // includes [c1], excludes [c2] and items c1, c2, c3 give only [c1].
        if(scope.includes != null && scope.includes.length > 0) {
            for (OrderItem item: items) {
                if(ArrayUtils.contains(scope.includes, item.commodityId)) {
                    list.add(item);
                }
            }
        }else if(scope.excludes != null && scope.excludes.length > 0) {
            for (OrderItem item: items) {
                if(!ArrayUtils.contains(scope.excludes, item.commodityId)) {
                    list.add(item);
                }
            }
        }
        // When both includes and excludes are null or empty, no item is returned.
        return list;
    }

    /**
     * 查找订单中标记为特殊的条目
     **/
    public static List<OrderItem> findScopeOrderItems(Order order){
        // Selects items whose special flag is true, the same filter findOrderItems applies with
        // true.
        return findOrderItems(order, true);
    }

    /**
     * 查找订单中普通单品
     **/
    public static List<OrderItem> findCommonOrderItems(Order order){
        return findOrderItems(order, false);
    }

    /**
     * Matches with Boolean.equals, so the item's special flag must equal the requested value, in
     * the original item order.
     */
    private static List<OrderItem> findOrderItems(Order order, Boolean special) {
        List<OrderItem> list = new LinkedList<>();
        for (OrderItem item: order.items) {
            if(item.special.equals(special)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 获取订单中指定商品的条目
     **/
    public static OrderItem findOrderItem(List<OrderItem> items, String commodityId) {
        // Returns the first item with that commodityId, or null if none has it. commodityId itself
        // must be non-null because equals is called on it.
        for (OrderItem item : items) {
            if (commodityId.equals(item.commodityId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Maps each activity reduce type to a short label. Fixed amount and reduce types show a yuan
     * amount and discount types show a discount figure followed by "折". Gift, random, stair and
     * cycle types show a fixed label. An unknown type gives "".
     */
    private static String getSubTitle(String reduceType, String reduceRule) {
        if(reduceType == null) {
            return "";
        }
        switch (reduceType) {
            case "固定金额优惠": {
                // For the label-only cases further down, parsing only checks that the rule fits
                // the type's class. None of the parsed fields are read.
                FixedMoney r = JsonUtils.fromString(reduceRule, FixedMoney.class);
                if(r == null) {
                    return "";
                }else{
                    return MoneyUtils.toString(r.val_money) + "元";
                }
            }
            case "固定折扣优惠": {
                FixedDiscount r = JsonUtils.fromString(reduceRule, FixedDiscount.class);
                if(r == null) {
                    return "";
                }
                return MoneyUtils.discountString(r.ratio) + "折";
            }
            case "超过N项折扣": {
                NItemDiscount r = JsonUtils.fromString(reduceRule, NItemDiscount.class);
                if(r == null) {
                    return "";
                }
                return MoneyUtils.discountString(r.ratio) + "折";
            }
            case "超过N项减免": {
                NItemReduce r = JsonUtils.fromString(reduceRule, NItemReduce.class);
                if(r == null) {
                    return "";
                }
                return MoneyUtils.toString(r.reduce_money) + "元";

            }
            case "超过N项赠送礼品": {
                NItemStairGift r = JsonUtils.fromString(reduceRule, NItemStairGift.class);
                if(r == null) {
                    return "";
                }
                return "赠送礼品";

            }
            case "超过N元折扣": {
                NYuanDiscount r = JsonUtils.fromString(reduceRule, NYuanDiscount.class);
                if(r == null) {
                    return "";
                }
                return MoneyUtils.discountString(r.ratio) + "折";
            }
            case "超过N元减免": {
                NYuanReduce r = JsonUtils.fromString(reduceRule, NYuanReduce.class);
                if(r == null) {
                    return "";
                }
                return MoneyUtils.toString(r.reduce_money) + "元";
            }
            case "超过N元赠送礼品": {
                NYuanStairGift r = JsonUtils.fromString(reduceRule, NYuanStairGift.class);
                if(r == null) {
                    return "";
                }
                return "赠送礼品";
            }
            case "随机金额优惠": {
                RandMoney r = JsonUtils.fromString(reduceRule, RandMoney.class);
                if(r == null) {
                    return "";
                }
                return "随机金额";
            }
            case "超过N项阶梯折扣": {
                NItemStairDiscount r = JsonUtils.fromString(reduceRule, NItemStairDiscount.class);
                if(r == null) {
                    return "";
                }
                return "阶梯折扣";
            }
            case "超过N项阶梯优惠": {
                NItemStairReduce r = JsonUtils.fromString(reduceRule, NItemStairReduce.class);
                if(r == null) {
                    return "";
                }
                return "阶梯优惠";
            }
            case "超过N元阶梯优惠": {
                NYuanStairReduce r = JsonUtils.fromString(reduceRule, NYuanStairReduce.class);
                if(r == null) {
                    return "";
                }
                return "阶梯优惠";
            }
            case "超过N元循环优惠": {
                NYuanCycleReduce r = JsonUtils.fromString(reduceRule, NYuanCycleReduce.class);
                if(r == null) {
                    return "";
                }
                return "循环优惠";
            }
            case "超过N元阶梯折扣": {
                NYuanStairDiscount r = JsonUtils.fromString(reduceRule, NYuanStairDiscount.class);
                if(r == null) {
                    return "";
                }
                return "阶梯折扣";
            }
            case "超过N项循环优惠": {
                NItemCycleReduce r = JsonUtils.fromString(reduceRule, NItemCycleReduce.class);
                if(r == null) {
                    return "";
                }
                return "循环优惠";
            }
            case "超过N项循环折扣": {
                NItemCycleDiscount r = JsonUtils.fromString(reduceRule, NItemCycleDiscount.class);
                if(r == null) {
                    return "";
                }
                return "循环折扣";
            }
            case "超过N元循环折扣": {
                NYuanCycleDiscount r = JsonUtils.fromString(reduceRule, NYuanCycleDiscount.class);
                if(r == null) {
                    return "";
                }
                return "循环折扣";
            }
        }
        return "";
    }

    /**
     * 过滤出没有被拆分过的条目
     **/
    public static List<OrderItem> filterUnSplitted(List<OrderItem> items){
        // Null input gives null. Otherwise a new list holds the items whose splitDrug flag is
        // false, in their original order.
        if(items == null) {
            return null;
        }
        List<OrderItem> list = new LinkedList<>();
        for(OrderItem item: items) {
            if(!item.splitDrug) {
                list.add(item);
            }
        }
        return list;
    }

    public static List<String> allGifts(ReduceSet reduceSet) {
        List<String> list = new LinkedList<String>();
        if(reduceSet == null || reduceSet.activities == null) {
            return list;
        }
        // This method does not consult isAllowRule, so gifts from every activity in the set are
        // collected.
        for (ShopActivity activity: reduceSet.activities) {
            // A null reduceType is skipped. Other types contribute nothing.
            if(activity.reduceType == null) {
                continue;
            }
            switch (activity.reduceType) {
                case "超过N项赠送礼品": {
                    NItemStairGift r = JsonUtils.fromString(activity.reduceRule, NItemStairGift.class);
                    if(r == null || r.stairs == null) {
                        break;
                    }
                    for (NItemStairGift.StairGift s: r.stairs) {
                        // Gift ids are kept once each, in first-seen order across all activities
                        // and stairs.
                        if(!list.contains(s.id)) {
                            list.add(s.id);
                        }
                    }
                    break;
                }
                case "超过N元赠送礼品": {
                    NYuanStairGift r = JsonUtils.fromString(activity.reduceRule, NYuanStairGift.class);
                    if(r == null || r.stairs == null) {
                        break;
                    }
                    for (NYuanStairGift.StairGift s: r.stairs) {
                        if(!list.contains(s.id)) {
                            list.add(s.id);
                        }
                    }
                }
            }
        }
        return list;
    }
}
