/*
 * Holds every offer open to one cart calculation: shop activities, user coupons, brand matches,
 * points settings and a VIP card. It also holds a map from rule id to whether that rule may still
 * be used. initAllowAll seeds this map with every activity and coupon id set to true. Callers can
 * then turn entries off to enforce mutual exclusion, and isAllowRule reads them back. Gift lookup
 * is handed to SearchTools.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.BrandDrugMatch;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.GoodScore;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.ShopActivity;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCard;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCoupon;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserScore;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;
import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 优惠查找
 * */
@Data
public class ReduceSet implements Serializable {

    /***
     * 活动
     */
    public List<ShopActivity> activities=new LinkedList<>();   //所有的活动

    /**优惠券*/
    public List<UserCoupon> coupons=new LinkedList<>();    //所有的券

    /**品牌商品*/
    public List<BrandDrugMatch> brandMatches=new LinkedList<>();

    public UserScore userScore;    //用户积分折扣

    public GoodScore goodScore;   //商品积分抵扣

    /***
     * VIP卡
     */
    public UserCard card;


    /**
     * 优惠互斥检查
     * */
    public Map<String,Boolean> useAllowMap=new HashMap<>();

    /**
     * Written by hand in place of the Lombok setter, it stores the given map as is, with no copy.
     */
    public void setUseAllowMap(Map<String, Boolean> useAllowMap) {
        this.useAllowMap = useAllowMap;
    }

    /**
     * 初始化优惠券，活动互斥检查
     * */
    public void initAllowAll(){
        // Replaces any earlier map, so earlier exclusions are lost. A Hashtable rejects null keys,
        // so an activity or coupon with a null id throws here. An activity and a coupon that share
        // an id end up as a single entry.
        useAllowMap=new Hashtable<>();
        if(activities!=null) {
            for(ShopActivity activity:activities){
                useAllowMap.put(activity.getId(),true);
            }
        }
        if(coupons!=null){
            for(UserCoupon coupon: coupons){
                useAllowMap.put(coupon.getId(),true);
            }
        }
    }


    /**
     * An id missing from the map counts as not allowed. Before initAllowAll runs, the map is
     * empty, so every rule is refused.
     */
    public Boolean isAllowRule(String ruleId){
        if(!useAllowMap.containsKey(ruleId)){
            return false;
        }
        return  useAllowMap.get(ruleId);
    }

    public List<String> allGifts(){
         return  SearchTools.allGifts(this);
    }


    /**
     * Lists only activities and coupons, one per line with a tab in front.
     */
    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        if(activities!=null){
            for(ShopActivity activity:activities){
                sb.append("\t"+activity+"\r\n");
            }
        }
        if(coupons!=null){
            for(UserCoupon coupon:coupons){
                sb.append("\t"+coupon+"\r\n");
            }
        }
        return sb.toString();
    }
}
