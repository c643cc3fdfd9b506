// Stand-in for HOBOware's OLServices.measurement.pressure.OMPressure_HWS, the pressure of a
// weather station's export.
package OLServices.measurement.pressure;

import OLServices.measurement.OMeasurement;

/**
 * A weather station's pressure, with its units in the order mbar, mmHg, Pa, kPa, inHg.
 */
public class OMPressure_HWS
  extends OMeasurement
{
  /**
   * Create the measurement.
   */
  public OMPressure_HWS()
  {
    super("Pressure", new String[]{"mbar", "mmHg", "Pa", "kPa", "inHg"}, new double[]{1, 760 / 1013.25, 100, 0.1, 29.9213 / 1013.25});
  }
}
