/*
 * Prints a label on a PrinterInstance: centred double-size lcName and cName lines, a barcode of
 * the code string, then left-aligned normal-size footer lines from PrintConstants, a paper cut and
 * a final feed. The public printmain stores the printer in a static field that setWidth and the
 * private printmain read, so overlapping calls from different threads would share one printer
 * reference.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.qrcode;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;

public class PrintPrescriptionUtils4USBCode {
    private static PrinterInstance mPrinter;


    /**
     * Returns whatever the last printText call returns after the cut.
     */
    public static int printmain(PrinterInstance mPrinter, String code, String cName, String lcName) {
        PrintPrescriptionUtils4USBCode.mPrinter = mPrinter;
        return printmain(code, cName, lcName);
    }

    /**
     * Sets a left margin of 40 and then sends a raw four-byte command straight to the printer;
     * printmain calls this after init, so both settings follow the initialisation.
     */
    private static void setWidth() {
        mPrinter.setLeftMargin(40, 0);
        byte[] data = new byte[4];
        data[0] = 29;
        data[1] = 87;
        data[2] = 20;
        data[3] = 3;
        mPrinter.sendByteData(data);
    }


    private static int printmain(String code, String cName, String lcName) {
        mPrinter.init();
        setWidth();
        Barcode barcode = new Barcode((byte) 102, 0, 76, 5, code);
        //设置居中
        mPrinter.setPrinter(13, 1);//居中
        //打印2倍大的字体信息
        mPrinter.setCharacterMultiple(1, 1);
        mPrinter.printText(lcName+"\n");
        //打印2倍大的字体信息
        mPrinter.printText(cName+"\n\n");
        mPrinter.printBarCode(barcode);

        //设置默认的居左
        mPrinter.setPrinter(13, 0);//居左
        mPrinter.setCharacterMultiple(0, 0);
        mPrinter.printText("\n");
        mPrinter.printText("　　　　　　　　"+PrintConstants.CODE_TITLE);//8个中文全角空格
        mPrinter.printText("　　　　　　　　"+ PrintConstants.CODE_CONTENT_1);
        mPrinter.printText("　　　　　　　　"+ PrintConstants.CODE_CONTENT_2);
        mPrinter.printText("　　　　　　　　"+ PrintConstants.CODE_CONTENT_3);
        mPrinter.printText("　　　　　　　　"+ PrintConstants.CODE_CONTENT_4);
        mPrinter.cutPaper();
        return  mPrinter.printText("\n\n");
    }
}
