// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.layout.element;

import com.itextpdf.layout.property.HorizontalAlignment;
import com.lowagie.text.pdf.PdfPTable;

/** table with equal columns */
public class Table {
    private final PdfPTable table;

    public Table(int columns) {
        table = new PdfPTable(columns);
    }

    public Table setWidthPercent(float percent) {
        table.setWidthPercentage(percent);
        return this;
    }

    public Table setMarginBottom(float margin) {
        table.setSpacingAfter(margin);
        return this;
    }

    public Table setHorizontalAlignment(HorizontalAlignment a) {
        table.setHorizontalAlignment(a.openPdf);
        return this;
    }

    public Table addCell(Cell cell) {
        table.addCell(cell.toOpenPdf());
        return this;
    }

    public PdfPTable toOpenPdf() {
        return table;
    }
}
