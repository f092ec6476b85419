/*
 * Wraps text for the retail receipt by delegating to the prescription Line of the same width, then
 * puts each of its pieces into a CellLine.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable;

import java.util.ArrayList;

/**
 * 零售小票的折行，规则同处方的 Line（宽度以英文字符计，汉字占 2 个）
 */
public class Line {
    private final int width;
    private final com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line line;

    public Line(int width, String text) {
        this.width = width;
        line = new com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line(width, text);
    }

    /** 折成宽度都为 width 的单元格，不足处补空格；空文字没有单元格 */
    public ArrayList<CellLine> getAllLine() {
        ArrayList<CellLine> cells = new ArrayList<>();
        for (Object cell : line.getAllLine()) {
            CellLine c = new CellLine();
            c.name.append(cell);
            // The size is the full width for every cell, the last and shorter piece included.
            c.size = width;
            cells.add(c);
        }
        return cells;
    }
}
