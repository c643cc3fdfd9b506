// Stand-in for HOBOware's OLServices.logger.usb.u26.OLoggerUF297, the U26 dissolved oxygen
// logger: the ranges of the values its assistant accepts, by the unit labels of the
// Processors bundle.
package OLServices.logger.usb.u26;

import java.math.BigDecimal;
import java.util.ResourceBundle;

/**
 * The value ranges of the dissolved oxygen logger's assistant.
 */
public class OLoggerUF297
{
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("Processors/Processors");
  private static final String[] PRESSURE_UNITS = labels("atmospheres.short", "millimeters.mercury.short", "inches.mercury.short",
    "millibars.short", "kilo.pascals.short", "pascals.short", "pounds.per.square.inch.short");
  private static final double[] PRESSURE_PER_ATM = {1, 760, 29.9213, 1013.25, 101.325, 101325, 14.6959};

  /**
   * @param units "ppt"
   * @return the largest salinity
   */
  public static double getSalinityMaximumFor(String units)
  {
    return limit(units, labels("parts.per.thousand"), new double[]{1}, 50);
  }

  /**
   * @param units "ppt"
   * @return the smallest salinity
   */
  public static double getSalinityMinimumFor(String units)
  {
    return limit(units, labels("parts.per.thousand"), new double[]{1}, 0);
  }

  /**
   * @param units the \u00b5S/cm or mS/cm label
   * @return the largest specific conductance
   */
  public static double getSpecificConductanceMaximumFor(String units)
  {
    return limit(units, labels("micro.seimens.per.centimeter", "milli.seimens.per.centimeter"), new double[]{1, 0.001}, 100000);
  }

  /**
   * @param units the \u00b5S/cm or mS/cm label
   * @return the smallest specific conductance
   */
  public static double getSpecificConductanceMinimumFor(String units)
  {
    return limit(units, labels("micro.seimens.per.centimeter", "milli.seimens.per.centimeter"), new double[]{1, 0.001}, 0);
  }

  /**
   * @param units a pressure unit label
   * @return the largest barometric pressure
   */
  public static double getPressureMaximumFor(String units)
  {
    return limit(units, PRESSURE_UNITS, PRESSURE_PER_ATM, 1.1);
  }

  /**
   * @param units a pressure unit label
   * @return the smallest barometric pressure
   */
  public static double getPressureMinimumFor(String units)
  {
    return limit(units, PRESSURE_UNITS, PRESSURE_PER_ATM, 0.5);
  }

  /**
   * @param units the meters or feet label
   * @return the highest elevation
   */
  public static double getElevationMaximumFor(String units)
  {
    return limit(units, labels("meters", "feet"), new double[]{1, 1 / 0.3048}, 9000);
  }

  /**
   * @param units the meters or feet label
   * @return the lowest elevation
   */
  public static double getElevationMinimumFor(String units)
  {
    return limit(units, labels("meters", "feet"), new double[]{1, 1 / 0.3048}, -500);
  }

  /**
   * @param units "mg/L"
   * @return the largest DO meter or titration reading
   */
  public static double getDoMeterMaximumFor(String units)
  {
    return limit(units, new String[]{"mg/L"}, new double[]{1}, 30);
  }

  /**
   * @param units "mg/L"
   * @return the smallest DO meter or titration reading
   */
  public static double getDoMeterMinimumFor(String units)
  {
    return limit(units, new String[]{"mg/L"}, new double[]{1}, 0);
  }

  /**
   * A limit in the first unit, converted in decimal to the unit whose label is given, so that it
   * prints as the plain number it is.
   *
   * @param units  the label
   * @param labels the unit labels allowed
   * @param scales for each, the value of one of the first unit in it
   * @param limit  the limit in the first unit
   */
  private static double limit(String units, String[] labels, double[] scales, double limit)
  {
    for (int i = 0; i < labels.length; i++)
    {
      if (labels[i].equals(units))
      {
        return BigDecimal.valueOf(limit).multiply(BigDecimal.valueOf(scales[i])).doubleValue();
      }
    }
    throw new IllegalArgumentException("No range for the unit " + units);
  }

  /**
   * @param keys bundle keys
   * @return their unit labels
   */
  private static String[] labels(String... keys)
  {
    String[] labels = new String[keys.length];
    for (int i = 0; i < keys.length; i++)
    {
      labels[i] = BUNDLE.getString(keys[i]);
    }
    return labels;
  }
}
