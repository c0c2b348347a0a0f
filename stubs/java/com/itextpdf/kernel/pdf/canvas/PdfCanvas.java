// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.pdf.canvas;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.PdfPage;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;

/** A path starts at the lineTo after a moveTo; text is shown at the last moveTo point (one text object per showText). */
public class PdfCanvas {
    private final PdfContentByte cb;
    private BaseFont font;
    private float fontSize = 12, x, y;
    private boolean pendingMove;

    public PdfCanvas(PdfPage page) {
        cb = page.getOpenPdfCanvas();
        cb.saveState();
    }

    public void beginText() {
    }

    public void endText() {
    }

    public void setFontAndSize(PdfFont f, float size) {
        font = f != null ? f.toOpenPdf() : null;
        fontSize = size;
    }

    public void setStrokeColor(Color c) {
        cb.setColorStroke(c.toAwt());
    }

    public void setLineWidth(float w) {
        cb.setLineWidth(w);
    }

    public void moveTo(double px, double py) {
        x = (float) px;
        y = (float) py;
        pendingMove = true;
    }

    public void lineTo(double px, double py) {
        if (pendingMove) {
            cb.moveTo(x, y);
            pendingMove = false;
        }
        cb.lineTo((float) px, (float) py);
    }

    public void closePathStroke() {
        cb.closePathStroke();
    }

    public void showText(String text) {
        try {
            if (font == null) {
                font = BaseFont.createFont();
            }
            pendingMove = false;
            cb.beginText();
            cb.setFontAndSize(font, fontSize);
            cb.setTextMatrix(x, y);
            cb.showText(text);
            cb.endText();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void release() {
        cb.restoreState();
    }
}
