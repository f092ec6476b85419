/*
 * Lays out the A5 area of a printed prescription, injection sheet or retail drug purchase list on
 * an A4 sheet, filling the hooks of BasePdfCreater: header elements, the bottom signature block,
 * the trailing notes and the fonts. Header content depends on PDFType and
 * ConfigurePrinter.printerType. addTable places the bottom block in two passes of drawColumnText,
 * first a simulation and then a real draw, which share the status and y_position fields.
 * printFontType is read from preferences when the object is created and switches every text
 * element between a larger and a smaller set of cached fonts.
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
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.LineSeparatorL;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;

import java.io.IOException;

public class BaseA5PdfCreater extends BasePdfCreater {
    /**
     * Compared against 317 and 360.5 in getWhitePage to decide whether the trailing notes go on
     * the current page, on a new page, or are left out.
     */
    public float bottom;
    /**
     * These fonts are created lazily by the getters below and stay null until first requested, or
     * after a failed load.
     */
    private Font font1;
    private Font font11;
    private Font font2;
    private Font font3;
    private Font font4;
    private Font font5;
    private Font headtitilefont;
    private Font font8;
    /**
     * Read once per instance, with a default of 0. A value of 1 selects the larger fonts (12 pt
     * body, 10 pt small text); any other value selects the smaller ones (10.5 pt and 8 pt).
     */
    public int printFontType = SharedPreferencesUtil.getIntData(PrintConstants.PRINTFONT, 0);

    @Override
    protected Document getDocument() {
        Document document = null;
        Rectangle paperSize = PageSize.A5;
        // A4 is 595 pt wide and A5 is 420 pt, so marginX is (595 - 420) / 2 + 15 = 102.5. The text
        // column is the A5 width centred on the sheet, narrowed by 15 pt on each side.
        float marginX = (PageSize.A4.getWidth() - PageSize.A5.getWidth()) / 2 + 15;
        // The bottom margin of 842 - 595 + 40 = 287 pt keeps flowing content inside the top
        // A5-height band of the A4 page, less another 40 pt. The top margin is only 8 pt.
        document = new Document(PageSize.A4, marginX, marginX, 8, PageSize.A4.getHeight() - PageSize.A5.getHeight() + 40);
        return document;
    }

    /**
     * These carry the result of the latest ColumnText.go call from drawColumnText back to
     * addTable, and every call overwrites them.
     */
    private int status = 0;
    private float y_position = 0;

    @Override
    public void addTable(Document document, PdfContentByte directContent, PdfPTable table) throws DocumentException {
        // The column is given in absolute page coordinates, x 36 to 559 and y 36 to 575, so the
        // document margins do not apply to it.
        float top = 575;
        Rectangle rect = new Rectangle(36, 36, 559, top);
        // first pass only measures; if everything fits, the column is moved down by half the unused space
        drawColumnText(document, directContent, rect, table, true);
        if (!ColumnText.hasMoreText(status)) {
            // For example, if the simulated content ends at y 136, then bb is 50 and the top moves
            // from 575 to 525. That leaves about 50 pt of slack above the block and 50 below it.
            // If the content overflows, the rectangle is left unchanged and the second pass
            // paginates.
            float bb = (y_position - 36) / 2;
            rect = new Rectangle(36, 36, 559, top - bb);
        }
        drawColumnText(document, directContent, rect, table, false);
    }

    private void drawColumnText(Document document, PdfContentByte directContent, Rectangle rect, PdfPTable table, boolean isFirst) throws DocumentException {
        // With isFirst true, go only simulates, so nothing is written and the paging loop is
        // skipped. With false, the content is written and new pages are started, reusing the same
        // rectangle, until ColumnText reports no more text.
        ColumnText ct = new ColumnText(directContent);
        // Retail lists read their own preference key to decide whether prices are shown.
        String showPrice = PrintConstants.SHOWPRICE;
        if (PDFType == RETAILDRUG) {
            showPrice = PrintConstants.SHOWSELLDRUG;
        }
        LineSeparator line;
        // The rule is always 1 pt thick at 297 / 2 - 73 = 75.5 percent width. Only its offset
        // changes: it is -5 when price display is on, unless the case of a nonzero printer type
        // with PDFType 0 applies.
        if (ConfigurePrinter.printerType != 0 && PDFType == 0) {
            line = new LineSeparator(1f, PageSize.A6.getWidth() / 2 - 73, BaseColor.BLACK, 6, 0);
        } else if (!SharedPreferencesUtil.getBoolData(showPrice, false)) {
            line = new LineSeparator(1f, PageSize.A6.getWidth() / 2 - 73, BaseColor.BLACK, 6, 0);
        } else {
            line = new LineSeparator(1f, PageSize.A6.getWidth() / 2 - 73, BaseColor.BLACK, 6, -5);
        }
        ct.setSimpleColumn(rect);
        ct.addElement(line);
        ct.addElement(table);
        status = ct.go(isFirst);
        // addTable reads this only after the simulated pass, where it marks how far down the
        // content reached.
        y_position = ct.getYLine();
        while (!isFirst && ColumnText.hasMoreText(status)) {
            document.newPage();
            ct.setSimpleColumn(rect);
            status = ct.go(isFirst);
        }
    }

    @Override
    protected void addBottom(Document document, PdfWriter writer) throws DocumentException {
        // a table with two columns
        PdfPTable table = new PdfPTable(2);
        // Two locked 197 pt columns: each pair of cells forms a row of the signature block.
        table.setTotalWidth(new float[]{197, 197});
        table.setLockedWidth(true);
        String showPrice = PrintConstants.SHOWPRICE;
        if (PDFType == RETAILDRUG) {
            showPrice = PrintConstants.SHOWSELLDRUG;
        }
        Font chineseFont = printFontType == 1 ? setChineseFont4() : setChineseFont11();
        // The money row, and except for retail lists the debtcost row, are added only when price
        // display is enabled and the sheet is not the combination of PDFType 0 with printer type
        // 3.
        if ((PDFType != 0 || ConfigurePrinter.printerType != 3) && SharedPreferencesUtil.getBoolData(showPrice, false)) {
            addbottom(chineseFont, table, money);
            if (PDFType != RETAILDRUG) {
                addbottom(chineseFont, table, debtcost);
            }
        }
        // The physician name is printed only when the matching preference is set. For PDFType 0
        // that is INJECTIONAUTOGRAPH with printer type 3 or AUTOGRAPH with printer type 0; for
        // PDFType 1 it is AUTOGRAPH; for retail it is RETAILAUTOGRAPH. Any other combination
        // leaves the name empty.
        String penmanname = "";
        switch (PDFType) {
            case 0:
                if (ConfigurePrinter.printerType == 3) {
                    if (SharedPreferencesUtil.getBoolData(PrintConstants.INJECTIONAUTOGRAPH, false)) {
                        penmanname = realName;
                    }
                } else if (ConfigurePrinter.printerType == 0) {
                    if (SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false)) {
                        penmanname = realName;
                    }
                }

                break;
            case 1:
                if (SharedPreferencesUtil.getBoolData(PrintConstants.AUTOGRAPH, false)) {
                    penmanname = realName;
                }
                break;
            case RETAILDRUG:
                if (SharedPreferencesUtil.getBoolData(PrintConstants.RETAILAUTOGRAPH, false)) {
                    penmanname = realName;
                }
                break;
        }
        // realName may be null, and normalising it here keeps toCharArray from throwing.
        if (penmanname == null) {
            penmanname = "";
        }
        char[] chars = penmanname.toCharArray();
        penmanname = "";
        // Breaks the name every 13 characters and indents each continuation line with eight
        // spaces. A 20-character name becomes 13 characters, then a newline and the indent, then
        // the remaining 7.
        for (int i = 0; i < chars.length; i++) {
            if (i % 13 == 0 && i > 0) {
                penmanname += "\n        ";
            }
            penmanname += chars[i];
        }
        Phrase phrase = new Phrase(PrintApplication.context.getString(R.string.physician) + penmanname, chineseFont);
        PdfPCell pdfPCell = new PdfPCell(phrase);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(pdfPCell);
        {
            Phrase phrase2 = new Phrase(PrintApplication.context.getString(R.string.check_dispense), chineseFont);
            PdfPCell pdfPCell2 = new PdfPCell(phrase2);
            // Fixes the height of this cell at 18 pt with the 12 pt font and 16 pt with the 10.5
            // pt font.
            if (printFontType == 1) {
                pdfPCell2.setFixedHeight(18);
            } else {
                pdfPCell2.setFixedHeight(16);
            }
            pdfPCell2.setBorder(Rectangle.NO_BORDER);
            pdfPCell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(pdfPCell2);
        }
        // The finished block goes through addTable, which centres it vertically in the fixed
        // column when it fits on one page.
        this.addTable(document, writer.getDirectContent(), table);
    }

    @Override
    public Element[] addHead() throws DocumentException {
        // Retail lists get the purchase-list header, and every other PDFType gets the prescription
        // header.
        if (PDFType == RETAILDRUG) {
            return getRetailDrug();
        } else {
            return getPrescriptionHead();
        }
    }

    /**
     * Returns, in this order, a three-column title table, a 1.3 pt rule, a four-column patient
     * table and a 1 pt rule.
     */
    private Element[] getRetailDrug() throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        // Both width sets total 398 pt. The larger font widens the first column by 10 pt and takes
        // that space from the middle column.
        if (printFontType == 1) {
            table.setTotalWidth(new float[]{340, 50, 8});
        } else {
            table.setTotalWidth(new float[]{330, 60, 8});
        }
        table.setLockedWidth(true);
        Phrase phrase = new Phrase(clinicname + "\n" + PrintApplication.context.getString(R.string.medical_purchase_list), getHeadTitleFont());
        int height = 16;
        if (printFontType == 0) {
            height = 14;
        }
        // The title cell spans all three columns and shows the clinic name above the list caption.
        PdfPCell pdfPCell = getPdfPCell(phrase, 0, 0);
        pdfPCell.setColspan(3);
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell);
        // Second row: an empty first cell, the special-commodities note in the narrow middle
        // column, and an empty 8 pt cell.
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));
        PdfPCell pdfPCell31 = getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.special_commodities), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        pdfPCell31.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell31);

        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));


        // Third row: menzhenNumber in the wide first column, always in the 10 pt font, then the
        // no-refund note and another empty cell.
        Phrase phrase2 = new Phrase(menzhenNumber, setChineseFont3());
        PdfPCell pdfPCell2 = new PdfPCell(phrase2);
        pdfPCell2.setHorizontalAlignment(6);
        pdfPCell2.setPaddingTop(3);
        pdfPCell2.setBorder(Rectangle.NO_BORDER);
        table.addCell(pdfPCell2);
        PdfPCell pdfPCell3 = getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.no_refund_if_sold), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        pdfPCell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell3);
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));


        // The rule width percentage is 297 / 2 - 47 = 101.5, slightly wider than the column.
        LineSeparator line = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);
        PdfPTable table2 = new PdfPTable(4);
        if (printFontType == 1) {
            // These widths also total 398 pt to line up with the title table, and the larger font
            // widens the label column by 3 pt.
            table2.setTotalWidth(new float[]{41.344f, 148.656f, 90, 118});
        } else {
            table2.setTotalWidth(new float[]{38.344f, 151.656f, 90, 118});
        }
        table2.setLockedWidth(true);
        // Cells fill the four columns from left to right, so the name label, name, sex and age
        // make up the first row. The address, phone and time cells continue filling the following
        // rows.
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.name), 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, name, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.sex) + sex, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.age) + age, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.address), 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, address, 3, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.phone), 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, phone, 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.time) + time, 2, 1);

        LineSeparator line1 = new LineSeparator(1, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);
        return new Element[]{table, line, table2, line1};
    }

    /**
     * Same layout as getRetailDrug, with two differences: the title subtitle depends on the
     * printer type, and the middle cell of the second row shows the pediatric or ordinary label
     * according to isChild.
     */
    private Element[] getPrescriptionHead() throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        if (printFontType == 1) {
            table.setTotalWidth(new float[]{340, 50, 8});
        } else {
            table.setTotalWidth(new float[]{330, 60, 8});
        }
        table.setLockedWidth(true);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(clinicname + "\n");
        int height = 16;
        if (printFontType == 0) {
            height = 14;
        }
        // Only printer types 0 and 3 add a subtitle. Any other type leaves the clinic name
        // followed by an empty line.
        if (ConfigurePrinter.printerType == 0) {
            stringBuilder.append(PrintApplication.context.getString(R.string.printerprescription));
        } else if (ConfigurePrinter.printerType == 3) {
            stringBuilder.append(PrintApplication.context.getString(R.string.printerinjection));
        }
        Phrase phrase = new Phrase(stringBuilder.toString(), getHeadTitleFont());
        PdfPCell pdfPCell = getPdfPCell(phrase, 0, 0);

        pdfPCell.setColspan(3);
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell);
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));
        PdfPCell pdfPCell3 = isChild ? getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.prescriptionpediatrics), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height) :
                getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.prescriptionordinary), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        pdfPCell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell3);
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));


        Phrase phrase2 = new Phrase(menzhenNumber, setChineseFont3());
        PdfPCell pdfPCell2 = new PdfPCell(phrase2);
        pdfPCell2.setHorizontalAlignment(6);
        pdfPCell2.setPaddingTop(3);
        pdfPCell2.setBorder(Rectangle.NO_BORDER);
        table.addCell(pdfPCell2);
        // Third row: menzhenNumber, the same-day validity note, and an empty cell.
        PdfPCell pdfPCell4 = getPdfPCell(new Phrase(PrintApplication.context.getString(R.string.good_for_the_date_of_issue_only), printFontType == 1 ? setChineseFont3() : setChineseFont8()), 15, height);
        pdfPCell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(pdfPCell4);
        table.addCell(getPdfPCell(new Phrase("", printFontType == 1 ? setChineseFont3() : setChineseFont8()), 0, height));


        LineSeparator line = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);
        PdfPTable table2 = new PdfPTable(4);
        if (printFontType == 1) {
            table2.setTotalWidth(new float[]{40.344f, 149.656f, 90, 118});
        } else {
            table2.setTotalWidth(new float[]{40.344f, 149.656f, 90, 118});
        }
        table2.setLockedWidth(true);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.name), 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, name, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.sex) + sex, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.age) + age, 1, 6);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.address), 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, address, 3, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.phone), 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, phone, 1, 1);
        addpatientinfocell(printFontType == 1 ? setChineseFont4() : setChineseFont11(), table2, PrintApplication.context.getString(R.string.time) + time, 2, 1);

        LineSeparator line1 = new LineSeparator(1, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, 6, -3);
        return new Element[]{table, line, table2, line1};
    }

    @Override
    protected void getWhitePage(Document document) throws DocumentException {
        // When bottom is at or above 360.5, a LineSeparatorL rule with gap 3 and offset -9 is
        // added first and the two notes follow on the current page.
        if (bottom >= 360.5) {
            LineSeparatorL line1 = new LineSeparatorL();
            line1.setGap(3);
            line1.setOffset(-9);
            document.add(line1);
        }


        // When bottom is at or below 317, for example 300, a new page is started and the notes go
        // there without the rule. Values between 317 and 360.5 add nothing at all.
        if (bottom <= 317) {
            document.newPage();
            Paragraph p = new Paragraph(PrintApplication.context.getString(R.string.blank_below), printFontType == 1 ? setChineseFont3() : setChineseFont8());
            p.setAlignment(Element.ALIGN_CENTER);
            p.setSpacingBefore(9);
            document.add(p);
            Paragraph p1 = new Paragraph(PrintApplication.context.getString(R.string.please_medicine_after_payment), printFontType == 1 ? setChineseFont3() : setChineseFont8());
            p1.setAlignment(Element.ALIGN_CENTER);
            document.add(p1);
        } else if (bottom >= 360.5) {
            Paragraph p = new Paragraph(PrintApplication.context.getString(R.string.blank_below), printFontType == 1 ? setChineseFont3() : setChineseFont8());
            p.setAlignment(Element.ALIGN_CENTER);
            p.setSpacingBefore(9);
            document.add(p);
            Paragraph p1 = new Paragraph(PrintApplication.context.getString(R.string.please_medicine_after_payment), printFontType == 1 ? setChineseFont3() : setChineseFont8());
            p1.setAlignment(Element.ALIGN_CENTER);
            document.add(p1);
        }
    }


    /**
     * Each font getter follows the same pattern: it returns the cached font if there is one.
     * Otherwise it loads msyh.ttf from assets with IDENTITY_H encoding and no embedding, builds
     * the font at a fixed size and caches it. This one is 11.5 pt normal.
     */
    protected Font setChineseFont1() {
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
     * 18 pt bold, used for the title cell of both headers.
     */
    protected Font getHeadTitleFont() {
        if (headtitilefont != null) {
            return headtitilefont;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            headtitilefont = new Font(bfChinese, 18f, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return headtitilefont;
    }

    /**
     * 14 pt bold.
     */
    protected Font setChineseFont2() {
        if (font2 != null) {
            return font2;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font2 = new Font(bfChinese, 14f, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font2;
    }

    /**
     * 10 pt, the small-text font when printFontType is 1. It is also always used for
     * menzhenNumber.
     */
    protected Font setChineseFont3() {
        if (font3 != null) {
            return font3;
        }
        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font3 = new Font(baseFont, 10f, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font3;
    }

    /**
     * 8 pt, the small-text font when printFontType is not 1.
     */
    protected Font setChineseFont8() {
        if (font8 != null) {
            return font8;
        }
        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font8 = new Font(baseFont, 8f, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font8;
    }
    /**
     * 10.5 pt, the body font for the bottom block and the patient cells when printFontType is not
     * 1.
     */
    protected Font setChineseFont11() {
        if (font11 != null) {
            return font11;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font11 = new Font(bfChinese, 10.5f, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font11;
    }

    /**
     * 12 pt, the body font when printFontType is 1.
     */
    protected Font setChineseFont4() {
        if (font4 != null) {
            return font4;
        }
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font4 = new Font(bfChinese, 12f, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font4;
    }

    /**
     * 16 pt bold.
     */
    protected Font setChineseFont5() {
        if (font5 != null) {
            return font5;
        }
        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont("assets/fonts/msyh.ttf", BaseFont.IDENTITY_H, false);
            font5 = new Font(baseFont, 16f, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font5;
    }

}
