/*
 * Checks the iText-based A5, A6 and QR-code sheet creators by running them on a Robolectric
 * application and reading each resulting PDF back with iText's reader. The retail test builds one
 * bill with one drug and renders it with both the A5 and A6 creators. It pulls each file's page
 * text through text() and searches it. It then blocks the A5 output path with a directory so that
 * the creator's write fails. The QR test writes a 120-pixel PNG under the external files
 * directory, runs the QR creator, and looks through its single page's image XObjects.
 */
package com.dorsanix.cloudoffices.printerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.qrcode.ItextPdfCreaterCode;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.itext.westernmedicine.ItextPdfCreaterA5;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.itext.westernmedicine.ItextPdfCreaterA6;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The iText creators lay out A5/A6 sheets with the CJK font from the assets and write them as PDF
 * files whose text reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ItextPdfCreatersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the text of every page into one string, so assertions can search the whole document at
     * once. Pages are numbered from 1, as iText's reader counts them, and each page's text is
     * followed by a newline.
     */
    private static String text(String pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    public void retailSheetsA5AndA6ListThePatientAndTheDrugsOrReportAFileNotWritten() throws Exception {
        // The clinic name is a static field, set before the creators run. Only the A5 assertion
        // looks for it in the sheet.
        PrintApplication.clinicName = "李明测试诊所";
        DrugBillMainDTO bill = new DrugBillMainDTO();
        bill.setOutpatientNo("LS20230002");
        bill.setStatus(PrintConstants.HAVECHARGEDRUG);
        bill.setPaidCost("25.00");
        bill.setDebtCost("0");
        bill.setPatientName("王小明");
        bill.setSex("男");
        bill.setAge("35");
        bill.setRealName("李明");
        bill.setRetailDate("2023-02-17 10:20:00");
        DrugBillDetailsDTO drug = new DrugBillDetailsDTO();
        drug.setCommodityCategory("1");
        drug.setShowCommodityName("板蓝根颗粒");
        drug.setSpecifcations("10g*20袋");
        // The total is given as 2.0, but the A5 assertion expects the count with no fraction,
        // joined directly to the unit.
        drug.setTotalNumber("2.0");
        drug.setPriceUnit("盒");
        drug.setUsage("冲服");
        drug.setFrequency("一日三次");

        ItextPdfCreaterA5 a5 = new ItextPdfCreaterA5(app);
        // The second argument is null, so the sheets come from the bill and the one-element drug
        // list alone.
        a5.createPDF(bill, null, Collections.singletonList(drug));
        String sheet = text(a5.getPdfPath());
        assertTrue(sheet, sheet.contains("李明测试诊所") && sheet.contains("王小明") && sheet.contains("板蓝根颗粒") && sheet.contains("2盒"));

        ItextPdfCreaterA6 a6 = new ItextPdfCreaterA6(app);
        a6.createPDF(bill, null, Collections.singletonList(drug));
        sheet = text(a6.getPdfPath());
        assertTrue(sheet, sheet.contains("王小明") && sheet.contains("板蓝根颗粒") && sheet.contains("LS20230002"));

        // The PDF just written is replaced by a directory of the same name, so the next write to
        // that path cannot open a file. createPDF must then throw IllegalStateException rather
        // than return normally.
        File blocked = new File(a5.getPdfPath());
        assertTrue(blocked.delete() && blocked.mkdir());
        try {
            assertThrows(IllegalStateException.class, () -> a5.createPDF(bill, null, Collections.singletonList(drug)));
        } finally {
            // Removing the directory again leaves the output path free for later runs.
            blocked.delete();
        }
    }

    @Test
    public void qrCodeSheetHoldsTheSavedCodeImage() throws Exception {
        // mkdirs returns false when the folder already exists, hence the isDirectory alternative
        // in the assertion.
        File code = new File(FileUtils.getExternalFilesDirForTarget30() + "/Download/code.png");
        assertTrue(code.getParentFile().mkdirs() || code.getParentFile().isDirectory());
        Bitmap png = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(code)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ItextPdfCreaterCode creater = new ItextPdfCreaterCode(app);
        creater.createPDF();

        PdfReader reader = new PdfReader(creater.getPdfPath());
        assertEquals(1, reader.getNumberOfPages());
        // Images drawn on a page are listed as XObjects in that page's resource dictionary.
        PdfDictionary objects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        boolean codeImage = false;
        for (PdfName name : objects.getKeys()) {
            PdfDictionary object = objects.getAsStream(name);
            // A match needs subtype Image and a width of 120, the width of the saved bitmap, so
            // other images on the page do not satisfy it.
            codeImage |= PdfName.IMAGE.equals(object.getAsName(PdfName.SUBTYPE)) && object.getAsNumber(PdfName.WIDTH).intValue() == 120;
        }
        reader.close();
        assertTrue(codeImage);
    }
}
