/*
 * Chinese-medicine A6 prescription creator built on BaseA6PdfCreater; its constructor only records
 * the given prescription id in the inherited prescriptionid field.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.itext.chinesemedicine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsanix.cloudoffices.printerlib.printer.main.BaseA6PdfCreater;

/**
 * Description 中药A6处方 PDF生成类
 */

public class ItextPdfCreaterA6cn extends BaseA6PdfCreater {
    protected SQLiteDatabase db;

    public ItextPdfCreaterA6cn(Context context, String prescriptionid) {
        super();
        this.prescriptionid = prescriptionid;
    }

    public void createPDF() {
    }
}
