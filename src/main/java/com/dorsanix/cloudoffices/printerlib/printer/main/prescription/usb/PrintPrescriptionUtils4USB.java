/*
 * Prints a clinic prescription or injection slip as text to a PrinterInstance, paginating the
 * medicine lines and padding the last page to a fixed height. printmain stores the printer,
 * prescription, detail items and patient in static fields, derives the patient header values in
 * initData, draws the badge bitmap, then runs startPrint through getCustomFormat when the system
 * template flag is set. startPrint prints the header with addHead and then the complaint, vitals,
 * other exam and diagnosis blocks. It passes their line count to Printermecinecut108.getAllLine
 * for pagination, prints the details with printLine, pads the last page and ends with
 * printTablemain2. Every method reads the shared static fields, so printmain must run first, and
 * two overlapping prints would overwrite each other's state.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;

import com.android.print.sdk.PrinterInstance;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.Printermecinecut108;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrintPrescriptionUtils4USB {

    private static SQLiteDatabase db;
    /**
     * Patient header values filled by initData and printed by addHead on every page; they keep the
     * previous print's values until initData overwrites them.
     */
    private static String name = "";
    private static String age;
    private static String phone = ""; // 客人的手机号码
    private static String sex = "";
    private static String homeAddress = ""; // 家庭地址
    private static PrinterInstance mPrinter;
    /**
     * Only flag getCustomFormat checks; when false the call returns without printing anything.
     */
    private static boolean isSystemTemplate = true;
    private static List<PrescribeItemDefault> medicineandinstrumentlist;
    private static PrescriptionMainVO mPrescriptionMainVO;
    private static PatientVO mPatientVO;
    /**
     * Set by initData and read by createJian to choose the pediatric or ordinary label in the
     * badge, so initData must run before createJian.
     */
    private static boolean isChild;

    public static void printmain(boolean issystem, PrinterInstance printer,
                                 List<PrescribeItemDefault> instrumentlist, PrescriptionMainVO prescriptionMainVO, PatientVO patientVO, StateCall statecall) {
        // Rebuilt on each call before any static state is replaced.
        bit_white_line = createWhiteBitmap();
        isSystemTemplate = issystem;
        mPrinter = printer;
        medicineandinstrumentlist = instrumentlist; // 处方明细
        mPrescriptionMainVO = prescriptionMainVO; // 处方单主体
        mPatientVO = patientVO;
        // Must precede createJian, because the badge reads isChild and the outpatient number.
        initData();
        bit_jian = createJian();
        // Printing happens synchronously from here; statecall is only invoked when the final
        // printText returns a negative result.
        getCustomFormat(prescriptionMainVO.getId(), statecall);// 打印菜单数据
    }

    /**
     * Called once right after mPrinter.init() so the margin and the raw command bytes apply to
     * everything printed afterwards.
     */
    private static void setWidth() {
        mPrinter.setLeftMargin(40, 0);
        mPrinter.sendByteData(new byte[]{0x1D, 0x57, 20, 0x03});
    }

    /**
     * Badge image drawn per print by createJian, printed by every addHead call, and set to null at
     * the end of startPrint.
     */
    private static Bitmap bit_jian;
    private static Bitmap bit_white_line;

    // 初始化数据
    private static void initData() {
        // Any exception thrown while reading these fields leaves name, sex, phone and address as
        // they were and only resets age and isChild.
        try {
            // Unaccounted prescriptions use the prescription's own patient fields even when a
            // PatientVO was passed in.
            if (mPrescriptionMainVO.getIsNoAccounted()) {
                name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                sex = mPrescriptionMainVO.getSex();
                phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                homeAddress = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                // An empty age on the prescription gives an empty age string and the non-pediatric
                // badge.
                if (StringUtil.isEmpty(mPrescriptionMainVO.getAge())) {
                    age = "";
                    isChild = false;
                } else {
                    age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                    isChild = AgeUtils.isChild("", mPrescriptionMainVO.getAge());
                }
            } else {
                // A patient record takes priority over the prescription fields; age and the child
                // flag are computed from its birthday instead of a stored age.
                if (mPatientVO != null) {
                    name = StringUtil.notEmptyStr(mPatientVO.getUserName());
                    sex = mPatientVO.getSex();
                    phone = StringUtil.notEmptyStr(mPatientVO.getPhone(), "           ");
                    homeAddress = StringUtil.notEmptyStr(mPatientVO.getHomeAddress());
                    age = AgeUtils.getAge(mPatientVO.getBirthday());
                    isChild = AgeUtils.isChild(mPatientVO.getBirthday(), "");
                } else {
                    name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                    sex = mPrescriptionMainVO.getSex();
                    phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                    homeAddress = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                    if (StringUtil.isEmpty(mPrescriptionMainVO.getAge())) {
                        age = "";
                        isChild = false;
                    } else {
                        age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                        isChild = AgeUtils.isChild("", mPrescriptionMainVO.getAge());
                    }
                }
            }
        } catch (Exception w) {
            // Fallback age text from resources; the badge then shows the ordinary label.
            age = PrintApplication.context.getString(R.string.unnamed1);
            isChild = false;
        }
    }

    /**
     * 打印支付金额、医师签名及页脚
     */

    public static void printTablemain2(PrinterInstance printer, boolean isbasic) {
        // Prints the amount row, the physician and checker row, a divider, the print time and the
        // page label; it reads mPrescriptionMainVO and allLine, so it needs a prior printmain
        // whose detail list is not empty.
        printer.setCharacterMultiple(0, 0);//取消清除放大倍数
        // The amount row appears only for printer type 0 with SHOWPRICE on; for any other
        // diagnosis status both builders stay empty and only the padded cells are printed.
        if (ConfigurePrinter.printerType == 0) {//支付信息放在页尾
            if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
                StringBuilder paidCostStr = new StringBuilder();
                StringBuilder debtCostStr = new StringBuilder();
                // Charged prescriptions show the total receivable; the three spaces in the second
                // cell take the place of an arrears text.
                if (mPrescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_CHARGED)) {//已收费才打印
                    paidCostStr.append(PrintApplication.context.getString(R.string.outpatient_receivable));
                    paidCostStr.append(mPrescriptionMainVO.getTotalCast());
                    paidCostStr.append(PrintApplication.context.getString(R.string.moneyunit));
                    debtCostStr.append("   ");
                } else if (mPrescriptionMainVO.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED)) {//挂账打印已付金额和欠费金额
                    String paidCost = mPrescriptionMainVO.getPaidCost();
                    String debtCost = mPrescriptionMainVO.getDebtCost();
                    paidCostStr.append(PrintApplication.context.getString(R.string.outpatient_paidcost));
                    paidCostStr.append(paidCost);
                    paidCostStr.append(PrintApplication.context.getString(R.string.moneyunit));
                    paidCostStr.append("(");
                    paidCostStr.append(PayType.getTextByPaytype(mPrescriptionMainVO.getPayType()));
                    paidCostStr.append(")");
                    if (!MoneyUtil.isZero(debtCost)) {
                        debtCostStr.append(PrintApplication.context.getString(R.string.arrears));
                        debtCostStr.append(debtCost);
                        debtCostStr.append(PrintApplication.context.getString(R.string.moneyunit));
                    }
                }
                // Two 29-column cells printed side by side form a single row, with paid on the
                // left and arrears on the right.
                ArrayList<CellLine> paidCostLine = new Line(29, paidCostStr.toString()).getAllLine();//已付金额行
                ArrayList<CellLine> debtCostLine = new Line(29, debtCostStr.toString()).getAllLine();//欠费金额行
                StringBuilder debtCostBu = new StringBuilder();
                for (CellLine cellline : paidCostLine) {
                    debtCostBu.append(cellline.toString());
                }
                for (CellLine cellline : debtCostLine) {
                    debtCostBu.append(cellline.toString());
                }
                printer.printText(debtCostBu.toString() + "\n");
            }
        }
        String realName = mPrescriptionMainVO.getRealName();
        String[] autographarr;
        // Names longer than 10 are cut into 10-character pieces by inserting a marker after every
        // 10 characters and splitting on it; a 23-character name gives pieces of 10, 10 and 3, and
        // a 20-character name gives 2 pieces because split drops the trailing empty string.
        int length = StringUtil.length(realName);
        if (length <= 10) {
            autographarr = new String[1];
            autographarr[0] = realName;
        } else {
            String result = realName.replaceAll("(.{10})", "$1<_分割符_>");
            autographarr = result.split("<_分割符_>");
        }

        // The name follows the physician label only for printer type 3 with INJECTIONAUTOGRAPH or
        // type 0 with AUTOGRAPH; otherwise the label is printed blank.
        boolean printautograph = false;
        Line line;
        if (ConfigurePrinter.printerType == 3 && SharedPreferencesUtil.getBoolData(PrintConstants.INJECTIONAUTOGRAPH, false)) {
            line = new Line(29, PrintApplication.context.getString(R.string.physician) + autographarr[0]);
            printautograph = true;
        } else if (ConfigurePrinter.printerType == 0 && SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false)) {
            line = new Line(29, PrintApplication.context.getString(R.string.physician) + autographarr[0]);
            printautograph = true;
        } else {
            line = new Line(29, PrintApplication.context.getString(R.string.physician));
        }
        ArrayList<CellLine> doctorName = line.getAllLine();
        ArrayList<CellLine> inspector = new Line(29, PrintApplication.context.getString(R.string.check_dispense)).getAllLine();
        StringBuilder str = new StringBuilder();
        // Only the first wrapped cell of each label is used, so the physician cell and the
        // check/dispense cell share one row.
        str.append(doctorName.get(0).toString()).append(inspector.get(0).toString());
        printer.printText(str.toString() + "\n");
        // Remaining name pieces print on their own lines, indented by five spaces, under the
        // physician cell.
        if (autographarr.length > 1 && printautograph) {
            for (int i = 1; i < autographarr.length; i++) {
                printer.printText("     " + autographarr[i] + "\n");
            }
        }
        // The last detail line carries the highest page number, which is used here as both the
        // current page and the total; an empty allLine throws IndexOutOfBoundsException.
        Printermecinecut108.CutLine cutline = allLine.get(allLine.size() - 1);
        printer.sendByteData(BytesUtil.initLine1(800, 1));
        //开具时间
        printer.setPrinter(13, 2);
        printer.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n");
        boolean showhead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (showhead) {
            printer.setPrinter(13, 1);
            StringBuilder strb = new StringBuilder();
            // The total-pages text is built first, then the builder is cleared and reused so the
            // output reads current page followed by total pages.
            strb.append(PrintApplication.context.getString(R.string.common)).append(cutline.getPager()).append(PrintApplication.context.getString(R.string.page));
            String result = strb.toString();
            strb.setLength(0);
            strb.append(PrintApplication.context.getString(R.string.di)).append(cutline.getPager()).append(PrintApplication.context.getString(R.string.page)).append(result);
            printer.printText(strb.toString());
        }
    }

    /**
     * Prints the paginated detail lines; a line flagged as a page cut also closes that page with a
     * divider, print time and page label, cuts the paper and starts the next page through
     * addHead(true).
     */
    private static void printLine() {
        Printermecinecut108.CutLine cutline = allLine.get(allLine.size() - 1);
        // Taken from the last line, so every intermediate page shows the same total.
        String totalpageStr = PrintApplication.context.getString(R.string.common) + cutline.getPager() + PrintApplication.context.getString(R.string.page);   //总共几页
        for (Printermecinecut108.CutLine onelineCutLine : allLine) {
            if (!onelineCutLine.isCutpage()) {
                mPrinter.printText(onelineCutLine.getPrinterContent() + "\n");
            } else {
                mPrinter.printText(onelineCutLine.getPrinterContent() + "\n");
                mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
                mPrinter.setPrinter(13, 2);
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n");
                mPrinter.setPrinter(13, 1);
                // The cut line reports the following page, so one is subtracted: a cut line with
                // pager 2 labels the closed page as page 1.
                String current = PrintApplication.context.getString(R.string.di) + (onelineCutLine.getPager() - 1) + PrintApplication.context.getString(R.string.page);
                mPrinter.printText(current + totalpageStr + "\n\n\n\n");
                mPrinter.cutPaper();
                // With SHOWHEAD off addHead returns immediately, so later pages start without a
                // header but the earlier page still gets its footer.
                addHead(true);
            }
        }
    }

    /**
     * Paginated detail lines produced in startPrint and read by printLine, printTablemain2 and the
     * padding logic; the last element holds the final page and row position.
     */
    private static ArrayList<Printermecinecut108.CutLine> allLine;

    // 打印菜单
    private static void printmain(StateCall statecall) {
        try {
            // Any exception from startPrint ends the print with a toast, and statecall is not
            // invoked in that case.
            startPrint(statecall);
        } catch (Exception e) {
            ToastUtils.showShort(R.string.printing_exception_please_print_again);
        }
    }

    /**
     * Order matters: init and width come first, then the header, the four text blocks whose line
     * counts feed pagination, the details, the padding and finally the footer and cut.
     */
    private static void startPrint(StateCall statecall) {
        mPrinter.init();
        setWidth();
        addHead(false);//加头
        // The separator replacement and the wrapping at 56 columns produce the complaint rows; a
        // null complaint throws and ends the print through the catch in printmain.
        String complaint = mPrescriptionMainVO.getComplaint().replace(PrintConstants.splitnei, PrintConstants.splitTo);//病症描述
        String diagnosis = mPrescriptionMainVO.getDiagnose().replace(PrintConstants.splitnei, PrintConstants.splitTo);//诊断
        ArrayList<CellLine> complaintLine = new Line(56, complaint).getAllLine4Wrap();//病症描述行
        // Base of the page budget position * 2 + 8, which gives 26 rows per page.
        int position = 9;
        int complaintLineCount = 0;
        complaintLineCount = complaintLine.size();
        // Without any complaint the label still prints on its own row and counts as one line for
        // pagination.
        if (complaintLine.size() == 0) {
            mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) + "\n");
            complaintLineCount = 1;
        } else {
            for (int i = 0; i < complaintLine.size(); i++) {//病症描述输出
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printcomplaint) + complaintLine.get(i).toString() + "\n");
                } else {
                    // Continuation rows are indented with nine spaces so they sit under the text
                    // after the label.
                    mPrinter.printText("         " + complaintLine.get(i).toString() + "\n");
                }
            }
        }
        final String printpressure = mPrescriptionMainVO.getSystolicPressure();//收缩压
        final String printdiastolic = mPrescriptionMainVO.getDiastolicPressure();//舒张压
        final String printpulse = mPrescriptionMainVO.getPulse();//脉搏
        final String printtemperature = mPrescriptionMainVO.getTemperature();//体温
        final String physicalexam = mPrescriptionMainVO.getExamOther();//其他检查
        final String weight = mPrescriptionMainVO.getWeight();//体重
        final String bloodglucose = mPrescriptionMainVO.getBloodGlucose();//血糖
        StringBuffer sb = new StringBuffer();
        // Blood pressure prints only when both systolic and diastolic values exist; each other
        // vital is appended independently.
        if (!TextUtils.isEmpty(printpressure) && !TextUtils.isEmpty(printdiastolic)) {//血压
            sb.append(PrintApplication.context.getResources().getString(R.string.printpressure));
            sb.append(printpressure);
            sb.append("/");
            sb.append(printdiastolic);
            sb.append(PrintApplication.context.getResources().getString(R.string.printpressureunit));
        }
        if (!TextUtils.isEmpty(printpulse)) {//脉搏
            sb.append(PrintApplication.context.getResources().getString(R.string.printpulse));
            sb.append(printpulse);
            sb.append(PrintApplication.context.getResources().getString(R.string.printpulseunit));
        }
        if (!TextUtils.isEmpty(printtemperature)) {//体温
            sb.append(PrintApplication.context.getResources().getString(R.string.printtemperature));
            sb.append(printtemperature);
            sb.append(PrintApplication.context.getResources().getString(R.string.printtemperatureunit));
        }
        if (!TextUtils.isEmpty(weight)) {//体重
            sb.append(PrintApplication.context.getResources().getString(R.string.printweight));
            sb.append(weight);
            sb.append(PrintApplication.context.getResources().getString(R.string.printweightunit));
        }
        if (!TextUtils.isEmpty(bloodglucose)) {//血糖
            sb.append(PrintApplication.context.getResources().getString(R.string.printbloodGlucose));
            sb.append(bloodglucose);
            sb.append(PrintApplication.context.getResources().getString(R.string.printbloodGlucoseunit));
        }
        // Vitals wrap at 54 columns, narrower than the 56 used by the other blocks.
        ArrayList<CellLine> examLine = new Line(54, sb.toString()).getAllLine();//处方体征
        int examLineCount = 0;
        if (examLine.size() == 0) {
            // With no vitals but other exam text present, the exam label is printed without a
            // newline so the other exam text at the unindented branch below continues on the same
            // row.
            if (!TextUtils.isEmpty(physicalexam)) {
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam));
            } else {
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam) + "\n");
            }
            examLineCount = 1;
        } else {
            examLineCount = examLine.size();
            for (int i = 0; i < examLine.size(); i++) {//处方体征输出
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printexam) + examLine.get(i).toString() + "\n");
                } else {
                    mPrinter.printText("         " + examLine.get(i).toString() + "\n");
                }
            }
        }
        int examOtherLineCount = 0;
        int diagnosisLineCount = 0;
        if (!TextUtils.isEmpty(physicalexam)) {
            // Newlines are stripped so the text wraps only at the 56-column limit.
            String examOtherText = PrintApplication.context.getResources().getString(R.string.printexamOther) + physicalexam.replace("\n", "");
            ArrayList<CellLine> examOtherLine = new Line(56, examOtherText).getAllLine();//其他检查行
            if (examOtherLine.size() == 0) {
                mPrinter.printText("        " + "\n");
                examOtherLineCount = 1;
            } else {
                examOtherLineCount = examOtherLine.size();
                for (int i = 0; i < examOtherLine.size(); i++) {//其他检查行输出
                    if (i == 0) {
                        // Indentation is only needed when a vitals row already carried the exam
                        // label; otherwise this row follows the bare label.
                        if (!TextUtils.isEmpty(sb.toString())) {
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
        // Diagnosis uses the same separator replacement and wrapping as the complaint.
        ArrayList<CellLine> diagnosisLine = new Line(56, diagnosis).getAllLine4Wrap();//处方诊断
        if (diagnosisLine.size() == 0) {
            mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) + "\n");
            diagnosisLineCount = 1;
        } else {
            diagnosisLineCount = diagnosisLine.size();
            for (int i = 0; i < diagnosisLine.size(); i++) {//处方诊断输出
                if (i == 0) {
                    mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printdiagnose) + diagnosisLine.get(i).toString() + "\n");
                } else {
                    mPrinter.printText("         " + diagnosisLine.get(i).toString() + "\n");
                }
            }
        }
        // Lines printed so far on the first page, excluding the addHead rows, so the paginator can
        // place the first page break.
        int headLineCount = complaintLineCount + examLineCount + examOtherLineCount + diagnosisLineCount;//头数据总行数
        allLine = Printermecinecut108.getAllLine(medicineandinstrumentlist, headLineCount, mPrescriptionMainVO.getPrescriptionFlag());//明细处方数据

        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        mPrinter.setCharacterMultiple(0, 1);
        mPrinter.printText("RP:\n");
        mPrinter.setCharacterMultiple(0, 0);

        // Flag "2" prints the RP marker without the name, spec and count column header.
        if (!mPrescriptionMainVO.getPrescriptionFlag().equals("2")) {
            ArrayList<CellLine> namearr = new Line(30, PrintApplication.context.getString(R.string.print_name)).getAllLine();
            ArrayList<CellLine> specArr = new Line(17, PrintApplication.context.getString(R.string.print_spec)).getAllLine();
            ArrayList<CellLine> countarr = new Line(11, PrintApplication.context.getString(R.string.print_count)).getAllLine();
            String nameStr = String.valueOf(namearr.get(0));
            String specStr = String.valueOf(specArr.get(0));
            String countStr = String.valueOf(countarr.get(0));
            // Three ASCII spaces and one full-width space precede cells of 30, 17 and 11 columns;
            // addHead repeats this header on continuation pages.
            String namecontentbuilder = "   　" + nameStr + " " + specStr + " " + countStr + "\n";
            mPrinter.printText(namecontentbuilder);
        }
        // A failure in the detail lines is swallowed so the footer still prints, although an empty
        // allLine fails again just below.
        try {
            printLine();//输出明细
        } catch (Exception e) {
            // 明细打印失败时继续打印页尾
        }
        boolean isshowprice = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false);
        // The amount row takes 4 rows when prices are shown, otherwise 1.
        int footerLines = 1;
        if (isshowprice) {//金额行
            footerLines = 4;
        }
        Printermecinecut108.CutLine cutline = allLine.get(allLine.size() - 1);//获取明细最后一行
        boolean showhead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (showhead) {
            // Padding differs for one page and for several pages: the first page also holds the
            // complaint and diagnosis rows, while a continuation page only holds details.
            if (cutline.getPager() == 1) {//处方只有一页
                // The page budget is position * 2 + 8 = 26 lines. The footer needs the detail
                // lines, the complaint and diagnosis lines, footerLines and 3 lines for printbottom to
                // fit. For example, position 15, complaint 1, diagnosis 1 and prices shown (4)
                // gives 15 + 1 + 1 + 4 + 3 = 24 <= 26, so the closing text fits on this page.
                if (cutline.getPosition() + complaintLineCount + diagnosisLineCount + footerLines + 3 <= position * 2 + 8) {//明细+头部+尾部+换行<一页---段落一块打印
                    printbottom();//打印以下空白/缴费后取药
                    // Fills the rest of the page budget so the footer lands at the bottom; with
                    // the figures from the comment above, 26 - 15 - 1 - 1 - 3 - 4 = 2 blank lines.
                    int blankLines = position * 2 + 8 - cutline.getPosition() - complaintLineCount - diagnosisLineCount - 3 - footerLines;//需要补几行
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    // Without room for the closing text the page is padded only for the footer; a
                    // negative count, as 26 - 25 - 1 - 1 - 4 = -5, runs the loop zero times.
                    int blankLines = position * 2 + 8 - cutline.getPosition() - complaintLineCount - diagnosisLineCount - footerLines;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            } else {//处方有多页
                // Continuation pages count only the detail position, the footer and the closing
                // text; position 10 with footerLines 1 gives 10 + 1 + 3 = 14 <= 26 and 26 - 10 - 3
                // - 1 = 12 blank lines.
                if (cutline.getPosition() + footerLines + 3 <= position * 2 + 8) {//明细+尾部+换行<本页
                    printbottom();//打印以下空白/缴费后取药  换行
                    int blankLines = position * 2 + 8 - cutline.getPosition() - 3 - footerLines;//需要补几行
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    int blankLines = position * 2 + 8 - cutline.getPosition() - footerLines;
                    for (int i = 0; i < blankLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            }
        } else {
            // Without a header there is no fixed page height, so the closing text prints with no
            // padding.
            printbottom();//打印以下空白/缴费后取药  换行
        }
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        mPrinter.setPrinter(13, 0);
        printTablemain2(mPrinter, true);//支付金额
        mPrinter.setPrinter(13, 1);
        // Only this final feed's return value is checked; a negative result triggers
        // statecall.backCall.
        int result = 0;
        // SunMi T devices get seven feed lines instead of three.
        if (StateUtils.isSunMiT()) {
            result = mPrinter.printText("\n\n\n\n\n\n\n");
        } else {
            result = mPrinter.printText("\n\n\n");
        }
        // The paper is cut only when the manufacturer is known and is not SUNMI and the model is
        // neither t1host nor T2.
        if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("SUNMI") && !Build.MODEL.equals("t1host") && !Build.MODEL.equals("T2")) {//非商米机器才切纸
            mPrinter.cutPaper();
        }
        // Cleared after the last addHead use; the next printmain call redraws it.
        bit_jian = null;
        if (statecall != null && result < 0) {
            statecall.backCall();
        }
    }

    /**
     * Prints the page header: clinic name and slip title enlarged, the badge image, a divider,
     * name, sex, age, address, phone with prescribing time, and a closing divider; isadd marks a
     * header for a continuation page.
     */
    private static void addHead(boolean isadd) {
        Boolean showhead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        // The first page always gets a header; continuation pages get one only when SHOWHEAD is
        // on.
        if (isadd && !showhead) {//换页的时候不需要加头
            return;
        }
        mPrinter.printText("\n");//换页的时候可以加头
        mPrinter.setPrinter(13, 1);
        mPrinter.setCharacterMultiple(1, 1);//放大
        mPrinter.printText(PrintApplication.clinicName + "\n");//标题
        // Printer type 0 adds the prescription title and type 3 the injection title; any other
        // type prints no title.
        if (ConfigurePrinter.printerType == 0) {//菜单打印显示处方或者注射建议单
            mPrinter.printText(PrintApplication.context.getString(R.string.printerprescription) + "\n");
        } else if (ConfigurePrinter.printerType == 3) {
            mPrinter.printText(PrintApplication.context.getString(R.string.printerinjection) + "\n");
        }
        mPrinter.setCharacterMultiple(0, 0);//取消清除放大倍数
        mPrinter.setPrinter(13, 2);
        // Prints the badge drawn by createJian, which must exist before the first addHead call.
        mPrinter.printImage(bit_jian);//简约打印
        mPrinter.setCharacterMultiple(0, 0);//取消清除放大倍数
        mPrinter.setPrinter(13, 2);
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));//画线
        mPrinter.setPrinter(13, 0);
        // These values come from the static fields set by initData.
        mPrinter.printText(PrintApplication.context.getString(R.string.name) + name + "  " + PrintApplication.context.getString(R.string.sex) + sex + "  " + PrintApplication.context.getString(R.string.age) + age + "\n");//中间项
        mPrinter.printText(PrintApplication.context.getString(R.string.registration_edit_address) + homeAddress + "\n");
        String time = null;
        // A missing diagnose date still prints the time label with an empty value.
        if (mPrescriptionMainVO.getDiagnoseDate() != null) {//处方单上的开处方时间
            time = "  " + PrintApplication.context.getString(R.string.time) + mPrescriptionMainVO.getDiagnoseDate() + "\n";
        } else {
            time = "  " + PrintApplication.context.getString(R.string.time) + "\n";
        }
        mPrinter.printText(PrintApplication.context.getString(R.string.phone) + phone + time);
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));//画线
        // Continuation pages also get a spacer row and the column header so the detail columns
        // stay labelled on each page.
        if (isadd) {
            mPrinter.setCharacterMultiple(0, 1);
            mPrinter.printText(" \n");
            mPrinter.setCharacterMultiple(0, 0);//取消清除放大倍数
            mPrinter.setCharacterMultiple(0, 0);//取消清除放大倍数
            if (!mPrescriptionMainVO.getPrescriptionFlag().equals("2")) {//处方类型不为2时展示标题
                ArrayList<CellLine> namearr = new Line(30, PrintApplication.context.getString(R.string.print_name)).getAllLine();
                ArrayList<CellLine> specArr = new Line(17, PrintApplication.context.getString(R.string.print_spec)).getAllLine();
                ArrayList<CellLine> countarr = new Line(11, PrintApplication.context.getString(R.string.print_count)).getAllLine();
                String nameStr = String.valueOf(namearr.get(0));
                String specStr = String.valueOf(specArr.get(0));
                String countStr = String.valueOf(countarr.get(0));
                String namecontentbuilder = "   　" + nameStr + " " + specStr + " " + countStr + "\n";
                mPrinter.printText(namecontentbuilder);
            }
        }
    }

    /**
     * Prints a divider followed by the blank-below text and the pay-before-collecting-medicine
     * text; startPrint reserves 3 rows for this block in its padding arithmetic.
     */
    private static void printbottom() {
        mPrinter.sendByteData(BytesUtil.initLine1(800, 0));
        mPrinter.setPrinter(13, 1);
        mPrinter.printText(PrintApplication.context.getString(R.string.blank_below) + "\n");
        mPrinter.printText(PrintApplication.context.getString(R.string.please_medicine_after_payment) + "\n");
    }

    /**
     * A plain white 578 by 3 pixel strip.
     */
    private static Bitmap createWhiteBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(578, 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        return bitmap;
    }

    /**
     * Draws a 780 by 100 pixel badge: a box on the right split by a horizontal line, with the slip
     * category in the upper cell and the same-day validity text in the lower one, plus the
     * outpatient number on the left.
     */
    private static Bitmap createJian() {
        Bitmap bitmap = Bitmap.createBitmap(780, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        // Box spans x 640 to 770 and y 10 to 95; the line at y 53 divides it into two cells.
        canvas.drawRect(640, 10, 770, 95, paint);
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.BLACK);
        paint1.setTextSize(20);
        // Requires initData to have run, since isChild decides the category text.
        if (isChild) {
            canvas.drawText(PrintApplication.context.getString(R.string.prescriptionpediatrics), 665, 40, paint1);
        } else {
            canvas.drawText(PrintApplication.context.getString(R.string.prescriptionordinary), 665, 40, paint1);
        }
        canvas.drawLine(640, 53, 770, 53, paint);
        canvas.drawText(PrintApplication.context.getString(R.string.good_for_the_date_of_issue_only), 665, 85, paint1);
        paint1.setTextSize(25);
        // A single space is drawn when there is no outpatient number, leaving the left side empty.
        String outpatientNoText = TextUtils.isEmpty(mPrescriptionMainVO.getOutpatientNo()) ? " " : PrintApplication.context.getString(R.string.prescriptionnumber) + mPrescriptionMainVO.getOutpatientNo();
        canvas.drawText(outpatientNoText, 0, 85, paint1);
        return bitmap;
    }

    public static void getCustomFormat(String current_tableid, StateCall statecall) {
        // Printing runs only for the system template; otherwise the call does nothing and
        // statecall is never invoked.
        if (isSystemTemplate) {
            printmain(statecall);
        }
    }

}
