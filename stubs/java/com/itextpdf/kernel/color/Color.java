// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.color;

public abstract class Color {
    private final java.awt.Color color;

    protected Color(java.awt.Color color) {
        this.color = color;
    }

    public java.awt.Color toAwt() {
        return color;
    }
}
