/*
 * Prints a retail drug sale slip on a USB-connected printer through the PrinterInstance API. The
 * public printmain stores the template flag, printer, bill, patient and item list in static fields
 * and draws the header banner bitmap. If the system template flag is set, getCustomFormat then
 * starts the job. startPrint prints the header and splits the items into paged cut lines with
 * Printermecinecut108. It prints those lines, cutting the paper and reprinting the header at each
 * page break, then pads the last page and prints the totals, signature row, print time and page
 * count. Every helper reads the same static fields, so two jobs running at once would overwrite
 * each other's data.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.usb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.android.print.sdk.PrinterInstance;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint.BytesUtil;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.utils.Printermecinecut108;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.AppActivityManager;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;
import com.dorsanix.cloudoffices.printerlib.view.dialog.DialogViewFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: everything a job needs lives in static fields set by printmain and
 * startPrint and read by the private helpers.
 */
public class PrintSellDrugUtils4USB {
    /**
     * Defaults to true but is overwritten by every printmain call; getCustomFormat prints only
     * while it is true.
     */
    private static boolean isSystemTemplate = true;
    private static PrinterInstance mPrinter;
    private static Bitmap bit_white_line;
    private static Bitmap bit_jian;
    private static List<DrugBillDetailsDTO> medicineandinstrumentlist;
    private static DrugBillMainDTO mPrescriptionMainVO;
    /**
     * Set by startPrint; printLine, the page padding and printTablemain2 all read its last element
     * for page count and position, so an empty list makes get(size - 1) throw.
     */
    private static ArrayList<Printermecinecut108.CutLine> allLine;
    private static PatientVO mPatientVO;

    public static void printmain(boolean isSystemTemplate, PrinterInstance mPrinter, DrugBillMainDTO mPrescriptionMainVO,
                                 PatientVO mPatientVO, List<DrugBillDetailsDTO> medicineandinstrumentlist, StateCall call) {
        PrintSellDrugUtils4USB.isSystemTemplate = isSystemTemplate;
        PrintSellDrugUtils4USB.mPrinter = mPrinter;
        initData(mPrescriptionMainVO, mPatientVO, medicineandinstrumentlist);
        bit_white_line = createWhiteBitmap();
        // Must run after initData because createJian reads mPrescriptionMainVO for the order
        // number drawn on the banner.
        bit_jian = createJian();
        getCustomFormat(mPrescriptionMainVO.getId(), call);
    }

    /**
     * Called straight after mPrinter.init() in startPrint, so the margin and the raw command bytes
     * apply to the whole job.
     */
    private static void setWidth() {
        mPrinter.setLeftMargin(40, 0);
        byte[] data = new byte[]{0x1D, 0x57, 20, 3};
        mPrinter.sendByteData(data);
    }


    private static void initData(DrugBillMainDTO pVO, PatientVO mPatientVO, List<DrugBillDetailsDTO> medicineandinstrumentlist) {
        PrintSellDrugUtils4USB.mPatientVO = mPatientVO;
        PrintSellDrugUtils4USB.mPrescriptionMainVO = pVO;
        PrintSellDrugUtils4USB.medicineandinstrumentlist = medicineandinstrumentlist;

    }

    /**
     * Prints the summary block under the table: an optional amount line when SHOWSELLDRUG is on,
     * then the physician and check/dispense row, extra name lines, a rule, the print time and the
     * page line.
     */
    public static void printTablemain2(PrinterInstance mPrinter, boolean isPrinter) {

        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWSELLDRUG, false)) {
            StringBuilder sb = new StringBuilder();
            if (mPrescriptionMainVO.getStatus() == PrintConstants.NOCHARGEDRUG) {//未收费
                sb.append(PrintApplication.context.getString(R.string.outpatient_receivable)).append(mPrescriptionMainVO.getReceivebleCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                sb.append("  ").append(PrintApplication.context.getString(R.string.needpay)).append(mPrescriptionMainVO.getPaidCost()).append(PrintApplication.context.getString(R.string.moneyunit)).append("  ");
                if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                    sb.append(PrintApplication.context.getString(R.string.outpatient_debtcost)).append(mPrescriptionMainVO.getDebtCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                }
            } else if (mPrescriptionMainVO.getStatus() == (PrintConstants.HAVECHARGEDRUG)) {//已收费
                sb.append(PrintApplication.context.getString(R.string.outpatient_paidcost)).append(mPrescriptionMainVO.getPaidCost()).append(PrintApplication.context.getString(R.string.moneyunit)).append("(")
                        .append(PayType.getTextByPaytype(mPrescriptionMainVO.getPayType())).append(")").append("  ");
                if (mPrescriptionMainVO.getDebtCost() != null && !MoneyUtil.isZero(mPrescriptionMainVO.getDebtCost())) {
                    sb.append(PrintApplication.context.getString(R.string.outpatient_debtcost)).append(mPrescriptionMainVO.getDebtCost()).append(PrintApplication.context.getString(R.string.moneyunit));
                }
            }
            // If the status is neither unpaid nor charged, sb stays empty and only a newline is
            // printed.
            mPrinter.printText(sb.toString() + "\n");
        }
        String realName = mPrescriptionMainVO.getRealName();
        String[] splits ;
        // Longer names are cut into 10-character pieces: 23 characters get a marker after
        // characters 10 and 20, giving pieces of 10, 10 and 3; for exactly 20 the trailing empty
        // piece is dropped by split, leaving two.
        if (StringUtil.length(realName)<=10){
            splits   = new String[]{realName};
        }else {
            realName=realName.replaceAll("(.{10})", "$1<_分割符_>");
            splits = realName.split("<_分割符_>");
        }

        boolean isSign = false;
        CellLine cellLine = null;
        if (SharedPreferencesUtil.getBoolData(PrintConstants.RETAILAUTOGRAPH, false)) {
            isSign = true;
            // The first piece of the name goes beside the physician label only when signing is
            // enabled; otherwise the label prints alone.
            cellLine = new Line(29, PrintApplication.context.getString(R.string.physician) + splits[0]).getAllLine().get(0);
        } else {
            cellLine = new Line(29, PrintApplication.context.getString(R.string.physician)).getAllLine().get(0);
        }

        CellLine printCellLine = new Line(29, PrintApplication.context.getString(R.string.check_dispense)).getAllLine().get(0);
        // The first CellLine of each Line built with width 29 is joined so the physician cell and
        // the check/dispense cell share one printed row.
        mPrinter.printText(cellLine.toString() + printCellLine.toString() + "\n");

        // Remaining name pieces print only when signing is on, indented five spaces so they sit
        // under the physician cell.
        if (splits.length > 1 && isSign) {
            for (int i = 1; i < splits.length; i++) {
                mPrinter.printText("     "+splits[i]+"\n");
            }
        }

        // The last cut line's pager is used as the total page count, since this block ends the
        // final page.
        Printermecinecut108.CutLine cutLine = allLine.get(allLine.size() - 1);
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        mPrinter.setPrinter(13, 2);
        mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n");
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true)) {//默认打印
            mPrinter.setPrinter(13, 1);
            String pageTotal = PrintApplication.context.getString(R.string.common) + cutLine.getPager() + PrintApplication.context.getString(R.string.page);
            // Both numbers are the last pager, e.g. pager 3 prints page 3 and a total of 3; no
            // newline follows because startPrint feeds six lines next.
            mPrinter.printText(PrintApplication.context.getString(R.string.di) + cutLine.getPager() + PrintApplication.context.getString(R.string.page) + pageTotal);
        }

    }


    /**
     * Prints every cut line; a line flagged isCutpage also closes its page with a rule, the print
     * time and a page number, then cuts the paper and reprints the header for the next page.
     */
    private static void printLine() {
        Printermecinecut108.CutLine cutLine = allLine.get(allLine.size() - 1);
        // Built once from the last line because the total page count is fixed before printing
        // starts.
        String pageTotal = PrintApplication.context.getString(R.string.common) + cutLine.getPager() + PrintApplication.context.getString(R.string.page);
        for (Printermecinecut108.CutLine cutline : allLine) {
            if (!cutline.isCutpage()) {
                mPrinter.printText(cutline.getPrinterContent() + "\n");
            } else {
                mPrinter.printText(cutline.getPrinterContent() + "\n");
                mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
                mPrinter.setPrinter(13, 2);
                mPrinter.printText(PrintApplication.context.getResources().getString(R.string.printtime) + AgeUtils.getData_Time() + "\n");
                mPrinter.setPrinter(13, 1);
                // The number printed is the flagged line's pager minus one, e.g. pager 2 prints
                // page 1 of the total.
                mPrinter.printText(PrintApplication.context.getString(R.string.di) + (cutline.getPager() - 1) + PrintApplication.context.getString(R.string.page) + pageTotal + "\n\n\n\n");
                mPrinter.cutPaper();
                // Passing true makes addHead skip the header when SHOWHEAD is off and reprint the
                // column titles when it is on.
                addHead(true);
            }
        }
    }

    /**
     * Any exception from startPrint becomes a short toast asking to print again, and call is not
     * invoked in that case.
     */
    private static void printmain(StateCall call) {
        try {
            startPrint(call);
        } catch (Exception e) {
            ToastUtils.showShort(R.string.printing_exception_please_print_again);
        }
    }


    private static void startPrint(StateCall call) {
        mPrinter.init();
        setWidth();
        addHead(false);
        // Built after the first header prints; the arguments 0 and "1" are passed as they stand.
        allLine = Printermecinecut108.getAllLine(medicineandinstrumentlist, 0, "1");


        mPrinter.setCharacterMultiple(0, 1);
        mPrinter.setCharacterMultiple(0, 0);
        mPrinter.printText(" 名称                             规格              数量" + "\n");
        // A failure while printing the table lines is swallowed, so the footer and summary still
        // print.
        try{
            printLine();
        }catch (Exception e){
        }

        // priceLines is how many summary lines follow the table: 1, or 4 when prices are shown.
        int priceLines = 1;
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWPRICE, false)) {
            priceLines = 4;
        }


        Printermecinecut108.CutLine cutLine = allLine.get(allLine.size() - 1);
        if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true)) {//默认打印
            if (cutLine.getPager() == 1) {
                // A page holds 26 lines. The bottom note takes 3 lines (rule plus two texts). With
                // position 18 and priceLines 1, 18 + 1 + 3 = 22 ≤ 26, so the note prints and 4
                // blank lines pad the page.
                if ((cutLine.getPosition() + priceLines + 3) <= 26) {
                    printbottom();
                    for (int i = 0; i < 26 - cutLine.getPosition() - 3 - priceLines; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    // When the note does not fit, the page is padded without it: position 24 with
                    // priceLines 1 gives 28 > 26, so the note is skipped and 26 - 24 - 1 = 1 blank
                    // line prints; a position past the page gives zero lines.
                    for (int i = 0; i < 26 - cutLine.getPosition() - priceLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            } else {
                if ((cutLine.getPosition() + priceLines + 3) <= 26) {
                    printbottom();
                    for (int i = 0; i < 26 - cutLine.getPosition() - priceLines - 3; i++) {
                        mPrinter.printText("\n");
                    }
                } else {
                    for (int i = 0; i < 26 - cutLine.getPosition() - priceLines; i++) {
                        mPrinter.printText("\n");
                    }
                }
            }
        } else {
            // With SHOWHEAD off there is no padding to a fixed page height, and the bottom note
            // always prints.
            printbottom();
        }

        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        mPrinter.setPrinter(13, 0);
        printTablemain2(mPrinter, true);
        mPrinter.setPrinter(13, 1);
        // Only this final feed's return value is checked; a negative result triggers
        // call.backCall().
        int executeStatus = mPrinter.printText("\n\n\n\n\n\n");
        // The cut is skipped for the excluded manufacturer and models, and also when
        // Build.MANUFACTURER is null.
        if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("SUNMI")&&!Build.MODEL.equals("t1host") && !Build.MODEL.equals("T2")) {
            mPrinter.cutPaper();
        }
        if (call != null && executeStatus < 0) call.backCall();
    }


    /**
     * When isRePage is false (first page) the header always prints. When isRePage is true (after a
     * cut) it prints only if SHOWHEAD is on, which is the default.
     */
    private static void addHead(boolean isRePage) {
        Boolean showHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (isRePage && !showHead) {
            return;
        }
        mPrinter.printText("\n");
        mPrinter.setPrinter(13, 1);
        mPrinter.setCharacterMultiple(1, 1);
        mPrinter.printText(PrintApplication.clinicName + "\n");
        mPrinter.printText(PrintApplication.getApplication().getString(R.string.medical_purchase_list) + "\n");
        mPrinter.setCharacterMultiple(0, 0);
        mPrinter.setPrinter(13, 2);
        // The banner from createJian, holding the order number and the boxed notice, prints under
        // the title lines.
        mPrinter.printImage(bit_jian);
        mPrinter.setCharacterMultiple(0, 0);
        mPrinter.setPrinter(13, 2);
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        mPrinter.setPrinter(13, 0);

        String name = "";        //姓名
        String sex = "";        //性别
        String age = "";        //年龄
        String phone = "";        //电话
        String address = "";    //地址
        // Charged bills take patient fields from the bill. Uncharged bills take them from
        // mPatientVO when present, computing age from the birthday, and otherwise from the bill.
        try {
            if (mPrescriptionMainVO.getIsCharge()) {
                name =  StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                sex = mPrescriptionMainVO.getSex();
                phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");        //电话
                address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());    //地址
                age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());            //年龄（已计算）
            } else {
                if (mPatientVO != null) {
                    name =  StringUtil.notEmptyStr(mPatientVO.getUserName());
                    sex = mPatientVO.getSex();
                    phone = StringUtil.notEmptyStr(mPatientVO.getPhone(), "           ");        //电话
                    address = StringUtil.notEmptyStr(mPatientVO.getHomeAddress());    //地址
                    age = AgeUtils.getAge(mPatientVO.getBirthday());            //年龄（未计算）
                } else {
                    name = StringUtil.notEmptyStr(mPrescriptionMainVO.getPatientName());
                    sex = mPrescriptionMainVO.getSex();
                    phone = StringUtil.notEmptyStr(mPrescriptionMainVO.getPhone(), "           ");        //电话
                    address = StringUtil.notEmptyStr(mPrescriptionMainVO.getHomeAddress());    //地址
                    age = StringUtil.notEmptyStr(mPrescriptionMainVO.getAge());            //年龄（已计算）
                }
            }
        } catch (ParseException e) {
        }

        // Blank padding keeps the following labels in place when name or sex is missing; age gets
        // no padding.
        if (StringUtil.isEmpty(name)) {
            name = "          ";
        }
        if (StringUtil.isEmpty(sex)) {
            sex = "      ";
        }
        mPrinter.printText(PrintApplication.context.getString(R.string.name) + name + "    " + PrintApplication.context.getString(R.string.sex) + sex + "    " + PrintApplication.context.getString(R.string.age) + age + "\n");
        mPrinter.printText(PrintApplication.context.getString(R.string.registration_edit_address) + address + "\n");
        StringBuilder sb = new StringBuilder();
        if (mPrescriptionMainVO.getRetailDate() != null) {
            sb.append("    ").append(PrintApplication.context.getString(R.string.time)).append(mPrescriptionMainVO.getRetailDate()).append("\n");
        } else {
            sb.append("    ").append(PrintApplication.context.getString(R.string.time)).append("\n");
        }
        // Phone and the retail time share one line, and a missing phone prints as eleven spaces.
        mPrinter.printText(PrintApplication.context.getString(R.string.phone) + phone + sb.toString());
        mPrinter.sendByteData(BytesUtil.initLine1(800, 1));
        // Continuation pages repeat the column titles because the table resumes below this header.
        if (isRePage) {
            mPrinter.setCharacterMultiple(0, 1);

            mPrinter.printText(" \n");
            mPrinter.setCharacterMultiple(0, 0);
            mPrinter.setCharacterMultiple(0, 0);
            mPrinter.printText(" 名称                             规格              数量" + "\n");

        }
    }


    /**
     * Prints the three-line bottom note counted by the padding in startPrint: a rule and two text
     * lines.
     */
    private static void printbottom() {
        mPrinter.sendByteData(BytesUtil.initLine1(800, 0));
        mPrinter.setPrinter(13, 1);
        mPrinter.printText(PrintApplication.context.getString(R.string.blank_below) + "\n");
        mPrinter.printText(PrintApplication.context.getString(R.string.please_medicine_after_payment) + "\n");
    }


    /**
     * A plain white 578 by 3 bitmap, created on every printmain call.
     */
    private static Bitmap createWhiteBitmap() {
        int width = 578, height = 3;
        Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);
        canvas.drawColor(Color.WHITE);
        return img;
    }


    /**
     * Draws a 780 by 100 banner: an outlined box from x 640 to 770, split by a line at y 53 with
     * one notice text in each half, and the order number at the left on baseline 85.
     */
    private static Bitmap createJian() {
        int width = 780, height = 100;
        Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);
        canvas.drawColor(Color.WHITE);//背景颜色
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(1);  //线的宽度
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawRect(640, 10, 770, 95, paint);//最后一个参数即为自定义画笔了


        Paint paint2 = new Paint();//设置画笔
        paint2.setStyle(Paint.Style.FILL);//充满
        paint2.setColor(Color.BLACK);
        paint2.setTextSize(20.0f);
        canvas.drawText(PrintApplication.context.getString(R.string.special_commodities), 665, 40, paint2);

        canvas.drawLine(640, 53, 770, 53, paint);//划线


        canvas.drawText(PrintApplication.context.getString(R.string.no_refund_if_sold), 665, 85, paint2);

        paint2.setTextSize(25f);
        String content ="";
        // TextUtils.isEmpty covers both null and "", and either case draws a single space instead
        // of the order label.
        if(!TextUtils.isEmpty(mPrescriptionMainVO.getOutpatientNo())){
            content ="订单号"+mPrescriptionMainVO.getOutpatientNo();
        }else{
            content =" ";
        }
        canvas.drawText(content, 0, 85, paint2);
        return img;
    }





    /**
     * Starts printing only when isSystemTemplate is true; otherwise nothing prints and call is
     * never invoked.
     */
    public static void getCustomFormat(String studyId, StateCall call) {

        if (isSystemTemplate) {
            printmain(call);
        }
    }

    /**
     * Shows a reminder dialog on the activity found by the name MainActivity; the right button
     * starts printmain(call) and the left button does nothing.
     */
    private static void defaultPrint(StateCall call) {
        DialogViewFactory.create(AppActivityManager.instance().goToActivity("MainActivity"))
                .setTitle(PrintApplication.context.getString(R.string.reminder))
                .setContent(PrintApplication.context.getString(R.string.custom_print_template_exception))
                .isShowCancel(false)
                .setPour("")
                .setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        printmain(call);
                    }
                })
                .showLoading();
    }

}
