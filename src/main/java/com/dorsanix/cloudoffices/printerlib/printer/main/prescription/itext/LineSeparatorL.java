package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.itext;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.LineSeparator;

public class LineSeparatorL extends LineSeparator {
    protected float gap = 5;

    /**
     * Draws the separator as a dashed line.
     */
    @Override
    public void draw(PdfContentByte canvas, float llx, float lly,
                     float urx, float ury, float y) {
        // Save and restore keep this dash and cap from affecting later drawing on the canvas.
        canvas.saveState();
        canvas.setLineWidth(lineWidth);
        canvas.setLineCap(3);
        // 3 on, gap off, phase gap/2: the default gap of 5 gives 3 on, 5 off, phase 2.5.
        canvas.setLineDash(3, gap, gap / 2);
        drawLine(canvas, llx, urx, y);
        canvas.restoreState();
    }

    /**
     * Getter for the length of the gap.
     */
    public float getGap() {
        return gap;
    }

    /**
     * Setter for the length of the gap between the segments of the dashline.
     *
     * @param gap the length of the gap between the segments.
     */
    public void setGap(float gap) {
        this.gap = gap;
    }
}
