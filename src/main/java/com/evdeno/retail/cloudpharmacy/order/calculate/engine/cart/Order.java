/*
 * Holds one order's pricing state: items, gifts, money totals and usage flags, along with the
 * reduction logs gathered during calculation. As the ReduceCtx, it receives ReduceLog entries
 * through addLog, which formats, fills in and filters them before storing them in logs. The score,
 * drug-score and catalog-reduction getters hand that stored log list to utility parsers, so what
 * they return depends on every addLog call made before them.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceCtx;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceSet;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CatalogReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.LogParser;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ReduceStaticUtil;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 订单, 包括订单商品, 订单优惠等信息
 */
@Data
public class Order implements ReduceCtx, Serializable {
    /**
     * 订单id
     */
    public String orderId;
    /**
     * 获取订单下的商品
     */
    public List<OrderItem> items = new LinkedList<OrderItem>();
    /**
     * 该订单的赠品
     */
    public List<OrderItem> gifts = new LinkedList<OrderItem>();

    public BigDecimal ereasMoney = null;

    /**
     * 员工折扣
     */
    public BigDecimal clerkDiscount = null;

    public boolean useScore = true;
    public boolean useRedPacket = true;

    public BigDecimal commonMoney = BigDecimal.ZERO;
    public BigDecimal specialMoney = BigDecimal.ZERO;

    /**
     * 原价
     */
    public BigDecimal totalOrignalMoney;
    /**
     * 参与运算的原价
     */
    public BigDecimal totalComputeMoney;
    /**
     * 清单优惠后的价格
     */
    public BigDecimal finalPayMoney;
    /**
     * 优惠总额
     */
    public BigDecimal totalReduceMoney;

    /**
     * 积分优惠的总额
     */
    public BigDecimal totalScoreMoney;
    
    public ReduceSet reduceSet;
    
    public boolean birthday = false;
    
	
	public boolean allowScore = true;
    
    /**
     * Only addLog appends to this list in the code shown here, and the parsing getters read it.
     */
    public List<ReduceLog> logs = new LinkedList<>();
    
    public List<String> noneStock = new LinkedList<>();
    
    public boolean negative = false;
    
   
    @Override
    public void addLog(ReduceLog log){
    	// For a log of one particular type with a positive amount, the subtitle is replaced by the
    	// formatted amount plus a fixed suffix.
    	if("\u4f18\u60e0\u5238".equals(log.type) && log.reduceMoney != null && log.reduceMoney.compareTo(BigDecimal.ZERO) > 0){
    		log.subTitle =  MoneyUtils.toString(log.reduceMoney) + "\u5143";
    	}
    	
    	if(log.subTitle != null){
    		// This removes every ".00" substring, so a subtitle like "12.00" with a suffix loses
    		// its zero cents and becomes "12" with the same suffix.
    		log.subTitle = log.subTitle.replace(".00", "");
    	}
    	
    	// Advice-only logs are stored at this point, so they skip the item default and the
    	// zero-amount filter below.
    	if(log.onlyAdvice){
    		this.logs.add(log);
    		return;
    	}
    		// 未指定商品时作用于整单商品
    		if(log.items == null || log.items.size() < 1){
    			// This takes a new set copied from the current order items, so later changes to
    			// items do not reach this log.
    			log.items = new HashSet<>(items);
    		}
    	// Drops a log that has no data and no positive reduction, unless its mtype equals one
    	// specific value.
    	if(log.data == null 
    			&& log.reduceMoney.compareTo(BigDecimal.ZERO) <= 0
    			&&  !("\u7eaa\u5ff5\u65e5\u6d3b\u52a8".equals(log.mtype))){
    		return;
    	}	
    	this.logs.add(log);
    } 
    
	@Override
	public boolean birthDay(){
		return birthday;
	}
    
    /**
     * 从计算日志里面获取赠送的积分
     */
    public Integer getGiveScore(){
    	return LogParser.getGiveScore(this.logs);
    }
    
    public Map<String, Integer> getDrugScore(){
    	return LogParser.getDrugScore(this.logs);
    }
    
    public List<CatalogReduce> staticReduce(){
    	return ReduceStaticUtil.staticReduce(this.logs);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Order{orderId='" + orderId + '\'' +
                ", totalOrignalMoney=" + totalOrignalMoney +
                ", totalReduceMoney=" + totalReduceMoney +
                ", finalPayMoney=" + finalPayMoney +
                ", ereasMoney=" + ereasMoney +
                ", clerkDiscount=" + clerkDiscount +
                ", useScore=" + useScore +
                ", commonMoney=" + commonMoney +
                ", specialMoney=" + specialMoney + 
                ", birthday=" + birthday + 
                ", allowScore=" + allowScore + '}');
        
        // Writes one tab-indented line per item after the summary, with each line ending in CRLF.
        sb.append("\r\n");
        
        if(items != null){
        	for(OrderItem item : items){
        		sb.append("\t");
        		sb.append(item);
        		sb.append("\r\n");
        	}
        }
        return sb.toString();
    }
}
