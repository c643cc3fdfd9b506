// Stand-in for HOBOware's OLServices.ODataSet, the series read from one data file.
package OLServices;

import OLServices.channel.OChannel;
import OLServices.logger.OLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The series (channels) of one data file, and the logger that recorded them.
 */
public class ODataSet
{
  private final ArrayList channels = new ArrayList();
  private final TimeZone originalTimeZone;
  private final Calendar firstSampleTime;
  private final Calendar lastLaunchTime;
  private final OLogger logger;

  /**
   * Create an empty data set.
   *
   * @param originalTimeZone the time zone of the file's time stamps
   * @param firstSampleTime  the time of the file's first sample
   * @param model            the logger's model, as far as the file names it
   */
  public ODataSet(TimeZone originalTimeZone, Calendar firstSampleTime, String model)
  {
    this.originalTimeZone = originalTimeZone;
    this.firstSampleTime = firstSampleTime;
    this.lastLaunchTime = (Calendar) firstSampleTime.clone();
    this.logger = new OLogger(this, model);
  }

  /**
   * @return the series (OChannel)
   */
  public ArrayList getChannels()
  {
    return channels;
  }

  /**
   * @param channel a series to add
   */
  public void addChannelObject(OChannel channel)
  {
    channels.add(channel);
  }

  /**
   * @return the time of the first sample
   */
  public Calendar getFirstSampleTime()
  {
    return firstSampleTime;
  }

  /**
   * @return the time zone of the file's time stamps
   */
  public TimeZone getOriginalTimeZone()
  {
    return originalTimeZone;
  }

  /**
   * @return when the logger was last launched: a file gives no more than its first sample time
   */
  public Calendar getLastLaunchTime()
  {
    return lastLaunchTime;
  }

  /**
   * @return the logger that recorded the data
   */
  public OLogger getLogger()
  {
    return logger;
  }
}
