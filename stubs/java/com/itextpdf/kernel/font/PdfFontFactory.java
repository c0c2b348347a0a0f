// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public final class PdfFontFactory {
    private PdfFontFactory() {
    }

    /** font file (e.g. a TrueType path), encoding (e.g. "Identity-H") */
    public static PdfFont createFont(String path, String encoding, boolean embedded) throws IOException {
        try {
            return new PdfFont(BaseFont.createFont(path, encoding, embedded));
        } catch (com.lowagie.text.DocumentException e) {
            throw new IOException(path, e);
        }
    }
}
