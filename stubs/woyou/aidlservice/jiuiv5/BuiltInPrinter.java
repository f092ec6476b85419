/*
 * Stand-in for the Sunmi built-in receipt printer, the device behind the woyou printer service
 * (woyou.aidlservice.jiuiv5) and the Sunmi printer library (com.sunmi.peripheral.printer).
 * It keeps everything it was sent, in order, one entry per call ("text: ...", "columns: a | b",
 * "qr: ...", "bitmap: 384x384", "raster: 584x2", "raw: 1b 61 01", "cut", ...), readable with
 * received()/paper() and written to the log under the tag "BuiltInPrinter".
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.util.Log;

import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;
import java.util.List;

public class BuiltInPrinter extends IWoyouService.Stub implements SunmiPrinterService {
    private static final BuiltInPrinter DEVICE = new BuiltInPrinter();

    private final List<String> received = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public static BuiltInPrinter get() {
        return DEVICE;
    }

    /** Every call received so far, one entry each. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The bitmaps printed so far. */
    public synchronized List<Bitmap> bitmaps() {
        return new ArrayList<>(bitmaps);
    }

    /** All entries as one text, a line each. */
    public synchronized String paper() {
        return String.join("\n", received);
    }

    /** Takes the paper out: forgets what was printed. */
    public synchronized void clear() {
        received.clear();
        bitmaps.clear();
    }

    private synchronized void keep(String entry) {
        received.add(entry);
        Log.i("BuiltInPrinter", entry);
    }

    @Override
    public void printerInit(ICallback callback) {
        keep("init");
    }

    @Override
    public int getPrinterPaper() {
        return 2;
    }

    @Override
    public void lineWrap(int n, ICallback callback) {
        keep("lineWrap: " + n);
    }

    @Override
    public void printBitmap(Bitmap bitmap, ICallback callback) {
        synchronized (this) {
            bitmaps.add(bitmap);
        }
        keep(bitmap == null ? "bitmap: null" : "bitmap: " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Override
    public void printText(String text, ICallback callback) {
        keep("text: " + text);
    }

    @Override
    public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) {
        keep("text(" + fontSize + "): " + text);
    }

    @Override
    public void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) {
        keep("columns: " + String.join(" | ", texts));
    }

    @Override
    public void printColumnsString(String[] texts, int[] weights, int[] aligns, ICallback callback) {
        keep("columns: " + String.join(" | ", texts));
    }

    @Override
    public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) {
        keep("qr: " + data);
    }

    @Override
    public void sendRAWData(byte[] data, ICallback callback) {
        // GS V m: the ESC/POS paper cut
        if (data.length >= 2 && data[0] == 0x1D && data[1] == 'V') {
            keep("cut");
            return;
        }
        // GS v 0 m xL xH yL yH d...: a raster image, such as a separator line
        if (data.length >= 8 && data[0] == 0x1D && data[1] == 'v' && data[2] == '0') {
            int widthDots = ((data[4] & 0xFF) + (data[5] & 0xFF) * 256) * 8;
            int heightDots = (data[6] & 0xFF) + (data[7] & 0xFF) * 256;
            keep("raster: " + widthDots + "x" + heightDots);
            return;
        }
        StringBuilder hex = new StringBuilder("raw:");
        for (byte b : data) {
            hex.append(String.format(" %02x", b));
        }
        keep(hex.toString());
    }

    @Override
    public void setAlignment(int alignment, ICallback callback) {
        keep("align: " + alignment);
    }

    @Override
    public void setFontSize(float fontSize, ICallback callback) {
        keep("fontSize: " + fontSize);
    }

    @Override
    public void sendLCDString(String text, ICallback callback) {
        keep("lcd text: " + text);
    }

    @Override
    public void sendLCDBitmap(Bitmap bitmap, ICallback callback) {
        keep(bitmap == null ? "lcd bitmap: null" : "lcd bitmap: " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
