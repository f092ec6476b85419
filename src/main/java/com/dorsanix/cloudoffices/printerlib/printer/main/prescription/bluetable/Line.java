/*
 * Wraps text into rows that fit a print width counted in half-width characters, where a Chinese
 * character counts as 2. getAllLine4Wrap does the splitting and drops line breaks. getAllLine pads
 * each row with spaces to the full width so columns line up.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable;

import com.dorsanix.cloudoffices.printerlib.util.PinyinUtils;

import java.util.ArrayList;

/**
 * 把一段文字按打印宽度折行：宽度以英文字符计，汉字占 2 个。
 */
public class Line {
    private final int width;
    private final String text;

    public Line(int width, String text) {
        this.width = width;
        this.text = text == null ? "" : text;
    }

    /** 折成宽度都为 width 的单元格，不足处补空格，供分列对齐；空文字没有单元格 */
    public ArrayList<CellLine> getAllLine() {
        ArrayList<CellLine> cells = getAllLine4Wrap();
        for (CellLine cell : cells) {
            for (int i = cell.size; i < width; i++) {
                cell.name.append(' ');
            }
            // A row wider than width keeps its real size, for example a Chinese character when
            // width is 1.
            cell.size = Math.max(cell.size, width);
        }
        return cells;
    }

    /** 折成宽度不超过 width 的行，不补空格；空文字没有行 */
    public ArrayList<CellLine> getAllLine4Wrap() {
        ArrayList<CellLine> cells = new ArrayList<>();
        CellLine cell = new CellLine();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                continue;
            }
            int w = PinyinUtils.isChinese(c) ? 2 : 1;
            // A character that does not fit starts a new row, but only when the current row is not
            // empty. For example, width 5 and text "ab中文" gives "ab中" (size 4), then "文" (size 2).
            if (cell.size + w > width && cell.size > 0) {
                cells.add(cell);
                cell = new CellLine();
            }
            cell.name.append(c);
            cell.size += w;
        }
        if (cell.size > 0) {
            cells.add(cell);
        }
        return cells;
    }
}
