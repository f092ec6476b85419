/*
 * Runs print jobs through the CC component "PrinterComponent" with the JSON fixtures of
 * PrinterComponentTest, on a device with Bluetooth on. Bluetooth jobs go through
 * printOverBluetooth: when no printer is connected, the job opens the device list, the test sends
 * MAC back the way the list's result would, waits for the connecting dialog to close and returns
 * only the lines this job added to the printer. USB jobs use a UsbDevice attached through
 * UsbManager's shadow and picked from the USB dialog's list. PrintTool and PrinterHelper keep
 * their printers as singletons, so each test clears both afterwards. Herbal prescription lines are
 * also checked directly through the 80 and 108 line builders.
 */
package com.dorsanix.cloudoffices.printerlib;

import static com.dorsanix.cloudoffices.printerlib.PrinterComponentTest.fixture;
import static com.dorsanix.cloudoffices.printerlib.PrinterComponentTest.printJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.android.print.sdk.PrinterInstance;
import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.printer.main.BluetoothDeviceListActivity;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintTool;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrinterHelper;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.usb.USBPrint4DialogFragment;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.Printermecinecut108;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils.Printermecinecut80;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

/**
 * Print jobs on a device without a built-in printer: Bluetooth receipt printers at 80 and 110 mm,
 * and the USB printer at 110 mm, reached the way the app reaches them (device list, then the
 * chosen address).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothAndUsbPrintTest {
    /**
     * The address sent back as the printer the user picked.
     */
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Built fresh for each test; jobs receive it as "activity" and start the device list from it.
     */
    private FragmentActivity activity;

    @Before
    public void deviceWithBluetoothOn() {
        PrinterComponentTest.withPrinterService(RuntimeEnvironment.getApplication(), BuiltInPrinter.get());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Runs after the printer service is registered and Bluetooth is on, so the activity sees
        // both.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void dropPrinters() {
        // Both singletons outlive a test; clearing them makes the next test start with no printer,
        // so its first job opens the device list again.
        PrintTool.getInstance(null).closePrinter();
        PrinterHelper.getInstance().setPrinterInstanceUSB(null);
    }

    /** Each content type's job file with a text its ticket must show. */
    private static Map<String, String> jobs() {
        // LinkedHashMap keeps insertion order, so the loops print the jobs in the same order on
        // each run, which matters when one printer stays connected across them.
        Map<String, String> jobs = new LinkedHashMap<>();
        jobs.put("prescription.json", "阿莫西林胶囊");
        jobs.put("sell_drug.json", "板蓝根颗粒");
        jobs.put("qr_code.json", "https://clinic.example/doctor/qr?id=doc1");
        jobs.put("order.json", "实收金额:");
        jobs.put("pending_order.json", "大山楂丸（朗致）");
        jobs.put("charge_order.json", "充值金额");
        jobs.put("refund_order.json", "实退金额:     ￥2.00");
        jobs.put("handover.json", "13700000000");
        jobs.put("pharmacy_prescription.json", "阿莫西林胶囊");
        return jobs;
    }

    private CC.Builder job(String fixture, int size, int printType) {
        // Plain text replacement: the fixture must contain exactly "printerSize": 80 and
        // "printType": 1 with these spaces, otherwise the job keeps its original values without
        // any error.
        String json = fixture(fixture).replace("\"printerSize\": 80", "\"printerSize\": " + size)
                .replace("\"printType\": 1", "\"printType\": " + printType);
        // Every job gets the same extra parameters, among them an empty record list and a 100×100
        // bitmap as qrCode.
        return printJob(json).addParam("activity", activity).addParam("recordList", "[]").addParam("salesmanPhone", "13700000000")
                .addParam("qrCode", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    }

    /**
     * Sends the job; when no printer is connected the device list opens, the user picks the printer
     * and the app hands its address back, and the job prints once connected.
     */
    private List<String> printOverBluetooth(CC.Builder job) throws InterruptedException {
        // a printer closed before this job reports it on the main thread first
        shadowOf(Looper.getMainLooper()).idle();
        PrinterInstance connected = PrintTool.getInstance(null).getPrinter();
        // Lines already on a printer still connected from an earlier job; if it holds 30, the
        // job's lines are received.subList(30, size).
        int sent = connected == null ? 0 : connected.received().size();
        assertTrue(job.build().call().isSuccess());
        // Null when a printer is already connected, so the job printed without opening the device
        // list.
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        if (chooser != null) {
            assertEquals(BluetoothDeviceListActivity.class.getName(), chooser.intent.getComponent().getClassName());
            assertEquals(1, chooser.requestCode);
            // Sends the address as the device list's result would hand it back, which connects and
            // prints the waiting job.
            assertTrue(CC.obtainBuilder("PrinterComponent").setActionName("PRINTER_SOURCE_BLUETOOTH_ADDRESS")
                    .addParam("bt_mac", MAC).addParam("activity", activity).build().call().isSuccess());
            Dialog connecting = ShadowDialog.getLatestDialog();
            // printed on PrintTool's thread, which closes "connecting and printing" when done
            for (int i = 0; i < 500 && connecting.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        PrinterInstance printer = PrintTool.getInstance(null).getPrinter();
        assertTrue(printer.isConnected());
        List<String> received = printer.received();
        // A new printer instance holds only this job's lines, so its whole list is taken; the old
        // one is sliced past the count taken before.
        return received.subList(printer == connected ? sent : 0, received.size());
    }

    private static void assertPrinted(List<String> received, String text) {
        // Joined with newlines so a text can be found in the whole ticket, even when the printer
        // received it split across several lines.
        String paper = String.join("\n", received);
        assertTrue("missing " + text + " in\n" + paper, paper.contains(text));
    }

    @Test
    public void chooseActionOpensTheDeviceListOrAsksToTurnBluetoothOn() {
        // The same builder is sent three times, once per Bluetooth state.
        CC.Builder choose = CC.obtainBuilder("PrinterComponent").setActionName("PRINTER_SOURCE_BLUETOOTH_CHOOSE").addParam("activity", activity);

        assertTrue(choose.build().call().isSuccess());
        IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothDeviceListActivity.class.getName(), list.intent.getComponent().getClassName());

        // With Bluetooth off, the choose action asks to turn it on instead of opening the list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertTrue(choose.build().call().isSuccess());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Without Bluetooth support at all the action still asks to turn it on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertTrue(choose.build().call().isSuccess());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void eachContentTypeAt80PrintsOnTheBluetoothPrinterChosenFromTheList() throws Exception {
        for (Map.Entry<String, String> job : jobs().entrySet()) {
            // Closing the printer before each job makes every job at 80 go through the device
            // list.
            PrintTool.getInstance(null).closePrinter();
            assertPrinted(printOverBluetooth(job(job.getKey(), 80, 1)), job.getValue());
        }
        PrintTool.getInstance(null).closePrinter();
        // The same prescription fixture with printContentType 3 prints an injection card, which
        // must show this line.
        String injectionCard = fixture("prescription.json").replace("\"printContentType\": 0", "\"printContentType\": 3");
        assertPrinted(printOverBluetooth(printJob(injectionCard).addParam("activity", activity)), "0.9%氯化钠注射液");
    }

    @Test
    public void eachContentTypeAt110PrintsOnTheConnectedBluetoothPrinter() throws Exception {
        for (Map.Entry<String, String> job : jobs().entrySet()) {
            // No printer is closed between jobs: only the first opens the device list and later
            // jobs reuse the connected printer, while printOverBluetooth slices out each job's own
            // lines.
            assertPrinted(printOverBluetooth(job(job.getKey(), 110, 1)), job.getValue());
        }
    }

    private void attachUsbPrinter() {
        // UsbDevice has no public constructor, so one is built through reflection with a path,
        // ids, names, no configurations and a serial reader.
        UsbDevice usbPrinter = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"), ClassParameter.from(int.class, 0x0483),
                ClassParameter.from(int.class, 0x5743), ClassParameter.from(int.class, 7), ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 2), ClassParameter.from(String.class, "GP"), ClassParameter.from(String.class, "USB Printer"),
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[0]),
                ClassParameter.from(IUsbSerialReader.class, new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        // The serial number the device reports to any package asking for it.
                        return "P1";
                    }
                }), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false));
        // Attached with permission already granted, so picking it needs no permission prompt.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usbPrinter, true);
    }

    /** Sends the job with no USB printer connected; the user picks the attached one from the list. */
    private PrinterInstance printOnThePickedUsbPrinter(CC.Builder job) {
        assertTrue(job.build().call().isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        // The job found no USB printer connected, so it opened the USB picker instead of printing.
        assertNull(PrinterHelper.getInstance().getPrinterInstanceUSB());
        // Looked up by the tag the app gives the USB dialog.
        USBPrint4DialogFragment dialog = (USBPrint4DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DoctorAdvice2DialogFragment");
        assertNotNull(dialog);
        ListView devices = dialog.getView().findViewById(R.id.lv_usb_devices);
        // Picks the first entry; attachUsbPrinter must run first or the list has no child to
        // click.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return PrinterHelper.getInstance().getPrinterInstanceUSB();
    }

    @Test
    public void usbJobWithoutPrinterOffersTheUsbListAndPrintsOnThePickedPrinter() throws Exception {
        attachUsbPrinter();
        // printType 0 sends the job to the USB printer.
        PrinterInstance usb = printOnThePickedUsbPrinter(job("prescription.json", 110, 0));
        assertPrinted(usb.received(), "阿莫西林胶囊");
        // the next USB job prints on that printer straight away
        assertTrue(job("order.json", 110, 0).build().call().isSuccess());
        assertPrinted(usb.received(), "实收金额:");
        // No Bluetooth printer is created by a USB job.
        assertNull(PrintTool.getInstance(null).getPrinter());
    }

    @Test
    public void orderPrintedOnTheUsbPrinterPickedFromTheListTakesThe110Layout() {
        attachUsbPrinter();
        List<String> received = printOnThePickedUsbPrinter(job("order.json", 110, 0)).received();
        assertPrinted(received, "实收金额:");
        // the 110 mm layout sets the left margin after init; the 80 mm layout never does
        assertTrue(received.toString(), received.subList(received.indexOf("init"), received.indexOf("cut")).contains("margin: 40,0"));
    }

    @Test
    public void handoverWithCashRecordsPrintsTheSignaturesAndCutsOverBluetooth() throws Exception {
        // A cash business count of 1 together with one cash record in recordList makes the
        // handover print its cash section.
        String json = fixture("handover.json").replace("\"cashBusinessCount\": 0", "\"cashBusinessCount\": 1");
        CC.Builder job = printJob(json).addParam("activity", activity).addParam("salesmanPhone", "13700000000")
                .addParam("recordList", "[{\"paymentType\":\"1\",\"keepAccountName\":\"现金\",\"cashBusinessCount\":1,\"cashAmount\":\"20000\"}]");
        List<String> paper = printOverBluetooth(job);
        assertPrinted(paper, "现金");
        assertPrinted(paper, "接班人签名");
        // The ticket must end with a cut after the signature lines.
        assertEquals(String.join("\n", paper), "cut", paper.get(paper.size() - 1));
    }

    private static PrescribeItemDefault herb(String name) {
        // A plain herb of 10 g; order() reuses it with isBlank "1" and a doctor's order text in
        // place of a name.
        PrescribeItemDefault herb = new PrescribeItemDefault();
        herb.setCommodityCategory("4");
        herb.setIsBlank("0");
        herb.setShowCommodityName(name);
        herb.setTotalNumber("10");
        herb.setPriceUnit("g");
        return herb;
    }

    private static PrescribeItemDefault order(String text) {
        PrescribeItemDefault order = herb("");
        order.setIsBlank("1");
        order.setDocterOrder(text);
        return order;
    }

    @Test
    public void herbalPrescriptionsListEachHerbAndOrderOnceAt80And110() {
        // Eight items, five herbs, an order and two more herbs, laid out by the 80 mm line builder
        // and joined into one text.
        String at80 = Printermecinecut80.getAllLine(Arrays.asList(herb("草一"), herb("草二"), herb("草三"), herb("草四"), herb("草五"),
                order("先煎"), herb("甘草"), herb("大枣")), 5, "2").stream().map(Printermecinecut80.CutLine::getPrinterContent).collect(Collectors.joining("\n"));
        for (String text : new String[]{"草一", "草五", "先煎", "甘草", "大枣"}) {
            // Equal first and last positions mean the text appears at most once; a missing text
            // gives -1 for both, so the next line checks it is there.
            assertEquals(at80, at80.indexOf(text), at80.lastIndexOf(text));
            assertTrue(at80, at80.contains(text));
        }

        // one row for the two herbs, one for the order: no empty numbered row between them
        assertEquals(2, Printermecinecut108.getAllLine(Arrays.asList(herb("当归"), herb("黄芪"), order("水煎服")), 5, "2").size());
    }
}
