/*
 * Builds the service report page: it supplies the header hooks declared by AbstractPagePdf, then
 * adds up to four data tables in a fixed order. Those are installation data, ECU information,
 * working times and settings modifications. The ECU family taken from the configured version word
 * decides which parts appear. Family 0x3000 loses the installation table and the three gas-related
 * working-time rows. Every value is the current text of a UI label or field reachable through
 * MainProgram.
 */
package eco2.pdfpages;

import com.itextpdf.kernel.color.Color;
import com.itextpdf.kernel.color.DeviceRgb;
import com.itextpdf.layout.Document;

import eco2.MainProgram;

import pdfgenerator.TableDataObject;

public class ServicePagePdf extends AbstractPagePdf
{

    public ServicePagePdf(MainProgram _mp)
    {
        // Unlike the dynamometer page, this page keeps no components of its own and reads
        // everything through mp at build time.
        super(_mp);
    }
    
    //**************************************************************************
    private final Color headerColor = new DeviceRgb(0.5f, 0.5f, 1.0f);
    @Override protected Color getBgColor() 
    {
        return headerColor;
    }
    @Override protected String getRaportTitle()
    {
        return mp.lang.getValue("pdfServiceRaportTitle.value", "Service raport");
    }
    @Override protected String getLogoUrl()
    {
        return mp.softConst.ABOUTUS_LOGO;
    }
    @Override protected String getEcuName()
    {
        return mp.ctrl.label.srvEcuTypeValue.getText();
    }
    @Override protected String getEcuSerialNumber()
    {
        return mp.ctrl.label.srvSerialNumberValue.getText();
    }
    
    
    /**
     * One TableDataObject variable is reused for each section; each is built, filled and added
     * before the next one replaces it, so the add order sets the order on the page.
     */
    @Override protected void makeContent(Document _doc)
    {
        final Document document = _doc;
        
        TableDataObject tab;
        // the top nibble of the version word identifies the ECU family
        int ecuType = mp.mem.config.ecuVersion.getInt() & 0xf000;
        
        // For example, version 0x3102 masks to 0x3000 and skips this whole block, while 0x2105
        // masks to 0x2000 and includes it.
        if (ecuType != 0x3000)
        {
            //---insalation data---
            tab = new TableDataObject(
                mp.lang.getValue("tInstalationPanel.TabConstraints.tabTitle", "Installation data"),
                getBgColor(), fontRegular, fontBold);

            // These rows and the assembly-date logic match the dynamometer page's installation
            // table, so a change to one likely belongs in both.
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
                s = (String) mp.ctrl.comboBox.srvAssemblyYear.getSelectedItem();
                // Month and day get a leading dash only when present, so a year alone yields just
                // the year.
                if (s != null) sb.append(s);
                s = (String) mp.ctrl.comboBox.srvAssemblyMonth.getSelectedItem();
                if (s != null) { sb.append("-"); sb.append(s); }
                s = (String) mp.ctrl.comboBox.srvAssemblyDay.getSelectedItem();
                if (s != null) { sb.append("-"); sb.append(s); }
                if (sb.length() > 0) ad = sb.toString();
            }
            catch (Exception e) {
                // A non-String selection makes the cast fail, and the cell then shows nothing
                // rather than aborting the page.
                ad = "";
            }
            tab.addRow(mp.lang.getValue("srvAssemblyLabel.text", "Assembly date"), ad);
            
            document.add(tab.getPdfTable());
        }


        //---ecu informations---
        tab = new TableDataObject(
            mp.lang.getValue("srvEcuInfoPanel.border.title", "ECU informations"),
            getBgColor(), fontRegular, fontBold);
        // Uses the same overrides as the page header, so the ECU type and serial number in this
        // table always match what those hooks return.
        tab.addRow(mp.lang.getValue("srvEcuTypeLabel.text", "ECU type"),        getEcuName());
        tab.addRow(mp.lang.getValue("srvIdNumberLabel.text", "ECU ID"),         mp.ctrl.label.srvIdNumberValue.getText());
        tab.addRow(mp.lang.getValue("srvSerialNumberLabel.text", "Serial number"), getEcuSerialNumber());
        tab.addRow(mp.lang.getValue("srvFirmwareVersionLabel.text", "Firmware version"), mp.ctrl.label.srvFirmwareVersionValue.getText());
        document.add(tab.getPdfTable());
        

        //---working times---
        tab = new TableDataObject(
            mp.lang.getValue("srvWorkingTimePanel.border.title", "Working times"),
            getBgColor(), fontRegular, fontBold);
        tab.addRow(mp.lang.getValue("srvPetrolTimeLabel.text", "On petrol"),             mp.ctrl.label.srvPetrolTimeValue.getText());
        tab.addRow(mp.lang.getValue("srvGasTimeLabel.text", "On gas"),                mp.ctrl.label.srvGasTimeValue.getText());
        tab.addRow(mp.lang.getValue("srvTotalTimeLabel.text", "Total"),                mp.ctrl.label.srvTotalTimeValue.getText());
        tab.addRow(mp.lang.getValue("srvNextInspectionLabel.text", "Timeleft for next inspection"), mp.ctrl.label.srvNextInspectionValue.getText());
        
        // Same family test as above: for 0x3000 the table ends after the next-inspection row with
        // four rows, otherwise it has seven.
        if (ecuType != 0x3000)
        {
            tab.addRow(mp.lang.getValue("srvFilterWorkingTimeLabel.text", "Gas filter working time"), mp.ctrl.label.srvFilterWorkingTimeValue.getText());
            tab.addRow(mp.lang.getValue("srvInjectorWorkingTimeLabel.text", "Gas injector working time"), mp.ctrl.label.srvInjectorWorkingTimeSValue.getText());
            tab.addRow(mp.lang.getValue("srvInjectorCyclesLabel.text", "Injector cycles on/off"), mp.ctrl.label.srvInjectorCyclesValue.getText());
        }
        
        document.add(tab.getPdfTable());


        //---settings modifications---
        tab = new TableDataObject(
            mp.lang.getValue("srvSettingsModificationsPanel.border.title", "Settings modifications"),
            getBgColor(), fontRegular, fontBold);
        // Three rows, always present regardless of ECU family, each copied from the matching
        // service-screen label.
        tab.addRow(mp.lang.getValue("srvLastDateLabel.text", "Last modification date"),       mp.ctrl.label.srvLastDateValue.getText());
        tab.addRow(mp.lang.getValue("srvLastPcIdLabel.text", "Last modification service code"), mp.ctrl.label.srvLastPcIdValue.getText());
        tab.addRow(mp.lang.getValue("srvThisPcIdLabel.text", "Service code of this station"),            mp.ctrl.label.srvThisPcIdValue.getText());
        document.add(tab.getPdfTable());
    }
}
