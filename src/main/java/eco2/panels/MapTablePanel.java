/*
 * Shows a resizable map table filling the panel and places three rectangular areas on it that
 * split the rpm axis into consecutive bands 0–2500, 2500–4500 and 4500–8000, each with both time
 * bounds at 27. The constructor builds the table first and then asks it for the areas. bind later
 * colours the areas and the table's extra pointer from configuration strings, and setControls
 * hands the table to the shared Controls object. updateUI restyles the table from the look and
 * feel whenever the UI is refreshed.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.components.MapTableResizable;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.SwayCursor;
import eg.sway.icons.map.MapMinusIcon;
import eg.sway.icons.map.MapPlusIcon;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class MapTablePanel extends JPanel  implements InterfaceControls, InterfaceCustomBind
{
    private  Color primaryWindow = SwayLookAndFeel.getPrimaryWindow();
    private  Color primaryControl = SwayLookAndFeel.getPrimaryControl();


    private MapTableResizable mapTableResizable1;

    private final MapTableResizable.RectangularArea lowRpmArea;

    private final MapTableResizable.RectangularArea medRpmArea;

    private final MapTableResizable.RectangularArea hghRpmArea;


    public MapTablePanel()
    {

        // Must run before the areas are created, because they come from mapTableResizable1, which
        // is null until this call.
        initComponents();


        // Neighbouring bands share their boundary values 2500 and 4500, so the three bands leave
        // no gap on the rpm axis.
        lowRpmArea = mapTableResizable1.createRecangularArea();
        lowRpmArea.setTimeMin(27);
        lowRpmArea.setTimeMax(27);
        lowRpmArea.setRpmLevelMin(0);
        lowRpmArea.setRpmLevelMax(2500);


        medRpmArea = mapTableResizable1.createRecangularArea();
        medRpmArea.setTimeMin(27);
        medRpmArea.setTimeMax(27);
        medRpmArea.setRpmLevelMin(2500);
        
        medRpmArea.setRpmLevelMax(4500);
        hghRpmArea = mapTableResizable1.createRecangularArea();
        hghRpmArea.setTimeMin(27);
        hghRpmArea.setTimeMax(27);
        hghRpmArea.setRpmLevelMin(4500);
        hghRpmArea.setRpmLevelMax(8000);

    }

    
    @Override
    public void bind(MainProgram pMp)
    {
        MainProgram mp = pMp;
        // Color.decode parses each configured string as an integer colour; a value it cannot parse
        // throws NumberFormatException, and the colours on the lines after it in this method are
        // then not set.
        this.lowRpmArea.setColor(Color.decode(mp.configSettings.getValue("epiActivAreaLow")));
        this.medRpmArea.setColor(Color.decode(mp.configSettings.getValue("epiActivAreaMed")));
        this.hghRpmArea.setColor(Color.decode(mp.configSettings.getValue("epiActivAreaHgh")));
                
        this.mapTableResizable1.setColorExtraPointer(Color.decode(mp.configSettings.getValue("oscColor.extraPetrolTimeToGas")));
    }    
    
    
    
    @Override
    public void setControls(Controls ctrl)
    {
        // Other code reaches the table through ctrl.misc rather than through this panel.
        ctrl.misc.mapTableRes = mapTableResizable1;
    }

    
    public MapTableResizable.RectangularArea getLowRpmArea()
    {
        return lowRpmArea;
    }


    public MapTableResizable.RectangularArea getMedRpmArea()
    {
        return medRpmArea;
    }


    public MapTableResizable.RectangularArea getHghRpmArea()
    {
        return hghRpmArea;
    }
    
    
    
    public MapTableResizable getMapTableResizable1()
    {
        return mapTableResizable1;
    }


    
    public void setAllRPMAreasVisible(boolean value)
    {
        lowRpmArea.setVisible(value);
        medRpmArea.setVisible(value);
        hghRpmArea.setVisible(value);
    }
    
    
    
    @Override
    public void updateUI()
    {
        // JPanel's constructor already calls updateUI before this class's field initialisers and
        // constructor body run, so the table is still null on that first call and the check below
        // is what prevents a NullPointerException.
        super.updateUI();
        
        
        if (mapTableResizable1 != null)
        {
            
            // new Color(int) ignores the alpha bits returned by getRGB, so each colour set here is
            // fully opaque even if the look-and-feel colour is not.
            mapTableResizable1.setBackground(new Color(SwayLookAndFeel.getPrimaryContainer().getRGB()));
            
            mapTableResizable1.setPlusButtonIcon(new MapPlusIcon());
            mapTableResizable1.setMinusButtonIcon(new MapMinusIcon());
                        
            mapTableResizable1.setColColor(new Color(SwayLookAndFeel.getChartControlDark().getRGB()));
            mapTableResizable1.setRowColor(new Color(SwayLookAndFeel.getChartControlDarker().getRGB()));
        }
    }
    
    
    

    private void initComponents()
    {

        mapTableResizable1 = new MapTableResizable();

        
        
        
        
        
        setCursor(SwayCursor.getDefaultCursor());
        setLayout(new BorderLayout());

        add(mapTableResizable1, BorderLayout.CENTER);
    }

}
