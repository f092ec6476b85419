/*
 * Prints one prescription or injection slip on a PrinterInstance. The public printmain stores its
 * arguments in static fields, and getCustomFormat passes straight to the private printmain. That
 * method prints, in order, the header, the complaint, exam and diagnosis blocks, the medicine
 * rows, page padding and the closing blank-below notice, then the price, signature and time block,
 * and last the paper cut. Printermecinecut80 splits the medicine rows into pages, and printLine
 * cuts the paper and reprints the header at each page break. Each print must finish before the
 * next printmain call resets the shared static fields.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;

import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.Printermecinecut80;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrintPrescriptionUtils {
    /**
     * Printer used by every helper. The public printmain sets it before any output is sent.
     */
    private static PrinterInstance mPrinter;
    /**
     * Prescription being printed. It supplies the header, the clinical text, the price and the
     * prescription flag that hides the column heading.
     */
    private static PrescriptionMainVO mPrescriptionMainVO;
    /**
     * Medicine and instrument rows. Printermecinecut80 uses them to build allLine.
     */
    private static List<PrescribeItemDefault> medicineandinstrumentlist;
    /**
     * Separator that printbottom prints above the closing notice. The public printmain sets it to
     * 47 dashes and a newline.
     */
    private static String str_dotted_line;
    private static SQLiteDatabase db;
    /**
     * Patient record, which may be null. addHead uses it only when the prescription is not marked
     * as not accounted.
     */
    private static PatientVO mPatientVO;
    /**
     * Medicine rows after page splitting, in print order. The last entry's getPager() is the total
     * page count. It is set partway through the private printmain, so printLine and
     * printTablemain2 must run after that point and need it to be non-empty.
     */
    private static ArrayList<Printermecinecut80.CutLine> allLine;

    /**
     * Public entry point. It saves the printer, rows, prescription and patient in the static
     * fields, then starts printing. The call callback fires only if the final printText returns a
     * negative result.
     */
    public static void printmain(PrinterInstance mPrinter, List<PrescribeItemDefault> mmedicineandinstrumentlist, PrescriptionMainVO mmPrescriptionMainVO, PatientVO patientVO, StateCall call) {
        str_dotted_line = "-----------------------------------------------\n";
        PrintPrescriptionUtils.mPrinter = mPrinter;
        medicineandinstrumentlist = mmedicineandinstrumentlist;
        mPrescriptionMainVO = mmPrescriptionMainVO;
        mPatientVO = patientVO;
        getCustomFormat(mmPrescriptionMainVO.getId(), call);
    }

    /**
     * Prints the last-page block: the price line (optional), the physician and check/dispense
     * signature row, the print time and the page footer. It reads allLine, so it needs a populated
     * allLine even though it is public.
     */
    public static void printTablemain2(PrinterInstance mPrinter, boolean lastpedge) {
        mPrinter.init();//初始化设置打印
        mPrinter.setCharacterMultiple(0, 0);

        // The price line is printed only for printer type 0 with SHOWPRICE on. If the status is
        // neither charged nor not-accounted, both builders stay empty and only a newline is
        // printed.
        if (ConfigurePrinter.printerType == 0 && SharedPreferencesUtil.getBoolData(
                PrintConstants.SHOWPRICE, false)) {
            StringBuilder ysfStringBuilder = new StringBuilder();
            StringBuilder qfStringBuilder = new StringBuilder();
            // Charged status shows the receivable total. The arrears builder gets three spaces so
            // the two 24-column cells still fill one row.
            if (mPrescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_CHARGED)) {
                ysfStringBuilder.append(PrintApplication.context.getString(R.string.outpatient_receivable));
                ysfStringBuilder.append(mPrescriptionMainVO.getTotalCast());
                ysfStringBuilder.append(PrintApplication.context.getString(R.string.moneyunit));
                qfStringBuilder.append("   ");//为了排版欠费与应收费在一行
            } else if (mPrescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED)) {
                String sfje = mPrescriptionMainVO.getPaidCost();
                ysfStringBuilder.append(PrintApplication.context.getString(R.string.outpatient_paidcost));
                ysfStringBuilder.append(sfje);
                ysfStringBuilder.append(PrintApplication.context.getString(R.string.moneyunit));
                ysfStringBuilder.append("(");
                ysfStringBuilder.append(PayType.getTextByPaytype(mPrescriptionMainVO.getPayType()));
                ysfStringBuilder.append(")");
                String strqf = mPrescriptionMainVO.getDebtCost();
                if (!MoneyUtil.isZero(strqf)) {
                    qfStringBuilder.append(PrintApplication.context.getString(R.string.arrears));
                    qfStringBuilder.append(strqf);
                    qfStringBuilder.append(PrintApplication.context.getString(R.string.moneyunit));
                }
            }
            // Each text is split into 24-column cells. All cells of both lists are joined with no
            // separator and end with one newline, so a short price and a short arrears text sit
            // side by side in 48 columns.
            ArrayList<CellLine> priceRowList = new Line(24, ysfStringBuilder.toString()).getAllLine();
            ArrayList<CellLine> qfRowList = new Line(24, qfStringBuilder.toString()).getAllLine();
            StringBuilder sb = new StringBuilder();
            for (CellLine cellLine : priceRowList) {
                sb.append(cellLine.toString());
            }

            for (CellLine cellLine : qfRowList) {
                sb.append(cellLine.toString());
            }
            mPrinter.printText(sb.toString() + "\n");
        }
        ArrayList<CellLine> doctorLine;
        // The doctor's real name follows the physician label only when the signature option
        // matching the printer type is on: INJECTIONAUTOGRAPH for type 3, AUTOGRAPH for type 0. In
        // every other case only the label prints, leaving space to sign by hand.
        if (ConfigurePrinter.printerType == 3 && SharedPreferencesUtil.getBoolData(
                PrintConstants.INJECTIONAUTOGRAPH, false)) {
            String doctorName = PrintApplication.context.getString(R.string.physician) + mPrescriptionMainVO.getRealName();
            doctorLine = new Line(24, doctorName).getAllLine();
        } else if (ConfigurePrinter.printerType == 0 &&
                SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false)) {
            String doctorName = PrintApplication.context.getString(R.string.physician) + mPrescriptionMainVO.getRealName();
            doctorLine = new Line(24, doctorName).getAllLine();
        } else {
            doctorLine = new Line(24, PrintApplication.context.getString(R.string.physician)).getAllLine();
        }
        ArrayList<CellLine> dispenserLine = new Line(24, PrintApplication.context.getString(R.string.check_dispense)).getAllLine();
        // Only the first 24-column cell of the doctor and dispenser lines is printed, so the two
        // fill one row.
        mPrinter.printText(doctorLine.get(0).toString() + dispenserLine.get(0).toString() + "\n");
        // The last cut line's pager is both the current page and the page total, because this
        // block ends the final page.
        Printermecinecut80.CutLine cutLine = allLine.get(allLine.size() - 1);
        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setPrinter(13, 2);
        mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printtime) +
                AgeUtils.getData_Time() + "\n");
        // The page footer prints only with SHOWHEAD on, which defaults to true. On the last page
        // it reads "page N of N", e.g. page 3 of 3.
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true)) {
            mPrinter.setPrinter(13, 1);
            String strPage = PrintApplication.context.getString(R.string.common) + cutLine
                    .getPager() + PrintApplication.context.getString(R.string.page);

            mPrinter.printText(PrintApplication.context
                    .getString(R.string.di) + cutLine.getPager() + PrintApplication.context.getString(R.string.page) + strPage);
        }

    }

    /**
     * Prints every medicine row from allLine. A row flagged isCutpage ends a page: the row prints,
     * then the print time and page footer, then blank lines, then a cut, and addHead(true) starts
     * the next page.
     */
    private static void printLine() {
        // The total page count comes from the last row and is fixed once, before the loop starts.
        Printermecinecut80.CutLine cutLine = allLine.get(allLine.size() - 1);
        String strPage = PrintApplication.context.getString(R.string.common) + cutLine
                .getPager() + PrintApplication.context.getString(R.string.page);
        for (Printermecinecut80.CutLine cutLine1 : allLine) {
            if (cutLine1.isCutpage()) {
                mPrinter.printText(cutLine1.getPrinterContent() + "\n");
                mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
                mPrinter.setPrinter(13, 2);
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printtime) +
                        AgeUtils.getData_Time() + "\n");
                mPrinter.setPrinter(13, 1);
                // A cut row already carries the next page's number, so the closing footer
                // subtracts one. For example, a cut row with pager 2 prints "page 1 of N".
                int currentPagerNo = cutLine1.getPager() - 1;
                mPrinter.printText(PrintApplication.context
                        .getString(R.string.di) + currentPagerNo + PrintApplication.context.getString(R.string.page) + strPage + "\n" +
                        "\n" +
                        "\n" +
                        "\n");
                mPrinter.cutPaper();
                addHead(true);
            } else {
                mPrinter.printText(cutLine1.getPrinterContent() + "\n");
            }
        }
    }

    /**
     * Drives the whole slip. The header comes first. Each clinical block counts the printed lines
     * it used, and those counts tell Printermecinecut80 how much of page one is already filled
     * before the medicine rows are split.
     */
    private static void printmain(StateCall call) {
        mPrinter.init();//初始化设置打印
        addHead(false);
        // Internal separators in the complaint and diagnosis are replaced by
        // PrintConstants.splitTo before wrapping.
        String strComplain = mPrescriptionMainVO.getComplaint().replace(PrintConstants.splitnei, PrintConstants.splitTo);

        String strDiagnose = mPrescriptionMainVO.getDiagnose().replace(PrintConstants.splitnei, PrintConstants.splitTo);

        int complainNum = 0;
        // The complaint is wrapped at 38 columns. An empty result still prints the label and
        // counts as one line. Continuation lines are indented nine spaces to sit under the text
        // after the label.
        ArrayList<CellLine> complainLine = new Line(38, strComplain).getAllLine4Wrap();
        if (complainLine.size() == 0) {
            mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) + "\n");
            complainNum = 1;
        } else {
            complainNum = complainLine.size();
            for (int i = 0; i < complainLine.size(); i++) {
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) + complainLine.get(i).toString() + "\n");
                } else {
                    mPrinter.printText("         " + complainLine.get(i).toString() + "\n");
                }
            }
        }

        int examOtherNum = 0;
        String strSystolicPressure = mPrescriptionMainVO.getSystolicPressure();
        String strDiastolicPressure = mPrescriptionMainVO.getDiastolicPressure();
        String strPulse = mPrescriptionMainVO.getPulse();
        String strTemperature = mPrescriptionMainVO.getTemperature();
        String strExamOther = mPrescriptionMainVO.getExamOther();
        String strWeight = mPrescriptionMainVO.getWeight();
        String bloodGlucose = mPrescriptionMainVO.getBloodGlucose();

        StringBuffer sbExam = new StringBuffer();
        // Blood pressure is added only when both values are present, as systolic/diastolic, e.g.
        // "120/80". Each other vital is added only when its own value is non-empty.
        if (!TextUtils.isEmpty(strSystolicPressure) && !TextUtils.isEmpty(strDiastolicPressure)) {
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printpressure));
            sbExam.append(strSystolicPressure);
            sbExam.append("/");
            sbExam.append(strDiastolicPressure);
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printpressureunit));
        }
        if (!TextUtils.isEmpty(strPulse)) {
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printpulse));
            sbExam.append(strPulse);
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printpulseunit));
        }
        if (!TextUtils.isEmpty(strTemperature)) {
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printtemperature));
            sbExam.append(strTemperature);
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printtemperatureunit));
        }
        if (!TextUtils.isEmpty(strWeight)) {
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printweight));
            sbExam.append(strWeight);
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printweightunit));
        }
        if (!TextUtils.isEmpty(bloodGlucose)) {
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printbloodGlucose));
            sbExam.append(bloodGlucose);
            sbExam.append(PrintApplication.context.getResources().getString(R.string.printbloodGlucoseunit));
        }
        ArrayList<CellLine> examLine = new Line(38, sbExam.toString()).getAllLine();
        int examNum = 0;
        // With no vitals, the exam label gets no newline when extra exam text exists, so that text
        // continues on the label's row.
        if (examLine.size() == 0) {
            if (!TextUtils.isEmpty(strExamOther)) {
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam));
            } else {
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam) + "\n");
            }
            examNum = 1;
        } else {
            examNum = examLine.size();
            for (int i = 0; i < examLine.size(); i++) {
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam) + examLine.get(i).toString().trim() + "\n");
                } else {
                    mPrinter.printText("         " + examLine.get(i).toString().trim() + "\n");

                }
            }
        }
        // Newlines are stripped from the extra exam text so it wraps only at the 38-column limit.
        if (!TextUtils.isEmpty(strExamOther)) {
            ArrayList<CellLine> examOtherLine =
                    new Line(38, PrintApplication.context.getResources().getString(R.string.printexamOther) + mPrescriptionMainVO.getExamOther()
                            .replace("\n", "")).getAllLine();
            if (examOtherLine.size() == 0) {
                mPrinter.printText("\n");
                examOtherNum = 1;
            } else {
                examOtherNum = examOtherLine.size();
                for (int i = 0; i < examOtherLine.size(); i++) {
                    if (i == 0) {
                        // When vitals were printed, the first row of the extra exam text is
                        // indented under them. Otherwise it follows the bare exam label left
                        // earlier without a newline.
                        if (!TextUtils.isEmpty(sbExam.toString())) {
                            mPrinter.printText("         " + examOtherLine.get(i).toString() + "\n");
                        } else {
                            mPrinter.printText(examOtherLine.get(i).toString() + "\n");
                        }
                    } else {
                        mPrinter.printText("         " + examOtherLine.get(i).toString() + "\n");
                    }
                }
            }
        }


        int diagnoseNum = 0;
        // The diagnosis is wrapped and counted the same way as the complaint.
        ArrayList<CellLine> diagnoseLine = new Line(38, strDiagnose).getAllLine4Wrap();
        if (diagnoseLine.size() == 0) {
            mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) + "\n");
            diagnoseNum = 1;
        } else {
            diagnoseNum = diagnoseLine.size();
            for (int i = 0; i < diagnoseLine.size(); i++) {
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) + diagnoseLine.get(i).toString() + "\n");
                } else {
                    mPrinter.printText("         " + diagnoseLine.get(i).toString() + "\n");
                }
            }
        }
        // The four line counts are the rows already used on page one. For example, 2 complaint, 1
        // exam, 0 extra and 1 diagnosis pass 4.
        allLine = Printermecinecut80.getAllLine(medicineandinstrumentlist,
                complainNum + diagnoseNum + examNum + examOtherNum,
                mPrescriptionMainVO.getPrescriptionFlag());
        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setCharacterMultiple(0, 1);
        mPrinter.printText("RP:\n");
        mPrinter.setCharacterMultiple(0, 0);
        // The column heading (name 22, spec 11, count 7 columns) is skipped when the prescription
        // flag is "2". Only the first cell of each heading is printed.
        if (!mPrescriptionMainVO.getPrescriptionFlag().equals("2")) {
            ArrayList<CellLine> firstLine = new Line(22, PrintApplication.context.getString(R.string.print_name)).getAllLine();
            ArrayList<CellLine> secondLine = new Line(11, PrintApplication.context.getString(R.string.print_spec)).getAllLine();
            ArrayList<CellLine> threeLine = new Line(7, PrintApplication.context.getString(R.string.print_count)).getAllLine();
            String name = String.valueOf(firstLine.get(0));
            String spec = String.valueOf(secondLine.get(0));
            String count = String.valueOf(threeLine.get(0));
            mPrinter.printText("  \u3000" + name + " " + spec + " " + count + "\n");
        }
        // If printLine throws, the remaining rows are not printed, but the footer and cut still
        // run.
        try {
            printLine();
        } catch (Exception e) {
        }
        // Lines kept free for the price block: 4 with SHOWPRICE on, otherwise 1.
        int priceNum = 1;
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
            priceNum = 4;
        } else {
            priceNum = 1;
        }
        Printermecinecut80.CutLine cutLine = allLine.get(allLine.size() - 1);
        // With SHOWHEAD on, the last page is padded to 26 lines. The closing notice takes 3 lines
        // and prints only if it still fits. Page one also counts the complaint and diagnosis
        // lines. For example, position 10, complaint 2, diagnosis 1 and price 4 give 20, so the
        // notice prints, followed by 6 blank lines. If the computed padding is negative, the loop
        // does nothing.
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true)) {
            if (cutLine.getPager() == 1) {
                if ((cutLine.getPosition() + complainNum + diagnoseNum + priceNum + 3) <= 26) {
                    printbottom();
                    int blankLines = 26 - cutLine.getPosition() - complainNum - diagnoseNum - 3 - priceNum;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    int blankLines = 26 - cutLine.getPosition() - complainNum - diagnoseNum - priceNum;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            } else {
                if ((cutLine.getPosition() + priceNum + 3) <= 26) {
                    printbottom();
                    int blankLines = 26 - cutLine.getPosition() - priceNum - 3;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    int blankLines = 26 - cutLine.getPosition() - priceNum;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            }
        } else {
            // With SHOWHEAD off there is no padding, and the closing notice always prints.
            printbottom();
        }
        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setPrinter(13, 0);
        printTablemain2(mPrinter, true);
        mPrinter.setPrinter(13, 1);
        // The result of this final feed is the only printer result that is checked.
        int result = mPrinter.printText("\n\n\n\n");
        // The cut is skipped when Build.MANUFACTURER is null or when the device manufacturer or
        // model matches one of the listed values.
        if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("SUNMI") && !Build.MODEL.equals("t1host") && !Build.MODEL.equals("T2")) {
            mPrinter.cutPaper();
        }
        if (call != null && result < 0) {
            call.backCall();
        }
    }

    /**
     * Prints the page header: the receipt title, the slip kind, a category/number bitmap, and the
     * patient name, sex, age, address, phone and diagnose date. When iscut is true (a continuation
     * page), it prints only with SHOWHEAD on and ends with the column heading.
     */
    private static void addHead(boolean iscut) {
        String name = "";
        String sex = "";
        String age = "";
        String phone = "";
        String address = "";
        //续页只在开启抬头时打印
        Boolean showHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (iscut && !showHead) {
            return;
        }

        mPrinter.setPrinter(13, 1);
        mPrinter.setCharacterMultiple(1, 1);
        // The receipt title comes from preferences, falling back to PrintApplication.clinicName.
        // An empty title prints nothing.
        String recipeHead = SharedPreferencesUtil.getStringData(PrintConstants.PRINT_RECEIPT_HEADER, PrintApplication.clinicName);
        if (!TextUtils.isEmpty(recipeHead)) {
            mPrinter.printText(recipeHead.trim() + "\n");
        }
        // The slip kind depends on the printer type: prescription for 0, injection for 3. Any
        // other type prints no kind line.
        if (ConfigurePrinter.printerType == 0) {
            mPrinter.printText(PrintApplication.context.getString(R.string.printerprescription) + "\n");
        } else if (ConfigurePrinter.printerType == 3) {
            mPrinter.printText(PrintApplication.context.getString(R.string.printerinjection) + "\n");
        }
        mPrinter.setCharacterMultiple(0, 0);

        mPrinter.setPrinter(13, 2);
        boolean isChild = false;
        try {
            // Patient data comes from the prescription when it is marked not accounted or when
            // mPatientVO is null; age is then the stored age text. Otherwise it comes from
            // mPatientVO, with age derived from the birthday. Any exception leaves the remaining
            // fields as empty strings.
            if (mPrescriptionMainVO.getIsNoAccounted()) {
                name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                sex = mPrescriptionMainVO.getSex();
                // A missing phone becomes eleven spaces, so the date that follows on the same row
                // keeps its column.
                phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                if (!StringUtil.isEmpty(mPrescriptionMainVO.getAge())) {
                    String ageText = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                    isChild = AgeUtils.isChild("", mPrescriptionMainVO.getAge());
                    age = ageText;
                }
            } else {
                if (mPatientVO != null) {
                    name = StringUtil.notEmptyStr(mPatientVO.getUserName());
                    sex = mPatientVO.getSex();
                    phone = StringUtil.notEmptyStr(mPatientVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPatientVO.getHomeAddress());
                    String ageText = AgeUtils.getAge(mPatientVO.getBirthday());
                    isChild = AgeUtils.isChild(mPatientVO.getBirthday(), "");
                    age = ageText;
                } else {
                    name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                    sex = mPrescriptionMainVO.getSex();
                    phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                    if (!StringUtil.isEmpty(mPrescriptionMainVO.getAge())) {
                        String ageText = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                        isChild = AgeUtils.isChild("", mPrescriptionMainVO.getAge());
                        age = ageText;
                    }
                }
            }
        } catch (Exception e) {
        }

        // isChild chooses the pediatric or ordinary label drawn in the bitmap's box.
        Bitmap bitmap = createJian(mPrescriptionMainVO, isChild);
        mPrinter.printImage(bitmap);

        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setPrinter(13, 0);
        mPrinter.printText(PrintApplication.context
                .getString(R.string.name) + name + " " + PrintApplication.context.getString(R.string.sex) + sex + " " + PrintApplication.context
                .getString(R.string.age) + age + "\n");
        mPrinter.printText(PrintApplication.context.getString(R.string.registration_edit_address) + address + "\n");
        String timeText;
        if (mPrescriptionMainVO.getDiagnoseDate() != null) {
            timeText = "    " + PrintApplication.context.getString(R.string.time) + mPrescriptionMainVO.getDiagnoseDate() + "\n";
        } else {
            timeText = "    " + PrintApplication.context.getString(R.string.time) + "\n";
        }
        mPrinter.printText(PrintApplication.context
                .getString(R.string.phone) + phone + timeText);
        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));

        // On continuation pages, a blank double-height row and the column heading follow the
        // header. Here the name and spec are separated by an ideographic space, not the plain
        // space used on page one.
        if (iscut) {
            mPrinter.setCharacterMultiple(0, 1);
            mPrinter.printText(" " + "\n");
            mPrinter.setCharacterMultiple(0, 0);
            mPrinter.setCharacterMultiple(0, 0);
            if (!mPrescriptionMainVO.getPrescriptionFlag().equals("2")) {
                ArrayList<CellLine> firstLine = new Line(22, PrintApplication.context.getString(R.string.print_name)).getAllLine();
                ArrayList<CellLine> secondLine = new Line(11, PrintApplication.context.getString(R.string.print_spec)).getAllLine();
                ArrayList<CellLine> threeLine = new Line(7, PrintApplication.context.getString(R.string.print_count)).getAllLine();
                String name1 = String.valueOf(firstLine.get(0));
                String spec = String.valueOf(secondLine.get(0));
                String count = String.valueOf(threeLine.get(0));
                mPrinter.printText("  \u3000" + name1 + "\u3000" + spec + " " + count + "\n");
            }
        }
    }

    /**
     * Closing notice in three printed lines: the dotted line, the blank-below text and the
     * pay-before-dispensing text. The padding in printmain relies on this count of three.
     */
    private static void printbottom() {
        mPrinter.printText(str_dotted_line);
        mPrinter.setPrinter(13, 1);
        mPrinter.printText(PrintApplication.context.getString(R.string.blank_below) + "\n");

        mPrinter.printText(PrintApplication.context.getString(R.string.please_medicine_after_payment) + "\n");
    }

    /**
     * Draws a 575x100 white bitmap. A 130x85 box on the right is split at y=53: the category label
     * sits above the split and the valid-on-issue-day note below. The outpatient number is drawn
     * at the left on baseline 85.
     */
    private static Bitmap createJian(PrescriptionMainVO prescriptionMainVO, boolean isChild) {
        int width = 575;
        int height = 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的bitmap对象
        Canvas cv = new Canvas(bitmap);// 创建一个画图的对象，
        cv.drawColor(Color.WHITE);//设置canvas的颜色


        // The stroked paint is used only for the box and its divider. Its text size has no effect
        // on what is drawn.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);

        cv.drawRect(438, 10, 568, 95, paint);


        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(Color.BLACK);
        paint2.setTextSize(20);
        String pretext;
        if (isChild) {
            pretext = PrintApplication.context.getString(R.string.prescriptionpediatrics);
        } else {
            pretext = PrintApplication.context.getString(R.string.prescriptionordinary);
        }
        drawText(cv, 465, 40, pretext, paint2);//内容

        drawLine(cv, 438, 53, 568, 53, paint);

        drawText(cv, 465, 85, PrintApplication.context.getString(R.string.good_for_the_date_of_issue_only), paint2);//说明

        // The number text uses size 25, larger than the box texts. x=-2 places it just past the
        // left edge.
        paint2.setTextSize(25);
        drawText(cv, (-2), 85, PrintApplication.context
                .getString(R.string.prescriptionnumber) + prescriptionMainVO.getOutpatientNo(), paint2);//门诊号

        return bitmap;
    }

    /**
     * Thin wrapper that passes the coordinates to Canvas.drawLine in the same order.
     */
    private static void drawLine(Canvas canvas, int startX, int startY, int endX, int endY, Paint paint) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Thin wrapper that reorders its arguments for Canvas.drawText, where x and y follow the text.
     */
    private static void drawText(Canvas canvas, int startX, int startY, String text, Paint paint) {
        canvas.drawText(text, startX, startY, paint);
    }

    /**
     * The id is not used. The call only starts the print, and call receives the printer-failure
     * callback.
     */
    public static void getCustomFormat(String id, StateCall call) {
        printmain(call);
    }
}
