// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.events;

import com.itextpdf.kernel.pdf.PdfPage;

/** page event; only END_PAGE is delivered (OpenPDF onEndPage) */
public class PdfDocumentEvent extends Event {
    public static final String END_PAGE = "EndPdfPage";

    private final PdfPage page;

    /**
     * Takes no event type, unlike iText 7, whose constructor takes the type name and the page.
     */
    public PdfDocumentEvent(PdfPage page) {
        this.page = page;
    }

    public PdfPage getPage() {
        return page;
    }
}
