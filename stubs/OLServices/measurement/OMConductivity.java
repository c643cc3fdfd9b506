// Stand-in for HOBOware's OLServices.measurement.OMConductivity: conductivity, and practical
// salinity from it by PSS-78 (UNESCO 1983).
package OLServices.measurement;

/**
 * Conductivity in \u00b5S/cm or mS/cm.
 */
public class OMConductivity
  extends OMeasurement
{
  private static final double[] A = {0.0080, -0.1692, 25.3851, 14.0941, -7.0261, 2.7081};
  private static final double[] B = {0.0005, -0.0056, -0.0066, -0.0375, 0.0636, -0.0144};

  /**
   * Create a conductivity measurement.
   *
   * @param prop its name
   */
  public OMConductivity(String prop)
  {
    super(prop, new String[]{"\u00b5S/cm", "mS/cm"}, new double[]{1, 0.001});
  }

  /**
   * Practical salinity (PSS-78) at the surface.
   *
   * @param conductivity the conductivity in \u00b5S/cm at the temperature
   * @param temperature  the water temperature in degrees C
   * @return the salinity in ppt
   */
  public static double calculateSalinity(double conductivity, double temperature)
  {
    double t = temperature;
    double rt = 0.6766097 + 2.00564e-2 * t + 1.104259e-4 * t * t - 6.9698e-7 * t * t * t + 1.0031e-9 * t * t * t * t;
    double rootRt = Math.sqrt(conductivity / 42914.0 / rt);
    double sumA = 0;
    double sumB = 0;
    for (int i = 5; i >= 0; i--)
    {
      sumA = sumA * rootRt + A[i];
      sumB = sumB * rootRt + B[i];
    }
    return sumA + (t - 15) / (1 + 0.0162 * (t - 15)) * sumB;
  }
}
