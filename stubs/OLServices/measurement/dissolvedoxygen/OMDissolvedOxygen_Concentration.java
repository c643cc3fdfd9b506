// Stand-in for HOBOware's OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration:
// DO concentration, pressure units, and oxygen solubility after Benson and Krause (1984), as in
// APHA Standard Methods 4500-O.
package OLServices.measurement.dissolvedoxygen;

import OLServices.measurement.OMeasurement;

/**
 * Dissolved oxygen concentration in mg/L, and the science of oxygen solubility.
 */
public class OMDissolvedOxygen_Concentration
  extends OMeasurement
{
  /**
   * Create the measurement.
   */
  public OMDissolvedOxygen_Concentration()
  {
    super("DO conc", new String[]{"mg/L"}, new double[]{1});
  }

  /**
   * @param mmHg a pressure in mmHg
   * @return the pressure in atm
   */
  public static double mmHgToAtm(double mmHg)
  {
    return mmHg / 760.0;
  }

  /**
   * @param inHg a pressure in inHg
   * @return the pressure in atm
   */
  public static double inHgToAtm(double inHg)
  {
    return inHg / 29.9213;
  }

  /**
   * @param mbar a pressure in mbar
   * @return the pressure in atm
   */
  public static double mbarToAtm(double mbar)
  {
    return mbar / 1013.25;
  }

  /**
   * @param kPa a pressure in kPa
   * @return the pressure in atm
   */
  public static double kPaToAtm(double kPa)
  {
    return kPa / 101.325;
  }

  /**
   * @param pa a pressure in Pa
   * @return the pressure in atm
   */
  public static double paToAtm(double pa)
  {
    return pa / 101325.0;
  }

  /**
   * @param psi a pressure in psi
   * @return the pressure in atm
   */
  public static double psiToAtm(double psi)
  {
    return psi / 14.6959;
  }

  /**
   * The concentration of oxygen at 100 % saturation.
   *
   * @param temperature    the water temperature in degrees C
   * @param pressure       the barometric pressure in atm
   * @param salinityFactor the salinity correction factor
   * @return the concentration in mg/L
   */
  public static double calculateDO100PercentSaturation(double temperature, double pressure, double salinityFactor)
  {
    double k = temperature + 273.15;
    double freshWater = Math.exp(-139.34411 + 1.575701e5 / k - 6.642308e7 / (k * k) + 1.243800e10 / (k * k * k) - 8.621949e11 / (k * k * k * k));
    double vapourPressure = Math.exp(11.8571 - 3840.70 / k - 216961 / (k * k));
    double theta = 0.000975 - 1.426e-5 * temperature + 6.436e-8 * temperature * temperature;
    double pressureFactor = pressure * (1 - vapourPressure / pressure) * (1 - theta * pressure) / ((1 - vapourPressure) * (1 - theta));
    return freshWater * pressureFactor * salinityFactor;
  }

  /**
   * The factor by which salinity lowers oxygen solubility.
   *
   * @param salinity    the salinity in ppt
   * @param temperature the water temperature in degrees C
   * @return the factor
   */
  public static double calculateSalinityCorrectionFactor(double salinity, double temperature)
  {
    double k = temperature + 273.15;
    return Math.exp(-salinity * (0.017674 - 10.754 / k + 2140.7 / (k * k)));
  }

  /**
   * How much lower the standard atmosphere's pressure is at an elevation than at sea level.
   *
   * @param elevation the elevation in metres
   * @return the pressure to subtract from a sea level pressure, in atm
   */
  public static double calculateBarometricHeightAdjustment(double elevation)
  {
    return 1 - Math.pow(1 - 2.25577e-5 * elevation, 5.25588);
  }
}
