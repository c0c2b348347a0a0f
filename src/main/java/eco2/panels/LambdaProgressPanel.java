/*
 * Shows two lambda signals as numeric readouts and as horizontal progress bars, implementing
 * InterfaceLambda. setLambda1 and setLambda2 store the value, scale it 0..100 between the lean and
 * rich limits into the matching bar, and print it with two decimals. The limits are read only at
 * that moment, so setLean and setRich affect the next value set, not the bars already shown. Run
 * state is only stored, and the oscilloscope calls do nothing here.
 */
package eco2.panels;

import eco2.InterfaceLambda;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * Lambda 2 channel progress bar panel.
 */

public class LambdaProgressPanel extends JPanel implements InterfaceLambda
{
  // used parameters
  private int lambda1;       // lambda 1 signal value
  private int lambda2;       // lambda 2 signal value
  private int lean;          // lean limit value
  private int rich;          // rich limit value
  /**
   * Stored for getRunState only; nothing else in this panel reads it.
   */
  private int runState;

  /**
   * Class constructor.
   */
  public LambdaProgressPanel()
  {
    // initialize visual components
    initComponents();

    // initialize parameters
    lambda2 = 0;
    lambda1 = 0;
    lean = 0;
    rich = 100;
    runState = 0;
  }

  /**
   * Interface implementation: set lambda 1 value.
   */
  public void setLambda1(int pVoltage)
  {
    int v;
    lambda1 = pVoltage;
    // Scales into 0..100 between the limits, flipping direction when lean is above rich. With lean
    // 0, rich 100 and value 45 the result is 45; with lean 90, rich 10 and value 30 it is
    // (90-30)*100/80 = 75. Equal limits make the divisor zero, so the integer division throws
    // ArithmeticException before the bar or the label changes.
    if (rich > lean)
      v = ((pVoltage-lean)*100/(rich-lean));
    else
      v = ((lean-pVoltage)*100/(lean-rich));
    // A JProgressBar has a default range of 0..100 and its model clamps, so a value beyond the
    // limits shows an empty or full bar.
    lambda1ProgressBar.setValue(v);
    // The value is in hundredths and is shown with two decimals: 145 becomes "1.45" and 7 becomes
    // "0.07".
    lambda1Value.setText(String.format("%d.%02d", pVoltage /100, pVoltage %100));
  }

  public int getLambda1()
  {
    return lambda1;
  }

  /**
   * Interface implementation: set lambda 2 value.
   */
  public void setLambda2(int pVoltage)
  {
    int v;
    lambda2 = pVoltage;
    // Same scaling as setLambda1, applied to the second channel.
    if (rich > lean)
      v = ((pVoltage-lean)*100/(rich-lean));
    else
      v = ((lean-pVoltage)*100/(lean-rich));
    lambda2ProgressBar.setValue(v);
    lambda2Value.setText(String.format("%d.%02d", pVoltage /100, pVoltage %100));
  }

  public int getLambda2()
  {
    return lambda2;
  }

  /**
   * Interface implementation: does nothing on this panel
   */
  public void oscLambda1(int pVoltage, long pTime)
  {
    // nothing to do here
  }

  /**
   * Interface implementation: does nothing on this panel
   */
  public void oscLambda2(int pVoltage, long pTime)
  {
    // nothing to do here
  }

  /**
   * Interface implementation: set lean parameter.
   */
  public void setLean(int pVoltage)
  {
    // Takes effect at the next setLambda1 or setLambda2; the bars keep their current positions
    // until then.
    lean = pVoltage;
  }

  public int getLean()
  {
    return lean;
  }

  /**
   * Interface implementation: set rich parameter.
   */
  public void setRich(int pVoltage)
  {
    // Like setLean, this applies only from the next value set.
    rich = pVoltage;
  }

  public int getRich()
  {
    return rich;
  }

  /**
   * Interface implementation: notify this panel about run state changes.
   */
  public void setRunState(int pState)
  {
    // store run state
    runState = pState;
  }

  public int getRunState()
  {
    return runState;
  }

  /**
   * Lambda 1 displayed value color setup.
   */
  public void setColorLambda1(Color pColor)
  {
    // Only the number's color changes; the progress bar keeps its own look.
    this.lambda1Value.setForeground(pColor);
  }

  /**
   * Lambda 1 displayed value color.
   */
  public Color getColorLambda1()
  {
    return lambda1Value.getForeground();
  }

  /**
   * Lambda 2 displayed value color setup.
   */
  public void setColorLambda2(Color pColor)
  {
    this.lambda2Value.setForeground(pColor);
  }

  /**
   * Lambda 2 displayed value color.
   */
  public Color getColorLambda2()
  {
    return lambda2Value.getForeground();
  }

  /**
   * Lambda values displayed font setup.
   */
  public void setFontLambda(Font pFont)
  {
    // Both readouts get the same font, which is why getFontLambda can read just the first.
    lambda1Value.setFont(pFont);
    lambda2Value.setFont(pFont);
  }

  /**
   * Lambda values displayed font.
   */
  public Font getFontLambda()
  {
    return lambda1Value.getFont();
  }

	public JPanel getLambda2Component() {
		// Panel with the lambda 2 bar, name and value; returning it lets callers show or hide the
		// second channel as one unit.
		return this.jPanel2;
	}

	public Component getLambdaComponent() {
		return this;
	}

  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    lambdaLeanLabel = new javax.swing.JLabel();
    lambdaRichLabel = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    lambda1Label = new javax.swing.JLabel();
    lambda1Value = new javax.swing.JLabel();
    lambda1ProgressBar = new javax.swing.JProgressBar();
    jPanel2 = new javax.swing.JPanel();
    lambda2ProgressBar = new javax.swing.JProgressBar();
    lambda2Label = new javax.swing.JLabel();
    lambda2Value = new javax.swing.JLabel();

    // Rows from top: channel 1 at row 0, the Lean and Rich scale labels at row 1, and channel 2 at
    // row 2, so both bars sit next to the scale labels.
    setLayout(new java.awt.GridBagLayout());

    lambdaLeanLabel.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
    lambdaLeanLabel.setText("Lean");
    lambdaLeanLabel.setName("rLambdaLeanLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    // Lean and Rich share cell 0,1 and are held apart by their start and end anchors: Lean at the
    // left, Rich at the right.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
    add(lambdaLeanLabel, gridBagConstraints);

    lambdaRichLabel.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
    lambdaRichLabel.setText("Rich");
    lambdaRichLabel.setName("rLambdaRichLabel");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
    add(lambdaRichLabel, gridBagConstraints);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.GridBagLayout());

    lambda1Label.setText("Lambda 1");
    lambda1Label.setName("lambda1Label");
    gridBagConstraints = new java.awt.GridBagConstraints();
    // In jPanel1 the name and value sit in row 0 above the bar, which spans both columns in row 1.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0;
    jPanel1.add(lambda1Label, gridBagConstraints);

    lambda1Value.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    lambda1Value.setForeground(new java.awt.Color(255, 0, 255));
    lambda1Value.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambda1Value.setText("0.00");
    lambda1Value.setName("rLambda1Value");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    jPanel1.add(lambda1Value, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    jPanel1.add(lambda1ProgressBar, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
    add(jPanel1, gridBagConstraints);

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new java.awt.GridBagLayout());

    // jPanel2 mirrors jPanel1: the bar comes first, with a 4 pixel gap below it, and the name and
    // value follow underneath.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
    jPanel2.add(lambda2ProgressBar, gridBagConstraints);

    lambda2Label.setText("Lambda 2");
    lambda2Label.setName("lambda2Label");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0;
    jPanel2.add(lambda2Label, gridBagConstraints);

    lambda2Value.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    lambda2Value.setForeground(new java.awt.Color(128, 128, 0));
    lambda2Value.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambda2Value.setText("0.00");
    lambda2Value.setName("rLambda2Value");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    jPanel2.add(lambda2Value, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
    add(jPanel2, gridBagConstraints);
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
   public javax.swing.JPanel jPanel1;
   public javax.swing.JPanel jPanel2;
   public javax.swing.JLabel lambda1Label;
   public javax.swing.JProgressBar lambda1ProgressBar;
   public javax.swing.JLabel lambda1Value;
   public javax.swing.JLabel lambda2Label;
   public javax.swing.JProgressBar lambda2ProgressBar;
   public javax.swing.JLabel lambda2Value;
   public javax.swing.JLabel lambdaLeanLabel;
   public javax.swing.JLabel lambdaRichLabel;
   // End of variables declaration//GEN-END:variables
}
