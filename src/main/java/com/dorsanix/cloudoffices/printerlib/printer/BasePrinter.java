/*
 * Routes one print job to a print method according to the paper size in PrintH5DataBean. Size 80
 * goes to printSunMi on the devices StateUtils or DeviceInfoUtils detect, and otherwise to
 * printBlueTooth80. Size 110 goes to Bluetooth or USB according to the print type, and 105 or 148
 * go to printPdf. All five print methods are empty here, so subclasses supply the actual output
 * while printMain picks which one runs.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.TimeUtils;
import com.dianping.logan.Logan;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.bean.PrintH5DataBean;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.printerlib.util.ToastUtils;

public class BasePrinter implements IPrinterInterface {
    public CC cc;
    public PrintH5DataBean printH5DataBean;

    public BasePrinter(CC cc, PrintH5DataBean printH5DataBean) {
        this.cc = cc;
        this.printH5DataBean = printH5DataBean;
    }


    /**
     * For sizes 80 and 110, a null print JSON shows an error toast and prints nothing. Any other
     * size, and a 110 job whose print type is neither 0 nor 1, falls through without printing.
     */
    public void printMain() {
        int printerSize = printH5DataBean.getPrinterSize();
        // Logs the job and this printer instance to Logan with a timestamp before dispatching.
        Logan.w(TimeUtils.millis2String(System.currentTimeMillis()) + "--->BasePrinter.printMain() :" + this + "" + printH5DataBean, 1);
        Logan.f();
        switch (printerSize) {
            case 80:
                if (printH5DataBean.getPrintJson() == null) {
                    ToastUtils.show(PrintApplication.context, R.string.txt_print_data_error);
                    return;
                }

                // The device check comes first, so printBlueTooth80 is never reached on those
                // devices.
                if (StateUtils.isSunMiT() || DeviceInfoUtils.isSunMiD2sPrint()) {
                    printSunMi();
                    return;
                }

                printBlueTooth80();
                break;
            case 110:
                if (printH5DataBean.getPrintJson() == null) {
                    ToastUtils.show(PrintApplication.context, R.string.txt_print_data_error);
                    return;
                }

                // print type: 1 = bluetooth, 0 = USB
                switch (printH5DataBean.getPrintType()) {
                    case 1:
                        printBlueTooth110();
                        break;
                    case 0:
                        printUSB110();
                        break;
                }
                break;
            case 105:
            case 148:
                printPdf();
                break;
        }
    }


    /**
     * Empty: calling any of these five methods on BasePrinter itself prints nothing.
     */
    @Override
    public void printBlueTooth80() {

    }

    @Override
    public void printBlueTooth110() {

    }

    @Override
    public void printUSB110() {

    }

    @Override
    public void printSunMi() {

    }

    @Override
    public void printPdf() {

    }
}
