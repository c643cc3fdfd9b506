// Stand-in for HOBOware's OLServices.logger.OLogger, the logger that recorded a data set.
package OLServices.logger;

import OLServices.ODataSet;

import java.util.Calendar;

/**
 * A logger and its data.
 */
public class OLogger
{
  private final ODataSet dataSet;
  private final String model;

  /**
   * Create the logger of a data set.
   *
   * @param dataSet the data it recorded
   * @param model   its model, or null when unknown
   */
  public OLogger(ODataSet dataSet, String model)
  {
    this.dataSet = dataSet;
    this.model = model;
  }

  /**
   * @return the data the logger recorded
   */
  public ODataSet getDataSet()
  {
    return dataSet;
  }

  /**
   * @return the logger's model, or null when unknown
   */
  public String getModel()
  {
    return model;
  }

  /**
   * The dates of a logger's deployment.
   */
  public static class OLoggerParameters
  {
    private final Calendar creationDate;
    private final Calendar calibrationDate;
    private final Calendar launchTime;
    private final ODataSet dataSet;

    /**
     * Create the parameters.
     *
     * @param creationDate    when the data were created
     * @param calibrationDate when the logger was calibrated, or null
     * @param launchTime      when the logger was launched
     * @param dataSet         the data set they belong to
     */
    public OLoggerParameters(Calendar creationDate, Calendar calibrationDate, Calendar launchTime, ODataSet dataSet)
    {
      this.creationDate = creationDate;
      this.calibrationDate = calibrationDate;
      this.launchTime = launchTime;
      this.dataSet = dataSet;
    }

    /**
     * @return when the data were created
     */
    public Calendar getCreationDate()
    {
      return creationDate;
    }

    /**
     * @return when the logger was calibrated, or null
     */
    public Calendar getCalibrationDate()
    {
      return calibrationDate;
    }

    /**
     * @return when the logger was launched
     */
    public Calendar getLaunchTime()
    {
      return launchTime;
    }

    /**
     * @return the data set the parameters belong to
     */
    public ODataSet getDataSet()
    {
      return dataSet;
    }
  }
}
