// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.Rectangle;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    private final Document document = new Document();
    private final List<IEventHandler> endPageHandlers = new ArrayList<>();

    /**
     * Unlike iText, where constructing a PdfDocument opens the document, this only hooks
     * end-of-page handling. The OpenPDF document from toOpenPdf is not opened here.
     */
    public PdfDocument(PdfWriter writer) {
        com.lowagie.text.pdf.PdfWriter w = com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.out);
        w.setPageEvent(new PdfPageEventHelper() {
            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter pw, Document d) {
                PdfPage page = new PdfPage(pw.getDirectContent(), new Rectangle(d.getPageSize().getWidth(), d.getPageSize().getHeight()));
                for (IEventHandler h : endPageHandlers) {
                    h.handleEvent(new PdfDocumentEvent(page));
                }
            }
        });
    }

    /** only PdfDocumentEvent.END_PAGE is supported */
    public void addEventHandler(String type, IEventHandler handler) {
        // Handlers for any other event type are silently dropped, whereas iText keeps them.
        if (PdfDocumentEvent.END_PAGE.equals(type)) {
            endPageHandlers.add(handler);
        }
    }

    public Document toOpenPdf() {
        return document;
    }
}
