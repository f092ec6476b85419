/*
 * Records the outcome of one applied discount: the items it touched, the amount taken off, type
 * strings, the source activity or coupon id, display text and a per-item split of the reduction.
 * The split map is built one field:money pair per saveSplitReduce call, keyed by item id. A log
 * can be marked as advice only and can point to a further Advice, which toString prints after the
 * main fields.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 优惠结果
 *
 */
@Data
public class ReduceLog implements Serializable {


     /**
     * 所影响的商品
     * */
    public Set<OrderItem> items;

    /***
     * 优惠金额
     */
   public BigDecimal reduceMoney;


    /**
     * 类别
     * */
    public String type;

    public String mtype;


    public String gtype;

    /**
    * activityId\couponId
    * */
    public String refId;



    /***
     * 结果数据
     */
    public String data;


    /**
     * 标题
     * */
    public String title;

    /**
     * 简介
     * */
    public String subTitle;




    public String stype;

    public String reduceType;

    /**
     * 优惠计算规则
     * */
    public String reduceRule;

    /**
     * 商品单独优惠:
     * itemId -> field:money,field:money
     * */
    public Map<String,String> splitReduce;

    /**
     * 只生成建议
     * */
    public Boolean onlyAdvice=false;


    /***
     * 下一层的优惠
     */
    public Advice nextAdvice=null;




    /**
     * Copies the item set into a list. The items set must already be set here, because this method
     * does not check it for null the way firstAddTime and toString do.
     */
    public List<OrderItem> itemsList(){
         List<OrderItem> itemList=new LinkedList<>();
         itemList.addAll(items);
         return itemList;
    }

    /**
     * Appends rather than replaces, so repeated fields pile up. For example, for item A, saving
     * ("price","2.00") and then ("score","1") stores "price:2.00,score:1".
     */
    public  void saveSplitReduce(OrderItem item,String field,String money){
         if(splitReduce==null){
             splitReduce=new HashMap<>();
         }
         String val="";
         if(splitReduce.containsKey(item.getId())){
             val=splitReduce.get(item.getId());
         }else{
             val="";
         }
         // The comma is added only after an existing entry, so the first pair has no leading
         // separator.
         if(!val.isEmpty()){
            val+=",";
         }
         val+= String.format("%s:%s",field,money);
         splitReduce.put(item.getId(),val);
    }


    /**
     * Returns the smallest addTime among the items. Null items give 0, while an empty set gives
     * Long.MAX_VALUE because the loop never lowers the start value.
     */
    public Long firstAddTime(){
        if(items==null){
            return 0L;
        }
        long minVal=Long.MAX_VALUE;
        for(OrderItem item:items){
            if(item.getAddTime()<minVal){
                minVal=item.getAddTime();
            }
        }
        return minVal;
    }


    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        sb.append("ReduceLog{" +
                ", reduceMoney=" + reduceMoney +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", type='" + type + '\'' +
                ", mtype='" + mtype + '\'' +
                ", gtype='" + gtype + '\'' +
                ", refId='" + refId + '\'' +
                ", data='" + data + '\'' +
                ", reduceType='" + reduceType + '\'' +
                ", reduceRule='" + reduceRule + '\'' +
                ", onlyAdvice='" + onlyAdvice + '\'' +
                '}');
        // The chained advice goes on the same line as the header, before the line break.
        if(nextAdvice!=null){
           sb.append(" ");
           sb.append(nextAdvice);
        }
        sb.append("\r\n");
        // Each item is printed on its own line, indented by a tab.
        if(items!=null){
            for(OrderItem item:items){
                sb.append("\t");
                sb.append(item);
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }
}
