/*
 * Builds an A6 Chinese-medicine prescription PDF with iText. createPDF opens a writer on the
 * inherited pdf_address, attaches a page event that carries the head elements, then writes the
 * patient block, the medicine table and the bottom, in that order, before closing. The medicine
 * table puts herbs four to a row and other items one to a row, with usage or advice rows closing
 * each group. A nested cell event draws dotted separators and, for the last entry, stores into the
 * inherited bottom field where the table ended. That store happens while the table is added, so
 * before addBottom runs.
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
import com.dorsanix.cloudoffices.printerlib.printer.main.BaseA6PdfCreater;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.PageXofYTest;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ItextPdfCreaterA6cn extends BaseA6PdfCreater {
    /**
     * Only used to read the usage and medical-advice labels from string resources.
     */
    private Context context;

    public ItextPdfCreaterA6cn(Context context, String fileName, List<PrescribeItemDefault> medicineAndInstrumentList) {
        this.context = context;
        // The file name is kept in the inherited prescriptionid field.
        this.prescriptionid = fileName;
        this.medicineAndInstrumentList = medicineAndInstrumentList;
    }

    public void createPDF() {
        initData(1);
        Document doc = getDocument();
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(pdf_address);
            PdfWriter pw = PdfWriter.getInstance(doc, fout);
            //设置事件
            Element[] titleParagraphs = addHead();
            pw.setPageEvent(new PageXofYTest(430, titleParagraphs, false));
            doc.open();
            addPatientInfo(doc, pw);
            addMedicine(doc, pw);
            addBottom(doc, pw);
            // The document must be closed before the stream is flushed, because closing the
            // document is what finishes writing the PDF into the stream.
            doc.close();
            fout.flush();
            fout.close();
        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            if (fout != null) {
                try {
                    // Runs again after a normal finish; closing a FileOutputStream that is already
                    // closed has no effect.
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //用药
    private void addMedicine(Document doc, PdfWriter writer) throws DocumentException {
        try {
            // The locked widths add up to 18+62+62+63+63 = 268 pt. Column 0 holds the item number
            // or a blank, and columns 1–4 hold the content.
            PdfPTable table = new PdfPTable(5); // 设置为5列
            table.setTotalWidth(new float[]{18, 62, 62, 63, 63});
            table.setLockedWidth(true);
            Phrase phrase;
            // Counts numbered items over the whole list. It only advances when an entry with id
            // "1." writes its number cell.
            int number = 1;
            // herbCount feeds the padding before a usage row. singleMedicineCellHeightCount counts
            // herbs since the last usage row and decides when a herb starts a new row.
            int herbCount = 0;
            int singleMedicineCellHeightCount = 0;
            for (int index = 0; index < prescriptionslist.size(); index++) {
                Prescription prescription = prescriptionslist.get(index);
                // An entry whose id is a single space is a usage or advice row that closes the
                // group of items above it.
                if (prescription.getId().equals(" ")) {
                    if (herbCount != 0 && herbCount % 4 != 0) {
                        // 把剩余的单元格置空

                        int padCells = 4 - (herbCount % 4);
                        for (int k = 0; k < padCells; k++) {
                            phrase = new Phrase("", setChineseFont4());
                            PdfPCell cell = new PdfPCell(phrase);
                            cell.setBorder(Rectangle.NO_BORDER);
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table.addCell(cell);
                            // padCells is fixed before the loop, so resetting herbCount here does
                            // not shorten the padding.
                            herbCount = 0;
                        }

                    }
                    // 描幅
                    PdfPCell cell1 = new PdfPCell(new Phrase("",
                            printFontType == 1 ? setChineseFont5() : setChineseFont2()));
                    // The empty cell takes the number column so that the usage text starts in
                    // column 1.
                    cell1.setBorder(Rectangle.NO_BORDER);
                    cell1.setPaddingTop(3f);
                    cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell1);
                    // 第二行记录法
                    String label;
                    // The label depends on the entry just before, so a usage row has to follow at
                    // least one item. Chinese medicine gets the usage label and anything else gets
                    // the advice label.
                    if (prescriptionslist.get(index - 1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE)) {
                        label = context.getString(R.string.usage);
                    } else {
                        label = context.getString(R.string.medical_advice);
                    }
                    phrase = new Phrase(label + prescription.getDocterOrder(),
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    PdfPCell cell2 = new PdfPCell(phrase);
                    cell2.setBorder(Rectangle.NO_BORDER);
                    cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Spanning 4 columns after the blank number cell fills all 5 columns of the
                    // row.
                    cell2.setColspan(4);
                    cell2.setPaddingTop(3f);
                    cell2.setLeading(0, 1.4f);
                    // The last entry also stores the table's bottom; every usage row draws the
                    // dotted line at its top.
                    if (index == prescriptionslist.size() - 1) {
                        cell2.setCellEvent(new CellBackground(true, true));
                    } else {
                        cell2.setCellEvent(new CellBackground(false, true));
                    }
                    table.addCell(cell2);
                    // Resetting here makes the next herb start a fresh row with its own leading
                    // cell.
                    singleMedicineCellHeightCount = 0;
                } else {
                    if (prescription.getCommodityCategory().equals("4")) {
                        herbCount += 1;
                        // 药名(用法) 用量
                        StringBuilder usageDosage = new StringBuilder().append(prescription.getMedicine());
                        // A blank method is left out, so the text reads either "medicine(method)
                        // dosage" or "medicine dosage". getMethod must not return null.
                        if (!TextUtils.isEmpty(prescription.getMethod().trim())) {
                            usageDosage.append("(").append(prescription.getMethod()).append(")");
                        }
                        usageDosage.append(" ").append(prescription.getDosage());

                        // Only the herbs at counts 0, 4, 8 and so on start a row, so only they add
                        // the leading column-0 cell.
                        if (singleMedicineCellHeightCount % 4 == 0) {
                            // An id of "1." marks the first entry of a numbered item and gets the
                            // next number; any other herb at a row start gets a blank lead cell
                            // instead.
                            if (prescription.getId().equals("1.")) {
                                // 序号为1时，存在处方号，按照顺序排列
                                phrase = new Phrase(number + ".",
                                        printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                PdfPCell cell0 = new PdfPCell(phrase);
                                cell0.setBorder(Rectangle.NO_BORDER);
                                cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
                                table.addCell(cell0);
                                phrase = new Phrase(usageDosage.toString(),
                                        printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                number++;
                            } else {
                                // Four spaces in the default font keep the number column filled
                                // without showing a number.
                                phrase = new Phrase("    ");
                                PdfPCell cell0 = new PdfPCell(phrase);
                                cell0.setBorder(Rectangle.NO_BORDER);
                                cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
                                table.addCell(cell0);
                                phrase = new Phrase(usageDosage.toString(),
                                        printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            }
                        } else {
                            phrase = new Phrase(usageDosage.toString(),
                                    printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        }
                        PdfPCell cell3 = new PdfPCell(phrase);
                        cell3.setBorder(Rectangle.NO_BORDER);
                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                        //最后一行记录底部位置
                        if (index == prescriptionslist.size() - 1) {
                            cell3.setCellEvent(new CellBackground(true, false));
                        }
                        table.addCell(cell3);
                        singleMedicineCellHeightCount++;
                    } else {
                        //药
                        if (prescription.getId().equals("1.")) {
                            phrase = new Phrase((number) + ".",
                                    printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            PdfPCell cell0 = new PdfPCell(phrase);
                            cell0.setBorder(Rectangle.NO_BORDER);
                            cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table.addCell(cell0);
                            phrase = new Phrase(prescription.getMedicine(),
                                    printFontType == 1 ? setChineseFont4() : setChineseFont11());
                            number++;
                        } else {
                            phrase = new Phrase("    ");
                            PdfPCell cell0 = new PdfPCell(phrase);
                            cell0.setBorder(Rectangle.NO_BORDER);
                            cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table.addCell(cell0);
                            phrase = new Phrase(prescription.getMedicine(),
                                    printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        }
                        PdfPCell cell1 = new PdfPCell(phrase);
                        cell1.setBorder(Rectangle.NO_BORDER);
                        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell1.setColspan(2);
                        cell1.setPaddingTop(3f);
                        table.addCell(cell1);
                        phrase = new Phrase(prescription.getSpecs(),
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        PdfPCell cell2 = new PdfPCell(phrase);
                        cell2.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cell2);
                        phrase = new Phrase(prescription.getTitel(),
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        PdfPCell cell3 = new PdfPCell(phrase);
                        cell3.setBorder(Rectangle.NO_BORDER);
                        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                        //最后一行记录底部位置
                        if (index == prescriptionslist.size() - 1) {
                            cell3.setCellEvent(new CellBackground(true, false));
                        }
                        table.addCell(cell3);
                    }
                }

            }
            // completeRow pads a row that was not finished, such as herbs at the end of the list
            // with no usage row after them, using default cells. Their border is removed first so
            // the filler cells stay invisible.
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            table.completeRow();
            doc.add(table);
            getWhitePage(doc);
        } catch (Exception e) {
            // Any failure is wrapped in a DocumentException, which createPDF then turns into an
            // IllegalStateException.
            System.out.println(e.getMessage());
            throw new DocumentException(e);
        }
    }

    //患者信息
    private void addPatientInfo(Document doc, PdfWriter writer) throws DocumentException {
        Paragraph paragraph = null;
        //创建分割线对象
        LineSeparator line = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47, BaseColor.BLACK, Element.ALIGN_BOTTOM,
                -3);
        Phrase phrase = null;
        PdfPCell cell = null;
        //主诉 体检 诊断
        PdfPTable table1 = new PdfPTable(2);
        // Both width pairs add up to 278 pt; the label column is 1 pt narrower when printFontType
        // is not 1.
        if (printFontType == 1) {
            table1.setTotalWidth(new float[]{40.143f, 237.857f});
        } else {
            table1.setTotalWidth(new float[]{39.143f, 238.857f});
        }
        table1.setLockedWidth(true);
        phrase = new Phrase("主诉：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        // A fixed height of 0 means the height is not fixed, so each row grows to fit its text.
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        // The first row gets 6 pt of top padding to leave space under the head, and the rows after
        // it get 1 pt.
        cell.setPaddingTop(6f);
        table1.addCell(cell);
        phrase = new Phrase(complaint, printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(6);
        table1.addCell(cell);

        phrase = new Phrase("体检：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table1.addCell(cell);
        phrase = new Phrase(examination, setChineseFont4());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table1.addCell(cell);

        phrase = new Phrase("诊断：", printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table1.addCell(cell);
        phrase = new Phrase(diagnose, printFontType == 1 ? setChineseFont4() : setChineseFont11());
        cell = new PdfPCell(phrase);
        cell.setFixedHeight(0);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setPaddingTop(1);
        table1.addCell(cell);
        //添加主诉等
        doc.add(table1);
        doc.add(line);

        // The "RP" line sits between the separator and the medicine table that addMedicine adds
        // next.
        paragraph = new Paragraph("RP", setChineseFont2());
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        doc.add(paragraph);
    }


    /**
     * A cell event with two separate switches: one draws a dotted line across the top of the cell,
     * and the other records the cell's bottom edge in the inherited bottom field.
     */
    class CellBackground implements PdfPCellEvent {
        private boolean lineheightshow = false;
        private boolean showLine;

        public CellBackground(boolean lineheightshow, boolean isLineShow) {
            this.lineheightshow = lineheightshow;
            this.showLine = isLineShow;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            if (showLine) {
                // 单元格顶部画虚线
                PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
                cb.saveState();
                setLineDash(cb);
                // The line runs 3 pt below the cell top, from its right edge to 19 pt in from its
                // left edge.
                cb.moveTo(rect.getRight(), rect.getTop() - 3);
                cb.lineTo(rect.getLeft() + 19, rect.getTop() - 3);
                cb.stroke();
                cb.restoreState();
            }
            if (lineheightshow) {
                // The value is 4 pt above the cell's lower edge and is set during layout, when the
                // table is added to the document.
                bottom = rect.getBottom() + 4;
            }
        }


        public void setLineDash(PdfContentByte cb) {
            //第一个参数是线段长度，第二个是间距，第三个是相位
            cb.setLineDash(0, 3, 1.5f);
            cb.setLineCap(PdfContentByte.LINE_CAP_ROUND);
        }
    }
}
