// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {
    private final BaseFont font;

    PdfFont(BaseFont font) {
        this.font = font;
    }

    public BaseFont toOpenPdf() {
        return font;
    }
}
