// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** the output file */
public class PdfWriter {
    final OutputStream out;

    public PdfWriter(String path) throws FileNotFoundException {
        out = new FileOutputStream(path);
    }

    public void close() throws IOException {
        out.close();
    }
}
