/*
 * Contract for writing a PDF to a path and reporting success.
 */
package pdfgenerator;

public interface PdfCreateInterface {

    public boolean createPdf(String _dest);
}
