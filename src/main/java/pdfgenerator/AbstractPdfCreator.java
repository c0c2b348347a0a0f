/*
 * Writes a PDF to a path: createPdf opens a writer, wraps it in an A4 layout document, lets the
 * subclass fill it through createContent, then closes the document and reports success as a
 * boolean.
 */
package pdfgenerator;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;

import eco2.pdfpages.DynoPagePdf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractPdfCreator implements PdfCreateInterface {

    /**
     * Called once per createPdf, after the document is opened and before it is closed.
     */
    public abstract void createContent(PdfDocument _pdf, Document _document);

    @Override
    public boolean createPdf(String _dest) {
        boolean status = false;
        PdfWriter writer = null;

        try {
            writer = new PdfWriter(_dest);

            PdfDocument pdf = new PdfDocument(writer);
            Document document = new Document(pdf, PageSize.A4);
            createContent(pdf, document);
            document.close();
            status = true;

        } catch (FileNotFoundException ex) {
            Logger.getLogger(DynoPagePdf.class.getName()).log(Level.SEVERE, null, ex);
            status = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    Logger.getLogger(DynoPagePdf.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return status;
    }

}
