package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.GspTransvertIdToNameUtils;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc.AmountCalcUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builds receipt content for the Bluetooth PrinterInstance and the Sunmi printer service. Every
 * monetary field read here is divided by 100 before it is printed.
 */
public class PharmacyPrintUtils {

    /**
     *为蓝牙打印机打印退款订单
     * */
    public static boolean printRefundOrderForBlueTooth80Or110(PrinterInstance printerInstance, boolean Is58mmPrintPaper, RefundTicketResponse refundTicketResponse, Bitmap bitmap, String name, StateCall stateCall) {

        // Any exception stops printing at the point it happens. Whatever was already sent stays on
        // the paper.
        try {

            printerInstance.setPrinter(13,1);
            printerInstance.setCharacterMultiple(1,1);
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            printerInstance.setCharacterMultiple(0, 0);

            RefundTicketResponse.OrignalOrdersBean orignalOrders = refundTicketResponse.getOrignalOrders();
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            printerInstance.printText("原订单号:"+orignalOrders.getId()+"\n");
            printerInstance.printText("下单时间:"+DateUtil.toDateTimeString(orignalOrders.getUpdateTime())+"\n");
            printerInstance.printText("收银员:"+name+ "\n");

            /**表头*/
            String[] titleArr = new String[]{"", "退货商品", "退货数量", "成交价","小计"};
            /**表头列宽*/
            int[] l_space = new int[]{1, 10, 10,6,6};

            // The paper flag picks 580 or 800 for the separator. The same choice is repeated
            // before each separator below.
            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 1));

            // The header and data rows use different column splits, but both add up to 33
            // (1+10+10+6+6 and 1+13+5+7+7). Keep that total when changing a width.
            printColumnsText(printerInstance,titleArr, l_space);

            /**为表格中的数据设置*/
            int[] l_space1 = new int[]{1, 13, 5,7,7};
            BigDecimal refundNums = BigDecimal.ZERO;
            List<RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean> ordersDetailList = orignalOrders.getOrdersDetailList();
            List<RefundTicketResponse.RefundDetailsBeanX> refundDetails = refundTicketResponse.getRefundDetails();
            // When the detail list is null or empty, only the header row is printed and the refund
            // total stays 0.
            if ( ordersDetailList != null && ordersDetailList.size()>0) {
                int i = 1;
                for (RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean ordersDetailListBean : ordersDetailList) {
                    /**拼装退货信息*/
                    if(refundDetails != null && refundDetails.size()>0){
                        for (RefundTicketResponse.RefundDetailsBeanX refundDetailsBean : refundDetails){
                            // Refund details are matched to order lines by commodity id against
                            // goods id. The break keeps only the first match, so each line takes
                            // at most one refund detail.
                            if(TextUtils.equals(refundDetailsBean.getCommodityId(),ordersDetailListBean.getGoodsId())){

                                // For a non-gift line, the first detail with the same id is used
                                // whatever its price.
                                if(ordersDetailListBean.getIsReward() == 0) {//非赠品时直接写入
                                    // The matched values are written into the order line itself,
                                    // and the row built below reads them back from it. A line with
                                    // no match keeps whatever refund values it already carried.
                                    ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                    ordersDetailListBean.setRefundPrice(refundDetailsBean.getRefundPrice());
                                    ordersDetailListBean.setRefundAmount(refundDetailsBean.getRefundAmount());
                                    ordersDetailListBean.setRefundNum(refundDetailsBean.getRefundNum());
                                    break;
                                }else {
                                    // A gift line only takes a detail whose refund price is
                                    // exactly the string "0". This lets a paid line and a gift
                                    // line of the same goods each pick their own detail. A value
                                    // such as "0.00" does not match.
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
                    // Only one tag is shown per row, checked in this order: split, then bargain,
                    // then member price. Split rows use the small unit and all other rows use the
                    // big unit.
                    if(ordersDetailListBean.getIsSplitMedicine()==1) {

                        // Prices and amounts are divided by 100 to two places, so a refund price
                        // of "1250" prints as ￥12.50.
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

                    // The total adds the refund number of every order line, including lines that
                    // found no matching refund detail.
                    refundNums = AmountCalcUtils.plus(refundNums,new BigDecimal(ordersDetailListBean.getRefundNum()));

                    printColumnsText(printerInstance, userDatas, l_space1);

                    printRefundDrugDetailForBlueTooth80Or110(printerInstance, Is58mmPrintPaper,ordersDetailListBean);

                }
            }

            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 0));



            /**合计列宽*/
            int[] l_space3 = new int[]{13, 20};
            String[] amounts = new String[]{"退货总数:",refundNums.toPlainString()};
            printColumnsText(printerInstance,amounts, l_space3);

            RefundTicketResponse.RefundRecordBean refundRecord = refundTicketResponse.getRefundRecord();
            if(refundRecord != null) {
                // This amount is divided without the scale argument, unlike the item rows.
                amounts = new String[]{"应退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printColumnsText(printerInstance,amounts, l_space3);

                printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800, 0));

                amounts = new String[]{"实退金额:", "￥" + ArithUtils.div(new BigDecimal(refundRecord.getRefundAmount()), new BigDecimal("100"))};
                printColumnsText(printerInstance,amounts, l_space3);
                // The deduction score is printed only when it is non-empty and greater than zero.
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

                    int[] l_space2s = new int[]{20,13};
                    for (RefundTicketResponse.RefundPaymentBean.RefundDetailsBean refundDetailsBean : refundDetails2) {
                        // Each payment channel prints with a "￥-" prefix to show money going back.
                        // The amount uses the same divide-by-100 rule.
                        String[] userDatas = new String[]{refundDetailsBean.getKeepAccountName(), "￥-"+ArithUtils.div(new BigDecimal(refundDetailsBean.getRefundAmount()), new BigDecimal("100"),2)};
                        printColumnsText(printerInstance,userDatas, l_space2s);
                    }
                }
            }

            RefundTicketResponse.MemberInfoBean memberInfo = refundTicketResponse.getMemberInfo();
            if(memberInfo != null){
                printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800,1));

                if(!TextUtils.isEmpty(memberInfo.getName())){
                    printerInstance.printText("会员姓名:"+memberInfo.getName()+"\n");
                }else {
                    printerInstance.printText("会员姓名:"+"\n");
                }
                // Numbers shorter than 11 characters print an empty phone field instead of a
                // partly masked one.
                if(!TextUtils.isEmpty(memberInfo.getPhone())

                            && memberInfo.getPhone().length() >= 11){
                    // Characters 4 to 7 are masked, so "13812345678" prints as "138****5678".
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
                // Unlike the fields above, the score line is left out entirely when it is empty.
                if(!TextUtils.isEmpty(memberInfo.getMemberScore())){
                    printerInstance.printText("会员积分余额:"+memberInfo.getMemberScore()+"\n");
                }
            }

            printerInstance.sendByteData(BytesUtil.initLine1(Is58mmPrintPaper?580:800,1));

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
        try {

            StringBuffer stringBuffer = new StringBuffer();
            // Detail text prints at size 20 and is reset to the body size at the end.
            sunmiPrinterService.setFontSize(20.0F,null);
            // Each field is shown only when it has a value and its preference flag is on. The
            // defaults differ: factory, spec and usage default to shown, and the rest default to
            // hidden.
            if (!TextUtils.isEmpty(ordersDetailList.getCommodityName()) &&
                    SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NAME", false)) {
                // Every appended part ends with "/" so that only the last one needs trimming
                // below.
                stringBuffer.append("商品名称:"+ ordersDetailList.getCommodityName().trim() + "/");
            }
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

            // Usage, frequency and dosage are collected first, so the label appears only when at
            // least one of them has a value.
            if(SharedPreferencesUtil.getBoolData("PRINT_SETTING_USAGE", true)){
                String string = "";
                if(!TextUtils.isEmpty(ordersDetailList.getUsages())){
                    string += ordersDetailList.getUsages()+ "/";
                }
                if(!TextUtils.isEmpty(ordersDetailList.getFrequency())){
                    // The frequency is stored as an id and is converted to its name before
                    // printing.
                    string += GspTransvertIdToNameUtils.changeIdToName(ordersDetailList.getFrequency(),11)+ "/";
                }
                if(!TextUtils.isEmpty(ordersDetailList.getConsumption())){
                    string += ordersDetailList.getConsumption()+ "/";
                }
                if(!TextUtils.isEmpty(string)){
                    stringBuffer.append("用法用量:"+ string);
                }
            }

            if(stringBuffer.length()>0){
                // 因为是拼多个字符串必须去掉最后一个“/”
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
                int[] l_space2 = null;
                // The first column is left blank as an indent. The widths differ by device: 1+35
                // on the D2s and 2+48 otherwise.
                if(DeviceInfoUtils.isSunMiD2sPrint()){
                    l_space2 = new int[]{1, 35};
                }else {
                    l_space2 = new int[]{2, 48};
                }

                String[] userDatas = new String[]{"", stringBuffer.toString()};
                int[] l_space3 = new int[]{0, 0};

                sunmiPrinterService.printColumnsText(userDatas, l_space2, l_space3, null);
            }
            // These sizes must match the body font used elsewhere, or the rows that follow print
            // at the detail size.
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
     * Only the value 1 selects the 58mm target of 384x384. Any other value gives 576x576.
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
        int newHeight = 576;
        if(1 == Is58mmPrintPaper){
            newHeight = 384;
        }else {
            newWidth = 576;
        }
        //计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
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
        try {
            if(DeviceInfoUtils.isSunMiD2sPrint()){
                sunmiPrinterService.setFontSize(22.0F,null);
            }else {
                sunmiPrinterService.setFontSize(24.0F,null);
            }
            sunmiPrinterService.setAlignment(1,null);
            sunmiPrinterService.printText("此小票仅在店内申请医保刷卡时有效，非支付凭证！\n医保刷卡时，请将小票交于医保支付柜台工作人员！",null);
            if (bitmapList != null && bitmapList.size() > 0) {
                // The paper value from the service is passed on as it is. Only a value of 1 gets
                // the small size.
                int printerPaper = sunmiPrinterService.getPrinterPaper();
                for (Bitmap bitmap1 : bitmapList) {
                    sunmiPrinterService.printBitmap(changeBitmapSize(printerPaper,bitmap1),null);
                    sunmiPrinterService.lineWrap(2,null);

                }
            }
            sunmiPrinterService.printText("请使用医保结算系统扫码枪扫描",null);
            sunmiPrinterService.setAlignment(1, null);
            sunmiPrinterService.sendRAWData(BytesUtil.initLine1(580,1), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 为蓝牙打印机打印医保小票
     */
    private static void printMedicalInsuranceForBlueTooth80Or110(PrinterInstance printerInstance, boolean is58mmPrintPaper, List<Bitmap> bitmapList) {
        try {

            printerInstance.setPrinter(13, 1);

            printerInstance.printText("此小票仅在店内申请医保刷卡时有效，非支付凭证！\n医保刷卡时，请将小票交于医保支付柜台工作人员！");
            if (bitmapList != null && bitmapList.size() > 0) {
                for (Bitmap bitmap1 : bitmapList) {
                    // The boolean is mapped to 1 or 0 to match the int flag that changeBitmapSize
                    // expects.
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
}
