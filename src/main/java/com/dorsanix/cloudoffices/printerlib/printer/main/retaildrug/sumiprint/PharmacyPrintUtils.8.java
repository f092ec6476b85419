package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.os.RemoteException;
import android.text.TextUtils;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.BatchEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OutStockBatchDetailDTO;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.GspTransvertIdToNameUtils;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;

public class PharmacyPrintUtils {

    /**
     * Builds one "/"-separated line of optional drug details for a pending order and prints it
     * through a PrinterInstance. Every switch here reads the same preference key, each with the
     * default shown beside it. Any exception is only logged, so a failure prints nothing for this
     * line.
     */
    private static void printPendingDrugDetailForBlueTooth80Or110(PrinterInstance mSunmiPrinterService, boolean printSavePatientInfo,
                                                           OrdersDetail detail, ArrayList<BatchEntity> batchArray) {
        try {
            StringBuffer stringBuffer = new StringBuffer();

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
                if (!TextUtils.isEmpty(detail.getGoodsId()) && batchArray != null && batchArray.size() > 0) {
                    for (int i = 0; i < batchArray.size(); i++) {
                        // Only batches whose commodity id equals the goods id count; the literal
                        // text "null" is treated like a missing id. Several matching entries each
                        // add their own batch text.
                        if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {
                            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                                String batchStr = batchArray.get(i).getBatchSns();
                                String timeStr = batchArray.get(i).getEffectiveDeadline();
                                // A value without a comma is a single batch, and its expiry text
                                // is appended directly after the number with no separator between
                                // them. An empty batch string goes to the multi-batch branch,
                                // where nothing is appended.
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
                                    // Pairs are printed only when both lists split into the same
                                    // count. For example, "A1,A2" with "d1,d2" gives "A1d1A2d2/".
                                    // A count mismatch or a missing side prints no batch text and
                                    // no label.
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
                    // This fallback uses the detail's own out-stock batch list. It is taken when
                    // the goods id is empty or the batch array is null or empty.
                    List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                        if (batchList != null && batchList.size() > 0) {
                            for (int i = 0; i < batchList.size(); i++) {
                                if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {

                                    stringBuffer.append("批号:" + batchList.get(i).getBatchSn());
                                    String time = batchList.get(i).getEffectiveDeadline();
                                    if (!TextUtils.isEmpty(time)) {
                                        // Keeps only the text before the first space and turns
                                        // dashes into slashes, so a value like yyyy-MM-dd HH:mm:ss
                                        // prints as yyyy/MM/dd.
                                        stringBuffer.append("(有效期至:" + time.split(" ")[0].replace('-', '/') + ")");
                                    }
                                    // The closing "/" is written only when the last entry has a
                                    // batch number. Earlier entries are joined with nothing
                                    // between them.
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
                                    // The label is written only when the first entry has a batch
                                    // number. Later numbers are comma-joined, and the final entry
                                    // closes the group with "/".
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
                if (!TextUtils.isEmpty(detail.getGoodsId()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_PENDING_ORDER_KEY", false)) {
                    if (batchArray != null && batchArray.size() > 0) {
                        for (int i = 0; i < batchArray.size(); i++) {
                            if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {

                                // Only the raw deadline text of each matching batch is appended
                                // here. It is not reformatted, unlike the out-stock list path.
                                stringBuffer.append(batchArray.get(i).getEffectiveDeadline() + "/");
                            }
                        }
                    } else {
                        List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                        if (batchList != null && batchList.size() > 0) {
                            // An entry without a deadline still gets its separator, so empty
                            // entries leave bare "," or "/" marks.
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
            // Every section is meant to end with a separator, so removing the last character drops
            // the final one. An empty buffer prints nothing at all.
            if (stringBuffer.length() > 0) {
                // Drop the trailing separator
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                // These are the column widths for the two columns: an empty first column and the
                // detail text. The D2s model uses narrower widths.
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
     * Builds one "/"-separated line of optional drug details for a settled order and prints it
     * with the Sunmi service. Each field has its own preference flag, with the default shown
     * beside it.
     */
    private static void printSettledDrugDetail(SunmiPrinterService mSunmiPrinterService, ICallback callback, OrdersDetail detail, ArrayList<BatchEntity> batchArray) {

        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The detail line is printed at size 20, and the size is restored at the end. An
            // exception thrown before the restore leaves the printer at size 20.
            mSunmiPrinterService.setFontSize(20, null);
            if (!TextUtils.isEmpty(detail.getCommodityName()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_SHOWS_GOODS_NAME", false)) {
                stringBuffer.append("商品名称:" + detail.getCommodityName().trim() + "/");
            }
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
            // Usage, frequency and consumption each end with "/". The frequency id is turned into
            // a name through changeIdToName with 11. The label is added only when at least one of
            // the three is present.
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
            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_BATCH_NUMBER", true)) {
                // The batch array is used when the goods id is set and the array has entries.
                // Otherwise the detail's out-stock batch list is used.
                if (!TextUtils.isEmpty(detail.getGoodsId()) && batchArray != null && batchArray.size() > 0) {
                    for (int i = 0; i < batchArray.size(); i++) {
                        if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {
                            if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                                String batchStr = batchArray.get(i).getBatchSns();
                                String timeStr = batchArray.get(i).getEffectiveDeadline();
                                // A single batch number is followed immediately by its expiry
                                // text. An empty batch string falls into the split branch and adds
                                // nothing.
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
                                    // Numbers and expiry dates are paired by position only when
                                    // both split into the same count. For example, "A1,A2" with
                                    // "d1,d2" gives "A1d1A2d2/". Otherwise nothing is added.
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
                    List<OutStockBatchDetailDTO> batchList = detail.getOutStockBatchDetailList();
                    if (SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                        if (batchList != null && batchList.size() > 0) {
                            for (int i = 0; i < batchList.size(); i++) {
                                if (!TextUtils.isEmpty(batchList.get(i).getBatchSn())) {
                                    stringBuffer.append("批号:" + batchList.get(i).getBatchSn());
                                    String time = batchList.get(i).getEffectiveDeadline();
                                    if (!TextUtils.isEmpty(time)) {
                                        // Only the date part before the first space is printed,
                                        // with dashes turned into slashes.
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
                                    // The label appears only if the first entry has a batch
                                    // number. Entries without one are skipped without a separator.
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
                // With batch numbers switched off, only expiry dates are printed, and only when
                // the expiry flag is on.
                if (!TextUtils.isEmpty(detail.getGoodsId()) && SharedPreferencesUtil.getBoolData("PRINT_SETTING_EXPIRATION_DATE", false)) {
                    if (batchArray != null && batchArray.size() > 0) {
                        for (int i = 0; i < batchArray.size(); i++) {
                            if (!TextUtils.isEmpty(batchArray.get(i).getCommodityId()) && !"null".equals(batchArray.get(i).getCommodityId()) && detail.getGoodsId().equals(batchArray.get(i).getCommodityId())) {

                                // The raw deadline text is appended unformatted, one "/" per
                                // matching batch.
                                stringBuffer.append(batchArray.get(i).getEffectiveDeadline() + "/");
                            }
                        }
                    } else {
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
            if (stringBuffer.length() > 0) {
                // Drop the trailing separator
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                int[] size = new int[]{2, 48};
                if (DeviceInfoUtils.isSunMiD2sPrint()) {
                    size = new int[]{1, 35};
                }
                // Alignment 0 means left alignment for both columns in the Sunmi printColumnsText
                // call.
                int[] items = new int[]{0, 0};
                String[] columnText2;
                columnText2 = new String[]{"", stringBuffer.toString()};
                mSunmiPrinterService.printColumnsText(columnText2, size, items, null);
            }
            // Restores the body font size for the rest of the receipt: 22 on the D2s model, 24
            // elsewhere.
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
}
