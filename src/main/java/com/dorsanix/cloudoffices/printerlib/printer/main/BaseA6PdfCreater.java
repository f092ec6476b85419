/*
 * Lays out a prescription or retail-drug slip with iText on an A4 page whose wide side margins and
 * deep bottom margin leave a narrow flowing column near the top. addHead chooses the retail header
 * or the prescription/injection header. Each header returns a title table, a thick rule, a
 * four-column patient table and a thin rule. addBottom builds the amount and signature rows and
 * hands them to addTable, which runs ColumnText twice: a simulated pass stores where the text ends
 * in status and y_position, then a real pass draws it, shifted down when everything fits. Fonts
 * come lazily from one bundled TrueType file and are cached in fields, with printFontType choosing
 * the larger set when it is 1.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.io.IOException;

public class BaseA6PdfCreater extends BasePdfCreater {
    /**
     * Position that getWhitePage checks against the 527.5 and 486.5 thresholds; nothing in this
     * class assigns it, so it must be set before that call.
     */
    protected float                          bottom;
    /**
     * Read once per instance from preferences, default 0. A value of 1 switches the choices below
     * to the 11- and 10-point fonts and to taller rows; any other value uses the smaller set.
     */
    public  int                              printFontType       = SharedPreferencesUtil.getIntData(PrintConstants.PRINTFONT, 0);
    /**
     * Font caches, each filled on first request by its getter below; a field stays null while
     * loading the font file keeps failing.
     */
    private Font                             font1;
    private Font                             font2;
    private Font                             font3;
    private Font                             font4;
    private Font                             font11;
    private Font                             font8;
    private Font                             font5;
    /**
     * Status from the last ColumnText.go; addTable reads it after the simulated pass to learn
     * whether everything fit in the rectangle.
     */
    private int                              status              = 0;
    /**
     * Y line where the simulated pass stopped, used by addTable to place the real pass.
     */
    private float                            y_position          = 0f;
    private Font                             headtitilefont;

    /**
     * 新建document对象
     *
     * @return Document
     */
    @Override
    protected Document getDocument() {
        //第二个参数是左边距，第三个参数是右边距,第四个参数是上边距,第五个参数是下边距
        float width = PageSize.A6.getWidth();
        float height = PageSize.A6.getHeight();
        // With iText's A6 of 297 by 420, the margins come to 163.5 left and right, 8 at the top
        // and 455 at the bottom. On the 595 by 842 A4 sheet that leaves a column 268 points wide
        // running from y 455 up to 834.
        Document document = new Document(PageSize.A4, width / 2 + 15, width / 2 + 15, 8, height + 35);
        return document;
    }


    /**
     * Draws the table at absolute coordinates instead of through the document flow. The simulated
     * pass only measures. If everything fit, the top of the rectangle is lowered by half the empty
     * space left below the content, which centres the block vertically. Example: a simulation
     * ending at y_position 500 leaves 464 points free, so the top becomes 902 − 232 = 670. If it
     * did not fit, the original rectangle is used and the real pass spills onto new pages.
     */
    @Override
    protected void addTable(Document document, PdfContentByte cb, PdfPTable table) throws DocumentException {
        //画矩形
        //左下角x、y坐标，右上角x、y坐标
        Rectangle rect = new Rectangle(36, 36, 559, 902);
        rect.setBackgroundColor(BaseColor.BLACK);
        drawColumnText(document, cb, rect, table, true);
        //计算高度
        rect = !ColumnText.hasMoreText(status) ? new Rectangle(36, 36, 559, 902 - (y_position - 36) / 2) : rect;
        drawColumnText(document, cb, rect, table, false);

    }

    /**
     * Builds a fresh ColumnText on each call, so the simulated and real passes both start from the
     * full content, with the rule placed ahead of the table. Only the real pass loops. y_position
     * is captured after the first go only.
     */
    private void drawColumnText(Document document, PdfContentByte cb, Rectangle rect, PdfPTable table, boolean simulate) throws DocumentException {
        ColumnText ct = new ColumnText(cb);
        String key;
        // Retail slips follow the sell-drug switch; every other type follows the price switch.
        if (PDFType == RETAILDRUG) {
            key = PrintConstants.SHOWSELLDRUG;
        } else {
            key = PrintConstants.SHOWPRICE;
        }
        // The width argument is 148.5 − 96.5 = 52. A nonzero printer type with PDFType 0 always
        // gets offset 0. Otherwise the offset is −5 when the switch is on and 0 when it is off.
        LineSeparator separator = (ConfigurePrinter.printerType != 0) && PDFType == 0 ? new LineSeparator(1, PageSize.A6.getWidth() / 2 - 96.5f, BaseColor.BLACK, 6, 0) : SharedPreferencesUtil.getBoolData(key, false) ?
                new LineSeparator(1, PageSize.A6.getWidth() / 2 - 96.5f, BaseColor.BLACK, 6, -5f)
                : new LineSeparator(1, PageSize.A6.getWidth() / 2 - 96.5f, BaseColor.BLACK, 6, 0f);
        ct.setSimpleColumn(rect);
        ct.addElement(separator);
        ct.addElement(table);
        status = ct.go(simulate);
        y_position = ct.getYLine();
        // hasMoreText is true while the status lacks the no-more-text flag, so each turn starts a
        // new page and refills the same rectangle with the leftover content.
        while (!simulate && ColumnText.hasMoreText(status)) {
            document.newPage();
            ct.setSimpleColumn(rect);
            status = ct.go(simulate);
        }
    }

    /**
     * Builds the footer (optional amount rows, then the physician and check/dispense cells) and
     * positions it with addTable rather than document.add.
     */
    @Override
    protected void addBottom(Document document, PdfWriter writer) throws DocumentException {
        //处方医生信息
        PdfPTable bottomtable = new PdfPTable(2);
        bottomtable.setTotalWidth(new float[]{133f, 133f});
        bottomtable.setLockedWidth(true);
        String key;
        if (PDFType == RETAILDRUG) {
            key = PrintConstants.SHOWSELLDRUG;
        } else {
            key = PrintConstants.SHOWPRICE;
        }
        //非针剂 并且开关打开 显示 价格
        if ((!(PDFType == 0 && ConfigurePrinter.printerType == 3)) && SharedPreferencesUtil.getBoolData(key, false)) {
            addbottom(printFontType == 1 ? setChineseFont4() : setChineseFont11(), bottomtable, money);
            if (PDFType != RETAILDRUG) {
                addbottom(printFontType == 1 ? setChineseFont4() : setChineseFont11(), bottomtable, debtcost);
            }
        }
        String wrappedName = "";
        String physicianName;
        // The real name is printed only when the signature switch for this slip kind is on. For
        // PDFType 0 the switch used depends on printer type, and printer types other than 0 and 3
        // get no name.
        switch (PDFType) {
            case RETAILDRUG:
                physicianName = SharedPreferencesUtil.getBoolData(PrintConstants.RETAILAUTOGRAPH, false) ?
                        realName : "";
                break;
            case 0:
                physicianName = ConfigurePrinter.printerType == 3 && SharedPreferencesUtil.getBoolData(PrintConstants.INJECTIONAUTOGRAPH, false) ?
                        realName
                        : ConfigurePrinter.printerType == 0 && SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false) ?
                        realName : "";
                break;
            case 1:
                physicianName = SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false) ?
                        realName : "";
                break;
            default:
                physicianName = "";
                break;
        }
        // realName may be null; replacing it with an empty string keeps toCharArray from failing
        // and prints just the label.
        if (physicianName == null) {
            physicianName = "";
        }
        //每10个字符换行
        char[] chars = physicianName.toCharArray();
        // Inserts a newline plus eight spaces before every tenth character after the first.
        // Example: a 23-character name breaks before indexes 10 and 20, giving lines of 10, 10 and
        // 3 characters.
        for (int i = 0; i < chars.length; i++) {
            if (i % 10 == 0 && i > 0) {
                wrappedName += "\n        ";
            }
            wrappedName += chars[i];
        }
        Phrase ph = new Phrase(PrintApplication.context.getString(R.string.physician) + wrappedName, printFontType == 1 ? setChineseFont4() : setChineseFont3());
        PdfPCell phcell = new PdfPCell(ph);
        phcell.setBorder(0);

        //居左0  居中1  居右2
        phcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        bottomtable.addCell(phcell);


        Phrase fh = new Phrase(PrintApplication.context.getString(R.string.check_dispense), printFontType == 1 ? setChineseFont4() : setChineseFont3());
        PdfPCell labelcell = new PdfPCell(fh);
        // Fixed height 18 with the larger font set, 14 otherwise.
        labelcell.setFixedHeight(printFontType == 1 ? 18 : 14);
        labelcell.setBorder(0);
        labelcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        bottomtable.addCell(labelcell);
        // Drawn on the writer's direct content through ColumnText, so the footer is placed by the
        // rectangles in addTable, not by the document's current flow position.
        addTable(document, writer.getDirectContent(), bottomtable);
    }


    /**
     * Retail slips get getRetailDrug; any other PDFType gets the prescription header.
     */
    @Override
    public Element[] addHead() throws DocumentException {
        if (PDFType == RETAILDRUG) {
            return getRetailDrug();
        }
        return getPrescriptionHead();
    }

    /**
     * 获取零售药品信息
     *
     * @return
     * @throws DocumentException
     */
    private Element[] getRetailDrug() throws DocumentException {
        int height = 14;

        // Row height is 14 for font type 0 and 16 for any other value, so the initial 14 is always
        // overwritten.
        if (printFontType == 0)
            height = 14;
        else
            height = 16;
        PdfPTable table = null;
        table = new PdfPTable(3);
        //居左0  居中1  居右2
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Three columns totalling 275 points, with the width locked so the table keeps it instead
        // of using the page margins.
        float[] widths = new float[]{217f, 50f, 8f};
        table.setTotalWidth(widths);
        table.setLockedWidth(true);
        //标题1	主题
        PdfPCell cellline1title1 = getPdfPCell(new Phrase(this.clinicname + "\n" + PrintApplication.context.getString(R.string.medical_purchase_list), getHeadTitleFont()), 0, 0);
        cellline1title1.setColspan(3);
        cellline1title1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline1title1);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));
        //特殊药品警示
        PdfPCell cellline2title1 = getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.special_commodities), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        cellline2title1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline2title1);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));

        // The cell variable is reused. The outpatient number opens the third row, followed by the
        // no-refund notice and a blank filler. It is built directly rather than through
        // getPdfPCell, with a 3-point top padding and no border.
        cellline1title1 = new PdfPCell(new Phrase(menzhenNumber, printFontType == 1 ? setChineseFont3() : setChineseFont8()));
        cellline1title1.setHorizontalAlignment(6);
        cellline1title1.setPaddingTop(3);
        cellline1title1.setBorder(0);
        table.addCell(cellline1title1);
        //售出不退
        PdfPCell cellline3title3 = getPdfPCell(new Phrase(
                PrintApplication.context.getString(R.string.no_refund_if_sold),
                printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        cellline3title3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline3title3);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));

        // Thick 1.3-point rule under the title table; its width argument works out to 148.5 − 47 =
        // 101.5.
        LineSeparator lineSeparator1 = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);

        //获取病人信息
        PdfPTable patientsTable = new PdfPTable(4);
        // The larger-font widths widen the first and last columns and narrow the middle two.
        if (printFontType == 0) {
            patientsTable.setTotalWidth(new float[]{34.143f, 81.857f, 55f, 104f});
        } else {
            patientsTable.setTotalWidth(new float[]{38.143f, 80.857f, 50f, 108f});
        }

        patientsTable.setLockedWidth(true);
        // Height passed for the first patient row; the later rows pass 1.
        float fixedHeight2 = 6f;
        //患者姓名
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.name),
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, name,
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.sex) + sex,
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.age) + age,
                1, fixedHeight2, 1);
        //联系地址
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.address), 1, 1f);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, address, 3, 1f);
        //电话
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.phone), 1, 1f);
        // Unlike getPrescriptionHead, the phone value uses the three-argument overload.
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, phone);
        //时间
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.time) + time, 2, 1f);

        // Returned in drawing order: title table, thick rule, patient table, then a thinner
        // 1-point rule of the same width.
        return new Element[]{table, lineSeparator1, patientsTable, new LineSeparator(1, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3)};
    }

    /**
     * 获取处方基本信息
     *
     * @return
     * @throws DocumentException
     */
    private Element[] getPrescriptionHead() throws DocumentException {
        // Same layout as getRetailDrug except for the title caption, the pediatric/ordinary label
        // and the same-day validity notice.
        int height = 14;

        if (printFontType == 0)
            height = 14;
        else
            height = 16;
        PdfPTable table = null;
        table = new PdfPTable(3);
        //居左0  居中1  居右2
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        float[] widths = new float[]{217f, 50f, 8f};
        table.setTotalWidth(widths);
        table.setLockedWidth(true);
        //标题1	主题
        StringBuilder sb = new StringBuilder();
        sb.append(this.clinicname);
        sb.append("\n");
        // Printer type 0 adds the prescription caption and type 3 the injection caption. Any other
        // type leaves the title as the clinic name followed by an empty line.
        if (ConfigurePrinter.printerType == 0) {
            //处方笺
            sb.append(PrintApplication.context.getString(R.string.printerprescription));
        } else if (ConfigurePrinter.printerType == 3) {
            //针剂
            sb.append(PrintApplication.context.getString(R.string.printerinjection));
        }
        PdfPCell cellline1title1 = getPdfPCell(new Phrase(sb.toString(), getHeadTitleFont()), 0, 0);
        cellline1title1.setColspan(3);
        cellline1title1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline1title1);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));
        //儿童，普通
        PdfPCell cellline2title1 = getPdfPCell(isChild ? new Phrase(PrintApplication.context.getString(R.string.prescriptionpediatrics), printFontType == 1 ? setChineseFont3() : setChineseFont8())
                : new Phrase(PrintApplication.context.getString(R.string.prescriptionordinary), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        // isChild picks between the pediatric and ordinary labels; both use the same font, padding
        // and row height.
        cellline2title1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline2title1);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));

        cellline1title1 = new PdfPCell(new Phrase(menzhenNumber, printFontType == 1 ? setChineseFont3() : setChineseFont8()));
        cellline1title1.setHorizontalAlignment(6);
        cellline1title1.setPaddingTop(3);
        cellline1title1.setBorder(0);
        table.addCell(cellline1title1);
        //当日有效
        PdfPCell cellline3title3 = getPdfPCell(new Phrase(
                PrintApplication.context.getString(R.string.good_for_the_date_of_issue_only),
                printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        cellline3title3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellline3title3);
        //空白占位
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));

        LineSeparator lineSeparator1 = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);

        //获取病人信息
        PdfPTable patientsTable = new PdfPTable(4);
        if (printFontType == 0) {
            patientsTable.setTotalWidth(new float[]{34.143f, 81.857f, 55f, 104f});
        } else {
            patientsTable.setTotalWidth(new float[]{38.143f, 80.857f, 50f, 108f});
        }

        patientsTable.setLockedWidth(true);
        float fixedHeight2 = 6f;
        //患者姓名
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.name),
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, name,
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.sex) + sex,
                1, fixedHeight2);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.age) + age,
                1, fixedHeight2, 1);
        //联系地址
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.address), 1, 1f);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, address, 3, 1f);
        //电话
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.phone), 1, 1f);
        // Phone value passes 1 and 1f explicitly; the time cell after it is passed 2.
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, phone, 1, 1f);
        //时间
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont3(), patientsTable, PrintApplication.context.getString(R.string.time) + time, 2, 1f);

        return new Element[]{table, lineSeparator1, patientsTable, new LineSeparator(1, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3)};
    }

    /**
     * 获取底部空白信息
     */
    protected void getWhitePage(Document document) throws DocumentException {
        // Two independent checks on bottom. Above 527.5, a dotted line and both notices follow on
        // the current page. At or below 486.5, a new page is started and the notices go there
        // without the dotted line. Values in between, such as 500, add nothing, and the two ranges
        // never overlap.
        if (bottom > 527.5) {
            DottedLineSeparator separator6 = new DottedLineSeparator();
            // A 3-point gap between dots and an offset of −3 shift the dotted line below the text
            // baseline.
            separator6.setGap(3f);
            separator6.setOffset(-3f);
            document.add(separator6);
            Paragraph paragraph10 = new Paragraph(PrintApplication.context.getString(R.string.blank_below),
                    printFontType == 1 ? setChineseFont3() : setChineseFont8());
            paragraph10.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph10);
            Paragraph paragraph9 = new Paragraph(PrintApplication.context.getString(R.string.please_medicine_after_payment),
                    printFontType == 1 ? setChineseFont3() : setChineseFont8());
            paragraph9.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph9);
        }
        if (bottom <= 486.5) {
            document.newPage();
            Paragraph paragraph10 = new Paragraph(PrintApplication.context.getString(R.string.blank_below),
                    printFontType == 1 ? setChineseFont3() : setChineseFont8());
            paragraph10.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph10);
            Paragraph paragraph9 = new Paragraph(PrintApplication.context.getString(R.string.please_medicine_after_payment),
                    printFontType == 1 ? setChineseFont3() : setChineseFont8());
            paragraph9.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraph9);
        }
    }

    /**
     * 设置8号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont8() {
        // Creates and caches the 8-point font on first use. If loading fails, the stack trace is
        // printed and null is returned; the next call tries again because the field is still null.
        if (font8 != null) {
            return font8;
        }
        BaseFont bfChinese = null;
        try {
            // Loads the bundled TrueType with Identity-H encoding so Chinese glyphs map directly;
            // false asks iText not to embed the font.
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font8 = new Font(bfChinese, 8, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font8;
    }

    /**
     * 设置11.5号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont1() {
        // 11.5-point cache, with the same lazy loading and failure handling as setChineseFont8.
        if (font1 != null) {
            return font1;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font1 = new Font(bfChinese, 11.5f, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font1;
    }

    /**
     * 设置10号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont11() {
        // 10-point font, cached separately from the equally sized font3.
        if (font11 != null) {
            return font11;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font11 = new Font(bfChinese, 10, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font11;
    }

    protected Font getHeadTitleFont() {
        // 16.5-point bold used for both header titles; same lazy pattern, and null if loading
        // fails.
        if (headtitilefont != null) {
            return headtitilefont;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            headtitilefont = new Font(bfChinese, 16.5f, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return headtitilefont;
    }

    /**
     * 设置12号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont2() {
        // 12-point cache, same pattern.
        if (font2 != null) {
            return font2;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font2 = new Font(bfChinese, 12, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font2;
    }

    /**
     * 设置10号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont3() {
        // 10-point body font used for labels and the patient table whenever printFontType is not
        // 1.
        if (font3 != null) {
            return font3;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font3 = new Font(bfChinese, 10, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font3;
    }

    /**
     * 设置11号字体
     *
     * @return 返回Font
     */

    protected Font setChineseFont4() {
        // 11-point font chosen throughout when printFontType is 1.
        if (font4 != null) {
            return font4;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font4 = new Font(bfChinese, 11, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font4;
    }

    /**
     * 设置16号粗体
     *
     * @return 返回Font
     */
    protected Font setChineseFont5() {
        // 16-point bold; a failed load leaves font5 null and returns null until a later call
        // succeeds.
        if (font5 != null) {
            return font5;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font5 = new Font(bfChinese, 16, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font5;
    }
}
