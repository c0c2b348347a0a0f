/*
 * Contract for objects that build one iText layout Table.
 */
package pdfgenerator;

import com.itextpdf.layout.element.Table;

public interface PdfTableInterface {

    public Table getPdfTable();
}
