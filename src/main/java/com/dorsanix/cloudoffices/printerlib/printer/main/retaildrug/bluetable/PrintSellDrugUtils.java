/*
 * Prints a retail drug purchase receipt through a PrinterInstance, using bill, patient and detail
 * data held in static fields. The public printmain stores the printer and data, then
 * getCustomFormat runs the private printmain. That prints the header (addHead), builds the detail
 * lines with Printermecinecut80 and prints them (printLine), pads the page and adds the bottom
 * note, the cost and signature block (printTablemain2), and finally cuts the paper. At each
 * page-break line, printLine prints a footer, cuts, and reprints the header. All state is static,
 * so each print overwrites the fields left by the previous one.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable;

import android.os.Build;
import android.text.TextUtils;

import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.utils.Printermecinecut80;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PrintSellDrugUtils{
    // 分隔虚线
    private static String		str_dotted_line;
    /**
     * Set by the public printmain; every print call in this class writes through it.
     */
    private static PrinterInstance	mPrinter;
    /**
     * 处方主表
     */
    private static DrugBillMainDTO		mPrescriptionMainVO;
    /**
     * 处方详情
     */
    private static List<DrugBillDetailsDTO>	medicineandinstrumentlist	 = null;
    private static PatientVO		 mPatientVO					 = null;

    /**
     * Detail lines with page-break markers, built in the private printmain; the last entry's page
     * number is read as the total page count.
     */
    private static ArrayList<Printermecinecut80.CutLine> allLine;
    /**
     * Only assigns the references; the bill, patient and list are not copied.
     */
    private static void initData(DrugBillMainDTO mPrescriptionMainVO,PatientVO mPatientVO,List<DrugBillDetailsDTO> medicineandinstrumentlist){
        PrintSellDrugUtils.mPatientVO=mPatientVO;
        PrintSellDrugUtils.mPrescriptionMainVO=mPrescriptionMainVO;
        PrintSellDrugUtils.medicineandinstrumentlist=medicineandinstrumentlist;
    }

    /**
     * mPrescriptionMainVO must not be null here, because its id is read before printing starts.
     */
    public static void printmain(PrinterInstance printer, DrugBillMainDTO mPrescriptionMainVO, PatientVO mPatientVO, List<DrugBillDetailsDTO> medicineList, StateCall callback) {
        str_dotted_line="-----------------------------------------------\n";
        PrintSellDrugUtils.mPrinter=printer;
        initData(mPrescriptionMainVO, mPatientVO, medicineList);
        getCustomFormat(mPrescriptionMainVO.getId(), callback);
    }

    /**
     * Prints the optional cost summary, then the physician and dispenser row, the print time and,
     * when SHOWHEAD is on, the final page footer.
     */
    public static void printTablemain2(PrinterInstance mPrinter, boolean isdiffpager) {
        if(SharedPreferencesUtil.getBoolData(PrintConstants.SHOWSELLDRUG, false)){
            StringBuilder cost = new StringBuilder();

            StringBuilder builder = new StringBuilder();
            // For a status other than NOCHARGEDRUG or HAVECHARGEDRUG, cost stays empty and only a
            // blank line is printed.
            if (mPrescriptionMainVO.getStatus() == PrintConstants.NOCHARGEDRUG) {
                cost = builder.append(getString(R.string.outpatient_receivable) + mPrescriptionMainVO.getReceivebleCost() + getString(R.string.moneyunit) + "  " + getString(R.string.needpay) + mPrescriptionMainVO.getPaidCost() + getString(R.string.moneyunit) + "  ");
                //欠费不为空且不为 0 时显示
                if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                    cost.append(getString(R.string.outpatient_debtcost) + mPrescriptionMainVO.getDebtCost() + getString(R.string.moneyunit));
                }
            } else if (mPrescriptionMainVO.getStatus() == PrintConstants.HAVECHARGEDRUG) {
                cost = builder.append(getString(R.string.outpatient_paidcost) + mPrescriptionMainVO.getPaidCost() + getString(R.string.moneyunit) + "  " + "(" + PayType.getTextByPaytype(mPrescriptionMainVO.getPayType()) + ")");
                if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                    cost.append(getString(R.string.outpatient_debtcost) + mPrescriptionMainVO.getDebtCost() + getString(R.string.moneyunit));
                }
            }


            mPrinter.printText(cost.toString() + "\n");
        }
        Line doctorLine;
        // The physician's real name is appended only when RETAILAUTOGRAPH is enabled; otherwise
        // only the label prints for a handwritten signature.
        if (SharedPreferencesUtil.getBoolData(PrintConstants.RETAILAUTOGRAPH,false)){
            doctorLine = new Line(20, getString(R.string.physician) + mPrescriptionMainVO.getRealName());
        }else {
            doctorLine = new Line(20, getString(R.string.physician));
        }
        Line dispenserLine = new Line(20, getString(R.string.check_dispense));

        // Only the first cell of each Line is printed, with the two cells joined on one row; each
        // Line must yield at least one cell.
        int maxLine = 1;
        ArrayList<CellLine> doctorCells = doctorLine.getAllLine();
        ArrayList<CellLine> dispenserCells = dispenserLine.getAllLine();

        for (int i = 0; i < maxLine; i++) {
            CellLine doctorCell = doctorCells.get(i);
            CellLine dispenserCell = dispenserCells.get(i);

            mPrinter.printText(doctorCell.toString() +  dispenserCell.toString() + "\n");
        }
        // The last detail line's page number is used for both the current page and the total, e.g.
        // pager 2 gives the current-page label with 2, followed by the total-page label with 2.
        Printermecinecut80.CutLine line = allLine.get(allLine.size()-1);

        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setPrinter(13, 2);
        mPrinter.printText(getString(R.string.printtime) +AgeUtils.getData_Time()+"\n");
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD,true)) {
            mPrinter.setPrinter(13, 1);
            String footer = getString(R.string.common)+line.getPager()+getString(R.string.page);
            mPrinter.printText(getString(R.string.di)+line.getPager()+getString(R.string.page) + footer);
        }
    }

    /**
     * Resolves through the application-wide context, so PrintApplication.context must be set
     * before any print.
     */
    private static String getString(int resId) {
        return PrintApplication.context.getString(resId);
    }

    /**
     * 逐行打印明细，遇到分页行时打印页脚并重新加页头
     */
    private static void printLine() {
        // The total page count is taken once, from the last line, before the loop runs.
        Printermecinecut80.CutLine line = allLine.get(allLine.size()-1);
        String footer = getString(R.string.common)+line.getPager()+getString(R.string.page);
        for (Printermecinecut80.CutLine cutLine :allLine) {
            if (!cutLine.isCutpage()) {
                mPrinter.printText(cutLine.getPrinterContent() + "\n" );
            } else {
                //加分页线
                mPrinter.printText(cutLine.getPrinterContent() + "\n" );
                mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
                mPrinter.setPrinter(13, 2);
                mPrinter.printText(getString(R.string.printtime) +AgeUtils.getData_Time()+"\n");

                //页脚
                mPrinter.setPrinter(13, 1);
                // A break line carries the number of the next page, so the page just finished is
                // one less; e.g. a break line with pager 3 closes page 2.
                mPrinter.printText(getString(R.string.di)+(cutLine.getPager()-1)+getString(R.string.page) + footer + "\n" + "\n" + "\n" + "\n");
                // The cut comes after the footer and its four blank lines; the header that follows
                // is skipped when SHOWHEAD is off.
                mPrinter.cutPaper();

                //加页头
                addHead(true);

            }
        }
    }
    /**
     * Order matters: the header precedes the details, and allLine must be built before printLine
     * and the padding code read it.
     */
    private static void printmain( StateCall callback) {
        mPrinter.init();
        addHead(false);

        // allLine must not be empty, because its last entry is read right after printing.
        allLine = Printermecinecut80.getAllLine(medicineandinstrumentlist,0,"0");
        mPrinter.setCharacterMultiple(0, 1);
        mPrinter.setCharacterMultiple(0, 0);
        // Column heading for the first page only; later pages get theirs from addHead(true).
        mPrinter.printText("           名称              规格      数量    \n");

        printLine();

        // Lines kept free below the details: 1 normally, 4 when SHOWPRICE is on.
        int pagerSpace = 1;
        if(SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE,false) != false){
            pagerSpace = 4;
        }

        Printermecinecut80.CutLine line = allLine.get(allLine.size()-1);
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD,true)) {
            // The first-page and later-page branches use the same arithmetic.
            if(line.getPager() == 1){
                // Pads the page to 26 lines. With position 10 and pagerSpace 1, 10+1+3 = 14 ≤ 26,
                // so the three-line bottom note prints, followed by 26-10-3-1 = 12 blank lines.
                // Otherwise the note is dropped and 26-position-pagerSpace blanks follow; a result
                // of zero or less prints none.
                if(line.getPosition()+pagerSpace+3 <= 26){
                    printbottom();
                    for (int i = 0; i < 26-line.getPosition()-3-pagerSpace; i++) {
                        mPrinter.printText("\n");
                    }
                }else{
                    for (int i = 0; i < 26-line.getPosition()-pagerSpace; i++) {
                        mPrinter.printText("\n");
                    }
                }
            }else{
                if(line.getPosition()+pagerSpace+3 <= 26){
                    printbottom();
                    for (int i = 0; i < 26-line.getPosition()-pagerSpace-3; i++) {
                        mPrinter.printText("\n");
                    }
                }else{
                    for (int i = 0; i < 26-line.getPosition()-pagerSpace; i++) {
                        mPrinter.printText("\n");
                    }
                }
            }
        } else {
            // Without the header, no padding is done and the bottom note always prints.
            printbottom();
        }

        mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
        mPrinter.setPrinter(13, 0);

        printTablemain2(mPrinter,true);


        mPrinter.setPrinter(13, 1);
        // Only this last printText result is checked for printer failure.
        int result = mPrinter.printText("\n" +"\n"+ "\n"+ "\n");
        //go next page
        if(Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("SUNMI") && !Build.MODEL.equals("t1host") && !Build.MODEL.equals("T2")){
            mPrinter.cutPaper();
        }

        // The callback may be null; it is called only when result is negative, never on success.
        if(callback != null){
            if (result < 0) {
                //打印机脱机或是其他异常
                callback.backCall();
            }
        }
    }

    /**
     * Prints the shop header, title, order number and patient block, plus the column heading on
     * repeat pages. On a repeat page with SHOWHEAD off it prints nothing, but the first header
     * always prints.
     */
    private static void addHead(boolean isRePage) {
        Boolean showHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
            if (!showHead && isRePage) {
                return;
            }
            mPrinter.setPrinter(13, 1);
            mPrinter.setCharacterMultiple(0, 1);
            String str_head = SharedPreferencesUtil.getStringData(PrintConstants.PRINT_RECEIPT_HEADER, PrintApplication.clinicName);//单据头为空则显示诊所
            // A null or empty header prints no header line at all.
            if (!TextUtils.isEmpty(str_head)) {
                str_head = str_head.trim() + "\n";
                mPrinter.printText(str_head);
            }
            mPrinter.printText(PrintApplication.context.getString(R.string.medical_purchase_list) + "\n\n");
            mPrinter.setCharacterMultiple(0, 0);
            //处方订单
            mPrinter.setPrinter(13, 2);
            // Without an outpatient number, a single space is printed so the line still appears.
            String recipe = TextUtils.isEmpty(mPrescriptionMainVO.getOutpatientNo())?" ":getString(R.string.ordernumber) + mPrescriptionMainVO.getOutpatientNo();
            mPrinter.printText(recipe + "\n");
            mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
            //患者姓名
            mPrinter.setPrinter(13, 0);
            //性别
            String sex = "";
            //联系电话
            String phone = "";
            //住址
            String address = "";
            String age;
            String userName = "";
        // Charged bills take patient data from the bill itself. Uncharged bills prefer the
        // separate patient record and fall back to the bill when the record is null.
        try {
            if (mPrescriptionMainVO.getIsCharge()) {
                userName = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                sex = mPrescriptionMainVO.getSex();
                // A missing phone becomes eleven spaces, so the time printed after it on the same
                // line keeps an offset.
                phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
            } else {
                if (mPatientVO != null) {
                    userName = StringUtil.notEmptyStr(mPatientVO.getUserName());
                    sex = mPatientVO.getSex();
                    phone = StringUtil.notEmptyStr(mPatientVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPatientVO.getHomeAddress());
                    // If the birthday fails to parse, the catch below sets age to the unnamed1
                    // text; the name, sex, phone and address are already assigned by then.
                    age = AgeUtils.getAge(mPatientVO.getBirthday());
                } else {
                    userName = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                    sex = mPrescriptionMainVO.getSex();
                    phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                    age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                }
            }
        } catch (ParseException e) {
            age = getString(R.string.unnamed1);
        }
            // Replaces a null name or age on the caller's patient object with an empty string,
            // changing that object.
            if (mPatientVO != null) {
                if (mPatientVO.getUserName() == null) {
                    mPatientVO.setUserName("");
                }
                if (mPatientVO.getAge() == null) {
                    mPatientVO.setAge("");
                }
            }
            mPrinter.printText(getString(R.string.name) + userName + " " +
                    getString(R.string.sex) + sex + " " + getString(R.string.age) + age + "\n");
            mPrinter.printText(getString(R.string.registration_edit_address) + address + "\n");

            // The time label prints even when the retail date is null, just without a value.
            String timeText = mPrescriptionMainVO.getRetailDate() != null ? "    " + getString(R.string.time) + mPrescriptionMainVO.getRetailDate() + "\n" : "    " + getString(R.string.time) + "\n";
            mPrinter.printText(getString(R.string.phone) + phone + timeText);
            mPrinter.sendByteData(BytesUtil.initLine1(580, 1));
            // Repeat pages need their own column heading, since only the first page gets it from
            // printmain.
            if (isRePage) {
                mPrinter.setCharacterMultiple(0, 1);
                mPrinter.printText(" \n");
                mPrinter.setCharacterMultiple(0, 0);
                mPrinter.setCharacterMultiple(0, 0);
                mPrinter.printText("           名称              规格      数量    \n");
            }
    }

    /**
     * Prints exactly three lines, the dotted separator and two notices; the padding in printmain
     * counts on three.
     */
    private static void printbottom(){
        mPrinter.printText(str_dotted_line);
        //以下空白提示
        mPrinter.setPrinter(13, 1);
        mPrinter.printText(getString(R.string.blank_below)+"\n");
        mPrinter.printText(getString(R.string.please_medicine_after_payment) + "\n");
    }
    /**
     * Runs the print with the printer and data already stored by the public printmain.
     */
    public static void getCustomFormat(final String pharmacy_presc_orderId, StateCall callback) {
        printmain(callback);
    }
}
