package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CalculateReduceLog;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.MoneyCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CatalogReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ReduceStaticUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PharmacyPrintUtils {
    /**
     * Prints a pending order ticket on an 80mm / 110mm printer.
     */
    public static boolean printPendingOrderForBlueTooth80Or110(PrinterInstance sunPrinter, boolean isBlueTooth, OrderPaymentTicketResultBean reportBean,
                                                               Bitmap footerPrint, List<Bitmap> medicalInsuranceBitmap, String pharmacistName, StateCall stateCall) {
        int[] widths = null;
        String[] columnsText = null;
        try {
            sunPrinter.init();
            // Left margin and the raw command are sent only over non-Bluetooth connections.
            if (!isBlueTooth) {
                sunPrinter.setLeftMargin(40, 0);
                sunPrinter.sendByteData(new byte[]{0x1D, 0X57, 20, 3});
            }
            sunPrinter.setPrinter(13, 1);
            sunPrinter.setCharacterMultiple(1, 1);
            // A medical insurance ticket replaces the pharmacist header with a fixed title and
            // ends with a paper cut instead of the footer.
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                sunPrinter.printText("医保刷卡小票\n");
            } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                sunPrinter.printText(pharmacistName + "\n");
            }
            sunPrinter.setCharacterMultiple(0, 0);
            sunPrinter.printText("\n");

            sunPrinter.setPrinter(13, 0);
            // D2s printers print the header fields as plain text lines. Other printers lay them
            // out with printColumnsText.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    if (!TextUtils.isEmpty(reportBean.getMedicalInsuranceName()) && !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) {
                        sunPrinter.printText("国家机构名称:" + reportBean.getMedicalInsuranceName() + "\n");
                        sunPrinter.printText("国家机构代码:" + reportBean.getMedicalInsuranceCode() + "\n");
                    } else {
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(reportBean.getMedicalInsuranceName())) {
                            sunPrinter.printText("国家机构名称:" + reportBean.getMedicalInsuranceName() + "\n");
                        }
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) {
                            sunPrinter.printText("国家机构代码:" + reportBean.getMedicalInsuranceCode() + "\n");
                        }
                    }

                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) {
                        sunPrinter.printText("国家药师姓名:" + reportBean.getOrders().getMedicineInsurePharmacistName() + "\n");
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) {
                        sunPrinter.printText("国家药师代码:" + reportBean.getOrders().getMedicineInsurePharmacistSn() + "\n");
                    }

                    if ((SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getMedicalInsuranceName())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    (!TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())))) {
                        // One blank line follows the institution and pharmacist block, but only if
                        // at least one of its lines could have printed.
                        sunPrinter.printText("\n");
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.printText("订单号:" + reportBean.getOrders().getId() + "\n");
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.printText(DateUtil.toDateTimeString(reportBean.getOrders().getPaymentTime()) + "\n");
                }
            } else {
                // Institution and pharmacist lines use a single 45-wide column.
                widths = new int[]{45};
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    if (!TextUtils.isEmpty(reportBean.getMedicalInsuranceName()) && !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) {
                        columnsText = new String[1];
                        columnsText[0] = "国家机构名称:" + reportBean.getMedicalInsuranceName();
                        printColumnsText(sunPrinter, columnsText, widths);

                        columnsText = new String[1];
                        columnsText[0] = "国家机构代码:" + reportBean.getMedicalInsuranceCode();
                        printColumnsText(sunPrinter, columnsText, widths);
                    } else {
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(reportBean.getMedicalInsuranceName())) {
                            columnsText = new String[1];
                            columnsText[0] = "国家机构名称:" + reportBean.getMedicalInsuranceName();
                            printColumnsText(sunPrinter, columnsText, widths);
                        }
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) {
                            columnsText = new String[1];
                            columnsText[0] = "国家机构代码:" + reportBean.getMedicalInsuranceCode();
                            printColumnsText(sunPrinter, columnsText, widths);
                        }
                    }

                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) {
                        columnsText = new String[1];
                        columnsText[0] = "国家药师姓名:" + reportBean.getOrders().getMedicineInsurePharmacistName();
                        printColumnsText(sunPrinter, columnsText, widths);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                            !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) {
                        columnsText = new String[1];
                        columnsText[0] = "国家药师代码:" + reportBean.getOrders().getMedicineInsurePharmacistSn();
                        printColumnsText(sunPrinter, columnsText, widths);
                    }

                    if ((SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(reportBean.getMedicalInsuranceName())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    !TextUtils.isEmpty(reportBean.getMedicalInsuranceCode())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn())) ||
                            (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistName()) &&
                                    !TextUtils.isEmpty(reportBean.getOrders().getMedicineInsurePharmacistSn()))) {
                        sunPrinter.printText("\n");
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Order number and payment time share one row. If either is switched off, its
                    // cell is left empty so the other keeps its position.
                    widths = new int[]{27, 20};
                    columnsText = new String[]{"订单号:" + reportBean.getOrders().getId(), DateUtil.toDateTimeString(reportBean.getOrders().getPaymentTime())};
                    printColumnsText(sunPrinter, columnsText, widths);
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                        widths = new int[]{27, 20};
                        columnsText = new String[]{"订单号:" + reportBean.getOrders().getId(), ""};
                        printColumnsText(sunPrinter, columnsText, widths);
                    } else {
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                            widths = new int[]{27, 20};
                            columnsText = new String[]{"", DateUtil.toDateTimeString(reportBean.getOrders().getPaymentTime())};
                            printColumnsText(sunPrinter, columnsText, widths);
                        }
                    }
                }
            }


            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                sunPrinter.printText("收银员:" + pharmacistName + "\n");
            }
            sunPrinter.setPrinter(13, 1);
            // The divider length depends on the connection type. The same 580/800 choice is
            // repeated for every divider below and must stay consistent.
            sunPrinter.sendByteData(BytesUtil.initLine1(isBlueTooth ? 580 : 800, 1));
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                printMedicalInsuranceForBlueTooth80Or110(sunPrinter, isBlueTooth, medicalInsuranceBitmap);
            }
            sunPrinter.setPrinter(13, 0);
            List<String> widthList = new ArrayList<String>();
            List<Integer> wList = new ArrayList<Integer>();

            // The empty first header is the serial-number column. Headers and every detail row
            // must add columns in the same order under the same keys and defaults, or values shift
            // under the wrong heading.
            widthList.add("");
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                widthList.add("药品通用名");
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                widthList.add("数量");
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                widthList.add("原价");
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                widthList.add("优惠价");
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                widthList.add("实售价");
            }
            // The subtotal column defaults to hidden, unlike the columns above. The row code adds
            // the subtotal under the same key and default so the counts stay equal.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                widthList.add("小计");
            }

            // column alignments: left for all but the last column, which is right-aligned
            int[] aligns = new int[widthList.size()];
            aligns[0] = 0;
            if (widthList.size() > 1) {
                for (int i = 0; i < widthList.size() - 2; i++) {
                    aligns[i + 1] = 0;
                }
                aligns[aligns.length - 1] = 2;
            }
            wList.add(1);
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Column widths on the D2s printer share 32 units. The optional columns each
                    // get `calculate` units and the name column takes what is left. With 7
                    // headers, calculate is 4 and the name gets 32 - 5*4 = 12. With 5 headers,
                    // calculate is 6 and the name gets 32 - 3*6 = 14.
                    int calculate = widthList.size() == 7 ? 4 : (widthList.size()) == 6 ? 6 : 6;
                    wList.add(32 - (widthList.size() - 2) * (calculate));
                    for (int k = 2; k < widthList.size(); k++) {
                        // Only with exactly 6 headers are widths keyed on header text length.
                        // Two-character headers get 4 units and three-character headers get 8.
                        // Renaming a header therefore changes the layout.
                        if (calculate == 6 && widthList.size() == 6) {
                            if (widthList.get(k).length() == 2) {
                                wList.add(calculate - 2);
                            } else {
                                if (widthList.get(k).length() == 3) {
                                    wList.add(calculate + 2);
                                } else {
                                    wList.add(calculate);
                                }
                            }
                        } else {
                            wList.add(calculate);
                        }
                    }
                } else {
                    // When the name column is hidden, every column after the serial one gets an
                    // equal integer share. For example, 5 headers give 32 / 5 = 6 units each.
                    for (int i = 0; i < widthList.size() - 1; i++) {
                        wList.add(32 / widthList.size());
                    }
                }
            } else {
                // The list is rebuilt from scratch with the leading 1-unit serial column, so the
                // widths match the header list one to one.
                wList = new ArrayList<Integer>();
                wList.add(1);
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Other printers share 44 units. With 7 headers, calculate is 6 and the name
                    // gets 44 - 5*6 = 14. With 6 headers it is 7 and 16. Otherwise it is 8, so 5
                    // headers give 44 - 3*8 = 20.
                    int calculate = widthList.size() == 7 ? 6 : (widthList.size()) == 6 ? 7 : 8;
                    wList.add(44 - (widthList.size() - 2) * (calculate));
                    for (int k = 2; k < widthList.size(); k++) {
                        wList.add(calculate);
                    }
                } else {
                    for (int i = 0; i < widthList.size() - 1; i++) {
                        wList.add(44 / widthList.size());
                    }
                }
            }
            widths = new int[wList.size()];
            for (int j = 0; j < wList.size(); j++) {
                widths[j] = wList.get(j);
            }

            columnsText = widthList.toArray(new String[widthList.size()]);
            printColumnsText(sunPrinter, columnsText, widths);


            int snNo = 1;
            BigDecimal orderTotalCount = BigDecimal.ZERO;
            for (OrdersDetail detail : reportBean.getOrdersDetails()) {
                List<String> contentList = new ArrayList<String>();
                contentList.add(snNo++ + "");
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // The name prefix follows a fixed precedence: split, then bargain, then
                    // member. Only one of these is shown, and the gift marker comes after it.
                    if (detail.getIsSplitMedicine() == 1) {
                        contentList.add("(拆)" + ((1 == detail.getIsReward()) ? "(赠品)" : "") + detail.getGoodsName());
                    } else if (detail.getIsBargainMedicine() == 1) {
                        contentList.add("(特价)" + ((1 == detail.getIsReward()) ? "(赠品)" : "") + detail.getGoodsName());
                    } else if (detail.getUseVipPrice() == 1) {
                        contentList.add("(会员)" + ((1 == detail.getIsReward()) ? "(赠品)" : "") + detail.getGoodsName());
                    } else {
                        contentList.add(((1 == detail.getIsReward()) ? "(赠品)" : "") + detail.getGoodsName());
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Only split items are counted in the small unit. Every other item uses the
                    // big unit.
                    if (detail.getIsSplitMedicine() == 1) {
                        contentList.add(detail.getGoodsNum().toPlainString() + detail.getSmallUnit());
                    } else if (detail.getIsBargainMedicine() == 1) {
                        contentList.add(detail.getGoodsNum().toPlainString() + detail.getBigUnit());
                    } else if (detail.getUseVipPrice() == 1) {
                        contentList.add(detail.getGoodsNum().toPlainString() + detail.getBigUnit());
                    } else {
                        contentList.add(detail.getGoodsNum().toPlainString() + detail.getBigUnit());
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Prices are held in fen and printed in yuan.
                    contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getOriginalPrice().toPlainString()));
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                    if (detail.getIsBargainMedicine() == 1) {
                        contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getOriginalPrice().toPlainString()));
                    } else {
                        // For non-bargain items the unit price falls back from modify price to
                        // member price to original price. Bargain items always show the original
                        // price.
                        BigDecimal uniValue = detail.getModifyPrice() == null ? detail.getMemberPrice() == null ?
                                detail.getOriginalPrice() : detail.getMemberPrice() : detail.getModifyPrice();
                        contentList.add(MoneyCalcUtils.Fen2Yuan(uniValue.toPlainString()));
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getDiscountPrice().toPlainString()));
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    // The subtotal is original price times quantity, both in fen, before any
                    // discount.
                    contentList.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(
                            detail.getOriginalPrice().toPlainString(), detail.getGoodsNum().toPlainString())));
                }
                // The item count sums quantities, not lines, whatever the display settings.
                // BigDecimal keeps fractional split quantities exact, for example 0.5 + 2 = 2.5.
                orderTotalCount = AmountCalcUtils.plus(orderTotalCount, detail.getGoodsNum());
                columnsText = contentList.toArray(new String[contentList.size()]);
                printColumnsText(sunPrinter, columnsText, widths);

                // Per-item detail lines follow directly under each item row.
                printPendingDrugDetailForBlueTooth80Or110(sunPrinter, isBlueTooth, detail, null);
            }


            sunPrinter.sendByteData(BytesUtil.initLine1(isBlueTooth ? 580 : 800, 0));
            int[] alignOrder = null;
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                // Summary rows are label/value pairs. D2s printers use the narrower pair.
                alignOrder = new int[]{13, 20};
            } else {
                alignOrder = new int[]{20, 25};
            }

            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printColumnsText(sunPrinter, new String[]{"商品总数:", orderTotalCount.toPlainString()}, alignOrder);
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printColumnsText(sunPrinter, new String[]{"订单总额:",
                        "￥" + MoneyUtil.Fen2Yuan(reportBean.getOrders().getTotalPrice().toPlainString())}, alignOrder);
            }

            //总优惠
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                printColumnsText(sunPrinter, new String[]{"总优惠:",
                        "-￥" + MoneyUtil.Fen2Yuan(reportBean.getOrders().getDiscountPrice().toPlainString())}, alignOrder);
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                //                打印叠加优惠
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    // Reduction rows swap the label and value widths. The pair is restored below
                    // for the receivable line.
                    alignOrder = new int[]{20, 13};
                } else {
                    alignOrder = new int[]{25, 20};
                }

                List<ReduceLog> orderReduceBeans = new ArrayList<>();
                // Order reduce logs are converted and then grouped by catalog, and one row is
                // printed per catalog. Each amount is rounded half-up to two decimals.
                for (CalculateReduceLog calculateReduceLog : reportBean.getReduceLogs()) {
                    orderReduceBeans.add(reduceLogForOrder2Log(calculateReduceLog));
                }
                List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(orderReduceBeans);
                if (catalogReduces != null && catalogReduces.size() > 0) {
                    for (int catalogNo = 0; catalogNo < catalogReduces.size(); catalogNo++) {
                        printColumnsText(sunPrinter, new String[]{catalogReduces.get(catalogNo).catalog + ":",
                                "-￥" + catalogReduces.get(catalogNo).reduceMoney.setScale(2, RoundingMode.HALF_UP)}, alignOrder);
                    }
                }
            }

            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                alignOrder = new int[]{13, 20};
            } else {
                alignOrder = new int[]{20, 25};
            }

            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                // The receivable amount is converted from fen to yuan by dividing by 100.
                printColumnsText(sunPrinter, new String[]{"应收金额:", "￥" +
                        ArithUtils.div(reportBean.getOrders().getActualPrice(), new BigDecimal("100")) + ""}, alignOrder);
            }

            // The member block prints only when the order has both a purchaser id and a purchaser
            // phone. The phone shown comes from the member info, not the order.
            if (!TextUtils.isEmpty(reportBean.getOrders().getPurchaserId()) &&
                    !TextUtils.isEmpty(reportBean.getOrders().getPurchaserPhone())) {

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.sendByteData(BytesUtil.initLine1(isBlueTooth ? 580 : 800, 0));
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (!TextUtils.isEmpty(reportBean.getOrders().getPurchaserName())) {
                        sunPrinter.printText("会员姓名:" + reportBean.getOrders().getPurchaserName() + "\n");
                    } else {
                        sunPrinter.printText("会员姓名:" + "\n");
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (reportBean.getMemberInfo() != null && !TextUtils.isEmpty(reportBean.getMemberInfo().getPhone()) &&
                            reportBean.getMemberInfo().getPhone().length() >= 11) {
                        // The masked phone keeps the first three and last four of eleven digits,
                        // so 12345678901 prints as 123****8901. The length check of at least 11
                        // keeps replace(3, 7) in range.
                        sunPrinter.printText("手机号:" + new StringBuffer(reportBean.getMemberInfo().getPhone()).replace(3, 7, "****").toString() + "\n");
                    } else {
                        sunPrinter.printText("手机号:" + "\n");
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (reportBean.getMemberInfo() != null && !TextUtils.isEmpty(reportBean.getMemberInfo().getSysCardId())) {
                        sunPrinter.printText("会员系统卡号:" + reportBean.getMemberInfo().getSysCardId() + "\n");
                    } else {
                        sunPrinter.printText("会员系统卡号:" + "\n");
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (reportBean.getMemberInfo() != null && !TextUtils.isEmpty(reportBean.getMemberInfo().getTxtCardId())) {
                        sunPrinter.printText("会员实体卡号:" + reportBean.getMemberInfo().getTxtCardId() + "\n");
                    } else {
                        sunPrinter.printText("会员实体卡号:" + "\n");
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (reportBean.getMemberInfo() != null && reportBean.getMemberInfo().getBalance() != null) {
                        // The balance is stored in fen and printed in yuan to two decimal places.
                        sunPrinter.printText(new StringBuffer().append("储值卡余额:" + ArithUtils.div(reportBean.getMemberInfo().getBalance(), new BigDecimal("100"), 2) + "\n").toString());
                    }
                }
            }


            sunPrinter.sendByteData(BytesUtil.initLine1(isBlueTooth ? 580 : 800, 1));
            // Medical insurance tickets feed four blank lines and cut the paper. Other tickets
            // print the footer instead.
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                sunPrinter.printText("\n\n\n\n");
                sunPrinter.cutPaper();
            } else {
                printFooterForBlueTooth80Or110(sunPrinter, isBlueTooth, 1, footerPrint);
            }
        } catch (Exception e) {
            // Any failure while printing is caught here, so the ticket may be partly printed.
            e.printStackTrace();
        }
        // The method returns true whether or not printing finished, so callers cannot detect
        // failure from this value.
        return true;
    }

}
