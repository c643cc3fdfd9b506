// Stand-in for HOBOware's OLServices.channel.OChannel, one series of a data set.
package OLServices.channel;

import OLServices.logger.OLogger;
import OLServices.logger.OLogger.OLoggerParameters;
import OLServices.measurement.OMeasurement;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A series: its description, type, measurement and unit, its samples and their times.
 */
public class OChannel
{
  private final String loggerSerialNumber;
  private String longDescription;
  private String shortDescription;
  private int channelNumber;
  private int physicalChannelNumber;
  private int channelTypeIdentifier;
  private OMeasurement measurement;
  private int unitIndex;
  private boolean enabled;
  private boolean real;
  private Series sensorData;
  private Series timeData;
  private int dataSampleCount;
  private Calendar firstSampleTime;
  private OLogger oLogger;
  private OLoggerParameters loggerParameters;
  private ArrayList intervals;
  private String[] customInfo;
  private Calendar doCalDate;
  private double doCalGain;
  private double doCalOffset;
  private double channelMin;
  private double channelMax;
  private double average;
  private double stdDev;

  /**
   * Create an empty series.
   *
   * @param loggerSerialNumber the serial number of the logger that recorded it
   */
  public OChannel(String loggerSerialNumber)
  {
    this.loggerSerialNumber = loggerSerialNumber;
  }

  /**
   * @return the serial number of the logger that recorded the series
   */
  public String getLoggerSerialNumber()
  {
    return loggerSerialNumber;
  }

  /**
   * @return the long description
   */
  public String getLongDescription()
  {
    return longDescription;
  }

  /**
   * @param longDescription the long description
   */
  public void setLongDescription(String longDescription)
  {
    this.longDescription = longDescription;
  }

  /**
   * @return the short description
   */
  public String getShortDescription()
  {
    return shortDescription;
  }

  /**
   * @param shortDescription the short description
   */
  public void setShortDescription(String shortDescription)
  {
    this.shortDescription = shortDescription;
  }

  /**
   * @return the series' place in its data set, from 0
   */
  public int getChannelNumber()
  {
    return channelNumber;
  }

  /**
   * @param channelNumber the series' place in its data set
   */
  public void setChannelNumber(int channelNumber)
  {
    this.channelNumber = channelNumber;
  }

  /**
   * @return the logger's channel that recorded the series
   */
  public int getPhysicalChannelNumber()
  {
    return physicalChannelNumber;
  }

  /**
   * @param physicalChannelNumber the logger's channel that recorded the series
   */
  public void setPhysicalChannelNumber(int physicalChannelNumber)
  {
    this.physicalChannelNumber = physicalChannelNumber;
  }

  /**
   * @return what the series measures: 1 temperature, 37 conductivity, 38 specific conductance, 48 DO...
   */
  public int getChannelTypeIdentifier()
  {
    return channelTypeIdentifier;
  }

  /**
   * @param channelTypeIdentifier what the series measures
   */
  public void setChannelTypeIdentifier(int channelTypeIdentifier)
  {
    this.channelTypeIdentifier = channelTypeIdentifier;
  }

  /**
   * @return the measurement
   */
  public OMeasurement getObjMeasurement()
  {
    return measurement;
  }

  /**
   * @return the measurement, as getObjMeasurement
   */
  public OMeasurement getMeasurementObj()
  {
    return measurement;
  }

  /**
   * @param measurement the measurement
   */
  public void setObjMeasurement(OMeasurement measurement)
  {
    this.measurement = measurement;
  }

  /**
   * @return the index of the series' unit among the measurement's unit options
   */
  public int getUnitIndex()
  {
    return unitIndex;
  }

  /**
   * @param unitIndex the index of the series' unit among the measurement's unit options
   */
  public void setUnitIndex(int unitIndex)
  {
    this.unitIndex = unitIndex;
  }

  /**
   * @return the series' unit
   */
  public String getCurrentUnit()
  {
    return measurement.getUnitOptions()[unitIndex];
  }

  /**
   * @return the index of the unit shown in US units: the first option, as mg/L serves DO in either system
   */
  public int getPrefUSUnitIndex()
  {
    return 0;
  }

  /**
   * @return the pattern that formats the values
   */
  public String getValuePattern()
  {
    return "0.00";
  }

  /**
   * @return true when the series is shown and used
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * @param enabled true when the series is shown and used
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * @return true for a series the logger recorded, false for a derived one
   */
  public boolean isReal()
  {
    return real;
  }

  /**
   * @param real true for a series the logger recorded
   */
  public void setReal(boolean real)
  {
    this.real = real;
  }

  /**
   * @return true for a filter series; no series here is one
   */
  public boolean isFilter()
  {
    return false;
  }

  /**
   * @return the samples
   */
  public Series getSensorData()
  {
    return sensorData;
  }

  /**
   * @param data  the samples
   * @param count how many of them to keep
   */
  public void addSensorData(double[] data, int count)
  {
    double[] values = new double[count];
    System.arraycopy(data, 0, values, 0, count);
    sensorData = new Series(values);
  }

  /**
   * @param index a sample's index
   * @return the sample
   */
  public double getDataAtIndex(int index)
  {
    return sensorData.getDataArray()[index];
  }

  /**
   * @return the number of samples
   */
  public int getDataSampleCount()
  {
    return dataSampleCount;
  }

  /**
   * @return the number of samples, as getDataSampleCount
   */
  public int getSampleCount()
  {
    return dataSampleCount;
  }

  /**
   * @param dataSampleCount the number of samples
   */
  public void setDataSampleCount(int dataSampleCount)
  {
    this.dataSampleCount = dataSampleCount;
  }

  /**
   * @return the sample times, in milliseconds after the first sample
   */
  public Series getTimeData()
  {
    return timeData;
  }

  /**
   * @param timeData the sample times, in milliseconds after the first sample
   */
  public void setTimeData(Series timeData)
  {
    this.timeData = timeData;
  }

  /**
   * @return the sample times, in milliseconds after the first sample
   */
  public double[] getTimeArray()
  {
    return timeData.getDataArray();
  }

  /**
   * @return the seconds between the first two samples
   */
  public double getLoggingInterval()
  {
    double[] times = getTimeArray();
    return times.length < 2 ? 0 : (times[1] - times[0]) / 1000.0;
  }

  /**
   * @return true when the samples are evenly spaced
   */
  public boolean hasSingleLoggerInterval()
  {
    double[] times = getTimeArray();
    for (int i = 2; i < times.length; i++)
    {
      if (Math.abs(times[i] - times[i - 1] - (times[1] - times[0])) > 0.5)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * @return the time of the first sample
   */
  public Calendar getFirstSampleTime()
  {
    return firstSampleTime;
  }

  /**
   * @param firstSampleTime the time of the first sample
   */
  public void setFirstSampleTime(Calendar firstSampleTime)
  {
    this.firstSampleTime = firstSampleTime;
  }

  /**
   * @return the logger that recorded the series
   */
  public OLogger getOLogger()
  {
    return oLogger;
  }

  /**
   * @param oLogger the logger that recorded the series
   */
  public void setOLogger(OLogger oLogger)
  {
    this.oLogger = oLogger;
  }

  /**
   * @return the logger's deployment dates
   */
  public OLoggerParameters getLoggerParameters()
  {
    return loggerParameters;
  }

  /**
   * @param loggerParameters the logger's deployment dates
   */
  public void setLoggerParameters(OLoggerParameters loggerParameters)
  {
    this.loggerParameters = loggerParameters;
  }

  /**
   * @return the logging intervals, in seconds
   */
  public ArrayList getIntervals()
  {
    return intervals;
  }

  /**
   * @param intervals the logging intervals, in seconds
   */
  public void setIntervals(ArrayList intervals)
  {
    this.intervals = intervals;
  }

  /**
   * @return the lines shown in the series' custom info
   */
  public String[] getCustomInfo()
  {
    return customInfo;
  }

  /**
   * @param customInfo the lines shown in the series' custom info
   */
  public void setCustomInfo(String[] customInfo)
  {
    this.customInfo = customInfo;
  }

  /**
   * @return when the DO sensor was calibrated, or null
   */
  public Calendar getDOCalDate()
  {
    return doCalDate;
  }

  /**
   * @param doCalDate when the DO sensor was calibrated
   */
  public void setDOCalDate(Calendar doCalDate)
  {
    this.doCalDate = doCalDate;
  }

  /**
   * @return the DO sensor's calibration gain
   */
  public double getDOCalGain()
  {
    return doCalGain;
  }

  /**
   * @param doCalGain the DO sensor's calibration gain
   */
  public void setDOCalGain(double doCalGain)
  {
    this.doCalGain = doCalGain;
  }

  /**
   * @return the DO sensor's calibration offset
   */
  public double getDOCalOffset()
  {
    return doCalOffset;
  }

  /**
   * @param doCalOffset the DO sensor's calibration offset
   */
  public void setDOCalOffset(double doCalOffset)
  {
    this.doCalOffset = doCalOffset;
  }

  /**
   * @param channelMin the smallest value
   */
  public void setChannelMin(double channelMin)
  {
    this.channelMin = channelMin;
  }

  /**
   * @param channelMax the largest value
   */
  public void setChannelMax(double channelMax)
  {
    this.channelMax = channelMax;
  }

  /**
   * @param average the mean value
   */
  public void setAverage(double average)
  {
    this.average = average;
  }

  /**
   * @param stdDev the standard deviation
   */
  public void setStdDev(double stdDev)
  {
    this.stdDev = stdDev;
  }

  /**
   * An array of samples or of sample times.
   */
  public static class Series
  {
    private final double[] data;

    /**
     * @param data the values
     */
    public Series(double[] data)
    {
      this.data = data;
    }

    /**
     * @return the values
     */
    public double[] getDataArray()
    {
      return data;
    }

    /**
     * @return a copy that shares nothing with this one
     */
    public Series deepClone()
    {
      return new Series(data.clone());
    }
  }
}
