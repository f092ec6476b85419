package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;
import android.os.RemoteException;
import android.text.TextUtils;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.HandoverRecordDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.ArrayList;

import woyou.aidlservice.jiuiv5.ICallback;

public class PharmacyPrintUtils {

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
        try {
            //===姓名===
            //居中对齐
            printer.setAlignment(1, null);
            printer.printTextWithFont(employeeName + "\n", "", 28, null);
            printer.lineWrap(1, null);

            printer.setAlignment(0, null);
            //销售人员
            float fontsize = 24;
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                fontsize = 22;
            }
            printer.setFontSize(fontsize, null);
            printer.printText("" + dateTotal.getCashierName() + "\n", null);

            //销售点
            printer.printText("" + stockName + "\n", null);
            //打印时间
            printer.printText("" + DateUtil.getCurrentLongTime() + "\n", null);
            printer.printText("" + dateTotal.getStartTime() + "" + dateTotal.getEndTime() + "\n", null);

            //纸张类型，1 时使用较小的字体和列宽
            int printerPaper = printer.getPrinterPaper();
            int[] emptyPrint = {};
            printer.setAlignment(1, null);
            printer.sendRAWData(BytesUtil.initLine1(580, 1), null);

            //每列的对齐方式（左、中、右对齐）
            int[] colums1 = new int[]{0, 1, 2};
            int[] colums2 = new int[]{0, 1, 1, 2};
            int[] colums3;
            int[] colums4 = new int[]{};

            //销售收款===begin===
            if (dateTotal.getCashBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);
                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : colums4, colums2, null);


                printer.sendRAWData(new byte[]{}, null);

                String[] sss = new String[]{"", dateTotal.getCashBusinessCount() + "", dateTotal.getOrderCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getCashAmount()), new BigDecimal(""), 2)};
                printer.printColumnsText(sss, 1 == printerPaper ? emptyPrint : colums4, colums2, null);

                //重置打印机样式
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
                    colums3 = new int[]{12, 9, 12};
                } else {
                    colums3 = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    if (0 == salemanHandoverReceiptDetails.get(i).getCashBusinessCount()) {
                        continue;
                    } else {
                        String[] ss;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            ss= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getCashBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getCashAmount()), new BigDecimal(""), 2)};
                        }else {
                            ss = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getCashBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getCashAmount()), new BigDecimal(""), 2)};
                        }
                        printer.printColumnsString(ss, colums3, colums1, null);

                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //销售收款===end===

            //定金收款===begin===
            if (dateTotal.getDepositBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);
                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : colums4, colums2, null);
                printer.sendRAWData(new byte[]{}, null);

                printer.printColumnsText(new String[]{"", dateTotal.getDepositBusinessCount() + "", dateTotal.getDepositCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getDepositAmount()), new BigDecimal(""), 2)}, 1 == printerPaper ? emptyPrint : colums4, colums2, null);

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
                    colums3 = new int[]{12, 9, 12};
                } else {
                    colums3 = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    if (TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())||TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())){
                        continue;
                    }
                    if (0 == salemanHandoverReceiptDetails.get(i).getDepositBusinessCount()) {
                        continue;
                    } else {

                        String[] ss;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                             ss= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getDepositBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDepositAmount()), new BigDecimal(""), 2)};
                        }else {
                            ss= new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getDepositBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDepositAmount()), new BigDecimal(""), 2)};
                        }
                        printer.printColumnsString(ss, colums3, colums1, null);
                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //定金收款===end===


            //处方欠款===begin===
            if (dateTotal.getDebtBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小

                printer.setFontSize(fontSize, null);

                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : colums4, colums2, null);
                printer.sendRAWData(new byte[]{}, null);

                printer.printColumnsText(new String[]{"", dateTotal.getDebtBusinessCount() + "", dateTotal.getDebtCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getDebtAmount()), new BigDecimal(""), 2)}, 1 == printerPaper ? emptyPrint : colums4, colums2, null);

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
                    colums3 = new int[]{12, 9, 12};
                } else {
                    colums3 = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    if (TextUtils.equals("", salemanHandoverReceiptDetails.get(i).getPaymentType())){
                        continue;
                    }
                    if (0 == salemanHandoverReceiptDetails.get(i).getDebtBusinessCount()) {
                        continue;
                    } else {
                        String[] ss;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            ss= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getDebtBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDebtAmount()), new BigDecimal(""), 2)};
                        }else {
                            ss = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getDebtBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getDebtAmount()), new BigDecimal(""), 2)};
                        }
                        printer.printColumnsString(ss, colums3, colums1, null);
                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //处方欠款===end===


            //处方退款===begin===
            if (dateTotal.getRefundBusinessCount() != 0 && salemanHandoverReceiptDetails != null && salemanHandoverReceiptDetails.size() > 0) {
                float fontSize;
                if (1 == printerPaper) {
                    fontSize = 23;
                } else {
                    fontSize = 26;
                }
                //设置字体大小
                printer.setFontSize(fontSize, null);

                printer.printColumnsText(new String[]{"", "", "", ""}, printerPaper == 1 ? new int[]{} : colums4, colums2, null);
                printer.sendRAWData(new byte[]{}, null);

                printer.printColumnsText(new String[]{"", dateTotal.getRefundBusinessCount() + "", dateTotal.getRefundCashCount() + "", "" + ArithUtils.div(new BigDecimal(dateTotal.getRefundAmount()), new BigDecimal(""), 2)}, 1 == printerPaper ? emptyPrint : colums4, colums2, null);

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
                    colums3 = new int[]{12, 9, 12};
                } else {
                    colums3 = new int[]{16, 13, 16};
                }
                for (int i = 0; i < salemanHandoverReceiptDetails.size(); i++) {
                    if (0 == salemanHandoverReceiptDetails.get(i).getRefundBusinessCount()) {
                        continue;
                    } else {
                        String[] sssss;
                        if (!TextUtils.isEmpty(salemanHandoverReceiptDetails.get(i).getKeepAccountName())){
                            sssss= new String[]{salemanHandoverReceiptDetails.get(i).getKeepAccountName(), salemanHandoverReceiptDetails.get(i).getRefundBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getRefundAmount()), new BigDecimal(""), 2)};
                        }else {
                            sssss = new String[]{getNameByNum("" + salemanHandoverReceiptDetails.get(i).getPaymentType()), salemanHandoverReceiptDetails.get(i).getRefundBusinessCount() + "", "" + ArithUtils.div(new BigDecimal(salemanHandoverReceiptDetails.get(i).getRefundAmount()), new BigDecimal(""), 2)};
                        }
                        printer.printColumnsString(sssss, colums3, colums1, null);
                    }
                }
                printer.sendRAWData(BytesUtil.initLine1(580, 1), null);
            }
            //处方退款===end===

            //合计：===begin===
            int[] topcolums1;
            int[] topcolums2;
            if (1 == printerPaper) {
                topcolums1 = new int[]{12, 21};
                topcolums2 = new int[]{0, 2};
            } else {
                topcolums1 = new int[]{15, 30};
                topcolums2 = new int[]{0, 2};
            }
            printer.printColumnsText(new String[]{"", "" + (ArithUtils.add(new BigDecimal(dateTotal.getCashAmount()), new BigDecimal(dateTotal.getDepositAmount())).add(new BigDecimal(dateTotal.getDebtAmount())).subtract(new BigDecimal(dateTotal.getRefundAmount())).divide(new BigDecimal("")).setScale(2)).toString()}, topcolums1, topcolums2, null);

            printer.printColumnsText(new String[]{"", "" + (ArithUtils.add(new BigDecimal(dateTotal.getRefundAmount()), new BigDecimal(dateTotal.getDepositRefundAmount())).divide(new BigDecimal(""))).setScale(2).toString()}, topcolums1, topcolums2, null);

            printer.lineWrap(2, null);

            printer.printText("", null);
            printer.lineWrap(2, null);
            printer.printText("", null);
            printer.lineWrap(3, null);
            printer.sendRAWData(feedPaperCutPartial(), null);
            //合计：===end===
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
