/*
 * Builds ESC/POS command bytes. initLine1 returns a raster-image command that prints a horizontal
 * separator line.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint;

/**
 * ESC/POS 指令字节
 */
public class BytesUtil {

    /** 分隔线的高度（点） */
    private static final int LINE_HEIGHT = 2;

    /**
     * 一条横贯纸宽的分隔线：GS v 0 光栅位图，宽 width 点（80mm 纸 580，110mm 纸 800）。
     * style 0 为实线，1 为虚线（8 点实、8 点空）。
     */
    public static byte[] initLine1(int width, int style) {
        // Each byte holds 8 dots, rounded up. Width 580 gives 73 bytes per row, so the array is 8
        // header bytes plus 146 image bytes.
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[8 + widthBytes * LINE_HEIGHT];
        data[0] = 0x1D;
        data[1] = 'v';
        data[2] = '0';
        data[3] = 0;
        // Width in bytes and height in dots are both written low byte first.
        data[4] = (byte) (widthBytes % 256);
        data[5] = (byte) (widthBytes / 256);
        data[6] = (byte) (LINE_HEIGHT % 256);
        data[7] = (byte) (LINE_HEIGHT / 256);
        for (int row = 0; row < LINE_HEIGHT; row++) {
            for (int i = 0; i < widthBytes; i++) {
                // In the dashed style, even bytes are all black and odd bytes blank, giving 8 dots
                // on and 8 off.
                data[8 + row * widthBytes + i] = (byte) (style == 0 || i % 2 == 0 ? 0xFF : 0x00);
            }
        }
        return data;
    }
}
