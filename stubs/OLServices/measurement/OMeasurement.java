// Stand-in for the common base of HOBOware's measurement classes (OLServices.measurement):
// what a series measures, its name and its unit options.
package OLServices.measurement;

/**
 * A measurement: its name, its unit options and their scales.
 */
public class OMeasurement
{
  private final String[] unitOptions;
  private final double[] unitScales;
  private String prop;
  private String longProp;
  private int workingRangeIndex;

  /**
   * Create a measurement.
   *
   * @param prop        its name
   * @param unitOptions its units
   * @param unitScales  for each unit, the value of one of the first unit in it
   */
  public OMeasurement(String prop, String[] unitOptions, double[] unitScales)
  {
    this.prop = prop;
    this.longProp = prop;
    this.unitOptions = unitOptions;
    this.unitScales = unitScales;
  }

  /**
   * @return the units the measurement can be shown in
   */
  public String[] getUnitOptions()
  {
    return unitOptions;
  }

  /**
   * @param value     a value in the first unit
   * @param unitIndex the unit to convert to
   * @return the value in that unit
   */
  public double convertTo(double value, int unitIndex)
  {
    return value * unitScales[unitIndex];
  }

  /**
   * @return the short name
   */
  public String getProp()
  {
    return prop;
  }

  /**
   * @param prop the short name
   */
  public void setProp(String prop)
  {
    this.prop = prop;
  }

  /**
   * @return the long name
   */
  public String getLongProp()
  {
    return longProp;
  }

  /**
   * @param longProp the long name
   */
  public void setLongProp(String longProp)
  {
    this.longProp = longProp;
  }

  /**
   * @return the index of the sensor's working range
   */
  public int getWorkingRangeIndex()
  {
    return workingRangeIndex;
  }

  /**
   * @param workingRangeIndex the index of the sensor's working range
   */
  public void setWorkingRangeIndex(int workingRangeIndex)
  {
    this.workingRangeIndex = workingRangeIndex;
  }
}
