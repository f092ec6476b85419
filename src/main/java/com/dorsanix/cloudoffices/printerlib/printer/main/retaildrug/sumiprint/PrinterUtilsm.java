/*
 * Prints a retail drug purchase list through an IWoyouService printer, splitting the item list
 * into fixed-length pages. printText hands the job to ThreadPoolManager, whose task calls
 * getCustomFormat, which calls defaultFormat. defaultFormat prints the header with showHead, then
 * the item lines from Printermecinecut80.getAllLine. At each line flagged as a page cut it closes
 * the page with a page footer and a paper cut, then repeats the header. After the items it pads
 * the last page, then prints optional totals, the signature row, the print time and the page
 * count, and feeds and cuts; SharedPreferencesUtil flags decide which parts appear.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.utils.Printermecinecut80;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;
import com.dorsanix.cloudoffices.printerlib.util.ThreadPoolManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterUtilsm {

    /**
     * ESC/POS group-separator byte that starts GS commands; feedPaperCutPartial uses it to build
     * the GS V cut sequence.
     */
    private static final byte GS = 29;

    /**
     * The arguments are captured as final references in the Runnable, so the job sees any change
     * made to the DTOs or the list before the task actually runs; when it runs is up to
     * ThreadPoolManager.
     */
    public static void printText(final IWoyouService woyouService, final ICallback callback, final DrugBillMainDTO mPrescriptionMainVO, final PatientVO mPatientVO, final List<DrugBillDetailsDTO> medicineandinstrumentlist) {

        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {

                getCustomFormat(woyouService, callback, mPrescriptionMainVO, mPatientVO, medicineandinstrumentlist);
            }
        });
    }


    /**
     * Any exception is caught here and reported as onRunResult(false) when a callback is given: a
     * RemoteException from the service, or an IndexOutOfBoundsException when getAllLine returns an
     * empty list and get(size - 1) is reached.
     */
    private static void defaultFormat(final IWoyouService woyouService, final ICallback callback, final DrugBillMainDTO mPrescriptionMainVO, final PatientVO mPatientVO, final List<DrugBillDetailsDTO> medicineandinstrumentlist) {
        try {

            // With isCut false, showHead skips its own column header, so the first page gets the
            // three-column header printed next (widths 23+12+5 = 40), while later pages get the
            // four-column one from showHead.
            showHead(woyouService, callback, mPrescriptionMainVO, mPatientVO, false);
            woyouService.printColumnsText(new String[]{PrintApplication.context.getString(R.string.print_name1), " " + PrintApplication.context.getString(R.string.norms_norms), " " + PrintApplication.context.getString(R.string.print_count1)}, new int[]{23, 12, 5}, new int[]{0, 0, 0}, callback);
            final ArrayList<Printermecinecut80.CutLine> allLine = Printermecinecut80.getAllLine(medicineandinstrumentlist, 0, "1");
            // The last line's pager value is the total page count, used for the "of N pages" text
            // on every page footer and for choosing the padding branch below.
            final Printermecinecut80.CutLine lastLine = allLine.get(allLine.size() - 1);
            final String allpager = PrintApplication.context.getString(R.string.common) + lastLine.getPager() + PrintApplication.context.getString(R.string.page);
            for (Printermecinecut80.CutLine line : allLine) {
                // A cut line is printed without an appended newline and ends the current page:
                // rule, right-aligned print time, centred page footer, four blank lines, partial
                // cut and a repeated header.
                if (line.isCutpage()) {
                    woyouService.printText(line.getPrinterContent(), callback);
                    woyouService.sendRAWData(BytesUtil.initLine1(580, 1), callback);

                    woyouService.setAlignment(2,callback);
                    woyouService.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n",callback);
                    woyouService.setAlignment(1,callback);
                    // The page being closed is numbered getPager() - 1, so a cut line whose pager
                    // is 2 prints the footer for page 1.
                    woyouService.printText(PrintApplication.context.getString(R.string.di) + (line.getPager() - 1) + PrintApplication.context.getString(R.string.page) + allpager + "\n\n\n\n", callback);
                    woyouService.sendRAWData(feedPaperCutPartial(), callback);
                    // With isCut true the header is skipped entirely when SHOWHEAD is off, so
                    // continuation pages then start directly with items.
                    showHead(woyouService, callback, mPrescriptionMainVO, mPatientVO, true);
                } else {
                    // Ordinary lines get a newline added here, unlike the cut line above.
                    woyouService.printText(line.getPrinterContent() + "\n", callback);
                }
            }

            // Rows reserved at the end of the last page for the totals; the padding arithmetic
            // below subtracts this count.
            int priceLines;
            if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
                priceLines = 2;
            } else {
                priceLines = 1;
            }
            // Pad the last page with blank lines up to 26 lines
            Boolean printHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
            if (printHead) {
                // Both branches compute the same counts; the first-page and later-page cases
                // differ only in the order of the subtraction.
                if (lastLine.getPager() == 1) {
                    // Each page holds 26 lines. priceLines reserves room for the totals (2 rows
                    // when prices are shown, else 1), and 3 is the rule plus two text lines from
                    // printbottom. With position 20 and prices shown, 20+2+3=25 fits, so the
                    // footer prints and 26-20-3-2=1 blank line follows. With position 23, 28 > 26,
                    // so only 26-23-2=1 blank line is added. When position is already past
                    // 26-priceLines, the loop runs zero times.
                    if ((lastLine.getPosition() + priceLines + 3) <= 26) {
                        // printbottom is printed only when it still fits on the page; with
                        // position 24 and one price line, 24+1+3 = 28 > 26, so the "blank below"
                        // notice is skipped and 26-24-1 = 1 blank line is printed instead.
                        printbottom(woyouService, callback);
                        for (int i = 0; i < (26 - lastLine.getPosition() - 3 - priceLines); i++) {
                            woyouService.printText("\n", callback);
                        }
                    } else {
                        for (int i = 0; i < (26 - lastLine.getPosition() - priceLines); i++) {
                            woyouService.printText("\n", callback);
                        }
                    }
                } else {

                    if ((lastLine.getPosition() + priceLines + 3) <= 26) {
                        printbottom(woyouService, callback);
                        for (int i = 0; i < (26 - lastLine.getPosition() - priceLines - 3); i++) {
                            woyouService.printText("\n", callback);
                        }
                    } else {
                        for (int i = 0; i < (26 - lastLine.getPosition() - priceLines); i++) {
                            woyouService.printText("\n", callback);
                        }
                    }
                }
            } else {
                // Without header printing there is no fixed page length, so the footer notice is
                // always printed and no padding is added.
                printbottom(woyouService, callback);
            }
            woyouService.sendRAWData(BytesUtil.initLine1(580, 1), callback);
            // Totals print only when SHOWSELLDRUG is on; for a status that is neither NOCHARGEDRUG
            // nor HAVECHARGEDRUG, strs stays empty and only a bare newline is printed.
            if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWSELLDRUG, false)) {
                StringBuilder strs = new StringBuilder();
                StringBuilder first = new StringBuilder();

                // Unpaid bill: shows the receivable amount, then the amount due taken from
                // getPaidCost, then the debt only when it is non-null and not zero per MoneyUtil.
                if (mPrescriptionMainVO.getStatus() == PrintConstants.NOCHARGEDRUG) {
                    strs.append(PrintApplication.context.getString(R.string.outpatient_receivable)).append(mPrescriptionMainVO.getReceivebleCost()).append(PrintApplication.context.getString(R.string.moneyunit)).append("  ").append(PrintApplication.context.getString(R.string.needpay)).append(mPrescriptionMainVO.getPaidCost()).append(PrintApplication.context.getString(R.string.moneyunit)).append("  ");
                    if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                        strs.append(PrintApplication.context.getString(R.string.outpatient_debtcost)).append(mPrescriptionMainVO.getDebtCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                    }
                } else if (mPrescriptionMainVO.getStatus() == PrintConstants.HAVECHARGEDRUG) {
                    // Paid bill: paid amount followed by the pay type text in parentheses, then
                    // the same optional debt as above.
                    strs.append(PrintApplication.context.getString(R.string.outpatient_paidcost)).append(mPrescriptionMainVO.getPaidCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                    strs.append("(").append(PayType.getTextByPaytype(mPrescriptionMainVO.getPayType())).append(")");
                    strs.append("  ");
                    if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                        strs.append(PrintApplication.context.getString(R.string.outpatient_debtcost)).append(mPrescriptionMainVO.getDebtCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                    }
                }
                woyouService.setAlignment(0,callback);
                woyouService.printText(strs.toString() + "\n", callback);
            }

            // Signature row widths 5+20+25 = 50: physician label, physician name, and the
            // check/dispense label.
            String[] texts = new String[3];
            int[] width = new int[]{5, 20, 25};
            int[] align = new int[]{0, 0, 0};
            String realName = mPrescriptionMainVO.getRealName();
            // The name is split into cells 20 characters wide to match the middle column; the
            // split runs even when RETAILAUTOGRAPH is off, although the cells are then unused.
            Line realNameLine = new Line(20, realName);
            ArrayList<CellLine> realNameCells = realNameLine.getAllLine();
            boolean isprintrealname;
            if (SharedPreferencesUtil.getBoolData(PrintConstants.RETAILAUTOGRAPH, false)) {
                isprintrealname = true;
                texts[0] = PrintApplication.context.getString(R.string.physician);
                // Only the first cell goes on the signature row; String.valueOf uses CellLine's
                // toString.
                texts[1] = String.valueOf(realNameCells.get(0));
            } else {
                isprintrealname = false;
                texts[0] = PrintApplication.context.getString(R.string.physician);
                texts[1] = "";
            }
            texts[2] = PrintApplication.context.getString(R.string.check_dispense);
            woyouService.printColumnsText(texts, width, align, callback);

            // Remaining name cells are printed one per row in the middle column with the other two
            // columns empty, so a long name wraps under itself.
            if ((realNameCells.size() > 1) && isprintrealname) {
                for (int i = 1; i < realNameCells.size(); i++) {

                    texts = new String[3];
                    width = new int[]{5, 20, 25};
                    align = new int[]{0, 0, 0};
                    texts[0] = "";
                    texts[1] = String.valueOf(realNameCells.get(i));
                    texts[2] = "";
                    woyouService.printColumnsText(texts, width, align, callback);
                }
            }

            woyouService.sendRAWData(BytesUtil.initLine1(580, 1), callback);

            woyouService.setAlignment(2,callback);
            woyouService.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n",callback);
            // The page count is printed only with the header on; otherwise the footer is just the
            // print time.
            if (printHead) {
                woyouService.setAlignment(1,callback);
                woyouService.printText(PrintApplication.context.getString(R.string.di) + lastLine.getPager() + PrintApplication.context.getString(R.string.page) + allpager, callback);
            }
            // Four line feeds before the partial cut move the last printed text past the cutter.
            woyouService.lineWrap(4, callback);
            woyouService.sendRAWData(feedPaperCutPartial(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                try {
                    callback.onRunResult(false);
                } catch (RemoteException ignored) {
                }
            }
        }
    }


    /**
     * Prints the shop name, the list title, the order number, the patient block and rules. When
     * isCut is false it always prints, even with SHOWHEAD off, so the first page always has a
     * header. When isCut is true it returns at once if SHOWHEAD is off; otherwise it also prints
     * the four-column item header that the first page gets from defaultFormat instead.
     */
    private static void showHead(IWoyouService woyouService, ICallback callback, DrugBillMainDTO mPrescriptionMainVO, PatientVO mPatientVO, boolean isCut) throws RemoteException {
        boolean printHead = true;

        printHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (isCut && !printHead) return;

        woyouService.setAlignment(1, callback);
        woyouService.setFontSize(24.0f, callback);
        // The receipt header setting falls back to PrintApplication.clinicName; an empty result
        // prints no shop line.
        final String branchName = SharedPreferencesUtil.getStringData(PrintConstants.PRINT_RECEIPT_HEADER, PrintApplication.clinicName);
        if (!TextUtils.isEmpty(branchName)) {
            woyouService.printTextWithFont(branchName.trim() + "\n", "", 35.0f, callback);
        }
        woyouService.printTextWithFont(PrintApplication.getApplication().getString(R.string.medical_purchase_list) + "\n", "", 35.0f, callback);
        woyouService.lineWrap(1, callback);
        //单号
        if (!TextUtils.isEmpty(mPrescriptionMainVO.getOutpatientNo())) {
            woyouService.setAlignment(2, callback);
            woyouService.printTextWithFont(PrintApplication.context.getString(R.string.ordernumber) + mPrescriptionMainVO.getOutpatientNo(), "", 25.0f, callback);
        }
        //姓名 性别 年龄
        String name = "", sex = "", age = "", address = "", phone = "";
        try {
            // Patient data comes from the bill when it is charged, otherwise from mPatientVO when
            // present (age computed from the birthday), else from the bill again. An empty phone
            // becomes eleven spaces, so the time label that follows is pushed right as if a number
            // were there.
            if (mPrescriptionMainVO.getIsCharge()) {
                name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                sex = mPrescriptionMainVO.getSex();
                phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
            } else {
                if (mPatientVO != null) {
                    name = StringUtil.notEmptyStr(mPatientVO.getUserName());
                    sex = mPatientVO.getSex();
                    phone = StringUtil.notEmptyStr(mPatientVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPatientVO.getHomeAddress());
                    age = AgeUtils.getAge(mPatientVO.getBirthday());
                } else {
                    name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                    sex = mPrescriptionMainVO.getSex();
                    phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");
                    address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());
                    age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());
                }

            }
        } catch (ParseException e) {
            // Unparsable birthday: leave the age blank
            age = "";
        }
        woyouService.sendRAWData(BytesUtil.initLine1(580, 1), callback);
        // Widths 5+15+8+18 = 46; sex and age are prefixed with their labels in one cell each,
        // while the name label has its own column.
        String[] texts = new String[]{PrintApplication.context.getString(R.string.name), name, PrintApplication.context.getString(R.string.sex) + sex, PrintApplication.context.getString(R.string.age) + age};
        int[] width = new int[]{5, 15, 8, 18};
        int[] align = new int[]{0, 0, 0, 0};
        woyouService.setAlignment(0, callback);
        woyouService.printColumnsText(texts, width, align, callback);
        woyouService.printText(PrintApplication.context.getString(R.string.registration_edit_address) + address + "\n", callback);
        // With no retail date the time label is printed with nothing after it.
        String phoneLine = PrintApplication.context.getString(R.string.phone) + phone + (mPrescriptionMainVO.getRetailDate() == null ? ("     " + PrintApplication.context.getString(R.string.time) + "\n") : ("     " + PrintApplication.context.getString(R.string.time) + mPrescriptionMainVO.getRetailDate() + "\n"));
        woyouService.printText(phoneLine, callback);

        woyouService.sendRAWData(BytesUtil.initLine1(580, 1), callback);
        // Widths 3+22+8+15 = 48, with an empty first column; this row is used only when isCut is
        // true.
        texts = new String[]{"", PrintApplication.context.getString(R.string.print_name), PrintApplication.context.getString(R.string.print_spec), PrintApplication.context.getString(R.string.print_count1)};
        width = new int[]{3, 22, 8, 15};
        align = new int[]{0, 1, 0, 1};
        if (isCut) {
            woyouService.printText("\n", callback);
            woyouService.printColumnsText(texts, width, align, callback);
        }
    }


    /**
     * Prints a rule and two centred notices; defaultFormat reserves exactly 3 lines for it in the
     * 26-line padding, so adding or removing a line here changes that count.
     */
    private static void printbottom(IWoyouService woyouService, ICallback callback) throws RemoteException {
        woyouService.sendRAWData(BytesUtil.initLine1(580, 0), callback);
        woyouService.setAlignment(1,callback);
        woyouService.printText(PrintApplication.context.getString(R.string.blank_below) + "\n",callback);
        woyouService.printText(PrintApplication.context.getString(R.string.please_medicine_after_payment) + "\n",callback);

    }


    /**
     * GS 'V' with mode 66 is the ESC/POS feed-then-partial-cut command; the final 0 adds no extra
     * feed before the cut.
     */
    private static byte[] feedPaperCutPartial() {
        return new byte[]{GS, 86, 66, 0};
    }


    /**
     * Self-define your printed format
     */
    public static void getCustomFormat(IWoyouService printer, ICallback callback, DrugBillMainDTO mPrescriptionMainVO, PatientVO mPatientVO, List<DrugBillDetailsDTO> medicineandinstrumentlist) {
        // Runs defaultFormat on the calling thread; printText is the entry point that moves this
        // call into a ThreadPoolManager task.
        defaultFormat(printer, callback, mPrescriptionMainVO, mPatientVO, medicineandinstrumentlist);

    }
}
