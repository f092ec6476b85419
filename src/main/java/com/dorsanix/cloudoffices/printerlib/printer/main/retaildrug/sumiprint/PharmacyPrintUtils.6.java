package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.HandoverRecordDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeMedicineList;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.SalemanDetailTotalEntity;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.ArrayList;

import woyou.aidlservice.jiuiv5.ICallback;

public class PharmacyPrintUtils {

    public static boolean printHandoverForBlueTooth80Or110(PrinterInstance printerInstance, boolean is80Printer, SalemanDetailTotalEntity handoverTotal, ArrayList<HandoverRecordDetail> handoverRecordDetailArrayList, String connectSalemanName, String shopName, StateCall stateCall) {
        try {
            printerInstance.init();
            int totalM = 0;
            if (!is80Printer) {
                totalM = 800;
                printerInstance.setLeftMargin(40, 0);
                printerInstance.sendByteData(new byte[]{});
            } else {
                totalM = 580;
            }
            printerInstance.setCharacterMultiple(1, 1);
            printerInstance.setPrinter(13, 1);
            printerInstance.printText(shopName + "\n");
            printerInstance.setCharacterMultiple(0, 0);
            printerInstance.printText("\n");
            printerInstance.setPrinter(13, 0);
            printerInstance.printText("" + handoverTotal.getCashierName() + "\n");
            printerInstance.printText("" + connectSalemanName + "\n");
            printerInstance.printText("" + DateUtil.getCurrentLongTime() + "\n");
            printerInstance.printText("" + handoverTotal.getStartTime() + ""
                    + handoverTotal.getEndTime() + "\n");
            printerInstance.setPrinter(13, 1);

            printerInstance.sendByteData(BytesUtil.initLine1(totalM, 1));

            int[] size = {12, 9, 12};
            if (handoverTotal.getCashBusinessCount() != 0) {

                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});

                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getCashBusinessCount() + "", handoverTotal.getOrderCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getCashAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
                        if (0 == handoverRecordDetailArrayList.get(i).getCashBusinessCount()) {
                            continue;

                        }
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
                    printerInstance.sendByteData(BytesUtil.initLine1(totalM, 1));
                }
            }
            if (handoverTotal.getDepositBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getDepositBusinessCount() + "", handoverTotal.getDepositCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getDepositAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");

                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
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
                    printerInstance.sendByteData(BytesUtil.initLine1(totalM, 1));
                }
            }
            if (handoverTotal.getDebtBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getDebtBusinessCount() + "", handoverTotal.getDebtCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getDebtAmount()), new BigDecimal("100"), 2)}, new int[]{});
                    printerInstance.printText("");
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {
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
                    printerInstance.sendByteData(BytesUtil.initLine1(totalM, 1));
                }
            }
            if (handoverTotal.getRefundBusinessCount() != 0) {
                if (null != handoverRecordDetailArrayList && handoverRecordDetailArrayList.size() > 0) {
                    printColumnsText(printerInstance, new String[]{"", "", "",
                            ""}, new int[]{});
                    printerInstance.sendByteData(new byte[]{});
                    printColumnsText(printerInstance, new String[]{"", handoverTotal.getRefundBusinessCount() + "", handoverTotal.getRefundCashCount() + "", ""
                            + ArithUtils.div(new BigDecimal(handoverTotal.getRefundAmount()), new BigDecimal("100"), 2)}, new int[]{});

                    printerInstance.printText("");
                    for (int i = 0; i < handoverRecordDetailArrayList.size(); i++) {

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
                    printerInstance.sendByteData(BytesUtil.initLine1(totalM, 1));
                }
            }
            int[] size3 = {12, 21};
            printColumnsText(printerInstance, new String[]{"",
                    ""
                            + ((ArithUtils.add(new BigDecimal(handoverTotal.getCashAmount()),
                            new BigDecimal(handoverTotal.getDepositAmount())))
                            .add(new BigDecimal(handoverTotal.getDebtAmount())))
                            .subtract(new BigDecimal(handoverTotal.getRefundAmount()))
                            .divide(new BigDecimal("100")).setScale(2)
                            .toString()}, size3);
            printColumnsText(printerInstance, new String[]{"",
                    ""
                            + ((ArithUtils.add(new BigDecimal(handoverTotal.getRefundAmount()),
                            new BigDecimal(handoverTotal.getDepositRefundAmount())))
                            .divide(new BigDecimal("100")).setScale(2).toString())}, size3);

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

    public static void printPrescription(SunmiPrinterService printerService, ICallback callback, RecipeInfoResult recipeInfoResult,
                                         Bitmap doctorBitmap, Bitmap checkBitmap, Bitmap deployBitmap,
                                         Bitmap stampBitmap, Bitmap hfBitmap, String labelDescribe) {
        try {

            int width = 580;

            printerService.setAlignment(1, null);
            int paperSize = printerService.getPrinterPaper();
            if (1 == paperSize) {// narrow paper
                printerService.setFontSize(22, null);
            } else {

                printerService.setFontSize(24, null);
            }

            if (TextUtils.isEmpty(recipeInfoResult.getRecipe().getClinicName())) {
                printerService.printTextWithFont("", "", 28f, null);
            } else {
                printerService.printTextWithFont(recipeInfoResult.getRecipe().getClinicName() + "", "", 28, null);

            }

            printerService.printBitmap(1 == paperSize ?
                            createPrescriptionHeadD2s(recipeInfoResult)
                            : createPrescriptionHead(recipeInfoResult),
                    null);

            printerService.sendRAWData(BytesUtil.initLine1(width, 1), null);

            String[] keys = new String[3];
            if (recipeInfoResult.getRecipe().getPatientAge() == 0) {
                keys[0] = "" + recipeInfoResult.getRecipe().getPatientName();
                keys[1] = "" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "" : "");
                keys[2] = "";

            } else {
                keys[0] = "" + recipeInfoResult.getRecipe().getPatientName();
                keys[1] = "" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "" : "");
                keys[2] = "" + recipeInfoResult.getRecipe().getPatientAge() + "";
            }
            int[] size = new int[]{0, 1, 2};

            printerService.printColumnsText(keys,
                    1 == paperSize ? new int[]{13, 10, 10} : new int[]{15, 15, 15}
                    , size, null);

            printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);

            size = new int[]{0, 0};
            int[] size2 = 1 == paperSize ? new int[]{8, 25} : new int[]{8, 37};
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getMainAsk()}, size2, size, null);
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getAllergyHistory()}, size2, size, null);
            printerService.printColumnsText(new String[]{"", recipeInfoResult.getRecipe().getDiagnosis()}, size2, size, null);

            if (!TextUtils.isEmpty(recipeInfoResult.getRecipe().getMainAsk())
                    || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getAllergyHistory())
                    || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getDiagnosis())) {
                printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);
            }

            printerService.lineWrap(1, null);
            printerService.printTextWithFont("", "", 28f, null);

            size = new int[]{0, 0, 2};
            int[] size3 = 1 == paperSize ? new int[]{2, 22, 9} : new int[]{2, 30, 13};
            for (int i = 1; i <= recipeInfoResult.getRecipeMedicineList().size(); i++) {

                RecipeMedicineList recipeMedicineList = recipeInfoResult.getRecipeMedicineList().get(i - 1);
                printerService.printColumnsText(new String[]{"" + i,
                                TextUtils.isEmpty(recipeMedicineList.getMedicineName()) ? "" : recipeMedicineList.getMedicineName().trim(),
                                recipeMedicineList.getMedicineNumStr() + (TextUtils.isEmpty(recipeMedicineList.getPackageUnit()) ? "" : recipeMedicineList.getPackageUnit())},
                        size3, size, null);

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
                String useText = "";
                if (!TextUtils.isEmpty(recipeMedicineList.getUseInfo())) {
                    useText = recipeMedicineList.getUseInfo().replace("/null", "").replace("null/", "").replace("null", "");
                }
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
                printerService.lineWrap(1, null);
            }

            printerService.sendRAWData(BytesUtil.initLine1(width, 0), null);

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

                printerService.printBitmap(createPrescriptionSignature(recipeInfoResult, doctorBitmap, checkBitmap, deployBitmap, hfBitmap), null);
            }

            if (recipeInfoResult.getRecipe().getPrintAmountFlag() != null) {
                if (1 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    printerService.printText("", null);
                } else if (2 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {

                    printerService.printText("" + ArithUtils.round(new BigDecimal(recipeInfoResult.getRecipe().getDealAmount()), 2) + "", null);
                }
            }
            printerService.printText("本处方在开具前，已查阅患者有关病例资料，在此为复诊患者。本处方仅限“" + labelDescribe + "", null);
            printerService.sendRAWData(BytesUtil.initLine1(width, 1), null);
            printerService.printColumnsText(new String[]{""}, 1 == paperSize ? new int[]{30} : new int[]{45}, new int[]{1}
                    , null);
            printerService.lineWrap(3, null);
            printerService.sendRAWData(feedPaperCutPartial(), null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
