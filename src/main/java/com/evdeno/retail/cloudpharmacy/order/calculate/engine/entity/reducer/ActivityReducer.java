/*
 * Labels a discount as coming from an activity: getType returns a fixed string, and all data
 * fields come from Reducer.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Classname ActivityReducer
 * @Description 活动优惠
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ActivityReducer extends Reducer implements Serializable {

    @Override
    public String getType() {
        // Constant, whatever the inherited fields hold.
        return "活动";
    }
}
