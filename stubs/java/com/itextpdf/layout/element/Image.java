// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;

/** image element; placed in a table cell (autoScale: fit to the cell width) */
public class Image {
    final com.lowagie.text.Image image;
    boolean autoScale;
    Integer align;

    public Image(ImageData data) {
        image = data.toOpenPdf();
    }

    public Image setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
        return this;
    }

    public Image setTextAlignment(TextAlignment a) {
        align = a.openPdf;
        return this;
    }

    public Image setHorizontalAlignment(HorizontalAlignment a) {
        // Shares one field with setTextAlignment, so the later call wins; iText 7 keeps them
        // apart.
        align = a.openPdf;
        return this;
    }
}
