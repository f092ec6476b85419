/*
 * Static routines that lay out pharmacy receipts and send them to a SunmiPrinterService or a
 * PrinterInstance: sales, pending orders, recharges or repayments, shift handovers, prescriptions
 * and refunds, each with one routine per printer type. A routine runs top to bottom: title, header
 * lines, a divider from BytesUtil.initLine1, a column table whose columns are switched by
 * SharedPreferencesUtil flags, then per-item detail lines built by shared StringBuffer helpers,
 * totals, member data, and a footer or a direct cut. Apart from the GS constant no field exists,
 * so the stored print flags are the only shared input. Each public routine catches its own
 * exceptions and only prints the stack trace.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.RemoteException;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.BatchEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CalculateReduceLog;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CommonPaymentTicketResultDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.HandoverRecordDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MarketTicketPrintEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MemberLoginSuccessEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderDetailInfo;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OutStockBatchDetailDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.PayPaymentDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeMedicineList;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.GspTransvertIdToNameUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.MoneyCalcUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.RandMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CatalogReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ReduceStaticUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import woyou.aidlservice.jiuiv5.ICallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：零售管理 打印小票的工具类
 *
 */
public class PharmacyPrintUtils {
    /**
     * GS is the prefix byte of the command built by feedPaperCutPartial. The other raw commands in
     * this class are written as literal byte arrays or come from BytesUtil.initLine1.
     */
    private static final byte GS = 0x1D;

    /** ESC/POS: 走纸后半切 */
    private static byte[] feedPaperCutPartial() {
        // A new array is built on every call, so each sendRAWData call gets its own copy of the
        // command.
        return new byte[] { GS, 'V', 66, 0 };
    }
    //打印营业单据
    public static void printBusinessOrder(SunmiPrinterService printerService, ICallback callback, OrderPaymentTicketResultBean bean, Bitmap logoBitmap, List<Bitmap> medicalInsuranceBitmapList, MarketTicketPrintEntity marketTicketPrintEntity, String beforePrintTitleName) {
        // Receipt for a paid order on the service printer. Sections run in this order: optional
        // coupon block, title, agency and pharmacist lines, order number and time, cashier,
        // divider, medical-insurance images, the goods table with totals and payments (only for
        // order type 1), member lines, closing divider, then a bare cut for medical-insurance
        // tickets or the footer for all others. An exception stops printing wherever it happens
        // and is only logged, so the caller gets the same result for a complete ticket and a
        // partial one.
        try {
            //营销小票贴图和营销信息
            if (marketTicketPrintEntity != null) {
                // The coupon block runs only when marketTicketPrintEntity is supplied. It is
                // printed centred and before the store title, so the reward image, tip, terms, bar
                // code and validity all come first on the paper.
                printerService.setAlignment(1, null);
                //打印营销小票贴图
                printerService.printBitmap(marketTicketPrintEntity.getBitmapReward(), null);
                printerService.lineWrap(1, null);

                printerService.setAlignment(1, null);
                //打印营销信息
                String reduceType = marketTicketPrintEntity.getReduceType();
                String reduceRule = marketTicketPrintEntity.getReduceRule();
                // rewardTips stays empty when reduceType is empty, names neither of the two coupon
                // kinds, or its rule does not yield a parsed object; the block then prints only
                // the two newlines added around it.
                String rewardTips = "";
                // reduceType is compared by exact string with the two coupon kind names. Any other
                // value, including one with extra spaces, matches neither branch.
                if (!TextUtils.isEmpty(reduceType)) {
                    if (reduceType.equals("固定金额优惠")) {//固定金额使用
                        FixedMoney fixedMoney = null;
                        if (!TextUtils.isEmpty(reduceRule)) {
                            // The fixed-money rule is JSON parsed with the shared Gson instance,
                            // and only when the rule text is non-empty. With min_money 100 and
                            // val_money 10 the tip is "满100减10元优惠券"; with min_money null it is
                            // "无门槛10元优惠券".
                            fixedMoney = GsonParseUtils.gson.fromJson(reduceRule, FixedMoney.class);
                            if (fixedMoney != null) {
                                if (fixedMoney.min_money != null) {//有门槛
                                    rewardTips = "满" + fixedMoney.min_money.toString() + "减" + fixedMoney.val_money.toString() + "元优惠券";
                                } else {//没有门槛
                                    rewardTips = "无门槛" + fixedMoney.val_money.toString() + "元优惠券";
                                }
                            }
                        }
                    } else if (reduceType.equals("随机金额优惠")) {//随机抽取金额
                        RandMoney randMoney = null;
                        // A random-money rule gives a range from lower_bound to upper_bound. With
                        // min_money 50, lower_bound 1 and upper_bound 5 the tip is "满50随机减1-5元";
                        // with min_money null it is "无门槛随机减1-5元".
                        randMoney = GsonParseUtils.gson.fromJson(reduceRule, RandMoney.class);
                        if (randMoney != null) {
                            if (randMoney.min_money != null) {//有门槛
                                rewardTips = "满" + randMoney.min_money.toString() + "随机减" + randMoney.lower_bound.toString() + "-" + randMoney.upper_bound.toString() + "元";
                            } else {//没有门槛
                                rewardTips = "无门槛随机减" + randMoney.lower_bound.toString() + "-" + randMoney.upper_bound.toString() + "元";
                            }
                        }
                    }
                }
                // The tip is padded with one newline on each side and printed at size 28 through
                // printTextWithFont. The terms line after it drops to size 20 and names
                // beforePrintTitleName as the store where the coupon applies.
                rewardTips = "\n" + rewardTips + "\n";
                printerService.printTextWithFont(rewardTips, "", 28, null);
                printerService.setFontSize(20, null);
                printerService.printText("本券仅限购买" + beforePrintTitleName + "商品使用,单次交易限用一张,不找零、不兑现、复印无效。\n", null);
                //打印条形码
                printerService.printBitmap(marketTicketPrintEntity.getBitmapBarCode(), null);
                printerService.lineWrap(1, null);

                // The bar code number under the bar code image is printed at the body size: 22
                // when isSunMiD2sPrint is true and 24 otherwise.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    printerService.setFontSize(22, null);
                } else {
                    printerService.setFontSize(24, null);
                }
                String code = marketTicketPrintEntity.getBarCode();
                code = code + "\n";
                printerService.printText(code, null);
                //有效期
                if (!TextUtils.isEmpty(marketTicketPrintEntity.getStartTime())
                        && !TextUtils.isEmpty(marketTicketPrintEntity.getEndTime())) {
                    printerService.setFontSize(20, null);
                    // Only the text before the first space of each time is kept, so a date-time
                    // string prints as its date part. With a start and an end a range line is
                    // printed. With only a start the line reads as permanent. With no start
                    // nothing is printed, whatever the end holds.
                    String[] startTimeArr = marketTicketPrintEntity.getStartTime().split(" ");
                    String[] endTimeArr = marketTicketPrintEntity.getEndTime().split(" ");
                    printerService.printText("使用期限:" + startTimeArr[0] + "至" + endTimeArr[0] + "\n", null);
                    printerService.lineWrap(1, null);
                } else if (!TextUtils.isEmpty(marketTicketPrintEntity.getStartTime())) {
                    printerService.setFontSize(20, null);
                    printerService.printText("使用期限: " + "永久有效" + "\n", null);
                    printerService.lineWrap(1, null);
                }
            }
            //对齐方式和字体大小
            printerService.setAlignment(1, null);
            // The body size chosen here stays in force for the rest of the ticket. Helpers that
            // shrink the font for a detail line set 22 or 24 back after it, so later rows are not
            // affected.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22, null);
            } else {
                printerService.setFontSize(24, null);
            }
            // A non-empty medicalInsuranceBitmapList makes this a medical-insurance ticket. Its
            // fixed title replaces the store title, and the same test later decides whether the
            // insurance images are printed and whether the ticket ends with a bare cut instead of
            // the footer.
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                printerService.printTextWithFont("医保刷卡小票\n", "", 28, null);
            } else {
                //打印药店名称
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PHARMACYNAME", true)) {
                    // The store title needs PRINT_SETTING_PHARMACYNAME, which defaults to true, so
                    // a device that never stored the flag prints it.
                    printerService.printTextWithFont(beforePrintTitleName + "\n","",28,null);
                }
            }
            printerService.lineWrap(1, null);

            printerService.setAlignment(0, null);
            // The header block has two layouts chosen by isSunMiD2sPrint. On that device each
            // value is a plain text line. Elsewhere each value goes through printColumnsText as a
            // single left-aligned column 45 wide.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                // When both agency flags are on and both values are present, name and code print
                // as a pair. Otherwise each prints on its own flag and value. The printed lines
                // are the same in both branches; the first branch just covers the case where both
                // apply.
                if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceName())
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                    printerService.printText("国家机构名称:" + bean.getMedicalInsuranceName()
                            + "\n", null);
                    printerService.printText("国家机构代码:" + bean.getMedicalInsuranceCode()
                            + "\n", null);
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceName())) {
                        printerService.printText("国家机构名称:" + bean.getMedicalInsuranceName()
                                + "\n", null);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                        printerService.printText("国家机构代码:" + bean.getMedicalInsuranceCode()
                                + "\n", null);
                    }
                }
                // Both pharmacist lines need the name and the number to be non-empty. A pharmacist
                // with a name but no number therefore gets neither line, even when only the name
                // flag is on.
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printText("国家药师姓名:" + bean.getOrders().getMedicineInsurePharmacistName() + "\n", null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printText("国家药师代码:" + bean.getOrders().getMedicineInsurePharmacistSn() + "\n", null);
                }
                // This condition repeats the four print conditions above, so the blank separator
                // appears exactly when at least one agency or pharmacist line was printed. Any
                // change to one of those four conditions must be copied here too, or a stray blank
                // line appears or goes missing.
                if ((SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceName())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                                && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false) && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                                && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn()))
                        || (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn()))) {
                    printerService.lineWrap(1, null);
                }
                // PRINT_SETTING_ORDERNUM and PRINT_SETTING_ORDERTIME both default to true. On this
                // device each is its own line, and the payment time is formatted by
                // DateUtil.toDateTimeString.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    printerService.printText("订单号:" + bean.getOrders().getId() + "\n", null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    printerService.printText(DateUtil.toDateTimeString(bean.getOrders().getPaymentTime()) + "\n", null);
                }
            } else {
                // colWidth and colAlign describe one left-aligned column 45 wide. The same pair is
                // reused for every agency and pharmacist line of this layout.
                int[] colWidth = {45};
                int[] colAlign = {0};
                if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceName())
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                    printerService.printColumnsText(new String[]{"国家机构名称:" + bean.getMedicalInsuranceName()
                    }, colWidth, colAlign, null);
                    printerService.printColumnsText(new String[]{"国家机构代码:" + bean.getMedicalInsuranceCode()
                    }, colWidth, colAlign, null);
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceName())) {
                        printerService.printColumnsText(new String[]{"国家机构名称:" + bean.getMedicalInsuranceName()
                        }, colWidth, colAlign, null);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                        printerService.printColumnsText(new String[]{"国家机构代码:" + bean.getMedicalInsuranceCode()
                        }, colWidth, colAlign, null);
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printColumnsText(new String[]{"国家药师姓名:" + bean.getOrders().getMedicineInsurePharmacistName()
                    }, colWidth, colAlign, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printColumnsText(new String[]{"国家药师代码:" + bean.getOrders().getMedicineInsurePharmacistSn()
                    }, colWidth, colAlign, null);
                }
                if ((SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceName())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                                && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                                && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                                && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn()))
                        || (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn()))) {
                    printerService.lineWrap(1, null);
                }
                // Order number and payment time share one row: 27 wide left-aligned, then 20 wide
                // right-aligned. When only one flag is on, the other cell is an empty string, so
                // the remaining value keeps its own side of the row.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)
                        && SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"订单号:" + bean.getOrders().getId(), DateUtil.toDateTimeString(bean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colAlign3, null);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    String[] str3 = {"订单号:" + bean.getOrders().getId(), ""};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colAlign3, null);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"", DateUtil.toDateTimeString(bean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colAlign3, null);
                }
            }
            // The cashier line prints beforePrintTitleName, the same string used for the store
            // title and the coupon terms. PRINT_SETTING_SALEMAN controls it and defaults to true.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SALEMAN", true)) {
                printerService.printText("收银员:" + beforePrintTitleName + "\n", null);
            }
            printerService.setAlignment(1, null);
            // A divider 580 wide closes the header. The second argument of initLine1 picks one of
            // two divider styles; this ticket uses 1 around the header and the end, and 0 between
            // sections inside.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            // printMedicalInsurance prints the notice text, each image resized for the paper type,
            // a scan hint and its own style-1 divider, all before the goods table starts.
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                printMedicalInsurance(printerService, medicalInsuranceBitmapList);
            }
            // Only order type 1 prints the goods table, totals, payments and change. Any other
            // type goes from the header straight to the member block.
            if (bean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
                List<String> headerPaperNameList = new ArrayList<>();
                // Column headers: an empty header for the row number first, then each optional
                // column in a fixed order. The row code below adds its cells in the same order
                // under the same flags, so a column added here must be added there too, or cells
                // shift under the wrong headers.
                headerPaperNameList.add("");
                // Defaults: name, quantity and original price on; discounted price, actual price
                // and subtotal off. A device that never stored these flags therefore prints four
                // headers: number, name, quantity and original price.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                    headerPaperNameList.add("药品通用名");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NUN", true)) {
                    headerPaperNameList.add("数量");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ORIGINAL_PRICE", true)) {
                    headerPaperNameList.add("原价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                    headerPaperNameList.add("优惠价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    headerPaperNameList.add("实售价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", false)) {
                    headerPaperNameList.add("小计");
                }

                // Alignment: every column left-aligned except the last, which is right-aligned.
                // The four default headers give [0, 0, 0, 2]; with only the number header the list
                // stays [0].
                List<Integer> headerPaperAlignList = new ArrayList<>();
                headerPaperAlignList.add(0);
                if (headerPaperNameList.size() > 1) {
                    for (int x = 0; x < headerPaperNameList.size() - 2; x++) {
                        headerPaperAlignList.add(0);
                    }
                    headerPaperAlignList.add(2);
                }
                // Weights start with 1 for the row number column. The remaining weights depend on
                // the paper type and on whether the name column is shown.
                List<Integer> headerPaperWeight = new ArrayList<>();
                headerPaperWeight.add(1);
                int num;
                // On the isSunMiD2sPrint device the other columns share 32 units. num is 4 when
                // all seven headers are present and 6 for any other count, and the name column
                // gets 32 minus num for each column after it. Seven headers give [1, 12, 4, 4, 4,
                // 4, 4], totalling 33.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {//58小票机器
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 4;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 6 : 6;
                        }
                        // 58 mm layout with the name column: the name takes what the
                        // other columns leave of 32, so header weights total 33 (index 1 + 32).
                        // With the default four headers (index, name, quantity, original price)
                        // num is 6, so weights are [1, 20, 6, 6].
                        headerPaperWeight.add(32 - (num * (headerPaperNameList.size() - 2)));
                        for (int x = 2; x < headerPaperNameList.size(); x++) {
                            // Only with exactly six headers is each width adjusted by header
                            // length: two-character headers get num - 2 = 4 and three-character
                            // headers get num + 2 = 8. With quantity, original price, discounted
                            // price and actual price shown the weights are [1, 8, 4, 4, 8, 8],
                            // still 33.
                            if (num == 6 && headerPaperNameList.size() == 6) {
                                if (headerPaperNameList.get(x).length() == 2) {
                                    headerPaperWeight.add(num - 2);
                                } else if (headerPaperNameList.get(x).length() == 3) {
                                    headerPaperWeight.add(num + 2);
                                } else {
                                    headerPaperWeight.add(num);
                                }
                            } else {
                                headerPaperWeight.add(num);
                            }
                        }
                    } else {
                        // Without the name column each later column gets 32 divided by the header
                        // count, rounded down. Number, quantity and original price give 32 / 3 =
                        // 10, so [1, 10, 10]. The loop adds one entry fewer than the header count,
                        // matching the headers after the number column.
                        for (int x = 0; x < headerPaperNameList.size() - 1; x++) {
                            headerPaperWeight.add(32 / headerPaperNameList.size());
                        }
                    }
                } else {//80小票机器
                    // On other devices the list is rebuilt for a 44-unit share. num is 6 for seven
                    // headers, 7 for six and 8 for any other count, and the name takes the rest:
                    // four headers give [1, 28, 8, 8], six give [1, 16, 7, 7, 7, 7], seven give
                    // [1, 14, 6, 6, 6, 6, 6], each totalling 45.
                    headerPaperWeight = new ArrayList<>();
                    headerPaperWeight.add(1);
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 6;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 7 : 8;
                        }
                        headerPaperWeight.add(44 - num * (headerPaperNameList.size() - 2));
                        for (int x = 2; x < headerPaperNameList.size(); x++) {
                            headerPaperWeight.add(num);
                        }
                    } else {
                        // Without the name column each later column gets 44 divided by the header
                        // count; three headers give 44 / 3 = 14, so [1, 14, 14].
                        for (int x = 0; x < headerPaperNameList.size() - 1; x++) {
                            headerPaperWeight.add(44 / headerPaperNameList.size());
                        }
                    }
                }

                // The service call takes int arrays, so both lists are copied out. These arrays
                // are reused for every goods row, which keeps each cell under its header.
                int[] headerWeight = new int[headerPaperWeight.size()];
                for (int i = 0; i < headerPaperWeight.size(); i++) {
                    headerWeight[i] = headerPaperWeight.get(i);
                }
                int[] headerAlign = new int[headerPaperAlignList.size()];
                for (int i = 0; i < headerPaperAlignList.size(); i++) {
                    headerAlign[i] = headerPaperAlignList.get(i);
                }
                printerService.printColumnsText(headerPaperNameList.toArray(new String[headerPaperNameList.size()]), headerWeight, headerAlign, null);
                // goodsNumTotal adds the raw quantities of all rows whatever their unit, so 2
                // whole boxes and 3 split pieces give a total of 5.
                BigDecimal goodsNumTotal = BigDecimal.ZERO;
                int index = 1;
                // Rows are numbered from 1 by index, which is incremented only after the row and
                // its detail line have been printed.
                for (OrdersDetail item : bean.getOrdersDetails()) {
                    List<String> mapList = new ArrayList<>();
                    mapList.add(index + "");
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        // Name prefix: split items get (拆), else bargain items (特价), else
                        // member-price items (会员); only the first that applies is used. The gift
                        // mark follows the prefix, so a split gift named X prints as "(拆)(赠品)X"
                        // and a plain gift as "(赠品)X".
                        if (item.getIsSplitMedicine() == 1) {
                            mapList.add("(拆)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                        } else {
                            if (item.getIsBargainMedicine() == 1) {
                                mapList.add("(特价)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                            } else {
                                if (item.getUseVipPrice() == 1) {
                                    mapList.add("(会员)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                                } else {
                                    mapList.add((1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                                }
                            }
                        }
                    }
                    // Quantity text is the plain decimal quantity plus a unit: the small unit for
                    // split items and the big unit for every other kind. Quantity 3 on a split
                    // item prints 3 followed by its small unit.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NUN", true)) {
                        if (item.getIsSplitMedicine() == 1) {
                            mapList.add(item.getGoodsNum().toPlainString() + item.getSmallUnit());
                        } else {
                            if (item.getIsBargainMedicine() == 1) {
                                mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                            } else {
                                if (item.getUseVipPrice() == 1) {
                                    mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                                } else {
                                    mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                                }
                            }
                        }
                    }
                    BigDecimal price;
                    // Prices go to MoneyCalcUtils.Fen2Yuan as plain strings. The original price
                    // column shows getOriginalPrice for every kind of item, discounted or not.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ORIGINAL_PRICE", true)) {
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                    }
                    // The discounted price column shows the original price for bargain items. For
                    // other items it takes the modified price if set, else the member price if
                    // set, else the original price: with modifyPrice null and memberPrice 1800 the
                    // cell is built from 1800.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                        if (item.getIsBargainMedicine() == 1) {//显示原单价
                            mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                        } else {
                            price = item.getModifyPrice() == null ? (item.getMemberPrice() == null ? item.getOriginalPrice() : item.getMemberPrice()) : item.getModifyPrice();
                            mapList.add(MoneyCalcUtils.Fen2Yuan(price.toPlainString()));
                        }
                    }
                    // The actual price column is built from getDiscountPrice, converted by
                    // MoneyCalcUtils.Fen2Yuan like the other prices.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getDiscountPrice().toPlainString()));
                    }
                    // The subtotal multiplies original price by quantity through
                    // MoneyCalcUtils.multiplyFenReset and converts the product with
                    // MoneyUtil.Fen2Yuan; discounts do not enter it. Price 1250 and quantity 2
                    // give 2500 before conversion.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", false)) {
                        mapList.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(item.getOriginalPrice().toPlainString(), item.getGoodsNum().toPlainString())));
                    }
                    // The sum goes through AmountCalcUtils.plus with each row's getGoodsNum.
                    goodsNumTotal = AmountCalcUtils.plus(goodsNumTotal, item.getGoodsNum());
                    // Each goods row is followed at once by its detail line from
                    // printSettledDrugDetail. A null batch list is passed, so that helper reads
                    // batch numbers from the item's out-stock batch list.
                    printerService.printColumnsText(mapList.toArray(new String[mapList.size()]), headerWeight, headerAlign, null);
                    //打印已结算药单明细
                    printSettledDrugDetail(printerService, callback, item, null);

                    index++;
                }
                // Divider style 0 separates the goods table from the totals.
                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                int[] colWidth = null;
                int[] colAlign = null;
                // Two-column summary widths: 13 and 20 on the isSunMiD2sPrint device and 20 and 25
                // elsewhere, totalling 33 and 45 like the table weights. Labels sit left and
                // values right.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth = new int[]{13, 20};
                    colAlign = new int[]{0, 2};
                } else {
                    colWidth = new int[]{20, 25};
                    colAlign = new int[]{0, 2};
                }
                // The total item count needs PRINT_SETTING_GOODS_NUM, which defaults to true, and
                // prints goodsNumTotal in plain decimal form.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_NUM", true)) {
                    printerService.printColumnsText(new String[]{"商品总数:", goodsNumTotal.toPlainString()}, colWidth, colAlign, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDER_AMOUNT", true)) {
                    // The order total comes from getTotalPrice converted by MoneyUtil.Fen2Yuan.
                    // The discount line below uses getDiscountPrice the same way with a leading
                    // minus sign.
                    printerService.printColumnsText(new String[]{"订单总额:", "￥" + MoneyUtil.Fen2Yuan(bean.getOrders().getTotalPrice().toPlainString())}, colWidth, colAlign, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_DISCOUNT_AMOUNT", false)) {
                    printerService.printColumnsText(new String[]{"总优惠:", "-￥" + MoneyUtil.Fen2Yuan(bean.getOrders().getDiscountPrice().toPlainString())}, colWidth, colAlign, null);
                }
                // The discount breakdown puts the wider cell first (20 and 13, or 25 and 20) and
                // right-aligns both cells, so each label and amount sit toward the right edge
                // under the total discount line.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_REDUCED", false)) {
                    int[] colWidth3 = null;
                    int[] colAlign3 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        //58小票机器
                        colWidth3 = new int[]{20, 13};
                        colAlign3 = new int[]{2, 2};
                    } else {
                        colWidth3 = new int[]{25, 20};
                        colAlign3 = new int[]{2, 2};
                    }
                    List<ReduceLog> mReduceLogs = new ArrayList<>();
                    // Each CalculateReduceLog is converted by reduceLogForOrder2Log and the list
                    // goes to ReduceStaticUtil.staticReduce, whose CatalogReduce entries are
                    // printed below. A null getReduceLogs list throws in this loop, and the catch
                    // then ends the ticket here.
                    for (CalculateReduceLog calculateReduceLog : bean.getReduceLogs()) {
                        mReduceLogs.add(reduceLogForOrder2Log(calculateReduceLog));
                    }
                    List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(mReduceLogs);
                    if (catalogReduces != null && catalogReduces.size() > 0) {
                        for (int j = 0; j < catalogReduces.size(); j++) {
                            // Each catalog amount is rounded half-up to two decimals and printed
                            // after "-￥": 3.456 shows as -￥3.46. The money was already converted
                            // when the logs were built, so no division by 100 happens here.
                            printerService.printColumnsText(new String[]{catalogReduces.get(j).catalog + ":", "-￥" + catalogReduces.get(j).reduceMoney.setScale(2, BigDecimal.ROUND_HALF_UP)}, colWidth3, colAlign3, null);
                        }
                    }
                }
                //应收金额
                int[] colWidth5 = null;
                // These widths repeat the summary widths above; the receivable amount follows the
                // discount lines in the same two-column layout.
                int[] colAlign5 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth5 = new int[]{13, 20};
                    colAlign5 = new int[]{0, 2};
                } else {
                    colWidth5 = new int[]{20, 25};
                    colAlign5 = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_NEED", true)) {
                    // The receivable amount is getActualPrice divided by 100 through
                    // ArithUtils.div, so 2350 gives 23.5 after the yuan sign.
                    printerService.printColumnsText(new String[]{"应收金额:", "￥" + ArithUtils.div(bean.getOrders().getActualPrice(), new BigDecimal("100"))}, colWidth5, colAlign5, null);
                }

                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                //实收金额
                int[] colWidth7 = null;
                // The received amount row uses the same two-column widths as the receivable row.
                int[] colAlign7 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth7 = new int[]{13, 20};
                    colAlign7 = new int[]{0, 2};
                } else {
                    colWidth7 = new int[]{20, 25};
                    colAlign7 = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_REAL", true)) {
                    // The received amount is getTotalPayMoney divided by 100 the same way, printed
                    // after its own style-0 divider.
                    printerService.printColumnsText(new String[]{"实收金额:", "￥" + ArithUtils.div(bean.getTotalPayMoney(), new BigDecimal("100"))}, colWidth7, colAlign7, null);
                }


                // Payment lines need PRINT_SETTING_PAY_DETAIL, which defaults to false. In every
                // branch below a detail entry with an empty account name is skipped.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_DETAIL", false)) {
                    //支付方式明细
                    int[] colWidth9 = null;
                    // Payment rows put the wider cell first and right-align both, like the
                    // discount breakdown.
                    int[] colAlign9 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        //58小票机器
                        colWidth9 = new int[]{20, 13};
                        colAlign9 = new int[]{2, 2};
                    } else {
                        colWidth9 = new int[]{25, 20};
                        colAlign9 = new int[]{2, 2};
                    }

                    // Worked case: a payment entry with account id "2" of 5000 and change of 500
                    // prints that line from 5500; other entries print their own amounts. If no
                    // entry has id "2", every entry prints as is and the change gets its own cash
                    // line from 500.
                    if (bean.getChangeMoney() != null && AmountCalcUtils.compare(bean.getChangeMoney(), BigDecimal.ZERO) > 0) {//有找零时把找零计入现金
                        boolean isHavaChangeMoney = false;
                        // The first pass only records whether any entry has account id "2";
                        // printing happens in a second pass, so the choice between folding the
                        // change into that entry and adding a separate cash line is made before
                        // any payment line goes out.
                        for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                            if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                isHavaChangeMoney = true;
                            }
                        }
                        if (isHavaChangeMoney) {
                            for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                        printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(AmountCalcUtils.plus(detail.getPayAmount(), bean.getChangeMoney()).toPlainString())}, colWidth9, colAlign9, null);
                                    } else {
                                        printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colAlign9, null);
                                    }
                                }
                            }
                        } else {
                            for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colAlign9, null);
                                }
                            }
                            // Without an id "2" entry the change is printed on its own "现金" line
                            // after the other payments, with a plus sign like them.
                            printerService.printColumnsText(new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(bean.getChangeMoney().toPlainString())}, colWidth9, colAlign9, null);
                        }
                    } else {
                        for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                            if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colAlign9, null);
                            }
                        }
                    }
                }

                // The change line needs PRINT_SETTING_CHANGE_MONEY (default true) and change above
                // zero. It prints the change after "-￥", and it is printed in addition to any
                // change already folded into a payment line above.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_CHANGE_MONEY", true)) {
                    if (bean.getChangeMoney() != null && AmountCalcUtils.compare(bean.getChangeMoney(), BigDecimal.ZERO) > 0) {//应找数大于0
                        int[] colWidth11 = null;
                        int[] colAlign11 = null;
                        if (DeviceInfoUtils.isSunMiD2sPrint()) {
                            //58小票机器
                            colWidth11 = new int[]{13, 20};
                            colAlign11 = new int[]{0, 2};
                        } else {
                            colWidth11 = new int[]{20, 25};
                            colAlign11 = new int[]{0, 2};
                        }
                        printerService.printColumnsText(new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(bean.getChangeMoney().toPlainString())}, colWidth11, colAlign11, null);
                    }
                }
            }

            // Member lines print only when the order has both a purchaser id and a purchaser
            // phone; with either empty, no member line and no member divider is printed.
            if (!TextUtils.isEmpty(bean.getOrders().getPurchaserId())) {
                if (!TextUtils.isEmpty(bean.getOrders().getPurchaserPhone())) {
                    // The member divider is drawn when any of the five name, phone, card and
                    // balance flags is on. The two points flags further down never draw it on
                    // their own.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_REALNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_BALANCE", false)) {
                        printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                    }
                    // An empty purchaser name still prints the bare label line; the name here
                    // comes from the order, not from getMemberInfo.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)) {
                        if (!TextUtils.isEmpty(bean.getOrders().getPurchaserName())) {
                            printerService.printText("会员姓名:" + bean.getOrders().getPurchaserName() + "\n", null);
                        } else {
                            printerService.printText("会员姓名:" + "\n", null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)) {
                        // A phone of 11 or more characters is masked by replacing characters 3 to
                        // 6 with four asterisks: "12345678901" prints as "123****8901". Shorter or
                        // empty phones print only the label.
                        if (!TextUtils.isEmpty(bean.getMemberInfo().getPhone()) && bean.getMemberInfo().getPhone().length() >= 11) {
                            StringBuffer temp = new StringBuffer(bean.getMemberInfo().getPhone());
                            printerService.printText("手机号:" + temp.replace(3, 7, "****").toString() + "\n", null);
                        } else {
                            printerService.printText("手机号:" + "\n", null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", false)) {
                        if (!TextUtils.isEmpty(bean.getMemberInfo().getSysCardId())) {
                            printerService.printText("会员系统卡号:" + bean.getMemberInfo().getSysCardId() + "\n", null);
                        } else {
                            printerService.printText("会员系统卡号:" + "\n", null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_REALNO", false)) {
                        if (!TextUtils.isEmpty(bean.getMemberInfo().getTxtCardId())) {
                            printerService.printText("会员实体卡号:" + bean.getMemberInfo().getTxtCardId() + "\n", null);
                        } else {
                            printerService.printText("会员实体卡号:" + "\n", null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_BALANCE", false)) {
                        // The balance line is skipped when the balance is null. Otherwise it is
                        // divided by 100 with scale argument 2, so 12345 gives 123.45.
                        if (bean.getMemberInfo().getBalance() != null) {
                            StringBuffer sbf = new StringBuffer();
                            sbf.append("储值卡余额:" + ArithUtils.div(bean.getMemberInfo().getBalance(), new BigDecimal("100"), 2) + "\n");
                            printerService.printText(sbf.toString(), null);
                        }
                    }
                    // Deducted and rewarded points print as 0 when null, and both lines go out
                    // together in one printText call.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_INTEGRAL_CHANGE", false)) {
                        StringBuffer sbf = new StringBuffer();
                        if (bean.getMemberInfo().getDeductionScore() != null) {
                            sbf.append("本单抵扣积分:" + bean.getMemberInfo().getDeductionScore() + "\n");
                        } else {
                            sbf.append("本单抵扣积分:0" + "\n");
                        }
                        if (bean.getMemberInfo().getRewardScore() != null) {
                            sbf.append("本单奖励积分:" + bean.getMemberInfo().getRewardScore() + "\n");
                        } else {
                            sbf.append("本单奖励积分:0" + "\n");
                        }
                        printerService.printText(sbf.toString(), null);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_INTEGRAL_BALANCE", false)) {
                        if (bean.getMemberInfo().getMemberScore() != null) {
                            StringBuffer sbf = new StringBuffer();
                            sbf.append("会员积分余额:" + bean.getMemberInfo().getMemberScore() + "\n");
                            printerService.printText(sbf.toString(), null);
                        }
                    }
                }
            }
            // The closing style-1 divider matches the one under the header and is printed whether
            // or not the goods and member sections ran.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            //医保小票直接走纸切纸，否则打印底部
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                // A medical-insurance ticket ends with four line feeds and the partial cut from
                // feedPaperCutPartial and skips the footer, so no greeting, service phone or
                // member code is printed. Every other ticket leaves the feed and cut to
                // printFooter.
                printerService.lineWrap(4, null);
                printerService.sendRAWData(feedPaperCutPartial(), null);
            } else {
                printFooter(printerService, 1, logoBitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印待支付订单
     */
    public static void printPendingOrder(SunmiPrinterService printerService, ICallback callback, OrderPaymentTicketResultBean _ticketResultBean, Bitmap billBitmap, List<Bitmap> healthInsurancePaperBitmap, String saleName) {
        // Ticket for an order not yet paid, on the service printer. It follows the header and
        // goods-table layout of printBusinessOrder, but has no coupon block, prints the goods
        // table without checking the order type, ends the amounts at the receivable line with no
        // payments or change, and has no points lines in the member block. The detail line under
        // each item comes from printPendingDrugDetail.
        try {
            //打印正文
            printerService.setAlignment(1, null);

            // Body size 22 on the isSunMiD2sPrint device and 24 elsewhere, as in the other service
            // tickets; the detail helper restores this size after each detail line.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22.0f, null);
            } else {
                printerService.setFontSize(24.0f, null);
            }

            if (healthInsurancePaperBitmap != null && healthInsurancePaperBitmap.size() > 0) {
                printerService.printTextWithFont("医保刷卡小票" + "\n", "", 28.0f, null);
            } else {
                // Most switches in this method read the key PRINT_SETTING_PENDING_ORDER_KEY, each
                // with its own default. While that key is unset every check returns its default,
                // so default-true sections print and default-false ones do not; once the key is
                // stored, all of them follow that one stored value.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printTextWithFont(saleName + "\n", "", 28.0f, null);
                }

            }

            // One line feed under the title, then left alignment for the header lines.
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            if(DeviceInfoUtils.isSunMiD2sPrint()){
                // On the isSunMiD2sPrint device agency and pharmacist lines are plain text;
                // elsewhere they use one column 45 wide. The branch shape is the same as in
                // printBusinessOrder, including the blank separator that follows only when some
                // line was printed.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())){
                    printerService.printText( "国家机构名称:"+_ticketResultBean.getMedicalInsuranceName()+"\n", null);
                    printerService.printText( "国家机构代码:"+_ticketResultBean.getMedicalInsuranceCode()+"\n", null);
                }else{
                    if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName())){
                        printerService.printText( "国家机构名称:"+_ticketResultBean.getMedicalInsuranceName()+"\n", null);
                    }
                    if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())){
                        printerService.printText( "国家机构代码:"+_ticketResultBean.getMedicalInsuranceCode()+"\n", null);
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())){
                    printerService.printText( "国家药师姓名:"+_ticketResultBean.getOrders().getMedicineInsurePharmacistName()+"\n", null);
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())){
                    printerService.printText( "国家药师代码:"+_ticketResultBean.getOrders().getMedicineInsurePharmacistSn()+"\n", null);
                }
                if((SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName()))
                        ||(
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())
                ) ||
                        (
                                SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())
                        )
                        ||
                        (
                                SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())
                        )){
                    printerService.lineWrap(1, null);
                }
                // On this device order number and payment time are two separate lines; the time
                // goes through DateUtil.toDateTimeString.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printText("订单号:" + _ticketResultBean.getOrders().getId() + "\n", null);
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printText(DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime()) + "\n", null);
                }
            }else{
                // A single left-aligned column 45 wide for each agency or pharmacist line of this
                // layout.
                int[] colsWidth = new int[]{45};
                int[] colsAlign = new int[]{0};
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())){
                    printerService.printColumnsText(new String[]{"国家机构名称:"+_ticketResultBean.getMedicalInsuranceName()}, colsWidth, colsAlign, null);
                    printerService.printColumnsText(new String[]{"国家机构代码:"+_ticketResultBean.getMedicalInsuranceCode()}, colsWidth, colsAlign, null);

                }else{
                    if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName())){
                        printerService.printColumnsText(new String[]{"国家机构名称:"+_ticketResultBean.getMedicalInsuranceName()}, colsWidth, colsAlign, null);
                    }
                    if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                            !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())){
                        printerService.printColumnsText(new String[]{"国家机构代码:"+_ticketResultBean.getMedicalInsuranceCode()}, colsWidth, colsAlign, null);
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())){
                    printerService.printColumnsText(new String[]{"国家药师姓名:"+_ticketResultBean.getOrders().getMedicineInsurePharmacistName()}, colsWidth, colsAlign, null);
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())){
                    printerService.printColumnsText(new String[]{"国家药师代码:"+_ticketResultBean.getOrders().getMedicineInsurePharmacistSn()}, colsWidth, colsAlign, null);
                }
                if((SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                        !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceName()))
                        ||(
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                !TextUtils.isEmpty(_ticketResultBean.getMedicalInsuranceCode())
                ) ||
                        (
                                SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())
                        )
                        ||
                        (
                                SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistName()) &&
                                        !TextUtils.isEmpty(_ticketResultBean.getOrders().getMedicineInsurePharmacistSn())
                        )){
                    printerService.lineWrap(1, null);
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ) {
                    printerService.printColumnsText(new String[]{"订单号:" + _ticketResultBean.getOrders().getId(), DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime())}, new int[]{27, 20}, new int[]{0, 2}, null);
                }else if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    printerService.printColumnsText(new String[]{"订单号:" + _ticketResultBean.getOrders().getId(), ""}, new int[]{27, 20}, new int[]{0, 2}, null);
                }else if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    printerService.printColumnsText(new String[]{"", DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime())}, new int[]{27, 20}, new int[]{0, 2}, null);
                }
            }

            // The cashier line prints saleName, the same string used as the title when no
            // insurance images are given.
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printerService.printText("收银员:" + saleName + "\n", null);
            }
            printerService.setAlignment(1, null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);

            // With insurance images, printMedicalInsurance prints the notice, the resized images
            // and a style-1 divider before the goods headers.
            if (healthInsurancePaperBitmap != null && healthInsurancePaperBitmap.size() > 0) {
                printMedicalInsurance(printerService, healthInsurancePaperBitmap);
            }

            // Goods headers are built as in printBusinessOrder: an empty number header first, then
            // optional columns in a fixed order. The discounted-price and actual-price columns use
            // the same flags as the sales ticket, PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE and
            // PRINT_SETTING_SHOWS_AVERAGE_PRICE, both default false.
            List<String> contentList = new ArrayList<>();
            contentList.add("");
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                contentList.add("药品通用名");
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                contentList.add("数量");
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                contentList.add("原价");
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                contentList.add("优惠价");
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                contentList.add("实售价");
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                contentList.add("小计");
            }

            // Alignment is left for every column but the last, which is right; a list with only
            // the number header gives just [0].
            List<Integer> columnsAlign = new ArrayList<>();
            columnsAlign.add(0);
            if (contentList.size() > 1) {
                for (int i = 0; i < contentList.size() - 2; i++) {
                    columnsAlign.add(0);
                }
                columnsAlign.add(2);
            }

            List<Integer> columnsWidth = new ArrayList<>();
            columnsWidth.add(1);
            // Width rules match printBusinessOrder: a 32-unit share on the isSunMiD2sPrint device
            // and a 44-unit share elsewhere, with the name column taking what the fixed columns
            // leave. Five headers on the wider layout give 8 per fixed column and 44 - 3 * 8 = 20
            // for the name, so [1, 20, 8, 8, 8].
            if(DeviceInfoUtils.isSunMiD2sPrint()){
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    int _itemWidth = 6;
                    if(contentList.size() == 7){
                        _itemWidth = 4;
                    }else{
                        if(contentList.size() == 6){
                            _itemWidth = 6;
                        }else{
                            _itemWidth = 6;
                        }
                    }
                    // The name width is 32 minus the fixed width for each later column: with six
                    // headers that is 32 - 4 * 6 = 8, and the length rule below then gives 4 to
                    // two-character headers and 8 to three-character ones.
                    columnsWidth.add(32 - ((contentList.size() - 2) * _itemWidth));
                    for (int i = 2; i < contentList.size(); i++) {
                        if(_itemWidth == 6){
                            if(contentList.size() == 6) {
                                if (contentList.get(i).length() == 2) {
                                    columnsWidth.add(_itemWidth - 2);
                                } else if(contentList.get(i).length() == 3){
                                    columnsWidth.add(_itemWidth + 2);
                                }else{
                                    columnsWidth.add(_itemWidth);
                                }
                            }else{
                                columnsWidth.add(_itemWidth);
                            }
                        }else{
                            columnsWidth.add(_itemWidth);
                        }
                    }
                }else{
                    // Without the name column every later column gets 32 / size, for example 32 /
                    // 4 = 8 with four headers.
                    for (int i = 0; i < contentList.size() - 1; i++) {
                        columnsWidth.add(32 / contentList.size());
                    }
                }
            }else{
                columnsWidth = new ArrayList<>();
                columnsWidth.add(1);
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    int _itemWidth = 6;
                    if(contentList.size() == 7){
                        _itemWidth = 6;
                    }else{
                        if(contentList.size() == 6){
                            _itemWidth = 7;
                        }else{
                            _itemWidth = 8;
                        }
                    }

                    // On wider devices the name width is 44 minus the fixed widths: six headers
                    // give 44 - 4 * 7 = 16.
                    columnsWidth.add(44 - ((contentList.size() - 2) * _itemWidth));

                    for (int i = 2; i < contentList.size(); i++) {
                        columnsWidth.add(_itemWidth);
                    }
                }else{
                    for (int i = 0; i < contentList.size() - 1; i++) {
                        columnsWidth.add(44 / contentList.size());
                    }
                }
            }


            // The width and alignment arrays are built once and reused for every goods row below.
            int[] width = new int[columnsWidth.size()];
            for (int i = 0; i < columnsWidth.size(); i++) {
                width[i] = columnsWidth.get(i);
            }

            int[] align = new int[columnsAlign.size()];
            for (int i = 0; i < columnsAlign.size(); i++) {
                align[i] = columnsAlign.get(i);
            }
            printerService.printColumnsText(contentList.toArray(new String[contentList.size()]), width, align, null);
            // index starts at 0 and is incremented at the top of the loop, so the first row is
            // numbered 1 as in the sales ticket.
            int index = 0;
            BigDecimal goodsNumSum = BigDecimal.ZERO;
            for (OrdersDetail ordersDetail : _ticketResultBean.getOrdersDetails()) {
                index++;
                List<String> contents = new ArrayList<>();
                contents.add(index + "");
                // Prefix rules match the sales ticket: (拆) for split items, else (特价), else (会员),
                // each followed by (赠品) for gifts, then the goods name.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (ordersDetail.getIsSplitMedicine() == 1) {
                        contents.add("(拆)" + ((1 == ordersDetail.getIsReward()) ? "(赠品)" : "") + ordersDetail.getGoodsName());
                    } else if (ordersDetail.getIsBargainMedicine() == 1) {
                        contents.add("(特价)" + ((1 == ordersDetail.getIsReward()) ? "(赠品)" : "") + ordersDetail.getGoodsName());
                    } else if (ordersDetail.getUseVipPrice() == 1) {
                        contents.add("(会员)" + ((1 == ordersDetail.getIsReward()) ? "(赠品)" : "") + ordersDetail.getGoodsName());
                    } else {
                        contents.add(((1 == ordersDetail.getIsReward()) ? "(赠品)" : "") + ordersDetail.getGoodsName());
                    }
                }

                // Split items show the small unit and all other kinds the big unit.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (ordersDetail.getIsSplitMedicine() == 1) {
                        contents.add(ordersDetail.getGoodsNum().toPlainString() + ordersDetail.getSmallUnit());
                    } else if (ordersDetail.getIsBargainMedicine() == 1) {
                        contents.add(ordersDetail.getGoodsNum().toPlainString() + ordersDetail.getBigUnit());
                    } else if (ordersDetail.getUseVipPrice() == 1) {
                        contents.add(ordersDetail.getGoodsNum().toPlainString() + ordersDetail.getBigUnit());
                    } else {
                        contents.add(ordersDetail.getGoodsNum().toPlainString() + ordersDetail.getBigUnit());
                    }
                }

                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    //原价
                    contents.add(MoneyCalcUtils.Fen2Yuan(ordersDetail.getOriginalPrice().toPlainString()));
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                    if(ordersDetail.getIsBargainMedicine() == 1) {
                        contents.add(MoneyCalcUtils.Fen2Yuan(ordersDetail.getOriginalPrice().toPlainString()));
                    }else{
                        // Discounted price: the original price for bargain items; otherwise the
                        // modified price if set, else the member price if set, else the original
                        // price.
                        BigDecimal _modifyPrice = ordersDetail.getModifyPrice() == null ? (ordersDetail.getMemberPrice() == null ? ordersDetail.getOriginalPrice() : ordersDetail.getMemberPrice()) : ordersDetail.getModifyPrice();
                        contents.add(MoneyCalcUtils.Fen2Yuan(_modifyPrice.toPlainString()));
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    contents.add(MoneyCalcUtils.Fen2Yuan(ordersDetail.getDiscountPrice().toPlainString()));
                }
                // The subtotal is original price times quantity, so discounts never show in this
                // column.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    contents.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(ordersDetail.getOriginalPrice().toPlainString(), ordersDetail.getGoodsNum().toPlainString())));
                }
                // goodsNumSum is the plain sum of quantities, later printed as the total item
                // count.
                goodsNumSum = AmountCalcUtils.plus(goodsNumSum, ordersDetail.getGoodsNum());
                String[] contentsArray = new String[contents.size()];
                for (int i = 0; i < contentsArray.length; i++) {
                    contentsArray[i] = contents.get(i);
                }
                // Each row is printed, then printPendingDrugDetail adds its detail line at size 20
                // and restores 22 or 24 for the next row.
                printerService.printColumnsText(contentsArray, width, align, null);

                //打印药品注解
                printPendingDrugDetail(printerService, callback, ordersDetail, null);
            }

            // Divider style 0 between the goods rows and the totals.
            printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
            //总额打印信息
            int[] width_sum = new int[]{20, 25};
            // The initial widths are overwritten in both branches: 13 and 20 on the
            // isSunMiD2sPrint device, 20 and 25 elsewhere.
            int[] align_sum = new int[]{0, 2};
            if(DeviceInfoUtils.isSunMiD2sPrint()) {
                width_sum = new int[]{13, 20};
                align_sum = new int[]{0, 2};
            }else{
                width_sum = new int[]{20, 25};
                align_sum = new int[]{0, 2};
            }

            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printerService.printColumnsText(new String[]{"商品总数:", goodsNumSum.toPlainString()}, width_sum, align_sum, null);
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printerService.printColumnsText(new String[]{
                        "订单总额:", "￥" + MoneyUtil.Fen2Yuan(_ticketResultBean.getOrders().getTotalPrice().toPlainString())}, width_sum, align_sum, null);
            }
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                printerService.printColumnsText(new String[]{
                        "总优惠:", "-￥" + MoneyUtil.Fen2Yuan(_ticketResultBean.getOrders().getDiscountPrice().toPlainString())}, width_sum, align_sum, null);
            }
            // Discount breakdown by catalog, built like the sales ticket: logs converted by
            // reduceLogForOrder2Log, grouped results from ReduceStaticUtil.staticReduce, each
            // amount rounded half-up to two decimals after "-￥".
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                // 总优惠拆分
                int[] width_disc = new int[]{20, 13};
                // Both cells are right-aligned with the wider one first, pushing the breakdown
                // toward the right edge.
                int[] align_disc = new int[]{2, 2};
                if(DeviceInfoUtils.isSunMiD2sPrint()) {
                    width_disc = new int[]{20, 13};
                    align_disc = new int[]{2, 2};
                }else{
                    width_disc = new int[]{25, 20};
                    align_disc = new int[]{2, 2};
                }

                List<ReduceLog> reduceLogList = new ArrayList<>();
                for (CalculateReduceLog calculateReduceLog : _ticketResultBean.getReduceLogs()) {
                    reduceLogList.add(reduceLogForOrder2Log(calculateReduceLog));
                }

                List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(reduceLogList);

                if (catalogReduces != null && catalogReduces.size() > 0) {
                    for (int i = 0; i < catalogReduces.size(); i++) {
                        printerService.printColumnsText(new String[]{catalogReduces.get(i).catalog + ":",
                                "-￥" + catalogReduces.get(i).reduceMoney.setScale(2, BigDecimal.ROUND_HALF_UP)}, width_disc, align_disc, null);
                    }
                }
            }

            int[] width_sum2 = new int[]{20, 25};
            int[] align_sum2 = new int[]{0, 2};
            if(DeviceInfoUtils.isSunMiD2sPrint()) {
                width_sum2 = new int[]{13, 20};
                align_sum2 = new int[]{0, 2};
            }else{
                width_sum2 = new int[]{20, 25};
                align_sum2 = new int[]{0, 2};
            }
            // The receivable amount, getActualPrice divided by 100, is the last amount line of a
            // pending ticket; no payment or change lines follow.
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printerService.printColumnsText(new String[]{
                        "应收金额:", "￥" + ArithUtils.div(_ticketResultBean.getOrders().getActualPrice(),new BigDecimal("100"))}, width_sum2, align_sum2, null);
            }

            // Member lines need both a purchaser id and a purchaser phone. Each read of
            // getMemberInfo in this block is guarded by a null check, so a missing member record
            // prints bare labels instead of stopping the ticket.
            if (!TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserId()) && !TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserPhone())) {
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                }

                // The member name comes from the order's purchaser name; an empty one prints the
                // bare label.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (!TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserName())) {
                        printerService.printText("会员姓名:" + _ticketResultBean.getOrders().getPurchaserName() + "\n", null);
                    } else {
                        printerService.printText("会员姓名:\n", null);
                    }
                }

                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (_ticketResultBean.getMemberInfo() != null && !TextUtils.isEmpty(_ticketResultBean.getMemberInfo().getPhone()) && _ticketResultBean.getMemberInfo().getPhone().length() >= 11) {
                        // The mask replaces characters 3 to 6, so an 11-character phone keeps its
                        // first three and last four characters.
                        StringBuffer stringBuffer = new StringBuffer(_ticketResultBean.getMemberInfo().getPhone());
                        stringBuffer.replace(3, 7, "****");
                        printerService.printText("手机号:" + stringBuffer.toString() + "\n", null);
                    } else {
                        printerService.printText("手机号:\n", null);
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (_ticketResultBean.getMemberInfo() != null && !TextUtils.isEmpty(_ticketResultBean.getMemberInfo().getSysCardId())) {
                        printerService.printText("会员系统卡号:" + _ticketResultBean.getMemberInfo().getSysCardId() + "\n", null);
                    } else {
                        printerService.printText("会员系统卡号:\n", null);
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (_ticketResultBean.getMemberInfo() != null && !TextUtils.isEmpty(_ticketResultBean.getMemberInfo().getTxtCardId())) {
                        printerService.printText("会员实体卡号:" + _ticketResultBean.getMemberInfo().getTxtCardId() + "\n", null);
                    } else {
                        printerService.printText("会员实体卡号:\n", null);
                    }
                }


                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // No balance line is printed at all when the member record or its balance is
                    // null; otherwise the balance is divided by 100 with scale argument 2.
                    if (_ticketResultBean.getMemberInfo() != null && _ticketResultBean.getMemberInfo().getBalance() != null) {
                        printerService.printText(new StringBuffer()
                                .append("储值卡余额:" + ArithUtils.div(_ticketResultBean.getMemberInfo().getBalance(), new BigDecimal("100"),2) + "\n")
                                .toString(), null);
                    }
                }



            }

            // Closing style-1 divider, then a bare feed and cut for medical-insurance tickets or
            // the footer with billBitmap as the member code image.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            if (healthInsurancePaperBitmap != null && healthInsurancePaperBitmap.size() > 0) {
                printerService.lineWrap(4, null);
                printerService.sendRAWData(feedPaperCutPartial(), null);
            } else {
                printFooter(printerService, 1, billBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a pending order ticket on an 80mm / 110mm printer.
     */
    public static boolean printPendingOrderForBlueTooth80Or110(PrinterInstance sunPrinter, boolean is80Printer, OrderPaymentTicketResultBean reportBean,
                                                               Bitmap footerPrint, List<Bitmap> medicalInsuranceBitmap, String saleName, StateCall stateCall) {
        // PrinterInstance version of printPendingOrder. is80Printer chooses 580 or 800 as divider
        // width and decides whether the left margin and extra raw command are sent, while table
        // and summary widths follow isSunMiD2sPrint. Rows go through the local printColumnsText,
        // which takes widths only. The preference keys and defaults are the same as in the service
        // version. The method returns true after finishing or after a caught exception.
        int[] widths = null;
        String[] columnsText = null;
        try {
            // init is the first command, ahead of the margin, style settings and any text.
            sunPrinter.init();
            // Left margin and the raw command are sent only for 110 mm paper.
            if (!is80Printer) {
                sunPrinter.setLeftMargin(40, 0);
                sunPrinter.sendByteData(new byte[]{0x1D, 0X57, 20, 3});
            }
            // setPrinter(13, 1) is in effect for the title; setPrinter(13, 0) is sent after the
            // title and stays for the header lines.
            sunPrinter.setPrinter(13, 1);
            // Only the title lines are printed between setCharacterMultiple(1, 1) and
            // setCharacterMultiple(0, 0).
            sunPrinter.setCharacterMultiple(1, 1);
            // A medical insurance ticket replaces the name header with a fixed title and ends
            // with a paper cut instead of the footer.
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                sunPrinter.printText("医保刷卡小票\n");
            } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                sunPrinter.printText(saleName + "\n");
            }
            // The blank line after the title is printed after the character setting is switched
            // back.
            sunPrinter.setCharacterMultiple(0, 0);
            sunPrinter.printText("\n");

            sunPrinter.setPrinter(13, 0);
            // The layout choice reads isSunMiD2sPrint, independent of is80Printer: plain text
            // lines on that device and single-column rows elsewhere.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                // Here all agency and pharmacist lines sit inside one block that runs only while
                // the key is true; inside it, the pair branch needs both agency name and code to
                // be non-empty.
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

                    // The blank separator follows only when at least one agency or pharmacist line
                    // was printed above.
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
                        sunPrinter.printText("\n");
                    }
                }

                // On this device order number and payment time print as two plain lines.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.printText("订单号:" + reportBean.getOrders().getId() + "\n");
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.printText(DateUtil.toDateTimeString(reportBean.getOrders().getPaymentTime()) + "\n");
                }
            } else {
                // One column 45 wide for each agency or pharmacist line, passed to the local
                // printColumnsText.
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

                // Order number and payment time share a row 27 and 20 wide; the local
                // printColumnsText puts a space after each cell and a newline at the end of the
                // row.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) &&
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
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


            // The cashier line prints saleName, the same string used as the title.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                sunPrinter.printText("收银员:" + saleName + "\n");
            }
            // setPrinter(13, 1) goes back on for the divider and the medical-insurance block;
            // setPrinter(13, 0) is sent again before the goods headers.
            sunPrinter.setPrinter(13, 1);
            // The divider length depends on the paper width. The same 580/800 choice is repeated
            // for every divider below and must stay consistent.
            sunPrinter.sendByteData(BytesUtil.initLine1(is80Printer ? 580 : 800, 1));
            // is80Printer is passed as the helper's 58 mm flag, so when it is true the images are
            // scaled to 384 pixels square and the helper's divider is 580 wide.
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                printMedicalInsuranceForBlueTooth80Or110(sunPrinter, is80Printer, medicalInsuranceBitmap);
            }
            sunPrinter.setPrinter(13, 0);
            // widthList holds the header texts and wList the widths; header order and flags match
            // printPendingOrder.
            List<String> widthList = new ArrayList<String>();
            List<Integer> wList = new ArrayList<Integer>();

            // The first header is empty so the row number column has no title.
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
            // The number column always gets width 1; the rest follow the device rules below.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // calculate is 4 with seven headers and 6 otherwise. The name column takes 32
                    // minus calculate for each later column: five headers give 32 - 3 * 6 = 14 and
                    // widths [1, 14, 6, 6, 6].
                    int calculate = widthList.size() == 7 ? 4 : (widthList.size()) == 6 ? 6 : 6;
                    wList.add(32 - (widthList.size() - 2) * (calculate));
                    for (int k = 2; k < widthList.size(); k++) {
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
                    for (int i = 0; i < widthList.size() - 1; i++) {
                        wList.add(32 / widthList.size());
                    }
                }
            } else {
                // On wider devices the width list is rebuilt from scratch before the 44-unit
                // rules.
                wList = new ArrayList<Integer>();
                wList.add(1);
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // calculate is 6, 7 or 8 for seven, six or other header counts, and the name
                    // column gets 44 minus the rest: four headers give [1, 28, 8, 8].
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
            // The widths array built here is shared by the header row and every goods row.
            widths = new int[wList.size()];
            for (int j = 0; j < wList.size(); j++) {
                widths[j] = wList.get(j);
            }

            columnsText = widthList.toArray(new String[widthList.size()]);
            printColumnsText(sunPrinter, columnsText, widths);


            // snNo++ is a post-increment, so the first row prints 1 and the counter then holds 2
            // for the next row.
            int snNo = 1;
            BigDecimal orderTotalCount = BigDecimal.ZERO;
            for (OrdersDetail detail : reportBean.getOrdersDetails()) {
                List<String> contentList = new ArrayList<String>();
                contentList.add(snNo++ + "");
                // Name prefix priority is split, then bargain, then member price, with (赠品) after
                // the prefix for gifts.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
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
                    contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getOriginalPrice().toPlainString()));
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                    if (detail.getIsBargainMedicine() == 1) {
                        contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getOriginalPrice().toPlainString()));
                    } else {
                        // Nested ternary: modified price if not null, otherwise member price if
                        // not null, otherwise original price.
                        BigDecimal uniValue = detail.getModifyPrice() == null ? detail.getMemberPrice() == null ?
                                detail.getOriginalPrice() : detail.getMemberPrice() : detail.getModifyPrice();
                        contentList.add(MoneyCalcUtils.Fen2Yuan(uniValue.toPlainString()));
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    contentList.add(MoneyCalcUtils.Fen2Yuan(detail.getDiscountPrice().toPlainString()));
                }
                // The subtotal is original price times quantity through multiplyFenReset, then
                // converted by Fen2Yuan.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    contentList.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(
                            detail.getOriginalPrice().toPlainString(), detail.getGoodsNum().toPlainString())));
                }
                // orderTotalCount sums the quantities for the total item count line.
                orderTotalCount = AmountCalcUtils.plus(orderTotalCount, detail.getGoodsNum());
                columnsText = contentList.toArray(new String[contentList.size()]);
                printColumnsText(sunPrinter, columnsText, widths);

                // A detail line follows every row; the null batch list sends the helper to the
                // item's out-stock batch list.
                printPendingDrugDetailForBlueTooth80Or110(sunPrinter, is80Printer, detail, null);
            }


            sunPrinter.sendByteData(BytesUtil.initLine1(is80Printer ? 580 : 800, 0));
            // alignOrder holds the column widths of the two-cell summary rows: 13 and 20 on the
            // isSunMiD2sPrint device, 20 and 25 elsewhere. It is switched to the reversed pair for
            // the discount breakdown and set back afterwards.
            int[] alignOrder = null;
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                alignOrder = new int[]{13, 20};
            } else {
                alignOrder = new int[]{20, 25};
            }

            // Item count and order total print while the key is true, its default.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printColumnsText(sunPrinter, new String[]{"商品总数:", orderTotalCount.toPlainString()}, alignOrder);
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printColumnsText(sunPrinter, new String[]{"订单总额:",
                        "￥" + MoneyUtil.Fen2Yuan(reportBean.getOrders().getTotalPrice().toPlainString())}, alignOrder);
            }

            //总优惠
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                // The total discount line uses getDiscountPrice converted by MoneyUtil.Fen2Yuan
                // after "-￥".
                printColumnsText(sunPrinter, new String[]{"总优惠:",
                        "-￥" + MoneyUtil.Fen2Yuan(reportBean.getOrders().getDiscountPrice().toPlainString())}, alignOrder);
            }
            // The catalog breakdown prints only while the key is true, which its default of false
            // means an unset key skips.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                //                打印叠加优惠
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    // Breakdown rows put the wider cell first: 20 and 13, or 25 and 20.
                    alignOrder = new int[]{20, 13};
                } else {
                    alignOrder = new int[]{25, 20};
                }

                // Each order log goes through reduceLogForOrder2Log before
                // ReduceStaticUtil.staticReduce groups the list into catalog entries.
                List<ReduceLog> orderReduceBeans = new ArrayList<>();
                for (CalculateReduceLog calculateReduceLog : reportBean.getReduceLogs()) {
                    orderReduceBeans.add(reduceLogForOrder2Log(calculateReduceLog));
                }
                List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(orderReduceBeans);
                if (catalogReduces != null && catalogReduces.size() > 0) {
                    for (int catalogNo = 0; catalogNo < catalogReduces.size(); catalogNo++) {
                        // Catalog amounts are rounded with RoundingMode.HALF_UP to two decimals,
                        // the same rule as ROUND_HALF_UP in the service version: 3.455 becomes
                        // 3.46.
                        printColumnsText(sunPrinter, new String[]{catalogReduces.get(catalogNo).catalog + ":",
                                "-￥" + catalogReduces.get(catalogNo).reduceMoney.setScale(2, RoundingMode.HALF_UP)}, alignOrder);
                    }
                }
            }

            // The widths go back to the summary pair before the receivable amount.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                alignOrder = new int[]{13, 20};
            } else {
                alignOrder = new int[]{20, 25};
            }

            // The receivable amount is getActualPrice divided by 100; no payment or change lines
            // follow it on a pending ticket.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printColumnsText(sunPrinter, new String[]{"应收金额:", "￥" +
                        ArithUtils.div(reportBean.getOrders().getActualPrice(), new BigDecimal("100")) + ""}, alignOrder);
            }

            // Member lines need both a purchaser id and a purchaser phone; every read of
            // getMemberInfo below is guarded by a null check.
            if (!TextUtils.isEmpty(reportBean.getOrders().getPurchaserId()) &&
                    !TextUtils.isEmpty(reportBean.getOrders().getPurchaserPhone())) {

                // The member divider uses the same 580 or 800 width as the other dividers of this
                // ticket.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    sunPrinter.sendByteData(BytesUtil.initLine1(is80Printer ? 580 : 800, 0));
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
                        // Same masking as elsewhere: characters 3 to 6 of a phone with at least 11
                        // characters become four asterisks.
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
                    // The balance line is skipped when the member record or its balance is null;
                    // otherwise it is divided by 100 with scale argument 2.
                    if (reportBean.getMemberInfo() != null && reportBean.getMemberInfo().getBalance() != null) {
                        sunPrinter.printText(new StringBuffer().append("储值卡余额:" + ArithUtils.div(reportBean.getMemberInfo().getBalance(), new BigDecimal("100"), 2) + "\n").toString());
                    }
                }
            }


            // After the closing divider a medical-insurance ticket gets four newlines and
            // cutPaper; every other ticket goes to printFooterForBlueTooth80Or110, which prints
            // the greeting and cuts.
            sunPrinter.sendByteData(BytesUtil.initLine1(is80Printer ? 580 : 800, 1));
            if (medicalInsuranceBitmap != null && medicalInsuranceBitmap.size() > 0) {
                sunPrinter.printText("\n\n\n\n");
                sunPrinter.cutPaper();
            } else {
                printFooterForBlueTooth80Or110(sunPrinter, is80Printer, 1, footerPrint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 商米打印充值、还款的详情
     */
    public static void printRechargeOrder(SunmiPrinterService printerService, ICallback callback,
                                          OrderDetailInfo orderDetailInfo,
                                          CommonPaymentTicketResultDTO result,
                                          Bitmap bitmap,
                                          MemberLoginSuccessEntity loginSuccessEntity,
                                          String MERCHANT) {
        // Recharge or repayment ticket on the service printer. MERCHANT is printed as both title
        // and cashier; the order id comes from orderDetailInfo and the time is the current time
        // from DateUtil, not a payment time. Amounts come from result's payment: the pay master
        // amount, the total paid, each payment entry and the change. Member lines follow whenever
        // result has member info, with no preference flag involved, and printFooter ends the
        // ticket.
        try {
            printerService.setAlignment(1, null);
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22.0F, null);
            } else {
                printerService.setFontSize(24.0F, null);
            }
            // The title is printed at size 28, then one line feed and left alignment for the lines
            // below.
            printerService.printTextWithFont(MERCHANT + "\n", "", 28.0F, null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);
            // The isSunMiD2sPrint device prints order id and time as two lines; other devices put
            // them in one row 27 and 20 wide, left and right aligned.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.printText("订单号:" + orderDetailInfo.getId() + "\n", null);
                printerService.printText(DateUtil.getCurrentLongTime() + "\n", null);
            } else {
                printerService.printColumnsText(new String[]{"订单号:" + orderDetailInfo.getId(),
                        DateUtil.getCurrentLongTime()}, new int[]{27, 20}, new int[]{0, 2}, null);
            }
            // The cashier line prints MERCHANT again, then a style-1 divider 580 wide.
            printerService.printText("收银员:" + MERCHANT + "\n", null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            // Widths and alignments start at the narrow values and are replaced on other devices;
            // the payment and change rows below follow the same pattern.
            int[] widthArray = {13, 20};
            int[] alignArray = {0, 2};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray = new int[]{20, 25};
                alignArray = new int[]{0, 2};
            }
            // The label depends on getOrdersToType: "3" prints "还款金额" and any other value "充值金额".
            // In both cases the amount is the pay master amount divided by 100, so 5000 gives 50.
            // A null getOrdersToType throws here and the catch ends the ticket.
            printerService.printColumnsText(orderDetailInfo.getOrdersToType().equals("3") ? new String[]{"还款金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))} : new String[]{"充值金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))}, widthArray, alignArray, null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
            // The paid amount uses the payment context's total pay money, also divided by 100,
            // under a style-0 divider.
            printerService.printColumnsText(new String[]{"实付金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPaymentContext().getTotalPayMoney(), new BigDecimal("100"))}, widthArray, alignArray, null);
            // Payment rows put the wider cell first and right-align both cells.
            int[] widthArray2 = {20, 13};
            int[] alignArgs = {2, 2};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray2 = new int[]{25, 20};
                alignArgs = new int[]{2, 2};
            }
            // Change handling follows the sales ticket: with change above zero, an account id "2"
            // entry prints its amount plus the change, otherwise the change gets its own cash
            // line. Here entries are printed even when their account name is empty.
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                boolean isHasCash = false;
                // The iterator pass only sets isHasCash and keeps going after a match, so the flag
                // tells whether any entry has id "2".
                Iterator<PayPaymentDetail> it = result.getOrderPayment().getDetails().iterator();
                while (it.hasNext()) {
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
                    // With no id "2" entry every payment prints its own amount and a separate "现金"
                    // line carries the change.
                    for (PayPaymentDetail detail2 : result.getOrderPayment().getDetails()) {
                        printerService.printColumnsText(new String[]{detail2.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail2.getPayAmount().toPlainString())}, widthArray2, alignArgs, null);
                    }
                    printerService.printColumnsText(new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray2, alignArgs, null);
                }
            } else {
                // Without change every payment entry is printed with its own amount.
                for (PayPaymentDetail detail3 : result.getOrderPayment().getDetails()) {
                    printerService.printColumnsText(new String[]{detail3.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail3.getPayAmount().toPlainString())}, widthArray2, alignArgs, null);
                }
            }
            // The change line prints whenever change is above zero; no preference flag gates it on
            // this ticket.
            if (result.getOrderPayment().getPaymentContext().getChangeMoney() != null && AmountCalcUtils.compare(result.getOrderPayment().getPaymentContext().getChangeMoney(), BigDecimal.ZERO) > 0) {
                int[] widthArray3 = {13, 20};
                int[] alignArray3 = {0, 2};
                if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                    widthArray3 = new int[]{20, 25};
                    alignArray3 = new int[]{0, 2};
                }
                printerService.printColumnsText(new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray3, alignArray3, null);
            }
            // All five member lines print whenever member info is present; an absent value leaves
            // the bare label.
            if (result.getMemberInfo() != null) {
                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                if (!TextUtils.isEmpty(result.getMemberInfo().getName())) {
                    printerService.printText("会员姓名:" + result.getMemberInfo().getName() + "\n", null);
                } else {
                    printerService.printText("会员姓名:" + "\n", null);
                }
                // A phone that is empty or shorter than 11 characters prints only the label; a
                // longer one keeps characters 0 to 2 and everything from index 7 on.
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
                // The balance is converted by MoneyUtil.Fen2Yuan; a null balance leaves the value
                // empty but the label line still prints.
                printerService.printText(new StringBuffer().append("会员卡余额:").append(result.getMemberInfo().getBalance() != null ? MoneyUtil.Fen2Yuan(result.getMemberInfo().getBalance().toPlainString()) : "").append("\n").toString(), null);
            }
            // Closing style-1 divider before the footer.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            // bitmap goes to printFooter as the member code image, which prints only when
            // PRINT_SETTING_MEMBER_CODE is on.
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
        // PrinterInstance version of printRechargeOrder. is58mm picks 580 or 800 as divider width
        // and, when false, adds the left margin and the extra raw command. Order id and current
        // time always share one row here, while the amount widths still follow isSunMiD2sPrint.
        // The method returns true after finishing or after a caught exception.
        try {
            // width is fixed once and reused for every divider of this ticket.
            int width = is58mm ? 580 : 800;
            printerService.init();
            if (!is58mm) {
                printerService.setLeftMargin(40, 0);
                printerService.sendByteData(new byte[]{0x1D, 0x57, 20, 3});
            }
            // The title is printed under setPrinter(13, 1) and setCharacterMultiple(1, 1); both
            // are switched back before the order row.
            printerService.setPrinter(13, 1);
            printerService.setCharacterMultiple(1, 1);
            printerService.printText(MERCHANT + "\n");
            printerService.setCharacterMultiple(0, 0);
            printerService.printText("\n");
            printerService.setPrinter(13, 0);
            // Order id and current time share a row 27 and 20 wide on every device.
            printColumnsText(printerService, new String[]{"订单号:" + orderDetailInfo.getId(),
                    DateUtil.getCurrentLongTime()}, new int[]{27, 20});
            printerService.setPrinter(13, 0);
            printerService.printText("收银员:" + MERCHANT + "\n");
            // Style-1 divider at the chosen width under the cashier line.
            printerService.sendByteData(BytesUtil.initLine1(width, 1));
            // Amount widths are 13 and 20 on the isSunMiD2sPrint device and 20 and 25 elsewhere.
            int[] widthArray = {13, 20};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray = new int[]{20, 25};
            }
            // The label comes from getOrdersToType as in the service version: "3" is a repayment,
            // any other value a recharge.
            printColumnsText(printerService, orderDetailInfo.getOrdersToType().equals("3") ? new String[]{"还款金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))} : new String[]{"充值金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPayMaster().getPayAmount(), new BigDecimal("100"))}, widthArray);
            printerService.sendByteData(BytesUtil.initLine1(width, 0));
            printerService.setPrinter(13, 0);
            printColumnsText(printerService, new String[]{"实付金额:", "￥" + ArithUtils.div(result.getOrderPayment().getPaymentContext().getTotalPayMoney(), new BigDecimal("100"))}, widthArray);
            int[] widthArray2 = {20, 13};
            if (!DeviceInfoUtils.isSunMiD2sPrint()) {
                widthArray2 = new int[]{25, 20};
            }
            // The change is folded into an id "2" entry when one exists and otherwise printed as a
            // separate cash line; entries with empty names are not filtered.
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
                // The change line prints whenever change is above zero, after a "-￥" sign.
                printColumnsText(printerService, new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(result.getOrderPayment().getPaymentContext().getChangeMoney().toPlainString())}, widthArray3);
            }
            // Member lines follow a style-0 divider whenever member info exists, each with a bare
            // label when its value is empty.
            if (result.getMemberInfo() != null) {
                printerService.sendByteData(BytesUtil.initLine1(width, 0));
                printerService.setPrinter(13, 0);
                if (!TextUtils.isEmpty(result.getMemberInfo().getName())) {
                    printerService.printText("会员姓名:" + result.getMemberInfo().getName() + "\n");
                } else {
                    printerService.printText("会员姓名:" + "\n");
                }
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
                // The balance is converted by MoneyUtil.Fen2Yuan; a null balance leaves the value
                // empty.
                printerService.printText(new StringBuffer().append("会员卡余额:").append(result.getMemberInfo().getBalance() != null ? MoneyUtil.Fen2Yuan(result.getMemberInfo().getBalance().toPlainString()) : "").append("\n").toString());
            }
            // Closing style-1 divider, then setPrinter(13, 0) before the footer.
            printerService.sendByteData(BytesUtil.initLine1(width, 1));
            printerService.setPrinter(13, 0);
            // is58mm is passed as the footer's paper flag, which sets the divider width inside its
            // member code block.
            printFooterForBlueTooth80Or110(printerService, is58mm, 2, bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    /**
     * Each column is wrapped by Line at its width, and its wrapped pieces are joined with
     * newlines. Each column is followed by a space, and the row ends with one newline. A column
     * that wraps pushes the next column onto its last piece. A column without a width entry is
     * printed as it is, without wrapping, and a null text array prints nothing.
     */
    private static void printColumnsText(PrinterInstance printerService, String[] colsTextArr, int[] colsWidthArr) {
        if (colsTextArr == null) {
            return;
        }
        // All cells of a row are collected into one string, so the printer receives each row in a
        // single printText call.
        StringBuilder builder = new StringBuilder();
        int j;
        for (int i = 0; i < colsTextArr.length; i++) {
            // A null width array, or a cell beyond the last width, is appended as is: cells "a"
            // and "b" with an empty width array give "a b " and a newline.
            if (colsWidthArr == null || i >= colsWidthArr.length) {
                builder.append(colsTextArr[i]).append(" ");
                continue;
            }
            // Line takes the cell's width and text; its getAllLine result supplies the wrapped
            // pieces.
            Line line = new Line(colsWidthArr[i], colsTextArr[i]);
            ArrayList<CellLine> allLine = line.getAllLine();
            // Pieces are joined with newlines and none follows the last, so a cell wrapped into p1
            // and p2 adds p1, a newline, p2 and a space.
            for (j = 0; j < allLine.size(); j++) {
                builder.append(allLine.get(j));
                if (j < allLine.size() - 1) {
                    builder.append("\n");
                }
            }
            builder.append(" ");
        }
        // Exactly one newline ends the row, appended to the whole row after the last cell's space.
        printerService.printText(builder.append("\n").toString());
    }


    /**
     * 打印交接记录表
     *
     * @param printer
     * @param callback
     * @param dateTotal
     * @param salemanHandoverReceiptDetails
     * @param stockName
     * @param employeeName
     */
    public static void printHandover(SunmiPrinterService printer, ICallback callback, SalemanDetailTotalEntity dateTotal,
                                     ArrayList<HandoverRecordDetail> salemanHandoverReceiptDetails, String stockName, String employeeName) {
        // Shift handover sheet on the service printer. After the employee title and the cashier,
        // place and time lines, up to four sections follow: sales, deposits, debt and refunds. A
        // section prints only when its business count in dateTotal is non-zero and the detail list
        // is non-empty; it shows a summary row, resets the printer, then one row per detail with a
        // non-zero count for that section. Two total rows and a cut end the sheet, with no footer.
        try {
            //===姓名===
            //居中对齐
            printer.setAlignment(1, null);
            // employeeName is the centred title at size 28, followed by one line feed.
            printer.printTextWithFont(employeeName + "\n", "", 28, null);
            printer.lineWrap(1, null);

            printer.setAlignment(0, null);
            //销售人员
            float fontsize = 24;
            // The body size is 22 on the isSunMiD2sPrint device and 24 otherwise, used for the
            // cashier, place and time lines.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                fontsize = 22;
            }
            printer.setFontSize(fontsize, null);
            // The cashier name comes from dateTotal, the place from stockName and the printed time
            // from DateUtil.getCurrentLongTime.
            printer.printText("" + dateTotal.getCashierName() + "\n", null);

            //销售点
            printer.printText("" + stockName + "\n", null);
            //打印时间
            printer.printText("" + DateUtil.getCurrentLongTime() + "\n", null);
            // Start and end times are printed on one line with nothing between them.
            printer.printText("" + dateTotal.getStartTime() + "" + dateTotal.getEndTime() + "\n", null);

            //纸张类型，1 时使用较小的字体和列宽
            int printerPaper = printer.getPrinterPaper();
            int[] emptyPrint = {};
            // The divider under the header lines is centred and 580 wide.
            printer.setAlignment(1, null);
            printer.sendRAWData(BytesUtil.initLine1(580, 1), null);

            //每列的对齐方式（左、中、右对齐）
            int[] rowAlign = new int[]{0, 1, 2};
            // Summary rows have four cells aligned left, centre, centre and right; detail rows
            // have three aligned left, centre and right.
            int[] summaryAlign = new int[]{0, 1, 1, 2};
            int[] rowWidth;
            int[] summaryWidth = new int[]{};

            //销售收款===begin===
            if (dateTotal.getCashBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                // Summary rows use a larger font, 23 when printerPaper is 1 and 26 otherwise; the
                // detail rows drop back to 22 or 24.
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);
                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : summaryWidth, summaryAlign, null);


                printer.sendRAWData(new byte[]{}, null);

                // Summary cells: an empty label, the section's business count, its order cash
                // count and the amount divided by 100 with scale argument 2, so 12345 gives
                // 123.45.
                String[] summaryRow = new String[]{"", dateTotal.getCashBusinessCount() + "", dateTotal.getOrderCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getCashAmount()), new BigDecimal("100"), 2)};
                printer.printColumnsText(summaryRow, 1 == printerPaper ? emptyPrint : summaryWidth, summaryAlign, null);

                //重置打印机样式
                printer.printerInit(null);

                if (printerPaper == 1) {
                    printer.printText("", null);
                } else {
                    printer.printText("", null);
                }

                // The font is set again after printerInit, so the detail rows use 22 or 24 rather
                // than whatever printerInit leaves.
                if (1 == printerPaper) {
                    fontSize = 22;
                } else {
                    fontSize = 24;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);

                // Detail row widths total 33 on paper type 1 (12, 9, 12) and 45 otherwise (16, 13,
                // 16).
                if (1 == printerPaper) {
                    rowWidth = new int[]{12, 9, 12};
                } else {
                    rowWidth = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    // Payment rows with no sales business are skipped, so only methods used in
                    // this section appear.
                    if (0 == salemanHandoverReceiptDetails.get(i).getCashBusinessCount()) {
                        continue;
                    } else {
                        String[] row;
                        // The label is the stored account name when present; otherwise
                        // getNameByNum maps the payment type, for example "2" to "现金:", and an
                        // unknown code gives an empty label.
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            // Row cells: label, this payment's sales count and its cash amount
                            // divided by 100 with scale argument 2.
                            row= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getCashBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getCashAmount()), new BigDecimal("100"), 2)};
                        }else {
                            row = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getCashBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getCashAmount()), new BigDecimal("100"), 2)};
                        }
                        printer.printColumnsString(row, rowWidth, rowAlign, null);

                    }
                }
                // Each section ends with its own style-1 divider, so a skipped section leaves no
                // divider behind.
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //销售收款===end===

            //定金收款===begin===
            if (dateTotal.getDepositBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                // Deposit section: same shape as the sales one, using the deposit business count,
                // deposit cash count and deposit amount.
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);
                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : summaryWidth, summaryAlign, null);
                printer.sendRAWData(new byte[]{}, null);

                // The deposit summary amount is getDepositAmount divided by 100 with scale
                // argument 2.
                printer.printColumnsText(new String[]{"", dateTotal.getDepositBusinessCount() + "", dateTotal.getDepositCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getDepositAmount()), new BigDecimal("100"), 2)}, 1 == printerPaper ? emptyPrint : summaryWidth, summaryAlign, null);

                printer.printerInit(null);

                if (printerPaper == 1) {
                    printer.printText("", null);
                } else {
                    printer.printText("", null);
                }

                if (1 == printerPaper) {
                    fontSize = 22;
                } else {
                    fontSize = 24;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);

                if (1 == printerPaper) {
                    rowWidth = new int[]{12, 9, 12};
                } else {
                    rowWidth = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    // Rows whose payment type is an empty string are skipped before the deposit
                    // count is checked.
                    if (TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())||TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())){
                        continue;
                    }
                    // A detail row with a zero deposit count is left out of this section.
                    if (0 == salemanHandoverReceiptDetails.get(i).getDepositBusinessCount()) {
                        continue;
                    } else {

                        String[] row;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                             row= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getDepositBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDepositAmount()), new BigDecimal("100"), 2)};
                        }else {
                            row= new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getDepositBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDepositAmount()), new BigDecimal("100"), 2)};
                        }
                        printer.printColumnsString(row, rowWidth, rowAlign, null);
                    }
                }
                // Style-1 divider closing the deposit section.
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //定金收款===end===


            //处方欠款===begin===
            if (dateTotal.getDebtBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                // Debt section: same shape, using the debt business count, debt cash count and
                // debt amount.
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小

                printer.setFontSize(fontSize, null);

                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : summaryWidth, summaryAlign, null);
                printer.sendRAWData(new byte[]{}, null);

                // The debt summary amount is getDebtAmount divided by 100 with scale argument 2.
                printer.printColumnsText(new String[]{"", dateTotal.getDebtBusinessCount() + "", dateTotal.getDebtCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getDebtAmount()), new BigDecimal("100"), 2)}, 1 == printerPaper ? emptyPrint : summaryWidth, summaryAlign, null);

                printer.printerInit(null);

                if (printerPaper == 1) {
                    printer.printText("", null);
                } else {
                    printer.printText("", null);
                }
                if (1 == printerPaper) {
                    fontSize = 22;
                } else {
                    fontSize = 24;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);

                if (1 == printerPaper) {
                    rowWidth = new int[]{12, 9, 12};
                } else {
                    rowWidth = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    // As in the deposit section, rows with an empty payment type are skipped, then
                    // rows with a zero debt count.
                    if (TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())){
                        continue;
                    }
                    if (0 == salemanHandoverReceiptDetails.get(i).getDebtBusinessCount()) {
                        continue;
                    } else {
                        String[] row;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            row= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getDebtBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDebtAmount()), new BigDecimal("100"), 2)};
                        }else {
                            row = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getDebtBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDebtAmount()), new BigDecimal("100"), 2)};
                        }
                        printer.printColumnsString(row, rowWidth, rowAlign, null);
                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //处方欠款===end===


            //处方退款===begin===
            if (dateTotal.getRefundBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                // Refund section: same shape, using the refund business count, refund cash count
                // and refund amount.
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);

                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : summaryWidth, summaryAlign, null);
                printer.sendRAWData(new byte[]{}, null);

                // The refund summary amount is getRefundAmount divided by 100 with scale argument
                // 2.
                printer.printColumnsText(new String[]{"", dateTotal.getRefundBusinessCount() + "", dateTotal.getRefundCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getRefundAmount()), new BigDecimal("100"), 2)}, 1 == printerPaper ? emptyPrint : summaryWidth, summaryAlign, null);

                printer.printerInit(null);

                if (printerPaper == 1) {
                    printer.printText("", null);
                } else {
                    printer.printText("", null);
                }

                //设置字体大小
                if (1 == printerPaper) {
                    fontSize = 22;
                } else {
                    fontSize = 24;
                }
                printer.setFontSize(fontSize, null);

                if (1 == printerPaper) {
                    rowWidth = new int[]{12, 9, 12};
                } else {
                    rowWidth = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    // Refund rows are filtered only by a zero refund count; the payment type is
                    // not checked here.
                    if (0 == salemanHandoverReceiptDetails.get(i).getRefundBusinessCount()) {
                        continue;
                    } else {
                        String[] row;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            row= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getRefundBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getRefundAmount()), new BigDecimal("100"), 2)};
                        }else {
                            row = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getRefundBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getRefundAmount()), new BigDecimal("100"), 2)};
                        }
                        printer.printColumnsString(row, rowWidth, rowAlign, null);
                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //处方退款===end===

            //合计：===begin===
            int[] totalWidth;
            int[] totalAlign;
            // Total rows are two cells, 12 and 21 wide on paper type 1 or 15 and 30 otherwise,
            // label left and value right.
            if (1 == printerPaper) {
                totalWidth = new int[]{12, 21};
                totalAlign = new int[]{0, 2};
            } else {
                totalWidth = new int[]{15, 30};
                totalAlign = new int[]{0, 2};
            }
            // First total: cash plus deposit plus debt minus refund, divided by 100 and set to two
            // decimals. Cash 10000, deposit 2000, debt 500 and refund 1500 give 11000, then 110,
            // printed as 110.00. Division by 100 always ends; setScale(2) without a rounding mode
            // throws ArithmeticException for a quotient with more than two decimals, which
            // whole-number amounts never produce.
            printer.printColumnsText(new String[]{"", "" + (ArithUtils.add(new BigDecimal(dateTotal.getCashAmount()), new BigDecimal(dateTotal.getDepositAmount())).add(new BigDecimal(dateTotal.getDebtAmount())).subtract(new BigDecimal(dateTotal.getRefundAmount())).divide(new BigDecimal("100")).setScale(2)).toString()}, totalWidth, totalAlign, null);

            // Second total: refund plus deposit refund, divided by 100 and set to two decimals;
            // refund 1500 and deposit refund 500 give 20.00.
            printer.printColumnsText(new String[]{"", "" + (ArithUtils.add(new BigDecimal(dateTotal.getRefundAmount()), new BigDecimal(dateTotal.getDepositRefundAmount())).divide(new BigDecimal("100"))).setScale(2).toString()}, totalWidth, totalAlign, null);

            printer.lineWrap(2, null);

            printer.printText("", null);
            printer.lineWrap(2, null);
            printer.printText("", null);
            printer.lineWrap(3, null);
            // The sheet ends with line feeds and the partial cut from feedPaperCutPartial, without
            // printFooter.
            printer.sendRAWData(feedPaperCutPartial(), null);
            //合计：===end===
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * PrinterInstance version of printHandover. is80Printer picks a 580 or 800 divider width and,
     * when false, a left margin of 40. Sections and totals follow the service version, but detail
     * rows always use widths 12, 9 and 12, and the sheet closes with two signature labels and
     * blank lines before cutPaper. The method returns true after finishing or after a caught
     * exception.
     */
    public static boolean printHandoverForBlueTooth80Or110(PrinterInstance printerInstance, boolean is80Printer, SalemanDetailTotalEntity handoverTotal, ArrayList<HandoverRecordDetail> handoverRecordDetailArrayList, String connectSalemanName, String shopName, StateCall stateCall) {
        try {
            // init is sent before the margin, styles and any text.
            printerInstance.init();
            // lineWidth is set once here and reused for every divider of the sheet.
            int lineWidth = 0;
            if (!is80Printer) {
                lineWidth = 800;
                printerInstance.setLeftMargin(40, 0);
                printerInstance.sendByteData(new byte[]{});
            } else {
                lineWidth = 580;
            }
            // shopName is the title, printed between setCharacterMultiple(1, 1) and
            // setCharacterMultiple(0, 0).
            printerInstance.setCharacterMultiple(1, 1);
            printerInstance.setPrinter(13, 1);
            printerInstance.printText(shopName + "\n");
            printerInstance.setCharacterMultiple(0, 0);
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            // Cashier name, connectSalemanName, current time and the joined start and end times
            // follow as plain lines.
            printerInstance.printText("" + handoverTotal.getCashierName() + "\n");
            printerInstance.printText("" + connectSalemanName + "\n");
            printerInstance.printText("" + DateUtil.getCurrentLongTime() + "\n");
            printerInstance.printText("" + handoverTotal.getStartTime() + ""
                    + handoverTotal.getEndTime() + "\n");
            // setPrinter(13, 1) stays in effect from the header divider to the end of the sheet.
            printerInstance.setPrinter(13, 1);

            printerInstance.sendByteData(BytesUtil.initLine1(lineWidth, 1));

            // size holds the detail row widths 12, 9 and 12, used on every paper.
            int[] size = {12, 9, 12};
            // The outer test is the section's business count and the inner one the detail list;
            // together they match the single combined condition in printHandover.
            if (handoverTotal.getCashBusinessCount() != 0) {

                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});

                    // The summary row passes an empty width array, so the local printColumnsText
                    // appends each cell unwrapped, each followed by a space.
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getCashBusinessCount() + "", handoverTotal.getOrderCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getCashAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");
                    // Rows with a zero cash business count are skipped; the rest print label,
                    // count and amount divided by 100 with scale argument 2.
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
                        if (0 == handoverRecordDetailArrayList.get(i).getCashBusinessCount()) {
                            continue;

                        }
                        // The label is the account name when present, else getNameByNum on the
                        // payment type.
                        if (!TextUtils.isEmpty(handoverRecordDetailArrayList.get(i).getKeepAccountName())) {
                            printColumnsText(printerInstance, new String[]{
                                            handoverRecordDetailArrayList.get(i).getKeepAccountName(),
                                            handoverRecordDetailArrayList.get(i).getCashBusinessCount() + "",
                                            ""
                                                    + ArithUtils.div(
                                                    new BigDecimal(handoverRecordDetailArrayList.get(i).getCashAmount()),
                                                    new BigDecimal("100"), 2)},
                                    size);
                        } else {
                            printColumnsText(printerInstance, new String[]{
                                            getNameByNum(handoverRecordDetailArrayList.get(i).getPaymentType() + ""),
                                            handoverRecordDetailArrayList.get(i).getCashBusinessCount() + "",
                                            ""
                                                    + ArithUtils.div(
                                                    new BigDecimal(handoverRecordDetailArrayList.get(i).getCashAmount()),
                                                    new BigDecimal("100"), 2)},
                                    size);
                        }

                    }
                    // Style-1 divider after the sales section.
                    printerInstance.sendByteData(BytesUtil.initLine1(lineWidth, 1));
                }
            }
            if (handoverTotal.getDepositBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    // The deposit summary row uses the deposit counts and getDepositAmount divided
                    // by 100.
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getDepositBusinessCount() + "", handoverTotal.getDepositCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getDepositAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");

                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
                        // Deposit rows skip payment types "3" and "4" and rows with a zero deposit
                        // count; the service version filters only empty types here.
                        if (!TextUtils.equals("3", handoverRecordDetailArrayList.get(i).getPaymentType())
                                && !TextUtils.equals("4", handoverRecordDetailArrayList.get(i).getPaymentType())

                                && 0 != handoverRecordDetailArrayList.get(i).getDepositBusinessCount()) {
                            if (!TextUtils.isEmpty(handoverRecordDetailArrayList.get(i).getKeepAccountName())) {
                                printColumnsText(printerInstance, new String[]{
                                                handoverRecordDetailArrayList.get(i).getKeepAccountName(),
                                                handoverRecordDetailArrayList.get(i).getDepositBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(handoverRecordDetailArrayList
                                                                .get(i)
                                                                .getDepositAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            } else {
                                printColumnsText(printerInstance, new String[]{
                                                getNameByNum(handoverRecordDetailArrayList.get(i)
                                                        .getPaymentType() + ""),
                                                handoverRecordDetailArrayList.get(i)
                                                        .getDepositBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(handoverRecordDetailArrayList
                                                                .get(i)
                                                                .getDepositAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            }
                        }
                    }
                    printerInstance.sendByteData(BytesUtil.initLine1(lineWidth, 1));
                }
            }
            // Debt section, printed only when the debt business count is non-zero and the detail
            // list non-empty.
            if (handoverTotal.getDebtBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getDebtBusinessCount() + "", handoverTotal.getDebtCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getDebtAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
                        // Debt rows skip payment type "4" and rows with a zero debt count.
                        if (!TextUtils.equals("4", handoverRecordDetailArrayList.get(i).getPaymentType())

                                && 0 != handoverRecordDetailArrayList.get(i).getDebtBusinessCount()) {
                            if (!TextUtils.isEmpty(handoverRecordDetailArrayList.get(i).getKeepAccountName())) {
                                printColumnsText(printerInstance, new String[]{
                                                handoverRecordDetailArrayList.get(i).getKeepAccountName(),
                                                handoverRecordDetailArrayList.get(i).getDebtBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(handoverRecordDetailArrayList
                                                                .get(i)
                                                                .getDebtAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            } else {
                                printColumnsText(printerInstance, new String[]{
                                                getNameByNum(handoverRecordDetailArrayList.get(i)
                                                        .getPaymentType() + ""),
                                                handoverRecordDetailArrayList.get(i)
                                                        .getDebtBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(handoverRecordDetailArrayList
                                                                .get(i)
                                                                .getDebtAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            }
                        }

                    }
                    printerInstance.sendByteData(BytesUtil.initLine1(lineWidth, 1));
                }
            }
            // Refund section, printed only when the refund business count is non-zero and the
            // detail list non-empty.
            if (handoverTotal.getRefundBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getRefundBusinessCount() + "", handoverTotal.getRefundCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getRefundAmount()), new BigDecimal("100"), 2)}, new int[]{});

                    printerInstance.printText("");
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {

                        // Refund rows are filtered only by a zero refund count.
                        if (0 == handoverRecordDetailArrayList.get(i).getRefundBusinessCount()) {
                            continue;
                        } else {
                            if (!TextUtils.isEmpty(handoverRecordDetailArrayList.get(i).getKeepAccountName())) {
                                printColumnsText(printerInstance, new String[]{
                                                handoverRecordDetailArrayList.get(i).getKeepAccountName(),
                                                handoverRecordDetailArrayList.get(i).getRefundBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(
                                                                handoverRecordDetailArrayList.get(i).getRefundAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            } else {
                                printColumnsText(printerInstance, new String[]{
                                                getNameByNum(handoverRecordDetailArrayList.get(i)
                                                        .getPaymentType() + ""),
                                                handoverRecordDetailArrayList.get(i)
                                                        .getRefundBusinessCount() + "",
                                                ""
                                                        + ArithUtils.div(
                                                        new BigDecimal(handoverRecordDetailArrayList
                                                                .get(i).getRefundAmount()),
                                                        new BigDecimal("100"), 2)},
                                        size);
                            }
                        }
                    }
                    printerInstance.sendByteData(BytesUtil.initLine1(lineWidth, 1));
                }
            }
            // Total rows use widths 12 and 21 on every paper.
            int[] size3 = {12, 21};
            // Same arithmetic as printHandover: (cash + deposit + debt - refund) / 100, set to two
            // decimals, so 11000 prints as 110.00.
            printColumnsText(printerInstance, new String[]{"",
                    ""
                            + ((ArithUtils.add(new BigDecimal(handoverTotal.getCashAmount()),
                            new BigDecimal(handoverTotal.getDepositAmount())))
                            .add(new BigDecimal(handoverTotal.getDebtAmount())))
                            .subtract(new BigDecimal(handoverTotal.getRefundAmount()))
                            .divide(new BigDecimal("100")).setScale(2)
                            .toString()}, size3);
            // Second total: (refund + deposit refund) / 100 set to two decimals, so 1500 plus 500
            // prints as 20.00.
            printColumnsText(printerInstance, new String[]{"",
                    ""
                            + ((ArithUtils.add(new BigDecimal(handoverTotal.getRefundAmount()),
                            new BigDecimal(handoverTotal.getDepositRefundAmount())))
                            .divide(new BigDecimal("100")).setScale(2).toString())}, size3);

            // Each signature label is preceded by two blank lines, and three more newlines follow
            // before cutPaper.
            printerInstance.printText("\n\n");
            printerInstance.printText("交班人签名：\n");
            printerInstance.printText("\n\n");
            printerInstance.printText("接班人签名：\n");
            printerInstance.printText("\n\n\n");
            printerInstance.cutPaper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Prescription slip on the service printer. The paper type from getPrinterPaper decides the
     * layout: type 1 gets the narrow header image, narrower columns and four separate signature
     * images; other types get the wide header and one combined signature image. Sections: clinic
     * name, header image, patient row, complaint, allergy and diagnosis rows, numbered medicines
     * with spec and usage lines, stamp, signatures, optional amount, the notice with
     * labelDescribe, a page row, then line feeds and a cut.
     */
    public static void printPrescription(SunmiPrinterService printerService, ICallback callback, RecipeInfoResult recipeInfoResult,
                                         Bitmap doctorBitmap, Bitmap checkBitmap, Bitmap deployBitmap,
                                         Bitmap stampBitmap, Bitmap hfBitmap, String labelDescribe) {
        try {

            // width is only the divider width and stays 580 on both paper types.
            int width = 580;

            printerService.setAlignment(1, null);
            // The paper type is read once and drives fonts, images and column widths below.
            int paperSize = printerService.getPrinterPaper();
            // Paper type 1 gets body size 22 and other types 24.
            if (1 == paperSize) {// narrow paper
                printerService.setFontSize(22, null);
            } else {

                printerService.setFontSize(24, null);
            }

            // The clinic name is printed at size 28, or an empty string when the clinic name is
            // empty.
            if (TextUtils.isEmpty(recipeInfoResult.getRecipe().getClinicName())) {
                printerService.printTextWithFont("", "", 28f, null);
            } else {
                printerService.printTextWithFont(recipeInfoResult.getRecipe().getClinicName() + "", "", 28, null);

            }

            // Paper type 1 gets createPrescriptionHeadD2s, 375 pixels wide; other types get
            // createPrescriptionHead, 575 wide.
            printerService.printBitmap(1 == paperSize ?
                            createPrescriptionHeadD2s(recipeInfoResult)
                            : createPrescriptionHead(recipeInfoResult),
                    null);

            printerService.sendRAWData(BytesUtil.initLine1(width, 1), null);

            String[] keys = new String[3];
            // A patient age of 0 leaves the third cell empty; any other age fills it.
            if (recipeInfoResult.getRecipe().getPatientAge() == 0) {
                keys[0] = "" + recipeInfoResult.getRecipe().getPatientName();
                keys[1] = "" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "" : "");
                keys[2] = "";

            } else {
                keys[0] = "" + recipeInfoResult.getRecipe().getPatientName();
                keys[1] = "" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "" : "");
                keys[2] = "" + recipeInfoResult.getRecipe().getPatientAge() + "";
            }
            // size first holds the patient row alignments: left, centre, right.
            int[] size = new int[]{0, 1, 2};

            // Patient row widths are 13, 10 and 10 on paper type 1 and 15 each otherwise.
            printerService.printColumnsText(keys,
                    1 == paperSize ? new int[]{13, 10, 10} : new int[]{15, 15, 15}
                    , size, null);

            printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);

            size = new int[]{0, 0};
            // Label and value rows are 8 and 25 wide on paper type 1 and 8 and 37 otherwise, both
            // cells left-aligned.
            int[] size2 = 1 == paperSize ? new int[]{8, 25} : new int[]{8, 37};
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getMainAsk()}, size2, size, null);
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getAllergyHistory()}, size2, size, null);
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getDiagnosis()}, size2, size, null);

            // The divider after these rows is drawn only when at least one of complaint, allergy
            // history or diagnosis is non-empty; the three rows themselves print either way.
            if (!TextUtils.isEmpty(recipeInfoResult.getRecipe().getMainAsk())
                    || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getAllergyHistory())
                    || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getDiagnosis())) {
                printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);
            }

            // A blank line and an empty size-28 text come before the medicine list.
            printerService.lineWrap(1, null);
            printerService.printTextWithFont("", "", 28f, null);

            // Medicine rows: number, trimmed name (empty when missing) and quantity text with the
            // package unit; widths 2, 22, 9 on paper type 1 or 2, 30, 13 otherwise, with the
            // quantity right-aligned.
            size = new int[]{0, 0, 2};
            int[] size3 = 1 == paperSize ? new int[]{2, 22, 9} : new int[]{2, 30, 13};
            // i runs from 1 to the list size, so the printed number starts at 1 while get(i - 1)
            // reads from index 0.
            for (int i = 1; i <= recipeInfoResult.getRecipeMedicineList().size(); i++) {

                RecipeMedicineList recipeMedicineList = recipeInfoResult.getRecipeMedicineList().get(i - 1);
                printerService.printColumnsText(new String[]{"" + i,
                                TextUtils.isEmpty(recipeMedicineList.getMedicineName()) ? "" : recipeMedicineList.getMedicineName().trim(),
                                recipeMedicineList.getMedicineNumStr() + (TextUtils.isEmpty(recipeMedicineList.getPackageUnit()) ? "" : recipeMedicineList.getPackageUnit())},
                        size3, size, null);

                // A spec line prints only when the spec is non-empty, with an empty first cell as
                // indent.
                if (!TextUtils.isEmpty(recipeMedicineList.getMedicinePec())) {

                    if (1 == paperSize) {
                        printerService.printColumnsText(
                                new String[]{"", recipeMedicineList.getMedicinePec()},
                                new int[]{2, 30},
                                new int[]{0, 0}
                                , null);
                    } else {
                        printerService.printColumnsText(
                                new String[]{"", recipeMedicineList.getMedicinePec()},
                                new int[]{2, 45},
                                new int[]{0, 0}
                                , null);
                    }
                }
                // Usage text drops literal "null" pieces: "/null" first, then "null/", then any
                // remaining "null". "oral/null/daily" becomes "oral/daily", and "null/oral"
                // becomes "oral".
                String useText = "";
                if (!TextUtils.isEmpty(recipeMedicineList.getUseInfo())) {
                    useText = recipeMedicineList.getUseInfo().replace("/null", "").replace("null/", "").replace("null", "");
                }
                // The usage line always prints, empty or not, indented like the spec line.
                if (1 == paperSize) {

                    printerService.printColumnsText(new String[]{"", useText},
                            new int[]{2, 30},
                            new int[]{0, 0}
                            , null);
                } else {

                    printerService.printColumnsText(new String[]{"", useText},
                            new int[]{2, 45},
                            new int[]{0, 0}
                            , null);
                }
                // One line feed after each medicine separates the entries.
                printerService.lineWrap(1, null);
            }

            // Style-0 divider after the last medicine.
            printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);

            // The stamp image prints only when stampBitmap is given; createStamp places it on a
            // 575-wide white canvas.
            if (null != stampBitmap) {

                printerService.printBitmap(createStamp(stampBitmap), null);
            }

            if (1 == paperSize) {// narrow paper: one image per signature block
                printerService.printBitmap(createPrescriptionDoctor(recipeInfoResult, doctorBitmap), null);
                printerService.printBitmap(createPrescriptionCheck(checkBitmap), null);
                printerService.printBitmap(createPrescriptionDeploy(deployBitmap), null);
                printerService.printBitmap(createPrescriptionHf(hfBitmap), null);
                printerService.lineWrap(2, null);
            } else {

                // Wide paper gets createPrescriptionSignature, which draws all four signatures on
                // one 575 by 200 image.
                printerService.printBitmap(createPrescriptionSignature(recipeInfoResult, doctorBitmap, checkBitmap, deployBitmap, hfBitmap), null);
            }

            // getPrintAmountFlag: 1 prints the amount line with no value, 2 prints the deal amount
            // rounded by ArithUtils.round to two places, and null or any other value prints no
            // amount line.
            if (recipeInfoResult.getRecipe().getPrintAmountFlag() != null) {
                if (1 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    printerService.printText("", null);
                } else if (2 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {

                    printerService.printText("" + ArithUtils.round(new BigDecimal(recipeInfoResult.getRecipe().getDealAmount()), 2) + "", null);
                }
            }
            // labelDescribe is inserted into the fixed notice text.
            printerService.printText("本处方在开具前，已查阅患者有关病例资料，在此为复诊患者。本处方仅限“" + labelDescribe + "", null);
            // Style-1 divider before the page row.
            printerService.sendRAWData(BytesUtil.initLine1(width, 1), null);
            // The page row is one centred cell, 30 wide on paper type 1 and 45 otherwise.
            printerService.printColumnsText(new String[]{""}, 1 == paperSize ? new int[]{30} : new int[]{45}, new int[]{1}
                    , null);
            printerService.lineWrap(3, null);
            // Three line feeds, then the partial cut from feedPaperCutPartial; no footer follows.
            printerService.sendRAWData(feedPaperCutPartial(), null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * PrinterInstance version of printPrescription. It always uses the narrow header image and
     * narrow column widths, and prints the four signature images one below another. The divider
     * width is 580 when is110Width is true and 800 when it is false. It sends no init or margin
     * command before the first line. It returns true after finishing or after a caught exception.
     */
    public static boolean printPrescriptionForBlueTooth80Or110(final PrinterInstance mPrinterInstance, final boolean is110Width, final RecipeInfoResult recipeInfoResult,
                                                               Bitmap doctorBitmap, Bitmap checkBitmap, Bitmap deployBitmap, final Bitmap stampBitmap,
                                                               final Bitmap hfBitmap,
                                                               String labelDescribe, final StateCall stateCall) {
        try {
            // setPrinter(13, 1) and setCharacterMultiple(1, 1) apply to the clinic and title
            // lines; the character setting is switched back right after.
            mPrinterInstance.setPrinter(13, 1);
            mPrinterInstance.setCharacterMultiple(1, 1);
            // An empty clinic name prints a blank line before the "处方笺" title; otherwise the
            // clinic name comes first.
            if (TextUtils.isEmpty(recipeInfoResult.getRecipe().getClinicName())) {
                mPrinterInstance.printText("\n" + "处方笺" + "\n");
            } else {
                mPrinterInstance.printText(recipeInfoResult.getRecipe().getClinicName() + "\n" + "处方笺" + "\n");
            }
            mPrinterInstance.setCharacterMultiple(0, 0);
            // The header image is createPrescriptionHeadD2s for every paper width on this path.
            mPrinterInstance.printImage(createPrescriptionHeadD2s(recipeInfoResult));
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 1));
            // Sex 1 prints 男 and any other value 女. Age 0 prints an empty age, otherwise the
            // number followed by 岁, so 35 prints as "年龄:35岁".
            printColumnsText(mPrinterInstance, new String[]{"姓名:" + recipeInfoResult.getRecipe().getPatientName(), "性别:" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "男" : "女"), "年龄:" + (recipeInfoResult.getRecipe().getPatientAge() == 0 ? "" : recipeInfoResult.getRecipe().getPatientAge() + "岁")}, new int[]{13, 10, 10});
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            // Complaint, allergy and diagnosis rows always use widths 8 and 25.
            printColumnsText(mPrinterInstance, new String[]{"主　诉：", recipeInfoResult.getRecipe().getMainAsk()}, new int[]{8, 25});
            printColumnsText(mPrinterInstance, new String[]{"过敏史：", recipeInfoResult.getRecipe().getAllergyHistory()}, new int[]{8, 25});
            printColumnsText(mPrinterInstance, new String[]{"诊　断：", recipeInfoResult.getRecipe().getDiagnosis()}, new int[]{8, 25});
            // The divider after these rows needs at least one of the three values to be non-empty.
            if (!TextUtils.isEmpty(recipeInfoResult.getRecipe().getMainAsk()) || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getAllergyHistory()) || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getDiagnosis())) {
                mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            }
            // A blank line and the "Rp" line come before the medicines.
            mPrinterInstance.printText("\n");
            mPrinterInstance.printText("Rp" + "\n");
            // j starts at 1 for the printed number, and get(j - 1) reads the matching entry.
            for (int j = 1; j <= recipeInfoResult.getRecipeMedicineList().size(); j++) {
                RecipeMedicineList detailBean = recipeInfoResult.getRecipeMedicineList().get(j - 1);
                // Medicine rows use widths 2, 22 and 9: number, trimmed name and quantity with
                // package unit.
                printColumnsText(mPrinterInstance, new String[]{j + "", TextUtils.isEmpty(detailBean.getMedicineName()) ? "" : detailBean.getMedicineName().trim(), detailBean.getMedicineNumStr() + (TextUtils.isEmpty(detailBean.getPackageUnit()) ? "" : detailBean.getPackageUnit())}, new int[]{2, 22, 9});
                // The spec line prints only for a non-empty spec, in widths 2 and 30.
                if (!TextUtils.isEmpty(detailBean.getMedicinePec())) {
                    printColumnsText(mPrinterInstance, new String[]{"", detailBean.getMedicinePec()}, new int[]{2, 30});
                }
                // The usage line always prints, after the same "null" cleanup as the service
                // version.
                printColumnsText(mPrinterInstance, new String[]{"", TextUtils.isEmpty(detailBean.getUseInfo()) ? "" : detailBean.getUseInfo().replace("/null", "").replace("null/", "").replace("null", "")}, new int[]{2, 30});
                mPrinterInstance.printText("\n");
            }
            // Style-0 divider after the medicines.
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            // The stamp image is printed only when a bitmap is supplied. The signature images
            // after it are printed unconditionally.
            if (stampBitmap != null) {
                // createStamp places the stamp by device on a 575 by 200 image.
                mPrinterInstance.printImage(createStamp(stampBitmap));
            }
            // Signature images come from the 365 by 80 builders, printed in the order doctor,
            // check, deploy, hf.
            mPrinterInstance.printImage(createPrescriptionDoctor(recipeInfoResult, doctorBitmap));
            mPrinterInstance.printImage(createPrescriptionCheck(checkBitmap));
            mPrinterInstance.printImage(createPrescriptionDeploy(deployBitmap));
            mPrinterInstance.printImage(createPrescriptionHf(hfBitmap));
            mPrinterInstance.printText("\n\n");
            // Amount flag handling follows printPrescription, with the label "金额：" and 元 after the
            // rounded amount.
            if (recipeInfoResult.getRecipe().getPrintAmountFlag() != null) {
                if (1 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    mPrinterInstance.printText("金额：" + "\n\n");
                } else if (2 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    mPrinterInstance.printText("金额：" + ArithUtils.round(new BigDecimal(recipeInfoResult.getRecipe().getDealAmount()), 2) + "元" + "\n\n");
                }
            }
            // labelDescribe is placed inside the fixed notice, closed by the quote and the usage
            // words.
            mPrinterInstance.printText("本处方在开具前，已查阅患者有关病例资料，在此为复诊患者。本处方仅限“" + labelDescribe + "”使用" + "\n");
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 1));
            // The page row is one cell 30 wide, followed by three newlines and cutPaper.
            printColumnsText(mPrinterInstance, new String[]{"第1页/共1页"}, new int[]{30});
            mPrinterInstance.printText("\n\n\n");
            mPrinterInstance.cutPaper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Prints the optional detail line of a pending-order drug (name, factory, spec, usage, batches, expiry)
     * according to the print settings.
     */
    private static void printPendingDrugDetail(SunmiPrinterService service,
                                               final ICallback sunmiCallback,
                                               OrdersDetail ordersDetail,
                                               ArrayList<BatchEntity> batchEntities) {
        // Builds the detail text of one pending-order item as "/"-ended fields, drops the last
        // character and prints it as a two-column row with an empty indent cell. The font is 20
        // for this line and back to 22 or 24 after it, so the caller's next goods row keeps its
        // body size. Fields: commodity name, factory, drug code, approval number, spec, listed
        // holder, usage, then batch and expiry data. Every switch reads
        // PRINT_SETTING_PENDING_ORDER_KEY with its own default.
        try {
            StringBuffer prescriptionDetailPendingOrderSB = new StringBuffer();
            service.setFontSize(20, null);
            // The commodity name is trimmed; every field needs a non-empty value as well as its
            // switch.
            if (!TextUtils.isEmpty(ordersDetail.getCommodityName()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {//商品名称
                prescriptionDetailPendingOrderSB.append("商品名称:" + ordersDetail.getCommodityName().trim() + "/");
            }
            if (!TextUtils.isEmpty(ordersDetail.getFactory()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {//生产厂家
                prescriptionDetailPendingOrderSB.append("生产厂家:" + ordersDetail.getFactory() + "/");
            }
            if (!TextUtils.isEmpty(ordersDetail.getInsuranceCode()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                prescriptionDetailPendingOrderSB.append("国家药品代码:" + ordersDetail.getInsuranceCode() + "/");
            }//国家药品代码
            if (!TextUtils.isEmpty(ordersDetail.getApprovalNumber()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                prescriptionDetailPendingOrderSB.append("批准文号:" + ordersDetail.getApprovalNumber() + "/");
            }//批准文号
            if (!TextUtils.isEmpty(ordersDetail.getSpec()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                prescriptionDetailPendingOrderSB.append("规格:" + ordersDetail.getSpec() + "/");
            }//规格
            if (!TextUtils.isEmpty(ordersDetail.getListedHolder()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                prescriptionDetailPendingOrderSB.append("上市许可持有人:" + ordersDetail.getListedHolder() + "/");
            }//上市许可持有人


            // Usage pieces are gathered into medicineDesc, each ending in "/"; the frequency id is
            // mapped through GspTransvertIdToNameUtils.changeIdToName with 11. Usage A, frequency
            // mapped to F and consumption C give "用法用量:A/F/C/"; with none set nothing is added.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                String medicineDesc = "";
                if (!TextUtils.isEmpty(ordersDetail.getUsages())) {//用法
                    medicineDesc += (ordersDetail.getUsages() + "/");
                }
                if (!TextUtils.isEmpty(ordersDetail.getFrequency())) {//频率
                    medicineDesc += (GspTransvertIdToNameUtils.changeIdToName(ordersDetail.getFrequency(), 11) + "/");
                }
                if (!TextUtils.isEmpty(ordersDetail.getConsumption())) {//用量
                    medicineDesc += (ordersDetail.getConsumption() + "/");
                }
                if (!TextUtils.isEmpty(medicineDesc)) {
                    prescriptionDetailPendingOrderSB.append("用法用量:" + medicineDesc);
                }
            }

            // The outer switch decides between batch numbers (with or without expiry) and expiry
            // data on its own.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {//批号

                // Batch data comes from batchEntities when the item has a goods id and the list is
                // non-empty, else from getOutStockBatchDetailList. The caller in this class passes
                // null, so the out-stock path is the one taken.
                if (!TextUtils.isEmpty(ordersDetail.getGoodsId()) && (batchEntities != null && batchEntities.size() > 0)) {
                    for (int i = 0; i < batchEntities.size(); i++) {

                        // An entry matches when its commodity id is non-empty, not the literal
                        // text "null", and equal to the item's goods id; every matching entry is
                        // appended.
                        if (!TextUtils.isEmpty(batchEntities.get(i).getCommodityId()) && !"null".equals(batchEntities.get(i).getCommodityId())

                                && (ordersDetail.getGoodsId().equals(batchEntities.get(i).getCommodityId()))

                        ) {
                            //批号+效期
                            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                                String[] arrStrBatchSns = null, arrStrEffectiveDeadlines = null;
                                String batchSns = batchEntities.get(i).getBatchSns();
                                String effectiveDeadlines = batchEntities.get(i).getEffectiveDeadline();
                                // A single batch, one without a comma, adds "批号:", the batch, its
                                // expiry text and a separator.
                                if (!TextUtils.isEmpty(batchSns) && (!batchSns.contains(","))) {
                                    prescriptionDetailPendingOrderSB.append("批号:" + batchSns);//批号
                                    prescriptionDetailPendingOrderSB.append(effectiveDeadlines);//效期
                                    prescriptionDetailPendingOrderSB.append("/");
                                } else {
                                    // Several comma-separated batches are paired by position with
                                    // the comma-separated expiry texts, with no label and no
                                    // separator between pairs: batches "A1,B2" and expiries "X,Y"
                                    // give "A1XB2Y/".
                                    if (!TextUtils.isEmpty(batchSns)) {
                                        arrStrBatchSns = batchSns.split(",");
                                    }
                                    if (!TextUtils.isEmpty(effectiveDeadlines)) {
                                        arrStrEffectiveDeadlines = effectiveDeadlines.split(",");
                                    }

                                    // Pairs are written only when both lists are non-empty and of
                                    // equal length; otherwise nothing is added for that entry.
                                    if ((arrStrBatchSns != null && arrStrBatchSns.length > 0) && arrStrEffectiveDeadlines != null && arrStrEffectiveDeadlines.length > 0
                                            && arrStrEffectiveDeadlines.length == arrStrBatchSns.length) {
                                        for (int k = 0; k < arrStrBatchSns.length; k++) {
                                            prescriptionDetailPendingOrderSB.append(arrStrBatchSns[k] + arrStrEffectiveDeadlines[k]);
                                            if (k == arrStrBatchSns.length - 1) {
                                                prescriptionDetailPendingOrderSB.append("/");
                                            }
                                        }

                                    }
                                }

                            } else {
                                // Without the expiry switch the raw batch text is added after
                                // "批号:", commas included.
                                prescriptionDetailPendingOrderSB.append("批号:" + (batchEntities.get(i).getBatchSns() + "/"));//批号
                            }

                        }
                    }
                } else {

                    List<OutStockBatchDetailDTO> outStockBatchDetails = ordersDetail.getOutStockBatchDetailList();

                    // With the expiry switch each out-stock entry that has a batch number adds
                    // "批号:" and the number, and then its expiry when present.
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                        if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                            for (int i = 0; i < outStockBatchDetails.size(); i++) {
                                if (!TextUtils.isEmpty(outStockBatchDetails.get(i).getBatchSn())) {
                                    prescriptionDetailPendingOrderSB.append("批号:" + (outStockBatchDetails.get(i).getBatchSn()));//批号
                                    String sliEffectiveDeadline = outStockBatchDetails.get(i).getEffectiveDeadline();
                                    if (!TextUtils.isEmpty(sliEffectiveDeadline)) {//效期
                                        // The expiry keeps the text before the first space and
                                        // turns hyphens into slashes.
                                        prescriptionDetailPendingOrderSB.append("(有效期至:" + sliEffectiveDeadline.split(" ")[0].replace('-', '/') + ")");
                                    }
                                    // The separator comes only after the last entry, and only when
                                    // that entry has a batch number; earlier entries run together
                                    // with no separator.
                                    if (i == (outStockBatchDetails.size() - 1)) {
                                        prescriptionDetailPendingOrderSB.append("/");
                                    }

                                }


                            }
                        }

                    } else {
                        // Without the expiry switch the numbers are comma-joined after one "批号:"
                        // label, and the last entry adds "/" instead of a comma: numbers A and B
                        // give "批号:A,B/".
                        if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                            for (int i = 0; i < outStockBatchDetails.size(); i++) {
                                if (!TextUtils.isEmpty(outStockBatchDetails.get(i).getBatchSn())) {
                                    // The label is written only when entry 0 has a batch number.
                                    if (i == 0) {
                                        prescriptionDetailPendingOrderSB.append("批号:");
                                    }
                                    prescriptionDetailPendingOrderSB.append((outStockBatchDetails.get(i).getBatchSn()));//批号
                                    if (i == (outStockBatchDetails.size() - 1)) {
                                        prescriptionDetailPendingOrderSB.append("/");
                                    } else {
                                        prescriptionDetailPendingOrderSB.append(",");
                                    }
                                }


                            }
                        }

                    }

                }
            } else if (!TextUtils.isEmpty(ordersDetail.getGoodsId()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                // With the batch switch off, expiry data can still be added on its own: from
                // matching batchEntities, or from the out-stock list when no batch list is given.
                if ((batchEntities != null && batchEntities.size() > 0)) {
                    for (int i = 0; i < batchEntities.size(); i++) {
                        if (!TextUtils.isEmpty(batchEntities.get(i).getCommodityId()) && !"null".equals(batchEntities.get(i).getCommodityId()) &&
                                (ordersDetail.getGoodsId().equals(batchEntities.get(i).getCommodityId()))

                        ) {
                            // Each matching batch entry adds its raw expiry text and a separator.
                            prescriptionDetailPendingOrderSB.append(batchEntities.get(i).getEffectiveDeadline() + "/");
                        }
                    }
                } else {
                    List<OutStockBatchDetailDTO> outStockBatchDetails = ordersDetail.getOutStockBatchDetailList();
                    if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                        for (int i = 0; i < outStockBatchDetails.size(); i++) {
                            String sliEffectiveDeadline = outStockBatchDetails.get(i).getEffectiveDeadline();
                            if (!TextUtils.isEmpty(sliEffectiveDeadline)) {//效期
                                // Out-stock entries add "(有效期至:...)" with the date part of the
                                // deadline; entries without a deadline add only their comma or
                                // final separator.
                                prescriptionDetailPendingOrderSB.append("(有效期至:" + sliEffectiveDeadline.split(" ")[0].replace('-', '/') + ")");
                            }
                            if (i == (outStockBatchDetails.size() - 1)) {
                                prescriptionDetailPendingOrderSB.append("/");
                            } else {
                                prescriptionDetailPendingOrderSB.append(",");
                            }

                        }
                    }
                }
            }

            if (prescriptionDetailPendingOrderSB.length() > 0) {
                // The last character is removed without checking it; most fields end with "/", so
                // that separator is what is usually dropped.
                prescriptionDetailPendingOrderSB.deleteCharAt(prescriptionDetailPendingOrderSB.length() - 1);
                int[] width = null;
                // Indent column 1 and text 35 on the isSunMiD2sPrint device, 2 and 48 elsewhere,
                // both left-aligned.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    width = new int[]{1, 35};
                } else {
                    width = new int[]{2, 48};
                }
                int[] align = {0, 0};
                service.printColumnsText(new String[]{"", prescriptionDetailPendingOrderSB.toString()}, width, align, null);
            }
            // The body size is restored for the next goods row whether or not a detail line was
            // printed.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                service.setFontSize(22, null);
            } else {
                service.setFontSize(24, null);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * PrinterInstance version of printPendingDrugDetail: same fields, switches and batch rules,
     * printed through the local printColumnsText with widths 1 and 35 on the isSunMiD2sPrint
     * device or 2 and 48 elsewhere. It sends no font size command.
     */
    private static void printPendingDrugDetailForBlueTooth80Or110(PrinterInstance mSunmiPrinterService, boolean printSavePatientInfo,
                                                           OrdersDetail detail, ArrayList<BatchEntity> batchArray) {
        try {
            StringBuffer stringBuffer = new StringBuffer();

            // The commodity name is trimmed and ends with "/", like every other field.
            if (!TextUtils.isEmpty(detail.getCommodityName()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                stringBuffer.append("商品名称:" + detail.getCommodityName().trim() + "/");
            }
            if (!TextUtils.isEmpty(detail.getFactory()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                stringBuffer.append("生产厂家:" + detail.getFactory() + "/");
            }
            if (!TextUtils.isEmpty(detail.getInsuranceCode()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                stringBuffer.append("国家药品代码:" + detail.getInsuranceCode() + "/");
            }
            if (!TextUtils.isEmpty(detail.getApprovalNumber()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                stringBuffer.append("批准文号:" + detail.getApprovalNumber() + "/");
            }
            if (!TextUtils.isEmpty(detail.getSpec()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                stringBuffer.append("规格:" + detail.getSpec() + "/");
            }
            if (!TextUtils.isEmpty(detail.getListedHolder()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                stringBuffer.append("上市许可持有人:" + detail.getListedHolder() + "/");
            }
            // Usage pieces build allWays, which gets the "用法用量:" label only when non-empty;
            // appending an empty allWays adds nothing.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                String allWays = "";
                if (!TextUtils.isEmpty(detail.getUsages())) {
                    allWays = detail.getUsages() + "/";
                }
                if (!TextUtils.isEmpty(detail.getFrequency())) {
                    allWays = allWays + GspTransvertIdToNameUtils.changeIdToName(detail.getFrequency(), 11) + "/";
                }
                if (!TextUtils.isEmpty(detail.getConsumption())) {
                    allWays = allWays + detail.getConsumption() + "/";
                }
                if (!TextUtils.isEmpty(allWays)) {
                    allWays = "用法用量:" + allWays;
                }
                stringBuffer.append(allWays);
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                // batchArray is read only with a goods id and a non-empty list; the caller passes
                // null, so the out-stock list is used.
                if (!TextUtils.isEmpty(detail.getGoodsId()) && batchArray != null && batchArray.size() > 0) {
                    for (int i = 0; i < batchArray.size(); i++) {
                        // Matching and formatting follow printPendingDrugDetail: literal "null"
                        // ids are ignored, a single batch gets a label, and several batches are
                        // paired with expiries by position only when the counts agree.
                        if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {
                            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                                String batchStr = batchArray.get(i).getBatchSns();
                                String timeStr = batchArray.get(i).getEffectiveDeadline();
                                if (!TextUtils.isEmpty(batchStr) && !batchStr.contains(",")) {
                                    stringBuffer.append("批号:" + batchStr);
                                    stringBuffer.append(timeStr);
                                    stringBuffer.append("/");
                                } else {
                                    // Several batches: pair each batch number with its expiry date by position
                                    String[] batchs = null;
                                    if (!TextUtils.isEmpty(batchStr)) {
                                        batchs = batchStr.split(",");
                                    }
                                    String[] effectiveDeadlines = null;
                                    if (!TextUtils.isEmpty(timeStr)) {
                                        effectiveDeadlines = timeStr.split(",");
                                    }
                                    // Pairs are written only when both comma lists have the same
                                    // non-zero length.
                                    if (batchs != null && batchs.length > 0 && effectiveDeadlines != null && effectiveDeadlines.length > 0 && effectiveDeadlines.length == batchs.length) {
                                        for (int index = 0; index < batchs.length; index++) {
                                            stringBuffer.append(batchs[index] + effectiveDeadlines[index]);
                                            if (index == batchs.length - 1) {
                                                stringBuffer.append("/");
                                            }
                                        }
                                    }
                                }

                            } else {
                                stringBuffer.append("批号:" + batchArray.get(i).getBatchSns() + "/");
                            }
                        }
                    }
                } else {
                    // Out-stock path: with the expiry switch each numbered entry prints its own
                    // label and expiry; without it the numbers are comma-joined after one label.
                    List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                        if (batchList != null && batchList.size() > 0) {
                            for (int i = 0; i < batchList.size(); i++) {
                                if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {

                                    stringBuffer.append("批号:" + batchList.get(i).getBatchSn());
                                    String time = batchList.get(i).getEffectiveDeadline();
                                    if (!TextUtils.isEmpty(time)) {
                                        stringBuffer.append("(有效期至:" + time.split(" ")[0].replace('-', '/') + ")");
                                    }
                                    if (i == batchList.size() - 1) {
                                        stringBuffer.append("/");
                                    }
                                }

                            }
                        }
                    } else {
                        // The label comes only from entry 0; later numbers follow commas and the
                        // last one ends with "/".
                        if (batchList != null && batchList.size() > 0) {
                            for (int i = 0; i < batchList.size(); i++) {
                                if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {
                                    if (i == 0) {
                                        stringBuffer.append("批号:");
                                    }
                                    stringBuffer.append(batchList.get(i).getBatchSn());
                                    if (i == batchList.size() - 1) {
                                        stringBuffer.append("/");
                                    } else {
                                        stringBuffer.append(",");
                                    }
                                }

                            }
                        }
                    }

                }
            } else {
                // Expiry-only output when the batch switch is off and the expiry switch on, for an
                // item with a goods id.
                if (!TextUtils.isEmpty(detail.getGoodsId()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    if (batchArray != null && batchArray.size() > 0) {
                        for (int i = 0; i < batchArray.size(); i++) {
                            if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {

                                stringBuffer.append(batchArray.get(i).getEffectiveDeadline() + "/");
                            }
                        }
                    } else {
                        // Out-stock deadlines print their date part with slashes; every entry adds
                        // a comma, the last a "/".
                        List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                        if (batchList != null && batchList.size() > 0) {
                            for (int i = 0; i < batchList.size(); i++) {

                                String time = batchList.get(i).getEffectiveDeadline();
                                if (!TextUtils.isEmpty(time)) {
                                    stringBuffer.append("(有效期至:" + time.split(" ")[0].replace('-', '/') + ")");
                                }
                                if (i == batchList.size() - 1) {
                                    stringBuffer.append("/");
                                } else {
                                    stringBuffer.append(",");
                                }

                            }
                        }
                    }

                }
            }
            // The last character is dropped, normally the trailing "/", before the row is printed.
            if (stringBuffer.length() > 0) {
                // Drop the trailing separator
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                // Wide layout by default, narrowed for the isSunMiD2sPrint device.
                int[] size = new int[]{2, 48};
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    size = new int[]{1, 35};
                }
                String[] columnText2;
                columnText2 = new String[]{"", stringBuffer.toString()};
                printColumnsText(mSunmiPrinterService, columnText2, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Prints the detail line of a paid item on the service printer: the text comes from
     * settledDrugDetail, its last character is dropped, and it goes out as an indented two-column
     * row at font size 20. The body size 22 or 24 is restored afterwards even when there was no
     * text, so the next goods row is unaffected.
     */
    private static void printSettledDrugDetail(SunmiPrinterService mSunmiPrinterService, ICallback callback, OrdersDetail detail, ArrayList<BatchEntity> batchArray) {

        try {
            mSunmiPrinterService.setFontSize(20, null);
            // printSettledDrugDetailForBlueTooth80Or110 calls the same builder, so both printer
            // types get identical detail text.
            StringBuffer stringBuffer = settledDrugDetail(detail, batchArray);
            if (stringBuffer.length() > 0) {
                // Drop the trailing separator
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                // Indent and text widths: 2 and 48 by default, 1 and 35 on the isSunMiD2sPrint
                // device.
                int[] size = new int[]{2, 48};
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    size = new int[]{1, 35};
                }
                int[] items = new int[]{0, 0};
                String[] columnText2;
                columnText2 = new String[]{"", stringBuffer.toString()};
                // Both cells are left-aligned.
                mSunmiPrinterService.printColumnsText(columnText2, size, items, null);
            }
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                mSunmiPrinterService.setFontSize(22, null);
            } else {
                mSunmiPrinterService.setFontSize(24, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The "/"-separated optional details of a settled drug line, each field under its own
     * preference flag; ends with a separator when not empty.
     */
    private static StringBuffer settledDrugDetail(OrdersDetail detail, ArrayList<BatchEntity> batchArray) {
        // Each field has its own key: PRINT_SETTING_SHOWS_GOODS_NAME, PRINT_SETTING_FACTORY,
        // PRINT_COMMODITY_COUNTRY_CODE, PRINT_SETTING_SHOWS_APPROVAL_NUM, PRINT_SETTING_SPRC,
        // PRINT_SETTING_SHOWS_LISTEDHOLDER, PRINT_SETTING_USAGE, PRINT_SETTING_BATCH_NUMBER and
        // PRINT_SETTING_EXPIRATION_DATE. Factory, spec, usage and batch number default to true;
        // the others default to false.
        StringBuffer stringBuffer = new StringBuffer();
        // The commodity name is trimmed; other values are appended unchanged, each followed by
        // "/".
        if (!TextUtils.isEmpty(detail.getCommodityName()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NAME", false)) {
            stringBuffer.append("商品名称:" + detail.getCommodityName().trim() + "/");
        }
        // Factory is on by default, so an unconfigured device prints it whenever the item has one.
        if (!TextUtils.isEmpty(detail.getFactory()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_FACTORY", true)) {

            stringBuffer.append("生产厂家:" + detail.getFactory() + "/");
        }
        if (!TextUtils.isEmpty(detail.getInsuranceCode()) && SharedPreferencesUtil.getBoolData("PRINT_COMMODITY_COUNTRY_CODE", false)) {
            stringBuffer.append("国家药品代码:" + detail.getInsuranceCode() + "/");
        }
        if (!TextUtils.isEmpty(detail.getApprovalNumber()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_APPROVAL_NUM", false)) {
            stringBuffer.append("批准文号:" + detail.getApprovalNumber() + "/");
        }
        if (!TextUtils.isEmpty(detail.getSpec()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_SPRC", true)) {
            stringBuffer.append("规格:" + detail.getSpec() + "/");
        }
        if (!TextUtils.isEmpty(detail.getListedHolder()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_LISTEDHOLDER", false)) {
            stringBuffer.append("上市许可持有人:" + detail.getListedHolder() + "/");
        }
        // Usage pieces build allWays, which gets the "用法用量:" label only when non-empty; appending
        // an empty allWays adds nothing.
        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_USAGE", true)) {
            String allWays = "";
            if (!TextUtils.isEmpty(detail.getUsages())) {
                allWays = detail.getUsages() + "/";
            }
            if (!TextUtils.isEmpty(detail.getFrequency())) {
                allWays = allWays + GspTransvertIdToNameUtils.changeIdToName(detail.getFrequency(), 11) + "/";
            }
            if (!TextUtils.isEmpty(detail.getConsumption())) {
                allWays = allWays + detail.getConsumption() + "/";
            }
            if (!TextUtils.isEmpty(allWays)) {
                allWays = "用法用量:" + allWays;
            }
            stringBuffer.append(allWays);
        }
        // With the batch switch on, batch numbers are added; with it off, the else branch can
        // still add expiry data alone.
        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_BATCH_NUMBER", true)) {
            // batchArray is read only with a goods id and a non-empty list; both callers pass
            // null, so the out-stock list is what is read.
            if (!TextUtils.isEmpty(detail.getGoodsId()) && batchArray != null && batchArray.size() > 0) {
                for (int i = 0; i < batchArray.size(); i++) {
                    // Entries match on a non-empty commodity id that is not the literal "null" and
                    // equals the goods id; each match is appended.
                    if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {
                        // With PRINT_SETTING_EXPIRATION_DATE on, a single batch is labelled and
                        // followed by its expiry, and several batches are paired with their
                        // expiries by position. With it off, the raw batch text is labelled and
                        // appended.
                        if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                            String batchStr = batchArray.get(i).getBatchSns();
                            String timeStr = batchArray.get(i).getEffectiveDeadline();
                            if (!TextUtils.isEmpty(batchStr) && !batchStr.contains(",")) {

                                stringBuffer.append("批号:" + batchStr);
                                stringBuffer.append(timeStr);
                                stringBuffer.append("/");
                            } else {
                                // Several batches: pair each batch number with its expiry date by position
                                String[] batchs = null;
                                if (!TextUtils.isEmpty(batchStr)) {
                                    batchs = batchStr.split(",");
                                }
                                String[] effectiveDeadlines = null;
                                if (!TextUtils.isEmpty(timeStr)) {
                                    effectiveDeadlines = timeStr.split(",");
                                }
                                // Pairs are written only when both comma lists have the same
                                // non-zero length: two batches with three expiries add nothing for
                                // that entry.
                                if (batchs != null && batchs.length > 0 && effectiveDeadlines != null && effectiveDeadlines.length > 0 && effectiveDeadlines.length == batchs.length) {
                                    for (int index = 0; index < batchs.length; index++) {
                                        stringBuffer.append(batchs[index] + effectiveDeadlines[index]);
                                        if (index == batchs.length - 1) {
                                            stringBuffer.append("/");
                                        }
                                    }
                                }
                            }
                        } else {
                            // The raw batch text keeps its commas and gets one label and a
                            // trailing "/".
                            stringBuffer.append("批号:" + batchArray.get(i).getBatchSns() + "/");
                        }
                    }
                }
            } else {
                List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                // Out-stock path with expiry on: each numbered entry gets its own "批号:" label and,
                // when present, "(有效期至:...)" with the date part of the deadline and slashes for
                // hyphens.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                    if (batchList != null && batchList.size() > 0) {
                        for (int i = 0; i < batchList.size(); i++) {
                            if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {
                                stringBuffer.append("批号:" + batchList.get(i).getBatchSn());
                                String time = batchList.get(i).getEffectiveDeadline();
                                if (!TextUtils.isEmpty(time)) {
                                    stringBuffer.append("(有效期至:" + time.split(" ")[0].replace('-', '/') + ")");
                                }
                                if (i == batchList.size() - 1) {
                                    stringBuffer.append("/");
                                }
                            }
                        }
                    }
                } else {
                    if (batchList != null && batchList.size() > 0) {
                        for (int i = 0; i < batchList.size(); i++) {
                            if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {
                                // Expiry off: one label before the first number, written only when
                                // entry 0 has one; commas between numbers and a final "/".
                                if (i == 0) {
                                    stringBuffer.append("批号:");
                                }
                                stringBuffer.append(batchList.get(i).getBatchSn());
                                if (i == batchList.size() - 1) {
                                    stringBuffer.append("/");
                                } else {
                                    stringBuffer.append(",");
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With the batch switch off, only expiry data is added, and only when
            // PRINT_SETTING_EXPIRATION_DATE is on and the item has a goods id.
            if (!TextUtils.isEmpty(detail.getGoodsId()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                if (batchArray != null && batchArray.size() > 0) {
                    for (int i = 0; i < batchArray.size(); i++) {
                        if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {

                            // Each matching batch entry adds its raw expiry text and a separator.
                            stringBuffer.append(batchArray.get(i).getEffectiveDeadline() + "/");
                        }
                    }
                } else {
                    List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                    if (batchList != null && batchList.size() > 0) {
                        for (int i = 0; i < batchList.size(); i++) {
                            String time = batchList.get(i).getEffectiveDeadline();
                            if (!TextUtils.isEmpty(time)) {
                                // Entries without an expiry still add their comma or final
                                // separator, so empty slots show as consecutive commas.
                                stringBuffer.append("(有效期至:" + time.split(" ")[0].replace('-', '/') + ")");
                            }
                            if (i == batchList.size() - 1) {
                                stringBuffer.append("/");
                            } else {
                                stringBuffer.append(",");
                            }
                        }
                    }
                }
            }
        }
        // The returned buffer normally ends with "/"; both callers drop its last character before
        // printing.
        return stringBuffer;
    }



    //退货单
    public static void printRefundOrder(SunmiPrinterService printerService, RefundTicketResponse bean, Bitmap logoBitmap, String userName) {
        // Refund receipt on the service printer. Refund quantity, price and amount from
        // bean.getRefundDetails are copied into the matching lines of the original order, then
        // every original line is printed with those refund values and a detail line. Totals,
        // refund payment lines and member lines follow, then printFooter. The copy writes into the
        // line objects held by bean.
        try {
            /*0为78mm 1为58mm*/
            int printerPaper = printerService.getPrinterPaper();
            //云门店退货单（标题）
            printerService.setAlignment(1, null);
            // userName is both the centred title and the cashier line.
            printerService.printTextWithFont(userName + "\n", "", 28, null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            //云门店退货单信息.如果是58mm的打印纸,则字体字号要小点
            if (1 == printerPaper) {
                // Paper type 1 gets size 22 and the narrower column sets below; other types get
                // 24.
                printerService.setFontSize(22, null);
            } else {
                printerService.setFontSize(24, null);
            }
            // The original order supplies the id, time and goods lines; the refund data comes from
            // other parts of bean.
            RefundTicketResponse.OrignalOrdersBean orignalOrders = bean.getOrignalOrders();
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);
            // The original order id and its update time, formatted by DateUtil.toDateTimeString,
            // identify the sale being refunded.
            printerService.printText("原订单号:" + orignalOrders.getId() + "\n", null);
            printerService.printText("下单时间:" + DateUtil.toDateTimeString(orignalOrders.getUpdateTime()) + "\n", null);
            printerService.printText("收银员:" + userName + "\n", null);
            // Style-1 divider 580 wide before the goods header.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);

            int width[];
            int align[];
            String text[];
            // Header labels are the same on both papers; widths are 1, 10, 10, 6, 6 (33) on type 1
            // and 1, 14, 14, 8, 8 (45) otherwise.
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

            // Data rows use their own widths: 1, 13, 5, 7, 7 with the prices right-aligned on type
            // 1, and 1, 20, 8, 8, 8 with quantity and price centred otherwise.
            if (1 == printerPaper) {
                width = new int[]{1, 13, 5, 7, 7};
                align = new int[]{0, 0, 0, 2, 2};
            } else {
                width = new int[]{1, 20, 8, 8, 8};
                align = new int[]{0, 0, 1, 1, 2};
            }
            int i = 1;
            // refundTotalNum starts at zero and adds each printed line's refund quantity.
            BigDecimal refundTotalNum = new BigDecimal("0");
            List<RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean> ordersDetailList = orignalOrders.getOrdersDetailList();
            List<RefundTicketResponse.RefundDetailsBeanX> refundDetailsList = bean.getRefundDetails();
            // For each original line the refund details are scanned for the same commodity id. A
            // non-gift line takes the first match; a gift line takes only a match whose refund
            // price is the string "0". The scan stops at the first accepted match.
            if (ordersDetailList != null && ordersDetailList.size() > 0) {
                for (RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean orderDetail : ordersDetailList) {
                    if (refundDetailsList != null && refundDetailsList.size() > 0) {
                        for (RefundTicketResponse.RefundDetailsBeanX refundDetail : refundDetailsList) {
                            // TextUtils.equals treats two null ids as equal, so a refund detail
                            // without a commodity id matches an order line without a goods id.
                            if (TextUtils.equals(refundDetail.getCommodityId(), orderDetail.getGoodsId())) {
                                // getIsReward 0 marks a non-gift line, which accepts any refund
                                // detail with the same commodity id.
                                if (orderDetail.getIsReward() == 0) {
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    orderDetail.setRefundPrice(refundDetail.getRefundPrice());
                                    orderDetail.setRefundAmount(refundDetail.getRefundAmount());
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    break;
                                } else if (TextUtils.equals("0", refundDetail.getRefundPrice())) {
                                    // A gift line takes only a refund detail whose price is "0",
                                    // so a paid refund of the same commodity stays with the
                                    // non-gift line.
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    orderDetail.setRefundPrice(refundDetail.getRefundPrice());
                                    orderDetail.setRefundAmount(refundDetail.getRefundAmount());
                                    orderDetail.setRefundNum(refundDetail.getRefundNum());
                                    break;
                                }
                            }
                        }
                    }

                    // Prefix and unit follow the sales ticket: split items get (拆) and the small
                    // unit; bargain (特价), member (会员) and plain items the big unit; gifts get
                    // (赠品). Refund price and amount are parsed as BigDecimal and divided by 100
                    // with scale argument 2, so "1250" gives 12.50.
                    if (orderDetail.getIsSplitMedicine() == 1) {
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

                    // The refund quantity must parse as a number; a null or non-numeric value
                    // throws and the catch ends the ticket.
                    refundTotalNum = AmountCalcUtils.plus(refundTotalNum, new BigDecimal(orderDetail.getRefundNum()));
                    printerService.printColumnsText(text, width, align, null);
                    //打印退货
                    printRefundDrugDetail(printerService, orderDetail);
                }

            }
            // Style-0 divider, then two-column totals 13 and 20 wide on type 1 or 20 and 25
            // otherwise.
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
            // The due and the actual refund lines are both built from refundRecord.getRefundAmount
            // divided by 100; both are skipped when there is no refund record.
            if (refundRecord != null) {
                text = new String[]{"应退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printerService.printColumnsText(text, width, align, null);

                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                text = new String[]{"实退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printerService.printColumnsText(text, width, align, null);

                // Refunded deduction points print only when the value is non-empty and
                // AmountCalcUtils.compareThanZero accepts it.
                if (!TextUtils.isEmpty(refundRecord.getRefundDeductionScore()) && AmountCalcUtils.compareThanZero(refundRecord.getRefundDeductionScore())) {
                    text = new String[]{"退还抵扣积分:", refundRecord.getRefundDeductionScore()};
                    printerService.printColumnsText(text, width, align, null);
                }
            }

            //退款方式
            RefundTicketResponse.RefundPaymentBean refundPayment = bean.getRefundPayment();
            if (refundPayment != null) {
                List<RefundTicketResponse.RefundPaymentBean.RefundDetailsBean> refundDetailsBeanList = refundPayment.getRefundDetails();
                // Refund payment rows put the wider cell first and right-align both cells.
                if (refundDetailsBeanList != null && refundDetailsBeanList.size() > 0) {
                    if (1 == printerPaper) {
                        width = new int[]{20, 13};
                        align = new int[]{2, 2};
                    } else {
                        width = new int[]{25, 20};
                        align = new int[]{2, 2};
                    }
                    for (RefundTicketResponse.RefundPaymentBean.RefundDetailsBean refundDetailsBean : refundDetailsBeanList) {
                        // Each refund payment prints its account name and its amount divided by
                        // 100 with scale 2 after "￥-".
                        text = new String[]{refundDetailsBean.getKeepAccountName(), "￥-" + ArithUtils.div(new BigDecimal(refundDetailsBean.getRefundAmount()), new BigDecimal("100"),2)};
                        printerService.printColumnsText(text, width, align, null);
                    }
                }
            }

            //会员信息
            RefundTicketResponse.MemberInfoBean memberInfoBean = bean.getMemberInfo();
            // Member lines need a member record and start with a style-1 divider.
            if (memberInfoBean != null) {
                printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
                if (!TextUtils.isEmpty(memberInfoBean.getName())) {
                    printerService.printText("会员姓名:" + memberInfoBean.getName() + "\n", null);
                } else {
                    printerService.printText("会员姓名:" + "\n", null);
                }
                // Same phone mask: characters 3 to 6 become asterisks when the phone has at least
                // 11 characters.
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
                // The balance is a string here, parsed and divided by 100 with scale 2; an empty
                // balance leaves the bare label.
                if (!TextUtils.isEmpty(memberInfoBean.getBalance())) {
                    printerService.printText("会员卡余额:" + ArithUtils.div(new BigDecimal(memberInfoBean.getBalance()),new BigDecimal("100"),2) + "\n", null);
                } else {
                    printerService.printText("会员卡余额:" + "\n", null);
                }
                // The points line is skipped entirely when points are empty.
                if (!TextUtils.isEmpty(memberInfoBean.getMemberScore())) {
                    printerService.printText("会员积分余额:" + memberInfoBean.getMemberScore() + "\n", null);
                }
            }

            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            // printFooter gets type 3 and logoBitmap as the member code image.
            printFooter(printerService, 3, logoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *为蓝牙打印机打印退款订单
     * */
    public static boolean printRefundOrderForBlueTooth80Or110(PrinterInstance printerInstance, boolean Is58mmPrintPaper, RefundTicketResponse refundTicketResponse, Bitmap bitmap, String name, StateCall stateCall) {

        // PrinterInstance version of printRefundOrder. It uses the narrow column widths on every
        // paper; Is58mmPrintPaper only chooses the divider width (580 when true, 800 when false)
        // and the footer's paper flag. It returns true both after finishing and after a caught
        // exception.
        try {

            printerInstance.setPrinter(13,1);
            printerInstance.setCharacterMultiple(1,1);
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            printerInstance.setCharacterMultiple(0, 0);

            RefundTicketResponse.OrignalOrdersBean orignalOrders = refundTicketResponse.getOrignalOrders();
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            // Original order id, its update time and the cashier name print as plain lines.
            printerInstance.printText("原订单号:"+orignalOrders.getId()+"\n");
            printerInstance.printText("下单时间:"+DateUtil.toDateTimeString(orignalOrders.getUpdateTime())+"\n");
            printerInstance.printText("收银员:"+name+ "\n");

            /**表头*/
            String[] titleArr = new String[]{"", "退货商品", "退货数量", "成交价","小计"};
            /**表头列宽*/
            int[] l_space = new int[]{1, 10, 10,6,6};

            // Style-1 divider, then the header row with widths 1, 10, 10, 6 and 6.
            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 1));

            printColumnsText(printerInstance,titleArr, l_space);

            /**为表格中的数据设置*/
            int[] l_space1 = new int[]{1, 13, 5,7,7};
            // refundNums sums refund quantities for the total line.
            BigDecimal refundNums = BigDecimal.ZERO;
            // The original order lines receive the refund values before printing, as in the
            // service version.
            List<RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean> ordersDetailList = orignalOrders.getOrdersDetailList();
            List<RefundTicketResponse.RefundDetailsBeanX> refundDetails = refundTicketResponse.getRefundDetails();
            if ( ordersDetailList != null && ordersDetailList.size()>0) {
                int i = 1;
                for (RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean ordersDetailListBean : ordersDetailList) {
                    /**拼装退货信息*/
                    if(refundDetails != null && refundDetails.size()>0){
                        // Refund values are merged into the original lines with the same rule as
                        // printRefundOrder: first match for a non-gift line, a "0"-price match for
                        // a gift line.
                        for (RefundTicketResponse.RefundDetailsBeanX refundDetailsBean : refundDetails){
                            if(TextUtils.equals(refundDetailsBean.getCommodityId(),ordersDetailListBean.getGoodsId())){

                                // A non-gift line takes the first refund detail with its commodity
                                // id and stops scanning.
                                if(ordersDetailListBean.getIsReward() == 0) {//非赠品时直接写入
                                    ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                    ordersDetailListBean.setRefundPrice(refundDetailsBean.getRefundPrice());
                                    ordersDetailListBean.setRefundAmount(refundDetailsBean.getRefundAmount());
                                    ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                    break;
                                }else {
                                    // A gift line keeps scanning until a refund detail with price
                                    // "0" turns up.
                                    if(TextUtils.equals("0",refundDetailsBean.getRefundPrice())) {
                                        ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                        ordersDetailListBean.setRefundPrice(refundDetailsBean.getRefundPrice());
                                        ordersDetailListBean.setRefundAmount(refundDetailsBean.getRefundAmount());
                                        ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    String[] userDatas ;
                    // Row text follows printRefundOrder; the data widths are 1, 13, 5, 7 and 7.
                    if(ordersDetailListBean.getIsSplitMedicine()==1) {

                        userDatas = new String[]{(i++) + "", "(拆)"+(1==ordersDetailListBean.getIsReward()?"(赠品)":"")+ordersDetailListBean.getGoodsName(),
                                ordersDetailListBean.getRefundNum()+ordersDetailListBean.getSmallUnit(), "￥"+ ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundPrice()),new BigDecimal("100"), 2),
                                "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundAmount()),new BigDecimal("100"), 2)};

                    }else if(ordersDetailListBean.getIsBargainMedicine()==1){

                        userDatas = new String[]{(i++) + "", "(特价)"+(1==ordersDetailListBean.getIsReward()?"(赠品)":"")+ordersDetailListBean.getGoodsName(),
                                ordersDetailListBean.getRefundNum()+ordersDetailListBean.getBigUnit(), "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundPrice()),new BigDecimal("100"), 2),
                                "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundAmount()),new BigDecimal("100"), 2) };


                    }else if(ordersDetailListBean.getUseVipPrice()==1){
                        userDatas = new String[]{(i++) + "", "(会员)"+(1==ordersDetailListBean.getIsReward()?"(赠品)":"")+ordersDetailListBean.getGoodsName(),
                                ordersDetailListBean.getRefundNum()+ordersDetailListBean.getBigUnit(), "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundPrice()),new BigDecimal("100"), 2),
                                "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundAmount()),new BigDecimal("100"), 2)};

                    }else {

                        userDatas = new String[]{(i++) + "", (1==ordersDetailListBean.getIsReward()?"(赠品)":"")+ordersDetailListBean.getGoodsName(),
                                 ordersDetailListBean.getRefundNum()+ordersDetailListBean.getBigUnit(), "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundPrice()),new BigDecimal("100"), 2),
                                "￥"+ArithUtils.div(new BigDecimal(ordersDetailListBean.getRefundAmount()),new BigDecimal("100"), 2)};

                    }

                    // The refund quantity must parse as a number or the catch ends the ticket.
                    refundNums = AmountCalcUtils.plus(refundNums,new BigDecimal(ordersDetailListBean.getRefundNum()));

                    printColumnsText(printerInstance, userDatas, l_space1);

                    // The detail line comes from refundDrugDetail, with widths chosen by device.
                    printRefundDrugDetailForBlueTooth80Or110(printerInstance, Is58mmPrintPaper,ordersDetailListBean);

                }
            }

            // Style-0 divider before the totals.
            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 0));



            /**合计列宽*/
            int[] l_space3 = new int[]{13, 20};
            // Totals use widths 13 and 20 on every paper.
            String[] amounts = new String[]{"退货总数:",refundNums.toPlainString()};
            printColumnsText(printerInstance,amounts, l_space3);

            RefundTicketResponse.RefundRecordBean refundRecord = refundTicketResponse.getRefundRecord();
            if(refundRecord != null) {
                // The due and the actual refund lines both use getRefundAmount divided by 100,
                // split by a style-0 divider.
                amounts = new String[]{"应退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printColumnsText(printerInstance,amounts, l_space3);

                printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 0));

                amounts = new String[]{"实退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printColumnsText(printerInstance,amounts, l_space3);
                // Refunded deduction points print only when non-empty and accepted by
                // AmountCalcUtils.compareThanZero.
                if (!TextUtils.isEmpty(refundRecord.getRefundDeductionScore()) && AmountCalcUtils.compareThanZero(refundRecord.getRefundDeductionScore()) ) {
                    amounts = new String[]{"退还抵扣积分:",refundRecord.getRefundDeductionScore()};
                    printColumnsText(printerInstance,amounts, l_space3);
                }
            }

            /**退款单详情信息*/
            RefundTicketResponse.RefundPaymentBean refundPayment = refundTicketResponse.getRefundPayment();
            if (refundPayment != null) {
                List<RefundTicketResponse.RefundPaymentBean.RefundDetailsBean> refundDetails2 = refundPayment.getRefundDetails();
                if ( refundDetails2 != null && refundDetails2.size() > 0) {

                    // Refund payment rows use widths 20 and 13; each amount follows "￥-".
                    int[] l_space2s = new int[]{20,13};
                    for (RefundTicketResponse.RefundPaymentBean.RefundDetailsBean refundDetailsBean : refundDetails2) {
                        String[] userDatas = new String[]{refundDetailsBean.getKeepAccountName(), "￥-"+ArithUtils.div(new BigDecimal(refundDetailsBean.getRefundAmount()), new BigDecimal("100"),2)};
                        printColumnsText(printerInstance,userDatas, l_space2s);
                    }
                }
            }

            RefundTicketResponse.MemberInfoBean memberInfo = refundTicketResponse.getMemberInfo();
            // Style-1 divider, then member fields; an empty name, phone, card or balance prints
            // the bare label, and empty points print nothing.
            if(memberInfo != null){
                printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800,1));

                if(!TextUtils.isEmpty(memberInfo.getName())){
                    printerInstance.printText("会员姓名:"+memberInfo.getName()+"\n");
                }else {
                    printerInstance.printText("会员姓名:"+"\n");
                }
                // The phone is masked at characters 3 to 6 when it has at least 11 characters.
                if(!TextUtils.isEmpty(memberInfo.getPhone())

                            && memberInfo.getPhone().length() >= 11){
                    StringBuffer phone = new StringBuffer(memberInfo.getPhone()).replace(3, 7, "****");
                    printerInstance.printText("手机号:"+phone.toString()+"\n");
                }else {
                    printerInstance.printText("手机号:"+"\n");
                }
                if(!TextUtils.isEmpty(memberInfo.getSysCardId())){
                    printerInstance.printText("会员系统卡号:"+memberInfo.getSysCardId()+"\n");
                }else {
                    printerInstance.printText("会员系统卡号:"+"\n");
                }
                if(!TextUtils.isEmpty(memberInfo.getTxtCardId())){
                    printerInstance.printText("会员实体卡号:"+memberInfo.getTxtCardId()+"\n");
                }else {
                    printerInstance.printText("会员实体卡号:"+"\n");
                }
                if(!TextUtils.isEmpty(memberInfo.getBalance())){
                    printerInstance.printText("会员卡余额:"+ArithUtils.div(new BigDecimal(memberInfo.getBalance()), new BigDecimal("100"),2)+"\n");
                }else {
                    printerInstance.printText("会员卡余额:"+"\n");
                }
                if(!TextUtils.isEmpty(memberInfo.getMemberScore())){
                    printerInstance.printText("会员积分余额:"+memberInfo.getMemberScore()+"\n");
                }
            }

            // Closing style-1 divider before the footer.
            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800,1));

            // The footer gets Is58mmPrintPaper as its paper flag and type 3.
            printFooterForBlueTooth80Or110(printerInstance,Is58mmPrintPaper,3,bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 打印退货商品明细（商米打印机）
     */
    private static void printRefundDrugDetail(SunmiPrinterService sunmiPrinterService, RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean ordersDetailList){
        // Prints one refunded item's detail line: text from refundDrugDetail, last character
        // dropped, row widths 1 and 35 on the isSunMiD2sPrint device or 2 and 48 elsewhere. The
        // font is 20 for this line and goes back to 22 or 24 afterwards, whether or not a line was
        // printed.
        try {

            sunmiPrinterService.setFontSize(20.0F,null);
            StringBuffer stringBuffer = refundDrugDetail(ordersDetailList);
            if(stringBuffer.length()>0){
                // 因为是拼多个字符串必须去掉最后一个“/”
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
                // Indent and text widths by device, both cells left-aligned.
                int[] l_space2 = null;
                if(DeviceInfoUtils.isSunMiD2sPrint()){
                    l_space2 = new int[]{1, 35};
                }else {
                    l_space2 = new int[]{2, 48};
                }

                String[] userDatas = new String[]{"", stringBuffer.toString()};
                int[] l_space3 = new int[]{0, 0};

                sunmiPrinterService.printColumnsText(userDatas, l_space2, l_space3, null);
            }
            // The body size is restored so the next refund row prints at its usual size.
            if(DeviceInfoUtils.isSunMiD2sPrint()){
                sunmiPrinterService.setFontSize(22.0F,null);
            }else {
                sunmiPrinterService.setFontSize(24.0F,null);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "/"-separated optional details of a refunded drug line, each field under its own
     * preference flag; ends with a separator when not empty.
     */
    private static StringBuffer refundDrugDetail(RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean ordersDetailList) {
        // Same field rules as settledDrugDetail, with the same preference keys and defaults, but
        // it ends after the usage field: refunded lines get no batch or expiry data.
        StringBuffer stringBuffer = new StringBuffer();
        // The commodity name is trimmed and needs PRINT_SETTING_SHOWS_GOODS_NAME, which defaults
        // to false.
        if (!TextUtils.isEmpty(ordersDetailList.getCommodityName()) &&
                SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NAME", false)) {
            stringBuffer.append("商品名称:"+ ordersDetailList.getCommodityName().trim() + "/");
        }
        // Factory and spec default to on, so an unconfigured device prints them whenever the line
        // has them.
        if (!TextUtils.isEmpty(ordersDetailList.getFactory())
                &&
                SharedPreferencesUtil.getBoolData("PRINT_SETTING_FACTORY",true)) {
            stringBuffer.append("生产厂家:"+ ordersDetailList.getFactory() + "/");
        }
        if (!TextUtils.isEmpty(ordersDetailList.getInsuranceCode())
                &&
                SharedPreferencesUtil.getBoolData("PRINT_COMMODITY_COUNTRY_CODE",false)) {
            stringBuffer.append("国家药品代码:"+ ordersDetailList.getInsuranceCode() + "/");
        }

        if (!TextUtils.isEmpty(ordersDetailList.getApprovalNumber()) &&
                SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_APPROVAL_NUM", false)) {
            stringBuffer.append("批准文号:"+ ordersDetailList.getApprovalNumber() + "/");
        }

        if (!TextUtils.isEmpty(ordersDetailList.getSpec()) &&
                SharedPreferencesUtil.getBoolData("PRINT_SETTING_SPRC",true)) {
            stringBuffer.append("规格:"+ ordersDetailList.getSpec() + "/");
        }


        if (!TextUtils.isEmpty(ordersDetailList.getListedHolder()) &&
                SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_LISTEDHOLDER", false)) {
            stringBuffer.append("上市许可持有人:"+ ordersDetailList.getListedHolder() + "/");
        }

        // Usage text is labelled only when at least one piece exists; each piece ends with "/".
        if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_USAGE", true)){
            String string = "";
            if(!TextUtils.isEmpty(ordersDetailList.getUsages())){
                string += ordersDetailList.getUsages()+ "/";
            }
            if(!TextUtils.isEmpty(ordersDetailList.getFrequency())){
                // The frequency id is mapped to a name through
                // GspTransvertIdToNameUtils.changeIdToName with 11 before it is appended.
                string += GspTransvertIdToNameUtils.changeIdToName(ordersDetailList.getFrequency(),11)+ "/";
            }
            if(!TextUtils.isEmpty(ordersDetailList.getConsumption())){
                string += ordersDetailList.getConsumption()+ "/";
            }
            if(!TextUtils.isEmpty(string)){
                stringBuffer.append("用法用量:"+ string);
            }
        }
        // The buffer normally ends with "/", which callers drop before printing.
        return stringBuffer;
    }


    /**
     * Scales an image to a square: 384 by 384 when the paper argument is 1 and 576 by 576
     * otherwise. Width and height are scaled separately, so the aspect ratio is not kept: a 300 by
     * 150 image on paper 1 is scaled by 1.28 across and 2.56 down. Sizes before and after are
     * logged.
     */
    private static Bitmap changeBitmapSize(int Is58mmPrintPaper,Bitmap bitmap) {
        //图片宽度
        int width = bitmap.getWidth();
        //图片高度
        int height = bitmap.getHeight();
        Log.e("width", "width:" + width);
        Log.e("height", "height:" + height);
        //设置想要的大小
        int newWidth = 384;
        // The starting sizes are 384 wide and 576 high; each branch overwrites one of them, which
        // leaves both sides equal.
        int newHeight = 576;
        if(1 == Is58mmPrintPaper){
            newHeight = 384;
        }else {
            newWidth = 576;
        }
        //计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Each scale factor is the target size divided by the source size as a float.
        float scaleHeight = ((float) newHeight) / height;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // One matrix carries both factors, so a single createBitmap call does the scaling.
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The new size is read back only for the log lines.
        int newWidth1 = newbm.getWidth();
        int newHeight1 = newbm.getHeight();
        Log.e("newWidth", "newWidth" + newWidth1);
        Log.e("newHeight", "newHeight" + newHeight1);
        return newbm;
    }

    /**
     * 打印医保小票
     */
    private static void printMedicalInsurance(SunmiPrinterService sunmiPrinterService, List<Bitmap> bitmapList) {
        // Medical-insurance block on the service printer: centred notice text, each image resized
        // by changeBitmapSize for the paper type with two line feeds after it, a scan hint and a
        // style-1 divider. A null or empty list prints the texts without images.
        try {
            // Notice text uses the body size, 22 on the isSunMiD2sPrint device and 24 otherwise.
            if(DeviceInfoUtils.isSunMiD2sPrint()){
                sunmiPrinterService.setFontSize(22.0F,null);
            }else {
                sunmiPrinterService.setFontSize(24.0F,null);
            }
            sunmiPrinterService.setAlignment(1,null);
            sunmiPrinterService.printText("此小票仅在店内申请医保刷卡时有效，非支付凭证！\n医保刷卡时，请将小票交于医保支付柜台工作人员！",null);
            if (bitmapList != null && bitmapList.size() > 0) {
                // The paper type is read once and applied to every image.
                int printerPaper = sunmiPrinterService.getPrinterPaper();
                for (Bitmap bitmap1 : bitmapList) {
                    // Each image is scaled to 384 or 576 pixels square before printing.
                    sunmiPrinterService.printBitmap(changeBitmapSize(printerPaper,bitmap1),null);
                    sunmiPrinterService.lineWrap(2,null);

                }
            }
            sunmiPrinterService.printText("请使用医保结算系统扫码枪扫描",null);
            sunmiPrinterService.setAlignment(1, null);
            // Style-1 divider 580 wide after the scan hint.
            sunmiPrinterService.sendRAWData(BytesUtil.initLine1(580,1), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 为蓝牙打印机打印医保小票
     */
    private static void printMedicalInsuranceForBlueTooth80Or110(PrinterInstance printerInstance, boolean is58mmPrintPaper, List<Bitmap> bitmapList) {
        // PrinterInstance version of printMedicalInsurance: is58mmPrintPaper true means 384-pixel
        // square images and a 580 divider; false means 576-pixel images and an 800 divider.
        try {

            printerInstance.setPrinter(13, 1);

            printerInstance.printText("此小票仅在店内申请医保刷卡时有效，非支付凭证！\n医保刷卡时，请将小票交于医保支付柜台工作人员！");
            if (bitmapList != null && bitmapList.size() > 0) {
                for (Bitmap bitmap1 : bitmapList) {
                    // The boolean becomes the paper code 1 or 0 for changeBitmapSize.
                    printerInstance.printImage(changeBitmapSize(is58mmPrintPaper?1:0, bitmap1));
                    printerInstance.printText("\n\n");
                }
            }
            printerInstance.printText("请使用医保结算系统扫码枪扫描");
            printerInstance.setPrinter(13, 1);
            printerInstance.sendByteData(BytesUtil.initLine1(is58mmPrintPaper?580:800, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Footer on the service printer: one line feed, greeting, after-sale phone, an optional member
     * code image with its guide text, four line feeds and the partial cut. Every service ticket
     * that shows a footer relies on it for the cut.
     */
    private static void printFooter(SunmiPrinterService sunmiPrinterService, int LineWidth, Bitmap Qrcode) {

        try {

            sunmiPrinterService.lineWrap(1, null);
            // Greeting text uses the body size, 22 on the isSunMiD2sPrint device and 24 otherwise,
            // centred.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                //尾部祝福语
                sunmiPrinterService.setFontSize(22f, null);
            } else {
                //尾部祝福语
                sunmiPrinterService.setFontSize(24f, null);
            }
            sunmiPrinterService.setAlignment(1, null);
            // An empty stored PRINT_SETTING_GREETING falls back to the two built-in sentences; a
            // stored greeting is used as is.
            StringBuffer sbGreetings = new StringBuffer(TextUtils.isEmpty(SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", "")) ? "此小票作为购药凭证，请妥善保管！"
                    + "\n谢谢惠顾，祝您身体健康！" + "\n" : SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", ""));
            // A newline is appended when the greeting lacks one, so the phone line starts on a
            // line of its own.
            if (!sbGreetings.toString().endsWith("\n")) {
                sbGreetings.append("\n");
            }
            sunmiPrinterService.printText(sbGreetings.toString(), null);
            //售后服务电话
            sunmiPrinterService.printText("售后服务电话：" + SharedPreferencesUtil.getStringData("ADMIN_PHONE", "") + "\n", null);
            //进行会员扫码打印
            if (Qrcode != null && SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_CODE", false)) {
                // The member code image prints only when a bitmap is given and
                // PRINT_SETTING_MEMBER_CODE is on (default false); the guide text comes from
                // PRINT_SETTING_VIP_GUIDE with a built-in default.
                sunmiPrinterService.printBitmap(Qrcode, null);
                sunmiPrinterService.lineWrap(1, null);
                sunmiPrinterService.printText(SharedPreferencesUtil.getStringData("PRINT_SETTING_VIP_GUIDE", "微信扫码开通会员，优惠多多哦~"), null);
            }

            // Four line feeds before feedPaperCutPartial end the ticket.
            sunmiPrinterService.lineWrap(4, null);
            sunmiPrinterService.sendRAWData(feedPaperCutPartial(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 蓝牙 打印80或者110尾部
     *
     * @param mPrinterInstance
     * @param isSunMiT2
     */
    private static void printFooterForBlueTooth80Or110(PrinterInstance mPrinterInstance, final boolean isSunMiT2, int LineWidth, Bitmap Qrcode) {
        // PrinterInstance footer: the same greeting and service phone lines, then an optional
        // member code block, four newlines and cutPaper.
        try {

            // Two newlines separate the footer from the closing divider.
            mPrinterInstance.printText("\n\n");


            //尾部祝福语，居中
            mPrinterInstance.setPrinter(13, 1);
            // Same fallback as printFooter: the built-in greeting when the stored one is empty,
            // and a newline appended when missing.
            StringBuffer sbGreetings = new StringBuffer(TextUtils.isEmpty(SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", "")) ? "此小票作为购药凭证，请妥善保管！"
                    + "\n谢谢惠顾，祝您身体健康！" + "\n" : SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", ""));
            if (!sbGreetings.toString().endsWith("\n")) {
                sbGreetings.append("\n");
            }
            mPrinterInstance.printText(sbGreetings.toString());


            //售后服务电话
            mPrinterInstance.printText("售后服务电话：" + SharedPreferencesUtil.getStringData("ADMIN_PHONE", "") + "\n");

            //进行会员扫码打印
            if (Qrcode != null && SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_CODE", false)) {
                // In this block the printed code is a Barcode built from fixed arguments; the
                // Qrcode bitmap only decides whether the block runs.
                mPrinterInstance.printBarCode(new Barcode((byte) 0x66, 0x000, 76, 5, "https://www.baidu.com/"));
                // A divider of 580 or 800, chosen by isSunMiT2, follows the code.
                int w = isSunMiT2 ? 580 : 800;
                mPrinterInstance.sendByteData(BytesUtil.initLine1(w, 1));
                mPrinterInstance.printText(SharedPreferencesUtil.getStringData("PRINT_SETTING_VIP_GUIDE", "微信扫码开通会员，优惠多多哦~"));
            }
            // Four newlines, then cutPaper ends every PrinterInstance ticket that uses this
            // footer.
            mPrinterInstance.printText("\n\n\n\n");
            mPrinterInstance.cutPaper();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述： 创建 普通处方单头信息
     *
     * @return
     */
    private static Bitmap createPrescriptionHead(RecipeInfoResult mResult) {
        // Draws the prescription header on a 575 by 100 white image: a framed box at the right
        // with two labels split by a horizontal line, and at the left the recipe id and the
        // creation date from DateUtil.toDateString. A missing id or time leaves just the label. A
        // drawing failure is logged and the partly drawn image is still returned.
        Bitmap bgBitmap = Bitmap.createBitmap(575, 100, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawColor(Color.WHITE);
            // paint_mm draws outlines only, used for the box and its dividing line.
            Paint paint_mm = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_mm.setStyle(Paint.Style.STROKE);// 设置Paint.Style为STROKE即空心
            paint_mm.setStrokeWidth(1f);      // 设置空心边框宽度
            paint_mm.setColor(Color.BLACK);   // 设置颜色
            paint_mm.setTextSize(30);
            // 参数依次为 left, top, right, bottom
            canvas.drawRect(440f, 10, 570f, 95f, paint_mm);//打印第1框
            // mPaint1 fills text: size 20 inside the box, then 25 for the id and date.
            Paint mPaint1 = new Paint();
            mPaint1.setStyle(Paint.Style.FILL);
            mPaint1.setColor(Color.BLACK);
            mPaint1.setTextSize(20f);
            canvas.drawText("普通处方", 465f, 40f, mPaint1);
            // The line at y 53 splits the box between the labels on baselines 40 and 85.
            canvas.drawLine(440f, 53f, 570f, 53f, paint_mm);   // 画中间线
            canvas.drawText("当日有效", 465f, 85, mPaint1);
            mPaint1.setTextSize(25f);
            // Text starts at x -2 so it begins at the left edge; baselines 40 and 85 put the id
            // and the date in the upper and lower halves.
            canvas.drawText("处方号：" + (TextUtils.isEmpty(mResult.getRecipe().getRecipeId()) ? "" : mResult.getRecipe().getRecipeId()), -2, 40f, mPaint1);
            canvas.drawText("开方时间：" + (TextUtils.isEmpty(mResult.getRecipe().getCreateTime()) ? "" : DateUtil.toDateString(mResult.getRecipe().getCreateTime())), -2, 85, mPaint1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgBitmap;
    }

    /**
     * 描述： 创建 普通处方单头信息
     *
     * @return
     */
    private static Bitmap createPrescriptionHeadD2s(RecipeInfoResult mResult) {
        // Narrow version of createPrescriptionHead: 375 by 100 pixels, box from x 310 to the right
        // edge, smaller text (16 in the box and 23 at the left) and ASCII colons in the labels.
        Bitmap bgBitmap = Bitmap.createBitmap(375, 100, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint_mm = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_mm.setStyle(Paint.Style.STROKE);// 设置Paint.Style为STROKE即空心
            paint_mm.setStrokeWidth(1f);      // 设置空心边框宽度
            paint_mm.setColor(Color.BLACK);   // 设置颜色
            paint_mm.setTextSize(25);
            // 参数依次为 left, top, right, bottom
            canvas.drawRect(310f, 15, 375, 90f, paint_mm);//打印第1框
            // Text paint: size 16 in the box, 23 for the id and date.
            Paint mPaint1 = new Paint();
            mPaint1.setStyle(Paint.Style.FILL);
            mPaint1.setColor(Color.BLACK);
            mPaint1.setTextSize(16f);
            canvas.drawText("普通处方", 310f, 40f, mPaint1);
            canvas.drawLine(310f, 53f, 375f, 53f, paint_mm);   // 画中间线
            canvas.drawText("当日有效", 310f, 80, mPaint1);
            mPaint1.setTextSize(23f);
            // The recipe id and creation date use the same baselines as the wide header, 40 and
            // 85.
            canvas.drawText("处方号:" + (TextUtils.isEmpty(mResult.getRecipe().getRecipeId()) ? "" : mResult.getRecipe().getRecipeId()), -2, 40f, mPaint1);
            canvas.drawText("开方时间:" + (TextUtils.isEmpty(mResult.getRecipe().getCreateTime()) ? "" : DateUtil.toDateString(mResult.getRecipe().getCreateTime())), -2, 85, mPaint1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgBitmap;
    }

    /**
     * 描述：  病情描述（包括：主诉，过敏史，诊断）
     *
     * @return Bitmap
     */
    private static Bitmap createPatientCondition(int flag, RecipeInfoResult mResult) {

        //病情描述
        String sb_BQMS = "";
        // Renders complaint (flag 0), allergy history (flag 1) or diagnosis (any other flag) with
        // its label into a white image 575 pixels wide, laid out by StaticLayout at text size 24.
        // Missing text leaves just the label.
        String pdStr;
        if (flag == 0) {
            if (!TextUtils.isEmpty(mResult.getRecipe().getMainAsk())) {
                sb_BQMS = mResult.getRecipe().getMainAsk();
            }
            pdStr = "主　诉：";
        } else if (1 == flag) {
            if (!TextUtils.isEmpty(mResult.getRecipe().getAllergyHistory())) {
                sb_BQMS = mResult.getRecipe().getAllergyHistory();
            }
            pdStr = "过敏史：";
        } else {
            if (!TextUtils.isEmpty(mResult.getRecipe().getDiagnosis())) {
                sb_BQMS = mResult.getRecipe().getDiagnosis();
            }
            pdStr = "诊　断：";
        }
        // 按每行可容纳的字数估算行数
        int leight;
        // The height is estimated from the character count, not measured: 18 characters per line
        // on the isSunMiD2sPrint device and 24 elsewhere, plus one line. A 44-character text gives
        // 44 / 24 + 1 = 2 lines and a height of 2 * 20 + 25 = 65 pixels.
        boolean isSunMiD2s = DeviceInfoUtils.isSunMiD2sPrint();
        if (isSunMiD2s) {
            leight = ((pdStr + sb_BQMS).length() / 18) + 1;
        } else {
            leight = ((pdStr + sb_BQMS).length() / 24) + 1;
        }
        // The image is always 575 pixels wide whatever the device; only the height follows the
        // estimate.
        Bitmap bgBitmap = Bitmap.createBitmap(575, leight * 20 + 25, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(24);
        textPaint.setAntiAlias(true);
        // StaticLayout wraps the text at 575 pixels, with normal alignment, spacing multiplier 1
        // and no extra spacing.
        StaticLayout layout = new StaticLayout(pdStr + sb_BQMS, textPaint, 575,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        // The layout is drawn 10 pixels down; save and restore keep that shift from applying to
        // later drawing.
        canvas.translate(0, 10f);
        layout.draw(canvas);
        canvas.restore();
        return bgBitmap;
    }

    /**
     * 描述： 创建签名bitmaps(医师;审核;调配;核发)
     *
     * @param mResult
     * @return
     */
    private static Bitmap createPrescriptionSignature(RecipeInfoResult mResult, Bitmap ysBitmap, Bitmap shBitmap, Bitmap tpBitmap, Bitmap hfBitmap) {
        // Draws the four signature fields on one 575 by 200 image: doctor and check on the upper
        // row, deploy and hf on the lower, labels at x 0 and x 374. Each given signature bitmap is
        // scaled into a box beside its label, 55 to 180 on the left and 429 to 570 on the right,
        // 100 pixels high per row. A null bitmap leaves just the label.
        Bitmap stampBg = Bitmap.createBitmap(575, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stampBg);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(20f);

        // Labels sit on baseline 60 in the upper row and 150 in the lower row, inside each
        // 100-pixel band.
        canvas.drawText("医师：", 0f, 60f, mPaint);
        if (ysBitmap == null) {
            canvas.drawText("", 55f, 60f, mPaint);
        } else {
            // Passing null as the source rectangle draws the whole signature scaled into the
            // target box.
            canvas.drawBitmap(ysBitmap, null, new RectF(55, 0, 180, 100), mPaint);
        }
        canvas.drawText("审核：", 374f, 60f, mPaint);
        if (shBitmap == null) {
            canvas.drawText("", 429f, 60f, mPaint);
        } else {
            canvas.drawBitmap(shBitmap, null, new RectF(429, 0, 570, 100), mPaint);
        }

        canvas.drawText("调配：", 0f, 150F, mPaint);
        if (tpBitmap == null) {
            canvas.drawText("", 55f, 150f, mPaint);
        } else {
            // The lower-left box spans y 100 to 200 for the deploy signature.
            canvas.drawBitmap(tpBitmap, null, new RectF(55, 100, 180, 200), mPaint);
        }
        canvas.drawText("核发：", 374f, 150F, mPaint);
        if (hfBitmap == null) {
            canvas.drawText("", 429f, 150f, mPaint);
        } else {
            // The lower-right box spans y 100 to 200 for the hf signature.
            canvas.drawBitmap(hfBitmap, null, new RectF(429, 100, 570, 200), mPaint);
        }

        return stampBg;
    }

    /**
     * 描述：  创建 调配 bitmap
     * @return
     */

    private static Bitmap createPrescriptionDeploy(Bitmap tpBitmap) {
        // Draws the deploy label and signature on a 365 by 80 image. The signature is scaled into
        // a box from x 75 to 365 and y 0 to 100, so only its upper 80 rows land on the image.
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("调配：", 0f, 60f, mPaint1);
        // A null signature leaves only the label on the image.
        if (tpBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(tpBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述：  创建 审核bitmap
     * @return
     */

    private static Bitmap createPrescriptionCheck(Bitmap shBitmap) {
        // Same 365 by 80 layout as createPrescriptionDeploy, with the check label and signature.
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("审核：", 0f, 60f, mPaint1);
        if (shBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);

        } else {
            canvas1.drawBitmap(shBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述： 创建 核发bitmap
     * @return
     */

    private static Bitmap createPrescriptionHf(Bitmap hfBitmap) {
        // Same 365 by 80 layout, with the hf label and signature.
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("核发：", 0f, 60f, mPaint1);
        if (hfBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(hfBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述：  创建 医师bitmap
     *
     * @return
     */

    private static Bitmap createPrescriptionDoctor(RecipeInfoResult mResult, Bitmap ysBitmap) {
        // Same 365 by 80 layout, with the doctor label and signature.
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("医师：", 0f, 60f, mPaint1);
        if (ysBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(ysBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述： 创建处方印章
     *
     * @param stampImage
     * @return
     */
    private static Bitmap createStamp(Bitmap stampImage) {
        // Returns null for a null stamp. Otherwise the stamp is scaled onto a 575 by 200 white
        // image, into x 170 to 365 on the isSunMiD2sPrint device or x 370 to 570 elsewhere, full
        // height in both.
        if (stampImage == null) {
            return null;
        }
        Bitmap stampBg = Bitmap.createBitmap(575, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stampBg);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        // The narrower device gets the stamp further left so it stays on the narrower paper area.
        if (DeviceInfoUtils.isSunMiD2sPrint()) {
            canvas.drawBitmap(stampImage, null, new RectF(170, 0, 365, 200), mPaint);
        } else {
            canvas.drawBitmap(stampImage, null, new RectF(370, 0, 570, 200), mPaint);
        }
        return stampBg;
    }


    /**
     * 计算优惠使用ReduceLog
     *
     * @param log
     * @return
     */
    private static ReduceLog reduceLogForOrder2Log(CalculateReduceLog log) {

        // Copies type, mtype, reduceType and stype from the order's log into an engine ReduceLog
        // and converts the reduce money through MoneyUtil.Fen2Yuan__ into a BigDecimal.
        // ReduceStaticUtil.staticReduce receives these converted values, which is why the catalog
        // amounts are printed without another division.
        ReduceLog logVM = new ReduceLog();
        logVM.setType(log.getType());
        logVM.setMtype(log.getMtype());
        logVM.setReduceType(log.getReduceType());
        logVM.setStype(log.getStype());

        // The converted string must parse as a BigDecimal; a null getReduceMoney throws here and
        // ends the calling ticket through its catch.
        logVM.setReduceMoney(new BigDecimal(MoneyUtil.Fen2Yuan__(log.getReduceMoney().toPlainString())));
        return logVM;
    }

    /**
     * Maps a payment type code to its printed label with a trailing colon: "0" to "10" are the
     * individual methods and "10086" is the total label. Any other code, including an empty
     * string, returns an empty label; a null code makes the switch throw NullPointerException.
     */
    private static String getNameByNum(String num) {
        String name = "";
        // Callers build the code with "" + value, so the switch always gets a string.
        switch (num) {
            case "0":
                name = "其他:";
                break;
            case "1":
                name = "扫码支付:";
                break;
            case "2":
                name = "现金:";
                break;
            case "3":
                name = "储值余额:";
                break;
            case "4":
                name = "赊账:";
                break;
            case "5":
                name = "POS:";
                break;
            case "6":
                name = "医保:";
                break;
            case "7":
                name = "个人微信:";
                break;
            case "8":
                name = "个人支付宝:";
                break;
            case "9":
                name = "新农合:";
                break;
            case "10":
                name = "医保刷卡:";
                break;
            case "10086":
                name = "合计:";
                break;
        }

        return name;
    }

    /**
     * PrinterInstance version of printBusinessOrder, with isSunMiT2 as the paper flag: true gives
     * 580-wide dividers and no margin, false an 800 width plus a left margin and an extra raw
     * command. Preference keys, column rules, change handling and member lines match the service
     * version; the title and coupon tip use setCharacterMultiple instead of a font size, and rows
     * go through the local printColumnsText. photo is the footer's member code image and photos
     * the medical-insurance images. It returns true after finishing or after a caught exception.
     */
    public static boolean printBusinessOrderForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, OrderPaymentTicketResultBean mPaymentTicketResultBean, Bitmap photo, List<Bitmap> photos, MarketTicketPrintEntity entity, String ticketFlag, StateCall stateCall) {
        try {
            // init comes before the margin, styles and any text.
            mPrinterInstance.init();
            // 110mm 打印机另设左边距和打印区宽度
            if (!isSunMiT2) {
                mPrinterInstance.setLeftMargin(40, 0);
                mPrinterInstance.sendByteData(new byte[]{0x1D, 0X57, 20, 3});
            }
            // Coupon block: reward image, tip text, terms, bar code image and number, then the
            // validity line, all under setPrinter(13, 1).
            if (entity != null) {
                mPrinterInstance.setPrinter(13, 1);
                mPrinterInstance.printImage(entity.getBitmapReward());
                mPrinterInstance.printText("\n");

                mPrinterInstance.setPrinter(13, 1);
                String reduceType = entity.getReduceType();
                String reduceRule = entity.getReduceRule();
                // Tip text rules match printBusinessOrder: a fixed-money rule gives a threshold or
                // no-threshold coupon text, a random-money rule a range.
                String rewardTips = "";
                if (!TextUtils.isEmpty(reduceType)) {
                    if (reduceType.equals("固定金额优惠")) {//固定金额使用
                        FixedMoney fixedMoney = null;
                        if (!TextUtils.isEmpty(reduceRule)) {
                            // The fixed-money rule is parsed only when its text is non-empty; a
                            // null result leaves the tip empty.
                            fixedMoney = GsonParseUtils.gson.fromJson(reduceRule, FixedMoney.class);
                            if (fixedMoney != null) {
                                if (fixedMoney.min_money != null) {//有门槛
                                    rewardTips = "满" + fixedMoney.min_money.toString() + "减" + fixedMoney.val_money.toString() + "元优惠券";
                                } else {//没有门槛
                                    rewardTips = "无门槛" + fixedMoney.val_money.toString() + "元优惠券";
                                }
                            }
                        }
                    } else if (reduceType.equals("随机金额优惠")) {//随机抽取金额
                        RandMoney randMoney = null;
                        // With min_money 50 and bounds 1 and 5 the tip is "满50随机减1-5元".
                        randMoney = GsonParseUtils.gson.fromJson(reduceRule, RandMoney.class);
                        if (randMoney != null) {
                            if (randMoney.min_money != null) {//有门槛
                                rewardTips = "满" + randMoney.min_money.toString() + "随机减" + randMoney.lower_bound.toString() + "-" + randMoney.upper_bound.toString() + "元";
                            } else {//没有门槛
                                rewardTips = "无门槛随机减" + randMoney.lower_bound.toString() + "-" + randMoney.upper_bound.toString() + "元";
                            }
                        }
                    }
                }
                // The tip is padded with newlines and printed between setCharacterMultiple(1, 1)
                // and setCharacterMultiple(0, 0), so only the tip gets that setting.
                rewardTips = "\n" + rewardTips + "\n";
                mPrinterInstance.setCharacterMultiple(1, 1);
                mPrinterInstance.printText(rewardTips);
                mPrinterInstance.setCharacterMultiple(0, 0);
                // The terms line names ticketFlag as the store where the coupon applies.
                mPrinterInstance.printText("本券仅限购买" + ticketFlag + "商品使用,单次交易限用一张,不找零、不兑现、复印无效。\n");
                mPrinterInstance.printImage(entity.getBitmapBarCode());
                mPrinterInstance.printText("\n");

                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                } else {
                }
                // The bar code number follows the bar code image on its own line.
                String code = entity.getBarCode();
                code = code + "\n";
                mPrinterInstance.printText(code);
                if (!TextUtils.isEmpty(entity.getStartTime())
                        && !TextUtils.isEmpty(entity.getEndTime())) {
                    // Only the date part before the first space of each time is printed; with only
                    // a start time the period reads as permanent.
                    String[] startTimeArr = entity.getStartTime().split(" ");
                    String[] endTimeArr = entity.getEndTime().split(" ");
                    mPrinterInstance.printText("使用期限:" + startTimeArr[0] + "至" + endTimeArr[0] + "\n");
                    mPrinterInstance.printText("\n");
                } else if (!TextUtils.isEmpty(entity.getStartTime())) {
                    mPrinterInstance.printText("使用期限: " + "永久有效" + "\n");
                    mPrinterInstance.printText("\n");
                }
            }
            // setPrinter(13, 1) for the title block.
            mPrinterInstance.setPrinter(13, 1);
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
            } else {
            }
            // A non-empty photos list gets the medical-insurance title; otherwise ticketFlag is
            // the title when PRINT_SETTING_PHARMACYNAME is on.
            if (null != photos && photos.size() > 0) {
                mPrinterInstance.setCharacterMultiple(1, 1);
                mPrinterInstance.printText("医保刷卡小票\n");
                mPrinterInstance.setCharacterMultiple(0, 0);
            } else {
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PHARMACYNAME", true)) {
                    mPrinterInstance.setCharacterMultiple(1, 1);
                    mPrinterInstance.printText(ticketFlag + "\n");
                    mPrinterInstance.setCharacterMultiple(0, 0);
                }
            }
            mPrinterInstance.printText("\n");

            // setPrinter(13, 0) for the header lines below the title.
            mPrinterInstance.setPrinter(13, 0);
            // The header layout is chosen by isSunMiD2sPrint, not by isSunMiT2.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                // Agency name and code print as a pair when both flags and both values are
                // present, otherwise each on its own flag and value.
                if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) {
                    mPrinterInstance.printText("国家机构名称:" + mPaymentTicketResultBean.getMedicalInsuranceName() + "\n");
                    mPrinterInstance.printText("国家机构代码:" + mPaymentTicketResultBean.getMedicalInsuranceCode() + "\n");
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                            && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())) {
                        mPrinterInstance.printText("国家机构名称:" + mPaymentTicketResultBean.getMedicalInsuranceName() + "\n");
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                            && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) {
                        mPrinterInstance.printText("国家机构代码:" + mPaymentTicketResultBean.getMedicalInsuranceCode() + "\n");
                    }
                }
                // Both pharmacist lines need a non-empty name and number.
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn())) {
                    mPrinterInstance.printText("国家药师姓名:" + mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName() + "\n");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn())) {
                    mPrinterInstance.printText("国家药师代码:" + mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn() + "\n");
                }
                // The blank separator follows only when at least one agency or pharmacist line was
                // printed.
                if ((SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                                && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false) && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                                && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn()))
                        || (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn()))) {
                    mPrinterInstance.printText("\n");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    mPrinterInstance.printText("订单号:" + mPaymentTicketResultBean.getOrders().getId() + "\n");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    mPrinterInstance.printText(DateUtil.toDateTimeString(mPaymentTicketResultBean.getOrders().getPaymentTime()) + "\n");
                }
            } else {
                // One column 45 wide for each agency or pharmacist line on other devices.
                int[] colWidth = {45};
                int[] colAlign = {0};
                if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) {
                    printColumnsText(mPrinterInstance, new String[]{"国家机构名称:" + mPaymentTicketResultBean.getMedicalInsuranceName()}, colWidth);
                    printColumnsText(mPrinterInstance, new String[]{"国家机构代码:" + mPaymentTicketResultBean.getMedicalInsuranceCode()}, colWidth);
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                            && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())) {
                        printColumnsText(mPrinterInstance, new String[]{"国家机构名称:" + mPaymentTicketResultBean.getMedicalInsuranceName()}, colWidth);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                            && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) {
                        printColumnsText(mPrinterInstance, new String[]{"国家机构代码:" + mPaymentTicketResultBean.getMedicalInsuranceCode()}, colWidth);
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn())) {
                    printColumnsText(mPrinterInstance, new String[]{"国家药师姓名:" + mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName()}, colWidth);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn())) {
                    printColumnsText(mPrinterInstance, new String[]{"国家药师代码:" + mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn()}, colWidth);
                }
                if ((SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceName())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                                && !TextUtils.isEmpty(mPaymentTicketResultBean.getMedicalInsuranceCode())) ||
                        (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                                && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                                && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn()))
                        || (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getMedicineInsurePharmacistSn()))) {
                    mPrinterInstance.printText("\n");
                }
                // Order number and time share a row 27 and 20 wide; a disabled value becomes an
                // empty cell.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)
                        && SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"订单号:" + mPaymentTicketResultBean.getOrders().getId(), DateUtil.toDateTimeString(mPaymentTicketResultBean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printColumnsText(mPrinterInstance, str3, colWidth3);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    String[] str3 = {"订单号:" + mPaymentTicketResultBean.getOrders().getId(), ""};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printColumnsText(mPrinterInstance, str3, colWidth3);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"", DateUtil.toDateTimeString(mPaymentTicketResultBean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colAlign3 = {0, 2};
                    printColumnsText(mPrinterInstance, str3, colWidth3);
                }
            }
            // The cashier line prints ticketFlag, under PRINT_SETTING_SALEMAN.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SALEMAN", true)) {
                mPrinterInstance.printText("收银员:" + ticketFlag + "\n");
            }
            mPrinterInstance.setPrinter(13, 1);
            // Style-1 divider at 580 or 800 by isSunMiT2, then the medical-insurance block when
            // photos is non-empty.
            mPrinterInstance.sendByteData(BytesUtil.initLine1(isSunMiT2 ? 580 : 800, 1));
            if (null != photos && photos.size() > 0) {
                printMedicalInsuranceForBlueTooth80Or110(mPrinterInstance, isSunMiT2, photos);
            }
            // Goods table, totals and payments print only for order type 1, as in the service
            // version.
            if (mPaymentTicketResultBean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
                // Headers start with an empty number header; optional columns follow in the same
                // order as the row cells below.
                List<String> headerPaperNameList = new ArrayList<>();
                headerPaperNameList.add("");
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                    headerPaperNameList.add("药品通用名");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NUN", true)) {
                    headerPaperNameList.add("数量");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ORIGINAL_PRICE", true)) {
                    headerPaperNameList.add("原价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                    headerPaperNameList.add("优惠价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    headerPaperNameList.add("实售价");
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", false)) {
                    headerPaperNameList.add("小计");
                }

                // Alignment list: left for all columns but the last, right for the last.
                List<Integer> headerPaperAlignList = new ArrayList<>();
                headerPaperAlignList.add(0);
                if (headerPaperNameList.size() > 1) {
                    for (int x = 0; x < headerPaperNameList.size() - 2; x++) {
                        headerPaperAlignList.add(0);
                    }
                    headerPaperAlignList.add(2);
                }
                List<Integer> headerPaperWeight = new ArrayList<>();
                headerPaperWeight.add(1);
                int num;
                // On the isSunMiD2sPrint device the columns share 32 units, the name taking what
                // the fixed columns leave.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {//58小票机器
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 4;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 6 : 6;
                        }
                        headerPaperWeight.add(32 - (num * (headerPaperNameList.size() - 2)));
                        for (int x = 2; x < headerPaperNameList.size(); x++) {
                            if (num == 6 && headerPaperNameList.size() == 6) {
                                if (headerPaperNameList.get(x).length() == 2) {
                                    headerPaperWeight.add(num - 2);
                                } else if (headerPaperNameList.get(x).length() == 3) {
                                    headerPaperWeight.add(num + 2);
                                } else {
                                    headerPaperWeight.add(num);
                                }
                            } else {
                                headerPaperWeight.add(num);
                            }
                        }
                    } else {
                        for (int x = 0; x < headerPaperNameList.size() - 1; x++) {
                            headerPaperWeight.add(32 / headerPaperNameList.size());
                        }
                    }
                } else {//80小票机器
                    // On other devices the list is rebuilt for a 44-unit share: four headers give
                    // [1, 28, 8, 8].
                    headerPaperWeight = new ArrayList<>();
                    headerPaperWeight.add(1);
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 6;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 7 : 8;
                        }
                        headerPaperWeight.add(44 - num * (headerPaperNameList.size() - 2));
                        for (int x = 2; x < headerPaperNameList.size(); x++) {
                            headerPaperWeight.add(num);
                        }
                    } else {
                        for (int x = 0; x < headerPaperNameList.size() - 1; x++) {
                            headerPaperWeight.add(44 / headerPaperNameList.size());
                        }
                    }
                }

                int[] headerWeight = new int[headerPaperWeight.size()];
                for (int i = 0; i < headerPaperWeight.size(); i++) {
                    headerWeight[i] = headerPaperWeight.get(i);
                }
                int[] headerAlign = new int[headerPaperAlignList.size()];
                for (int i = 0; i < headerPaperAlignList.size(); i++) {
                    headerAlign[i] = headerPaperAlignList.get(i);
                }
                // The header row and every goods row share headerWeight as their widths.
                printColumnsText(mPrinterInstance, headerPaperNameList.toArray(new String[headerPaperNameList.size()]), headerWeight);
                BigDecimal goodsNumTotal = BigDecimal.ZERO;
                int index = 1;
                // Rows are numbered from 1; each row is followed by its detail line.
                for (OrdersDetail item : mPaymentTicketResultBean.getOrdersDetails()) {
                    List<String> mapList = new ArrayList<>();
                    mapList.add(index + "");
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (item.getIsSplitMedicine() == 1) {
                            mapList.add("(拆)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                        } else {
                            if (item.getIsBargainMedicine() == 1) {
                                mapList.add("(特价)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                            } else {
                                if (item.getUseVipPrice() == 1) {
                                    mapList.add("(会员)" + (1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                                } else {
                                    mapList.add((1 == item.getIsReward() ? "(赠品)" : "") + item.getGoodsName());
                                }
                            }
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NUN", true)) {
                        if (item.getIsSplitMedicine() == 1) {
                            mapList.add(item.getGoodsNum().toPlainString() + item.getSmallUnit());
                        } else {
                            if (item.getIsBargainMedicine() == 1) {
                                mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                            } else {
                                if (item.getUseVipPrice() == 1) {
                                    mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                                } else {
                                    mapList.add(item.getGoodsNum().toPlainString() + item.getBigUnit());
                                }
                            }
                        }
                    }
                    BigDecimal price;
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ORIGINAL_PRICE", true)) {
                        // The original price column shows getOriginalPrice converted by
                        // MoneyCalcUtils.Fen2Yuan.
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                        if (item.getIsBargainMedicine() == 1) {//显示原单价
                            mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                        } else {
                            // Discounted price: modified price, else member price, else original
                            // price; bargain items show the original price.
                            price = item.getModifyPrice() == null ? (item.getMemberPrice() == null ? item.getOriginalPrice() : item.getMemberPrice()) : item.getModifyPrice();
                            mapList.add(MoneyCalcUtils.Fen2Yuan(price.toPlainString()));
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getDiscountPrice().toPlainString()));
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", false)) {
                        // The subtotal is original price times quantity, so discounts do not show
                        // in it.
                        mapList.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(item.getOriginalPrice().toPlainString(), item.getGoodsNum().toPlainString())));
                    }
                    // goodsNumTotal adds raw quantities across units for the total item count.
                    goodsNumTotal = AmountCalcUtils.plus(goodsNumTotal, item.getGoodsNum());
                    printColumnsText(mPrinterInstance, mapList.toArray(new String[mapList.size()]), headerWeight);
                    // The detail line comes from printSettledDrugDetailForBlueTooth80Or110 with no
                    // batch list, so the out-stock batch list is read.
                    printSettledDrugDetailForBlueTooth80Or110(mPrinterInstance, isSunMiT2, item, null);

                    index++;
                }
                // Style-0 divider before the totals, width by isSunMiT2.
                mPrinterInstance.sendByteData(BytesUtil.initLine1(isSunMiT2 ? 580 : 800, 0));
                int[] colWidth = null;
                int[] colAlign = null;
                // Summary widths are 13 and 20 on the isSunMiD2sPrint device and 20 and 25
                // elsewhere.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth = new int[]{13, 20};
                    colAlign = new int[]{0, 2};
                } else {
                    colWidth = new int[]{20, 25};
                    colAlign = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_NUM", true)) {
                    printColumnsText(mPrinterInstance, new String[]{"商品总数:", goodsNumTotal.toPlainString()}, colWidth);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDER_AMOUNT", true)) {
                    printColumnsText(mPrinterInstance, new String[]{"订单总额:", "￥" + MoneyUtil.Fen2Yuan(mPaymentTicketResultBean.getOrders().getTotalPrice().toPlainString())}, colWidth);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_DISCOUNT_AMOUNT", false)) {
                    printColumnsText(mPrinterInstance, new String[]{"总优惠:", "-￥" + MoneyUtil.Fen2Yuan(mPaymentTicketResultBean.getOrders().getDiscountPrice().toPlainString())}, colWidth);
                }
                // Discount breakdown as in the service version: converted logs grouped by
                // ReduceStaticUtil.staticReduce, each amount rounded half-up to two decimals.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_REDUCED", false)) {
                    int[] colWidth3 = null;
                    int[] colAlign3 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        colWidth3 = new int[]{20, 13};
                        colAlign3 = new int[]{2, 2};
                    } else {
                        colWidth3 = new int[]{25, 20};
                        colAlign3 = new int[]{2, 2};
                    }
                    List<ReduceLog> mReduceLogs = new ArrayList<>();
                    for (CalculateReduceLog calculateReduceLog : mPaymentTicketResultBean.getReduceLogs()) {
                        mReduceLogs.add(reduceLogForOrder2Log(calculateReduceLog));
                    }
                    List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(mReduceLogs);
                    if (catalogReduces != null && catalogReduces.size() > 0) {
                        for (int j = 0; j < catalogReduces.size(); j++) {
                            printColumnsText(mPrinterInstance, new String[]{catalogReduces.get(j).catalog + ":", "-￥" + catalogReduces.get(j).reduceMoney.setScale(2, BigDecimal.ROUND_HALF_UP)}, colWidth3);
                        }
                    }
                }
                int[] colWidth5 = null;
                int[] colAlign5 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth5 = new int[]{13, 20};
                    colAlign5 = new int[]{0, 2};
                } else {
                    colWidth5 = new int[]{20, 25};
                    colAlign5 = new int[]{0, 2};
                }
                // The receivable amount is getActualPrice divided by 100.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_NEED", true)) {
                    printColumnsText(mPrinterInstance, new String[]{"应收金额:", "￥" + ArithUtils.div(mPaymentTicketResultBean.getOrders().getActualPrice(), new BigDecimal("100"))}, colWidth5);
                }

                // Style-0 divider between the receivable and the received amounts.
                mPrinterInstance.sendByteData(BytesUtil.initLine1(isSunMiT2 ? 580 : 800, 0));
                int[] colWidth7 = null;
                int[] colAlign7 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth7 = new int[]{13, 20};
                    colAlign7 = new int[]{0, 2};
                } else {
                    colWidth7 = new int[]{20, 25};
                    colAlign7 = new int[]{0, 2};
                }
                // The received amount is getTotalPayMoney divided by 100.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_REAL", true)) {
                    printColumnsText(mPrinterInstance, new String[]{"实收金额:", "￥" + ArithUtils.div(mPaymentTicketResultBean.getTotalPayMoney(), new BigDecimal("100"))}, colWidth7);
                }


                // Payment lines need PRINT_SETTING_PAY_DETAIL, which defaults to false.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_DETAIL", false)) {
                    int[] colWidth9 = null;
                    int[] colAlign9 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        colWidth9 = new int[]{20, 13};
                        colAlign9 = new int[]{2, 2};
                    } else {
                        colWidth9 = new int[]{25, 20};
                        colAlign9 = new int[]{2, 2};
                    }

                    // Change folding: an id "2" payment prints with the change added, otherwise a
                    // separate cash line carries the change; entries with empty account names are
                    // skipped.
                    if (mPaymentTicketResultBean.getChangeMoney() != null && AmountCalcUtils.compare(mPaymentTicketResultBean.getChangeMoney(), BigDecimal.ZERO) > 0) {//有找零时把找零计入现金
                        boolean isHavaChangeMoney = false;
                        for (PayPaymentDetail detail : mPaymentTicketResultBean.getOrderPayment().getDetails()) {
                            if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                isHavaChangeMoney = true;
                            }
                        }
                        if (isHavaChangeMoney) {
                            for (PayPaymentDetail detail : mPaymentTicketResultBean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                        printColumnsText(mPrinterInstance, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(AmountCalcUtils.plus(detail.getPayAmount(), mPaymentTicketResultBean.getChangeMoney()).toPlainString())}, colWidth9);
                                    } else {
                                        printColumnsText(mPrinterInstance, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9);
                                    }
                                }
                            }
                        } else {
                            for (PayPaymentDetail detail : mPaymentTicketResultBean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    printColumnsText(mPrinterInstance, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9);
                                }
                            }
                            // With no id "2" payment, the change gets its own "现金" line after the
                            // other entries.
                            printColumnsText(mPrinterInstance, new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(mPaymentTicketResultBean.getChangeMoney().toPlainString())}, colWidth9);
                        }
                    } else {
                        for (PayPaymentDetail detail : mPaymentTicketResultBean.getOrderPayment().getDetails()) {
                            if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                printColumnsText(mPrinterInstance, new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9);
                            }
                        }
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_CHANGE_MONEY", true)) {
                    if (mPaymentTicketResultBean.getChangeMoney() != null && AmountCalcUtils.compare(mPaymentTicketResultBean.getChangeMoney(), BigDecimal.ZERO) > 0) {//应找数大于0
                        int[] colWidth11 = null;
                        int[] colAlign11 = null;
                        if (DeviceInfoUtils.isSunMiD2sPrint()) {
                            colWidth11 = new int[]{13, 20};
                            colAlign11 = new int[]{0, 2};
                        } else {
                            colWidth11 = new int[]{20, 25};
                            colAlign11 = new int[]{0, 2};
                        }
                        printColumnsText(mPrinterInstance, new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(mPaymentTicketResultBean.getChangeMoney().toPlainString())}, colWidth11);
                    }
                }
            }

            if (!TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getPurchaserId())) {
                if (!TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getPurchaserPhone())) {
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_REALNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_BALANCE", false)) {
                        mPrinterInstance.sendByteData(BytesUtil.initLine1(isSunMiT2 ? 580 : 800, 0));
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)) {
                        if (!TextUtils.isEmpty(mPaymentTicketResultBean.getOrders().getPurchaserName())) {
                            mPrinterInstance.printText("会员姓名:" + mPaymentTicketResultBean.getOrders().getPurchaserName() + "\n");
                        } else {
                            mPrinterInstance.printText("会员姓名:" + "\n");
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)) {
                        if (!TextUtils.isEmpty(mPaymentTicketResultBean.getMemberInfo().getPhone()) && mPaymentTicketResultBean.getMemberInfo().getPhone().length() >= 11) {
                            StringBuffer temp = new StringBuffer(mPaymentTicketResultBean.getMemberInfo().getPhone());
                            mPrinterInstance.printText("手机号:" + temp.replace(3, 7, "****").toString() + "\n");
                        } else {
                            mPrinterInstance.printText("手机号:" + "\n");
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", false)) {
                        if (!TextUtils.isEmpty(mPaymentTicketResultBean.getMemberInfo().getSysCardId())) {
                            mPrinterInstance.printText("会员系统卡号:" + mPaymentTicketResultBean.getMemberInfo().getSysCardId() + "\n");
                        } else {
                            mPrinterInstance.printText("会员系统卡号:" + "\n");
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_REALNO", false)) {
                        if (!TextUtils.isEmpty(mPaymentTicketResultBean.getMemberInfo().getTxtCardId())) {
                            mPrinterInstance.printText("会员实体卡号:" + mPaymentTicketResultBean.getMemberInfo().getTxtCardId() + "\n");
                        } else {
                            mPrinterInstance.printText("会员实体卡号:" + "\n");
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_BALANCE", false)) {
                        if (mPaymentTicketResultBean.getMemberInfo().getBalance() != null) {
                            StringBuffer sbf = new StringBuffer();
                            sbf.append("储值卡余额:" + ArithUtils.div(mPaymentTicketResultBean.getMemberInfo().getBalance(), new BigDecimal("100"), 2) + "\n");
                            mPrinterInstance.printText(sbf.toString());
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_INTEGRAL_CHANGE", false)) {
                        StringBuffer sbf = new StringBuffer();
                        if (mPaymentTicketResultBean.getMemberInfo().getDeductionScore() != null) {
                            sbf.append("本单抵扣积分:" + mPaymentTicketResultBean.getMemberInfo().getDeductionScore() + "\n");
                        } else {
                            sbf.append("本单抵扣积分:0" + "\n");
                        }
                        if (mPaymentTicketResultBean.getMemberInfo().getRewardScore() != null) {
                            sbf.append("本单奖励积分:" + mPaymentTicketResultBean.getMemberInfo().getRewardScore() + "\n");
                        } else {
                            sbf.append("本单奖励积分:0" + "\n");
                        }
                        mPrinterInstance.printText(sbf.toString());
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_INTEGRAL_BALANCE", false)) {
                        if (mPaymentTicketResultBean.getMemberInfo().getMemberScore() != null) {
                            StringBuffer sbf = new StringBuffer();
                            sbf.append("会员积分余额:" + mPaymentTicketResultBean.getMemberInfo().getMemberScore() + "\n");
                            mPrinterInstance.printText(sbf.toString());
                        }
                    }
                }
            }
            mPrinterInstance.sendByteData(BytesUtil.initLine1(isSunMiT2 ? 580 : 800, 1));
            if (null != photos && photos.size() > 0) {
                mPrinterInstance.printText("\n\n\n\n");
                mPrinterInstance.cutPaper();
            } else {
                printFooterForBlueTooth80Or110(mPrinterInstance, isSunMiT2, 1, photo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    private static void printRefundDrugDetailForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean mRefundDrugEntity) {
        try {
            StringBuffer stringBuffer = refundDrugDetail(mRefundDrugEntity);
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                int[] size = DeviceInfoUtils.isSunMiD2sPrint() ? new int[]{1, 35} : new int[]{2, 48};
                printColumnsText(mPrinterInstance, new String[]{"", stringBuffer.toString()}, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void printSettledDrugDetailForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, OrdersDetail mSettledDrugEntity, ArrayList<BatchEntity> mBatchEntities) {
        try {
            StringBuffer stringBuffer = settledDrugDetail(mSettledDrugEntity, mBatchEntities);
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                int[] size = new int[]{2, 48};
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    size = new int[]{1, 35};
                }
                printColumnsText(mPrinterInstance, new String[]{"", stringBuffer.toString()}, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
