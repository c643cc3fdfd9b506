// Stand-in for HOBOware's Appleseed.OSwingUtilities, the host's Swing helpers.
package Appleseed;

import OLServices.OnsetSystem;

import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats, window placement, error logging and statistics.
 */
public class OSwingUtilities
{
  /**
   * @param style the date style
   * @return the time stamp format of the host's exports
   */
  public static SimpleDateFormat getDateFormat(int style)
  {
    return new SimpleDateFormat("MM/dd/yy hh:mm:ss a", Locale.US);
  }

  /**
   * Center a window on the screen.
   *
   * @param window the window
   */
  public static void centerWindow(Window window)
  {
    window.setLocationRelativeTo(null);
  }

  /**
   * Log an exception's stack trace.
   *
   * @param e           the exception
   * @param onsetSystem the system that logs
   */
  public static void printStackTrace(Exception e, OnsetSystem onsetSystem)
  {
    StringWriter trace = new StringWriter();
    e.printStackTrace(new PrintWriter(trace));
    onsetSystem.writeLoggingMessage(trace.toString());
  }

  /**
   * @param values the values, -888.88 marking a missing one
   * @return {minimum, maximum, mean, standard deviation} of the values that are not missing
   */
  public static double[] getStatistics(double[] values)
  {
    double min = Double.NaN;
    double max = Double.NaN;
    double sum = 0;
    double sumOfSquares = 0;
    int count = 0;
    for (double value : values)
    {
      if (value == -888.88 || Double.isNaN(value))
      {
        continue;
      }
      min = (count == 0 || value < min) ? value : min;
      max = (count == 0 || value > max) ? value : max;
      sum += value;
      sumOfSquares += value * value;
      count++;
    }
    double mean = count == 0 ? Double.NaN : sum / count;
    double deviation = count < 2 ? 0 : Math.sqrt(Math.max(0, (sumOfSquares - count * mean * mean) / (count - 1)));
    return new double[]{min, max, mean, deviation};
  }
}
