// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout.property;

import com.lowagie.text.Element;

public enum HorizontalAlignment {
    CENTER(Element.ALIGN_CENTER);

    /** OpenPDF Element.ALIGN_* value */
    public final int openPdf;

    HorizontalAlignment(int openPdf) {
        this.openPdf = openPdf;
    }
}
