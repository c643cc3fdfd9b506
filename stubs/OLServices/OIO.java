// Stand-in for HOBOware's OLServices.OIO, the host's data file reader.
// It reads HOBOware's text exports (.csv comma-separated, .txt tab-separated). HOBO's binary
// .hobo format cannot be read here: read() takes the same text layout whatever the extension.
package OLServices;

import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import OLServices.logger.OLogger.OLoggerParameters;
import OLServices.measurement.OMConductivity;
import OLServices.measurement.OMeasurement;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;
import OLServices.measurement.pressure.OMPressure_HWS;

import Appleseed.OSwingUtilities;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads data files into data sets.
 * <p/>
 * The layout: an optional line "Plot Title: ..."; a header row of "#", "Date Time, GMT-05:00" and a
 * column a series, "Description, unit (LGR S/N: ...)"; a row a sample: its number, its time stamp
 * ("MM/dd/yy hh:mm:ss a") and the values, an empty cell for a missing one.
 */
public class OIO
{
  private static final double MISSING = -888.88;
  private static final Pattern ZONE = Pattern.compile("GMT[+-]\\d\\d:\\d\\d");
  private static final Pattern COLUMN = Pattern.compile("([^,(]*[^,( ])(?:, ([^(]*[^( ]))?(?: \\(LGR S/N: ([^,)]*).*)?");

  private final OnsetSystem onsetSystem;

  /**
   * Create a reader.
   *
   * @param onsetSystem the system that logs
   */
  public OIO(OnsetSystem onsetSystem)
  {
    this.onsetSystem = onsetSystem;
  }

  /**
   * Read a HOBO data file.
   *
   * @param file    the file
   * @param usUnits true when the user prefers US units; the file's own units are kept
   * @return the logger, holding the data set
   * @throws IOException when the file cannot be read
   */
  public OLogger read(File file, boolean usUnits) throws IOException
  {
    return readTextFile(file, null, null, false, null).getLogger();
  }

  /**
   * Read a text export.
   *
   * @param file         the file
   * @param parent       the component the reading is shown over
   * @param timeZone     the zone of the time stamps when the header names none; null for the default
   * @param showProgress true to show progress
   * @param title        the title of the progress
   * @return the data set
   * @throws IOException when the file cannot be read
   */
  public ODataSet readTextFile(File file, Component parent, TimeZone timeZone, boolean showProgress, String title) throws IOException
  {
    onsetSystem.writeLoggingMessage("Reading " + file);
    String separator = file.getName().toLowerCase().endsWith(".txt") ? "\t" : ",";
    List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    int row = 0;
    String plotTitle = null;
    if (!lines.isEmpty() && lines.get(0).replace("\"", "").startsWith("Plot Title:"))
    {
      plotTitle = lines.get(row++).replace("\"", "").substring("Plot Title:".length()).trim();
    }
    List<String> header = row < lines.size() ? split(lines.get(row++), separator) : List.of();
    if (header.size() < 3 || !header.get(1).startsWith("Date Time"))
    {
      throw new IOException(file.getName() + " has no header row of \"#\", \"Date Time\" and series");
    }
    Matcher zone = ZONE.matcher(header.get(1));
    TimeZone fileZone = zone.find() ? TimeZone.getTimeZone(zone.group()) : (timeZone != null ? timeZone : TimeZone.getDefault());
    SimpleDateFormat format = OSwingUtilities.getDateFormat(2);
    format.setTimeZone(fileZone);

    List<Long> times = new ArrayList<>();
    List<double[]> samples = new ArrayList<>();
    for (; row < lines.size(); row++)
    {
      if (lines.get(row).isBlank())
      {
        continue;
      }
      List<String> cells = split(lines.get(row), separator);
      double[] values = new double[header.size() - 2];
      try
      {
        times.add(format.parse(cells.get(1)).getTime());
        for (int i = 0; i < values.length; i++)
        {
          String cell = i + 2 < cells.size() ? cells.get(i + 2).trim() : "";
          values[i] = cell.isEmpty() ? MISSING : Double.parseDouble(cell);
        }
      }
      catch (ParseException | RuntimeException e)
      {
        throw new IOException(file.getName() + ", line " + (row + 1) + ": " + e.getMessage(), e);
      }
      samples.add(values);
    }
    if (times.isEmpty())
    {
      throw new IOException(file.getName() + " has no samples");
    }

    Calendar firstSampleTime = Calendar.getInstance(fileZone);
    firstSampleTime.setTimeInMillis(times.get(0));
    ODataSet dataSet = new ODataSet(fileZone, firstSampleTime, plotTitle);
    double[] timeData = new double[times.size()];
    for (int i = 0; i < timeData.length; i++)
    {
      timeData[i] = times.get(i) - times.get(0);
    }
    for (int column = 0; column < header.size() - 2; column++)
    {
      double[] data = new double[samples.size()];
      for (int i = 0; i < data.length; i++)
      {
        data[i] = samples.get(i)[column];
      }
      dataSet.addChannelObject(channel(header.get(column + 2), column, dataSet, data, new OChannel.Series(timeData.clone())));
    }
    return dataSet;
  }

  /**
   * Make the series of one column.
   */
  private static OChannel channel(String heading, int column, ODataSet dataSet, double[] data, OChannel.Series timeData) throws IOException
  {
    Matcher matcher = COLUMN.matcher(heading.trim());
    if (!matcher.matches())
    {
      throw new IOException("Cannot read the column heading " + heading);
    }
    String description = matcher.group(1);
    String unit = matcher.group(2) == null ? "" : matcher.group(2);
    int type;
    OMeasurement measurement;
    switch (description.toLowerCase())
    {
      case "do conc":
        type = 48;
        measurement = new OMDissolvedOxygen_Concentration();
        break;
      case "temp":
        type = 1;
        measurement = new OMeasurement(description, new String[]{"\u00b0C"}, new double[]{1});
        break;
      case "low range":
      case "high range":
      case "full range":
        type = 37;
        measurement = new OMConductivity(description);
        break;
      case "specific conductance":
        type = 38;
        measurement = new OMConductivity(description);
        break;
      case "salinity":
        type = 39;
        measurement = new OMeasurement(description, new String[]{"ppt"}, new double[]{1});
        break;
      case "abs pres":
        type = 40;
        measurement = new OMeasurement(description, new String[]{"kPa", "Pa", "mbar", "mmHg", "psi", "inHg"},
                                       new double[]{1, 1000, 10, 760 / 101.325, 14.6959 / 101.325, 29.9213 / 101.325});
        break;
      case "pressure":
        type = 41;
        measurement = new OMPressure_HWS();
        break;
      default:
        type = 0;
        measurement = new OMeasurement(description, new String[]{unit}, new double[]{1});
    }
    int unitIndex = Arrays.asList(measurement.getUnitOptions()).indexOf(unit);
    if (unitIndex < 0)
    {
      throw new IOException("The unit of " + heading + " is not one of " + Arrays.toString(measurement.getUnitOptions()));
    }
    measurement.setProp(description);
    measurement.setLongProp(description);

    OChannel channel = new OChannel(matcher.group(3));
    channel.setLongDescription(description);
    channel.setShortDescription(description);
    channel.setChannelNumber(column);
    channel.setPhysicalChannelNumber(column);
    channel.setChannelTypeIdentifier(type);
    channel.setObjMeasurement(measurement);
    channel.setUnitIndex(unitIndex);
    channel.addSensorData(data, data.length);
    channel.setDataSampleCount(data.length);
    channel.setTimeData(timeData);
    channel.setFirstSampleTime((Calendar) dataSet.getFirstSampleTime().clone());
    channel.setEnabled(true);
    channel.setReal(true);
    channel.setOLogger(dataSet.getLogger());
    Calendar created = (Calendar) dataSet.getFirstSampleTime().clone();
    channel.setLoggerParameters(new OLoggerParameters(created, null, (Calendar) created.clone(), dataSet));
    ArrayList intervals = new ArrayList();
    intervals.add(channel.getLoggingInterval());
    channel.setIntervals(intervals);
    return channel;
  }

  /**
   * Split a row into its fields, each optionally in double quotes.
   */
  private static List<String> split(String line, String separator)
  {
    List<String> fields = new ArrayList<>();
    StringBuilder field = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++)
    {
      char c = line.charAt(i);
      if (c == '"')
      {
        quoted = !quoted;
      }
      else if (!quoted && separator.indexOf(c) == 0)
      {
        fields.add(field.toString());
        field.setLength(0);
      }
      else
      {
        field.append(c);
      }
    }
    fields.add(field.toString());
    return fields;
  }
}
