/*
 * Builds a four-column header table holding a logo, a coloured title, a generation timestamp, the
 * ecuName text, a serial number and a PCID value. The timestamp and PCID are fixed in the
 * constructor, so getPdfTable only arranges stored values into cells and gives the same layout on
 * each call.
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

import eg.misc.LicenceFile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TableHeaderObject implements PdfTableInterface {

    private Image logo;
    private String title;
    private String ecuName;
    private String serialNumber;
    private String whoGenerate;
    private String whenGenerate;
    private Color bgColor;
    private PdfFont fontRegular;
    private PdfFont fontBold;

    public TableHeaderObject(Image _logo, String _title, String _ecuName, String _serialNumber, Color _bgColor, PdfFont _fontRegular, PdfFont _fontBold, String _who, String _when) {
        logo = _logo;
        title = _title;
        ecuName = _ecuName;
        serialNumber = _serialNumber;
        bgColor = _bgColor;
        fontRegular = _fontRegular;
        fontBold = _fontBold;
        // The PCID cell shows the value returned by LicenceFile.getPcIdString(), read once when
        // the object is built.
        whoGenerate = (LicenceFile.getPcIdString());
        // The time is formatted as year-month-day with a 24-hour clock at construction, so a table
        // built later still shows this moment.
        whenGenerate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
    }

    @Override
    public Table getPdfTable() {
        try {
            Table table = new Table(4);
            table.setWidthPercent(99.9f);
            table.setMarginBottom(10f);
            table.setHorizontalAlignment(HorizontalAlignment.CENTER);

            // Cells fill left to right: the logo spans two rows in column one, the title spans
            // columns two and three, and the timestamp takes column four. The last three cells
            // then fill columns two to four of the second row with ecuName, S/N and PCID.
            table.addCell(new Cell(2, 1).add(logo.setAutoScale(true).setTextAlignment(TextAlignment.CENTER)).setVerticalAlignment(VerticalAlignment.MIDDLE));
            table.addCell(new Cell(1, 2).setFont(fontBold).add(title).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE).setBackgroundColor(bgColor));
            table.addCell(new Cell().setFont(fontRegular).add(whenGenerate).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));
            table.addCell(new Cell().setFont(fontRegular).add(ecuName).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));
            table.addCell(new Cell().setFont(fontRegular).add("S/N: " + serialNumber).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));
            table.addCell(new Cell().setFont(fontRegular).add("PCID: " + whoGenerate).setTextAlignment(TextAlignment.CENTER).setVerticalAlignment(VerticalAlignment.MIDDLE));

            return table;
        } catch (Exception ex) {
            Logger.getLogger(TableHeaderObject.class.getName()).log(Level.SEVERE, null, ex);
            // Any exception, such as one from a null logo, yields null, so callers must check the
            // result.
            return null;
        }

    }

}
