// Stand-in for HOBOware's Appleseed.FieldVerifierMessage, the warning of a FieldVerifier.
package Appleseed;

/**
 * Why a field failed its check: 1 blank, 2 not a number, 3 out of range.
 */
public class FieldVerifierMessage
{
  private final int warningReason;
  private final String label;
  private final double rangeMinimum;
  private final double rangeMaximum;

  /**
   * Create a warning.
   *
   * @param warningReason 1 blank, 2 not a number, 3 out of range
   * @param label         the field's label
   * @param rangeMinimum  the smallest value allowed
   * @param rangeMaximum  the largest value allowed
   */
  public FieldVerifierMessage(int warningReason, String label, double rangeMinimum, double rangeMaximum)
  {
    this.warningReason = warningReason;
    this.label = label;
    this.rangeMinimum = rangeMinimum;
    this.rangeMaximum = rangeMaximum;
  }

  /**
   * @return 1 blank, 2 not a number, 3 out of range
   */
  public int getWarningReason()
  {
    return warningReason;
  }

  /**
   * @return the field's label
   */
  public String getLabel()
  {
    return label;
  }

  /**
   * @return the smallest value allowed
   */
  public double getRangeMinimum()
  {
    return rangeMinimum;
  }

  /**
   * @return the largest value allowed
   */
  public double getRangeMaximum()
  {
    return rangeMaximum;
  }
}
