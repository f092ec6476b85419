/*
 * Prints a retail drug-sale receipt as an A5 template or on a Sunmi, Bluetooth or USB receipt
 * printer. The constructor parses the job's print JSON once into a SellDrugJsonBean. Each receipt
 * method rebuilds a bill header, a patient record and a line-item list from that bean through the
 * three private converters, then hands them to that device's print utility. The Bluetooth methods
 * print directly only when the shared PrintTool reports a connection and otherwise fall back to
 * PrintTool.printcharge. The USB method opens a selection dialog when no USB printer is held or
 * the print reports failure. Building the header also writes the clinic name and several display
 * flags to global state before any device call.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.bean.SellDrugJsonBean;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.PrintSellDrugUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint.PrinterUtilsm;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.usb.PrintSellDrugUtils4USB;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * @Description: 零售业务 小票打印
 */

public class PrinterSellDrug extends BasePrinter {
    /**
     * Parsed once in the constructor and read by every converter; each print call rebuilds its
     * DTOs from it, so repeated calls print the same data.
     */
    private SellDrugJsonBean sellDrugJsonBean;
    /**
     * Used only by printSunMi, together with woyouService, exactly as the caller supplied them.
     */
    private ICallback callback;
    private IWoyouService woyouService;

    public PrinterSellDrug(CC cc, PrintH5DataBean printH5DataBean, IWoyouService woyouService, ICallback callback) {
        super(cc, printH5DataBean);

        this.woyouService = woyouService;
        this.callback = callback;

        // The JSON is parsed only here; every print method shares the resulting bean.
        sellDrugJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), SellDrugJsonBean.class);
    }

    @Override
    public void printPdf() {
        // The activity and the main-thread handler are taken from the CC call's parameters under
        // these keys and passed straight to the template.
        Activity activity = (Activity) cc.getParamItem("activity");
        Handler mainThreadHandler = (Handler) cc.getParamItem("mainThreadHandler");

        // Unlike the receipt paths, this one does not use the parsed bean: it re-serialises the
        // raw print JSON, takes width and height from the printer settings, and passes true only
        // when the template value is 1.
        PrintPrescribeTemplate printPrescribeTemplate = new PrintPrescribeTemplate(activity, mainThreadHandler,
                printH5DataBean.getPrinterSize(), printH5DataBean.getPrintDevice(), printH5DataBean.getPrescriptionFlag(),
                printH5DataBean.getPrintContentType(), printH5DataBean.getCaOrganizeId(), printH5DataBean.getPrinterBrand(),
                printH5DataBean.getWebUrl(), GsonParseUtils.toJson(printH5DataBean.getPrintJson()),
                printH5DataBean.getPrinterSetting().getWidth(), printH5DataBean.getPrinterSetting().getHeight(),
                printH5DataBean.getTemplate() == 1);

        printPrescribeTemplate.printA5();
    }

    @Override
    public void printSunMi() {
        // The header is built first because convertDrugBillMainDTO also stores the clinic name and
        // display flags, so those are set before the Sunmi service is called.
        DrugBillMainDTO mDrugBillMainDTO = convertDrugBillMainDTO();
        PatientVO patientVO = convertPatientVO();
        // A null spu list stays null here rather than becoming an empty list.
        List<DrugBillDetailsDTO> mDrugDetailList = convertSpusToDrugBillDetailsDTOs(sellDrugJsonBean.getSpu());

        PrinterUtilsm.printText(woyouService, callback, mDrugBillMainDTO, patientVO, mDrugDetailList);
    }

    @Override
    public void printBlueTooth80() {
        Activity activity = (Activity) cc.getParamItem("activity");

        DrugBillMainDTO mDrugBillMainDTO = convertDrugBillMainDTO();
        PatientVO patientVO = convertPatientVO();
        List<DrugBillDetailsDTO> mDrugDetailList = convertSpusToDrugBillDetailsDTOs(sellDrugJsonBean.getSpu());

        // PrintTool.getInstance is keyed by this job's data and is looked up again at each use;
        // only a connected printer is printed to directly.
        if (PrintTool.getInstance(printH5DataBean).isConnectedPrinter()) {
            PrintSellDrugUtils.printmain(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    mDrugBillMainDTO, patientVO, mDrugDetailList, new StateCall() {
                @Override
                public void backCall() {
                    // On a reported failure the shared Bluetooth printer is closed and the user is
                    // told to reconnect.
                    PrintTool.getInstance(printH5DataBean).closePrinter();
                    DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                }
            });
        } else {
            // When not connected, the activity and the already built DTOs go to
            // PrintTool.printcharge instead of a direct print.
            PrintTool.getInstance(printH5DataBean).printcharge(activity, mDrugBillMainDTO, patientVO, mDrugDetailList);
        }
    }

    @Override
    public void printUSB110() {
        // The activity must be a FragmentActivity because the USB dialog needs its support
        // fragment manager; any other Activity type fails this cast with a ClassCastException.
        FragmentActivity activity = (FragmentActivity) cc.getParamItem("activity");

        DrugBillMainDTO mDrugBillMainDTO = convertDrugBillMainDTO();
        PatientVO patientVO = convertPatientVO();
        List<DrugBillDetailsDTO> mDrugDetailList = convertSpusToDrugBillDetailsDTOs(sellDrugJsonBean.getSpu());

        // A null instance means PrinterHelper currently holds no USB printer.
        PrinterInstance printerInstance = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstance == null) {
            // With no printer, the dialog is shown first and the receipt is printed only from its
            // setCancle callback.
            USBPrint4DialogFragment.newInstance(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // The USB instance is fetched again when the callback fires instead of reusing
                    // the null seen above, so a printer chosen in the dialog is used. A template
                    // value of 0 makes the first argument true, and this retry passes no failure
                    // callback.
                    PrintSellDrugUtils4USB.printmain(printH5DataBean.getTemplate() == 0, PrinterHelper.getInstance().getPrinterInstanceUSB(),
                            mDrugBillMainDTO, patientVO, mDrugDetailList, null);
                }
            }).show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
        } else {
            // A printer exists, so it prints at once; only if the utility reports failure is the
            // dialog opened and the same DTOs printed again.
            PrintSellDrugUtils4USB.printmain(printH5DataBean.getTemplate() == 0,
                    printerInstance, mDrugBillMainDTO, patientVO, mDrugDetailList, new StateCall() {
                @Override
                public void backCall() {
                    USBPrint4DialogFragment.newInstance(new USBPrint4DialogFragment.OnClickListenerMiss() {
                        @Override
                        public void setCancle() {
                            PrintSellDrugUtils4USB.printmain(printH5DataBean.getTemplate() == 0, PrinterHelper.getInstance().getPrinterInstanceUSB(),
                                    mDrugBillMainDTO, patientVO, mDrugDetailList, null);
                        }
                    }).show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");
                }
            });
        }
    }

    @Override
    public void printBlueTooth110() {
        Activity activity = (Activity) cc.getParamItem("activity");

        DrugBillMainDTO mDrugBillMainDTO = convertDrugBillMainDTO();
        PatientVO patientVO = convertPatientVO();
        List<DrugBillDetailsDTO> mDrugDetailList = convertSpusToDrugBillDetailsDTOs(sellDrugJsonBean.getSpu());
        // This uses the same connection check as printBlueTooth80, but the 110 layout goes through
        // the USB print utility with the connected Bluetooth printer and the template flag.
        if (PrintTool.getInstance(printH5DataBean).isConnectedPrinter()) {
            PrintSellDrugUtils4USB.printmain(printH5DataBean.getTemplate() == 0,
                    PrintTool.getInstance(printH5DataBean).getPrinter(), mDrugBillMainDTO, patientVO, mDrugDetailList,
                    new StateCall() {
                        @Override
                        public void backCall() {
                            // Failure handling matches printBlueTooth80: close the shared printer
                            // and prompt a reconnect.
                            PrintTool.getInstance(printH5DataBean).closePrinter();
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        } else {
            PrintTool.getInstance(printH5DataBean).printcharge(activity, mDrugBillMainDTO, patientVO, mDrugDetailList);
        }
    }


    /**
     * Maps each spu entry, in order, to one DrugBillDetailsDTO; null input returns null and an
     * empty list returns an empty list. Numeric fields become text through String.valueOf or
     * string concatenation, so if a getter returns a null boxed value the field holds the text
     * "null" rather than throwing.
     */
    private List<DrugBillDetailsDTO> convertSpusToDrugBillDetailsDTOs(List<SellDrugJsonBean.SpuBean> spusList) {
        if (spusList == null) {
            return null;
        }

        List<DrugBillDetailsDTO> list = new ArrayList<>();

        for (int i = 0; i < spusList.size(); i++) {
            SellDrugJsonBean.SpuBean spuBean = spusList.get(i);
            DrugBillDetailsDTO drugBillDetailsDTO = new DrugBillDetailsDTO();
            drugBillDetailsDTO.setCommodityCategory(String.valueOf(spuBean.getCommodity_type()));
            drugBillDetailsDTO.setUsage(spuBean.getUsages());
            drugBillDetailsDTO.setFrequency(spuBean.getFrequency());
            drugBillDetailsDTO.setPriceUnit(spuBean.getUnit());
            drugBillDetailsDTO.setTotalNumber(String.valueOf(spuBean.getQuantity()));
            drugBillDetailsDTO.setShowCommodityName(spuBean.getCommodity_name());
            drugBillDetailsDTO.setSpecifcations(spuBean.getSpecifcations());
            drugBillDetailsDTO.setUnitType(spuBean.getUnitType());
            drugBillDetailsDTO.setOrderNum(spuBean.getOrderNum() + "");
            drugBillDetailsDTO.setDosage(spuBean.getDosage());
            drugBillDetailsDTO.setDosageUnit(spuBean.getDosageUnit());
            list.add(drugBillDetailsDTO);
        }

        return list;
    }

    /**
     * Builds the bill header from the top-level cost, date and status fields plus, when present,
     * the patient and other sections; a missing section leaves its fields unset. It also has side
     * effects: the organisation name goes to PrintApplication.clinicName and six boolean display
     * flags are saved to shared preferences, overwriting values left by any previous job.
     */
    private DrugBillMainDTO convertDrugBillMainDTO() {
        DrugBillMainDTO drugBillMainDTO = new DrugBillMainDTO();

        drugBillMainDTO.setOutpatientNo(sellDrugJsonBean.getOutpatientNo());
        drugBillMainDTO.setDebtCost(String.valueOf(sellDrugJsonBean.getDebtCost()));
        drugBillMainDTO.setPaidCost(String.valueOf(sellDrugJsonBean.getPaidCost()));
        drugBillMainDTO.setRetailDate(sellDrugJsonBean.getRetailDate());
        drugBillMainDTO.setReceivebleCost(String.valueOf(sellDrugJsonBean.getReceivebleCost()));
        drugBillMainDTO.setStatus(sellDrugJsonBean.getStatus());

        SellDrugJsonBean.PatientBean patientBean = sellDrugJsonBean.getPatient();
        if (patientBean != null) {
            // Reads the patient again through the getter; this is the same object already held in
            // patientBean.
            drugBillMainDTO.setPatientId(sellDrugJsonBean.getPatient().getId());
            drugBillMainDTO.setAge(patientBean.getAge());
            drugBillMainDTO.setPatientName(patientBean.getPatient_name());
            drugBillMainDTO.setSex(patientBean.getSex());
            drugBillMainDTO.setHomeAddress(patientBean.getHome_address());
            drugBillMainDTO.setPhone(patientBean.getPhone());
        }

        SellDrugJsonBean.OtherBean otherBean = sellDrugJsonBean.getOther();
        if (otherBean != null) {
            drugBillMainDTO.setRealName(otherBean.getDoctor_name());
            // This is global rather than per-job state: the clinic name stays set after this print
            // until another job overwrites it.
            PrintApplication.clinicName = otherBean.getOrganize_name();
            // Each flag is persisted under its PrintConstants key, so it outlives this printer
            // object.
            SharedPreferencesUtil.saveBoolData(PrintConstants.SHOWHEAD, otherBean.getPrint_paging_type());
            SharedPreferencesUtil.saveBoolData(PrintConstants.SHOWPRICE, otherBean.getShow_prescription_priceType());
            SharedPreferencesUtil.saveBoolData(PrintConstants.INJECTIONAUTOGRAPH, otherBean.getInjection_autograph());
            SharedPreferencesUtil.saveBoolData(PrintConstants.AUTOGRAPH, otherBean.getAutograph_flag());
            SharedPreferencesUtil.saveBoolData(PrintConstants.SHOWSELLDRUG, otherBean.getShow_sell_price_type());
            SharedPreferencesUtil.saveBoolData(PrintConstants.RETAILAUTOGRAPH, otherBean.getRetail_autograph());
        }

        return drugBillMainDTO;
    }

    /**
     * Copies the patient section into a PatientVO. With no patient section it returns an empty
     * PatientVO rather than null, so callers always receive an object.
     */
    private PatientVO convertPatientVO() {
        PatientVO patientVO = new PatientVO();

        SellDrugJsonBean.PatientBean patientBean = sellDrugJsonBean.getPatient();

        if (patientBean != null) {
            // The patient name fills both the user name and the patient name.
            patientVO.setUserName(patientBean.getPatient_name());
            patientVO.setPatientName(patientBean.getPatient_name());
            patientVO.setUserShortName(patientBean.getShorthand());
            patientVO.setBirthday(patientBean.getBirthday());
            patientVO.setSex(patientBean.getSex());
            patientVO.setPhone(patientBean.getPhone());
            patientVO.setHomeAddress(patientBean.getHome_address());
            patientVO.setIllHistory(patientBean.getSickness_history());
            patientVO.setAllergicHistory(patientBean.getAllergy_history());
            patientVO.setIdCardNo(patientBean.getId_card_no());
            patientVO.setAgency(patientBean.getAgency());
            patientVO.setFolk(patientBean.getFolk());
            patientVO.setValiditytime(patientBean.getValiditytime());

            patientVO.setAge(patientBean.getAge());
        }

        return patientVO;
    }
}
