// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout.element;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

/** table cell holding text or an image; turned into an OpenPDF cell when added to the table */
public class Cell {
    private final int rowspan, colspan;
    private final StringBuilder text = new StringBuilder();
    private Image image;
    private PdfFont font;
    private Integer hAlign, vAlign;
    private Color background;

    public Cell() {
        this(1, 1);
    }

    public Cell(int rowspan, int colspan) {
        this.rowspan = rowspan;
        this.colspan = colspan;
    }

    public Cell add(String s) {
        text.append(text.length() > 0 ? "\n" : "").append(s);
        return this;
    }

    public Cell add(Image i) {
        image = i;
        return this;
    }

    public Cell setFont(PdfFont f) {
        font = f;
        return this;
    }

    public Cell setTextAlignment(TextAlignment a) {
        hAlign = a.openPdf;
        return this;
    }

    public Cell setHorizontalAlignment(HorizontalAlignment a) {
        hAlign = a.openPdf;
        return this;
    }

    public Cell setVerticalAlignment(VerticalAlignment a) {
        vAlign = a.openPdf;
        return this;
    }

    public Cell setBackgroundColor(Color c) {
        background = c;
        return this;
    }

    PdfPCell toOpenPdf() {
        PdfPCell c;
        // When an image is set, the cell shows only that image and drops any text. In iText, text
        // and images both stay as children of the cell.
        if (image != null) {
            c = new PdfPCell(image.image, image.autoScale);
            if (hAlign == null) {
                hAlign = image.align;
            }
        } else {
            c = new PdfPCell(new Phrase(text.toString(), font != null ? new Font(font.toOpenPdf(), 12) : new Font(Font.HELVETICA, 12)));
        }
        c.setRowspan(rowspan);
        c.setColspan(colspan);
        c.setPadding(2);
        if (hAlign != null) {
            c.setHorizontalAlignment(hAlign);
        }
        if (vAlign != null) {
            c.setVerticalAlignment(vAlign);
        }
        if (background != null) {
            c.setBackgroundColor(background.toAwt());
        }
        return c;
    }
}
