/*
 * Hands an existing PDF file to the Android print framework as a print document adapter. Layout
 * opens the file with iText's PdfReader only to count its pages and reports that count. Write then
 * copies the file's raw bytes unchanged into the descriptor the framework supplies. Both steps
 * read the path given at construction, so the file must stay in place from layout until write
 * finishes.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ITextPrintDocumentAdapter extends PrintDocumentAdapter {
    private Context mContext;
    // pdf路径
    private String mPdf;

    public ITextPrintDocumentAdapter(Context context, String pdfPath) {
        mContext = context;
        mPdf = pdfPath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout is reported at once and the file is never opened.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        int pages = 0;
        try {
            // The reader is used only for the page count; an IOException reports layout failure
            // with its message and no document info is built.
            PdfReader reader = new PdfReader(mPdf);
            pages = reader.getNumberOfPages();
            reader.close();
        } catch (IOException e) {
            callback.onLayoutFailed(e.getMessage());
            e.printStackTrace();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder("print_pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pages)
                .build();
        // Passing true marks the layout as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File file = new File(mPdf);
            // A missing path or a directory fails the write before any stream is opened.
            if (!file.isFile()) {
                callback.onWriteFailed("失败");
                return;
            }

            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());
            // A 1 MiB buffer; the whole file is copied whatever page ranges were requested, and
            // those same ranges are then reported back as written.
            byte[] buf = new byte[1024 * 1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) != -1)
                output.write(buf, 0, bytesRead);
            callback.onWriteFinished(pages);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failed input close still lets the output
            // close.
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
