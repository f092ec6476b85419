/*
 * Prints one prescription on a receipt printer through remote IWoyouService calls; printThis,
 * printText and getCustomFormat each only forward to defaultFormat. defaultFormat prints the
 * header, the complaint, exam and diagnosis, counting the wrapped rows it used. It passes that
 * count to Printermecinecut80.getAllLine, which splits the item list into numbered lines with page
 * breaks. At each break it prints a page footer, cuts the paper and reprints the header through
 * showHead. Layout depends on the static ConfigurePrinter.printerType, on shared-preference flags
 * and on strings read from PrintApplication.context.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.Printermecinecut80;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterUtilsm {
    /**
     * First byte of the raw cut sequence that feedPaperCutPartial builds.
     */
    private static final byte GS = 0x1D;



    /**
     * Public entry point; it adds nothing before the chain that ends in defaultFormat.
     */
    public static void printThis(IWoyouService woyouService, ICallback callback, PrescriptionMainVO prescriptionMainVO
            ,PatientVO patientVO, List<PrescribeItemDefault> list
                                    ) {

        printText(woyouService,callback,prescriptionMainVO,patientVO,list);

    }

    public static void printText(IWoyouService woyouService, ICallback callback, PrescriptionMainVO prescriptionMainVO
            ,PatientVO patientVO,  List<PrescribeItemDefault> list) {
        getCustomFormat(woyouService,callback,prescriptionMainVO,patientVO,list);
    }

    /**
     * Prints one prescription: head, complaint, exam, diagnosis, item lines split into pages,
     * footer, fees, signature and time, then cuts. On any exception, remote or runtime, the
     * paper is fed and cut where possible and the callback is told the run failed.
     */
    private static void defaultFormat(IWoyouService woyouService, ICallback callback, PrescriptionMainVO prescriptionMainVO
            ,PatientVO patientVO, List<PrescribeItemDefault> list) {


        try {
            showHead(woyouService,callback,prescriptionMainVO,patientVO,false);
            // Rows printed above the item list; getAllLine receives it so the first page leaves
            // less room for items.
            int contentline=0;
            // 主诉与诊断所占行数
            int wrapline=0;
            // The complaint is wrapped at 38 columns after every PrintConstants.splitnei is
            // replaced by splitTo; each wrapped line adds to both counters.
            List<CellLine> complaint=new Line(38,prescriptionMainVO.getComplaint().replace(PrintConstants.splitnei, PrintConstants.splitTo)).getAllLine4Wrap();
            // An empty wrap result still prints the label alone and counts as one row.
            if(complaint.size()==0) {
                woyouService.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) +"\n", callback);
                contentline++;
                wrapline++;
            } else{
                contentline+=complaint.size();
                wrapline+=complaint.size();
                for (int i=0;i<complaint.size();i++){
                    if (i==0){
                        woyouService.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) + complaint.get(i).toString()+"\n", callback);
                    }else{
                        // Continuation lines carry nine spaces where the first line has the label.
                        woyouService.printText( "         "+ complaint.get(i).toString()+"\n", callback);
                    }
                }
            }

            String systolicPressure=prescriptionMainVO.getSystolicPressure();//血压
            String diastolicPressure=prescriptionMainVO.getDiastolicPressure();//血压
            String pulse=prescriptionMainVO.getPulse();//脉搏
            String temperature=prescriptionMainVO.getTemperature();//体温
            String weight=prescriptionMainVO.getWeight();//体重
            String bloodGlucose=prescriptionMainVO.getBloodGlucose();//血糖
            String examOther=prescriptionMainVO.getExamOther();

            // Only the vitals that are present are appended, with no separator added here; blood
            // pressure needs both values, so one value alone prints nothing.
            StringBuffer examination=new StringBuffer();
            if (!TextUtils.isEmpty(systolicPressure)&&!TextUtils.isEmpty(diastolicPressure)){
                examination.append(PrintApplication.context.getResources().getString(R.string.printpressure)+systolicPressure+"/"+diastolicPressure+PrintApplication.context.getResources().getString(R.string.printpressureunit));
            }
            if (!TextUtils.isEmpty(pulse)){
                examination.append(PrintApplication.context.getResources().getString(R.string.printpulse)+pulse+PrintApplication.context.getResources().getString(R.string.printpulseunit));
            }
            if (!TextUtils.isEmpty(temperature)){
                examination.append(PrintApplication.context.getResources().getString(R.string.printtemperature)+temperature+PrintApplication.context.getResources().getString(R.string.printtemperatureunit));
            }
            if (!TextUtils.isEmpty(weight)){
                examination.append(PrintApplication.context.getResources().getString(R.string.printweight)+weight+PrintApplication.context.getResources().getString(R.string.printweightunit));
            }
            if (!TextUtils.isEmpty(bloodGlucose)){
                examination.append(PrintApplication.context.getResources().getString(R.string.printbloodGlucose)+bloodGlucose+PrintApplication.context.getResources().getString(R.string.printbloodGlucoseunit));
            }
            // Exam rows add to contentline but not to wrapline, so the bottom-of-page reserve
            // counts only complaint and diagnosis rows.
            List<CellLine> allexam=new Line(38,examination.toString()).getAllLine();
            if (allexam.size()==0){
                // With no vitals but an other-exam text, the label is printed without a newline so
                // the other-exam text continues on the same row.
                if (!TextUtils.isEmpty(examOther)){
                    woyouService.printText(PrintApplication.context.getResources().getString(R.string.printexam), callback);
                }else{
                    woyouService.printText(PrintApplication.context.getResources().getString(R.string.printexam) +"\n", callback);
                }
                contentline++;
            } else{
                contentline+=allexam.size();
                for (int i=0;i<allexam.size();i++){
                    if (i==0){
                        woyouService.printText(PrintApplication.context.getResources().getString(R.string.printexam) + allexam.get(i).toString()+"\n", callback);
                    }else{
                        woyouService.printText( "         "+ allexam.get(i).toString()+"\n", callback);
                    }
                }
            }


            if (!TextUtils.isEmpty(examOther)){
                // Newlines are removed from the other-exam text before its label is prepended and
                // the result is wrapped at 38 columns.
                List<CellLine> examinationOther=new Line(38,PrintApplication.context.getResources().getString(R.string.printexamOther)+prescriptionMainVO.getExamOther().replace("\n","")).getAllLine();

                if (examinationOther.size()==0) {
                    woyouService.printText("        \n", callback);
                    contentline++;
                } else{
                    contentline+=examinationOther.size();
                    for (int i=0;i<examinationOther.size();i++){
                        if (i==0){
                            // The first other-exam line is indented only when vitals took the
                            // label row; otherwise it follows the label printed without a newline.
                            if (!TextUtils.isEmpty(examination.toString())){
                                woyouService.printText("         " + examinationOther.get(i).toString()+"\n", callback);
                            }else{
                                woyouService.printText( examinationOther.get(i).toString()+"\n", callback);
                            }

                        }else{
                            woyouService.printText( "         "+ examinationOther.get(i).toString()+"\n", callback);
                        }
                    }
                }
            }
            // An empty diagnosis prints nothing and adds no rows.
            if (!TextUtils.isEmpty(prescriptionMainVO.getDiagnoseremove())) {

                List<CellLine> diagnose = new Line(38, prescriptionMainVO.getDiagnoseremove()).getAllLine4Wrap();
                if (diagnose.size()==0) {
                    woyouService.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) +"\n", callback);
                    contentline++;
                    wrapline++;
                }else{
                    contentline+=diagnose.size();
                    wrapline+=diagnose.size();
                    for (int i=0;i<diagnose.size();i++){
                        if (i==0){
                            woyouService.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) + diagnose.get(i).toString()+"\n", callback);
                        }else{
                            woyouService.printText( "         "+ diagnose.get(i).toString()+"\n", callback);
                        }
                    }
                }
            }
            woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);
            woyouService.printTextWithFont("Rp\n",  "", 35F, callback);
            

            // Prescription flag "2" suppresses this column header; the same flag is passed to
            // getAllLine.
            if (!prescriptionMainVO.getPrescriptionFlag().equals("2")){
                // Each header cell is laid out at its own width, 22, 11 and 7, and only the first
                // wrapped line of each is printed; the literal's separators include ideographic
                // spaces.
                Line first=new Line(22, PrintApplication.context.getString(R.string.print_name));//标题头
                List<CellLine> fir=first.getAllLine();
                Line second=new Line(11,PrintApplication.context.getString(R.string.print_spec));
                List<CellLine> sec=second.getAllLine();
                Line three=new Line(7,PrintApplication.context.getString(R.string.print_count));
                List<CellLine> thr=three.getAllLine();

                woyouService.printText("  　"+fir.get(0)+"　"+sec.get(0)+" "+thr.get(0)+"\n", callback);
            }
            List<Printermecinecut80.CutLine> allLine = Printermecinecut80.getAllLine(list, contentline,prescriptionMainVO.getPrescriptionFlag());
            Printermecinecut80.CutLine lastLine=null;
            // An empty or null line list leaves page null, so no items and no page numbers are
            // printed later.
            if (allLine != null && allLine.size() > 0) {
                lastLine = allLine.get(allLine.size() - 1);
            }
            String page=null;
            if (lastLine != null) {
                // Total-page text built from the last line's page number; with three pages it
                // reads the common string, then 3, then the page string.
                page=PrintApplication.context.getString(R.string.common) + lastLine.getPager() + PrintApplication.context.getString(R.string.page);
                for (Printermecinecut80.CutLine cutLine : allLine) {
                    if (!cutLine.isCutpage()) {
                        // A space is inserted after the bullet marker; a line holding both markers
                        // only gets the ● expanded because it is checked first.
                        if (cutLine.getPrinterContent().contains("●")) {
                            woyouService.printText(cutLine.getPrinterContent().replace("●", "● ")  + "\n", callback);
                        }else if (cutLine.getPrinterContent().contains("◆")) {
                            woyouService.printText(cutLine.getPrinterContent().replace("◆", "◆ ")  + "\n", callback);
                        } else {
                            woyouService.printText(cutLine.getPrinterContent() + "\n", callback);
                        }
                    } else {
                        // A cut line ends the current page: its text is printed without a newline,
                        // then the time and the page footer follow before the cut.
                        woyouService.printText(cutLine.getPrinterContent(), callback);

                        woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);
                        woyouService.setAlignment(2, callback);
                        woyouService.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n", callback);
                        woyouService.setAlignment(1, callback);
                        // The cut line already carries the next page's number, so the closing page
                        // is numbered getPager() - 1; a cut line of page 2 closes page 1.
                        woyouService.printText(PrintApplication.context.getString(R.string.di) + (cutLine.getPager() - 1) + PrintApplication.context.getString(R.string.page) + page + "\n\n\n\n", callback);

                        woyouService.sendRAWData(feedPaperCutPartial(), callback);
                        // The header is reprinted for the new page with isCut true, which also
                        // repeats the column header.
                        showHead(woyouService,callback,prescriptionMainVO,patientVO,true);
                    }
                }
            }
            // Rows reserved for the price row: 2 when prices are shown, otherwise 1.
            int priceline = 1;
            if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
                priceline = 2;
            }
            Printermecinecut80.CutLine cutLine=null;
            Boolean show =SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
            // Padding toward a 26-row page is only done when the header is shown; otherwise the
            // bottom notice is printed at once.
            if (show&&allLine !=null&&allLine.size()>0){
                cutLine=allLine.get(allLine.size()-1);
                if (cutLine.getPager( )==1){
                    // The first page also reserves the complaint and diagnosis rows; for example
                    // with position 10, wrapline 3 and priceline 1, 10+3+1+3 = 17 fits in 26, so
                    // the notice prints and 26-10-3-3-1 = 9 newlines follow.
                    if (cutLine.getPosition()+wrapline+priceline+3<=26){
                        printbottom( woyouService,  callback);
                        for (int i = 0; i < 26- cutLine.getPosition()-wrapline-3-priceline; i++) {
                            woyouService.printText("\n", callback);
                        }

                    }else {
                        // When the notice does not fit, the page is only padded; a count at or
                        // below zero prints no newlines.
                        for (int i = 0; i < 26- cutLine.getPosition()-wrapline-priceline; i++) {
                            woyouService.printText("\n", callback);
                        }

                    }
                }else{
                    // Continuation pages do not reserve wrapline rows, since the complaint and
                    // diagnosis are only on page 1.
                    if (cutLine.getPosition()+priceline+3<=26){
                        printbottom( woyouService,  callback);
                        for (int i = 0; i < 26- cutLine.getPosition()-priceline-3; i++) {
                            woyouService.printText("\n", callback);
                        }
                    }else{
                        for (int i = 0; i < 26- cutLine.getPosition()-priceline; i++) {
                            woyouService.printText("\n", callback);
                        }
                    }
                }

            }else{
                printbottom( woyouService,  callback);
            }
            woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);

            // Two-column price row, 25 wide each, printed only for printer type 0 with prices
            // enabled.
            String[] text13 = new String[2];
            int[] width13 = {25, 25};//格式化
            int[] align13 = {0, 0};
            if (ConfigurePrinter.printerType== 0
                    && SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
                StringBuilder left = new StringBuilder();
                StringBuilder right = new StringBuilder();


                // A charged prescription shows the total on the left and three spaces on the
                // right.
                if (prescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_CHARGED)) {
                    left.append(PrintApplication.context.getString(R.string.outpatient_receivable));
                    left.append(prescriptionMainVO.getTotalCast());
                    left.append(PrintApplication.context.getString(R.string.moneyunit));

                    right.append("   ");
                } else if (prescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED)) {
                    // An unaccounted prescription shows the paid amount with its pay-type text;
                    // arrears appear on the right only when the debt is not zero.
                    String paidCost = prescriptionMainVO.getPaidCost();//已付总额
                    left.append(PrintApplication.context.getString(R.string.outpatient_paidcost));
                    left.append(paidCost);
                    left.append(PrintApplication.context.getString(R.string.moneyunit));
                    left.append("(");
                    left.append(PayType.getTextByPaytype(prescriptionMainVO.getPayType()));
                    left.append(")");

                    String debtCost = prescriptionMainVO.getDebtCost();
                    if(!MoneyUtil.isZero(debtCost)) {
                        right.append(PrintApplication.context.getString(R.string.arrears));
                        right.append(debtCost);
                        right.append(PrintApplication.context.getString(R.string.moneyunit));
                    }
                }

                // For any other status both columns stay empty strings but the row is still
                // printed.
                text13[0] = left.toString();
                text13[1] = right.toString();
                woyouService.printColumnsText(text13, width13, align13, callback);
            }

            // Signature row: physician label, signature column 20 wide and the check/dispense
            // label.
            String text[] = new String[3];
            int width[] = {5, 20, 25};//格式化
            int align[] = {0,
                    0, 0};
            String realName = prescriptionMainVO.getRealName();
            // The name is wrapped at 20 to match the middle column; extra lines go into rows of
            // their own below.
            Line autograph = new Line(20, realName);
            boolean isAutograph;
            List<CellLine> autographD = autograph.getAllLine();
            // Printer type 3 reads the injection signature flag, type 0 the general one; other
            // types print no name.
            if (ConfigurePrinter.printerType==3
                     && SharedPreferencesUtil.getBoolData(PrintConstants.INJECTIONAUTOGRAPH, false)) {
                isAutograph = true;
            }else if (ConfigurePrinter.printerType==0
                    && SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false)) {
                isAutograph =true;
            }else{
                isAutograph =false;
            }

            if (isAutograph){
                text[0] = PrintApplication.context.getString(R.string.physician);
                text[1] = autographD.get(0) + "";
            }else{
                text[0] =PrintApplication.context.getString(R.string.physician);
                text[1] =  "";
            }
            text[2] = PrintApplication.context.getString(R.string.check_dispense);
            woyouService.printColumnsText(text, width, align, callback);
            // Further name lines go in the middle column with empty outer columns.
            if (autographD.size() > 1&&isAutograph) {
                for (int i = 1; i < autographD.size(); i++) {

                    String texta[] = new String[3];
                    int widtha[] = {5, 20, 25};//格式化
                    int aligna[] = {0,
                            0, 0};

                    texta[0] = "";
                    texta[1] = autographD.get(i) + "";

                    texta[2] = "";
                    woyouService.printColumnsText(texta, widtha, aligna, callback);

                }
            }
            woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);

            woyouService.setAlignment(2, callback);
            woyouService.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n", callback);

            // The final page number is printed only when the header is on and page numbering was
            // set up from a non-empty line list.
            if (show&&cutLine!=null&&!TextUtils.isEmpty(page)){
                woyouService.setAlignment(1, callback);
                woyouService.printText(PrintApplication.context.getString(R.string.di)+ cutLine.getPager() + PrintApplication.context.getString(R.string.page)+page, callback);
            }
            // Four blank lines are fed before the cut.
            woyouService.lineWrap(4, callback);
            woyouService.sendRAWData(feedPaperCutPartial(), callback);

        } catch (Exception e) {
            e.printStackTrace();
            // Feeding and cutting are tried separately so a failure there still lets the callback
            // be told.
            try {
                woyouService.lineWrap(4, callback);
                woyouService.sendRAWData(feedPaperCutPartial(), callback);
            } catch (Exception ignored) {
            }
            try {
                // The callback may be null; this method itself reports only failure, never
                // success.
                if (callback != null) {
                    callback.onRunResult(false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Prints the clinic title, the prescription number bitmap and the patient block. With isCut
     * true it is a continuation page: it is skipped when the header setting is off, and it
     * reprints the column header.
     */
    private static void showHead(IWoyouService woyouService, ICallback callback, PrescriptionMainVO prescriptionMainVO
            ,PatientVO patientVO ,boolean isCut) throws RemoteException {
        // The patient block is built from the prescription's own fields for an unregistered
        // prescription or when no patientVO is given; otherwise the passed patientVO is used as it
        // is.
        PatientVO patient=new PatientVO();

        if (prescriptionMainVO.getIsNoAccounted()){//未挂号取处方
            patient.setAge(prescriptionMainVO.getAge());
            patient.setSex(prescriptionMainVO.getSex());
            patient.setUserName(prescriptionMainVO.getPatientName());
            patient.setPhone(prescriptionMainVO.getPhone());
            patient.setHomeAddress(prescriptionMainVO.getHomeAddress());
        }else{
            if (patientVO != null) {
                patient=patientVO;
            }else {
                patient.setAge(prescriptionMainVO.getAge());
                patient.setSex(prescriptionMainVO.getSex());
                patient.setUserName(prescriptionMainVO.getPatientName());
                patient.setPhone(prescriptionMainVO.getPhone());
                patient.setHomeAddress(prescriptionMainVO.getHomeAddress());

            }
        }
        Boolean show =SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        // The first page header is always printed; only continuation headers honour the header
        // setting.
        if (isCut&&!show){
            return;
        }
        woyouService.setAlignment(1, callback);
        woyouService.setFontSize(24, callback);
        // The header text comes from preferences, falling back to PrintApplication.clinicName, and
        // is trimmed before printing.
        String clinicname=SharedPreferencesUtil.getStringData(PrintConstants.PRINT_RECEIPT_HEADER,PrintApplication.clinicName);
        if (!TextUtils.isEmpty(clinicname)) {
            woyouService.printTextWithFont(clinicname.trim()+"\n", "", 35F, callback);
        }
        // Printer type 0 gets the prescription title, type 3 the injection title, others no title.
        if(ConfigurePrinter.printerType==0) {
            woyouService.printTextWithFont(PrintApplication.context.getString(R.string.printerprescription)+"\n", "", 35F, callback);
        }else if (ConfigurePrinter.printerType==3){
            woyouService.printTextWithFont(PrintApplication.context.getString(R.string.printerinjection)+"\n", "", 35F, callback);
        }
        // The number bitmap is drawn only when an outpatient number is present.
        if (!TextUtils.isEmpty(prescriptionMainVO.getOutpatientNo())) {
                woyouService.printBitmap( createJian(patient,prescriptionMainVO), callback);
        }
        woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);
        String text[] = new String[4];
        int width[] = {5,15,8,18};//格式化
        int align[] = {0,
                0, 0, 0};

        text[0] = PrintApplication.context.getString(R.string.name);
        text[1] = patient.getUserName();
        text[2] = PrintApplication.context.getString(R.string.sex)+patient.getSex();
        try {
            // A stored age is used as is; otherwise it is computed from the birthday, and a
            // ParseException leaves only the age label.
            text[3] = PrintApplication.context.getString(R.string.age)+(TextUtils.isEmpty(patient.getAge())?AgeUtils.getAge(patient.getBirthday()):patient.getAge());
        } catch (ParseException e) {
            text[3] = PrintApplication.context.getString(R.string.age);
        }

        woyouService.setAlignment(0, callback);
        woyouService.printColumnsText(text, width, align, callback);
        woyouService.printText(PrintApplication.context.getString(R.string.registration_edit_address) + StringUtil.notEmptyStr(patient.getHomeAddress()) + "\n", callback);

        // The visit time is appended to the phone row after five spaces; a null date prints the
        // label alone.
        String timeText =prescriptionMainVO.getDiagnoseDate()!=null? "     "+PrintApplication.context.getString(R.string.time)+prescriptionMainVO.getDiagnoseDate()+"\n" : "     "+ PrintApplication.context.getString(R.string.time) + "\n";
        woyouService.printText(PrintApplication.context.getString(R.string.phone) + StringUtil.notEmptyStr(patient.getPhone(), "           ")+timeText, callback);

        woyouService.sendRAWData(BytesUtil.initLine1(0x244, 1), callback);
        // Continuation pages get a spacer line and the same column header that defaultFormat
        // prints on page 1.
        if (isCut){
            woyouService.printTextWithFont("\n", "", 35F, callback);
            if (!prescriptionMainVO.getPrescriptionFlag().equals("2")){
                Line first=new Line(22, PrintApplication.context.getString(R.string.print_name));//标题头
                List<CellLine> fir=first.getAllLine();
                Line second=new Line(11,PrintApplication.context.getString(R.string.print_spec));
                List<CellLine> sec=second.getAllLine();
                Line three=new Line(7,PrintApplication.context.getString(R.string.print_count));
                List<CellLine> thr=three.getAllLine();

                woyouService.printText("  　"+fir.get(0)+"　"+sec.get(0)+" "+thr.get(0)+"\n", callback);
            }
        }
    }

    /**
     * Prints the end-of-content and pay-first notices, centred; the raw line before them is built
     * with 0 where the other call sites pass 1.
     */
    private static void printbottom(IWoyouService woyouService, ICallback callback) throws RemoteException {
        woyouService.sendRAWData(BytesUtil.initLine1(0x244, 0), callback);
        woyouService.setAlignment(1, callback);
        woyouService.printText(PrintApplication.context.getString(R.string.blank_below) + "\n", callback);
        woyouService.printText(PrintApplication.context.getString(R.string.please_medicine_after_payment) + "\n", callback);
    }

    /**
     * 生成处方类型框与处方编号图片
     */
    private static Bitmap createJian(PatientVO patient, PrescriptionMainVO prescriptionMainVO) {
        // 575 by 100 pixel canvas: the type box spans x 440 to 570 and y 10 to 95, split at y 53
        // into a type row and a validity row.
        Bitmap bitmap = Bitmap.createBitmap(575, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1);
        p.setColor(Color.BLACK);
        p.setTextSize(30);
        canvas.drawRect(440, 10, 570, 95, p);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        String type;
        try {
            // Any exception from the child check falls back to the ordinary type.
            if (AgeUtils.isChild(patient.getBirthday(), patient.getAge())) {
                type=PrintApplication.context.getString(R.string.prescriptionpediatrics);
            }else{
                type=PrintApplication.context.getString(R.string.prescriptionordinary);
            }
        } catch (Exception e) {
            e.printStackTrace();
            type=PrintApplication.context.getString(R.string.prescriptionordinary);
        }
        canvas.drawText(type, 465, 40, paint);
        canvas.drawLine(440, 53, 570, 53, p);
        canvas.drawText(PrintApplication.context.getString(R.string.good_for_the_date_of_issue_only), 465, 85, paint);
        paint.setTextSize(25);
        // The prescription number is drawn at the left edge, starting at x = -2, in a larger 25
        // size.
        canvas.drawText(PrintApplication.context.getString(R.string.prescriptionnumber)+prescriptionMainVO.getOutpatientNo(), -2, 85, paint);
        return bitmap;

    }

    /**
     * 切纸指令
     */
    private static byte[] feedPaperCutPartial() {
        // A new array is returned on each call.
        return new byte[]{GS, 86, 66, 0};
    }

    /**
     * Only forwards to defaultFormat; it chooses no other layout.
     */
    public static void getCustomFormat(IWoyouService woyouService, ICallback callback, PrescriptionMainVO prescriptionMainVO
            ,PatientVO patientVO, List<PrescribeItemDefault> list) {

        defaultFormat(woyouService,callback,prescriptionMainVO,patientVO,list);

    }
}
