// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Table;

/** page layout of a PdfDocument; margins 36 pt */
public class Document {
    private final com.lowagie.text.Document document;

    public Document(PdfDocument pdf, PageSize pageSize) {
        document = pdf.toOpenPdf();
        document.setPageSize(pageSize.toOpenPdf());
        document.setMargins(36, 36, 36, 36);
        document.open();
    }

    public Document add(Table table) {
        try {
            document.add(table.toOpenPdf());
        } catch (com.lowagie.text.DocumentException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public float getLeftMargin() {
        return document.leftMargin();
    }

    public float getRightMargin() {
        return document.rightMargin();
    }

    public float getBottomMargin() {
        return document.bottomMargin();
    }

    public void close() {
        document.close();
    }
}
