// The example start: does the host's part for the Dissolved Oxygen Assistant on a data file.

import Appleseed.AppleseedFrame;
import Appleseed.OPlotDialog;
import Appleseed.OSwingUtilities;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.channel.OChannel;

import Processors.OProcessorDissolvedOxygen;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.SwingUtilities;

/**
 * Reads a DO logger's data file, opens the Dissolved Oxygen Assistant on it and prints the series.
 */
public class DissolvedOxygenExample
{
  /**
   * Run the assistant.
   *
   * @param args the data file, else the sample
   * @throws Exception when the file cannot be read
   */
  public static void main(String[] args) throws Exception
  {
    File file = new File(args.length > 0 ? args[0] : "example/sample-do.csv");
    AppleseedFrame frame = new AppleseedFrame(false);
    ODataSet dataSet = new OIO(frame.getOnsetSystem()).readTextFile(file, frame, null, true, file.getName());
    OProcessorDissolvedOxygen processor = new OProcessorDissolvedOxygen();
    processor.initObject(frame, true);
    if (!processor.isProcessorUsable(dataSet))
    {
      System.out.println(file + " has no enabled temperature and DO series: the assistant cannot run on it.");
      System.exit(1);
    }
    System.out.println(processor.getDescription());
    boolean[] created = new boolean[1];
    SwingUtilities.invokeAndWait(() -> created[0] = processor.process(new OPlotDialog(dataSet), OProcessorDissolvedOxygen.QUERY_NAME));
    System.out.println(created[0] ? "New series created." : "Cancelled.");
    for (Object item : dataSet.getChannels())
    {
      OChannel channel = (OChannel) item;
      SimpleDateFormat format = OSwingUtilities.getDateFormat(2);
      format.setTimeZone(channel.getFirstSampleTime().getTimeZone());
      StringBuilder values = new StringBuilder();
      for (double value : channel.getSensorData().getDataArray())
      {
        values.append(String.format(" %.4f", value));
      }
      System.out.println(channel.getMeasurementObj().getLongProp() + " (" + channel.getCurrentUnit() + "), from "
                         + format.format(channel.getFirstSampleTime().getTime()) + ", " + channel.getDataSampleCount() + " samples:" + values);
      for (String line : channel.getCustomInfo() == null ? new String[0] : channel.getCustomInfo())
      {
        System.out.println("  " + line);
      }
    }
    System.exit(0);
  }
}
