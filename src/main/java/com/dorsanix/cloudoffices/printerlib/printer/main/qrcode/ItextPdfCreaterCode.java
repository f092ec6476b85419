/*
 * Writes a one-page A4 PDF that holds an image loaded from a fixed path under the external files
 * directory, and saves it to a fixed output path that getPdfPath returns. createPDF must have
 * returned normally before that path names a finished file. The Context is stored but not read by
 * the methods shown here.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.qrcode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ItextPdfCreaterCode {

    protected SQLiteDatabase db;
    /**
     * Resolved once, when the instance is built, so every createPDF call on the same object
     * overwrites the same file.
     */
    private final String pdf_address = FileUtils.getExternalFilesDirForTarget30() + File.separator + "处方.pdf";// pdf保存的地址
    private Context context;

    public ItextPdfCreaterCode(Context context) {
        this.context = context;
    }

    /**
     * Builds a one-page A4 PDF holding the code image at 30% size. A failure is thrown on as an
     * IllegalStateException, so a normal return means the file was written.
     */
    public void createPDF() {
        String code_address = FileUtils.getExternalFilesDirForTarget30() + "/Download/code.png";
        Rectangle a6 = PageSize.A6;
        float width = a6.getWidth();
        // The margins squeeze the A4 page to a narrow column: with iText's A6 at 297 by 420
        // points, each side margin is 163.5 and the bottom margin is 450, which leaves about 268
        // points across the 595-point-wide A4 page.
        Document document = new Document(PageSize.A4, (width / 2) + 15, (width / 2) + 15, 8, a6.getHeight() + 30);
        // 创建PdfWriter实例
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(pdf_address);
            // The writer must be attached before open, or the document has no output to render
            // into.
            PdfWriter.getInstance(document, os);
            document.open();
            // 插入code图片
            Image image = Image.getInstance(code_address);
            image.scalePercent(30f);//依照比例缩放
            // Alignment 1 is iText's centre value, so the scaled image sits in the middle of the
            // narrow column.
            image.setAlignment(1);
            document.add(image);
            // Closing the document writes the rest of the PDF, and it must come before the stream
            // is flushed and closed so the file is complete.
            document.close();
            os.flush();
            os.close();
        } catch (DocumentException | IOException e) {
            // The caller must not take a missing or cut-short file for the sheet.
            throw new IllegalStateException("PDF not written: " + pdf_address, e);
        } finally {
            // After a failure part-way through, the document may still be open. Closing it here,
            // and the stream below, releases the file handle; closing a FileOutputStream that is
            // already closed has no effect, and cleanup errors are only printed so they do not
            // replace the IllegalStateException.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a two-column table locked to a total of 267 points, 217 for the first column and 50
     * for the second, close to the width left between the margins that createPDF sets.
     */
    private PdfPTable addHead() throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(new float[]{217, 50});
        table.setLockedWidth(true);
        return table;
    }

    public String getPdfPath() {
        return pdf_address;
    }
}
