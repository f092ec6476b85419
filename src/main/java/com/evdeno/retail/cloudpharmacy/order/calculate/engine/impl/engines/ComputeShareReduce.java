/*
 * Spreads a discount, or a number of used points, over order items. Each public method builds a
 * change check from the source ReduceLog and the items, changes the items, and then commits the
 * check. Money is split in one of three ways: recursively by each item's share of the total,
 * entirely onto one item, or in a single proportional pass whose remainder goes to the first item.
 * Points follow the single-pass scheme with half-up rounding.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.OrderUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 处理优惠价的分摊
 */
public class ComputeShareReduce {


    public void sharePartCommoditiesReduceMoney(ReduceLog source, List<OrderItem> items, BigDecimal reduceMoney) {

        // The check is created before any item changes and committed only after them, so anything
        // it takes at construction reflects the amounts before the split.
        TotalMoneyChangeCheck totalMoneyChangeCheck = new TotalMoneyChangeCheck(source, items);

        adjustPartCommoditiesPrice(items, reduceMoney);

        totalMoneyChangeCheck.commit();
    }


    /**
     * Each call handles one item, the first with a positive count after sorting. It then recurses
     * on the items after it with the reduction that is left, so rounding left over at each step is
     * passed down. Example: with totals 60 and 40 and a reduction of 20, the first item takes
     * 20×60/100 = 12 and ends at 48. The call on [40] with 8 then takes 8×40/40 = 8 and ends at
     * 32.
     */
    private void adjustPartCommoditiesPrice(List<OrderItem> orderItems, BigDecimal reduceMoney) {
        if (orderItems == null || orderItems.size() < 1) {
            return;
        }

        //优惠价格
        if (reduceMoney == null || reduceMoney.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        //按商品总价排序，优先调整大金额的，避免小金额调整完后 分摊不下去，或者分下去都是负数
        //总价
        BigDecimal totalMoney = calcTotalMoney(orderItems);
        //总价不大于0，不拆分价格，不做调整
        if (totalMoney.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }


        // Caps the reduction at the items' combined total, so reducing 150 from items summing to
        // 100 splits only 100.
        if (totalMoney.compareTo(reduceMoney) < 0) {
            reduceMoney = totalMoney;
        }

        //降序排列，优先给单价高的 分优惠款
        OrderUtils.orderListByDesc(orderItems);

        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem item = orderItems.get(i);
            //没有数量的商品，跳过
            if (AmountCalcUtils.isNullOrLessOrEqualZero(item.count)) {
                continue;
            }

            BigDecimal shareReduceMoney = MoneyUtils.divide(MoneyUtils.multiply(reduceMoney, item.totalMoney), totalMoney);

            //如果剩余分摊款>剩余商品总价，超出部分由当前商品承担
            BigDecimal leftReduceMoney = MoneyUtils.subtract(reduceMoney, shareReduceMoney);
            //计算剩余商品总价
            List<OrderItem> subList = subList(orderItems, i + 1);
            // If the reduction still to split exceeds what the later items hold, the current item
            // absorbs the excess. Example: 8 left against 5 remaining means this item takes 3
            // more.
            BigDecimal leftTotalMoney = calcTotalMoney(subList);
            if (leftReduceMoney.compareTo(leftTotalMoney) > 0) {
                shareReduceMoney = MoneyUtils.plus(shareReduceMoney, MoneyUtils.subtract(leftReduceMoney, leftTotalMoney));
            }

            item.totalMoney = MoneyUtils.subtract(item.totalMoney, shareReduceMoney);
            item.salePrice = MoneyUtils.divide(item.totalMoney, item.count);

            // Zero-count items before index i are left untouched and are not part of the
            // recursion.
            adjustPartCommoditiesPrice(subList, MoneyUtils.subtract(reduceMoney, shareReduceMoney));
            break;
        }
    }

    private BigDecimal calcTotalMoney(List<OrderItem> orderItems) {
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (OrderItem orderItem : orderItems) {
            totalMoney = MoneyUtils.plus(totalMoney, orderItem.totalMoney);
        }
        return totalMoney;
    }

    private List<OrderItem> subList(List<OrderItem> orderItems, int fromIndex) {
        List<OrderItem> subItems = new LinkedList<>();
        for (int j = fromIndex; j < orderItems.size(); j++) {
            subItems.add(orderItems.get(j));
        }
        return subItems;
    }

    /**
     * <h2>单品降价</h2>
     * 单品 = 单个商品
     */
    public void shareSingleCommodityReduceMoney(ReduceLog source, OrderItem target, BigDecimal reduce) {
        TotalMoneyChangeCheck check = new TotalMoneyChangeCheck(source, target);

        adjustSingleCommodityPrice(target, reduce);

        check.commit();
    }

    /**
     * Takes the whole amount off the line total and derives the unit price from it, with no cap.
     * Example: 30 for 3 units less 6 gives 24 and a salePrice of 8.
     */
    private void adjustSingleCommodityPrice(OrderItem target, BigDecimal reduceMoney) {
        target.totalMoney = MoneyUtils.subtract(target.totalMoney, reduceMoney);
        target.salePrice = MoneyUtils.divide(target.totalMoney, target.count);
    }


    public void shareReduceMoney(ReduceLog source, BigDecimal reduce, List<OrderItem> items) {

        TotalMoneyChangeCheck totalMoneyChangeCheck = new TotalMoneyChangeCheck(source, items);

        ratioReduceMoney(reduce, items);

        totalMoneyChangeCheck.commit();
    }

    public void shareUsedScore(ReduceLog source, Integer reduceAmount, List<OrderItem> items) {
        UsedScoreChangeCheck check = new UsedScoreChangeCheck(source, items);

        ratioUsedScore(reduceAmount, items);

        check.commit();
    }

    /**
     * desc 按照金额比例分摊优惠
     *
     * @param reduceMoney 优惠总金额
     * @param items       商品总列表
     */
    private void ratioReduceMoney(BigDecimal reduceMoney, List<OrderItem> items) {
        // An empty list, or a null, zero or negative reduction, leaves every item unchanged.
        if (items.size() < 1 || reduceMoney == null || reduceMoney.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        // Sorting works on this copy, so the caller's list is not the one passed to
        // orderListByDesc.
        List<OrderItem> orderItems = new LinkedList<>(items);
        //计算总额
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (OrderItem item : items) {
            totalMoney = MoneyUtils.plus(totalMoney, item.totalMoney);
        }

        //降序排列，优先给单价高的 分优惠款
        OrderUtils.orderListByDesc(orderItems);

        BigDecimal hasSplit = BigDecimal.ZERO;

        //按 商品总金额占比 平摊立即优惠，得出的只是一个基础分摊款，具体分摊得适当调整
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItem = orderItems.get(i);

            // The ratio is rounded up to four places and the product is rounded up. Example: a
            // reduction of 10 on totals 70 and 30 gives ratios 0.7000 and 0.3000, so the shares
            // are 7 and 3.
            BigDecimal shareReduceMoney = MoneyUtils.multiplyUp(reduceMoney, MoneyUtils.divideUp(orderItem.totalMoney, totalMoney, 4));

            //计算出的分摊款=0，因为反复除会导致精度丢失，地板除到0 的，为了避开精度影响，用剩下的钱 给商品分摊下来
            if (shareReduceMoney.compareTo(BigDecimal.ZERO) <= 0) {
                // A share that rounds to zero takes all of the still-unsplit reduction, and the
                // cap by the item's total below keeps it within what the item holds.
                shareReduceMoney = MoneyUtils.subtract(reduceMoney, hasSplit);
                //还是<=0，说明前面分摊已经把优惠款分完了。
                if (shareReduceMoney.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            }

            //已分摊款加上本次分摊不能超过优惠总额
            if (MoneyUtils.plus(hasSplit, shareReduceMoney).compareTo(reduceMoney) > 0) {
                // Rounding up can overshoot, so the share is trimmed to what remains unsplit.
                shareReduceMoney = MoneyUtils.subtract(reduceMoney, hasSplit);
            }

            //优惠款大于商品总价，以商品总价为准
            if (orderItem.totalMoney.compareTo(shareReduceMoney) < 0) {
                shareReduceMoney = orderItem.totalMoney;
            }

            orderItem.totalMoney = MoneyUtils.subtract(orderItem.totalMoney, shareReduceMoney);
            hasSplit = MoneyUtils.plus(hasSplit, shareReduceMoney);
        }

        //分完处理
        if (reduceMoney.compareTo(hasSplit) > 0) {
            //剩余差价
            BigDecimal left = MoneyUtils.subtract(reduceMoney, hasSplit);
            //差价放入第一个商品
            if (orderItems.size() > 0) {
                // Items capped at their own total leave part of the reduction unsplit. All of it
                // goes to the first item in sorted order, without the item-total cap used in the
                // loop.
                OrderItem orderItem = orderItems.get(0);
                orderItem.totalMoney = MoneyUtils.subtract(orderItem.totalMoney, left);
            }
        }
    }

    private void ratioUsedScore(Integer usedScore, List<OrderItem> items) {
        if (items.size() < 1 || usedScore == null || usedScore <= 0) {
            return;
        }

        List<OrderItem> orderItems = new LinkedList<>(items);
        //计算总额
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (OrderItem item : items) {
            totalMoney = MoneyUtils.plus(totalMoney, item.totalMoney);
        }

        //降序排列，优先给单价高的 分积分
        OrderUtils.orderListByDesc(orderItems);

        int hasSplit = 0;

        //按 商品总金额占比 平摊积分
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItem = orderItems.get(i);

            // Gives the item points in proportion to its total, rounded half up to a whole point.
            // Example: 7 points on totals 50, 30 and 20 give 3.5→4, 2.1→2 and 1.4→1.
            int shareScore = MoneyUtils.multiply(MoneyUtils.divide(orderItem.totalMoney, totalMoney), usedScore).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

            //计算出的分摊积分<=0，用剩下的积分 给商品分摊下来
            if (shareScore <= 0) {
                shareScore = usedScore - hasSplit;
            }

            //已分摊积分加上本次分摊不能超过使用的积分
            if (hasSplit + shareScore > usedScore) {
                // Half-up rounding can overshoot. With 2 points over three equal items, each share
                // rounds to 1, so the third is trimmed to 0 and the loop stops.
                shareScore = usedScore - hasSplit;
            }

            if (shareScore <= 0) {
                break;
            }

            orderItem.usedScore += shareScore;
            hasSplit += shareScore;
        }

        //剩余积分放入第一个商品
        if (usedScore > hasSplit) {
            // Any points the rounded shares did not cover go to the first item in sorted order.
            orderItems.get(0).usedScore += usedScore - hasSplit;
        }
    }
}
