package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.List;

public class PharmacyPrintUtils {

    //退货单
    public static void printRefundOrder(SunmiPrinterService printerService, RefundTicketResponse bean, Bitmap logoBitmap, String userName) {
        // Every step runs inside one try, so the first failure stops the ticket partway and is
        // only logged below. Lines already sent stay printed. Causes include a null original order
        // or a non-numeric amount string.
        try {
            /*0为78mm 1为58mm*/
            int printerPaper = printerService.getPrinterPaper();
            //云门店退货单（标题）
            printerService.setAlignment(1, null);
            // userName is printed both as the title and as the cashier.
            printerService.printTextWithFont(userName + "\n", "", 28, null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            //云门店退货单信息.如果是58mm的打印纸,则字体字号要小点
            if (1 == printerPaper) {
                printerService.setFontSize(22, null);
            } else {
                printerService.setFontSize(24, null);
            }
            // The original order is not null-checked. If it is null, the ticket ends after the
            // title.
            RefundTicketResponse.OrignalOrdersBean orignalOrders = bean.getOrignalOrders();
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);
            printerService.printText("原订单号:" + orignalOrders.getId() + "\n", null);
            printerService.printText("下单时间:" + DateUtil.toDateTimeString(orignalOrders.getUpdateTime()) + "\n", null);
            printerService.printText("收银员:" + userName + "\n", null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);

            int width[];
            int align[];
            String text[];
            // Every column set in this method adds up to 33 units on 58mm paper and 45 on 78mm.
            // Keep those totals when changing widths. The first column of width 1 holds the row
            // number.
            if (1 == printerPaper) {
                text = new String[]{"", "退货商品","退货数量", "成交价", "小计"};
                width = new int[]{1, 10, 10, 6, 6};
                align = new int[]{0, 0, 0, 0, 2};
            } else {
                text = new String[]{"", "退货商品","退货数量", "成交价", "小计"};
                width = new int[]{1, 14, 14, 8, 8};
                align = new int[]{0, 0, 0, 0, 2};
            }
            printerService.printColumnsText(text, width, align, null);

            // Item rows use their own widths rather than the header's, so the cells line up only
            // roughly under the header labels.
            if (1 == printerPaper) {
                width = new int[]{1, 13, 5, 7, 7};
                align = new int[]{0, 0, 0, 2, 2};
            } else {
                width = new int[]{1, 20, 8, 8, 8};
                align = new int[]{0, 0, 1, 1, 2};
            }
            int i = 1;
            BigDecimal refundTotalNum = new BigDecimal("0");
            List<RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean> ordersDetailList = orignalOrders.getOrdersDetailList();
            List<RefundTicketResponse.RefundDetailsBeanX> refundDetailsList = bean.getRefundDetails();
            // Each order line takes the refund values from the first refund detail with the same
            // commodity id. A non-gift line takes any match. A gift line (isReward 1) takes only a
            // match whose refund price is the string "0". This keeps a gift and a paid line of the
            // same commodity apart. These values are written back into the response beans.
            if (ordersDetailList != null && ordersDetailList.size() > 0) {
                for (RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean orderDetail : ordersDetailList) {
                    if (refundDetailsList != null && refundDetailsList.size() > 0) {
                        for (RefundTicketResponse.RefundDetailsBeanX refundDetail : refundDetailsList) {
                            if (TextUtils.equals(refundDetail.getCommodityId(), orderDetail.getGoodsId())) {
                                if (orderDetail.getIsReward() == 0) {
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    orderDetail.setRefundPrice(refundDetail.getRefundPrice());
                                    orderDetail.setRefundAmount(refundDetail.getRefundAmount());
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    break;
                                } else if (TextUtils.equals("0", refundDetail.getRefundPrice())) {
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    orderDetail.setRefundPrice(refundDetail.getRefundPrice());
                                    orderDetail.setRefundAmount(refundDetail.getRefundAmount());
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    break;
                                }
                            }
                        }
                    }

                    // A line gets only one tag, checked in this order: split, then bargain, then
                    // member price. A split line shows the small unit. All other lines show the
                    // big unit. The gift tag follows the type tag.
                    if (orderDetail.getIsSplitMedicine() == 1) {
                        // Prices arrive as whole cents and are shown with two decimals, so "1250"
                        // prints as ￥12.50. A line with no matching refund detail is still printed
                        // with whatever refund values its bean already held.
                        text = new String[]{i++ + "", "(拆)" + (1 == orderDetail.getIsReward() ? "(赠品)" : "") + orderDetail.getGoodsName(),
                                orderDetail.getRefundNum() + orderDetail.getSmallUnit(),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundPrice()), new BigDecimal("100"), 2),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundAmount()), new BigDecimal("100"), 2)};
                   } else if (orderDetail.getIsBargainMedicine() == 1) {
                        text = new String[]{i++ + "",
                                "(特价)" + (1 == orderDetail.getIsReward() ? "(赠品)" : "") + orderDetail.getGoodsName(),
                                orderDetail.getRefundNum() + orderDetail.getBigUnit(),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundPrice()), new BigDecimal("100"), 2),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundAmount()), new BigDecimal("100"), 2)};
                    } else if (orderDetail.getUseVipPrice() == 1) {
                        text = new String[]{i++ + "",
                                "(会员)" + (1 == orderDetail.getIsReward() ? "(赠品)" : "") + orderDetail.getGoodsName(),
                                orderDetail.getRefundNum() + orderDetail.getBigUnit(),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundPrice()), new BigDecimal("100"), 2),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundAmount()), new BigDecimal("100"), 2)};
                    } else {
                        //普通
                        text = new String[]{i++ + "",
                                (1 == orderDetail.getIsReward() ? "(赠品)" : "") + orderDetail.getGoodsName(),
                                orderDetail.getRefundNum() + orderDetail.getBigUnit(),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundPrice()), new BigDecimal("100"), 2),
                                "￥" + ArithUtils.div(new BigDecimal(orderDetail.getRefundAmount()), new BigDecimal("100"), 2)};
                    }

                    // The total adds raw quantities across all lines, gifts included, regardless
                    // of unit. For example, 2 boxes plus 5 split pieces gives 7.
                    refundTotalNum = AmountCalcUtils.plus(refundTotalNum, new BigDecimal(orderDetail.getRefundNum()));
                    printerService.printColumnsText(text, width, align, null);
                    //打印退货
                    printRefundDrugDetail(printerService, orderDetail);
                }

            }
            printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
            if (1 == printerPaper) {
                width = new int[]{13, 20};
                align = new int[]{0, 2};
            } else {
                width = new int[]{20, 25};
                align = new int[]{0, 2};
            }
            //退货总数
            text = new String[]{"退货总数:", refundTotalNum.toPlainString()};
            printerService.printColumnsText(text, width, align, null);

            //退款金额
            RefundTicketResponse.RefundRecordBean refundRecord = bean.getRefundRecord();
            // Both amounts below come from the same refund amount, so the "应退" and "实退" values
            // always match. Both are skipped when there is no refund record.
            if (refundRecord != null) {
                text = new String[]{"应退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printerService.printColumnsText(text, width, align, null);

                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                text = new String[]{"实退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printerService.printColumnsText(text, width, align, null);

                // Deduction points print only when present and AmountCalcUtils.compareThanZero
                // accepts them.
                if (!TextUtils.isEmpty(refundRecord.getRefundDeductionScore()) && AmountCalcUtils.compareThanZero(refundRecord.getRefundDeductionScore())) {
                    text = new String[]{"退还抵扣积分:", refundRecord.getRefundDeductionScore()};
                    printerService.printColumnsText(text, width, align, null);
                }
            }

            //退款方式
            RefundTicketResponse.RefundPaymentBean refundPayment = bean.getRefundPayment();
            if (refundPayment != null) {
                List<RefundTicketResponse.RefundPaymentBean.RefundDetailsBean> refundDetailsBeanList = refundPayment.getRefundDetails();
                if (refundDetailsBeanList != null && refundDetailsBeanList.size() > 0) {
                    if (1 == printerPaper) {
                        width = new int[]{20, 13};
                        align = new int[]{2, 2};
                    } else {
                        width = new int[]{25, 20};
                        align = new int[]{2, 2};
                    }
                    for (RefundTicketResponse.RefundPaymentBean.RefundDetailsBean refundDetailsBean : refundDetailsBeanList) {
                        // Each payment method prints its refunded share as a negative value, so
                        // 3000 cents prints as ￥-30.00.
                        text = new String[]{refundDetailsBean.getKeepAccountName(), "￥-" + ArithUtils.div(new BigDecimal(refundDetailsBean.getRefundAmount()), new BigDecimal("100"),2)};
                        printerService.printColumnsText(text, width, align, null);
                    }
                }
            }

            //会员信息
            RefundTicketResponse.MemberInfoBean memberInfoBean = bean.getMemberInfo();
            if (memberInfoBean != null) {
                printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
                // Missing member fields still print their label with an empty value. The points
                // balance is the exception and is omitted entirely.
                if (!TextUtils.isEmpty(memberInfoBean.getName())) {
                    printerService.printText("会员姓名:" + memberInfoBean.getName() + "\n", null);
                } else {
                    printerService.printText("会员姓名:" + "\n", null);
                }
                // Numbers of at least 11 characters have positions 3 to 6 replaced by ****, so an
                // 11-digit number keeps its first three and last four digits. Shorter numbers
                // print only the label.
                if (!TextUtils.isEmpty(memberInfoBean.getPhone()) && memberInfoBean.getPhone().length() >= 11) {
                    StringBuffer str = new StringBuffer(memberInfoBean.getPhone());
                    printerService.printText("手机号:" + str.replace(3, 7, "****") + "\n", null);
                } else {
                    printerService.printText("手机号:" + "\n", null);
                }
                if (!TextUtils.isEmpty(memberInfoBean.getSysCardId())) {
                    printerService.printText("会员系统卡号:" + memberInfoBean.getSysCardId() + "\n", null);
                } else {
                    printerService.printText("会员系统卡号:" + "\n", null);
                }
                if (!TextUtils.isEmpty(memberInfoBean.getTxtCardId())) {
                    printerService.printText("会员实体卡号:" + memberInfoBean.getTxtCardId() + "\n", null);
                } else {
                    printerService.printText("会员实体卡号:" + "\n", null);
                }
                if (!TextUtils.isEmpty(memberInfoBean.getBalance())) {
                    // The balance is stored in cents, like the amounts above.
                    printerService.printText("会员卡余额:" + ArithUtils.div(new BigDecimal(memberInfoBean.getBalance()),new BigDecimal("100"),2) + "\n", null);
                } else {
                    printerService.printText("会员卡余额:" + "\n", null);
                }
                if (!TextUtils.isEmpty(memberInfoBean.getMemberScore())) {
                    printerService.printText("会员积分余额:" + memberInfoBean.getMemberScore() + "\n", null);
                }
            }

            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            printFooter(printerService, 3, logoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
