/*
 * Builds an A5 prescription PDF with iText and writes it to the inherited pdf_address. createPDF
 * first fills the inherited data with initData(0). It then registers a header page event and adds
 * three parts in order: a patient table, a medicine table headed "RP", and the inherited bottom
 * section. In the medicine table each row is either an advice row or a medicine row with its own
 * usage line, and groupIdInjection decides which labels and usage text apply. The inner
 * CellBackground draws dotted separators and moves the inherited bottom field down to the last
 * marked cell.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.westernmedicine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.PageXofYTest;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.GetInjectionListUtil;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用Itext进行Pdf文件的创建A5纸张大小
 */
public class ItextPdfCreaterA5 extends BaseA5PdfCreater {

    protected SQLiteDatabase db;
    /**
     * Set on every medicine row before it is read. It is true only for a non-injection row whose
     * method, dosage and frequency are all empty strings, and such a row then gets no usage line.
     * Its value never carries from one row to the next.
     */
    private boolean isUDFnull = false;
    /**
     * Holds the group ids of rows whose dosage form is one of the two injection constants. It is
     * filled by getGroupId before any row is built. Lookups only use contains, so duplicate ids do
     * no harm.
     */
    private List<String> groupIdInjection = new ArrayList<>();
    private Context context;

    /**
     * Only stores the arguments: context is kept for string resources, and the id and item list go
     * into inherited fields. Nothing is checked or read here.
     */
    public ItextPdfCreaterA5(Context context,
                             String prescriptionid,
                             List<PrescribeItemDefault> medicineAndInstrumentList) {

        this.context = context;

        this.prescriptionid = prescriptionid;

        this.medicineAndInstrumentList = medicineAndInstrumentList;
    }

    /**
     * 创建PDF文档
     */
    public void createPDF() {

        // 构造数据源
        initData(0);

        //创建文档
        Document document = getDocument();
        // Declared outside the try so the finally block can close the stream even when opening the
        // document or writing it fails.
        FileOutputStream fos = null;

        try {
            //打开文件
            fos = new FileOutputStream(pdf_address);
            //文档将使用pdfWriter把pdf文件写到文件系统
            PdfWriter writer = PdfWriter.getInstance(document, fos);

            // The page event is registered before document.open, so it is already in place when
            // the first page starts.
            Element[] header = addHead();
            PageXofYTest headerFooter = new PageXofYTest(258, header, true);
            writer.setPageEvent(headerFooter);

            // Content can be added only after open. The three add calls below fix the page order:
            // patient info, then medicines, then the bottom.
            document.open();

            // 添加病人信息
            addPatientInfo(document, writer);
            // 添加药品
            addMedicine(document, writer);
            // 添加底部
            addBottom(document, writer);

            document.close();

            // The stream is closed again in finally. A second close on a FileOutputStream does
            // nothing.
            fos.flush();
            fos.close();

        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            // Runs on success and on failure. An IOException from close is only printed, so it
            // never replaces the IllegalStateException thrown above.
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
     * 添加药品信息
     */
    private void addMedicine(Document doc, PdfWriter writer) throws DocumentException {

        try {

            // Five columns of 18, 14, 190, 100 and 76 points, 398 in total. Locking the width
            // keeps that total fixed instead of stretching the table to the page margins.
            PdfPTable table = new PdfPTable(5);

            // 设置列宽
            table.setTotalWidth(new float[]{18, 14, 190, 100, 76});
            // 固定宽度
            table.setLockedWidth(true);

            // Header row: the name label spans 3 columns (18+14+190 = 222), and spec and count
            // take 1 each, which fills exactly 5 columns. A left padding of 35 pushes the label
            // past the 32 points of the id and bullet columns.
            Phrase phr_name = new Phrase(context.getString(R.string.print_name),
                    printFontType == 1 ? setChineseFont2() : setChineseFont4());
            PdfPCell cell_name = new PdfPCell(phr_name);
            cell_name.setBorder(Rectangle.NO_BORDER);
            cell_name.setHorizontalAlignment(Element.ALIGN_LEFT);
            // printFontType 1 gets its own fonts and larger top padding; every other value falls
            // to the second branch.
            cell_name.setPaddingTop(printFontType == 1 ? 6 : 4);
            cell_name.setPaddingBottom(3);
            cell_name.setPaddingLeft(35);
            cell_name.setColspan(3);
            table.addCell(cell_name);

            // Makes the first row a header that repeats on every page, and keeps it on the first
            // page as well. The calls at 144 and 157 set the same values again.
            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);

            Phrase phr_spec = new Phrase(context.getString(R.string.print_spec),
                    printFontType == 1 ? setChineseFont2() : setChineseFont4());
            PdfPCell cell_spec = new PdfPCell(phr_spec);
            cell_spec.setBorder(Rectangle.NO_BORDER);
            cell_spec.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell_spec.setPaddingTop(printFontType == 1 ? 6 : 4);
            cell_spec.setPaddingBottom(3);
            cell_spec.setColspan(1);
            table.addCell(cell_spec);

            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);

            Phrase phr_num = new Phrase(context.getString(R.string.print_count),
                    printFontType == 1 ? setChineseFont2() : setChineseFont4());
            PdfPCell cell_num = new PdfPCell(phr_num);
            cell_num.setBorder(Rectangle.NO_BORDER);
            cell_num.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell_num.setPaddingBottom(3);
            cell_num.setPaddingTop(printFontType == 1 ? 6 : 4);
            cell_num.setColspan(1);
            table.addCell(cell_num);

            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);

            // Rows are copied into a new list. For printerType 3 the list first passes through
            // GetInjectionListUtil.GetInjectionListH5; for any other type the rows keep their
            // order.
            List<Prescription> prescriptionslist2 = new ArrayList<>();
            if (ConfigurePrinter.printerType == 3) {
                prescriptionslist2.addAll(GetInjectionListUtil.GetInjectionListH5(prescriptionslist));
            } else {
                prescriptionslist2.addAll(prescriptionslist);
            }

            // Must run before the loop, because advice and medicine rows both look up
            // groupIdInjection.
            getGroupId(prescriptionslist2);
            // Numbers come from this counter, not from the ids. Only rows whose id is "1." take a
            // number, so ids "1.", "", "1." print "1.", blank, "2.".
            int num = 1;
            for (int i = 0; i < prescriptionslist2.size(); i++) {

                Prescription prescription;
                prescription = prescriptionslist2.get(i);
                // An id of a single space marks an advice row. It fills 5 columns: id (1) + bullet
                // (1) + advice (3). A null id would throw, and that exception is rethrown below as
                // a DocumentException.
                if (prescription.getId().equals(" ")) {
                    Phrase phr_id = new Phrase("",
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    PdfPCell cell_id = new PdfPCell(phr_id);
                    cell_id.setBorder(Rectangle.NO_BORDER);
                    cell_id.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell_id);

                    Phrase phr_bullet = new Phrase("◆",
                            printFontType == 1 ? setChineseFont5() : setChineseFont11());
                    PdfPCell cell_bullet = new PdfPCell(phr_bullet);
                    cell_bullet.setBorder(Rectangle.NO_BORDER);
                    cell_bullet.setPaddingTop(printFontType == 1 ? 7 : 6);
                    cell_bullet.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell_bullet);

                    String adviceLabel = "";
                    // A non-blank order in an injection group gets the usage label; any other
                    // order gets the medical-advice label. A blank order also gets the
                    // medical-advice label, followed by its whitespace.
                    if (prescription.getDocterOrder().trim().length() > 0) {
                        adviceLabel = groupIdInjection.contains(prescription.getGroupId()) ?
                                context.getString(R.string.usage) :
                                context.getString(R.string.medical_advice);
                    } else {
                        adviceLabel = context.getString(R.string.medical_advice);
                    }
                    Paragraph phr_advice = new Paragraph((adviceLabel + prescription.getDocterOrder()),
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    PdfPCell cell_advice = new PdfPCell(phr_advice);
                    cell_advice.setBorder(Rectangle.NO_BORDER);
                    cell_advice.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell_advice.setColspan(3);
                    cell_advice.setPaddingTop(printFontType == 1 ? 5 : 1.5f);
                    // Line spacing is 1.4 times the font size plus no fixed amount, so wrapped
                    // advice text gets room between lines.
                    cell_advice.setLeading(0, 1.4f);

                    // Looks one row ahead. The last row has no next row, so the flag stays false
                    // for it.
                    boolean nextIsInjectionUse = false;
                    if (prescriptionslist2.size() > i + 1) {
                        Prescription nextPrescription = prescriptionslist2.get(i + 1);
                        if (nextPrescription.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE) ||
                                nextPrescription.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID)) {
                            nextIsInjectionUse = true;
                        }
                    }
                    // The flags are (update bottom, draw dotted line). With printerType 3, when
                    // the next row is not an injection, the cell gets (true, true). Otherwise only
                    // the last row updates bottom. For example, a middle advice row with
                    // printerType 0 gets (false, true), which draws the line only.
                    if (ConfigurePrinter.printerType == 3 && !nextIsInjectionUse) {
                        //下一个不是输液
                        cell_advice.setCellEvent(new CellBackground(true, true));
                        table.addCell(cell_advice);

                    } else {
                        if (i == prescriptionslist2.size() - 1) {
                            cell_advice.setCellEvent(new CellBackground(true, true));
                        } else {
                            cell_advice.setCellEvent(new CellBackground(false, true));
                        }
                        table.addCell(cell_advice);
                    }


                } else {


                    boolean isInjectionGroup = false;
                    if (groupIdInjection.contains(prescription.getGroupId()))
                        isInjectionGroup = true;

                    Phrase phr_id;
                    // Only the "1." rows advance num. Every other medicine row gets an empty id
                    // cell.
                    if (prescription.getId().equals("1.")) {
                        String number = num + ".";
                        num++;
                        phr_id = new Phrase(number,
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    } else {
                        phr_id = new Phrase("",
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    }
                    PdfPCell cell_id = new PdfPCell(phr_id);
                    cell_id.setBorder(Rectangle.NO_BORDER);
                    cell_id.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell_id.setPaddingTop(printFontType == 1 ? 6 : 2);
                    // A fixed height of 16 applies only when printFontType is 0. Values other than
                    // 0 and 1 use the second font set but keep the natural height.
                    if (printFontType == 0) {
                        cell_id.setFixedHeight(16);
                    }
                    table.addCell(cell_id);

                    Phrase phr_bullet = new Phrase("●",
                            printFontType == 1 ? setChineseFont5() : setChineseFont11());
                    PdfPCell cell_bullet = new PdfPCell(phr_bullet);
                    cell_bullet.setBorder(Rectangle.NO_BORDER);
                    cell_bullet.setPaddingTop(printFontType == 1 ? 3 : 2.3f);
                    cell_bullet.setHorizontalAlignment(Element.ALIGN_LEFT);
                    if (printFontType == 0) {
                        cell_bullet.setFixedHeight(16);
                    }
                    table.addCell(cell_bullet);

                    // The medicine, spec and count cells complete the first 5-column row together
                    // with id and bullet. cell_num is built here, but it is added below only once
                    // isUDFnull is known. phr_spec and cell_spec reuse the header variables.
                    Phrase phr_medicine = new Phrase(prescription.getMedicine(),
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    PdfPCell cell_medicine = new PdfPCell(phr_medicine);
                    cell_medicine.setBorder(Rectangle.NO_BORDER);
                    cell_medicine.setPaddingTop(printFontType == 1 ? 6 : 2);
                    cell_medicine.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell_medicine);

                    phr_spec = new Phrase(prescription.getSpecs(),
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    cell_spec = new PdfPCell(phr_spec);
                    cell_spec.setBorder(Rectangle.NO_BORDER);
                    cell_spec.setPaddingTop(printFontType == 1 ? 6 : 2);
                    cell_spec.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell_spec);

                    phr_num = new Phrase(prescription.getTitel(),
                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    cell_num = new PdfPCell(phr_num);
                    cell_num.setBorder(Rectangle.NO_BORDER);
                    cell_num.setPaddingTop(printFontType == 1 ? 6 : 2);
                    cell_num.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    Phrase phr_usage = null;

                    // Injection-group rows show dosagein. Other rows join the non-empty values of
                    // method, frequency and dosage with "/" in that order. For example, "oral",
                    // "tid", "2 tabs" gives "oral/tid/2 tabs", and an empty frequency gives
                    // "oral/2 tabs". Only "" counts as empty, so whitespace is printed. Two
                    // full-width spaces indent the text.
                    if (isInjectionGroup) {
                        isUDFnull = false;
                        phr_usage = new Phrase("　　" + (prescription.getDosagein()),
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                    } else {
                        if (prescription.getMethod().equals("")) {
                            if (prescription.getDosage().equals("")) {
                                if (prescription.getFrequency().equals("")) {
                                    isUDFnull = true;
                                } else {
                                    isUDFnull = false;
                                    phr_usage = new Phrase("　　" + prescription.getFrequency(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                }
                            } else {
                                isUDFnull = false;
                                if (prescription.getFrequency().equals("")) {
                                    phr_usage = new Phrase("　　" + prescription.getDosage(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                } else {
                                    phr_usage = new Phrase("　　" + prescription.getFrequency() + "/" + prescription.getDosage(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                }
                            }
                        } else {
                            isUDFnull = false;
                            if (prescription.getDosage().equals("")) {
                                if (prescription.getFrequency().equals("")) {
                                    phr_usage = new Phrase("　　" + prescription.getMethod(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                } else {
                                    phr_usage = new Phrase("　　" + prescription.getMethod() + "/" + prescription.getFrequency(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                }
                            } else {
                                if (prescription.getFrequency().equals("")) {
                                    phr_usage = new Phrase("　　" + prescription.getMethod() + "/" + prescription.getDosage(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                } else {
                                    phr_usage = new Phrase("　　" + prescription.getMethod() + "/" + prescription.getFrequency() + "/" + prescription.getDosage(),
                                            printFontType == 1 ? setChineseFont4() : setChineseFont11());
                                }
                            }
                        }
                    }

                    // With a usage line, the count cell ends the first row. A blank cell spanning
                    // 2 (the 32-point id and bullet columns) and the usage cell spanning 3 then
                    // form a second full row.
                    if (!isUDFnull) {
                        table.addCell(cell_num);
                        Phrase phr_blank = new Phrase("",
                                printFontType == 1 ? setChineseFont4() : setChineseFont11());
                        PdfPCell cell_blank = new PdfPCell(phr_blank);
                        cell_blank.setColspan(2);
                        cell_blank.setBorder(Rectangle.NO_BORDER);
                        cell_blank.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell_blank);

                        PdfPCell cell_usage = new PdfPCell(phr_usage);
                        // The usage cell has a fixed height of 21 or 14 points, so a long usage
                        // text is clipped rather than wrapped.
                        cell_usage.setFixedHeight(printFontType == 1 ? 21 : 14);
                        cell_usage.setBorder(Rectangle.NO_BORDER);
                        cell_usage.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell_usage.setColspan(3);
                        cell_usage.setPaddingTop(printFontType == 1 ? 6 : 0);

                        // Only the last row's usage cell gets (true, false): it moves bottom and
                        // draws no dotted line.
                        if (i == prescriptionslist2.size() - 1) {
                            cell_usage.setCellEvent(new CellBackground(true, false));
                        }
                        table.addCell(cell_usage);
                    } else {
                        // Without a usage line the row ends at the count cell. For the last row,
                        // that cell carries the event that moves bottom.
                        if (i == prescriptionslist2.size() - 1) {
                            cell_num.setCellEvent(new CellBackground(true, false));
                            table.addCell(cell_num);
                        } else {
                            table.addCell(cell_num);
                        }
                    }

                }
            }

            // The table is added only after every row is built. An exception in any row is
            // rethrown as a DocumentException, so createPDF does not go on to addBottom.
            doc.add(table);

            getWhitePage(doc);

        } catch (Exception ex) {


            // Any failure in building a row, runtime exceptions included, is wrapped here.
            // createPDF then stops before addBottom.
            throw new DocumentException(ex);

        }
    }

    /**
     * 添加病人信息
     */
    private void addPatientInfo(Document doc, PdfWriter writer) throws DocumentException {

        // Column widths: 141.146 − 98.802 = 42.344 and 453 − 97.344 = 355.656. Their sum is 398,
        // the same total as the medicine table.
        PdfPTable table = new PdfPTable(2);
        // 设置列宽

        table.setTotalWidth(new float[]{141.146f - 98.802f, 453f - 97.344f});
        // 固定宽度
        table.setLockedWidth(true);


        // Each of the three rows (complaint, examination, diagnosis) pairs a fixed label with a
        // value taken from an inherited field.
        Phrase phr_complaint_label = new Phrase("主诉：",
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_complaint_label = new PdfPCell(phr_complaint_label);
        // In iText a fixed height of 0 counts as no fixed height, so each cell grows with its
        // text.
        cell_complaint_label.setFixedHeight(0);
        cell_complaint_label.setBorder(Rectangle.NO_BORDER);
        cell_complaint_label.setHorizontalAlignment(Element.ALIGN_LEFT);
        // The top padding is 6 on the first row and 1 on the later rows. The diagnosis value also
        // gets a bottom padding of 3 to leave space above the rule.
        cell_complaint_label.setPaddingTop(6);
        table.addCell(cell_complaint_label);

        Phrase phr_complaint = new Phrase(complaint,
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_complaint = new PdfPCell(phr_complaint);
        cell_complaint.setFixedHeight(0);
        cell_complaint.setBorder(Rectangle.NO_BORDER);
        cell_complaint.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_complaint.setPaddingTop(6);
        table.addCell(cell_complaint);

        Phrase phr_exam_label = new Phrase("体检：",
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_exam_label = new PdfPCell(phr_exam_label);
        cell_exam_label.setFixedHeight(0);
        cell_exam_label.setBorder(Rectangle.NO_BORDER);
        cell_exam_label.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_exam_label.setPaddingTop(1);
        table.addCell(cell_exam_label);

        Phrase phr_examination = new Phrase(examination,
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_examination = new PdfPCell(phr_examination);
        cell_examination.setFixedHeight(0);
        cell_examination.setBorder(Rectangle.NO_BORDER);
        cell_examination.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_examination.setPaddingTop(1);
        table.addCell(cell_examination);

        Phrase phr_diagnose_label = new Phrase("诊断：",
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_diagnose_label = new PdfPCell(phr_diagnose_label);
        cell_diagnose_label.setFixedHeight(0);
        cell_diagnose_label.setBorder(Rectangle.NO_BORDER);
        cell_diagnose_label.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_diagnose_label.setPaddingTop(1);
        cell_diagnose_label.setPaddingBottom(1);
        table.addCell(cell_diagnose_label);

        Phrase phr_diagnose = new Phrase(diagnose,
                printFontType == 1 ? setChineseFont4() : setChineseFont11());
        PdfPCell cell_diagnose = new PdfPCell(phr_diagnose);
        cell_diagnose.setFixedHeight(0);
        cell_diagnose.setBorder(Rectangle.NO_BORDER);
        cell_diagnose.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell_diagnose.setPaddingTop(1);
        cell_diagnose.setPaddingBottom(3);
        table.addCell(cell_diagnose);

        doc.add(table);

        // Draws a 1.3-point black rule after the patient table. Its second argument is computed
        // from half the A6 width minus 47, and the -3 offset lowers it relative to the current
        // line.
        LineSeparator line = new LineSeparator(1.3f, PageSize.A6.getWidth() / 2 - 47f, BaseColor.BLACK, Element.ALIGN_BOTTOM, -3);

        doc.add(line);

        // "RP" is added after the rule. addMedicine is called next, so the medicine table follows
        // it.
        Paragraph ts2 = new Paragraph("RP", setChineseFont5());
        ts2.setAlignment(Element.ALIGN_LEFT);
        doc.add(ts2);
    }

    /**
     * A non-static inner class, so cellLayout can assign the outer bottom field. Each instance
     * serves only the one cell it is attached to.
     */
    class CellBackground implements PdfPCellEvent {
        private boolean lineheightshow = false;
        private boolean showLine;

        public CellBackground(boolean lineheightshow, boolean showLine) {
            this.lineheightshow = lineheightshow;
            this.showLine = showLine;
        }

        /**
         * Called by iText once the cell's rectangle is known. The dotted line is drawn 3 points
         * below the cell top, from its right edge to 5 points from its left edge. When
         * lineheightshow is set, bottom becomes the cell bottom + 4 (a bottom of 120 gives 124),
         * and the last cell laid out sets the final value.
         */
        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
            if (showLine) {
                PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
                // Saving and restoring the state keeps the dash pattern and cap from reaching
                // other lines drawn on the table's line canvas.
                cb.saveState();
                setLineDash(cb);//设置虚线;
                cb.moveTo(rect.getRight(), rect.getTop() - 3);
                cb.lineTo(rect.getLeft() + 5, rect.getTop() - 3);
                cb.stroke();
                cb.restoreState();
            }
            if (lineheightshow) {
                bottom = rect.getBottom() + 4;
            }
        }

        public void setLineDash(final PdfContentByte cb) {
            // A dash on-length of 0 with an off-length of 3 and round caps draws round dots 3
            // units apart. The 1.5 is the dash phase.
            cb.setLineDash(0, 3, 1.5f);
            cb.setLineCap(PdfContentByte.LINE_CAP_ROUND);
        }
    }

    /**
     * Checks each row's dosage form against both injection constants and adds that row's group id.
     * A null dosage form id would throw here.
     */
    private void getGroupId(List<Prescription> prescriptionslist2) {
        for (int i = 0; i < prescriptionslist2.size(); i++) {
            if (prescriptionslist2.get(i).getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE) ||
                    prescriptionslist2.get(i).getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID)) {
                groupIdInjection.add(prescriptionslist2.get(i).getGroupId());
            }
        }
    }
}
