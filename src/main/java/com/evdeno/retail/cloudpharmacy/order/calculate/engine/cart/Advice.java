/*
 * Builds a prompt telling the shopper how much more quantity or money is needed to reach a gift,
 * reduction or discount threshold. Each setter first asks isAllow, then computes the remaining gap
 * as the requirement minus the current value. If the gap is zero or negative, the threshold is met
 * and the setter returns null, leaving the object untouched. Otherwise it fills type, the gap and
 * the reward fields and returns this. Only the two gift setters also set id and desc.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 建议类, 若满足一定的条件, 打印出相应的提示话语
 */
public class Advice implements Serializable {

    /**
     * The lessValue and lessUnit pair holds the remaining gap and its unit (件 or 元). The
     * reduceValue and reduceUnit pair holds the reward shown once the gap is closed.
     */
    public String lessValue;
    public String lessUnit;
    public String reduceValue;
    public String reduceUnit;

    public String id;
    public String desc;
    public Integer type = 0;        // 若为1则代表满赠赠件 ; 为2为满赠赠元; 为3为满减件件; 为4为满减减元; 为5为满折件件; 6为满折减元

    public Advice setItemGift(GTypeEnum gte, BigDecimal currentCount, Integer require, String prompt, Integer giftCount, String id, String desc){
        if(!isAllow(gte)){
            return null;
        }
        // Example: require 3 with currentCount 1 gives diff 2, so lessValue becomes "2" with unit
        // 件.
        int value = AmountCalcUtils.toInteger(currentCount);
        int diff = require -value;
        if(diff <=0){   // 数字<=0代表满足条件
            return null;
        }
        this.type =1;
        this.lessValue = "" + diff;
        this.lessUnit = "件";
        // For gifts, reduceValue carries the caller's prompt text and reduceUnit the gift
        // quantity; giftCount 2 formats as "2件".
        this.reduceValue = prompt;
        this.reduceUnit = String.format("%d件", giftCount);
        this.id = id;
        this.desc = desc;
        return this;
    }

    public Advice setMoneyGift(GTypeEnum gte, BigDecimal currentAmount, BigDecimal require, String prompt, Integer giftCount, String id, String desc){
        if(!isAllow(gte)){
            return null;
        }
        // Money gap example: require 100 with currentAmount 80 gives diff 20, which is then
        // formatted by MoneyUtils.toString.
        BigDecimal diff = MoneyUtils.subtract(require, currentAmount);
        if(diff.compareTo(BigDecimal.ZERO)<=0){     // 数字<=0代表满足条件
            return null;
        }
        this.type =2;
        this.lessValue = MoneyUtils.toString(diff);
        this.lessUnit = "元";
        this.reduceValue = prompt;
        this.reduceUnit = String.format("%d件", giftCount);
        this.id = id;
        this.desc = desc;
        return this;
    }

    /**
     * Unlike the gift setters, this one leaves id and desc as they were, so a reused instance
     * keeps earlier values.
     */
    public Advice setItemReduce(GTypeEnum gte, BigDecimal currentCount, Integer require, BigDecimal value){
        if(!isAllow(gte)){
            return null;
        }
        int realCurrent = AmountCalcUtils.toInteger(currentCount);
        int diff = require - realCurrent;
        if(diff <=0){
            return null;
        }
        this.type =3;
        this.lessValue = "" + diff;
        this.lessUnit = "件";
        this.reduceValue = MoneyUtils.toString(value);
        this.reduceUnit = "元";

        return this;
    }

    public Advice setMoneyReduce(GTypeEnum gte, BigDecimal currentAmount, BigDecimal require, BigDecimal value){
        if(!isAllow(gte)){
            return null;
        }
        BigDecimal diff = MoneyUtils.subtract(require, currentAmount);
        if(diff.compareTo(BigDecimal.ZERO)<=0){
            return null;
        }
        this.type =4;
        this.lessValue = MoneyUtils.toString(diff);
        this.lessUnit = "元";
        this.reduceValue = MoneyUtils.toString(value);
        this.reduceUnit = "元";

        return this;
    }

    public Advice setItemDiscount(GTypeEnum gte, BigDecimal currentCount, Integer require, BigDecimal value){
        if(!isAllow(gte)){
            return null;
        }
        int realCurrent = AmountCalcUtils.toInteger(currentCount);
        int diff = require - realCurrent;
        if(diff <=0){
            return null;
        }
        this.type =5;
        this.lessValue = "" + diff;
        this.lessUnit = "件";
        // The discount rate is formatted by MoneyUtils.discountString and shown with the unit 折.
        this.reduceValue = MoneyUtils.discountString(value);
        this.reduceUnit = "折";

        return this;
    }

    public Advice setMoneyDiscount(GTypeEnum gte, BigDecimal currentAmount, BigDecimal require, BigDecimal value){
        if(!isAllow(gte)){
            return null;
        }
        BigDecimal diff = MoneyUtils.subtract(require, currentAmount);
        if(diff.compareTo(BigDecimal.ZERO)<=0){
            return null;
        }
        this.type =6;
        this.lessValue = MoneyUtils.toString(diff);
        this.lessUnit = "元";
        this.reduceValue = MoneyUtils.discountString(value);
        this.reduceUnit = "折";

        return this;
    }


    /**
     * Always returns true, so gte never stops any setter from producing advice.
     */
    private Boolean isAllow(GTypeEnum gType){
       // 保留功能, 是否允许显示, 比如某些现金券和代金券 ,梯度类型是无门槛, 可以适用满赠 和  满折, 但是这些广告是没有意义的
        return true;
    }

    /**
     * The output leaves out id, desc and type.
     */
    @Override
    public String toString() {
        return "Advice{" +
                "lessValue='" + lessValue + '\'' +
                ", lessUnit='" + lessUnit + '\'' +
                ", reduceValue='" + reduceValue + '\'' +
                ", reduceUnit='" + reduceUnit + '\'' +
                '}';
    }
}
