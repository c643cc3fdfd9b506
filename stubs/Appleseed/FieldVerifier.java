// Stand-in for HOBOware's Appleseed.FieldVerifier, the range check of a number field.
package Appleseed;

import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Checks that a formatted field holds a number within its range, and tells its notify when not.
 */
public class FieldVerifier
  extends InputVerifier
{
  private final FieldVerifierNotify notify;
  private String label = "";
  private double minimum = -Double.MAX_VALUE;
  private double maximum = Double.MAX_VALUE;

  /**
   * Create a check.
   *
   * @param notify told of each failed check
   */
  public FieldVerifier(FieldVerifierNotify notify)
  {
    this.notify = notify;
  }

  /**
   * @param label the field's label, named in warnings
   */
  public void setLabel(String label)
  {
    this.label = label;
  }

  /**
   * @param minimum the smallest value allowed
   */
  public void setMinimum(double minimum)
  {
    this.minimum = minimum;
  }

  /**
   * @param maximum the largest value allowed
   */
  public void setMaximum(double maximum)
  {
    this.maximum = maximum;
  }

  /**
   * Check the field: a disabled field passes; a blank field, text that is not a number or a
   * number out of range fails.
   *
   * @param input the formatted field
   * @return true when the field is disabled or holds a number within range
   */
  @Override
  public boolean verify(JComponent input)
  {
    if (!input.isEnabled())
    {
      return true;
    }
    JFormattedTextField field = (JFormattedTextField) input;
    String text = field.getText().trim();
    int reason = 0;
    if (text.isEmpty())
    {
      reason = 1;
    }
    else
    {
      try
      {
        double value = ((Number) field.getFormatter().stringToValue(text)).doubleValue();
        reason = (value < minimum || value > maximum) ? 3 : 0;
      }
      catch (ParseException e)
      {
        reason = 2;
      }
    }
    if (reason == 0)
    {
      return true;
    }
    notify.warningMessage(new FieldVerifierMessage(reason, label, minimum, maximum));
    return false;
  }
}
