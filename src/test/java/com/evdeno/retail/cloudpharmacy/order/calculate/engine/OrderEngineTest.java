/*
 * Unit tests for the order engine. Each test starts from a fresh engine and an order of 2 × A at
 * 30.00 and 1 × B at 20.00 (80.00). It adds one kind of reduction (activity, coupon, points,
 * rounding-off, card or clerk discount), runs calculate and checks the totals, item shares and log
 * entries. Logs are found by the reduction's id or by the log type. Money is compared with
 * compareTo, so scale does not matter.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.api.IOrderEngine;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceSet;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.ShopActivity;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCard;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCoupon;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserScore;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.factory.OrderEngineFactory;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.IJsonUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;

/** The order engine as a caller uses it: a Gson codec handed to the factory, then calculate. */
public class OrderEngineTest {
    /**
     * Adapts Gson to the engine's codec interface; the raw Class parameter forces the unchecked
     * cast. OrderEngineExample uses it too.
     */
    static class GsonJson implements IJsonUtils {
        private final Gson gson = new Gson();

        @SuppressWarnings("unchecked")
        @Override
        public <T> T fromString(String str, Class clz) {
            return (T) gson.fromJson(str, clz);
        }

        @Override
        public String toString(Object object) {
            return gson.toJson(object);
        }
    }

    private IOrderEngine engine;
    private Order order;
    private OrderItem a;
    private OrderItem b;

    /**
     * Runs before each test; pointsAndRoundingOff calls it again to start over with a new order.
     */
    @Before
    public void setUp() {
        engine = new OrderEngineFactory().create(new GsonJson());
        order = new Order();
        order.reduceSet = new ReduceSet();
        a = item("i1", "A", "30.00", 2);
        b = item("i2", "B", "20.00", 1);
        order.items.add(a);
        order.items.add(b);
    }

    @Test
    public void calculateAppliesActivityCouponAndPointsAndAwardsPoints() {
        ShopActivity activity = activity("act1", "超过N元减免", "{\"min_money\":50,\"reduce_money\":10}");
        activity.scoreRule = "{\"method\":\"金额比例\",\"config\":\"1\"}";
        order.reduceSet.activities.add(activity);
        order.reduceSet.coupons.add(coupon("cpn1", "{\"min_money\":30,\"val_money\":5}"));
        order.reduceSet.userScore = score(1000, 100, "1");

        calculate();

        assertMoney("55.00", order.finalPayMoney);
        assertMoney("41.25", a.totalMoney);
        assertMoney("13.75", b.totalMoney);
        assertEquals(750, a.usedScore);
        assertEquals(Integer.valueOf(41 + 13), order.getGiveScore());
        assertMoney("25.00", order.totalReduceMoney);
    }

    @Test
    public void aFixedAmountActivityIsTitledWithTheAmountItTakesAsACouponIs() {
        order.reduceSet.activities.add(activity("act1", "固定金额优惠", "{\"min_money\":30,\"val_money\":5}"));
        order.reduceSet.coupons.add(coupon("cpn1", "{\"min_money\":30,\"val_money\":5}"));

        calculate();

        assertMoney("5.00", logOf("act1").reduceMoney);
        assertEquals(logOf("cpn1").subTitle, logOf("act1").subTitle);
    }

    @Test
    public void activityBelowItsThresholdOnlyAdvises() {
        order.reduceSet.activities.add(activity("act1", "超过N元减免", "{\"min_money\":100,\"reduce_money\":10}"));

        calculate();

        assertMoney("80.00", order.finalPayMoney);
        assertTrue(logOf("act1").onlyAdvice);
    }

    @Test
    public void aCouponIsUsedOnlyOnce() {
        UserCoupon coupon = coupon("cpn1", "{\"min_money\":30,\"val_money\":5}");
        order.reduceSet.coupons.add(coupon);
        order.reduceSet.coupons.add(coupon);

        calculate();

        assertMoney("75.00", order.finalPayMoney);
    }

    @Test
    public void pointsDeductionIsCappedByTheTotalAndByThePointsHeld() {
        order.reduceSet.userScore = score(100000, 100, "1");
        calculate();
        assertMoney("0.00", order.finalPayMoney);
        assertEquals("8000", logOfType("积分抵扣").data);

        order.reduceSet.userScore = score(250, 100, "1");
        calculate();
        assertMoney("77.50", order.finalPayMoney);
        assertEquals("250", logOfType("积分抵扣").data);
    }

    @Test
    public void pointsAndRoundingOffAreSharedOverTheItemsWithoutRemainder() {
        order.items.clear();
        OrderItem x = item("i3", "X", "10.00", 1), y = item("i4", "Y", "10.00", 1), z = item("i5", "Z", "10.00", 1);
        order.items.add(x);
        order.items.add(y);
        order.items.add(z);
        order.reduceSet.userScore = score(10, 1, "1");
        calculate();
        assertEquals("10", logOfType("积分抵扣").data);
        assertEquals(10, x.usedScore + y.usedScore + z.usedScore);

        setUp();
        order.items.clear();
        OrderItem c = item("i6", "C", "0.20", 1);
        order.items.add(c);
        // A rounding-off of 0.30 on a 0.20 order is capped at 0.20, leaving the item at 0.00.
        order.ereasMoney = new BigDecimal("0.30");
        calculate();
        assertMoney("0.20", logOfType("整单抹零减免").reduceMoney);
        assertMoney("0.00", c.totalMoney);
    }

    @Test
    public void memberCardThenClerkDiscountMultiply() {
        order.reduceSet.card = new UserCard();
        order.reduceSet.card.ratio = new BigDecimal("0.95");
        order.clerkDiscount = new BigDecimal("0.9");

        calculate();

        // 80 x 0.95 = 76.00, then x 0.9 = 68.40
        assertMoney("68.40", order.finalPayMoney);
        // The card takes 80 - 76 = 4.00, and the clerk discount takes 76 - 68.40 = 7.60.
        assertMoney("4.00", logOfType("会员折扣优惠").reduceMoney);
        assertMoney("7.60", logOfType("店员折扣").reduceMoney);
    }

    @Test
    public void randomAmountActivityTakesAnAmountWithinItsBounds() {
        order.reduceSet.activities.add(activity("act1", "随机金额优惠", "{\"min_money\":10,\"lower_bound\":2,\"upper_bound\":6}"));

        calculate();

        BigDecimal taken = logOf("act1").reduceMoney;
        assertTrue(taken.compareTo(new BigDecimal(2)) >= 0 && taken.compareTo(new BigDecimal(6)) <= 0);
        assertMoney(new BigDecimal("80.00").subtract(taken).setScale(2).toPlainString(), order.finalPayMoney);
    }

    private void calculate() {
        // The allow-all set-up is repeated before every run, including the second run on the same
        // order.
        order.reduceSet.initAllowAll();
        engine.calculate(order);
    }

    private ReduceLog logOf(String refId) {
        // Returns the first log with this id and fails the test if there is none.
        return order.logs.stream().filter(l -> refId.equals(l.refId)).findFirst().orElseThrow(AssertionError::new);
    }

    private ReduceLog logOfType(String type) {
        return order.logs.stream().filter(l -> type.equals(l.type)).findFirst().orElseThrow(AssertionError::new);
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "5.00" matches 5 or 5.0000.
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    private static OrderItem item(String id, String commodityId, String price, int count) {
        OrderItem item = new OrderItem();
        item.id = id;
        item.commodityId = commodityId;
        item.orignalPrice = new BigDecimal(price);
        item.count = new BigDecimal(count);
        return item;
    }

    /**
     * Every test activity is store-owned and covers the whole order; only its reduce type and rule
     * vary.
     */
    private static ShopActivity activity(String id, String reduceType, String rule) {
        ShopActivity activity = new ShopActivity();
        activity.id = id;
        activity.ownType = "药店";
        activity.gtype = "订单-全部";
        activity.mtype = "整单活动";
        activity.reduceType = reduceType;
        activity.reduceRule = rule;
        return activity;
    }

    private static UserCoupon coupon(String id, String rule) {
        UserCoupon coupon = new UserCoupon();
        coupon.id = id;
        coupon.ownType = "药店";
        coupon.gtype = "订单-全部";
        coupon.reduceType = "固定金额优惠";
        coupon.reduceRule = rule;
        return coupon;
    }

    /**
     * unitScore points are worth unitYuan yuan; for example, score(1000, 100, "1") is worth 10
     * yuan.
     */
    private static UserScore score(int total, int unitScore, String unitYuan) {
        UserScore score = new UserScore();
        score.totalScore = total;
        score.unitScore = unitScore;
        score.unitYuan = new BigDecimal(unitYuan);
        return score;
    }
}
