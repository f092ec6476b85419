package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.BatchEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OutStockBatchDetailDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeMedicineList;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.util.ArithUtils;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.GspTransvertIdToNameUtils;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;

public class PharmacyPrintUtils {

    /**
     * Prints the whole prescription slip on a Bluetooth printer. Any exception is only logged, and
     * the method returns true even then, so the return value never signals a failed print.
     */
    public static boolean printPrescriptionForBlueTooth80Or110(final PrinterInstance mPrinterInstance, final boolean is110Width, final RecipeInfoResult recipeInfoResult,
                                                               Bitmap scanBitmap, Bitmap hzqmBitmap, Bitmap phrst, final Bitmap doctorSignBitmap,
                                                               final Bitmap mImageForeground,
                                                               String diagnosticState, final StateCall stateCall) {
        try {
            mPrinterInstance.setPrinter(13, 1);
            mPrinterInstance.setCharacterMultiple(1, 1);
            if (TextUtils.isEmpty(recipeInfoResult.getRecipe().getClinicName())) {
                mPrinterInstance.printText("\n" + "处方笺" + "\n");
            } else {
                mPrinterInstance.printText(recipeInfoResult.getRecipe().getClinicName() + "\n" + "处方笺" + "\n");
            }
            mPrinterInstance.setCharacterMultiple(0, 0);
            mPrinterInstance.printImage(createPrescriptionHeadD2s(recipeInfoResult));
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 1));
            // A sex value of 1 prints 男 and any other value prints 女. An age of 0 leaves the age
            // column blank rather than printing "0岁".
            printColumnsText(mPrinterInstance, new String[]{"姓名:" + recipeInfoResult.getRecipe().getPatientName(), "性别:" + (recipeInfoResult.getRecipe().getPatientSex() == 1 ? "男" : "女"), "年龄:" + (recipeInfoResult.getRecipe().getPatientAge() == 0 ? "" : recipeInfoResult.getRecipe().getPatientAge() + "岁")}, new int[]{13, 10, 10});
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            printColumnsText(mPrinterInstance, new String[]{"主　诉：", recipeInfoResult.getRecipe().getMainAsk()}, new int[]{8, 25});
            printColumnsText(mPrinterInstance, new String[]{"过敏史：", recipeInfoResult.getRecipe().getAllergyHistory()}, new int[]{8, 25});
            printColumnsText(mPrinterInstance, new String[]{"诊　断：", recipeInfoResult.getRecipe().getDiagnosis()}, new int[]{8, 25});
            // The three rows above always print. The separator under them is added only when at
            // least one of the three fields has text.
            if (!TextUtils.isEmpty(recipeInfoResult.getRecipe().getMainAsk()) || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getAllergyHistory()) || !TextUtils.isEmpty(recipeInfoResult.getRecipe().getDiagnosis())) {
                mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            }
            mPrinterInstance.printText("\n");
            mPrinterInstance.printText("Rp" + "\n");
            // j starts at 1 because it is printed as the row number, so the list is read at j - 1.
            for (int j = 1; j <= recipeInfoResult.getRecipeMedicineList().size(); j++) {
                RecipeMedicineList detailBean = (RecipeMedicineList) recipeInfoResult.getRecipeMedicineList().get(j - 1);
                // The column widths 2 + 22 + 9 add up to 33, the same total as 13 + 10 + 10 and 8
                // + 25 in the rows above.
                printColumnsText(mPrinterInstance, new String[]{j + "", TextUtils.isEmpty(detailBean.getMedicineName()) ? "" : detailBean.getMedicineName().trim(), detailBean.getMedicineNumStr() + (TextUtils.isEmpty(detailBean.getPackageUnit()) ? "" : detailBean.getPackageUnit())}, new int[]{2, 22, 9});
                if (!TextUtils.isEmpty(detailBean.getMedicinePec())) {
                    printColumnsText(mPrinterInstance, new String[]{"", detailBean.getMedicinePec()}, new int[]{2, 30});
                }
                // The order of replacements matters. Removing "/null" and "null/" first also drops
                // the slash around a missing part, so "口服/null/每日三次" becomes "口服/每日三次" and not
                // "口服//每日三次". The last replace also removes "null" anywhere else in the text.
                printColumnsText(mPrinterInstance, new String[]{"", TextUtils.isEmpty(detailBean.getUseInfo()) ? "" : detailBean.getUseInfo().replace("/null", "").replace("null/", "").replace("null", "")}, new int[]{2, 30});
                mPrinterInstance.printText("\n");
            }
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 0));
            // The doctor's signature image is printed only when a bitmap is supplied. The images
            // after it are printed unconditionally.
            if (doctorSignBitmap != null) {
                mPrinterInstance.printImage(createStamp(doctorSignBitmap));
            }
            mPrinterInstance.printImage(createPrescriptionDoctor(recipeInfoResult, scanBitmap));
            mPrinterInstance.printImage(createPrescriptionCheck(hzqmBitmap));
            mPrinterInstance.printImage(createPrescriptionDeploy(phrst));
            mPrinterInstance.printImage(createPrescriptionHf(mImageForeground));
            mPrinterInstance.printText("\n\n");
            // A null flag, or any value other than 1 or 2, prints no amount line. A flag of 1
            // prints only the label, and a flag of 2 prints the deal amount at two decimal places.
            if (recipeInfoResult.getRecipe().getPrintAmountFlag() != null) {
                if (1 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    mPrinterInstance.printText("金额：" + "\n\n");
                } else if (2 == recipeInfoResult.getRecipe().getPrintAmountFlag()) {
                    mPrinterInstance.printText("金额：" + ArithUtils.round(new BigDecimal(recipeInfoResult.getRecipe().getDealAmount()), 2) + "元" + "\n\n");
                }
            }
            mPrinterInstance.printText("本处方在开具前，已查阅患者有关病例资料，在此为复诊患者。本处方仅限“" + diagnosticState + "”使用" + "\n");
            mPrinterInstance.sendByteData(BytesUtil.initLine1(is110Width ? 580 : 800, 1));
            printColumnsText(mPrinterInstance, new String[]{"第1页/共1页"}, new int[]{30});
            mPrinterInstance.printText("\n\n\n");
            mPrinterInstance.sendByteData(feedPaperCutPartial());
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
        // Every segment appended below ends with a separator, and the last character is deleted
        // before printing. A new segment must keep that trailing separator, or a real character is
        // cut off.
        try {
            StringBuffer prescriptionDetailPendingOrderSB = new StringBuffer();
            service.setFontSize(20, null);
            // Every print setting here reads the same key, but with different defaults. If the key
            // was never stored, the reads defaulting to true add the factory, spec, usage and
            // batch parts, while the reads defaulting to false leave out the name, national code,
            // approval number and holder.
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


            // Usage, frequency and dosage are joined with "/", and the label is added only if at
            // least one of them is present. The frequency is stored as an id and converted to a
            // name before printing.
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

            // Batch data comes from batchEntities whose commodity id equals the order's goodsId.
            // The literal string "null" counts as no id.
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", true)) {//批号

                if (!TextUtils.isEmpty(ordersDetail.getGoodsId()) && (batchEntities != null && batchEntities.size() > 0)) {
                    for (int i = 0; i < batchEntities.size(); i++) {

                        if (!TextUtils.isEmpty(batchEntities.get(i).getCommodityId()) && !"null".equals(batchEntities.get(i).getCommodityId())

                                && (ordersDetail.getGoodsId().equals(batchEntities.get(i).getCommodityId()))

                        ) {
                            //批号+效期
                            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                                String[] arrStrBatchSns = null, arrStrEffectiveDeadlines = null;
                                String batchSns = batchEntities.get(i).getBatchSns();
                                String effectiveDeadlines = batchEntities.get(i).getEffectiveDeadline();
                                // A single batch number with no comma is printed with its expiry
                                // directly after it.
                                if (!TextUtils.isEmpty(batchSns) && (!batchSns.contains(","))) {
                                    prescriptionDetailPendingOrderSB.append("批号:" + batchSns);//批号
                                    prescriptionDetailPendingOrderSB.append(effectiveDeadlines);//效期
                                    prescriptionDetailPendingOrderSB.append("/");
                                } else {
                                    // For comma-separated lists, batch numbers and expiries are
                                    // paired by position. "B1,B2" with "E1,E2" gives "B1E1B2E2/".
                                    // If the counts differ, nothing is printed for this entity.
                                    if (!TextUtils.isEmpty(batchSns)) {
                                        arrStrBatchSns = batchSns.split(",");
                                    }
                                    if (!TextUtils.isEmpty(effectiveDeadlines)) {
                                        arrStrEffectiveDeadlines = effectiveDeadlines.split(",");
                                    }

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
                                prescriptionDetailPendingOrderSB.append("批号:" + (batchEntities.get(i).getBatchSns() + "/"));//批号
                            }

                        }
                    }
                } else {

                    // When goodsId is empty or no batch entities were given, the order's own
                    // outbound batch details are used instead.
                    List<OutStockBatchDetailDTO> outStockBatchDetails = ordersDetail.getOutStockBatchDetailList();

                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                        if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                            for (int i = 0; i < outStockBatchDetails.size(); i++) {
                                if (!TextUtils.isEmpty(outStockBatchDetails.get(i).getBatchSn())) {
                                    prescriptionDetailPendingOrderSB.append("批号:" + (outStockBatchDetails.get(i).getBatchSn()));//批号
                                    String sliEffectiveDeadline = outStockBatchDetails.get(i).getEffectiveDeadline();
                                    if (!TextUtils.isEmpty(sliEffectiveDeadline)) {//效期
                                        // Only the part before the first space is kept, with
                                        // dashes turned into slashes, so "yyyy-MM-dd HH:mm:ss"
                                        // prints as "yyyy/MM/dd".
                                        prescriptionDetailPendingOrderSB.append("(有效期至:" + sliEffectiveDeadline.split(" ")[0].replace('-', '/') + ")");
                                    }
                                    if (i == (outStockBatchDetails.size() - 1)) {
                                        prescriptionDetailPendingOrderSB.append("/");
                                    }

                                }


                            }
                        }

                    } else {
                        if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                            for (int i = 0; i < outStockBatchDetails.size(); i++) {
                                if (!TextUtils.isEmpty(outStockBatchDetails.get(i).getBatchSn())) {
                                    // Batch numbers are joined with commas, with "/" after the
                                    // last one.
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
                if ((batchEntities != null && batchEntities.size() > 0)) {
                    for (int i = 0; i < batchEntities.size(); i++) {
                        if (!TextUtils.isEmpty(batchEntities.get(i).getCommodityId()) && !"null".equals(batchEntities.get(i).getCommodityId()) &&
                                (ordersDetail.getGoodsId().equals(batchEntities.get(i).getCommodityId()))

                        ) {
                            prescriptionDetailPendingOrderSB.append(batchEntities.get(i).getEffectiveDeadline() + "/");
                        }
                    }
                } else {
                    List<OutStockBatchDetailDTO> outStockBatchDetails = ordersDetail.getOutStockBatchDetailList();
                    if (outStockBatchDetails != null && outStockBatchDetails.size() > 0) {
                        for (int i = 0; i < outStockBatchDetails.size(); i++) {
                            String sliEffectiveDeadline = outStockBatchDetails.get(i).getEffectiveDeadline();
                            if (!TextUtils.isEmpty(sliEffectiveDeadline)) {//效期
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

            // The detail row is printed only when at least one segment was added, after its
            // trailing separator is removed.
            if (prescriptionDetailPendingOrderSB.length() > 0) {
                prescriptionDetailPendingOrderSB.deleteCharAt(prescriptionDetailPendingOrderSB.length() - 1);
                int[] width = null;
                // D2s devices use narrower columns, 1 + 35, against 2 + 48 on other devices.
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    width = new int[]{1, 35};
                } else {
                    width = new int[]{2, 48};
                }
                int[] align = {0, 0};
                service.printColumnsText(new String[]{"", prescriptionDetailPendingOrderSB.toString()}, width, align, null);
            }
            // The font goes back from 20 to 22 on D2s or 24 otherwise, even when no row was
            // printed. If an exception is thrown first, the font stays at 20.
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
}
