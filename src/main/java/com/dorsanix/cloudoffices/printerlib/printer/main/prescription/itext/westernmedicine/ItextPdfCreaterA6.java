/*
 * Builds an A6 western-medicine prescription PDF with iText. createPDF gets a document from
 * getDocument and a file stream to pdf_address, registers a page event that holds the header
 * elements, then adds the patient block, the medicine table and the bottom section in that order
 * before closing. The medicine table turns each Prescription row into either a note row (id " ")
 * or a one- or two-row medicine entry. Before the rows are drawn, getGroupId collects the group
 * ids of injection rows into groupIdInjection; those ids pick the note label and, when printerType
 * is 3, decide where drawing stops. CellBackground cell events draw dotted rules above note cells
 * and write a cell's bottom edge into the inherited bottom field.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.westernmedicine;

import android.content.Context;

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

public class ItextPdfCreaterA6 extends BaseA6PdfCreater {
    /**
     * Held only to read the label strings from the app resources in addMedicine.
     */
    private Context context;

    /**
     * Stores the prescription id and item list in inherited fields; nothing is read or validated
     * until createPDF runs.
     */
    public ItextPdfCreaterA6(Context context, String prescriptionid,
                             List<PrescribeItemDefault> medicineAndInstrumentList) {
        this.context = context;
        this.prescriptionid = prescriptionid;
        this.medicineAndInstrumentList = medicineAndInstrumentList;
    }

    public void createPDF() {
        initData(0);
        //创建PDF文档
        Document document = getDocument();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pdf_address);
            PdfWriter writer = PdfWriter.getInstance(document, fos);
            Element[] head = addHead();
            // The page event gets the header elements and is registered before document.open, so
            // it also receives the events for the first page.
            writer.setPageEvent(new PageXofYTest(430, head, false));
            document.open();// 打开文档，写入内容

            // The three sections go into the document flow in this order, so the medicine table
            // always follows the patient block and the "RP" mark.
            addPatientInfo(document, writer);
            addMedicine(document, writer);
            addBottom(document, writer);
            document.close();
            // Flushing and closing here covers the normal path; the finally block closes the
            // stream again when an exception skipped these lines.
            fos.flush();
            fos.close();
        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }


    /***添加创建处方模块**/
    private void addMedicine(Document document, PdfWriter writer) throws DocumentException {
        // Any exception while building the table is printed and rethrown, and neither the table
        // nor the blank page is added.
        try {
            // Five columns are used: number, bullet, medicine name, spec, and a right-aligned
            // title or count.
            PdfPTable medTable = new PdfPTable(5);

            // The widths add up to 268 points, and with the width locked they are used as absolute
            // sizes rather than proportions.
            medTable.setTotalWidth(new float[]{18,14,111,75,50});

            medTable.setLockedWidth(true);
            // The header labels use font 4 when printFontType is 1 and font 11 otherwise, while
            // the body rows use font 3 in place of font 11.
            Phrase namePhrase = new Phrase(context.getResources().getString(R.string.print_name),printFontType==1 ? setChineseFont4() : setChineseFont11());
            PdfPCell namePdfPCell = new PdfPCell(namePhrase);
            namePdfPCell.setBorder(Rectangle.NO_BORDER);
            namePdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            namePdfPCell.setPaddingBottom(3);
            namePdfPCell.setPaddingTop(6);
            namePdfPCell.setPaddingLeft(20);
            // Colspans of 3, 1 and 1 fill exactly one five-column row, which setHeaderRows(1) then
            // repeats at the top of every page the table spans; setSkipFirstHeader(false) keeps it
            // on the first page too.
            namePdfPCell.setColspan(3);
            medTable.addCell(namePdfPCell);
            medTable.setHeaderRows(1);
            medTable.setSkipFirstHeader(false);

            Phrase specPhrase = new Phrase(context.getResources().getString(R.string.print_spec),printFontType==1 ? setChineseFont4() : setChineseFont11());
            PdfPCell specPdfPCell = new PdfPCell(specPhrase);
            specPdfPCell.setBorder(Rectangle.NO_BORDER);
            specPdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            specPdfPCell.setPaddingBottom(3);
            specPdfPCell.setPaddingTop(6);
            specPdfPCell.setColspan(1);
            medTable.addCell(specPdfPCell);
            medTable.setHeaderRows(1);
            medTable.setSkipFirstHeader(false);

            Phrase numberPhrase = new Phrase(context.getResources().getString(R.string.print_count),printFontType==1 ? setChineseFont4() : setChineseFont11());
            PdfPCell numberPdfPCell = new PdfPCell(numberPhrase);
            numberPdfPCell.setBorder(Rectangle.NO_BORDER);
            numberPdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            numberPdfPCell.setPaddingBottom(3);
            numberPdfPCell.setPaddingTop(6);
            numberPdfPCell.setColspan(1);
            medTable.addCell(numberPdfPCell);
            medTable.setHeaderRows(1);
            medTable.setSkipFirstHeader(false);

            List<Prescription> tempList = new ArrayList<>();// 将要打印的进行拆分
            // With printerType 3 the rows come from GetInjectionListH5; every other printer type
            // prints the full prescription list unchanged.
            if (ConfigurePrinter.printerType == 3) {
                tempList.addAll(GetInjectionListUtil.GetInjectionListH5(prescriptionslist));
            } else {
                tempList.addAll(prescriptionslist);
            }

            // Must run before the loop, because both row kinds test groupIdInjection.
            getGroupId(tempList);

            // Entry counter that only advances on rows whose id is "1.", so numbered entries read
            // 1., 2., 3. even when note rows or unnumbered rows sit between them.
            int i = 1;
            for (int j = 0; j < tempList.size(); j++) {
                Prescription pl = tempList.get(j);

                //备注
                if (pl.getId().equals(" ")) {
                    Phrase phrase14 = new Phrase("",printFontType==1 ? setChineseFont4() : setChineseFont3());
                    PdfPCell celltj1 = new PdfPCell(phrase14);
                    celltj1.setBorder(Rectangle.NO_BORDER);
                    // Fixed 14-point heights and the extra padding are applied only for
                    // printFontType 0; type 1 lets the cell size itself.
                    if(printFontType==0)celltj1.setFixedHeight(14f);
                    celltj1.setHorizontalAlignment(Element.ALIGN_LEFT);
                    medTable.addCell(celltj1);

                    PdfPCell celltj2 = new PdfPCell(new Phrase("◆",printFontType==1 ? setChineseFont5() : setChineseFont3()));
                    celltj2.setBorder(Rectangle.NO_BORDER);
                    celltj2.setPaddingTop(-1);
                    if(printFontType==0){
                        celltj2.setFixedHeight(14f);
                        celltj2.setPaddingTop(3);
                        celltj2.setPaddingLeft(4);
                    }
                    celltj2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    medTable.addCell(celltj2);

                    String des = "医嘱:";

                    // 注射剂组的备注显示为用法
                    if (pl.getDocterOrder().trim().length() > 0 && groupIdInjection.contains(pl.getGroupId())) {
                        des = "用法:";
                    }
                    Phrase tjphrase = new Phrase(des + pl.getDocterOrder(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                    PdfPCell celltj = new PdfPCell(tjphrase);
                    celltj.setBorder(Rectangle.NO_BORDER);
                    celltj.setHorizontalAlignment(Element.ALIGN_LEFT);
                    celltj.setColspan(3);
                    celltj.setPaddingTop(3);
                    // Peeks at the next row so that, on printerType 3, a note followed by a
                    // non-injection row is treated as the end of the drawn part and records its
                    // bottom.
                    if (tempList.size() > j + 1) {
                        Prescription pls = tempList.get(j + 1);
                        boolean nextIsInjection = pls.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE) || pls.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID);

                        // 如果是H5,并且下个不是注射剂，作为结尾记录底部位置
                        if (ConfigurePrinter.printerType == 3 && !nextIsInjection) {
                            // continue skips the end-of-list check below, since this cell already
                            // has its event set.
                            celltj.setCellEvent(new CellBackground(true, true));
                            medTable.addCell(celltj);
                            continue;
                        }
                    }

                    // Every note cell gets a dotted rule along its top; only the last row of the
                    // list also records its bottom edge.
                    if (j == tempList.size() - 1) {
                        celltj.setCellEvent(new CellBackground(true, true));
                    } else {
                        celltj.setCellEvent(new CellBackground(false, true));
                    }
                    medTable.addCell(celltj);
                }
                //药品部分
                else {
                    // The group test means a non-injection row sharing a group id with an
                    // injection row is still handled as an injection.
                    boolean isInjectionGroup = groupIdInjection.contains(pl.getGroupId());

                    // 不是注射剂，结束绘制
                    if (ConfigurePrinter.printerType == 3 && !isInjectionGroup) {
                        break;
                    }
                    Phrase phrase4;
                    // Only rows with id "1." show a number; other rows in the same group get an
                    // empty first cell.
                    if (pl.getId().equals("1.")) {
                        phrase4 = new Phrase(i + ".",printFontType==1 ? setChineseFont4() : setChineseFont3());
                        i++;
                    } else {
                        phrase4 = new Phrase("",printFontType==1 ? setChineseFont4() : setChineseFont3());
                    }
                    PdfPCell cell1 = new PdfPCell(phrase4);
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setBorder(Rectangle.NO_BORDER);
                    if(printFontType==0) cell1.setFixedHeight(14f);
                    cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                    medTable.addCell(cell1);

                    PdfPCell cell12 = new PdfPCell(new Phrase("●",printFontType==1 ? setChineseFont5() : setChineseFont3()));
                    cell12.setPaddingTop(-1);
                    cell12.setBorder(Rectangle.NO_BORDER);
                    if(printFontType==0){
                        cell12.setFixedHeight(14f);
                        cell12.setPaddingTop(2);
                        cell12.setPaddingLeft(4);
                    }
                    cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
                    medTable.addCell(cell12);

                    // Name and spec fill columns three and four; cell8, built next, fills column
                    // five.
                    Phrase phrase6 = new Phrase(pl.getMedicine(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                    PdfPCell cell3 = new PdfPCell(phrase6);
                    cell3.setBorder(Rectangle.NO_BORDER);
                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                    medTable.addCell(cell3);

                    Phrase phrases = new Phrase(pl.getSpecs(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                    PdfPCell spec = new PdfPCell(phrases);
                    spec.setBorder(Rectangle.NO_BORDER);
                    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                    medTable.addCell(spec);

                    // cell8 carries the title text and is added in both branches below, so every
                    // medicine entry always closes its first row with five cells.
                    Phrase phrase2 = new Phrase(pl.getTitel(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                    PdfPCell cell8 = new PdfPCell(phrase2);
                    cell8.setBorder(Rectangle.NO_BORDER);
                    cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);

                    Phrase phrase = null;
                    // 注射剂无需判断
                    if (isInjectionGroup) {
                        isUDFnull = false;
                        phrase = new Phrase("　　" + pl.getDosagein(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                    }
                    // 西成用法用量非注剂
                    else {
                        if (pl.getMethod().equals("")) {
                            if (pl.getDosage().equals("")) {
                                if (pl.getFrequency().equals(""))
                                    isUDFnull = true;
                                else {
                                    isUDFnull = false;
                                    phrase = new Phrase("　　" + pl.getFrequency(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                                }
                            } else {
                                isUDFnull = false;
                                phrase = pl.getFrequency().equals("") ? new Phrase("　　" + pl.getDosage(),printFontType==1 ? setChineseFont4() : setChineseFont3())
                                        : new Phrase("　　" + pl.getFrequency() + "/" + pl.getDosage(),printFontType==1 ? setChineseFont4() : setChineseFont3());
                            }
                        } else {
                            isUDFnull = false;
                            phrase = pl.getDosage().equals("") ? (pl.getFrequency().equals("") ? new Phrase("　　" + pl.getMethod(),printFontType==1 ? setChineseFont4() : setChineseFont3())
                                    : new Phrase("　　" + pl.getMethod() + "/" + pl.getFrequency(),printFontType==1 ? setChineseFont4() : setChineseFont3()))
                                    : (pl.getFrequency().equals("") ? new Phrase("　　" + pl.getMethod() + "/" + pl.getDosage(),printFontType==1 ? setChineseFont4() : setChineseFont3())
                                    : new Phrase("　　" + pl.getMethod() + "/" + pl.getFrequency() + "/" + pl.getDosage(),printFontType==1 ? setChineseFont4() : setChineseFont3()));
                        }
                    }
                    // A usage line adds a second row: a blank first cell, then the usage text
                    // spanning the other four columns.
                    if (!isUDFnull) {
                        medTable.addCell(cell8);
                        PdfPCell field8 = new PdfPCell(new Phrase("",printFontType==1 ? setChineseFont4() : setChineseFont3()));
                        if (printFontType == 0)
                            field8.setFixedHeight(14f);
                        field8.setBorder(Rectangle.NO_BORDER);
                        field8.setHorizontalAlignment(Element.ALIGN_LEFT);
                        medTable.addCell(field8);

                        PdfPCell cell4 = new PdfPCell(phrase);
                        // Height is fixed at 18 points for printFontType 1 and 14 otherwise, so a
                        // long usage text does not grow the row.
                        cell4.setFixedHeight(printFontType == 1 ? 18f : 14f);
                        cell4.setBorder(Rectangle.NO_BORDER);
                        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell4.setColspan(4);
                        if (printFontType == 0)
                            cell4.setPaddingLeft(5);
                        // On the last row the bottom is taken from the usage cell, with no dotted
                        // rule.
                        if (j == tempList.size() - 1)
                            cell4.setCellEvent(new CellBackground(true, false));
                        medTable.addCell(cell4);
                    } else {
                        // With no usage line the entry is a single row, so the last row takes its
                        // bottom from cell8.
                        if (j == tempList.size() - 1) {
                            //处方结束，记录底部位置
                            cell8.setCellEvent(new CellBackground(true, false));
                            medTable.addCell(cell8);
                        } else {
                            medTable.addCell(cell8);
                        }
                    }
                }
            }//药品信息增加结束
            document.add(medTable);// 添加
            // Called only after the table has been added to the document.
            getWhitePage(document);
        }catch (Exception e1){
            System.out.println(e1.getMessage());
            throw new DocumentException(e1);
        }
    }

    /**
     * Per-row result of the usage check in addMedicine, kept as a field between the check and the
     * cell that uses it.
     */
    private boolean isUDFnull = false;

    /***诊断病人基本信息***/
    private void addPatientInfo(Document document, PdfWriter writer) throws DocumentException {
        // The width argument works out to 297 / 2 - 47 = 101.5 on the 297-point A6 page and is
        // passed as a percentage of the available width; the line is 1.3 points thick and black.
        LineSeparator s1 = new LineSeparator(1.3f, PageSize.A6.getWidth()/2-47, BaseColor.BLACK, 6, -3);
        PdfPTable contentpdf1 = new PdfPTable(2);
        // Each width pair adds up to about 281 or 280 points; font type 1 gets the wider label
        // column.
        if(printFontType==1)contentpdf1.setTotalWidth(new float[]{38.143f, 242.857f});
        else contentpdf1.setTotalWidth(new float[]{34.143f, 245.857f});
        contentpdf1.setLockedWidth(true);

        Phrase phrase13 =new Phrase("主诉：",printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell13 = new PdfPCell(phrase13);
        // A fixed height of 0 leaves each row sized by its text, so long complaint, examination or
        // diagnosis values wrap instead of being cut.
        cell13.setFixedHeight(0f);
        cell13.setBorder(Rectangle.NO_BORDER);
        cell13.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell13.setPaddingTop(6);
        contentpdf1.addCell(cell13);

        Phrase phrase10 = new Phrase(complaint,printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell10 = new PdfPCell(phrase10);
        cell10.setFixedHeight(0f);
        cell10.setBorder(Rectangle.NO_BORDER);
        cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell10.setPaddingTop(6);
        contentpdf1.addCell(cell10);

        Phrase phrase5 =new Phrase("体检：",printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell5 = new PdfPCell(phrase5);
        cell5.setFixedHeight(0f);
        cell5.setBorder(Rectangle.NO_BORDER);
        cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell5.setPaddingTop(1);
        contentpdf1.addCell(cell5);
        Phrase phrase11 = new Phrase(examination,printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell11 = new PdfPCell(phrase11);
        cell11.setFixedHeight(0f);
        cell11.setBorder(Rectangle.NO_BORDER);
        cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell11.setPaddingTop(1);
        contentpdf1.addCell(cell11);

        Phrase phrase7 =new Phrase("诊断：",printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell7 = new PdfPCell(phrase7);
        cell7.setFixedHeight(0f);
        cell7.setBorder(Rectangle.NO_BORDER);
        cell7.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell7.setPaddingTop(1);
        contentpdf1.addCell(cell7);
        Phrase phrase9 = new Phrase(diagnose,printFontType==1 ? setChineseFont4() : setChineseFont3());
        PdfPCell cell9 = new PdfPCell(phrase9);
        cell9.setFixedHeight(0f);
        cell9.setBorder(Rectangle.NO_BORDER);
        cell9.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell9.setPaddingTop(1);
        contentpdf1.addCell(cell9);

        // The table, then the separator, then the "RP" paragraph: the medicine table added next
        // appears under this mark.
        document.add(contentpdf1);
        document.add(s1);
        Paragraph p9 = new Paragraph("RP",setChineseFont2());
        p9.setAlignment(Element.ALIGN_LEFT);
        document.add(p9);
    }

    /**
     * Group ids of injection rows, filled by getGroupId. Nothing clears the list, so a second
     * createPDF on the same instance keeps earlier ids, and contains only tests membership.
     */
    private List<String> groupIdInjection = new ArrayList<>();// 存放Inject的groupID



    /**
     * 获取注射相关的组id：InjectGroupId
     */
    private void getGroupId(List<Prescription> list) {
        // One pass over the list: each row whose dosage form is either injection constant adds its
        // group id, so duplicates are possible and harmless for contains.
        for (int i = 0; i < list.size(); i++) {
            boolean isInject = list.get(i).getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE) || list.get(i).getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID);
            if (isInject)
                groupIdInjection.add(list.get(i).getGroupId());
        }
    }

    /**
     * iText calls cellLayout when the cell is placed on the page, and that call draws the rule and
     * records the bottom.
     */
    class CellBackground implements PdfPCellEvent {
        /**
         * When true, the cell's bottom edge plus 4 points is written into the shared bottom field.
         * A later cell with this flag overwrites the value, so the last one laid out wins.
         */
        private boolean lineheightshow = false;
        private boolean showLine;

        public CellBackground(boolean show, boolean showLine) {
            lineheightshow = show;
            this.showLine = showLine;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
            // Draws on the line canvas, from the top-right to the top-left corner of the cell,
            // inside saveState and restoreState so the dash and cap settings do not carry over to
            // later drawing.
            if (showLine) {
                PdfContentByte cb2 = canvases[PdfPTable.LINECANVAS];
                cb2.saveState();
                setLineDash(cb2);
                cb2.moveTo(position.getRight(), position.getTop());
                cb2.lineTo(position.getLeft(), position.getTop());
                cb2.stroke();
                cb2.restoreState();
            }


            if (lineheightshow) {
                bottom = position.getBottom() + 4;
            }
        }

        /**
         * Zero-length dashes, 3 units apart, with round caps show as round dots, so the stroked
         * rule looks dotted.
         */
        public void setLineDash(PdfContentByte cb) {
            cb.setLineDash(0f, 3f, 1.5f);
            cb.setLineCap(PdfContentByte.LINE_CAP_ROUND);
        }
    }
}
