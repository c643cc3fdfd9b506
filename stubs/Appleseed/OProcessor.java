// Stand-in for HOBOware's Appleseed.OProcessor, the abstract base of the host's data assistants.
package Appleseed;

import OLServices.ODataSet;
import OLServices.channel.OChannel;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The base of the processors (data assistants) that the host loads.
 */
public abstract class OProcessor
{
  /** The description of a HOBO absolute pressure series. */
  public static final String PRESSURE = "Abs Pres";
  /** The description of a weather station's pressure series. */
  public static final String HWS_PRESSURE = "Pressure";

  /** The processor's version. */
  protected String m_bVersion;
  /** The oldest host version the processor runs in. */
  protected String m_strMinHOBOwareVersion;
  /** True when the processor handles sub-second intervals. */
  protected boolean m_bSubSecondSupport;
  /** The processor's short description. */
  protected String m_strShortDesc;
  /** The processor's long description, the title of its dialog. */
  protected String m_strLongDesc;

  private AppleseedFrame appleseedFrame;
  private ArrayList channelDepList;
  private ArrayList channelDepMustBeEnabled;
  private ArrayList channelDepRequired;

  /**
   * Create a processor that is not yet joined to a frame.
   */
  public OProcessor()
  {
  }

  /**
   * Create a processor for a frame.
   *
   * @param frame the host's frame
   */
  public OProcessor(AppleseedFrame frame)
  {
    appleseedFrame = frame;
  }

  /**
   * Join the processor to the host: keep the frame and start the channel dependency lists.
   *
   * @param frame the host's frame
   * @param log   true to log
   */
  public void initObject(AppleseedFrame frame, boolean log)
  {
    appleseedFrame = frame;
    channelDepList = new ArrayList();
    channelDepMustBeEnabled = new ArrayList();
    channelDepRequired = new ArrayList();
  }

  /**
   * @return the host's frame
   */
  public AppleseedFrame getAppleseedFrame()
  {
    return appleseedFrame;
  }

  /**
   * @return the channel type identifiers (Integer) the processor depends on
   */
  public ArrayList getChannelDepList()
  {
    return channelDepList;
  }

  /**
   * @return for each dependency, whether its channel must be enabled (Boolean)
   */
  public ArrayList getChannelDepMustBeEnabled()
  {
    return channelDepMustBeEnabled;
  }

  /**
   * @return for each dependency, whether it is required (Boolean)
   */
  public ArrayList getChannelDepRequired()
  {
    return channelDepRequired;
  }

  /**
   * @param dataSet the data set holding the channel
   * @param channel the channel
   * @return the serial number of the logger that recorded the channel
   */
  public String getLoggerSerialNumber(ODataSet dataSet, OChannel channel)
  {
    return channel.getLoggerSerialNumber();
  }

  /**
   * Let the user choose a HOBO or text data file and put its path into the field.
   *
   * @param frame  the host's frame
   * @param parent the component the chooser is shown over
   * @param field  receives the chosen path
   */
  public static void selectHoboFile(AppleseedFrame frame, Component parent, JTextField field)
  {
    JFileChooser chooser = new JFileChooser(field.getText().isEmpty() ? null : new File(field.getText()).getAbsoluteFile().getParentFile());
    chooser.setFileFilter(new FileNameExtensionFilter("HOBO and text data files", HOBOware.getHOBOExtension(), "csv", "txt"));
    if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
    {
      field.setText(chooser.getSelectedFile().getPath());
    }
  }

  /**
   * Let the user choose a salinity or conductance data file and put its path into the field.
   *
   * @param frame  the host's frame
   * @param parent the component the chooser is shown over
   * @param field  receives the chosen path
   */
  public static void selectHoboSalinityFile(AppleseedFrame frame, Component parent, JTextField field)
  {
    selectHoboFile(frame, parent, field);
  }
}
