/*
 * Builds the dynamometer report page of a PDF by filling the hooks that AbstractPagePdf declares:
 * header colour, title, logo, ECU name and serial number, and the body. makeContent paints the
 * test diagram and its legend into one bitmap and embeds it as a PNG under a "Characteristics"
 * header. It then adds a four-column table of maximum power and torque for three tests, followed
 * by an installation-data table. All values are read from the UI components reachable through
 * MainProgram at the moment the page is built.
 */
package eco2.pdfpages;

import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.VerticalAlignment;

import eco2.MainProgram;
import eco2.diagrams.TestDiagram;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import pdfgenerator.TableDataObject;
import pdfgenerator.TableImageObject;

public class DynoPagePdf extends AbstractPagePdf
{
    /**
     * Diagram component captured once in the constructor; makeContent paints it and asks it for
     * the maximum power and torque results.
     */
    private final TestDiagram diagram;
    private final Container legend;
    
    
    /**
     * Both components come from the shared controller, so the PDF shows whatever state those
     * on-screen components hold when makeContent runs.
     */
    public DynoPagePdf(MainProgram _mp)
    {
        super(_mp);
        diagram = _mp.ctrl.misc.testDiagram;
        legend = _mp.ctrl.misc.testDiagramLegend;
    }
    
    
    //**************************************************************************
    private final Color headerColor = new DeviceRgb(0.5f, 0.5f, 1.0f);
    /**
     * One light-blue colour is used for the image header, the spanning results header cell and the
     * installation table header.
     */
    @Override protected Color getBgColor() 
    {
        return headerColor;
    }
    @Override protected String getRaportTitle()
    {
        return mp.lang.getValue("pdfDynoRaportTitle.value", "Dynamometer raport");
    }
    @Override protected String getLogoUrl()
    {
        return mp.softConst.ABOUTUS_LOGO;
    }
    @Override protected String getEcuName()
    {
        // Reads the label text at call time, so the report shows whatever ECU type the service
        // screen currently displays.
        return mp.ctrl.label.srvEcuTypeValue.getText();
    }
    @Override protected String getEcuSerialNumber()
    {
        return mp.ctrl.label.srvSerialNumberValue.getText();
    }
    
    /**
     * Adds three blocks in a fixed order (image, results, installation data). An IOException from
     * the PNG encoding skips everything after it, so that case adds no blocks at all.
     */
    @Override protected void makeContent(Document _doc)
    {
        final Document document = _doc;
        
        try
        {
            //---diagrams---
            BufferedImage im = new BufferedImage(diagram.getWidth(), diagram.getHeight(), BufferedImage.TYPE_INT_ARGB);
            // The bitmap matches the diagram's on-screen size. A zero width or height makes the
            // BufferedImage constructor throw IllegalArgumentException, which the IOException
            // handler below does not catch.
            Graphics2D g2d = (Graphics2D) im.getGraphics();
            diagram.paint(g2d);
            // Centres the legend horizontally over the diagram at its top edge. For example, a
            // diagram 800 wide with a legend 200 wide gives an x offset of 400 - 100 = 300.
            AffineTransform trans = AffineTransform.getTranslateInstance(diagram.getWidth()/2-legend.getWidth()/2, 0);
            // setTransform replaces the current transform rather than adding to it, so the legend
            // is drawn at exactly that offset.
            g2d.setTransform(trans);
            legend.paint(g2d);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is encoded to PNG in memory; createPng below reads these bytes, so this
            // write must finish first.
            ImageIO.write(im, "png", baos);

            //---header---
            TableImageObject ti = new TableImageObject(
                mp.lang.getValue("pdfCharacteristicsHeader.value",  "Characteristics"),
                new Image(ImageDataFactory.createPng(baos.toByteArray())),
                getBgColor(), fontBold);
            document.add(ti.getPdfTable());
            
            //---results table---
            Table table = new Table(4);
            // 99.9 percent width with a 10-unit bottom margin separates this table from the
            // installation table that follows.
            table.setWidthPercent(99.9f).setMarginBottom(10);
            table.setHorizontalAlignment(HorizontalAlignment.CENTER);
            
            // The title cell spans one row and all four columns. Every later row must add exactly
            // four cells (label plus three tests), or the rows shift.
            table.addCell(new Cell(1, 4)
                .add(mp.lang.getValue("pdfDynamometerResultsHeader.value",  "Dynanometer results"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.CENTER)
                .setVerticalAlignment(VerticalAlignment.MIDDLE)
                .setBackgroundColor(getBgColor()));

            table.addCell(new Cell()
                .add(mp.lang.getValue("pdfTestNumberLabel.value",  "Test number"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.LEFT)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));

            table.addCell(new Cell()
                .add(mp.lang.getValue("test1Visible.text",  "Test 1"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.CENTER)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));

            table.addCell(new Cell()
                .add(mp.lang.getValue("test2Visible.text",  "Test 2"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.CENTER)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));

            table.addCell(new Cell()
                .add(mp.lang.getValue("test3Visible.text",  "Test 3"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.CENTER)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));
                
            // Two-element buffer reused for every call: getMaximumResult fills index 0 with the
            // value and index 1 with the RPM, as the format strings below show.
            float result[] = new float[2];
            
            table.addCell(new Cell()
                .add(mp.lang.getValue("pdfMaximumPowerLabel.value",  "Maximum power"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.LEFT)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));

            // Loops over tests 0 to 2 to match the "Test 1" to "Test 3" header columns; the second
            // argument 0 selects power.
            for (int i = 0; i < 3; i++)
            {
                diagram.getMaximumResult(i, 0, result);
                // For example, 75.26 and 4500.7 become "75.3kW/4500RPM". The RPM is truncated by
                // the int cast, and the decimal separator follows the default locale.
                String val = String.format("%.1fkW/%dRPM", result[0], (int) result[1]);
                table.addCell(new Cell()
                    .add(val)
                    .setFont(fontRegular)
                    .setTextAlignment(TextAlignment.CENTER)
                    .setVerticalAlignment(VerticalAlignment.MIDDLE));
            }

            table.addCell(new Cell()
                .add(mp.lang.getValue("pdfMaximumTorqueLabel.value",  "Maximum torque"))
                .setFont(fontBold)
                .setTextAlignment(TextAlignment.LEFT)
                .setVerticalAlignment(VerticalAlignment.MIDDLE));

            for (int i = 0; i < 3; i++)
            {
                // Second argument 1 selects torque, with the same value/RPM layout in the buffer.
                diagram.getMaximumResult(i, 1, result);
                String val = String.format("%.1fNm/%dRPM", result[0], (int) result[1]);
                table.addCell(new Cell()
                    .add(val)
                    .setFont(fontRegular)
                    .setTextAlignment(TextAlignment.CENTER)
                    .setVerticalAlignment(VerticalAlignment.MIDDLE));
            }

            document.add(table);

            //---instalation data---
            TableDataObject tab = new TableDataObject(
                mp.lang.getValue("tInstalationPanel.TabConstraints.tabTitle", "Installation data"),
                getBgColor(), fontRegular, fontBold);
            
            // Each row pairs a translated label with the raw text of the matching input field, so
            // empty fields produce empty cells.
            tab.addRow(mp.lang.getValue("srvCarModelLabel.text", "Car model"),     mp.ctrl.misc.srvCarModelTextField.getText());
            tab.addRow(mp.lang.getValue("srvCarEngineLabel.text", "Car engine"),   mp.ctrl.misc.srvCarEngineTextField.getText());
            tab.addRow(mp.lang.getValue("srvCarMileageLabel.text", "Car mileage"), mp.ctrl.misc.srvCarMileageTextField.getText());
            tab.addRow(mp.lang.getValue("srvCarVinLabel.text", "Car VIN"),         mp.ctrl.misc.srvCarVinTextField.getText());
            tab.addRow(mp.lang.getValue("srvNozzlesLabel.text", "Nozzles"),        mp.ctrl.misc.srvNozzlesTextField.getText());

            tab.addRow(mp.lang.getValue("srvAutoServiceLabel.text", "Auto service"), mp.ctrl.misc.srvAutoServiceTextField.getText());
            tab.addRow(mp.lang.getValue("srvOwnerLabel.text", "Owner"),            mp.ctrl.misc.srvOwnerTextField.getText());
            tab.addRow(mp.lang.getValue("srvContactLabel.text", "Contact"),        mp.ctrl.misc.srvContactTextField.getText());
            
            String ad = "";
            try
            {
                String s;
                StringBuilder sb = new StringBuilder();
                // Builds year-month-day from whichever selectors have a selection, adding a dash
                // before the month and the day. When all three are null the value stays empty.
                s = (String) mp.ctrl.comboBox.srvAssemblyYear.getSelectedItem();
                if (s != null) sb.append(s);
                s = (String) mp.ctrl.comboBox.srvAssemblyMonth.getSelectedItem();
                if (s != null) { sb.append("-"); sb.append(s); }
                s = (String) mp.ctrl.comboBox.srvAssemblyDay.getSelectedItem();
                if (s != null) { sb.append("-"); sb.append(s); }
                if (sb.length() > 0) ad = sb.toString();
            }
            catch (Exception e) {
                // A selected item that is not a String makes the cast throw, and the date cell is
                // then left blank.
                ad = "";
            }
            tab.addRow(mp.lang.getValue("srvAssemblyLabel.text", "Assembly date"), ad);
            
            document.add(tab.getPdfTable());
        }
        catch (IOException ex) {
            // The failure is only logged, so the report continues with just the pages other code
            // produced.
            Logger.getLogger(DynoPagePdf.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
