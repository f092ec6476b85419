package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CalculateReduceLog;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MarketTicketPrintEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.PayPaymentDetail;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.MoneyCalcUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.FixedMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules.RandMoney;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CatalogReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ReduceStaticUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;

public class PharmacyPrintUtils {
    private static final byte GS = 0x1D;

    /** ESC/POS: 走纸后半切 */
    private static byte[] feedPaperCutPartial() {
        // GS V with m = 66 feeds paper by n units past the cutting position and then makes a
        // partial cut. With n = 0 it only feeds to the cut position.
        return new byte[] { GS, 'V', 66, 0 };
    }
    //打印营业单据
    public static void printBusinessOrder(SunmiPrinterService printerService, ICallback callback, OrderPaymentTicketResultBean bean, Bitmap logoBitmap, List<Bitmap> medicalInsuranceBitmapList, MarketTicketPrintEntity marketTicketPrintEntity, String beforePrintTitleName) {
        // Every printer call sits inside one try block. A failure leaves whatever was already sent
        // on the paper and only logs the stack trace.
        try {
            //营销小票贴图和营销信息
            if (marketTicketPrintEntity != null) {
                // Alignment 0 is left, 1 is centre and 2 is right.
                printerService.setAlignment(1, null);
                //打印营销小票贴图
                printerService.printBitmap(marketTicketPrintEntity.getBitmapReward(), null);
                printerService.lineWrap(1, null);

                printerService.setAlignment(1, null);
                //打印营销信息
                String reduceType = marketTicketPrintEntity.getReduceType();
                String reduceRule = marketTicketPrintEntity.getReduceRule();
                String rewardTips = "";
                if (!TextUtils.isEmpty(reduceType)) {
                    // Only these two exact type strings produce tip text; any other type leaves
                    // the tips empty.
                    if (reduceType.equals("固定金额优惠")) {//固定金额使用
                        FixedMoney fixedMoney = null;
                        if (!TextUtils.isEmpty(reduceRule)) {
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
                        RandMoney fixedMoney = null;
                        fixedMoney = GsonParseUtils.gson.fromJson(reduceRule, RandMoney.class);
                        if (fixedMoney != null) {
                            if (fixedMoney.min_money != null) {//有门槛
                                rewardTips = "满" + fixedMoney.min_money.toString() + "随机减" + fixedMoney.lower_bound.toString() + "-" + fixedMoney.upper_bound.toString() + "元";
                            } else {//没有门槛
                                rewardTips = "无门槛随机减" + fixedMoney.lower_bound.toString() + "-" + fixedMoney.upper_bound.toString() + "元";
                            }
                        }
                    }
                }
                // The newlines are added even when the tips are empty, so an unknown type still
                // prints a blank line.
                rewardTips = "\n" + rewardTips + "\n";
                printerService.printTextWithFont(rewardTips, "", 28, null);
                printerService.setFontSize(20, null);
                printerService.printText("本券仅限购买" + beforePrintTitleName + "商品使用,单次交易限用一张,不找零、不兑现、复印无效。\n", null);
                //打印条形码
                printerService.printBitmap(marketTicketPrintEntity.getBitmapBarCode(), null);
                printerService.lineWrap(1, null);

                // The D2s printer uses a smaller font (22) than the other printers (24).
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
                    // Splitting on the space keeps only the date part of a "date time" value. A
                    // value without a space is printed whole.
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
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22, null);
            } else {
                printerService.setFontSize(24, null);
            }
            // When medical-insurance bitmaps are present, a fixed title replaces the pharmacy
            // name. The same list later triggers printing of the bitmaps and ends the ticket with
            // a cut instead of the footer.
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                printerService.printTextWithFont("医保刷卡小票\n", "", 28, null);
            } else {
                //打印药店名称
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PHARMACYNAME", true)) {
                    printerService.printTextWithFont(beforePrintTitleName + "\n","",28,null);
                }
            }
            printerService.lineWrap(1, null);

            printerService.setAlignment(0, null);
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                // Each agency line is printed only when its own flag is on and its value is
                // non-empty. The combined branch prints the same two lines as the separate checks
                // below.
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
                // The pharmacist name and the pharmacist code each need both the name and the sn
                // to be non-empty before either one is printed.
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
                // The blank line is added only when at least one of the four lines above was
                // printed. The conditions repeat those print checks and must stay in step with
                // them.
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
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    printerService.printText("订单号:" + bean.getOrders().getId() + "\n", null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    printerService.printText(DateUtil.toDateTimeString(bean.getOrders().getPaymentTime()) + "\n", null);
                }
            } else {
                // On the non-D2s printer these lines go through a single 45-wide, left-aligned
                // column instead of printText.
                int[] colWidth = {45};
                int[] colWidth2 = {0};
                if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                        && SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceName())
                        && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                    printerService.printColumnsText(new String[]{"国家机构名称:" + bean.getMedicalInsuranceName()
                    }, colWidth, colWidth2, null);
                    printerService.printColumnsText(new String[]{"国家机构代码:" + bean.getMedicalInsuranceCode()
                    }, colWidth, colWidth2, null);
                } else {
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_NAME", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceName())) {
                        printerService.printColumnsText(new String[]{"国家机构名称:" + bean.getMedicalInsuranceName()
                        }, colWidth, colWidth2, null);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_MEDICAL_INSURANCE_AGENCY_CODE", false)
                            && !TextUtils.isEmpty(bean.getMedicalInsuranceCode())) {
                        printerService.printColumnsText(new String[]{"国家机构代码:" + bean.getMedicalInsuranceCode()
                        }, colWidth, colWidth2, null);
                    }
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTNAME", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printColumnsText(new String[]{"国家药师姓名:" + bean.getOrders().getMedicineInsurePharmacistName()
                    }, colWidth, colWidth2, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_PHARMACISTCODE", false)
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistName())
                        && !TextUtils.isEmpty(bean.getOrders().getMedicineInsurePharmacistSn())) {
                    printerService.printColumnsText(new String[]{"国家药师代码:" + bean.getOrders().getMedicineInsurePharmacistSn()
                    }, colWidth, colWidth2, null);
                }
                // The blank line is added only if one of the agency or pharmacist lines above was
                // printed. The conditions repeat those checks and must be kept in step with them.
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
                // Order number and time share one row, with widths 27 and 20 and the time
                // right-aligned. When only one of them is enabled, an empty string keeps the
                // two-column layout.
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)
                        && SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"订单号:" + bean.getOrders().getId(), DateUtil.toDateTimeString(bean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colWidth4 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colWidth4, null);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERNUM", true)) {
                    String[] str3 = {"订单号:" + bean.getOrders().getId(), ""};
                    int[] colWidth3 = {27, 20};
                    int[] colWidth4 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colWidth4, null);
                } else if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDERTIME", true)) {
                    String[] str3 = {"", DateUtil.toDateTimeString(bean.getOrders().getPaymentTime())};
                    int[] colWidth3 = {27, 20};
                    int[] colWidth4 = {0, 2};
                    printerService.printColumnsText(str3, colWidth3, colWidth4, null);
                }
            }
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SALEMAN", true)) {
                printerService.printText("收银员:" + beforePrintTitleName + "\n", null);
            }
            printerService.setAlignment(1, null);
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                printMedicalInsurance(printerService, medicalInsuranceBitmapList);
            }
            // The goods table and all amount lines print only for order type 1. Other order types
            // go straight to the member block and the footer.
            if (bean.getOrderPayment().getPaymentContext().getOrderType() == 1) {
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

                // One alignment per header. The index and middle columns are left-aligned (0) and
                // the last column is right-aligned (2). For example, four headers give [0, 0, 0,
                // 2]. With only the index column the list is just [0].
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
                if (DeviceInfoUtils.isSunMiD2sPrint()) {//58小票机器
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 4;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 6 : 6;
                        }
                        // Sixty-millimetre layout with the name column: the name takes what the
                        // other columns leave of 32, so header weights total 33 (index 1 + 32).
                        // With the default four headers (index, name, quantity, original price)
                        // num is 6, so weights are [1, 20, 6, 6].
                        headerPaperWeight.add(32 - (num * (headerPaperNameList.size() - 2)));
                        for (int x = 2; x < headerPaperNameList.size(); x++) {
                            // With exactly six headers, two-character labels give up 2 of their
                            // width and three-character labels gain 2. This moves width between
                            // columns without changing the name column.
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
                        // Without the name column every data column gets 32 / size by integer
                        // division, so the total can fall short. For example, three headers give
                        // [1, 10, 10], a total of 21.
                        for (int x = 0; x < headerPaperNameList.size() - 1; x++) {
                            headerPaperWeight.add(32 / headerPaperNameList.size());
                        }
                    }
                } else {//80小票机器
                    headerPaperWeight = new ArrayList<>();
                    headerPaperWeight.add(1);
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        if (headerPaperNameList.size() == 7) {
                            num = 6;
                        } else {
                            num = headerPaperNameList.size() == 6 ? 7 : 8;
                        }
                        // Eighty-millimetre layout: the name column gets 44 minus the fixed
                        // columns, so weights total 45. The default four headers give num 8 and
                        // [1, 28, 8, 8]; seven headers give num 6 and a name width of 14.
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
                // These weights and alignments are reused for every goods row below. Each row must
                // therefore add its cells under the same preference flags and in the same order as
                // the header, or the columns will not line up.
                printerService.printColumnsText(headerPaperNameList.toArray(new String[headerPaperNameList.size()]), headerWeight, headerAlign, null);
                BigDecimal goodsNumTotal = BigDecimal.ZERO;
                int index = 1;
                // Rows are numbered from 1. Each row is followed by its settled drug detail.
                for (OrdersDetail item : bean.getOrdersDetails()) {
                    List<String> mapList = new ArrayList<>();
                    mapList.add(index + "");
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_COMMON_NAME", true)) {
                        // Name prefixes follow a fixed precedence: split first, then bargain, then
                        // member price. The gift tag always goes after that prefix and before the
                        // goods name.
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
                        // Split goods are counted in the small unit; every other case uses the big
                        // unit.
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
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE", false)) {
                        if (item.getIsBargainMedicine() == 1) {//显示原单价
                            mapList.add(MoneyCalcUtils.Fen2Yuan(item.getOriginalPrice().toPlainString()));
                        } else {
                            // The shown price is the modified price if set, otherwise the member
                            // price, otherwise the original price. Bargain goods always show the
                            // original price.
                            price = item.getModifyPrice() == null ? (item.getMemberPrice() == null ? item.getOriginalPrice() : item.getMemberPrice()) : item.getModifyPrice();
                            mapList.add(MoneyCalcUtils.Fen2Yuan(price.toPlainString()));
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                        mapList.add(MoneyCalcUtils.Fen2Yuan(item.getDiscountPrice().toPlainString()));
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_ITEMTOTAL", false)) {
                        // The subtotal uses the original price times quantity, not the discounted
                        // price. For example, 1250 fen × 2 gives 25 yuan.
                        mapList.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(item.getOriginalPrice().toPlainString(), item.getGoodsNum().toPlainString())));
                    }
                    // Quantities are summed as plain numbers across units, so 2 boxes plus 3 split
                    // pieces give a total of 5.
                    goodsNumTotal = AmountCalcUtils.plus(goodsNumTotal, item.getGoodsNum());
                    printerService.printColumnsText(mapList.toArray(new String[mapList.size()]), headerWeight, headerAlign, null);
                    //打印已结算药单明细
                    printSettledDrugDetail(printerService, callback, item, null);

                    index++;
                }
                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                int[] colWidth = null;
                int[] colWidth2 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    // Label and value widths add up to 33 on the 58 mm printer and to 45 on the 80
                    // mm printer, the same totals as the goods header. Values are right-aligned.
                    colWidth = new int[]{13, 20};
                    colWidth2 = new int[]{0, 2};
                } else {
                    colWidth = new int[]{20, 25};
                    colWidth2 = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_GOODS_NUM", true)) {
                    printerService.printColumnsText(new String[]{"商品总数:", goodsNumTotal.toPlainString()}, colWidth, colWidth2, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_ORDER_AMOUNT", true)) {
                    printerService.printColumnsText(new String[]{"订单总额:", "￥" + MoneyUtil.Fen2Yuan(bean.getOrders().getTotalPrice().toPlainString())}, colWidth, colWidth2, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_DISCOUNT_AMOUNT", false)) {
                    printerService.printColumnsText(new String[]{"总优惠:", "-￥" + MoneyUtil.Fen2Yuan(bean.getOrders().getDiscountPrice().toPlainString())}, colWidth, colWidth2, null);
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_REDUCED", false)) {
                    int[] colWidth3 = null;
                    int[] colWidth4 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        //58小票机器
                        colWidth3 = new int[]{20, 13};
                        colWidth4 = new int[]{2, 2};
                    } else {
                        colWidth3 = new int[]{25, 20};
                        colWidth4 = new int[]{2, 2};
                    }
                    // Order reduce logs are mapped to the engine's ReduceLog type so the engine
                    // can group them. Each resulting catalog prints as one negative line.
                    List<ReduceLog> mReduceLogs = new ArrayList<>();
                    for (CalculateReduceLog calculateReduceLog : bean.getReduceLogs()) {
                        mReduceLogs.add(reduceLogForOrder2Log(calculateReduceLog));
                    }
                    List<CatalogReduce> catalogReduces = ReduceStaticUtil.staticReduce(mReduceLogs);
                    if (catalogReduces != null && catalogReduces.size() > 0) {
                        for (int j = 0; j < catalogReduces.size(); j++) {
                            // Discount amounts from the engine are printed as they are, rounded
                            // half-up to two decimals, with no fen-to-yuan conversion, unlike the
                            // other amounts on the ticket.
                            printerService.printColumnsText(new String[]{catalogReduces.get(j).catalog + ":", "-￥" + catalogReduces.get(j).reduceMoney.setScale(2, BigDecimal.ROUND_HALF_UP)}, colWidth3, colWidth4, null);
                        }
                    }
                }
                //应收金额
                int[] colWidth5 = null;
                int[] colWidth6 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth5 = new int[]{13, 20};
                    colWidth6 = new int[]{0, 2};
                } else {
                    colWidth5 = new int[]{20, 25};
                    colWidth6 = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_NEED", true)) {
                    // The actual price is in fen and is divided by 100 to print yuan. For example,
                    // 1999 prints as 19.99.
                    printerService.printColumnsText(new String[]{"应收金额:", "￥" + ArithUtils.div(bean.getOrders().getActualPrice(), new BigDecimal("100"))}, colWidth5, colWidth6, null);
                }

                printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                //实收金额
                int[] colWidth7 = null;
                int[] colWidth8 = null;
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    colWidth7 = new int[]{13, 20};
                    colWidth8 = new int[]{0, 2};
                } else {
                    colWidth7 = new int[]{20, 25};
                    colWidth8 = new int[]{0, 2};
                }
                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_REAL", true)) {
                    printerService.printColumnsText(new String[]{"实收金额:", "￥" + ArithUtils.div(bean.getTotalPayMoney(), new BigDecimal("100"))}, colWidth7, colWidth8, null);
                }


                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PAY_DETAIL", false)) {
                    //支付方式明细
                    int[] colWidth9 = null;
                    int[] colWidth10 = null;
                    if (DeviceInfoUtils.isSunMiD2sPrint()) {
                        //58小票机器
                        colWidth9 = new int[]{20, 13};
                        colWidth10 = new int[]{2, 2};
                    } else {
                        colWidth9 = new int[]{25, 20};
                        colWidth10 = new int[]{2, 2};
                    }

                    // When change was given and a payment line has account id "2" (cash), that
                    // line is printed as paid amount plus change, which is the cash handed over.
                    // For example, 1800 fen paid with 200 fen change prints 20 yuan. If no such
                    // line exists, a separate cash line shows only the change.
                    if (bean.getChangeMoney() != null && AmountCalcUtils.compare(bean.getChangeMoney(), BigDecimal.ZERO) > 0) {//有找零时把找零计入现金
                        boolean isHavaChangeMoney = false;
                        for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                            // Any exception here or anywhere in the method, such as a null field
                            // in the bean, jumps to the catch at the end. Printing then stops
                            // midway and the callback is not notified.
                            if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                isHavaChangeMoney = true;
                            }
                        }
                        if (isHavaChangeMoney) {
                            for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    if (detail.getKeepAccoutId().equals("2")) {//是找零的现金
                                        printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(AmountCalcUtils.plus(detail.getPayAmount(), bean.getChangeMoney()).toPlainString())}, colWidth9, colWidth10, null);
                                    } else {
                                        printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colWidth10, null);
                                    }
                                }
                            }
                        } else {
                            for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                                if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                    printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colWidth10, null);
                                }
                            }
                            printerService.printColumnsText(new String[]{"现金:", "+￥" + MoneyUtil.Fen2Yuan(bean.getChangeMoney().toPlainString())}, colWidth9, colWidth10, null);
                        }
                    } else {
                        for (PayPaymentDetail detail : bean.getOrderPayment().getDetails()) {
                            if (!TextUtils.isEmpty(detail.getKeepAccountName())) {
                                printerService.printColumnsText(new String[]{detail.getKeepAccountName() + ":", "+￥" + MoneyUtil.Fen2Yuan(detail.getPayAmount().toPlainString())}, colWidth9, colWidth10, null);
                            }
                        }
                    }
                }

                if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_CHANGE_MONEY", true)) {
                    if (bean.getChangeMoney() != null && AmountCalcUtils.compare(bean.getChangeMoney(), BigDecimal.ZERO) > 0) {//应找数大于0
                        int[] colWidth11 = null;
                        int[] colWidth12 = null;
                        if (DeviceInfoUtils.isSunMiD2sPrint()) {
                            //58小票机器
                            colWidth11 = new int[]{13, 20};
                            colWidth12 = new int[]{0, 2};
                        } else {
                            colWidth11 = new int[]{20, 25};
                            colWidth12 = new int[]{0, 2};
                        }
                        // The change line appears only when the change is above zero.
                        printerService.printColumnsText(new String[]{"已找零", "-￥" + MoneyUtil.Fen2Yuan(bean.getChangeMoney().toPlainString())}, colWidth11, colWidth12, null);
                    }
                }
            }

            // The member block prints only when the order has both a purchaser id and a purchaser
            // phone.
            if (!TextUtils.isEmpty(bean.getOrders().getPurchaserId())) {
                if (!TextUtils.isEmpty(bean.getOrders().getPurchaserPhone())) {
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_SYSTEMNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_REALNO", false)
                            || SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_BALANCE", false)) {
                        // The separator line is drawn only if at least one of these member fields
                        // is enabled.
                        printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_NAME", false)) {
                        if (!TextUtils.isEmpty(bean.getOrders().getPurchaserName())) {
                            printerService.printText("会员姓名:" + bean.getOrders().getPurchaserName() + "\n", null);
                        } else {
                            printerService.printText("会员姓名:" + "\n", null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_PHONE", false)) {
                        // Numbers of at least 11 characters have characters 3 to 6 masked. For
                        // example, 12345678901 prints as 123****8901. Shorter or empty numbers
                        // print the label alone.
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
                        if (bean.getMemberInfo().getBalance() != null) {
                            StringBuffer sbf = new StringBuffer();
                            // The balance is in fen and is divided by 100 at scale 2 to print
                            // yuan.
                            sbf.append("储值卡余额:" + ArithUtils.div(bean.getMemberInfo().getBalance(), new BigDecimal("100"), 2) + "\n");
                            printerService.printText(sbf.toString(), null);
                        }
                    }
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_INTEGRAL_CHANGE", false)) {
                        StringBuffer sbf = new StringBuffer();
                        // A missing score prints as 0 rather than being left out.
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
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            //医保小票直接走纸切纸，否则打印底部
            if (null != medicalInsuranceBitmapList && medicalInsuranceBitmapList.size() > 0) {
                printerService.lineWrap(4, null);
                printerService.sendRAWData(feedPaperCutPartial(), null);
            } else {
                printFooter(printerService, 1, logoBitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
