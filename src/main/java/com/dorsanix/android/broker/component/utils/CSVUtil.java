package com.dorsanix.android.broker.component.utils;

import android.util.Base64;

import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes change data as CSV: a header row of column names, then one row per record, "\n" line
 * ends (the form the change-file parser reads). BLOB values are written as Base64.
 */
public class CSVUtil {

    /**
     * @return the path of dir/fileName.csv, or null when it could not be written
     */
    public static String createCSVFile(String[] headers, ArrayList<Object[]> rows, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File csv = new File(folder, fileName + ".csv");
        CsvWriterSettings settings = new CsvWriterSettings();
        settings.getFormat().setLineSeparator("\n");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(csv), StandardCharsets.UTF_8)) {
            CsvWriter writer = new CsvWriter(out, settings);
            writer.writeHeaders(headers);
            for (Object[] row : rows) {
                Object[] values = new Object[row.length];
                for (int i = 0; i < row.length; i++) {
                    values[i] = row[i] instanceof byte[] ? Base64.encodeToString((byte[]) row[i], Base64.NO_WRAP) : row[i];
                }
                writer.writeRow(values);
            }
            writer.close();
        } catch (Exception e) {
            return null;
        }
        return csv.getAbsolutePath();
    }
}
