/*
 * Prints the same label layout as the USB variant on a PrinterInstance, but without the margin and
 * width commands, with an extra blank line after lcName and with a three-space footer indent. The
 * public printmain stores the printer in a static field that the private overload reads, and the
 * result is the return value of the final printText after the cut.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.qrcode;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;

public class PrintPrescriptionUtilsCode {
    private static PrinterInstance mPrinter;


    public static int printmain(PrinterInstance mPrinter, String code, String cName, String lcName) {
        PrintPrescriptionUtilsCode.mPrinter = mPrinter;
        return printmain(code, cName, lcName);
    }


    private static int printmain(String code, String cName, String lcName) {
        mPrinter.init();
            // The barcode is only built here; nothing reaches the printer until printBarCode
            // below, after the two centred text lines.
            Barcode barcode = new Barcode((byte) 102, 0, 76, 5, code);
        //设置居中
        mPrinter.setPrinter(13, 1);//居中
        //打印2倍大的字体信息
        mPrinter.setCharacterMultiple(1, 1);
        mPrinter.printText(lcName+"\n");
        mPrinter.printText("\n");
        //打印2倍大的字体信息
        mPrinter.printText(cName+"\n\n");
        mPrinter.printBarCode(barcode);
        //设置默认的居左
        mPrinter.setPrinter(13, 0);//居左
        mPrinter.setCharacterMultiple(0, 0);
        mPrinter.printText("\n");
        mPrinter.printText("　　　"+PrintConstants.CODE_TITLE);//3个中文全角空格
        mPrinter.printText("　　　"+ PrintConstants.CODE_CONTENT_1);
        mPrinter.printText("　　　"+ PrintConstants.CODE_CONTENT_2);
        mPrinter.printText("　　　"+ PrintConstants.CODE_CONTENT_3);
        mPrinter.printText("　　　"+ PrintConstants.CODE_CONTENT_4);
        mPrinter.cutPaper();
        return  mPrinter.printText("\n\n");
    }

}
