/*
 * Labels a discount as coming from a coupon: getType returns a fixed string, and all data fields
 * come from Reducer.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Classname CouponReducer
 * @Description 优惠券优惠
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CouponReducer extends Reducer implements Serializable {

    @Override
    public String getType() {
        // Same value for every instance, independent of the inherited fields.
        return "优惠券";
    }

}
