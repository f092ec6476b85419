/*
 * Acts as an iText page event that stamps every page with optional repeated header elements, a
 * dashed rule with a print-time line, and a centred "page N/" label followed by a shared template.
 * The template is created when the document opens and stays empty until it closes. At close it
 * receives the total page count, so every page shows the final total. onOpenDocument must run
 * before any page ends, because onEndPage uses the template and font it creates. The y value sets
 * the footer baseline.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;

import java.io.IOException;

public class PageXofYTest extends PdfPageEventHelper {
    public Font bfChinese;
    public PdfTemplate total;
    boolean A5;
    private int y;
    private Font font3;
    private Element[] head;

    /**
     * Without head elements, onStartPage falls back to the default handler, and A5 stays false, so
     * the A6 layout is used.
     */
    public PageXofYTest(int y) {
        this.y = y;
    }

    public PageXofYTest(int y, Element[] head, boolean isA5Page) {
        this.y = y;
        this.head = head;
        this.A5 = isA5Page;
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {

        total = writer.getDirectContent().createTemplate(300, 500);
        bfChinese = setChineseFont3();


    }


    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        // Adding the same elements at each page start repeats them as a header on every page; a
        // DocumentException is printed and the page carries on.
        if (head != null) {
            try {
                for (Element element : head) {
                    document.add(element);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } else {
            super.onStartPage(writer, document);
        }


    }


    private void addTime(PdfWriter writer) {
        PdfContentByte directContent = writer.getDirectContent();
        directContent.setLineDash(3f);
        if (A5) {
            // Centres an A5-wide rule on an A4-wide page, (595 - 420) / 2 = 87.5 points per side,
            // then insets each end by a further 12 points; the A6 branch uses (595 - 297) / 2 =
            // 149.
            float sideMargin = (PageSize.A4.getWidth() - PageSize.A5.getWidth()) / 2;
            directContent.moveTo(12 + sideMargin, y + 26);
            directContent.lineTo(sideMargin + PageSize.A5.getWidth() - 12, y + 26);
        } else {
            float sideMargin = (PageSize.A4.getWidth() - PageSize.A6.getWidth()) / 2;
            directContent.moveTo(12 + sideMargin, y + 20);
            directContent.lineTo(sideMargin + PageSize.A6.getWidth() - 12, y + 20);
        }
        directContent.stroke();

        PdfContentByte canvas = writer.getDirectContent();
        Font font3 = setChineseFont3();
        canvas.beginText();
        canvas.setFontAndSize(font3.getBaseFont(), 9);
        if (A5) {
            canvas.setTextMatrix(365, 273);

        } else {
            canvas.setTextMatrix(305, 440);
        }
        canvas.showText(PrintApplication.context.getString(R.string.printer_time) + ":" + AgeUtils.getData_Time());
        canvas.endText();
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        addTime(writer);
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        String text = PrintApplication.context.getString(R.string.di) + writer.getPageNumber() + "页/";
        float textSize = bfChinese.getCalculatedBaseFont(true).getWidthPoint(text, 9);
        cb.beginText();
        cb.setFontAndSize(bfChinese.getCalculatedBaseFont(true), 9);
        // Places the label so it ends at the page centre, where the template drawn at textBase +
        // textSize begins. For example, margins 36 and 559 give a centre of 297.5, so a 30-point
        // label starts at 267.5.
        float textBase = (document.right() + document.left()) / 2 - textSize;
        cb.setTextMatrix(textBase, y);
        cb.showText(text);
        cb.endText();
        cb.addTemplate(total, textBase + textSize, y);
        cb.restoreState();

    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        total.beginText();
        total.setFontAndSize(bfChinese.getCalculatedBaseFont(true), 9);// 生成的模版的字体、大小
        total.setTextMatrix(0, 0);
        // At close, the writer's page number already points one past the last finished page, hence
        // the minus one. The text is drawn at the template origin, which each page placed right
        // after its label.
        total.showText(PrintApplication.context.getString(R.string.gong) + String.valueOf(writer.getPageNumber() - 1) + PrintApplication.context.getString(R.string.page));
        total.endText();
    }

    /**
     * Creates the font once from the asset path and caches it in font3. If loading throws, the
     * error is printed and null is returned, and the next call tries again.
     */
    public Font setChineseFont3() {
        if (font3 != null) {
            return font3;
        }
        try {
            BaseFont bfChinese = BaseFont.createFont("assets/fonts/msyh.ttf", "Identity-H", false);
            font3 = new Font(bfChinese, 8, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return font3;
    }
}
