// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout.property;

import com.lowagie.text.Element;

public enum VerticalAlignment {
    MIDDLE(Element.ALIGN_MIDDLE);

    /** OpenPDF Element.ALIGN_* value */
    public final int openPdf;

    VerticalAlignment(int openPdf) {
        this.openPdf = openPdf;
    }
}
