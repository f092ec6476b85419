/*
 * Writes a western-medicine prescription as an A5 PDF with iText. createPDF loads the bill,
 * patient and detail records into the base class through initData, builds the document and header
 * elements from that state, opens a FileOutputStream at pdf_address and registers a page event
 * before opening the document. addMedicine then lays out the drug table from prescriptionslist. A
 * layout event on the table's final cell stores a y position in the inherited bottom field, and
 * getWhitePage and addBottom run after that. Any layout or I/O failure ends the run with an
 * exception.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.itext.westernmedicine;

import android.content.Context;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.BaseA5PdfCreater;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext.PageXofYTest;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Description 西药A5处方 PDF生成类
 */
public class ItextPdfCreaterA5 extends BaseA5PdfCreater {
    /**
     * Used only to read the localized header labels from string resources.
     */
    private Context context;

    public ItextPdfCreaterA5(Context context) {
        super();
        this.context = context;
    }

    /**
     * Builds the western-medicine A5 PDF at pdf_address. initData must run before getDocument and
     * addHead. A failure is thrown on as an IllegalStateException, so a normal return means the
     * file is complete.
     */
    public void createPDF(DrugBillMainDTO mainDTO, PatientVO patientVO,List<DrugBillDetailsDTO> detailsDTOList) {
        initData(mainDTO,patientVO,detailsDTOList);
        Document document = getDocument();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pdf_address);
            // getInstance binds the writer to the stream; the page event is registered before
            // document.open so it also receives the events fired when the document opens.
            PdfWriter writer = PdfWriter.getInstance(document,fos);

            // The header elements are handed to the page event rather than added to the document
            // directly.
            Element[] esHead = addHead();
            writer.setPageEvent(new PageXofYTest(258,esHead,true));

            document.open();
            addMedicine(document,writer);

            // With an empty prescriptionslist no cell carries CellBackground, so addBottom sees
            // bottom with whatever value it held before.
            addBottom(document,writer);
            document.close();
            // These run on the success path; the finally block closes again, which does nothing on
            // an already closed FileOutputStream, and covers the path where an exception skipped
            // these lines.
            fos.flush();
            fos.close();
        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failed close in the finally block is only printed, so it cannot replace an
                    // exception already on its way out.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Set on every path of the usage chain for each drug row, so no value carries over between
     * rows; true means method, dosage and frequency are all empty.
     */
    private boolean isUDFnull=false;
    /**
     * Lays out the drug table. It has one repeating header row, then for each drug a four-cell row
     * plus an optional usage row. Any exception, such as a getter returning null, is printed and
     * rethrown as a DocumentException, so createPDF does not go on to addBottom.
     */
    private void addMedicine(Document document,PdfWriter writer) throws DocumentException {
        try {
            PdfPCell cell;
            PdfPCell cell1;
            // Four columns at locked widths 18+190+114+76 = 398pt; locking makes the table use
            // these absolute sizes instead of a share of the page width.
            PdfPTable table = new PdfPTable(4);
            float[] widths={18f,190f,114f,76f};
            table.setTotalWidth(widths);
            table.setLockedWidth(true);
            // Header labels use setChineseFont2 when printFontType is 1, otherwise
            // setChineseFont4; the name label spans the index and name columns and its 18pt left
            // padding equals the index column's width, so it lines up over the names.
            Phrase c1=new Phrase(context.getString(R.string.print_name),printFontType==1?setChineseFont2():setChineseFont4());
            cell = new PdfPCell(c1);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPaddingTop(6f);
            cell.setPaddingBottom(3f);
            cell.setPaddingLeft(18f);
            cell.setColspan(2);
            table.addCell(cell);
            // The name (2 columns), spec and count cells fill exactly one row; setHeaderRows(1)
            // repeats it at the top of each page the table runs onto, and
            // setSkipFirstHeader(false) keeps it on the first page too.
            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);

            Phrase c2 = new Phrase(context.getString(R.string.print_spec),printFontType==1?setChineseFont2():setChineseFont4());
            cell1 = new PdfPCell(c2);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setPaddingTop(6f);
            cell1.setPaddingBottom(3f);
            cell1.setColspan(1);
            table.addCell(cell1);
            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);
            Phrase cc2 = new Phrase(context.getString(R.string.print_count1),printFontType==1?setChineseFont2():setChineseFont4());
            cell1 = new PdfPCell(cc2);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell1.setPaddingBottom(3f);
            cell1.setPaddingTop(6f);
            cell1.setColspan(1);
            table.addCell(cell1);
            table.setHeaderRows(1);
            table.setSkipFirstHeader(false);

            // prescriptionslist is the base-class list filled by initData; each entry's id decides
            // whether it is a drug or a doctor-order line.
            List<Prescription> list=prescriptionslist;
            for(int i=0;i<list.size();i++){
                Prescription pre=list.get(i);
                // An id of a single space marks a doctor-order line: its text goes in one wide
                // cell indented 170pt instead of the four drug columns.
                if(pre.getId().equals(" ")){
                    Phrase c13=new Phrase(" "+pre.getDocterOrder(),printFontType==1?setChineseFont4():setChineseFont11());
                    cell = new PdfPCell(c13);
                    cell.setBorder(Rectangle.NO_BORDER);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan(5);
                    cell.setPaddingTop(3f);
                    cell.setPaddingLeft(170f);
                    // Only the last list entry gets the layout event, so bottom follows the end of
                    // the table.
                    if (i == list.size() - 1)
                        cell.setCellEvent(new CellBackground());
                    table.addCell(cell);
                }else{

                    if(pre.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE)||pre.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID)){
                    }
                    // Drug row cells use setChineseFont4 with 6pt top padding when printFontType
                    // is 1, otherwise setChineseFont11 with 3pt; the index is printed with a
                    // trailing dot.
                    Phrase c3=new Phrase(pre.getId()+".",printFontType==1?setChineseFont4():setChineseFont11());
                    cell = new PdfPCell(c3);
                    cell.setBorder(Rectangle.NO_BORDER);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPaddingTop(printFontType==1?6f:3f);
                    table.addCell(cell);
                    Phrase c4=new Phrase(pre.getMedicine(),printFontType==1?setChineseFont4():setChineseFont11());
                    cell = new PdfPCell(c4);
                    cell.setBorder(Rectangle.NO_BORDER);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPaddingTop(printFontType==1?6f:3f);

                    table.addCell(cell);
                    Phrase c5=new Phrase(pre.getSpecs(),printFontType==1?setChineseFont4():setChineseFont11());
                    cell1 = new PdfPCell(c5);
                    cell1.setBorder(Rectangle.NO_BORDER);
                    cell1.setPaddingTop(printFontType==1?6f:3f);
                    cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                    table.addCell(cell1);
                    // The title cell is built here but added only after the usage text is chosen,
                    // because the last entry's layout event may have to go on it.
                    Phrase c6=new Phrase(pre.getTitel(),printFontType==1?setChineseFont4():setChineseFont11());
                    cell1 = new PdfPCell(c6);
                    cell1.setBorder(Rectangle.NO_BORDER);
                    cell1.setPaddingTop(printFontType==1?6f:3f);
                    cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    //frequency, dosage, method

                    Phrase c7=null;
                    // Usage text joins the non-empty parts in the order method/dosage/frequency
                    // with "/", e.g. method "oral", dosage "", frequency "tid" gives "oral/tid";
                    // only empty strings count as absent, and a null getter value throws and
                    // aborts the table.
                    if(pre.getMethod().equals("")){//用法为空
                        if(pre.getDosage().equals("")){//剂量为空
                            if(pre.getFrequency().equals("")){//次数也为空
                                isUDFnull=true;
                            }else{
                                isUDFnull=false;
                                c7=new Phrase(pre.getFrequency(),printFontType==1?setChineseFont4():setChineseFont11());
                            }
                        }else{//剂量不为空
                            isUDFnull=false;
                            if(pre.getFrequency().equals("")){//用法为空，次数为空,剂量不为空
                                c7=new Phrase(pre.getDosage(),printFontType==1?setChineseFont4():setChineseFont11());
                            }else{
                                c7=new Phrase(pre.getDosage()+"/"+pre.getFrequency(),printFontType==1?setChineseFont4():setChineseFont11());
                            }
                        }
                    }else{
                        isUDFnull=false;
                        if(pre.getDosage().equals("")){//剂量为空
                            if(pre.getFrequency().equals("")){//次数也为空，用法不为空
                                c7=new Phrase(pre.getMethod(),printFontType==1?setChineseFont4():setChineseFont11());
                            }else{
                                c7=new Phrase(pre.getMethod()+"/"+pre.getFrequency(),printFontType==1?setChineseFont4():setChineseFont11());
                            }
                        }else{//剂量不为空
                            if(pre.getFrequency().equals("")){//用法不为空，次数为空,剂量不为空
                                c7=new Phrase(pre.getMethod()+"/"+pre.getDosage(),printFontType==1?setChineseFont4():setChineseFont11());
                            }else{
                                c7=new Phrase(pre.getMethod()+"/"+pre.getDosage()+"/"+pre.getFrequency(),printFontType==1?setChineseFont4():setChineseFont11());
                            }
                        }
                    }

                    // With usage text the title cell closes the drug row and a usage row spanning
                    // all four columns follows, fixed at 21pt high with 40pt indent when
                    // printFontType is 1, otherwise 16pt and 30pt; the last entry's event then
                    // goes on this usage cell.
                    if(!isUDFnull){//三者不全为空
                        table.addCell(cell1);
                        cell1 = new PdfPCell(c7);
                        cell1.setFixedHeight(printFontType==1?21f:16f);
                        cell1.setBorder(Rectangle.NO_BORDER);
                        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell1.setColspan(4);
                        cell1.setPaddingTop(printFontType==1?6f:2.5f);
                        cell1.setPaddingLeft(printFontType==1?40f:30f);
                        if (i == list.size() - 1)
                            cell1.setCellEvent(new CellBackground());
                        table.addCell(cell1);
                    }else{//用法、剂量、次数三者都为空
                        // With no usage text only the title cell is added, so the drug takes a
                        // single row and the last entry's event goes on the title cell instead.
                        if (i == list.size() - 1){
                            cell1.setCellEvent(new CellBackground());
                            table.addCell(cell1);
                        }else{
                            table.addCell(cell1);
                        }
                    }
                }
            }
            // Adding the table lays it out, which fires CellBackground, so getWhitePage runs with
            // bottom already updated.
            document.add(table);
            getWhitePage(document);
        } catch (Exception ex) {
            // The message goes to standard output; the original exception stays attached as the
            // cause of the DocumentException.
            System.out.println(ex.getMessage());
            throw new DocumentException(ex);
        }
    }
    /**
     * Layout event that draws nothing and only records a y coordinate: getBottom() plus
     * getHeight() is the cell's top edge, so bottom becomes that top minus 14pt. For a cell from
     * y=300 to y=321, bottom = 300 - 14 + 21 = 307.
     */
    class CellBackground implements PdfPCellEvent {
        @Override
        public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
            bottom = position.getBottom() - 14 + position.getHeight();
        }
    }
}
