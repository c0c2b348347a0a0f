/*
 * Collects name and value pairs and renders them as a two-column iText table under a full-width
 * coloured title row. Rows are appended with addRow in call order, then getPdfTable builds a new
 * Table from the whole list each time it is called.
 */
package pdfgenerator;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TableDataObject implements PdfTableInterface {

    private ArrayList<TableRow> list;
    private String title;
    private Color color;
    private PdfFont fontRegular;
    private PdfFont fontBold;

    public TableDataObject(String _title, Color _color, PdfFont _fontRegular, PdfFont _fontBold) {
        list = new ArrayList<>();
        title = _title;
        color = _color;
        fontRegular = _fontRegular;
        fontBold = _fontBold;
    }

    /**
     * Rows keep insertion order, and a repeated name becomes a separate row.
     */
    public void addRow(String _name, String _value) {
        list.add(new TableRow(_name, _value));
    }

    @Override
    public Table getPdfTable() {
        try {
            Table table = new Table(2);
            table.setWidthPercent(99.9f);
            table.setMarginBottom(10f);
            table.setHorizontalAlignment(HorizontalAlignment.CENTER);

            // The title cell spans both columns, so three rows give seven cells in four visual
            // rows, and an empty list gives only the title.
            table.addCell(new Cell(1, 2).add(title).setFont(fontBold).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE).setBackgroundColor(color));

            for (TableRow r : list) {
                table.addCell(new Cell().add(r.getKey()).setFont(fontBold).setTextAlignment(TextAlignment.LEFT).setVerticalAlignment(VerticalAlignment.MIDDLE));
                table.addCell(new Cell().add(r.getValue()).setFont(fontRegular).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));
            }
            return table;
        } catch (Exception ex) {
            Logger.getLogger(TableHeaderObject.class.getName()).log(Level.SEVERE, null, ex);
            // Callers get null instead of a table when building fails, so they must check before
            // adding it.
            return null;
        }

    }

}
