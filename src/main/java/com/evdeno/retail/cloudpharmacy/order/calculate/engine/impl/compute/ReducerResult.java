/*
 * Carries the outcome of one reduction: the money taken off, an optional ReduceLog, an optional
 * Advice and a subtitle. Lombok's @Data supplies the accessors, equals and hashCode.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Advice;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
public class ReducerResult {

    /**
     * Defaults to zero, so a result built from an Advice alone reports no reduction instead of
     * null.
     */
    public BigDecimal reduceMoney = BigDecimal.ZERO;

    public ReduceLog reduceLog = null;

    public Advice advice = null;

    public ReducerResult(Advice advice) {
        this.advice = advice;
    }

    public ReducerResult(BigDecimal reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public ReducerResult(BigDecimal reduceMoney, Advice advice) {
        this.reduceMoney = reduceMoney;
        this.advice = advice;
    }

    public ReducerResult(BigDecimal reduceMoney, ReduceLog reduceLog) {
        this.reduceMoney = reduceMoney;
        this.reduceLog = reduceLog;
    }

    /**
     * No constructor sets this, so callers assign it afterwards.
     */
    public String subTitle = null;
}
