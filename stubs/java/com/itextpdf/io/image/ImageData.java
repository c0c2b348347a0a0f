// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.io.image;

/** decoded image; wraps an OpenPDF image */
public class ImageData {
    private final com.lowagie.text.Image image;

    ImageData(com.lowagie.text.Image image) {
        this.image = image;
    }

    public com.lowagie.text.Image toOpenPdf() {
        return image;
    }
}
