/*
 * Prints one prescription, parsed from the request's print JSON, on whichever device the request
 * targets. The constructor parses the JSON into a PrescriptionPrintJsonBean once. Each device
 * method except printPdf then rebuilds three view objects from it: the drug item list, the main
 * prescription record and the patient record. It hands them to a device-specific utility: the
 * Sunmi service, a Bluetooth printer held by PrintTool, or a USB printer held by PrinterHelper.
 * printPdf skips conversion and sends the web URL and raw JSON to PrintPrescribeTemplate. Building
 * the main record also writes global state: PrintApplication.clinicName and four boolean
 * preferences.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.TimeUtils;
import com.dianping.logan.Logan;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrescriptionPrintJsonBean;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.PrintPrescriptionUtils;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.PrinterUtilsm;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.PrintPrescriptionUtils4USB;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.DesityUtil;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Gets its CC request and PrintH5DataBean from BasePrinter; the CC param "activity" supplies the
 * Activity used for dialogs and Bluetooth selection, and "mainThreadHandler" the handler for PDF
 * printing.
 */
public class PrinterPrescription extends BasePrinter {

    /**
     * 处方Json内容
     */
    private PrescriptionPrintJsonBean prescriptionPrintJsonBean;
    /**
     * Used only by printSunMi, which passes this service and its callback straight to
     * PrinterUtilsm.printThis.
     */
    private IWoyouService woyouService;
    private ICallback callback;

    /**
     * The device methods other than printPdf read prescriptionPrintJsonBean without a null check,
     * so the print JSON must parse to a bean for them to work.
     */
    public PrinterPrescription(CC cc,PrintH5DataBean printH5DataBean, IWoyouService woyouService,ICallback callback) {
        super(cc,printH5DataBean);
        this.woyouService = woyouService;
        this.callback = callback;
        this.prescriptionPrintJsonBean = GsonParseUtils.GsonToBean(printH5DataBean.getPrintJson(), PrescriptionPrintJsonBean.class);
    }

    @Override
    public void printPdf() {
        //pdf处方打印
        Activity activity=(Activity) cc.getParamItem("activity");
        Handler mainThreadHandler=(Handler) cc.getParamItem("mainThreadHandler");
        String url = printH5DataBean.getWebUrl();
        // The print JSON is serialized again here and sent as template content, together with the
        // page width and height from the printer settings.
        String content = GsonParseUtils.toJson(printH5DataBean.getPrintJson());
        String width = printH5DataBean.getPrinterSetting().getWidth();
        String height = printH5DataBean.getPrinterSetting().getHeight();
        // Only a template value of exactly 1 selects template mode; 0, 2 or any other value gives
        // false.
        boolean isTemplate = printH5DataBean.getTemplate() == 1;
        new PrintPrescribeTemplate(activity,mainThreadHandler,printH5DataBean.getPrinterSize(),printH5DataBean.getPrintDevice(), printH5DataBean.getPrescriptionFlag(),
                printH5DataBean.getPrintContentType(), printH5DataBean.getCaOrganizeId(), printH5DataBean.getPrinterBrand(), url, content, width, height, isTemplate).printA5();
    }

    /**
     * 转换为json模式适用数据
     */
    private List<PrescribeItemDefault> convertPrescriptionDetailsVOToPrescribeItemDefault(List<PrescriptionPrintJsonBean.PrescriptionInfoBean> list) {
        // A missing info list yields null rather than an empty list, and that null is what the
        // print utilities receive; an empty list yields an empty list.
        if (list==null){
            return null;
        }
        List<PrescribeItemDefault> defaultList = new ArrayList<>();
        for (PrescriptionPrintJsonBean.PrescriptionInfoBean prescriptionDetailsVO : list) {

            PrescribeItemDefault prescribeItemDefault = new PrescribeItemDefault();
            // Numeric ids become text here, e.g. commodity type 2 becomes "2", because
            // PrescribeItemDefault holds these fields as strings.
            prescribeItemDefault.setCommodityCategory(String.valueOf(prescriptionDetailsVO.getCommodity_type()));
            prescribeItemDefault.setGroupId(String.valueOf(prescriptionDetailsVO.getGroup_no()));
            prescribeItemDefault.setUsage(prescriptionDetailsVO.getUsages());
            prescribeItemDefault.setFrequency(prescriptionDetailsVO.getFrequency());
            prescribeItemDefault.setPriceUnit(prescriptionDetailsVO.getUnit());
            prescribeItemDefault.setTotalNumber(prescriptionDetailsVO.getQuantity());
            prescribeItemDefault.setDocterOrder(prescriptionDetailsVO.getDocter_order());
            // The docter-order flag is carried in the isBlank field as "1" when set and "0"
            // otherwise.
            if (prescriptionDetailsVO.isIs_docter_order()) {
                prescribeItemDefault.setIsBlank("1");
            } else {
                prescribeItemDefault.setIsBlank("0");
            }
            prescribeItemDefault.setShowCommodityName(prescriptionDetailsVO.getCommodity_name());
            prescribeItemDefault.setSpecifcations(prescriptionDetailsVO.getSpecifcations());
            prescribeItemDefault.setDosage(prescriptionDetailsVO.getDosage());
            prescribeItemDefault.setDosageUnit(prescriptionDetailsVO.getDosage_unit());
            prescribeItemDefault.setUnitType(prescriptionDetailsVO.getUnit_type());
            // Concatenation with "" turns the order number into text, e.g. 3 becomes "3".
            prescribeItemDefault.setOrderNum(prescriptionDetailsVO.getOrder_num() + "");
            prescribeItemDefault.setInjection(prescriptionDetailsVO.isInjection());

            defaultList.add(prescribeItemDefault);
        }

        return defaultList;
    }

    @Override
    public void printSunMi() {
        // The three objects are rebuilt on every call, so each print reflects the parsed JSON and
        // re-runs the side effects of convertPrescriptionMainVO.
        List<PrescribeItemDefault> prescribeItemDefaults = convertPrescriptionDetailsVOToPrescribeItemDefault(prescriptionPrintJsonBean.getInfo_list());
        PrescriptionMainVO prescriptionMainVO = convertPrescriptionMainVO();
        PatientVO patientVO = convertPatientVO();
        // Logs the converted data with a timestamp at log type 1, then Logan.f() flushes the log
        // so the entry is written before printing starts.
        Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->PrinterPrescription.printSunMi() :" + prescribeItemDefaults + ";prescriptionMainVO:" + prescriptionMainVO + ";patientVO:" + patientVO, 1);
        Logan.f();
        PrinterUtilsm.printThis(woyouService, callback, prescriptionMainVO, patientVO, prescribeItemDefaults);
    }

    @Override
    public void printBlueTooth80() {
        // The Activity is needed only by the printcharge branch, which starts Bluetooth printing
        // when no connected printer is held.
        Activity activity=(Activity) cc.getParamItem("activity");
        List<PrescribeItemDefault> prescribeItemDefaults = convertPrescriptionDetailsVOToPrescribeItemDefault(prescriptionPrintJsonBean.getInfo_list());
        PrescriptionMainVO prescriptionMainVO = convertPrescriptionMainVO();
        PatientVO patientVO = convertPatientVO();
        // Prints directly only when PrintTool holds a printer and reports it connected; a null or
        // disconnected printer goes to printcharge with the same data.
        if (null != PrintTool.getInstance(printH5DataBean).getPrinter() && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {

            PrintPrescriptionUtils.printmain(PrintTool.getInstance(printH5DataBean).getPrinter(),
                    prescribeItemDefaults, prescriptionMainVO, patientVO, new StateCall() {
                        // Treats the callback as a lost connection: clearing the printer makes the
                        // next call take the printcharge branch, and the toast asks the user to
                        // reconnect.
                        @Override
                        public void backCall() {
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        } else {
            PrintTool.getInstance(printH5DataBean).printcharge(activity, prescribeItemDefaults, prescriptionMainVO,patientVO);
        }
    }

    @Override
    public void printUSB110() {
        // A null USB instance means no USB printer is set up yet, so the selection dialog is shown
        // instead of printing.
        PrinterInstance printerInstanceUSB = PrinterHelper.getInstance().getPrinterInstanceUSB();
        if (printerInstanceUSB != null) {

            List<PrescribeItemDefault> prescribeItemDefaults = convertPrescriptionDetailsVOToPrescribeItemDefault(prescriptionPrintJsonBean.getInfo_list());
            PrescriptionMainVO prescriptionMainVO = convertPrescriptionMainVO();
            PatientVO patientVO = convertPatientVO();

            // The first argument is true when template is 0, the reverse of printPdf's check; e.g.
            // template 1 gives false here and true in printPdf.
            PrintPrescriptionUtils4USB.printmain(printH5DataBean.getTemplate() == 0,printerInstanceUSB,
                    prescribeItemDefaults, prescriptionMainVO, patientVO, new StateCall() {
                        @Override
                        public void backCall() {

                            // When the utility signals failure, the USB selection dialog opens so
                            // the user can pick a printer again.
                            popSelectUSB();
                        }
                    });
        } else {
            popSelectUSB();
        }
    }

    /**
     * Shows the USB printer selection dialog and prints once it is dismissed. The CC "activity"
     * must be a FragmentActivity or the cast throws. The data is converted here, before the dialog
     * exists, so the listener prints what was captured at that point.
     */
    private void popSelectUSB() {
        FragmentActivity activity = (FragmentActivity) cc.getParamItem("activity");
        List<PrescribeItemDefault> prescribeItemDefaults = convertPrescriptionDetailsVOToPrescribeItemDefault(prescriptionPrintJsonBean.getInfo_list());
        PrescriptionMainVO prescriptionMainVO = convertPrescriptionMainVO();
        PatientVO patientVO = convertPatientVO();
        // runOnUiThread runs the block at once on the UI thread or posts it there, so the dialog
        // can be shown whichever thread calls this method.
        activity.runOnUiThread(()->{
            USBPrint4DialogFragment usbPrintDialogFragment = new USBPrint4DialogFragment();
            usbPrintDialogFragment.setOnOnClickListenerMiss(new USBPrint4DialogFragment.OnClickListenerMiss() {
                @Override
                public void setCancle() {
                    // Reads the USB instance again at this point, so a printer picked in the
                    // dialog is used; the null StateCall means a failure here does not reopen the
                    // dialog.
                    PrintPrescriptionUtils4USB.printmain(printH5DataBean.getTemplate() == 0,PrinterHelper.getInstance().getPrinterInstanceUSB(),                    prescribeItemDefaults, prescriptionMainVO, patientVO,null);

                }
            });
            // The tag only identifies the fragment in the FragmentManager.
            usbPrintDialogFragment.show(activity.getSupportFragmentManager(), "DoctorAdvice2DialogFragment");

        });
    }

    @Override
    public void printBlueTooth110() {
        // Same flow as printBlueTooth80, but printing goes through PrintPrescriptionUtils4USB with
        // the template flag, using the Bluetooth printer held by PrintTool.
        Activity activity=(Activity) cc.getParamItem("activity");
        List<PrescribeItemDefault> prescribeItemDefaults = convertPrescriptionDetailsVOToPrescribeItemDefault(prescriptionPrintJsonBean.getInfo_list());
        PrescriptionMainVO prescriptionMainVO = convertPrescriptionMainVO();
        PatientVO patientVO = convertPatientVO();
        if (null != PrintTool.getInstance(printH5DataBean).getPrinter() && PrintTool.getInstance(printH5DataBean).getPrinter().isConnected()) {

            PrintPrescriptionUtils4USB.printmain(printH5DataBean.getTemplate() == 0,PrintTool.getInstance(printH5DataBean).getPrinter(),
                    prescribeItemDefaults, prescriptionMainVO, patientVO, new StateCall() {
                        @Override
                        public void backCall() {
                            // Clearing the stored printer sends the next call to printcharge so a
                            // new connection is made.
                            PrintTool.getInstance(printH5DataBean).setPrinter(null);
                            DesityUtil.showToast(R.string.bluetooth_has_been_disconnected_please_connect_again);
                        }
                    });
        } else {
            PrintTool.getInstance(printH5DataBean).printcharge(activity, prescribeItemDefaults, prescriptionMainVO,patientVO);
        }
    }

    /**
     * Fills the main record from four optional JSON sections; each is null-checked, and a missing
     * section leaves its fields at PrescriptionMainVO's defaults.
     */
    private PrescriptionMainVO convertPrescriptionMainVO(){
        PrescriptionMainVO prescriptionMainVO=new PrescriptionMainVO();
        PrescriptionPrintJsonBean.PrescriptionBean prescription = prescriptionPrintJsonBean.getPrescription();
        if (prescription!=null){
            prescriptionMainVO.setDoctorMainId(prescription.getDoctor());
            prescriptionMainVO.setRegiId(prescription.getRegistration());
            prescriptionMainVO.setPatientId(prescription.getPatient());
            prescriptionMainVO.setDiagnoseDate(prescription.getDiagnosis_date());
            // Numeric values are stored as text, e.g. status 1 becomes "1" and a cost of 12.5
            // becomes "12.5".
            prescriptionMainVO.setDiagnosisStatus(prescription.getStatus() + "");
            prescriptionMainVO.setMedDisCost(prescription.getReceiveble_cost() + "");
            prescriptionMainVO.setOutpatientNo(prescription.getOutpatient_no());
            prescriptionMainVO.setPrescriptionFlag(prescription.getPrescription_type() + "");
            prescriptionMainVO.setDebtCost(prescription.getDebt_cost() + "");
            prescriptionMainVO.setPaidCost(prescription.getPaid_cost()+"");
        }


        PrescriptionPrintJsonBean.PrescriptionChiefComplaintPhysicalExamDiagnosisBean prescription_chief_complaint_physical_exam_diagnosis = prescriptionPrintJsonBean.getPrescription_chief_complaint_physical_exam_diagnosis();
        if (prescription_chief_complaint_physical_exam_diagnosis!=null){


            prescriptionMainVO.setHeight(prescription_chief_complaint_physical_exam_diagnosis.getHeight());
            prescriptionMainVO.setTemperature(prescription_chief_complaint_physical_exam_diagnosis.getTemperature());
            prescriptionMainVO.setWeight(prescription_chief_complaint_physical_exam_diagnosis.getWeight());
            prescriptionMainVO.setSystolicPressure(prescription_chief_complaint_physical_exam_diagnosis.getSystolic_pressure());
            prescriptionMainVO.setDiastolicPressure(prescription_chief_complaint_physical_exam_diagnosis.getDiastolic_pressure());
            prescriptionMainVO.setComplaint(prescription_chief_complaint_physical_exam_diagnosis.getPatients_complaint());
            // Both the ill-history field and the current-ill field take the same current_ill
            // value.
            prescriptionMainVO.setIllHistory(prescription_chief_complaint_physical_exam_diagnosis.getCurrent_ill());
            prescriptionMainVO.setDiagnose(prescription_chief_complaint_physical_exam_diagnosis.getDiagnosis_result());
            prescriptionMainVO.setPulse(prescription_chief_complaint_physical_exam_diagnosis.getPulse());
            prescriptionMainVO.setExamOther(prescription_chief_complaint_physical_exam_diagnosis.getExam_other());
            prescriptionMainVO.setBloodGlucose(prescription_chief_complaint_physical_exam_diagnosis.getBlood_glucose());
            prescriptionMainVO.setCurrentIll(prescription_chief_complaint_physical_exam_diagnosis.getCurrent_ill());
            prescriptionMainVO.setBreath(prescription_chief_complaint_physical_exam_diagnosis.getBreath());
            prescriptionMainVO.setVisitStatus(prescription_chief_complaint_physical_exam_diagnosis.getVisit_status());
        }
        PrescriptionPrintJsonBean.PatientBean patient = prescriptionPrintJsonBean.getPatient();
        if (patient!=null){
            // These patient fields are also copied into PatientVO by convertPatientVO, so both
            // objects carry the same name, sex, phone, address, age and allergy history.
            prescriptionMainVO.setAllergicHistory(patient.getAllergy_history());
            prescriptionMainVO.setAge(patient.getAge());
            prescriptionMainVO.setPatientName(patient.getPatient_name());
            prescriptionMainVO.setSex(patient.getSex());
            prescriptionMainVO.setHomeAddress(patient.getHome_address());
            prescriptionMainVO.setPhone(patient.getPhone());
        }

        PrescriptionPrintJsonBean.OtherBean other = prescriptionPrintJsonBean.getOther();
        if (other!=null){
            prescriptionMainVO.setRealName(other.getDoctor_name());
            // Sets an application-wide static, so the clinic name stays set for later prints until
            // another call with an "other" section replaces it.
            PrintApplication.clinicName=other.getOrganize_name();
            // The four display flags are stored in shared preferences on every conversion; when
            // "other" is null they are not written, and the values from the previous print stay in
            // effect.
            SharedPreferencesUtil.saveBoolData(PrintConstants.SHOWHEAD,other.getPrint_paging_type());
            SharedPreferencesUtil.saveBoolData(PrintConstants.SHOWPRICE, other.getShow_prescription_priceType());
            SharedPreferencesUtil.saveBoolData(PrintConstants.INJECTIONAUTOGRAPH, other.getInjection_autograph());

            SharedPreferencesUtil.saveBoolData(PrintConstants.AUTOGRAPH,other.getAutograph_flag());
        }
        return prescriptionMainVO;
    }


    /**
     * Builds the patient record from the patient section only; a null section returns a PatientVO
     * with every field unset. Both the user name and the patient name take patient_name.
     */
    private PatientVO convertPatientVO(){
        PatientVO patientVO=new PatientVO();
        PrescriptionPrintJsonBean.PatientBean patient = prescriptionPrintJsonBean.getPatient();
        if (patient!=null){

            patientVO.setUserName(patient.getPatient_name());
            patientVO.setPatientName(patient.getPatient_name());
            patientVO.setUserShortName(patient.getShorthand());
            patientVO.setBirthday(patient.getBirthday());
            patientVO.setSex(patient.getSex());
            patientVO.setPhone(patient.getPhone());
            patientVO.setHomeAddress(patient.getHome_address());
            patientVO.setIllHistory(patient.getSickness_history());
            patientVO.setAllergicHistory(patient.getAllergy_history());
            patientVO.setIdCardNo(patient.getId_card_no());
            patientVO.setAgency(patient.getAgency());
            patientVO.setFolk(patient.getFolk());
            patientVO.setValiditytime(patient.getValiditytime());
            patientVO.setAge(patient.getAge());

        }
        return patientVO;
    }

}
