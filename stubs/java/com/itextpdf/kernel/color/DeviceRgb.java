// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.color;

public class DeviceRgb extends Color {
    public DeviceRgb(float r, float g, float b) {
        super(new java.awt.Color(r, g, b));
    }
}
