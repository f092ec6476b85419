/*
 * Chinese-medicine A5 prescription creator built on BaseA5PdfCreater; its constructor only records
 * the given prescription id in the inherited prescriptionid field.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.itext.chinesemedicine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsanix.cloudoffices.printerlib.printer.main.BaseA5PdfCreater;

/**
 * Description 中药A5处方 PDF生成类
 */

public class ItextPdfCreaterA5cn extends BaseA5PdfCreater {
    protected SQLiteDatabase db;

    public ItextPdfCreaterA5cn(Context context, String prescriptionid) {
        super();
        this.prescriptionid = prescriptionid;
    }

    public void createPDF() {
    }
}
