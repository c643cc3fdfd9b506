// Stand-in for HOBOware's Graphing.ULGHelp, the plot's time helpers.
package Graphing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time stamp arithmetic, formatting and parsing.
 */
public class ULGHelp
{
  /**
   * Move a calendar on by a number of milliseconds.
   *
   * @param calendar     the calendar to move
   * @param milliseconds how far
   */
  public static void AddMillisecondsToCalendar(Calendar calendar, double milliseconds)
  {
    calendar.setTimeInMillis(calendar.getTimeInMillis() + Math.round(milliseconds));
  }

  /**
   * @param format the time stamp format
   * @param date   the time
   * @return the time stamp
   */
  public static String formatSpecial(SimpleDateFormat format, Date date)
  {
    return format.format(date);
  }

  /**
   * The inverse of formatSpecial.
   *
   * @param format the time stamp format
   * @param text   a time stamp
   * @return the time
   * @throws IllegalArgumentException when the text is not a time stamp of the format
   */
  public static Date parseSpecial(SimpleDateFormat format, String text)
  {
    try
    {
      return format.parse(text);
    }
    catch (ParseException e)
    {
      throw new IllegalArgumentException("Not a time stamp: " + text, e);
    }
  }
}
