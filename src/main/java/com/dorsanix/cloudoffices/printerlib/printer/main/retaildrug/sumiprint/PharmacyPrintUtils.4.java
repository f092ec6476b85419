package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CommonPaymentTicketResultDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MemberLoginSuccessEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderDetailInfo;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.PayPaymentDetail;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * Builds recharge and repayment tickets, once through the Sunmi printer service and once through a
 * Bluetooth PrinterInstance. Both follow the same layout: merchant, order header, amounts, payment
 * rows, change, member block and footer.
 */
public class PharmacyPrintUtils {

    /**
     * 商米打印充值、还款的详情
     */
    public static void printRechargeOrder(SunmiPrinterService printerService, ICallback callback,
                                          OrderDetailInfo orderDetailInfo,
                                          CommonPaymentTicketResultDTO result,
                                          Bitmap bitmap,
                                          MemberLoginSuccessEntity loginSuccessEntity,
                                          String MERCHANT) {
        // Alignment 1 is used for the merchant header, then alignment 0 for the body rows.
        try {
            printerService.setAlignment(1, null);
            // D2s devices use a smaller base font, and the column widths below are narrower to
            // match (13/20 instead of 20/25).
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22.0F, null);
            } else {
                printerService.setFontSize(24.0F, null);
            }
            printerService.printTextWithFont(MERCHANT + "\n", "", 28.0F, null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);
            // On D2s the order id and time go on separate lines. Elsewhere they share one
            // two-column row of 27 and 20 with the time right-aligned.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.printText("订单号:" + orderDetailInfo.getId() + "\n", null);
                printerService.printText(DateUtil.getCurrentLongTime() + "\n", null);
            } else {
                printerService.printColumnsText(new String[]{"订单号:" + orderDetailInfo.getId(),
                        DateUtil.getCurrentLongTime()}, new int[]{27, 20}, new int[]{0, 2}, null);
            }
            printerService.printText("收银员:" + MERCHANT + "\n", null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            int[] widthArray = {13, 20};
            int[] alignArray = {0, 2};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray = new int[]{20, 25};
                alignArray = new int[]{0, 2};
            }
            // Amounts are divided by 100 before printing, so a stored 2550 prints as 25.5,
            // formatted by ArithUtils.div. Type "3" selects the 还款 label and every other value
            // selects 充值. A null type throws and ends the ticket.
            printerService.printColumnsText(orderDetailInfo.getOrdersToType().equals("3") ? new String[]{"还款金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))} : new String[]{"充值金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))}, widthArray, alignArray, null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
            printerService.printColumnsText(new String[]{"实付金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPaymentContext().getTotalPayMoney(), new BigDecimal("100"))}, widthArray, alignArray, null);
            int[] widthArray2 = {20, 13};
            int[] alignArgs = {2, 2};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray2 = new int[]{25, 20};
                alignArgs = new int[]{2, 2};
            }
            // When change is positive, the ticket shows the tendered cash rather than the net
            // amount. If any detail has keep-account id "2", that row prints its pay amount plus
            // the change. For example, 9000 plus 1000 change is passed to Fen2Yuan as 10000. If no
            // detail has id "2", an extra 现金 row carries the change on its own. Either way, the
            // 已找零 row below subtracts the change again.
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                boolean isHasCash = false;
                Iterator<PayPaymentDetail> it = result.getOrderPayment().getDetails().iterator();
                while (it.hasNext()) {
                    // A null keep-account id throws here. The catch below then stops the ticket
                    // after whatever lines were already sent.
                    if (it.next().getKeepAccoutId().equals("2")) {
                        isHasCash = true;
                    }
                }
                if (isHasCash) {
                    for (PayPaymentDetail detail : result.getOrderPayment().getDetails()) {
                        if (detail.getKeepAccoutId().equals("2")) {
                            printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(AmountCalcUtils.plus(detail.getPayAmount(), result.getOrderPayment().getPaymentContext().getChangeMoney()).toPlainString())}, widthArray2, alignArgs, null);
                        } else {
                            printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, widthArray2, alignArgs, null);
                        }
                    }
                } else {
                    for (PayPaymentDetail detail2 : result.getOrderPayment().getDetails()) {
                        printerService.printColumnsText(new String[]{detail2.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail2.getPayAmount().toPlainString())}, widthArray2, alignArgs, null);
                    }
                    printerService.printColumnsText(new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray2, alignArgs, null);
                }
            } else {
                for (PayPaymentDetail detail3 : result.getOrderPayment().getDetails()) {
                    printerService.printColumnsText(new String[]{detail3.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail3.getPayAmount().toPlainString())}, widthArray2, alignArgs, null);
                }
            }
            // The 已找零 row appears only for a positive change amount. A null change skips both this
            // row and the tendered-cash handling above.
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                int[] widthArray3 = {13, 20};
                int[] alignArray3 = {0, 2};
                if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                    widthArray3 = new int[]{20, 25};
                    alignArray3 = new int[]{0, 2};
                }
                printerService.printColumnsText(new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray3, alignArray3, null);
            }
            // The member block, with its own divider, is printed only when the result carries
            // member info.
            if (result.getMemberInfo() != null) {
                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                // Every member field prints its label even when empty, so the member block always
                // has the same five lines.
                if (!TextUtils.isEmpty(result.getMemberInfo().getName())) {
                    printerService.printText("会员姓名:" + result.getMemberInfo().getName() + "\n", null);
                } else {
                    printerService.printText("会员姓名:" + "\n", null);
                }
                // Numbers with at least 11 characters have positions 3 to 6 masked, so 13812345678
                // prints as 138****5678. Empty or shorter numbers print the label alone.
                if (TextUtils.isEmpty(result.getMemberInfo().getPhone()) || result.getMemberInfo().getPhone().length() < 11) {
                    printerService.printText("手机号:" + "\n", null);
                } else {
                    StringBuffer stringBuffer = new StringBuffer(result.getMemberInfo().getPhone());
                    stringBuffer.replace(3, 7, "****");
                    printerService.printText("手机号:" + stringBuffer.toString() + "\n", null);
                }
                if (!TextUtils.isEmpty(result.getMemberInfo().getSysCardId())) {
                    printerService.printText("会员系统卡号:" + result.getMemberInfo().getSysCardId() + "\n", null);
                } else {
                    printerService.printText("会员系统卡号:" + "\n", null);
                }
                if (!TextUtils.isEmpty(result.getMemberInfo().getTxtCardId())) {
                    printerService.printText("会员实体卡号:" + result.getMemberInfo().getTxtCardId() + "\n", null);
                } else {
                    printerService.printText("会员实体卡号:" + "\n", null);
                }
                // A null balance leaves the amount blank instead of failing.
                printerService.printText(new StringBuffer().append("会员卡余额:").append(result.getMemberInfo().getBalance() != null ? MoneyUtil.Fen2Yuan(result.getMemberInfo().getBalance().toPlainString()) : "").append("\n").toString(), null);
            }
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            printFooter(printerService, 2, bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 蓝牙打印充值、还款的详情
     * @return 总是返回 true
     */
    public static boolean printRechargeOrderForBlueTooth80Or110(PrinterInstance printerService, boolean is58mm,
                                                                OrderDetailInfo orderDetailInfo,
                                                                CommonPaymentTicketResultDTO result,
                                                                Bitmap bitmap,
                                                                MemberLoginSuccessEntity loginSuccessEntity,
                                                                String MERCHANT,
                                                                StateCall pharmacyPrint) {
        try {
            // The divider width follows the paper, 580 for 58mm and 800 otherwise.
            int width = is58mm ? 580 : 800;
            printerService.init();
            // Only the wider paper gets a left margin and the extra raw setup bytes. 58mm output
            // starts from the defaults set by init.
            if (!is58mm) {
                printerService.setLeftMargin(40, 0);
                printerService.sendByteData(new byte[]{0x1D, 0x57, 20, 3});
            }
            printerService.setPrinter(13, 1);
            // The merchant name is printed at a larger character multiple, which is reset right
            // after.
            printerService.setCharacterMultiple(1, 1);
            printerService.printText(MERCHANT + "\n");
            printerService.setCharacterMultiple(0, 0);
            printerService.printText("\n");
            printerService.setPrinter(13, 0);
            // Bluetooth output has no alignment array, so columns are laid out by width alone
            // through the local printColumnsText.
            printColumnsText(printerService, new String[]{"订单号:" + orderDetailInfo.getId(),
                    DateUtil.getCurrentLongTime()}, new int[]{27, 20});
            printerService.setPrinter(13, 0);
            printerService.printText("收银员:" + MERCHANT + "\n");
            printerService.sendByteData(BytesUtil.initLine1(width, 1));
            int[] widthArray = {13, 20};
            // Column widths here follow the host device check, not is58mm, so paper size does not
            // change them.
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray = new int[]{20, 25};
            }
            printColumnsText(printerService, orderDetailInfo.getOrdersToType().equals("3") ? new String[]{"还款金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))} : new String[]{"充值金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))}, widthArray);
            printerService.sendByteData(BytesUtil.initLine1(width, 0));
            printerService.setPrinter(13, 0);
            printColumnsText(printerService, new String[]{"实付金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPaymentContext().getTotalPayMoney(), new BigDecimal("100"))}, widthArray);
            int[] widthArray2 = {20, 13};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray2 = new int[]{25, 20};
            }
            // Same tendered-cash rule as the Sunmi path: a detail with keep-account id "2" prints
            // its pay amount plus the change, otherwise a separate 现金 row shows the change.
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                boolean isHasCash = false;
                Iterator<PayPaymentDetail> it = result.getOrderPayment().getDetails().iterator();
                while (it.hasNext()) {
                    if (it.next().getKeepAccoutId().equals("2")) {
                        isHasCash = true;
                    }
                }
                if (isHasCash) {
                    for (PayPaymentDetail detail : result.getOrderPayment().getDetails()) {
                        if (detail.getKeepAccoutId().equals("2")) {
                            printColumnsText(printerService, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(AmountCalcUtils.plus(detail.getPayAmount(), result.getOrderPayment().getPaymentContext().getChangeMoney()).toPlainString())}, widthArray2);
                        } else {
                            printColumnsText(printerService, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, widthArray2);
                        }
                    }
                } else {
                    for (PayPaymentDetail detail2 : result.getOrderPayment().getDetails()) {
                        printColumnsText(printerService, new String[]{detail2.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail2.getPayAmount().toPlainString())}, widthArray2);
                    }
                    printColumnsText(printerService, new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray2);
                }
            } else {
                for (PayPaymentDetail detail3 : result.getOrderPayment().getDetails()) {
                    printColumnsText(printerService, new String[]{detail3.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail3.getPayAmount().toPlainString())}, widthArray2);
                }
            }
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                int[] widthArray3 = {13, 20};
                if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                    widthArray3 = new int[]{20, 25};
                }
                printColumnsText(printerService, new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray3);
            }
            if (result.getMemberInfo() != null) {
                printerService.sendByteData(BytesUtil.initLine1(width, 0));
                printerService.setPrinter(13, 0);
                if (!TextUtils.isEmpty(result.getMemberInfo().getName())) {
                    printerService.printText("会员姓名:" + result.getMemberInfo().getName() + "\n");
                } else {
                    printerService.printText("会员姓名:" + "\n");
                }
                // Same masking rule: 11 or more characters have positions 3 to 6 replaced with
                // ****, shorter or empty values print an empty field.
                if (TextUtils.isEmpty(result.getMemberInfo().getPhone()) || result.getMemberInfo().getPhone().length() < 11) {
                    printerService.printText("手机号:" + "\n");
                } else {
                    StringBuffer stringBuffer = new StringBuffer(result.getMemberInfo().getPhone());
                    stringBuffer.replace(3, 7, "****");
                    printerService.printText("手机号:" + stringBuffer.toString() + "\n");
                }
                if (!TextUtils.isEmpty(result.getMemberInfo().getSysCardId())) {
                    printerService.printText("会员系统卡号:" + result.getMemberInfo().getSysCardId() + "\n");
                } else {
                    printerService.printText("会员系统卡号:" + "\n");
                }
                if (!TextUtils.isEmpty(result.getMemberInfo().getTxtCardId())) {
                    printerService.printText("会员实体卡号:" + result.getMemberInfo().getTxtCardId() + "\n");
                } else {
                    printerService.printText("会员实体卡号:" + "\n");
                }
                // A null balance prints an empty amount.
                printerService.printText(new StringBuffer().append("会员卡余额:").append(result.getMemberInfo().getBalance() != null ? MoneyUtil.Fen2Yuan(result.getMemberInfo().getBalance().toPlainString()) : "").append("\n").toString());
            }
            printerService.sendByteData(BytesUtil.initLine1(width, 1));
            printerService.setPrinter(13, 0);
            printFooterForBlueTooth80Or110(printerService, is58mm, 2, bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This is reached whether or not printing threw, so true does not mean the ticket was
        // printed.
        return true;
    }

    /**
     * Each column is wrapped by Line at its width, and its wrapped pieces are joined with
     * newlines. Each column is followed by a space, and the row ends with one newline. A column
     * that wraps pushes the next column onto its last piece. colsWidthArr needs at least as many
     * entries as colsTextArr, and a null text array prints nothing.
     */
    private static void printColumnsText(PrinterInstance printerService, String[] colsTextArr, int[] colsWidthArr) {
        if (colsTextArr == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        int j;
        for (int i = 0; i < colsTextArr.length; i++) {
            Line line = new Line(colsWidthArr[i], colsTextArr[i]);
            ArrayList<CellLine> allLine = line.getAllLine();
            for (j = 0; j < allLine.size(); j++) {
                builder.append(allLine.get(j));
                if (j < allLine.size() - 1) {
                    builder.append("\n");
                }
            }
            builder.append(" ");
        }
        printerService.printText(builder.append("\n").toString());
    }

}
