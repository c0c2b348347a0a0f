// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;

/** the page just finished, with the content layer drawn over it */
public class PdfPage {
    private final PdfContentByte canvas;
    private final Rectangle pageSize;

    PdfPage(PdfContentByte canvas, Rectangle pageSize) {
        this.canvas = canvas;
        this.pageSize = pageSize;
    }

    public Rectangle getPageSize() {
        return pageSize;
    }

    public PdfContentByte getOpenPdfCanvas() {
        return canvas;
    }
}
