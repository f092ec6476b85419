/*
 * Totals reduce logs per display catalog name. Each log with positive reduceMoney is given a name
 * by getNameByType, which hands activity logs on to getNameByActivity to pick the name by mtype.
 * Amounts that share a name are added with MoneyUtils.plus into one CatalogReduce, and the list
 * keeps names in first-seen order. Logs with null, zero or negative money, or with an unmapped
 * type, are printed and skipped; a null list yields an empty result.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class ReduceStaticUtil {
	
	public static List<CatalogReduce> staticReduce(List<ReduceLog> logs){
		List<CatalogReduce> result = new LinkedList<CatalogReduce> ();
		if(logs == null) return result;
		for(ReduceLog log : logs) {
			// A null reduceMoney is checked first, so compareTo is never called on null.
			if(log.reduceMoney == null || log.reduceMoney.compareTo(BigDecimal.ZERO) <= 0) {
				System.out.println("staticReduce ZerorMoney: " + log);
				continue;
			}
			String nameByType = getNameByType(log);
			if(nameByType == null) {
				System.out.println("staticReduce getNameByType NULL: " + log);
				continue;
			}
			// Merging by name means two logs of the same type, say 3 and 2, become a single entry
			// of 5.
			CatalogReduce reduce = findByCatalog(nameByType, result);
			if(reduce == null) {
				result.add(new CatalogReduce(nameByType, log.reduceMoney));
			}else {
				reduce.reduceMoney = MoneyUtils.plus(reduce.reduceMoney, log.reduceMoney);
			}
		}
		
		return result;
	}

	public static String getNameByType(ReduceLog log) {
		// A null type makes the string switch throw NullPointerException; unknown types return
		// null so staticReduce skips the log.
		switch(log.type) {
		case "优惠券":
			return "优惠券抵扣";
		case "活动":
			return getNameByActivity(log);
		case "店员折扣":
			return "订单折扣";
		case "会员折扣优惠":
			return "会员折扣";
		case "改价优惠":
			return "改价优惠";
		case "会员优惠":
			return "会员优惠";
		case "整单抹零减免":
			return "药店抹零";
		case "积分抵扣":
			return "积分抵现";
		default:
			return null;
		}
	}
	
	private static String getNameByActivity(ReduceLog log) {
		switch(log.mtype) {
		case "整单活动":
			return "满减特惠";
		case "单品活动":
			return "商品特惠";
		case "纪念日活动":
			return "节日大酬宾";
		default:
			return null;
		}
	}
	
	private static String getNameByReduceType(ReduceLog log) {
		if(log.reduceType == null) return null;
		
		if(log.reduceType.indexOf("赠送") > 0) return null;
		else if(log.reduceType.indexOf("折扣") > 0) return "满折";
		else if(log.reduceType.indexOf("优惠") > 0) return "满减";
		else if(log.reduceType.indexOf("减免") > 0) return "满减";
		else return null;
	}
	
	private static String getNameByMemoryDay(ReduceLog log) {
		switch(log.stype) {
		case "节日活动":
			return "节日优惠";
		case "店庆活动":
			return "店庆优惠";
		case "会员日":
			return "会员日";
		default:
			return null;
		}
	}
	
	/**
	 * Compares names with equals and returns the first match, or null when the name is null or not
	 * yet in the list.
	 */
	private static CatalogReduce findByCatalog(String catalog, List<CatalogReduce> reduces) {
		if(catalog == null) {
			return null;
		}
		for(CatalogReduce reduce : reduces) {
			if(catalog.equals(reduce.catalog)) {
				return reduce;
			}
		}
		return null;
	}
}
