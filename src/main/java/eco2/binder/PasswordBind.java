/*
 * Locks and unlocks parts of the Swing interface according to a password held in the device
 * configuration memory. bind registers listeners on the serial number, the preview-protection bit
 * and the password variable, plus connection-end and button handlers; decodePassword keeps
 * password and emptyPassword in step with memory. On connect the password dialog is shown or the
 * interface is locked, and lock toggles every registered container, component, preview component
 * and the tab panel, then calls the lock or unlock listeners. Components, dialogs and the tab
 * panel must be registered before a lock change happens to be affected by it.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.MainProgram;

import eg.misc.LimitTextField;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class PasswordBind implements InterfaceBind
{
  /**
   * Set by bind; every listener reaches controls and memory through it.
   */
  MainProgram mp;
  
  /**
   * Records whether a preview component was enabled when locking, so unlocking re-enables only
   * those that were enabled then.
   */
  private class ComponentState
  {
    Component component;
    boolean enabled;
    
    ComponentState( Component pComponent )
    {
      component = pComponent;
      enabled = false;
    }
  }
  
  /**
   * Containers whose buttons, combo boxes, text components and sliders are switched by
   * lockContainer.
   */
  private final ArrayList<Container> containerList = new ArrayList<Container>();
  private final ArrayList<Component> componentList = new ArrayList<Component>();
  /**
   * Preview components are disabled on lock only when previewProtection is set.
   */
  private final ArrayList<ComponentState> componentPreviewList = new ArrayList<ComponentState>();
  /**
   * Dialogs disposed after a password read when protection applies to a new device.
   */
  private final ArrayList<JDialog> dialogPreviewList = new ArrayList<JDialog>();
  private final ArrayList<ActionListener> lockListenerList = new ArrayList<ActionListener>();
  private final ArrayList<ActionListener> unlockListenerList = new ArrayList<ActionListener>();
  private JTabbedPane tabbedPanel;
  private int activeTab;
  /**
   * Copy of the last password bytes read or changed; set only by decodePassword.
   */
  private byte password[];
  private int serialNumber = 0;
  /**
   * True when every password byte is 0 or -1; a fresh instance counts as having no password.
   */
  private boolean emptyPassword = true;
  private boolean lockState = false;
  /**
   * Raised when a serial number different from the last one seen arrives, cleared by visibleDialog
   * or after an automatic lock.
   */
  private boolean serialNumberChanged = false;
  /**
   * Mirrors bit 0 of bitConfig.
   */
  private boolean previewProtection = false;
  
  
  @Override
  public void bind( MainProgram pMp )
  {
    mp = pMp;

    mp.mem.config.serialNumber.addChangeListener( new VmListenerChange()
    {
      @Override
      public void changeListener( VmVariable pVar )
      {
        // The flag is raised only on a real change, so a repeat of the same serial leaves it
        // untouched; since the field starts at 0, the first nonzero serial raises it.
        if( serialNumber != pVar.getInt() )
        {
          serialNumber = pVar.getInt();
          serialNumberChanged = true;
        }
      }
    });
    
    // ustawienie blokowania podgladu wiadomosci
    (new BindCheckBox( mp.ctrl.checkBox.passwordPreviewProtection, mp.mem.config.bitConfig ) ).bindBit( 0 );
    mp.mem.config.bitConfig.addChangeBitListener( 0, new VmListenerChangeBit()
    {
      @Override
      public void changeBitListener( VmVariable pVar, int pBitNr )
      {
        previewProtection = pVar.getBit( pBitNr );
      }
    });    
    
    mp.mem.config.password.addChangeListener( new VmListenerChange()
    {
      @Override
      public void changeListener( VmVariable pVar )
      {
        decodePassword( pVar.getData() );
      }
    });
    
    // After the password is read, a protected, passworded new device hides previews: the tab panel
    // jumps to activeTab and every showing preview dialog is disposed.
    mp.mem.config.password.addReadListener( new VmListenerEnd()
    {
      @Override
      public void endListener( VmVariable pVar, boolean pSuccess )
      {
        decodePassword( pVar.getData() );

        if( emptyPassword == false && serialNumberChanged == true && previewProtection == true )
        {
          if( tabbedPanel != null ) tabbedPanel.setSelectedIndex( activeTab );
          for( int i=0; i<dialogPreviewList.size(); i++ )
          {
            JDialog dialog = dialogPreviewList.get( i );
            if( dialog.isShowing() == true ) dialog.dispose();
          }
        }
      }
    });
    
    // Without a password dialog a new device with a password is simply locked at connect end, and
    // the return skips all bindings below.
    if( mp.ctrl.dialog.password == null )
    {
      mp.readManager.addConnectEndListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          if( emptyPassword == false && lockState == false && serialNumberChanged == true )
          {
            lock( true );
            serialNumberChanged = false;
          }
        }
      });
      // bez okna hasla pozostale elementy nie sa wiazane
      return;
    }
    else
    {
      mp.readManager.addConnectEndListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent e )
        {
          // Unlocks automatically when a new device turns out to have no password.
          if( lockState == true && serialNumberChanged == true && emptyPassword == true )
          {
            lock( false );
          }
        }
      });
      
      
      mp.ctrl.button.passwordCancel.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          mp.ctrl.misc.passwordInput.setText( "" );
          // Cancelling leaves or puts the interface in the locked state.
          lock( true );
          mp.ctrl.dialog.password.dispose();
        }
      });
      
      // Shared by the OK button and Enter in the input field.
      ActionListener unlockButtonListener = new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          int index;
          boolean err;
          
          char p[] = mp.ctrl.misc.passwordInput.getPassword();
          // The entry is padded with zeros to the stored length, so "abcd" matches a stored block
          // a,b,c,d,0,0,0,0; characters beyond that length are ignored and each char keeps only
          // its low 8 bits.
          byte pass[] = new byte[ password.length ];
          
          for( index=0; index<pass.length; index++ )
          {
            if( index < p.length ) pass[index] = (byte)p[index]; 
            else pass[index] = 0; 
          }

          err = false;
          for( index=0; index<pass.length; index++ )
          {
            if( pass[index] != password[index] ) err = true; 
          }

          // klucze zabezpieczajace
          if( err == true && p.length == 8 )
          {
            // A failed eight-character entry is tried as a key tied to serialNumber: the first
            // seven characters, each minus 0x61, are summed as base-26 digits, least significant
            // first; the low 32 bits are split high byte first, each byte is XORed with the eighth
            // character, and the bytes are rejoined low byte first and compared with serialNumber.
            long code_out = 0;
            int mul = 1;

            for( int i=0; i<7; i++ )
            {
              code_out += (p[i]-0x61)*mul;
              mul *= 26;
            }

            byte code[] = new byte[4];
            code[0] = (byte) ((code_out>>24) & 0xff);
            code[1] = (byte) ((code_out>>16) & 0xff);
            code[2] = (byte) ((code_out>>8) & 0xff);
            code[3] = (byte) (code_out & 0xff);         

            byte hash = (byte)p[7];
            for( int i=0; i<4; i++ ) code[i] = (byte)(code[i] ^ hash); 

            int code_sn = 0;
            for( index=0; index<4; index++ ) code_sn |= (code[index] & 0xff) << (index*8);          

            if( code_sn == serialNumber ) err = false;                 
          }
          
          // The field is cleared whether or not the entry was accepted.
          mp.ctrl.misc.passwordInput.setText( "" );
          if( err == true )
          {
            mp.ctrl.label.passwordIncorrect.setVisible( true );
            // pack lets the dialog grow to fit the now visible error label.
            mp.ctrl.dialog.password.pack();
          }
          else
          {
            lock( false );
            mp.ctrl.dialog.password.dispose();
          }
        }
      };
      mp.ctrl.button.passwordOk.addActionListener( unlockButtonListener );
      mp.ctrl.misc.passwordInput.addActionListener( unlockButtonListener );
    }
    
    (new LimitTextField( mp.ctrl.misc.passwordInput ) ).setLimit( 8 );
    (new LimitTextField( mp.ctrl.misc.passwordNew ) ).setLimit( 8 );
    (new LimitTextField( mp.ctrl.misc.passwordConfirm ) ).setLimit( 8 );
    
    // The state labels are optional; when both exist they follow emptyPassword on every password
    // change.
    if( mp.ctrl.label.passwordStateEnabled != null && mp.ctrl.label.passwordStateDisabled != null )
    {
      mp.ctrl.label.passwordStateEnabled.setVisible( false );

      mp.mem.config.password.addChangeListener( new VmListenerChange()
      {
        @Override
        public void changeListener( VmVariable pVar )
        {
          mp.ctrl.label.passwordStateEnabled.setVisible( !emptyPassword );
          mp.ctrl.label.passwordStateDisabled.setVisible( emptyPassword );
        }
      });
    }
    
    mp.readManager.addConnectEndListener( new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent ae )
      {
        // Each connection end may open the dialog and always clears serialNumberChanged.
        visibleDialog();
      }
    });


    if( mp.ctrl.button.passwordSignIn != null )
    {
      mp.ctrl.button.passwordSignIn.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          // Signing in is offered only while connected.
          if( mp.connectManager.getConnectState() == true ) visibleDialog();
        }
      });
    }


    if( mp.ctrl.button.passwordSet != null && 
        mp.ctrl.misc.passwordNew != null &&
        mp.ctrl.misc.passwordConfirm != null )
    {
      mp.ctrl.button.passwordSet.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          if( mp.connectManager.getConnectState() == true )
          {
            try
            {
              char p1[] = mp.ctrl.misc.passwordNew.getPassword();
              char p2[] = mp.ctrl.misc.passwordConfirm.getPassword();

              // Each check throws an Exception whose message, "1" for length or "2" for mismatch,
              // picks the error dialog in the catch.
              if( p1.length > 8 || p1.length < 4 || p2.length > 8 || p2.length < 4 ) throw new Exception( "1" );
              if( p1.length != p2.length ) throw new Exception( "2" );

              int index;
              // Always eight bytes, zero padded: a new password "abcd" becomes a,b,c,d,0,0,0,0.
              byte pass[] = new byte[ 8 ];
              for( index=0; index<pass.length; index++ )
              {
                if( index < p1.length )
                {
                  if( p1[index] != p2[index] ) throw new Exception( "2" );
                  pass[index] = (byte)p1[index]; 
                }
                else pass[index] = 0; 
              }

              mp.mem.config.password.setData( pass, true );
              mp.mem.config.password.write();
              JOptionPane.showMessageDialog( mp.ctrl.dialog.main, mp.lang.getValue( "passwordIsSet.value", "Password is set" ), mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE );

            } catch( Exception e )
            {
              if( e.getMessage().equals( "1" ) ) JOptionPane.showMessageDialog( mp.ctrl.dialog.main, mp.lang.getValue( "passwordWrongLength.value", "Wrong password length, the number of characters must be within the range: 4-8" ), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE );
              if( e.getMessage().equals( "2" ) ) JOptionPane.showMessageDialog( mp.ctrl.dialog.main, mp.lang.getValue( "passwordDontMatch.value", "Passwords do not match" ), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE );
            }
          }

          // Both fields are cleared in every case, including when not connected.
          mp.ctrl.misc.passwordNew.setText( "" );
          mp.ctrl.misc.passwordConfirm.setText( "" );
        }
      });
    }

    if( mp.ctrl.misc.passwordConfirm != null && mp.ctrl.button.passwordSet != null )
    {
      mp.ctrl.misc.passwordConfirm.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          // Enter in the confirm field acts like clicking Set.
          mp.ctrl.button.passwordSet.doClick();
        }
      });
    }
    
    if( mp.ctrl.button.passwordClear != null ) 
    {
      mp.ctrl.button.passwordClear.addActionListener( new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent ae )
        {
          // Clearing is done only while connected and when a password exists.
          if( mp.connectManager.getConnectState() == true && emptyPassword == false )
          {
            mp.mem.config.password.clear( true );
            mp.mem.config.password.write();
            JOptionPane.showMessageDialog( mp.ctrl.dialog.main, mp.lang.getValue( "passwordProtectionWasDisabled.value", "Password protection was disabled" ), mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE );
          }
        }
      });
    }
  }
  
  
  /**
   * Null arguments are ignored here and in the next three methods.
   */
  public void addContainer( Container pContainer )
  {
    if( pContainer != null ) containerList.add( pContainer );
  }
  
  public void addComponent( Component pComponent )
  {
    if( pComponent != null ) componentList.add( pComponent );
  }  
  
  public void addPreviewComponent( Component pComponent )
  {
    if( pComponent != null ) componentPreviewList.add( new ComponentState( pComponent ) );
  } 
  
  public void addPreviewCloseDialog( JDialog pDialog )
  {
    if( pDialog != null ) dialogPreviewList.add( pDialog );
  }

  
  public void setPreviewTabbedPanel( JTabbedPane pPanel, int pActiveTab )
  {
    tabbedPanel = pPanel;
    activeTab = pActiveTab;
  }
  
  
  /**
   * Lock and unlock listeners are called with a null event.
   */
  public void addLockListener( ActionListener pListener )
  {
    lockListenerList.add( pListener );
  }
  
  
  public void addUnockListener( ActionListener pListener )
  {
    unlockListenerList.add( pListener );
  }
  
  
  public boolean isLock()
  {
    return lockState;
  }
  
  
  /**
   * Any byte other than 0 or -1 marks the password as set; the array is replaced, not filled in
   * place.
   */
  private void decodePassword( byte[] pData )
  {
    emptyPassword = true;
    password = new byte[ pData.length ];
    for( int i=0; i<pData.length; i++ ) 
    {
      if( pData[i] != 0 && pData[i] != -1 ) emptyPassword = false;
      password[i] = pData[i];
    }
          
  }
  
  
  private void visibleDialog()
  {
    // The dialog opens when a password exists and the interface is locked or the device is new;
    // clearing the flag afterwards makes it appear once per new serial.
    if( emptyPassword == false && ( lockState == true || serialNumberChanged == true) )
    {
      mp.ctrl.label.passwordIncorrect.setVisible( false );
      mp.ctrl.dialog.password.setLocationRelativeTo( mp.ctrl.dialog.main );
      mp.ctrl.dialog.password.pack();
      mp.ctrl.dialog.password.setVisible( true );
    }
    serialNumberChanged = false;
  }
  
  
  private void lock( boolean pState )
  {
    int i;
    
    
    // Returning on an unchanged state means listeners fire only on real transitions.
    if( lockState == pState ) return;
    lockState = pState;
    
    
    for( i=0; i<containerList.size(); i++ )
    {
      lockContainer( containerList.get(i), lockState );
    }
    
    for( i=0; i<componentList.size(); i++ )
    {
      componentList.get(i).setEnabled( !lockState );
    }
    

    // Unlocking always restores preview components; locking touches them only with
    // previewProtection. A component disabled at lock time records false and stays disabled on
    // unlock, and if no protected lock ran, the recorded flags keep their older values, false at
    // start.
    if( lockState == false || previewProtection == true )
    {
      for( i=0; i<componentPreviewList.size(); i++ )
      {
        if( lockState == true ) componentPreviewList.get(i).enabled = componentPreviewList.get(i).component.isEnabled();

        if( componentPreviewList.get(i).enabled == true )
        {
          componentPreviewList.get(i).component.setEnabled( !lockState );
        }
      }

      if( tabbedPanel != null ) tabbedPanel.setEnabled( !lockState );
    }
    
    
    // Listeners run after all components have been switched.
    if( lockState == true )
    {
      for( i=0; i<lockListenerList.size(); i++ )
      {
        lockListenerList.get(i).actionPerformed( null );
      }
    }
    else
    {
      for( i=0; i<unlockListenerList.size(); i++ )
      {
        unlockListenerList.get(i).actionPerformed( null );
      }
    }
  }
  
  
  /**
   * Only buttons, combo boxes, text components and sliders are switched; panels, labels and the
   * sign-in button are left alone, so the dialog can still be opened while locked.
   */
  private void lockContainer( Container pCont, boolean pLockState )
  {
    for( int i=0; i<pCont.getComponentCount(); i++ )
    {
      Component c = pCont.getComponent( i );
      
      // Nested containers that are themselves in containerList are not entered here, since lock
      // visits them through their own entry.
      if( Container.class.isInstance( c ) == true && containerList.contains( (Container)c ) == false ) lockContainer( (Container)c, pLockState );
      
      if( c != mp.ctrl.button.passwordSignIn )
      {
        if( AbstractButton.class.isInstance( c ) == true ||
            JRadioButton.class.isInstance( c ) == true ||
            JComboBox.class.isInstance( c ) == true ||
            JTextComponent.class.isInstance( c ) == true ||
            JSlider.class.isInstance( c ) == true )
        {
          c.setEnabled( !pLockState );
        }
      }
    }
  }
}
