/*
 * Wraps one image under a coloured title in a single-column table that spans nearly the full page
 * width. getPdfTable sets auto-scaling and centring on the supplied Image object itself before
 * placing it, so those settings stay on that object.
 */
package pdfgenerator;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TableImageObject implements PdfTableInterface {

    private Image image;
    private String title;
    private Color color;
    private PdfFont fontBold;

    public TableImageObject(String _title, Image _image, Color _color, PdfFont _fontBold) {
        title = _title;
        image = _image;
        color = _color;
        fontBold = _fontBold;
    }

    @Override
    public Table getPdfTable() {
        try {
            // Auto-scaling lets the image shrink to the cell width instead of overflowing it.
            image.setAutoScale(true);
            image.setTextAlignment(TextAlignment.CENTER);
            image.setHorizontalAlignment(HorizontalAlignment.CENTER);

            Table table = new Table(1);
            table.setWidthPercent(99.9f);
            table.setMarginBottom(10f);
            table.setHorizontalAlignment(HorizontalAlignment.CENTER);

            table.addCell(new Cell().add(title).setFont(fontBold).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE).setBackgroundColor(color));
            table.addCell(new Cell().add(image).setTextAlignment(TextAlignment.CENTER).setHorizontalAlignment(HorizontalAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));

            return table;
        } catch (Exception ex) {
            Logger.getLogger(TableImageObject.class.getName()).log(Level.SEVERE, null, ex);
            // Any exception, such as one from a null image, yields null instead of a table.
            return null;
        }

    }

}
