// Stand-in for HOBOware's OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Saturation.
package OLServices.measurement.dissolvedoxygen;

import OLServices.measurement.OMeasurement;

/**
 * Dissolved oxygen percent saturation.
 */
public class OMDissolvedOxygen_Saturation
  extends OMeasurement
{
  /**
   * Create the measurement.
   */
  public OMDissolvedOxygen_Saturation()
  {
    super("DO sat", new String[]{"%"}, new double[]{1});
  }
}
