package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CalculateReduceLog;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.MoneyCalcUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CatalogReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.ReduceStaticUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * Static helpers that lay out pharmacy receipts on a Sunmi printer through SunmiPrinterService.
 */
public class PharmacyPrintUtils {
    /**
     * 打印待支付订单
     */
    public static void printPendingOrder(SunmiPrinterService printerService, ICallback callback, OrderPaymentTicketResultBean _ticketResultBean, Bitmap billBitmap, List<Bitmap> healthInsurancePaperBitmap, String saleName) {
        try {
            //打印正文
            printerService.setAlignment(1, null);

            // D2s devices get a smaller body font. The column widths further down add up to about
            // 32 on D2s and about 44 to 47 elsewhere to match.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                printerService.setFontSize(22.0f, null);
            } else {
                printerService.setFontSize(24.0f, null);
            }

            // When insurance slip bitmaps are present the title is fixed text and the sale name is
            // not printed as a title.
            if (healthInsurancePaperBitmap != null && healthInsurancePaperBitmap.size() > 0) {
                printerService.printTextWithFont("医保刷卡小票" + "\n", "", 28.0f, null);
            } else {
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printTextWithFont(saleName + "\n", "", 28.0f, null);
                }

            }

            // Blank line after the centred title, then left alignment for the header fields.
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            if(DeviceInfoUtils.isSunMiD2sPrint()){
                // Institution name and code print as a pair only when both are non-empty. The else
                // branch prints whichever one is present.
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
                // Pharmacist name and pharmacist code each need both fields non-empty, so they
                // print together or not at all.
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
                // This condition repeats the conditions of the four blocks above, so the spacer
                // line appears only when at least one of them printed. Change it together with
                // those conditions.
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
                // On D2s the order id and payment time take a line each. Other devices put them
                // side by side below.
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printText("订单号:" + _ticketResultBean.getOrders().getId() + "\n", null);
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.printText(DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime()) + "\n", null);
                }
            }else{
                // A single full-width, left-aligned column used for each header field on non-D2s
                // devices.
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
                    // Order id on the left and time on the right, 27 + 20 = 47 columns.
                    printerService.printColumnsText(new String[]{"订单号:" + _ticketResultBean.getOrders().getId(), DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime())}, new int[]{27, 20}, new int[]{0, 2}, null);
                }else if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    printerService.printColumnsText(new String[]{"订单号:" + _ticketResultBean.getOrders().getId(), ""}, new int[]{27, 20}, new int[]{0, 2}, null);
                }else if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)){
                    printerService.printColumnsText(new String[]{"", DateUtil.toDateTimeString(_ticketResultBean.getOrders().getPaymentTime())}, new int[]{27, 20}, new int[]{0, 2}, null);
                }
            }

            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                printerService.printText("收银员:" + saleName + "\n", null);
            }
            printerService.setAlignment(1, null);
            // The same raw-bytes call with 1 closes the member block at the end. The item table is
            // followed by the call with 0.
            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);

            // Insurance slip images go between the header and the item table.
            if (healthInsurancePaperBitmap != null && healthInsurancePaperBitmap.size() > 0) {
                printMedicalInsurance(printerService, healthInsurancePaperBitmap);
            }

            // The empty first heading is the index column. Each item row below adds its cells
            // under the same settings and in the same order. Header and rows share one width and
            // align array, so the two lists must keep the same cell count and order.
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

            // First column is left, middle columns are left, last column is right. For n headings
            // that makes 1 + (n-2) + 1 = n entries. With only the index heading there is a single
            // entry.
            List<Integer> columnsAlign = new ArrayList<>();
            columnsAlign.add(0);
            if (contentList.size() > 1) {
                for (int i = 0; i < contentList.size() - 2; i++) {
                    columnsAlign.add(0);
                }
                columnsAlign.add(2);
            }

            // Width 1 for the index column, then one entry per remaining heading.
            List<Integer> columnsWidth = new ArrayList<>();
            columnsWidth.add(1);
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
                    // The name column takes what the other columns leave. Example with all 7
                    // headings: item width 4, so the name gets 32 - 5*4 = 12 and the other five
                    // get 4 each.
                    columnsWidth.add(32 - ((contentList.size() - 2) * _itemWidth));
                    for (int i = 2; i < contentList.size(); i++) {
                        if(_itemWidth == 6){
                            // With 6 headings, two-character headings get 4 and three-character
                            // headings get 8. Example with "", name, 数量, 原价, 实售价, 小计: name 32 -
                            // 4*6 = 8, then 4, 4, 8, 4.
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
                    // Equal split by integer division. With 5 headings, 32/5 = 6, giving four
                    // columns of 6 after the width-1 index column.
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

                    // Non-D2s uses a base of 44. With 7 headings: 44 - 5*6 = 14. With 6 headings:
                    // 44 - 4*7 = 16. With 5 headings: 44 - 3*8 = 20.
                    columnsWidth.add(44 - ((contentList.size() - 2) * _itemWidth));

                    for (int i = 2; i < contentList.size(); i++) {
                        columnsWidth.add(_itemWidth);
                    }
                }else{
                    // Equal split by integer division. With 5 headings, 44/5 = 8 each.
                    for (int i = 0; i < contentList.size() - 1; i++) {
                        columnsWidth.add(44 / contentList.size());
                    }
                }
            }


            int[] width = new int[columnsWidth.size()];
            for (int i = 0; i < columnsWidth.size(); i++) {
                width[i] = columnsWidth.get(i);
            }

            int[] align = new int[columnsAlign.size()];
            for (int i = 0; i < columnsAlign.size(); i++) {
                align[i] = columnsAlign.get(i);
            }
            printerService.printColumnsText(contentList.toArray(new String[contentList.size()]), width, align, null);
            int index = 0;
            BigDecimal goodsNumSum = BigDecimal.ZERO;
            for (OrdersDetail ordersDetail : _ticketResultBean.getOrdersDetails()) {
                index++;
                List<String> contents = new ArrayList<>();
                // Row index starts at 1 and fills the empty first heading.
                contents.add(index + "");
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Only one tag is added, with priority split, then bargain, then member price.
                    // The gift tag can be added on top of any of them.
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

                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // Split medicine is counted in the small unit. All other rows use the big
                    // unit.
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
                    // Bargain items show the original price in the discounted-price column.
                    if(ordersDetail.getIsBargainMedicine() == 1) {
                        contents.add(MoneyCalcUtils.Fen2Yuan(ordersDetail.getOriginalPrice().toPlainString()));
                    }else{
                        // Fallback order is the modified price, then the member price, then the
                        // original price.
                        BigDecimal _modifyPrice = ordersDetail.getModifyPrice() == null ? (ordersDetail.getMemberPrice() == null ? ordersDetail.getOriginalPrice() : ordersDetail.getMemberPrice()) : ordersDetail.getModifyPrice();
                        contents.add(MoneyCalcUtils.Fen2Yuan(_modifyPrice.toPlainString()));
                    }
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_AVERAGE_PRICE", false)) {
                    contents.add(MoneyCalcUtils.Fen2Yuan(ordersDetail.getDiscountPrice().toPlainString()));
                }
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    // Subtotal is original price × quantity, not the discounted price.
                    contents.add(MoneyUtil.Fen2Yuan(MoneyCalcUtils.multiplyFenReset(ordersDetail.getOriginalPrice().toPlainString(), ordersDetail.getGoodsNum().toPlainString())));
                }
                // Quantities are summed as they are, so small-unit and big-unit counts add
                // together.
                goodsNumSum = AmountCalcUtils.plus(goodsNumSum, ordersDetail.getGoodsNum());
                String[] contentsArray = new String[contents.size()];
                for (int i = 0; i < contentsArray.length; i++) {
                    contentsArray[i] = contents.get(i);
                }
                printerService.printColumnsText(contentsArray, width, align, null);

                //打印药品注解
                printPendingDrugDetail(printerService, callback, ordersDetail, null);
            }

            printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
            //总额打印信息
            int[] width_sum = new int[]{20, 25};
            int[] align_sum = new int[]{0, 2};
            // Two-column label/value layout: 13 + 20 on D2s and 20 + 25 elsewhere, label left and
            // value right.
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
            // Discount breakdown. Reduce logs are converted and passed to
            // ReduceStaticUtil.staticReduce, and one line is printed per returned catalog entry. A
            // null or empty result prints no lines.
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                // 总优惠拆分
                int[] width_disc = new int[]{20, 13};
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
                        // reduceMoney is rounded half-up to 2 places without Fen2Yuan, so 1.005
                        // prints as 1.01.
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
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                // The actual price is divided by 100 through ArithUtils.div, not through Fen2Yuan
                // like the totals above.
                printerService.printColumnsText(new String[]{
                        "应收金额:", "￥" + ArithUtils.div(_ticketResultBean.getOrders().getActualPrice(),new BigDecimal("100"))}, width_sum2, align_sum2, null);
            }

            // The member block prints only when the order has both a purchaser id and a purchaser
            // phone.
            if (!TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserId()) && !TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserPhone())) {
                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true) ||
                        SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    printerService.sendRAWData(BytesUtil.initLine1(580, 0), null);
                }

                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    if (!TextUtils.isEmpty(_ticketResultBean.getOrders().getPurchaserName())) {
                        printerService.printText("会员姓名:" + _ticketResultBean.getOrders().getPurchaserName() + "\n", null);
                    } else {
                        // When the value is missing, the label still prints with nothing after it,
                        // keeping the block's lines in place.
                        printerService.printText("会员姓名:\n", null);
                    }
                }

                if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {
                    // At least 11 characters are required so that replace(3, 7) stays inside the
                    // string. Characters 4 to 7 are masked, for example 13812345678 becomes
                    // 138****5678.
                    if (_ticketResultBean.getMemberInfo() != null && !TextUtils.isEmpty(_ticketResultBean.getMemberInfo().getPhone()) && _ticketResultBean.getMemberInfo().getPhone().length() >= 11) {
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
                    // Balance is divided by 100 to 2 places and prints only when present. Unlike
                    // the fields above, it has no empty-label fallback.
                    if (_ticketResultBean.getMemberInfo() != null && _ticketResultBean.getMemberInfo().getBalance() != null) {
                        printerService.printText(new StringBuffer()
                                .append("储值卡余额:" + ArithUtils.div(_ticketResultBean.getMemberInfo().getBalance(), new BigDecimal("100"),2) + "\n")
                                .toString(), null);
                    }
                }



            }

            printerService.sendRAWData(BytesUtil.initLine1(580, 1), null);
            // Insurance tickets feed four lines and cut here instead of printing the footer, so
            // billBitmap is not printed on them.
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

}
