/*
 * Writes a prescription sheet to a PDF file with iText. createPDF drives the whole run: after
 * initData(1) it opens a stream on the inherited pdf_address, registers a page event built from
 * addHead's elements, then adds the patient block, the medicine table and the bottom block in that
 * order before closing the document. The layout reads inherited state such as prescriptionslist,
 * printFontType and the complaint, examination and diagnose texts. In the medicine table,
 * separator entries split the rows into groups. Category "4" entries go four to a row and other
 * entries take a full row. The inner CellBackground event draws dotted rules and stores the last
 * row's lower edge in the inherited bottom field.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.chinesemedicine;

import android.content.Context;
import android.text.TextUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.BaseA5PdfCreater;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.PageXofYTest;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ItextPdfCreaterA5cn extends BaseA5PdfCreater {
    /**
     * Used only to read the two label string resources that addMedicine puts in front of each
     * group's order text.
     */
    private Context context;

    /**
     * Only stores the inputs in inherited fields; no PDF work happens until createPDF is called.
     */
    public ItextPdfCreaterA5cn(Context context, String prescriptionid, List<PrescribeItemDefault> medicineAndInstrumentList) {
        this.context = context;
        this.prescriptionid = prescriptionid;
        this.medicineAndInstrumentList = medicineAndInstrumentList;
    }

    public void createPDF() {
        initData(1);
        Document document = getDocument();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pdf_address);
            PdfWriter writer = PdfWriter.getInstance(document, fos);
            Element[] element = addHead();
            // The event is registered before document.open() so that it also receives the start
            // events of the first page. The 258 and the header elements are passed through
            // unchanged.
            writer.setPageEvent(new PageXofYTest(258, element, true));
            document.open();
            addPatientInfo(document, writer);
            addMedicine(document, writer);
            addBottom(document, writer);
            // The document is closed first so its trailer reaches the stream before the stream is
            // flushed and closed. On any exception the caller gets an IllegalStateException.
            document.close();
            fos.flush();
            fos.close();
        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            // Closes the stream when an exception left it open. After a normal run the stream is
            // already closed, and closing a FileOutputStream a second time has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds every entry of prescriptionslist to one five-column table. Each entry adds cells that
     * fill exactly the five columns, or one quarter of the item space for category "4". Without
     * that, later rows would shift sideways.
     */
    private void addMedicine(Document document, PdfWriter writer) throws DocumentException {
        try {
            PdfPTable table = new PdfPTable(5);
            // 18 + 4 × 95 = 398 points in total, the same as the two patient-info columns (40.344
            // + 357.656). Locking the width makes these absolute sizes rather than shares of the
            // page width.
            float columnWidths[] = {18, 95, 95, 95, 95};
            table.setTotalWidth(columnWidths);
            table.setLockedWidth(true);
            Phrase phrase;
            PdfPCell cell;
            // number counts only the entries that print a number. herbCount is the position within
            // the current run of category "4" items and decides when a new row starts.
            int number = 1;
            int herbCount = 0;
            int i = 0;
            for (i = 0; i < prescriptionslist.size(); i++) {
                Prescription pre = prescriptionslist.get(i);
                // An id of a single space marks a separator entry. It carries the order text for
                // the group that precedes it.
                if (pre.getId().equals(" ")) {
                    // A separator can follow a part-filled row of category "4" items. Empty cells
                    // fill that row first, so the separator starts on its own row. For example,
                    // after six such items herbCount is 6, 6 % 4 = 2, and 2 blank cells are added.
                    // herbCount goes back to 0 only here.
                    if (herbCount % 4 != 0) {
                        int padCells = 4 - herbCount % 4;
                        for (int h = 0; h < padCells; h++) {
                            phrase = new Phrase("", printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            cell = new PdfPCell(phrase);
                            cell.setBorder(Rectangle.NO_BORDER);
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table.addCell(cell);
                        }
                        herbCount = 0;
                    }
                    // The blank first cell keeps the number column empty, so the label cell with
                    // colspan 4 fills the rest of the row.
                    cell = new PdfPCell(new Phrase("", setChineseFont5()));
                    cell.setBorder(Rectangle.NO_BORDER);
                    cell.setPaddingTop(printFontType == 1 ? 3 : 1.5f);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell);
                    String label = "";
                    // The label depends on the entry just before the separator, so a separator
                    // must not be first. get(-1) would throw, and the catch below would turn that
                    // into a DocumentException.
                    if (prescriptionslist.get(i - 1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE)) {
                        label = context.getString(R.string.usage);
                    } else {
                        label = context.getString(R.string.medical_advice);
                    }
                    phrase = new Phrase(label + pre.getDocterOrder(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    cell = new PdfPCell(phrase);
                    cell.setBorder(Rectangle.NO_BORDER);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(4);
                    cell.setPaddingTop(printFontType == 1 ? 3 : 1.5f);
                    // Leading is 0 fixed plus 1.4 times the font size, which spaces out order text
                    // that wraps over several lines.
                    cell.setLeading(0.0f, 1.4f);
                    // Only the final entry records the bottom edge. Every separator gets the
                    // dotted rule across its top.
                    if (i == prescriptionslist.size() - 1) {
                        cell.setCellEvent(new CellBackground(true, true));
                    } else {
                        cell.setCellEvent(new CellBackground(false, true));
                    }
                    table.addCell(cell);
                } else {
                    if (pre.getCommodityCategory().equals("4")) {// four items of this category per row
                        herbCount++;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(pre.getMedicine());
                        // The method is added in parentheses only when it is non-blank after
                        // trimming. For medicine "A", method "B" and dosage "10g" the text is
                        // "A(B) 10g". With a blank method it is "A 10g".
                        if (!TextUtils.isEmpty(pre.getMethod().trim())) {
                            stringBuilder.append("(");
                            stringBuilder.append(pre.getMethod());
                            stringBuilder.append(")");
                        }
                        stringBuilder.append(" ");
                        stringBuilder.append(pre.getDosage());
                        // the first item of each row also fills the number column
                        if ((herbCount - 1) % 4 == 0) {
                            // Only entries whose id is "1." get a printed number. That number
                            // comes from the running counter, not from the id, so numbering stays
                            // consecutive.
                            if (pre.getId().equals("1.")) {
                                phrase = new Phrase(number + ".", printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                cell = new PdfPCell(phrase);
                                cell.setBorder(Rectangle.NO_BORDER);
                                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                                table.addCell(cell);
                                phrase = new Phrase(stringBuilder.toString(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                number++;
                            } else {
                                // A cell holding only spaces stands in for the number, so the row
                                // still has five cells. It uses the default font because the cell
                                // has no visible text.
                                phrase = new Phrase("    ");
                                cell = new PdfPCell(phrase);
                                cell.setBorder(Rectangle.NO_BORDER);
                                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                                cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                                table.addCell(cell);
                                phrase = new Phrase(stringBuilder.toString(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            }
                        } else {
                            phrase = new Phrase(stringBuilder.toString(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        }
                        cell = new PdfPCell(phrase);
                        cell.setBorder(Rectangle.NO_BORDER);
                        cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        // If the list ends on a category "4" item, that cell both draws a dotted
                        // rule and records the bottom edge.
                        if (i == prescriptionslist.size() - 1)
                            cell.setCellEvent(new CellBackground(true, true));
                        table.addCell(cell);
                    } else {
                        // A full row: number cell, medicine with colspan 2, specs, then title,
                        // which makes 1 + 2 + 1 + 1 = 5 columns.
                        if (pre.getId().equals("1.")) {
                            phrase = new Phrase(number + ".", printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            cell = new PdfPCell(phrase);
                            cell.setBorder(Rectangle.NO_BORDER);
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                            table.addCell(cell);
                            phrase = new Phrase(pre.getMedicine(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            number++;
                        } else {
                            phrase = new Phrase("    ");
                            cell = new PdfPCell(phrase);
                            cell.setBorder(Rectangle.NO_BORDER);
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                            table.addCell(cell);
                            phrase = new Phrase(pre.getMedicine(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        }
                        cell = new PdfPCell(phrase);
                        cell.setBorder(Rectangle.NO_BORDER);
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell.setPaddingTop(printFontType == 1 ? 6 : 3);
                        cell.setColspan(2);
                        table.addCell(cell);
                        phrase = new Phrase(pre.getSpecs(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        cell = new PdfPCell(phrase);
                        cell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cell);
                        phrase = new Phrase(pre.getTitel(), printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        cell = new PdfPCell(phrase);
                        cell.setBorder(Rectangle.NO_BORDER);
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        // The last entry's title cell records the bottom edge but draws no rule.
                        if (i == prescriptionslist.size() - 1)
                            cell.setCellEvent(new CellBackground(true, false));
                        table.addCell(cell);
                    }

                }
            }
            // completeRow fills a part-filled last row with copies of the default cell, so the
            // border is removed first. Six category "4" items with no closing separator leave a
            // second row of number + 2 items, and completeRow adds the 2 missing borderless cells.
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            table.completeRow();
            document.add(table);
            // Adding the table runs the cell events, so bottom already holds the last row's
            // position when getWhitePage and the later bottom block run.
            getWhitePage(document);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw new DocumentException(e);
        }


    }

    /**
     * Declared as an inner, non-static class so that cellLayout can assign the enclosing
     * instance's inherited bottom field.
     */
    class CellBackground implements PdfPCellEvent {
        private boolean showLine;
        private boolean lineheightshow = false;

        public CellBackground(boolean lineheightshow, boolean showLine) {
            this.lineheightshow = lineheightshow;
            this.showLine = showLine;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            // The rule is drawn on the table's line canvas 4 points below the cell top. It runs
            // from the right edge to 19 points inside the left edge. saveState/restoreState keep
            // the dash pattern from affecting later drawing.
            if (showLine) {
                PdfContentByte cb1 = canvas[PdfPTable.LINECANVAS];
                cb1.saveState();
                setLineDash(cb1);
                cb1.moveTo(rect.getRight(), rect.getTop() - 4);
                cb1.lineTo(rect.getLeft() + 19, rect.getTop() - 4);
                cb1.stroke();
                cb1.restoreState();
            }
            // iText calls this while it writes the cell. For the last entry the value stored is 4
            // points above the cell's lower edge, on whatever page the cell lands.
            if (lineheightshow)
                bottom = rect.getBottom() + 4;


        }

        public void setLineDash(PdfContentByte cb1) {

            // Dashes of length 0 every 3 points, drawn with round caps, show as a row of round
            // dots. The 1.5 phase shifts where the first dot falls.
            cb1.setLineDash(0f, 3f, 1.5f);
            cb1.setLineCap(PdfContentByte.LINE_CAP_ROUND);
        }
    }

    /**
     * Three label/value rows for the complaint, examination and diagnose texts, then a ruled line
     * and the "RP" heading that opens the medicine table added next.
     */
    private void addPatientInfo(Document document, PdfWriter writer) throws DocumentException {
        Phrase phrase;
        PdfPCell cell;
        PdfPTable table = new PdfPTable(2);
        float columnWidths[] = {40.344f, 357.656f};
        table.setTotalWidth(columnWidths);
        table.setLockedWidth(true);
        phrase = new Phrase("主诉：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        // A fixed height of 0 counts as not fixed in iText, so each row grows to fit its text.
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        // Only the first row gets 6 points of top padding, which spaces it from the header. The
        // rows below use 1.
        cell.setPaddingTop(6);
        table.addCell(cell);
        phrase = new Phrase(complaint, printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(6);
        table.addCell(cell);
        phrase = new Phrase("体检：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table.addCell(cell);
        phrase = new Phrase(examination, printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table.addCell(cell);
        phrase = new Phrase("诊断：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        cell.setPaddingBottom(1);
        table.addCell(cell);
        phrase = new Phrase(diagnose, printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        // The diagnosis value has 3 points of bottom padding, against 1 on its label, which leaves
        // space above the separator line.
        cell.setPaddingBottom(3);
        table.addCell(cell);
        document.add(table);

        // In this constructor the second argument is a percentage of the available width. Half the
        // A6 width minus 47 gives a value a little above 100. The offset of -3 moves the 1.3-point
        // black line below the text line.
        LineSeparator ls = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, Element.ALIGN_BOTTOM, -3f);
        document.add(ls);
        Paragraph p = new Paragraph("RP", setChineseFont5());
        p.setAlignment(Element.ALIGN_LEFT);
        document.add(p);
    }


}
