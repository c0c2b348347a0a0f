// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.geom;

/**
 * No x, y or getHeight(), unlike iText 7's Rectangle, which has all three.
 */
public class Rectangle {
    private final float width, height;

    public Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public com.lowagie.text.Rectangle toOpenPdf() {
        return new com.lowagie.text.Rectangle(width, height);
    }
}
