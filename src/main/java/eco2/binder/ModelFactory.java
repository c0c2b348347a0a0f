/*
 * Builds combo-box models from numeric ranges: makeStringArray turns a start, stop and step range
 * into formatted strings, and the makeComboBoxModel overloads wrap that array in a
 * DefaultComboBoxModel, optionally with one extra entry placed first or last.
 */
package eco2.binder;

import java.util.Locale;

import javax.swing.DefaultComboBoxModel;

// fabryka dla list wyboru

public class ModelFactory
{
  
  public ModelFactory()
  {
  }
  
  public static String[] makeStringArray( double start, double stop, double step, int res )
  {
    // Bounds are scaled by 10^res and rounded before dividing, so fractional steps count exactly;
    // e.g. start 0, stop 1, step 0.1, res 1 gives (10-0)/1+1 = 11 entries "0.0".."1.0". The long
    // division truncates, and abs lets a descending range count the same way.
    int n = (int) Math.abs( (Math.round( stop*Math.pow( 10, res ) )-Math.round( start*Math.pow( 10, res ) ))/Math.round( step* Math.pow( 10, res) ) ) + 1;
    
    String model[] = new String[n];
    
    for( int i=0; i<n; i++ )
    {
      // Locale.US keeps a dot as the decimal separator; any res above 1 falls to two decimals.
      if( res==0 ) model[i] = String.format( "%d", (int)(start + step*i) );
      else if(res==1) model[i] = String.format( Locale.US,"%.1f", (start + step*i) );
      else  model[i] = String.format( Locale.US,"%.2f", (start + step*i) );
    }
    
    return model;
  }

  
  public static DefaultComboBoxModel makeComboBoxModel( String _s, double start, double stop, double step, int res )
  {
    DefaultComboBoxModel model;

    model = new DefaultComboBoxModel<>( makeStringArray( start, stop, step, res ) );
    // The extra string goes in front of the range.
    model.insertElementAt( _s, 0 );
    return model;
  }
  
  
  public static DefaultComboBoxModel makeComboBoxModel( double start, double stop, double step, int res, String _s )
  {
    DefaultComboBoxModel model;
    
    model = new DefaultComboBoxModel<>( makeStringArray( start, stop, step, res ) );
    // The extra string goes after the last range value.
    model.addElement( _s );
    return model;
  }  
  
  
  public static DefaultComboBoxModel makeComboBoxModel( double start, double stop, double step, int res )
  {
    DefaultComboBoxModel model;
    
    model = new DefaultComboBoxModel<>( makeStringArray( start, stop, step, res ) );
    
    return model;
  }
}
