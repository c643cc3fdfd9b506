/*
 * Shows the dialog in which the user sets how a dissolved oxygen data set is adjusted: salinity or
 * specific conductance compensation, barometric pressure compensation with optional elevation,
 * field calibration at chosen start and end samples, and which output series to create.
 * buildLayout creates the widgets, finds the oxygen and temperature channels, restores the last
 * settings from Preferences and fills the calibration point lists from the processor's time and DO
 * arrays. The update*Section methods then keep enablement, labels, verifier ranges and number
 * formats in step whenever a control changes. The Create button validates in a fixed order and
 * checks any compensation file for time overlap with the DO record. It then writes the settings
 * back to Preferences and sets m_bOKClicked before disposing, after which the processor reads the
 * choices through the public getters, most of which report a choice only when its control is both
 * selected and enabled.
 */
package Processors;

import Appleseed.AnimatedSheetDialog;
import Appleseed.AppleseedFrame;
import Appleseed.DocumentSizeFilter;
import Appleseed.FieldVerifier;
import Appleseed.FieldVerifierMessage;
import Appleseed.FieldVerifierNotify;
import Appleseed.HOBOware;
import Appleseed.HoboFilenameFilter;
import Appleseed.OProcessor;
import Appleseed.OSwingUtilities;
import Appleseed.PreferencesDialog;
import Appleseed.utilities.OTitledPanel;
import Appleseed.utilities.system.ArrayHelper;
import Appleseed.view.Brand;

import Graphing.ULGHelp;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.OnsetSystem;
import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import OLServices.logger.OLogger.OLoggerParameters;
import OLServices.logger.usb.u26.OLoggerUF297;
import OLServices.measurement.OMConductivity;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DissolvedOxygenDialog
  extends AnimatedSheetDialog
  implements FieldVerifierNotify, PropertyChangeListener
{
  /**
   * Both bundles are loaded once per class. processorsBundle supplies the labels, unit strings and
   * message keys, and several methods compare combo selections against its strings, so unit and
   * source checks only match while the combo models are built from this same bundle.
   */
  protected static ResourceBundle processorsBundle = ResourceBundle.getBundle("Processors/Processors");
  protected static ResourceBundle uiMessageBundle = ResourceBundle.getBundle("Appleseed/UIMessage");

  private AppleseedFrame frame;
  /**
   * The processor's data set. Its first sample time defines baseTimeMillis and the time zone used
   * by the calibration lists and their stamps.
   */
  private ODataSet dataSet;
  /**
   * Supplies the time offsets and DO values. getTimeArray() entries are millisecond offsets from
   * the first sample, indexed the same way as the calibration combo boxes, which is why a combo
   * index can be used directly against them.
   */
  private OProcessorDissolvedOxygen processor;

  /**
   * The three help icons replace the Help button's text only in the Mac branch of buildLayout; on
   * other platforms the button keeps its text label.
   */
  public static ImageIcon HELP_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help.png")));
  public static ImageIcon HELP_HOVER_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help-hover.png")));
  public static ImageIcon HELP_PRESSED_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help-pressed.png")));

  /**
   * Set only in populateCalibrationLists, when start and end calibration times are both saved but
   * neither matches any sample while field calibration is on. No dialog is shown for it, and
   * nothing in this class resets it.
   */
  public boolean m_bWarningDisplayed = false;
  /**
   * Becomes true only in the Create handler, after every check has passed and just before
   * dispose(). Cancel leaves it at its default of false.
   */
  public boolean m_bOKClicked;
  /**
   * A snapshot of the notes text taken by the Create handler. getUserNotes formats it and
   * dereferences it, so it is meaningful only after Create has succeeded.
   */
  public String m_strUserNotes = null;
  
  
  // Field verification flag.  True if we are in the process of a user-initiated verification.
  private boolean validating = false;

  /**
   * Combo index of the remembered start sample, or -1. populateCalibrationLists compares
   * startCalTime with each sample time and falls back to 0 when there are at least two samples.
   * The constructor then selects this index.
   */
  private int startCalIndex = -1;
  /**
   * Combo index of the remembered end sample, or -1. If no sample matches endCalTime, it falls
   * back to the last list index when there are at least two samples.
   */
  private int endCalIndex = -1;
  /**
   * Rebuilt on every getBeginCalibrationTime call, so it only holds the last result returned.
   */
  private Calendar beginCalibrationTime;
  /**
   * Calendar of the data set's first sample. Each list stamp is a clone of it, advanced by that
   * sample's time offset.
   */
  private Calendar dataSetStartTime;  // First sample time
  /**
   * The first sample time in epoch milliseconds. Adding it to a processor time offset gives the
   * absolute time stored in startCalTime and endCalTime. Example: a base of 1,000,000 and an
   * offset of 60,000 give 1,060,000.
   */
  private long baseTimeMillis;
  /**
   * Absolute epoch milliseconds of the chosen start point, or -1 when the start point is not used.
   * It is loaded from preferences before the lists are built, so the previous choice can be found
   * again, and it is rewritten by Create.
   */
  private long startCalTime;
  /**
   * Absolute epoch milliseconds of the chosen end point, or -1 when unused. It follows the same
   * load, match and save cycle as startCalTime.
   */
  private long endCalTime;
  /**
   * The enabled, real, non-filter channel with type identifier 48 found in buildLayout; if several
   * qualify, the last one wins. Its sample count sizes the calibration lists, its zone governs
   * file alignment, and its data is checked for missing values at the chosen points.
   */
  private OChannel oxygenChannel;
  /**
   * The enabled non-filter channel with type identifier 1; the last one found wins. Its data
   * supplies the temperature shown in each list entry and is checked for missing values together
   * with the oxygen data.
   */
  private OChannel temperatureChannel;
  
  /**
   * 0 = None, 1 = Start only, 2 = End only, 3 = Start and End
   */
  private int calibrationType;
  /**
   * Renders the list stamps and parses them back in getBeginCalibrationTime.
   * populateCalibrationLists gives it the data set's zone so that rendering and parsing agree.
   */
  private SimpleDateFormat dateFormat;
  /**
   * Starts as the JVM default and is replaced by the first sample's zone in
   * populateCalibrationLists. getBeginCalibrationTime builds its calendar in this zone.
   */
  private TimeZone timeZone = TimeZone.getDefault();
  /**
   * Salinity offers one unit and conductance offers two. updateSalinitySection and loadPreferences
   * swap these models into the shared units combo, so a saved units index is read against
   * whichever model is active at the time.
   */
  private DefaultComboBoxModel salinityUnitsModel;
  private DefaultComboBoxModel conductanceUnitsModel;
  private DefaultComboBoxModel barometricUnitsModel;
  /**
   * Start and end pressure use separate model instances with identical entries. A Swing combo
   * model holds the selected item, so sharing one model would tie the two selections together.
   */
  private DefaultComboBoxModel startPressureUnitsModel;
  private DefaultComboBoxModel endPressureUnitsModel;
  /**
   * The three title checkboxes are taken from their titled panels in buildLayout. The update
   * methods guard against null, but the getters such as getAdjustForSalinity dereference them
   * directly.
   */
  private JCheckBox salinityAdjustBox;
  private JCheckBox barometricAdjustBox;
  private JCheckBox fieldCalibrationBox;
  /**
   * Copied from the file fields only when Create runs the matching file check.
   */
  private String barometricFilePath;
  private String salinityFilePath;

  public boolean m_bSelectNewTime = false;
  public boolean m_bUseRefWaterLevel = false;
  public Calendar m_calRefTime = Calendar.getInstance();
  // Channels found in the compensation files
  public OChannel m_ochanBaroChan = null;
  /**
   * Set by the last successful checkSalinityFile. m_ochanCondTempChan is cleared at the start of
   * every salinity check and is set only when the fallback search finds an enabled temperature
   * channel.
   */
  public OChannel m_ochanSalChan = null;
  public OChannel m_ochanCondTempChan = null;
  /**
   * Formatter factories for whole numbers and for one to four decimals. They are built once in
   * buildLayout and switched onto value fields as units change; each uses one formatter for
   * display, edit and null states.
   */
  private DefaultFormatterFactory integerFormatFactory;
  private DefaultFormatterFactory oneDecimalFormatFactory;
  private DefaultFormatterFactory twoDecimalFormatFactory;
  private DefaultFormatterFactory threeDecimalFormatFactory;
  private DefaultFormatterFactory fourDecimalFormatFactory;
  /**
   * The overlap choices from the file checks. They are NotSelected at start and whenever Create
   * runs without that file, and are otherwise set by the overlap prompt. A file that covers the
   * whole DO range skips the prompt and leaves the earlier value.
   */
  private OverlapMode pressureOverlapMode = OverlapMode.NotSelected;
  private OverlapMode salinityOverlapMode = OverlapMode.NotSelected;
  /**
   * DO sample indexes that bound the salinity file's coverage, from findSampleIndex. They are set
   * only when the overlap prompt is answered, are -1 if no DO sample falls inside, and are 0 if
   * never set.
   */
  private int salinityStartIndex;
  private int salinityEndIndex;
  /**
   * DO sample indexes that bound the pressure file's coverage. They are set and defaulted in the
   * same way as the salinity indexes.
   */
  private int pressureStartIndex;
  private int pressureEndIndex;

  /**
   * Create a new dissolved oxygen dialog.
   *
   * @param appleseedFrame  The parent frame
   * @param title           The dialog title
   * @param modal           Not used
   * @param dialogProcessor The processor supplying the data set
   */
  public DissolvedOxygenDialog(AppleseedFrame appleseedFrame, String title, boolean modal, OProcessorDissolvedOxygen dialogProcessor)
  {
    super(appleseedFrame, title);

    setTitle(title);

    // Assign member variables
    frame = appleseedFrame;
    // dataSet, dateFormat and processor must all be assigned before buildLayout runs, because it
    // reads the first sample time, sets the format's zone and reads the processor's arrays.
    dataSet = dialogProcessor.getDataSet();
    dateFormat = OSwingUtilities.getDateFormat(2);
    processor = dialogProcessor;

    // Create and lay out the dialog
    try
    {
      // buildLayout also loads preferences and fills the calibration lists, which sets
      // startCalIndex and endCalIndex for the selections below. An exception here is only
      // reported, so the dialog can still open partly built.
      buildLayout();
      pack();
      OSwingUtilities.centerWindow(this);
    }
    catch (Exception e)
    {
      OSwingUtilities.printStackTrace(e, appleseedFrame.getOnsetSystem());
    }

    // Select the remembered calibration points
    startCalCombo.setSelectedIndex(startCalIndex);
    endCalCombo.setSelectedIndex(endCalIndex);

    // Force the layout panel and file fields to retain their size.
    Dimension notesPanelSize = calibrationNotesPanel.getPreferredSize();
    // The preferred size is read after pack(). Pinning the minimum to it stops GridBagLayout from
    // giving the notes panel less than its packed size when space is tight.
    calibrationNotesPanel.setMinimumSize(notesPanelSize);
    // The file fields are capped at their packed preferred size, so the layout does not stretch
    // them beyond it.
    salinityFileField.setMaximumSize(salinityFileField.getPreferredSize());
    barometricFileField.setMaximumSize(barometricFileField.getPreferredSize());
  }

  /**
   * Get the help web page name.
   *
   * @return Web Page Name
   */
  public String getHelpWebPage()
  {
    // Builds a relative help path from the product folder constant using the platform's file
    // separator, giving product-folder, Data Assistants, da-do.htm joined by '/' or '\'.
    String separator = System.getProperty("file.separator");
    return (Brand.PRODUCT_NAME_FOLDER + separator + "Data Assistants" + separator + "da-do.htm");
  }

  /**
   * Get the help Context Sensitive Help (CSH) identifier.
   *
   * @return The CSH identifier
   * @see AppleseedFrame#showWebHelp(String, String)
   */
  public String getCshIdentifier()
  {
    return ("DA_DO");
  }

  /**
   * A field contains an out-of-range value.  Notify the user with a popup dialog.
   * <p/>
   *
   * @see FieldVerifierMessage#getWarningReason()
   * @see FieldVerifierMessage#getLabel()
   * @see FieldVerifierMessage#getRangeMinimum()
   * @see FieldVerifierMessage#getRangeMaximum()
   */
  public void warningMessage(FieldVerifierMessage message)
  {
    // Verifier reports are shown only while validating is true, which happens only during the
    // Create handler's checks. The verify calls made by combo listeners to refresh a field
    // therefore run silently.
    if (validating)
    {
      // 3 = out of range
      if (message.getWarningReason() == 3)
      {
        // Builds "label, out of range, min X max Y" from bundle words. A bound equal to plus or
        // minus Double.MAX_VALUE counts as unbounded and is left out, so a field with only a
        // maximum of 5000 reads "label, out of range, max 5000.0".
        StringBuffer buffer = new StringBuffer(message.getLabel());
        buffer.append(", ");
        buffer.append(uiMessageBundle.getString("out.of.range"));
        buffer.append(", ");
        if (message.getRangeMinimum() != -(Double.MAX_VALUE))
        {
          buffer.append(uiMessageBundle.getString("min"));
          buffer.append(" ");
          buffer.append(Double.toString(message.getRangeMinimum()));
          buffer.append(" ");
        }
        if (message.getRangeMaximum() != Double.MAX_VALUE)
        {
          buffer.append(uiMessageBundle.getString("max"));
          buffer.append(" ");
          buffer.append(Double.toString(message.getRangeMaximum()));
        }
        // Display the dialog box
        JOptionPane.showMessageDialog(this, buffer, message.getLabel(), JOptionPane.WARNING_MESSAGE);
      }
      // 1 = blank field
      else if (message.getWarningReason() == 1)
      {
        StringBuffer buffer = new StringBuffer(message.getLabel());
        buffer.append(", ");
        buffer.append(uiMessageBundle.getString("field.is.blank"));
        // Display the dialog box
        JOptionPane.showMessageDialog(this, buffer, message.getLabel(), JOptionPane.WARNING_MESSAGE);
      }
      // 2 = unreadable number
      else if (message.getWarningReason() == 2)
      {
        StringBuffer buffer = new StringBuffer(message.getLabel());
        buffer.append(", ");
        buffer.append(uiMessageBundle.getString("cannot.read.number"));
        // Display the dialog box
        JOptionPane.showMessageDialog(this, buffer, message.getLabel(), JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  /*
   * Refresh the calibration section and re-verify the ending pressure field.
   */
  private void revalidateEndPressure()
  {
    // The calibration section is refreshed first so the verifier holds the limits for the newly
    // chosen units before the field is checked again. A disabled field is not verified.
    updateCalibrationSection();
    if (endPressureField.isEnabled())
    {
      endPressureField.getInputVerifier().verify(endPressureField);
    }
  }

  /**
   * Check a corresponding barometric file for consistence.
   *
   * @param path The barometric/HWS file path
   * @return False on any error
   */
  public boolean checkBaroFile(String path)
  {
    // An empty or null path is refused before the file system is touched. This message has no
    // parent window, unlike the missing-file message below.
    if (path == null || path.equals(""))
    {
      JOptionPane.showMessageDialog(null, processorsBundle.getString("select.baro.datafile.first"), processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    File file = new File(path);
    if (!file.exists())
    {
      JOptionPane.showMessageDialog(frame, processorsBundle.getString("selected.file.does.not.exist"), processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // Determine the channel description to search for
    String dataSearchString = null;
    // Files with the native logger extensions are searched for the PRESSURE description, while
    // dtf, txt and csv files use the HWS_PRESSURE description. Any other extension leaves the
    // search string null.
    String extension = HoboFilenameFilter.getExtension(file.getName());
    if (ArrayHelper.contains(extension, HOBOware.getHOBOExtensions()))
    {
      dataSearchString = OProcessor.PRESSURE.toLowerCase();
    }
    else if (extension.equals("dtf") || extension.equals("txt") || extension.equals("csv"))
    {
      dataSearchString = OProcessor.HWS_PRESSURE.toLowerCase();
    }

    OIO oio = new OIO(frame.getOnsetSystem());
    try
    {
      ODataSet fileDataSet;
      if (extension.equals("txt") || extension.equals("csv"))
      {
        // Text files are read in the data set's original zone when one is known; otherwise the
        // zone of its first sample is used.
        TimeZone tz = dataSet.getOriginalTimeZone() != null ? dataSet.getOriginalTimeZone() : getDataSetCal().getTimeZone();  // DO Start Cal used for text files
        fileDataSet = oio.readTextFile(file, this, tz, true, processorsBundle.getString("dissolved.oxygen"));
      }
      else
      {
        // Other files go through the logger reader using the frame's units preference. A null
        // logger reports its own error and returns false.
        OLogger logger = oio.read(file, frame.getUnitsPreference());
        if (logger == null)
        {
          String message = MessageFormat.format(processorsBundle.getString("could.not.open.0.OLogger.is.null"), path);
          JOptionPane.showMessageDialog(frame, message, processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
          return false;
        }
        fileDataSet = logger.getDataSet();
      }
      // Takes the first enabled channel whose short description contains the search string,
      // compared in lower case. Later matches are ignored.
      ArrayList channels = fileDataSet.getChannels();
      OChannel dataChannel = null;
      for (int i = 0; i < channels.size(); i++)
      {
        OChannel chan = (OChannel) channels.get(i);
        if (chan.getShortDescription().toLowerCase().indexOf(dataSearchString) != -1 && chan.isEnabled())
        {
          dataChannel = chan;
          break;
        }
      }
      if (dataChannel != null)
      {
        double[] data = new double[dataChannel.getSampleCount()];
        System.arraycopy(dataChannel.getSensorData().getDataArray(), 0, data, 0, dataChannel.getSampleCount());

        // Convert the time stamps from the pressure file into the same timezone as the DO data
        Calendar presFileCal = dataChannel.getFirstSampleTime();
        // The DO zone comes from oxygenChannel, so that channel must have been found in
        // buildLayout before this check runs.
        Calendar doFileCal = oxygenChannel.getFirstSampleTime();
        TimeZone doTimeZone = doFileCal.getTimeZone();
        // The two offsets are compared at the file's first instant, so zones whose offsets agree
        // at that moment count as the same. When they differ, the calendars returned for the
        // pressure file are moved into the DO zone.
        if (presFileCal.getTimeZone().getOffset(presFileCal.getTimeInMillis()) != doTimeZone.getOffset(presFileCal.getTimeInMillis()))
        {
          // Adjust so that the times of pressure data match the selected DO data
          presFileCal.setTimeZone(doTimeZone);
          OLoggerParameters params = dataChannel.getLoggerParameters();

          Calendar creationDate = params.getCreationDate();
          // getTime() forces the calendar to compute its instant from its fields before
          // setTimeZone is called. The instant is therefore kept and only the field values follow
          // the new zone.
          creationDate.getTime();
          creationDate.setTimeZone(doTimeZone);

          Calendar calibrationDate = params.getCalibrationDate();
          if (calibrationDate != null)
          {
            calibrationDate.getTime();
            calibrationDate.setTimeZone(doTimeZone);
          }

          Calendar lastLaunchDate = params.getDataSet().getLastLaunchTime();
          lastLaunchDate.setTimeZone(doTimeZone);
        }

        // Compute the start and end times of the pressure data
        Calendar fileStartTime = presFileCal;
        // The end calendar is a clone, so advancing it leaves the start calendar untouched.
        Calendar fileEndTime = (Calendar) presFileCal.clone();

        // With a single logging interval, the span is the interval in seconds times the last
        // index: 60 s and 10 samples give 60 * 1000 * 9 = 540,000 ms. Otherwise the last entry of
        // the channel's time array is added as the offset.
        if (dataChannel.hasSingleLoggerInterval())
        {
          int lastIndex = (dataChannel.getDataSampleCount() > 0) ? dataChannel.getDataSampleCount() - 1 : 0;
          double duration_ms = dataChannel.getLoggingInterval() * 1000.0 * lastIndex;
          ULGHelp.AddMillisecondsToCalendar(fileEndTime, duration_ms);
        }
        else
        {
          ULGHelp.AddMillisecondsToCalendar(fileEndTime, dataChannel.getTimeArray()[dataChannel.getSampleCount() - 1]);
        }
        SimpleDateFormat sdf = OSwingUtilities.getDateFormat(2);
        sdf.setTimeZone(doTimeZone);
        Calendar doStartTime = Calendar.getInstance();
        Calendar doEndTime = Calendar.getInstance();
        doStartTime.setTimeZone(doTimeZone);
        doEndTime.setTimeZone(doTimeZone);
        // The DO range comes from the first and last entries of the start calibration list, parsed
        // back from their displayed stamps. The list must therefore already hold the DO samples in
        // time order.
        String firstStart = extractDate((String) startCalCombo.getItemAt(0));
        String lastStart = extractDate((String) startCalCombo.getItemAt(startCalCombo.getItemCount() - 1));
        doStartTime.setTime(ULGHelp.parseSpecial(sdf, firstStart));
        doEndTime.setTime(ULGHelp.parseSpecial(sdf, lastStart));

        // Convert times to milliseconds
        long ms_fileStartTime = fileStartTime.getTimeInMillis();
        long ms_fileEndTime = fileEndTime.getTimeInMillis();
        long ms_doStartTime = doStartTime.getTimeInMillis();
        long ms_doEndTime = doEndTime.getTimeInMillis();
        // Both ranges are written to the log twice: once as raw milliseconds and once as stamps
        // formatted in the DO zone.
        frame.getOnsetSystem().writeLoggingMessage("Baro Start: " + ms_fileStartTime);
        frame.getOnsetSystem().writeLoggingMessage("Baro End:   " + ms_fileEndTime);
        frame.getOnsetSystem().writeLoggingMessage("Pres Start: " + ms_doStartTime);
        frame.getOnsetSystem().writeLoggingMessage("Pres End:   " + ms_doEndTime);
        frame.getOnsetSystem().writeLoggingMessage("Baro Start: " + ULGHelp.formatSpecial(sdf, fileStartTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("Baro End:   " + ULGHelp.formatSpecial(sdf, fileEndTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("Pres Start: " + ULGHelp.formatSpecial(sdf, doStartTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("Pres End:   " + ULGHelp.formatSpecial(sdf, doEndTime.getTime()));

        // The comparisons are strict, so ranges that only touch at an endpoint do not overlap.
        // With DO from 0 to 100 and a file from 100 to 200, fileStart < doEnd fails and the file
        // is refused.
        boolean overlap = ms_fileStartTime < ms_doEndTime && ms_fileEndTime > ms_doStartTime;
        if (!overlap)
        {
          String errorMsg = MessageFormat.format(processorsBundle.getString("times.of.baro.data.do.not.overlap.do"), HOBOware.getHOBOExtension());
          showOKSheet(errorMsg, null);
          return false;
        }
        else
        {
          String message = null;
          // Three partial cases prompt the user: the file lies inside the DO range, starts later,
          // or ends earlier. A file that starts at or before the DO start and ends at or after its
          // end sets no message, skips the prompt, and keeps the earlier overlap mode and indexes.
          if (ms_fileStartTime > ms_doStartTime && ms_fileEndTime < ms_doEndTime)
          {
            // Pressure data lies inside the DO range
            message = processorsBundle.getString("baro.data.in.file.starts.before.do");
          }
          else if (ms_fileStartTime > ms_doStartTime)
          {
            // Pressure data starts after the DO data
            message = processorsBundle.getString("baro.data.in.file.starts.after.do");
          }
          else if (ms_fileEndTime < ms_doEndTime)
          {
            // Pressure data ends before the DO data
            message = processorsBundle.getString("baro.data.in.file.is.shorter.do");
          }
          if (message != null)
          {
            // Prompt the user for how to handle the overlap
            Object[] options = {
              processorsBundle.getString("option.1"),
              processorsBundle.getString("option.2")
            };
            // The first option maps to OverlapOnly and the second to FullLength. Closing the
            // prompt returns JOptionPane.CLOSED_OPTION, which falls into default and refuses the
            // file.
            int option = JOptionPane.showOptionDialog(frame, message, processorsBundle.getString("barometric.datafile.offset"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            switch (option)
            {
              case 0:
              {
                pressureOverlapMode = OverlapMode.OverlapOnly;
                break;
              }
              case 1:
              {
                pressureOverlapMode = OverlapMode.FullLength;
                break;
              }
              default:
                return false;
            }

            // Calculate the array indexes of the sample times in the range of interest
            pressureStartIndex = findSampleIndex(ms_fileStartTime, ms_doStartTime, processor.getTimeArray(), true);
            pressureEndIndex = findSampleIndex(ms_fileEndTime, ms_doStartTime, processor.getTimeArray(), false);

            // Check the selected start cal point
            boolean startBad = barometricFileRadio.isEnabled() && barometricFileRadio.isSelected()
              && saturatedAirRadio.isEnabled() && saturatedAirRadio.isSelected()
              && startCalBox.isEnabled() && startCalBox.isSelected()
              && startPressureSourceCombo.isEnabled() && ((String) startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("from.the.left"));
            if (startBad && (pressureOverlapMode == OverlapMode.OverlapOnly) && ((startCalCombo.getSelectedIndex() < pressureStartIndex) || (startCalCombo.getSelectedIndex() > pressureEndIndex)))
            {
              JOptionPane.showMessageDialog(this, processorsBundle.getString("starting.field.calibration.time.falls.outside.the.range.of.the.pressure.compensation.file"), processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
              return false;
            }
            // The end point gets the same four conditions and the same index range test as the
            // start point.
            boolean endBad = barometricFileRadio.isEnabled() && barometricFileRadio.isSelected()
              && saturatedAirRadio.isEnabled() && saturatedAirRadio.isSelected()
              && endCalBox.isEnabled() && endCalBox.isSelected()
              && endPressureSourceCombo.isEnabled() && ((String) endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("from.the.left"));
            if (endBad && (pressureOverlapMode == OverlapMode.OverlapOnly) && ((endCalCombo.getSelectedIndex() < pressureStartIndex) || (endCalCombo.getSelectedIndex() > pressureEndIndex)))
            {
              JOptionPane.showMessageDialog(this, processorsBundle.getString("ending.field.calibration.time.falls.outside.the.range.of.the.pressure.compensation.file"), processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
              return false;
            }
          }
        }
        // The channel is stored only after every check has passed, so a failed check leaves any
        // earlier channel in place.
        m_ochanBaroChan = dataChannel;
        frame.getOnsetSystem().writeLoggingMessage("Set logger parameters on Baro Channel");
      }
      else
      {
        // toFront() raises the dialog again after the parentless message box closes.
        JOptionPane.showMessageDialog(null, MessageFormat.format(processorsBundle.getString("datafile.does.not.contain.valid.baro.channel"), HOBOware.getHOBOExtension()), processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
        toFront();
        return false;
      }
    }
    catch (Exception exception)
    {
      // Any exception from reading or searching is reported with the path and the exception
      // message, and counts as failure.
      JOptionPane.showMessageDialog(null, MessageFormat.format(processorsBundle.getString("could.not.open.0.n.1"), path, exception.getMessage()), processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Returns the data set's first sample calendar. checkBaroFile uses its zone for text files when
   * no original zone is known.
   */
  public Calendar getDataSetCal()
  {
    return dataSet.getFirstSampleTime();
  }

  /**
   * Check a corresponding salinity file for consistence.
   *
   * @param path The salinity/specific conductance file path
   * @return False on any error
   */
  public boolean checkSalinityFile(String path)
  {
    // The same empty-path and missing-file checks as checkBaroFile, with salinity titles.
    if (path == null || path.equals(""))
    {
      JOptionPane
        .showMessageDialog(null, processorsBundle.getString("select.salinity.datafile.first"), processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    File file = new File(path);
    if (!file.exists())
    {
      JOptionPane.showMessageDialog(frame, processorsBundle.getString("selected.file.does.not.exist"), processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // Determine the channel description to search for
    String dataSearchString = null;
    // The search text follows the salinity or conductance radio. Channels in this file are matched
    // on their long description rather than the short one.
    if (salinityRadio.isSelected())
    {
      dataSearchString = processorsBundle.getString("salinity").toLowerCase();
    }
    else if (conductanceRadio.isSelected())
    {
      dataSearchString = processorsBundle.getString("conductance").toLowerCase();
    }
    boolean useHighRange = false;
    // Cleared on every call, so a temperature channel from an earlier file is never reused.
    m_ochanCondTempChan = null;

    // Open the file and see what we got.
    String extension = HoboFilenameFilter.getExtension(file.getName());
    OIO oio = new OIO(frame.getOnsetSystem());
    try
    {
      ODataSet fileDataSet;
      // Text files are read in the data set's original zone, without the first-sample fallback
      // that checkBaroFile has.
      if (extension.equals("txt") || extension.equals("csv"))
        fileDataSet = oio.readTextFile(file, this, dataSet.getOriginalTimeZone(), true, processorsBundle.getString("dissolved.oxygen"));
      else
      {
        OLogger logger = oio.read(file, frame.getUnitsPreference());
        if (logger == null)
        {
          String message = MessageFormat.format(processorsBundle.getString("could.not.open.0.OLogger.is.null"), path);
          JOptionPane.showMessageDialog(frame, message, processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
          return false;
        }
        fileDataSet = logger.getDataSet();
      }
      // Try to get the proper salinity or spcond channel
      ArrayList channels = fileDataSet.getChannels();
      OChannel dataChannel = null;
      for (int i = 0; i < channels.size(); i++)
      {
        OChannel chan = (OChannel) channels.get(i);
        // The first enabled channel whose long description contains the salinity or conductance
        // text wins, compared in lower case.
        if (chan.getLongDescription().toLowerCase().indexOf(dataSearchString) != -1 && chan.isEnabled())
        {
          dataChannel = chan;
          break;
        }
      }

      // If we didn't find the one we want, check for temperature
      if (dataChannel == null)
      {
        // Fallback when there is no direct match. Every enabled temperature channel and every
        // enabled full- or high-range channel is recorded without a break, so the last of each in
        // channel order wins. useHighRange marks that a range channel was taken.
        for (int i = 0; i < channels.size(); i++)
        {
          OChannel chan = (OChannel) channels.get(i);
          if (chan.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("temp").toLowerCase()) != -1 && chan.isEnabled())
          {
            m_ochanCondTempChan = chan;
          }

          // If we didn't find it, check for other sorts of conductivity
          if ((chan.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("full.range").toLowerCase()) != -1 || chan.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("high.range").toLowerCase()) != -1) && chan.isEnabled())
          {
            dataChannel = chan;
            useHighRange = true;
          }
        }
      }

      // If we still didn't find it, check for other sorts of conductivity
      if (dataChannel == null)
      {
        // Low-range channels are tried only when no full- or high-range channel was found. Again,
        // the last enabled match wins.
        for (int i = 0; i < channels.size(); i++)
        {
          OChannel chan = (OChannel) channels.get(i);
          if (chan.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("low.range").toLowerCase()) != -1 && chan.isEnabled())
          {
            dataChannel = chan;
            useHighRange = true;
          }
        }
      }

      // Found a channel?
      if (dataChannel != null)
      {
        double[] data = new double[dataChannel.getSampleCount()];
        System.arraycopy(dataChannel.getSensorData().getDataArray(), 0, data, 0, dataChannel.getSampleCount());
        // A range channel is accepted only if the same file also has a temperature channel. A
        // direct salinity or conductance match needs none.
        if (useHighRange && m_ochanCondTempChan == null)
        {
          JOptionPane
            .showMessageDialog(null, processorsBundle.getString("no.temperature.channel.found.for.conductivity.channel.compensation"), processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
          return false;
        }

        // Convert the time stamps from the salinity file into the same timezone as the DO data
        Calendar salinityFileCal = dataChannel.getFirstSampleTime();
        Calendar doFileCal = oxygenChannel.getFirstSampleTime();
        TimeZone doTimeZone = doFileCal.getTimeZone();
        // Zone alignment, span computation and the DO range below follow the same steps as
        // checkBaroFile, with salinity messages.
        if (salinityFileCal.getTimeZone().getOffset(salinityFileCal.getTimeInMillis()) != doTimeZone.getOffset(salinityFileCal.getTimeInMillis()))
        {
          // Adjust so that the times of salinity data match the selected DO data
          salinityFileCal.setTimeZone(doTimeZone);
          OLoggerParameters params = dataChannel.getLoggerParameters();

          Calendar creationDate = params.getCreationDate();
          creationDate.getTime();
          creationDate.setTimeZone(doTimeZone);

          Calendar calibrationDate = params.getCalibrationDate();
          if (calibrationDate != null)
          {
            calibrationDate.getTime();
            calibrationDate.setTimeZone(doTimeZone);
          }

          Calendar lastLaunchDate = params.getDataSet().getLastLaunchTime();
          lastLaunchDate.setTimeZone(doTimeZone);
        }

        // Compute the start and end times of the salinity data
        Calendar fileStartTime = salinityFileCal;
        Calendar fileEndTime = (Calendar) salinityFileCal.clone();

        if (dataChannel.hasSingleLoggerInterval())
        {
          int lastIndex = (dataChannel.getDataSampleCount() > 0) ? dataChannel.getDataSampleCount() - 1 : 0;
          double duration_ms = dataChannel.getLoggingInterval() * 1000.0 * lastIndex;
          ULGHelp.AddMillisecondsToCalendar(fileEndTime, duration_ms);
        }
        else
        {
          ULGHelp.AddMillisecondsToCalendar(fileEndTime, dataChannel.getTimeArray()[dataChannel.getSampleCount() - 1]);
        }
        SimpleDateFormat sdf = OSwingUtilities.getDateFormat(2);
        sdf.setTimeZone(doTimeZone);
        Calendar doStartTime = Calendar.getInstance();
        Calendar doEndTime = Calendar.getInstance();
        doStartTime.setTimeZone(doTimeZone);
        doEndTime.setTimeZone(doTimeZone);
        String firstStart = extractDate((String) startCalCombo.getItemAt(0));
        String lastStart = extractDate((String) startCalCombo.getItemAt(startCalCombo.getItemCount() - 1));
        doStartTime.setTime(ULGHelp.parseSpecial(sdf, firstStart));
        doEndTime.setTime(ULGHelp.parseSpecial(sdf, lastStart));

        // Convert times to milliseconds
        long ms_fileStartTime = fileStartTime.getTimeInMillis();
        long ms_fileEndTime = fileEndTime.getTimeInMillis();
        long ms_doStartTime = doStartTime.getTimeInMillis();
        long ms_doEndTime = doEndTime.getTimeInMillis();
        frame.getOnsetSystem().writeLoggingMessage("Salinity Start: " + ms_fileStartTime);
        frame.getOnsetSystem().writeLoggingMessage("Salinity End:   " + ms_fileEndTime);
        frame.getOnsetSystem().writeLoggingMessage("DO Start: " + ms_doStartTime);
        frame.getOnsetSystem().writeLoggingMessage("DO End:   " + ms_doEndTime);
        frame.getOnsetSystem().writeLoggingMessage("Salinity Start: " + ULGHelp.formatSpecial(sdf, fileStartTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("Salinity End:   " + ULGHelp.formatSpecial(sdf, fileEndTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("DO Start: " + ULGHelp.formatSpecial(sdf, doStartTime.getTime()));
        frame.getOnsetSystem().writeLoggingMessage("DO End:   " + ULGHelp.formatSpecial(sdf, doEndTime.getTime()));

        // The overlap uses strict comparisons, so records that only touch at one instant are
        // refused.
        boolean overlap = ms_fileStartTime < ms_doEndTime && ms_fileEndTime > ms_doStartTime;
        if (!overlap)
        {
          String errorMsg = MessageFormat.format(processorsBundle.getString("times.of.salinity.data.do.not.overlap"), HOBOware.getHOBOExtension());
          showOKSheet(errorMsg, null);
          return false;
        }
        else
        {
          String message = null;
          if (ms_fileStartTime > ms_doStartTime && ms_fileEndTime < ms_doEndTime)
          {
            // Salinity data lies inside the DO range
            message = processorsBundle.getString("salinity.data.in.file.starts.before");
          }
          else if (ms_fileStartTime > ms_doStartTime)
          {
            // Salinity data starts after the DO data
            message = processorsBundle.getString("salinity.data.in.file.starts.after");
          }
          else if (ms_fileEndTime < ms_doEndTime)
          {
            // Salinity data ends before the DO data
            message = processorsBundle.getString("salinity.data.in.file.is.shorter");
          }
          if (message != null)
          {
            // Prompt the user for how to handle the overlap
            Object[] options = {
              processorsBundle.getString("option.1"),
              processorsBundle.getString("option.2")
            };
            int option = JOptionPane.showOptionDialog(frame, message, processorsBundle.getString("salinity.datafile.offset"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            // The options map as in the pressure prompt: first to OverlapOnly, second to
            // FullLength, and a closed prompt refuses the file.
            switch (option)
            {
              case 0:
              {
                salinityOverlapMode = OverlapMode.OverlapOnly;
                break;
              }
              case 1:
              {
                salinityOverlapMode = OverlapMode.FullLength;
                break;
              }
              default:
                return false;
            }

            // Calculate the array indexes of the sample times in the range of interest
            salinityStartIndex = findSampleIndex(ms_fileStartTime, ms_doStartTime, processor.getTimeArray(), true);
            salinityEndIndex = findSampleIndex(ms_fileEndTime, ms_doStartTime, processor.getTimeArray(), false);

            // Check the selected start cal point
            boolean startBad = salinityFileRadio.isEnabled() && salinityFileRadio.isSelected()
              && startCalBox.isEnabled() && startCalBox.isSelected();
            if (startBad && (salinityOverlapMode == OverlapMode.OverlapOnly) && (startCalCombo.getSelectedIndex() < salinityStartIndex || startCalCombo.getSelectedIndex() > salinityEndIndex))
            {
              JOptionPane.showMessageDialog(this, processorsBundle.getString("starting.field.calibration.time.falls.outside.the.range.of.the.salinity.compensation.file"), processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
              return false;
            }
            boolean endBad = salinityFileRadio.isEnabled() && salinityFileRadio.isSelected()
              && endCalBox.isEnabled() && endCalBox.isSelected();
            if (endBad && (salinityOverlapMode == OverlapMode.OverlapOnly) && (endCalCombo.getSelectedIndex() < salinityStartIndex || endCalCombo.getSelectedIndex() > salinityEndIndex))
            {
              JOptionPane.showMessageDialog(this, processorsBundle.getString("ending.field.calibration.time.falls.outside.the.range.of.the.salinity.compensation.file"), processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
              return false;
            }
          }
        }
        // Stored only after all checks pass. A failure leaves the previous channel in
        // m_ochanSalChan.
        m_ochanSalChan = dataChannel;
        frame.getOnsetSystem().writeLoggingMessage("Set logger parameters on Salinity/Specific Conductance Channel");
      }
      else
      {
        JOptionPane.showMessageDialog(null, MessageFormat.format(processorsBundle.getString("datafile.does.not.contain.valid.salinity.channel"), HOBOware.getHOBOExtension()), processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
        toFront();
        return false;
      }
    }
    catch (Exception exception)
    {
      JOptionPane.showMessageDialog(null, MessageFormat.format(processorsBundle.getString("could.not.open.0.n.1"), path, exception.getMessage()), processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Build the layout and initialize the dialog contents.
   */
  private void buildLayout()
  {
    // Loads the same bundle as processorsBundle under the dotted name. The update methods set
    // several of the labels created here again later.
    ResourceBundle bundle = ResourceBundle.getBundle("Processors.Processors");

    // Create component objects
    mainPanel = new JPanel();
    salinityPanel = new OTitledPanel();
    salinityRadio = new JRadioButton();
    conductanceRadio = new JRadioButton();
    salinitySeparator = new JSeparator();
    fixedSalinityRadio = new JRadioButton();
    salinityValueField = new JFormattedTextField();
    salinityUnitsCombo = new JComboBox();
    salinityFileRadio = new JRadioButton();
    salinityFileField = new JTextField();
    salinityChooseButton = new JButton();
    calibrationColumn = new JPanel();
    logoLabel = new JLabel();
    fieldCalPanel = new OTitledPanel();
    meterRadio = new JRadioButton();
    saturatedAirRadio = new JRadioButton();
    calibrationNotesPanel = new JPanel();
    percentSatNoteLabel = new JLabel();
    elevationNoteLabel = new JLabel();
    calibrationSeparator = new JSeparator();
    startCalBox = new JCheckBox();
    startCalCombo = new JComboBox();
    startMeterLabel = new JLabel();
    startMeterField = new JFormattedTextField();
    startMeterUnitsLabel = new JLabel();
    startPressureLabel = new JLabel();
    startPressureSourceCombo = new JComboBox();
    startPressureField = new JFormattedTextField();
    startPressureUnitsCombo = new JComboBox();
    endSeparator = new JSeparator();
    endCalBox = new JCheckBox();
    endCalCombo = new JComboBox();
    endMeterLabel = new JLabel();
    endMeterField = new JFormattedTextField();
    endMeterUnitsLabel = new JLabel();
    endPressureLabel = new JLabel();
    endPressureSourceCombo = new JComboBox();
    endPressureField = new JFormattedTextField();
    endPressureUnitsCombo = new JComboBox();
    rangeSeparator = new JSeparator();
    selectedRangeOnlyBox = new JCheckBox();
    barometricPanel = new OTitledPanel();
    fixedBarometricRadio = new JRadioButton();
    barometricValueField = new JFormattedTextField();
    barometricUnitsCombo = new JComboBox();
    barometricFileRadio = new JRadioButton();
    barometricFileField = new JTextField();
    barometricChooseButton = new JButton();
    elevationCheck = new JCheckBox();
    elevationLabel = new JLabel();
    elevationField = new JFormattedTextField();
    elevationUnitsCombo = new JComboBox();
    seriesPanel = new OTitledPanel();
    seriesNameLabel = new JLabel();
    doConcCheck = new JCheckBox();
    doConcNameField = new JTextField();
    doSatCheck = new JCheckBox();
    doSatNameField = new JTextField();
    notesLabel = new JLabel();
    notesScroll = new JScrollPane();
    notesArea = new JTextArea();
    buttonPanel = new JPanel();
    helpButton = new JButton();
    cancelButton = new JButton();
    createButton = new JButton();

    // Replaces the title passed to the constructor with the bundle's dialog title.
    setTitle(bundle.getString("dissolved.oxygen.data.assistant"));
    Container contentPane = getContentPane();
    // Fixed pixel sizes with a tiny weight in the extra slot follow the usual GridBagLayout
    // pattern. Only the main row has weight 1.0, so it takes the vertical slack.
    contentPane.setLayout(new GridBagLayout());
    ((GridBagLayout) contentPane.getLayout()).columnWidths = new int[]{393, 0};
    ((GridBagLayout) contentPane.getLayout()).rowHeights = new int[]{555, 36, 0};
    ((GridBagLayout) contentPane.getLayout()).columnWeights = new double[]{0.0, 1.0E-4};
    ((GridBagLayout) contentPane.getLayout()).rowWeights = new double[]{1.0, 0.0, 1.0E-4};

    // MAIN PANEL //
    mainPanel.setBackground(Color.white);
    mainPanel.setLayout(new GridBagLayout());
    ((GridBagLayout) mainPanel.getLayout()).columnWidths = new int[]{398, 427, 0};
    ((GridBagLayout) mainPanel.getLayout()).rowHeights = new int[]{174, 197, 62, 0};
    ((GridBagLayout) mainPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0E-4};
    ((GridBagLayout) mainPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0, 1.0E-4};

    // SALINITY ADJUSTMENT PANEL //
    salinityPanel.setUseCheckbox(true);
    salinityPanel.setTitleText(bundle.getString("adjustment.for.salinity"));
    Container salinityPanelContentPane = salinityPanel.getContentPane();
    salinityPanelContentPane.setLayout(new GridBagLayout());
    ((GridBagLayout) salinityPanelContentPane.getLayout()).columnWidths = new int[]{159, 45, 56, 75, 0};
    ((GridBagLayout) salinityPanelContentPane.getLayout()).rowHeights = new int[]{0, 18, 20, 29, 0, 0};
    ((GridBagLayout) salinityPanelContentPane.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 1.0E-4};
    ((GridBagLayout) salinityPanelContentPane.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

    salinityRadio.setText(bundle.getString("salinity"));
    salinityRadio.setSelected(true);
    // Switching between salinity and conductance swaps the units model and the limits in
    // updateSalinitySection. Verifying afterwards checks the value against the new limits,
    // silently unless validating is set.
    salinityRadio.addActionListener(arg0 -> {
      updateSalinitySection();
      if (salinityValueField.isEnabled())
      {
        salinityValueField.getInputVerifier().verify(salinityValueField);
      }
    });
    salinityPanelContentPane.add(salinityRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 5, 5), 0, 0));

    conductanceRadio.setText(bundle.getString("specific.conductance"));
    conductanceRadio.addActionListener(actionEvent -> {
      updateSalinitySection();
      if (salinityValueField.isEnabled())
      {
        salinityValueField.getInputVerifier().verify(salinityValueField);
      }
    });
    salinityPanelContentPane.add(conductanceRadio, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 5, 5), 0, 0));

    salinitySeparator.setForeground(Color.black);
    salinityPanelContentPane.add(salinitySeparator, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

    // This initial text is overwritten by updateSalinitySection with the salinity or conductance
    // value label.
    fixedSalinityRadio.setText("text");
    fixedSalinityRadio.setSelected(true);
    fixedSalinityRadio.addActionListener(arg0 -> {
      updateSalinitySection();
      if (salinityValueField.isEnabled())
      {
        salinityValueField.getInputVerifier().verify(salinityValueField);
      }
    });
    salinityPanelContentPane.add(fixedSalinityRadio, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 5, 5), 0, 0));

    salinityPanelContentPane.add(salinityValueField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

    // A units change alters both the limits and the decimals of the value field, so the field is
    // checked again after the section update.
    salinityUnitsCombo.addActionListener(actionEvent -> {
      updateSalinitySection();
      if (salinityValueField.isEnabled())
      {
        salinityValueField.getInputVerifier().verify(salinityValueField);
      }
    });
    salinityPanelContentPane.add(salinityUnitsCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));

    salinityFileRadio.setText("text");
    // Choosing the file source only changes enablement; the file itself is checked at Create.
    salinityFileRadio.addActionListener(actionEvent -> updateSalinitySection());
    salinityPanelContentPane.add(salinityFileRadio, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 5, 5), 0, 0));

    // Identical 300x20 minimum, preferred and maximum sizes stop the field from following the
    // length of its path.
    salinityFileField.setMaximumSize(new Dimension(300, 20));
    salinityFileField.setMinimumSize(new Dimension(300, 20));
    salinityFileField.setPreferredSize(new Dimension(300, 20));
    salinityPanelContentPane.add(salinityFileField, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 5), 0, 0));

    salinityChooseButton.setText(bundle.getString("choose"));
    salinityChooseButton.addActionListener(arg0 -> OProcessor.selectHoboSalinityFile(frame, this, salinityFileField));
    salinityPanelContentPane.add(salinityChooseButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

    mainPanel.add(salinityPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 14, 10, 10), 0, 0));

    // CALIBRATION COLUMN //
    calibrationColumn.setBackground(Color.white);
    calibrationColumn.setLayout(new GridBagLayout());
    ((GridBagLayout) calibrationColumn.getLayout()).columnWidths = new int[]{430, 0};
    ((GridBagLayout) calibrationColumn.getLayout()).rowHeights = new int[]{120, 440, 0};
    ((GridBagLayout) calibrationColumn.getLayout()).columnWeights = new double[]{0.0, 1.0E-4};
    ((GridBagLayout) calibrationColumn.getLayout()).rowWeights = new double[]{1.0, 0.0, 1.0E-4};

    // Row 0 holds only the logo and takes the column's vertical slack.
    calibrationColumn.add(logoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

    // FIELD CALIBRATION PANEL //
    fieldCalPanel.setUseCheckbox(true);
    fieldCalPanel.setTitleText(bundle.getString("field.calibration"));
    Container fieldCalPanelContentPane = fieldCalPanel.getContentPane();
    fieldCalPanelContentPane.setLayout(new GridBagLayout());
    ((GridBagLayout) fieldCalPanelContentPane.getLayout()).columnWidths = new int[]{25, 24, 110, 105, 80, 88, 0};
    ((GridBagLayout) fieldCalPanelContentPane.getLayout()).rowHeights = new int[]{0, 19, 0, 36, 0, 0, 0, 0, 36, 0, 0, 0, 0, 40, 14, 0};
    ((GridBagLayout) fieldCalPanelContentPane.getLayout()).columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
    ((GridBagLayout) fieldCalPanelContentPane.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

    // The default selections made here are replaced by loadPreferences later in buildLayout.
    meterRadio.setText(bundle.getString("using.do.meter.or.do.titration"));
    meterRadio.setSelected(true);
    meterRadio.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(meterRadio, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    saturatedAirRadio.setText(bundle.getString("using.100.percent.saturated.fresh.water"));
    saturatedAirRadio.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(saturatedAirRadio, new GridBagConstraints(0, 1, 6, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    calibrationNotesPanel.setMinimumSize(new Dimension(407, 35));
    calibrationNotesPanel.setPreferredSize(new Dimension(407, 35));
    calibrationNotesPanel.setLayout(new GridBagLayout());
    ((GridBagLayout) calibrationNotesPanel.getLayout()).columnWidths = new int[]{24, 110, 105, 80, 88, 0};
    ((GridBagLayout) calibrationNotesPanel.getLayout()).rowHeights = new int[]{0, 9, 0};
    ((GridBagLayout) calibrationNotesPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
    ((GridBagLayout) calibrationNotesPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

    // Both note labels are made visible only while the saturated-air method is active.
    percentSatNoteLabel.setText(bundle.getString("barometric.pressure.required.for.each.calibration.point"));
    percentSatNoteLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
    percentSatNoteLabel.setForeground(Color.darkGray);
    calibrationNotesPanel.add(percentSatNoteLabel, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 7, 0), 0, 0));

    elevationNoteLabel.setText(bundle.getString("uses.elevation.if.entered.at.the.left"));
    elevationNoteLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
    elevationNoteLabel.setForeground(Color.darkGray);
    calibrationNotesPanel.add(elevationNoteLabel, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

    fieldCalPanelContentPane.add(calibrationNotesPanel, new GridBagConstraints(1, 2, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    calibrationSeparator.setForeground(Color.black);
    fieldCalPanelContentPane.add(calibrationSeparator, new GridBagConstraints(2, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));

    // The text switches between saturation-time and calibration-point wording in
    // updateCalibrationSection.
    startCalBox.setText(bundle.getString("starting.100.percent.saturation.measurement.time"));
    startCalBox.setSelected(true);
    startCalBox.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(startCalBox, new GridBagConstraints(1, 4, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    // Both calibration combos receive their entries in populateCalibrationLists. A combo index
    // equals a DO sample index.
    fieldCalPanelContentPane.add(startCalCombo, new GridBagConstraints(2, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 10), 0, 0));

    startMeterLabel.setText(bundle.getString("meter.titration.do.measurement"));
    fieldCalPanelContentPane.add(startMeterLabel, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

    fieldCalPanelContentPane.add(startMeterField, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

    startMeterUnitsLabel.setText("mg/L");
    fieldCalPanelContentPane.add(startMeterUnitsLabel, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    startPressureLabel.setText(bundle.getString("barometric.pressure"));
    fieldCalPanelContentPane.add(startPressureLabel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    // The source choice decides whether the start pressure field and its units are enabled, so it
    // refreshes the whole section.
    startPressureSourceCombo.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(startPressureSourceCombo, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    fieldCalPanelContentPane.add(startPressureField, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));

    // Units change the allowed range and decimals of the start pressure, so the field is checked
    // again after the refresh.
    startPressureUnitsCombo.addActionListener(arg0 -> {
      updateCalibrationSection();
      if (startPressureField.isEnabled())
      {
        startPressureField.getInputVerifier().verify(startPressureField);
      }
    });
    fieldCalPanelContentPane.add(startPressureUnitsCombo, new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 0), 0, 0));

    endSeparator.setForeground(Color.black);
    fieldCalPanelContentPane.add(endSeparator, new GridBagConstraints(2, 8, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));

    endCalBox.setText(bundle.getString("ending.100.percent.saturation.measurement.time"));
    endCalBox.setSelected(true);
    endCalBox.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(endCalBox, new GridBagConstraints(1, 9, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    fieldCalPanelContentPane.add(endCalCombo, new GridBagConstraints(2, 10, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 10), 0, 0));

    endMeterLabel.setText(bundle.getString("meter.titration.do.measurement"));
    fieldCalPanelContentPane.add(endMeterLabel, new GridBagConstraints(2, 11, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

    fieldCalPanelContentPane.add(endMeterField, new GridBagConstraints(4, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

    endMeterUnitsLabel.setText("mg/L");
    fieldCalPanelContentPane.add(endMeterUnitsLabel, new GridBagConstraints(5, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    endPressureLabel.setText(bundle.getString("barometric.pressure"));
    fieldCalPanelContentPane.add(endPressureLabel, new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    endPressureSourceCombo.addActionListener(arg0 -> updateCalibrationSection());
    fieldCalPanelContentPane.add(endPressureSourceCombo, new GridBagConstraints(3, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    fieldCalPanelContentPane.add(endPressureField, new GridBagConstraints(4, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    // Does the same refresh and recheck as the start units listener, through
    // revalidateEndPressure.
    endPressureUnitsCombo.addActionListener(arg0 -> revalidateEndPressure());
    fieldCalPanelContentPane.add(endPressureUnitsCombo, new GridBagConstraints(5, 12, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 0), 0, 0));

    rangeSeparator.setForeground(Color.black);
    fieldCalPanelContentPane.add(rangeSeparator, new GridBagConstraints(2, 13, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));

    // Enabled only while at least one endpoint is selected and enabled. calSelectedRangeOnly
    // reports it only when it is enabled.
    selectedRangeOnlyBox.setText(bundle.getString("only.report.data.between.selected.points"));
    fieldCalPanelContentPane.add(selectedRangeOnlyBox, new GridBagConstraints(1, 14, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 10), 0, 0));

    calibrationColumn.add(fieldCalPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 14), 0, 0));

    mainPanel.add(calibrationColumn, new GridBagConstraints(1, 0, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(14, 0, 0, 0), 0, 0));

    // BAROMETRIC PRESSURE ADJUSTMENT PANEL //
    barometricPanel.setUseCheckbox(true);
    barometricPanel.setTitleText(bundle.getString("barometric.pressure.for.percent.saturation"));
    Container barometricPanelContentPane = barometricPanel.getContentPane();
    barometricPanelContentPane.setLayout(new GridBagLayout());
    ((GridBagLayout) barometricPanelContentPane.getLayout()).columnWidths = new int[]{105, 74, 73, 73, 0};
    ((GridBagLayout) barometricPanelContentPane.getLayout()).rowHeights = new int[]{24, 17, 6, 0, 0, 0};
    ((GridBagLayout) barometricPanelContentPane.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 1.0E-4};
    ((GridBagLayout) barometricPanelContentPane.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

    fixedBarometricRadio.setText(bundle.getString("barometric.data.value"));
    fixedBarometricRadio.setSelected(true);
    fixedBarometricRadio.addActionListener(arg0 -> updateBarometricSection());
    barometricPanelContentPane.add(fixedBarometricRadio, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 5, 5), 0, 0));

    barometricPanelContentPane.add(barometricValueField, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 5, 5), 0, 0));

    barometricUnitsCombo.addActionListener(arg0 -> {
      updateBarometricSection();
      if (barometricValueField.isEnabled())
      {
        barometricValueField.getInputVerifier().verify(barometricValueField);
      }
    });
    barometricPanelContentPane.add(barometricUnitsCombo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(8, 0, 5, 0), 0, 0));

    barometricFileRadio.setText(bundle.getString("barometric.datafile.label"));
    barometricFileRadio.addActionListener(arg0 -> updateBarometricSection());
    barometricPanelContentPane.add(barometricFileRadio, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 5, 0), 0, 0));

    barometricFileField.setMaximumSize(new Dimension(300, 20));
    barometricFileField.setMinimumSize(new Dimension(300, 20));
    barometricFileField.setPreferredSize(new Dimension(300, 20));
    barometricPanelContentPane.add(barometricFileField, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 5, 5), 0, 0));

    barometricChooseButton.setText(bundle.getString("choose"));
    // The pressure chooser uses the general file selector, while the salinity chooser uses its own
    // salinity selector.
    barometricChooseButton.addActionListener(arg0 -> OProcessor.selectHoboFile(frame, DissolvedOxygenDialog.this, barometricFileField));
    barometricPanelContentPane.add(barometricChooseButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

    // The elevation label, field and units follow this checkbox. getElevationValue applies
    // elevation only while the box is both selected and enabled.
    elevationCheck.setText(bundle.getString("for.sea.level.barometric.pressures.enter.elevation"));
    elevationCheck.addActionListener(arg0 -> updateBarometricSection());
    barometricPanelContentPane.add(elevationCheck, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 5, 0), 0, 0));

    elevationLabel.setText(bundle.getString("elevation"));
    barometricPanelContentPane.add(elevationLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 25, 8, 5), 0, 0));

    barometricPanelContentPane.add(elevationField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 8, 5), 0, 0));

    elevationUnitsCombo.addActionListener(arg0 -> {
      updateBarometricSection();
      if (elevationField.isEnabled())
      {
        elevationField.getInputVerifier().verify(elevationField);
      }
    });
    barometricPanelContentPane.add(elevationUnitsCombo, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 8, 5), 0, 0));

    mainPanel.add(barometricPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 14, 10, 10), 0, 0));

    // RESULTANT SERIES INFORMATION PANEL //
    seriesPanel.setTitleText(bundle.getString("resultant.series.information"));
    Container seriesPanelContentPane = seriesPanel.getContentPane();
    seriesPanelContentPane.setLayout(new GridBagLayout());
    ((GridBagLayout) seriesPanelContentPane.getLayout()).columnWidths = new int[]{148, 232, 0};
    ((GridBagLayout) seriesPanelContentPane.getLayout()).rowHeights = new int[]{19, 22, 22, 0, 0};
    ((GridBagLayout) seriesPanelContentPane.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0E-4};
    ((GridBagLayout) seriesPanelContentPane.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0E-4};

    seriesNameLabel.setText(bundle.getString("series.name"));
    seriesPanelContentPane.add(seriesNameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    doConcCheck.setText(bundle.getString("do.adj.conc.period"));
    doConcCheck.setSelected(true);
    // Toggling an output enables or disables its name field through updateSeriesSection.
    doConcCheck.addActionListener(arg0 -> updateSeriesSection());
    seriesPanelContentPane.add(doConcCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

    doConcNameField.setText(bundle.getString("do.adj.conc"));
    seriesPanelContentPane.add(doConcNameField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    doSatCheck.setText(bundle.getString("dissolved.oxygen.percent.saturation.short"));
    doSatCheck.setSelected(true);
    doSatCheck.addActionListener(arg0 -> updateSeriesSection());
    seriesPanelContentPane.add(doSatCheck, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

    doSatNameField.setText(bundle.getString("do.percent.sat"));
    seriesPanelContentPane.add(doSatNameField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    notesLabel.setText(bundle.getString("user.notes"));
    seriesPanelContentPane.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

    notesScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    notesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    notesScroll.setMinimumSize(new Dimension(23, 64));
    notesScroll.setPreferredSize(new Dimension(232, 64));
    notesScroll.setMaximumSize(new Dimension(Short.MAX_VALUE, 64));
    notesArea.setLineWrap(true);
    notesArea.setWrapStyleWord(true);
    notesScroll.setViewportView(notesArea);
    seriesPanelContentPane.add(notesScroll, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

    mainPanel.add(seriesPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 14, 0, 10), 0, 0));

    contentPane.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 14, 19, 14), 0, 0));

    // BUTTON PANEL //
    buttonPanel.setLayout(new GridBagLayout());
    ((GridBagLayout) buttonPanel.getLayout()).columnWidths = new int[]{287, 450, 0, 0};
    ((GridBagLayout) buttonPanel.getLayout()).rowHeights = new int[]{0, 0};
    ((GridBagLayout) buttonPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 0.0, 1.0E-4};
    ((GridBagLayout) buttonPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

    helpButton.setText(bundle.getString("help"));
    helpButton.addActionListener(arg0 -> {
      // Help is ignored while the inherited blocked flag is set.
      if (!blocked)
      {
        AppleseedFrame.showWebHelp(getHelpWebPage(), getCshIdentifier());
      }
    });
    buttonPanel.add(helpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 0, 5), 0, 0));

    cancelButton.setText(bundle.getString("cancel"));
    // Because the button cannot take focus, clicking it does not move focus out of a field, so
    // that field's InputVerifier cannot block cancelling. Cancel leaves m_bOKClicked false and
    // writes no preferences.
    cancelButton.setFocusable(false);
    cancelButton.addActionListener(arg0 -> dispose());
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

    createButton.setText(bundle.getString("create.new.series"));
    createButton.addActionListener(actionEvent -> {
      // The checks run in a fixed order and stop at the first failure: something to do, an output
      // series, endpoints, endpoint order, missing data, series names, field values, file paths,
      // and then the file contents.
      boolean error = false;
      if (!salinityAdjustBox.isSelected() && !barometricAdjustBox.isSelected() && !fieldCalibrationBox.isSelected())
      {
        JOptionPane.showMessageDialog(this, processorsBundle.getString("no.actions.selected.for.this.data.assistant"));
        return;
      }
      // Percent saturation counts as an output only when its checkbox is enabled, and
      // updateBarometricSection ties that to barometric adjustment.
      if (!doConcCheck.isSelected() && !(doSatCheck.isSelected() && doSatCheck.isEnabled()))
      {
        JOptionPane.showMessageDialog(this, processorsBundle.getString("no.output.series.selected.for.this.data.assistant"));
        return;
      }
      if (fieldCalibrationBox.isSelected() && !startCalBox.isSelected() && !endCalBox.isSelected())
      {
        JOptionPane.showMessageDialog(this, processorsBundle.getString("no.endpoints.selected.for.field.calibration"));
        return;
      }
      if (fieldCalibrationBox.isSelected())
      {
        // An unselected start counts as the first sample and an unselected end as the last DO
        // sample. Example with 100 samples: start at 40 and no end gives 40 and 99.
        int newStartCalIndex = (getStartingReferenceTimeIndex() == -1) ? 0 : getStartingReferenceTimeIndex();
        int newEndCalIndex = (getEndingReferenceTimeIndex() == -1) ? oxygenChannel.getDataSampleCount() - 1 : getEndingReferenceTimeIndex();
        if (startCalBox.isSelected() && endCalBox.isSelected())
        {
          // With both endpoints active, the start must come strictly before the end: 40 and 40 are
          // refused as the same point, and 50 and 40 as reversed.
          if (newStartCalIndex == newEndCalIndex)
          {
            JOptionPane.showMessageDialog(this, processorsBundle.getString("endpoints.of.calibration.range.cannot.be.the.same.point"));
            return;
          }
          else if (newStartCalIndex > newEndCalIndex)
          {
            JOptionPane.showMessageDialog(this, processorsBundle.getString("starting.point.of.calibration.range.must.be.less.than.the.ending.point"));
            return;
          }
        }
        else
        {
          // With only the end point active, sample 0 is refused as the ending point.
          if (endCalBox.isSelected())
            if (newEndCalIndex == 0)
            {
              JOptionPane.showMessageDialog(this, processorsBundle.getString("selected.ending.cal.is.first.point"), processorsBundle.getString("selection.error"), JOptionPane.ERROR_MESSAGE);
              return;
            }
        }
      }

      // Reject calibration points with missing data
      if (fieldCalibrationBox.isSelected() && startCalBox.isSelected())
      {
        // The combo index is used directly on the oxygen and temperature data arrays. A missing
        // value in either array at that sample refuses the point.
        int startIndex = startCalCombo.getSelectedIndex();
        if (processor.isMissingValue(oxygenChannel.getSensorData().getDataArray()[startIndex]) || processor.isMissingValue(temperatureChannel.getSensorData().getDataArray()[startIndex]))
        {
          JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.starting.calibration.point.has.missing.data"));
          return;
        }
      }

      if (fieldCalibrationBox.isSelected() && endCalBox.isSelected())
      {
        int endIndex = endCalCombo.getSelectedIndex();
        if (processor.isMissingValue(oxygenChannel.getSensorData().getDataArray()[endIndex]) || processor.isMissingValue(temperatureChannel.getSensorData().getDataArray()[endIndex]))
        {
          JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.ending.calibration.point.has.missing.data"));
          return;
        }
      }

      // Check for input errors
      if (doConcCheck.isEnabled() && doConcCheck.isSelected() && doConcNameField.getText().equals(""))
      {
        JOptionPane.showMessageDialog(DissolvedOxygenDialog.this, doConcCheck.getText() + " " + processorsBundle.getString("s.series.name.cannot.be.blank"));
        error = true;
      }
      else if (doSatCheck.isEnabled() && doSatCheck.isSelected() && doSatNameField.getText().equals(""))
      {
        JOptionPane.showMessageDialog(DissolvedOxygenDialog.this, doSatCheck.getText() + " " + processorsBundle.getString("s.series.name.cannot.be.blank"));
        error = true;
      }
      else
      {
        // Raising validating lets warningMessage show its dialogs. The fields are verified in a
        // chain that stops at the first failure, and every branch lowers the flag again so later
        // listener checks stay silent.
        validating = true;
        if (salinityValueField.isEnabled() && !salinityValueField.getInputVerifier().verify(salinityValueField))
        {
          validating = false;
          error = true;
        }
        else if (barometricValueField.isEnabled() && !barometricValueField.getInputVerifier().verify(barometricValueField))
        {
          validating = false;
          error = true;
        }
        else if (elevationField.isEnabled() && !elevationField.getInputVerifier().verify(elevationField))
        {
          validating = false;
          error = true;
        }
        else if (startPressureField.isEnabled() && !startPressureField.getInputVerifier().verify(startPressureField))
        {
          validating = false;
          error = true;
        }
        else if (startMeterField.isEnabled() && !startMeterField.getInputVerifier().verify(startMeterField))
        {
          validating = false;
          error = true;
        }
        else if (endPressureField.isEnabled() && !endPressureField.getInputVerifier().verify(endPressureField))
        {
          validating = false;
          error = true;
        }
        else if (endMeterField.isEnabled() && !endMeterField.getInputVerifier().verify(endMeterField))
        {
          validating = false;
          error = true;
        }
        else
        {
          validating = false;
          // A blank path is refused only when its section and its file source are both on.
          if (salinityAdjustBox.isSelected() && salinityFileRadio.isSelected() && salinityFileField.getText().equals(""))
          {
            JOptionPane.showMessageDialog(DissolvedOxygenDialog.this, salinityFileRadio.getText() + " " + processorsBundle.getString("s.cannot.be.blank"));
            error = true;
          }
          else if (barometricAdjustBox.isSelected() && barometricFileRadio.isSelected() && barometricFileField.getText().equals(""))
          {
            JOptionPane.showMessageDialog(DissolvedOxygenDialog.this, barometricFileRadio.getText() + " " + processorsBundle.getString("s.cannot.be.blank"));
            error = true;
          }
        }
      }
      if (error == false)
      {
        // File checks run only after every input has passed. Each check may ask about a partial
        // overlap and leaves the handler on refusal. Without a file, the overlap mode is reset to
        // NotSelected.
        if (salinityFileRadio.isEnabled() && salinityFileRadio.isSelected())
        {
          salinityFilePath = salinityFileField.getText();
          if (!checkSalinityFile(salinityFilePath))
          {
            return;
          }
        }
        else
        {
          salinityOverlapMode = OverlapMode.NotSelected;
        }
        if (barometricFileRadio.isEnabled() && barometricFileRadio.isSelected())
        {
          barometricFilePath = barometricFileField.getText();
          if (!checkBaroFile(barometricFilePath))
          {
            return;
          }
        }
        else
        {
          pressureOverlapMode = OverlapMode.NotSelected;
        }

        // The endpoints are stored as absolute milliseconds, or -1 when an endpoint is off or
        // disabled. populateCalibrationLists matches these times, not indexes, the next time the
        // dialog opens.
        if (startCalBox.isSelected() && startCalBox.isEnabled())
        {
          startCalTime = (long) processor.getTimeArray()[startCalCombo.getSelectedIndex()] + baseTimeMillis;
        }
        else
        {
          startCalTime = -1;
        }
        if (endCalBox.isSelected() && endCalBox.isEnabled())
        {
          endCalTime = (long) processor.getTimeArray()[endCalCombo.getSelectedIndex()] + baseTimeMillis;
        }
        else
        {
          endCalTime = -1;
        }

        m_strUserNotes = notesArea.getText();

        // Remember the options and values you have set for the next time!
        Preferences prefs = frame.getPreferences();
        prefs.putBoolean(PreferencesDialog.DOC_USE_ADJUSTMENT_FOR_SALINITY, salinityAdjustBox.isSelected());
        prefs.putBoolean(PreferencesDialog.DOC_USE_SALINITY, salinityRadio.isSelected());
        prefs.putBoolean(PreferencesDialog.DOC_USE_FIXED_SALINITY_VALUE, fixedSalinityRadio.isSelected());
        prefs.putDouble(PreferencesDialog.DOC_SALINITY_VALUE_D, ((Number) salinityValueField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_SALINITY_UNITS, salinityUnitsCombo.getSelectedIndex());
        prefs.put(PreferencesDialog.DOC_SALINITY_DATAFILE_PATH, salinityFileField.getText());
        prefs.putBoolean(PreferencesDialog.DOC_USE_BAROMETRIC_PRESSURE, barometricAdjustBox.isSelected());
        prefs.putBoolean(PreferencesDialog.DOC_USE_FIXED_BAROMETRIC_VALUE, fixedBarometricRadio.isSelected());
        prefs.putDouble(PreferencesDialog.DOC_BAROMETRIC_DATA_VALUE_D, ((Number) barometricValueField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_BAROMETRIC_DATA_UNITS, barometricUnitsCombo.getSelectedIndex());
        prefs.put(PreferencesDialog.DOC_BAROMETRIC_DATAFILE_PATH, barometricFileField.getText());
        prefs.putBoolean(PreferencesDialog.DOC_USE_ELEVATION_CORRECTION, elevationCheck.isSelected());
        prefs.putDouble(PreferencesDialog.DOC_ELEVATION_VALUE_D, ((Number) elevationField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_ELEVATION_UNITS, elevationUnitsCombo.getSelectedIndex());
        prefs.putBoolean(PreferencesDialog.DOC_CREATE_DO_CONC, doConcCheck.isSelected());
        prefs.put(PreferencesDialog.DOC_DO_CONC_NAME, doConcNameField.getText());
        prefs.putBoolean(PreferencesDialog.DOC_CREATE_DO_SAT, doSatCheck.isSelected());
        prefs.put(PreferencesDialog.DOC_DO_SAT_NAME, doSatNameField.getText());
        prefs.put(PreferencesDialog.DOC_USER_NOTES, notesArea.getText());
        prefs.putBoolean(PreferencesDialog.DOC_USE_FIELD_CALIBRATION, fieldCalibrationBox.isSelected());
        prefs.putBoolean(PreferencesDialog.DOC_USE_DO_METER_OR_TITRATION_METHOD, meterRadio.isSelected());
        prefs.putBoolean(PreferencesDialog.DOC_USE_STARTING_MEASUREMENT_TIMES, startCalBox.isSelected());
        prefs.putDouble(PreferencesDialog.DOC_STARTING_METER_OR_TITRATION_VALUE_D, ((Number) startMeterField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE, startPressureSourceCombo.getSelectedIndex());
        prefs.putDouble(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_VALUE_D, ((Number) startPressureField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_STARTING_REF_BAROMETRIC_UNITS, startPressureUnitsCombo.getSelectedIndex());
        prefs.putBoolean(PreferencesDialog.DOC_USE_ENDING_MEASUREMENT_TIMES, endCalBox.isSelected());
        prefs.putDouble(PreferencesDialog.DOC_ENDING_METER_OR_TITRATION_VALUE_D, ((Number) endMeterField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_SOURCE, endPressureSourceCombo.getSelectedIndex());
        prefs.putDouble(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_VALUE_D, ((Number) endPressureField.getValue()).doubleValue());
        prefs.putInt(PreferencesDialog.DOC_ENDING_REF_BAROMETRIC_UNITS, endPressureUnitsCombo.getSelectedIndex());
        prefs.putBoolean(PreferencesDialog.DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS, selectedRangeOnlyBox.isSelected());
        // These two entries become startCalTime and endCalTime the next time loadPreferences runs.
        prefs.putLong(PreferencesDialog.DOC_START_CALIBRATION_TIME, startCalTime);
        prefs.putLong(PreferencesDialog.DOC_END_CALIBRATION_TIME, endCalTime);
        // Pass the configuration information back to the data assistant processor
        m_bOKClicked = true;
        dispose();
      }
    });
    buttonPanel.add(createButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 14), 0, 0));

    contentPane.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // This sizes the dialog; the constructor then packs it again and centers it.
    pack();
    setLocationRelativeTo(getOwner());

    // END OF LAYOUT //


    // Create button groups
    ButtonGroup salinityTypeGroup = new ButtonGroup();
    // The groups are formed after layout and keep each pair exclusive. loadPreferences still sets
    // both members of every pair explicitly from a single stored flag.
    salinityTypeGroup.add(salinityRadio);
    salinityTypeGroup.add(conductanceRadio);
    ButtonGroup salinitySourceGroup = new ButtonGroup();
    salinitySourceGroup.add(fixedSalinityRadio);
    salinitySourceGroup.add(salinityFileRadio);
    ButtonGroup calibrationMethodGroup = new ButtonGroup();
    calibrationMethodGroup.add(meterRadio);
    calibrationMethodGroup.add(saturatedAirRadio);
    ButtonGroup barometricSourceGroup = new ButtonGroup();
    barometricSourceGroup.add(fixedBarometricRadio);
    barometricSourceGroup.add(barometricFileRadio);

    // Number formatters for the value fields
    NumberFormatter integerFormatter = new NumberFormatter(new DecimalFormat("#,##0;-#,##0"));
    integerFormatFactory = new DefaultFormatterFactory(integerFormatter, integerFormatter, integerFormatter);
    NumberFormatter oneDecimalFormatter = new NumberFormatter(new DecimalFormat("#,##0.0;-#,##0.0"));
    oneDecimalFormatFactory = new DefaultFormatterFactory(oneDecimalFormatter, oneDecimalFormatter, oneDecimalFormatter);
    NumberFormatter twoDecimalFormatter = new NumberFormatter(new DecimalFormat("#,##0.00;-#,##0.00"));
    twoDecimalFormatFactory = new DefaultFormatterFactory(twoDecimalFormatter, twoDecimalFormatter, twoDecimalFormatter);
    NumberFormatter threeDecimalFormatter = new NumberFormatter(new DecimalFormat("#,##0.000;-#,##0.000"));
    threeDecimalFormatFactory = new DefaultFormatterFactory(threeDecimalFormatter, threeDecimalFormatter, threeDecimalFormatter);
    NumberFormatter fourDecimalFormatter = new NumberFormatter(new DecimalFormat("#,##0.0000;-#,##0.0000"));
    fourDecimalFormatFactory = new DefaultFormatterFactory(fourDecimalFormatter, fourDecimalFormatter, fourDecimalFormatter);
    salinityValueField.setFormatterFactory(fourDecimalFormatFactory);
    // Each value field gets its own FieldVerifier that reports to this dialog through
    // warningMessage. Labels and limits are filled in later by the update methods.
    salinityValueField.setInputVerifier(new FieldVerifier(this));
    barometricValueField.setFormatterFactory(fourDecimalFormatFactory);
    barometricValueField.setInputVerifier(new FieldVerifier(this));
    elevationField.setFormatterFactory(twoDecimalFormatFactory);
    elevationField.setInputVerifier(new FieldVerifier(this));
    startMeterField.setFormatterFactory(twoDecimalFormatFactory);
    startMeterField.setInputVerifier(new FieldVerifier(this));
    startPressureField.setFormatterFactory(fourDecimalFormatFactory);
    startPressureField.setInputVerifier(new FieldVerifier(this));
    endMeterField.setFormatterFactory(twoDecimalFormatFactory);
    endMeterField.setInputVerifier(new FieldVerifier(this));
    endPressureField.setFormatterFactory(fourDecimalFormatFactory);
    endPressureField.setInputVerifier(new FieldVerifier(this));
    getContentPane().setBackground(Color.white);

    // Unit and source combo box models
    salinityUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("parts.per.thousand")});
    conductanceUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("micro.seimens.per.centimeter"),
      processorsBundle.getString("milli.seimens.per.centimeter")});
    barometricUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("millimeters.mercury.short"),
      processorsBundle.getString("inches.mercury.short"), processorsBundle.getString("millibars.short"),
      processorsBundle.getString("kilo.pascals.short"), processorsBundle.getString("pascals.short"),
      processorsBundle.getString("pounds.per.square.inch.short")});
    // The start and end pressure units get separate models with the same six entries, so their
    // selections stay independent.
    startPressureUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("millimeters.mercury.short"),
      processorsBundle.getString("inches.mercury.short"), processorsBundle.getString("millibars.short"),
      processorsBundle.getString("kilo.pascals.short"), processorsBundle.getString("pascals.short"),
      processorsBundle.getString("pounds.per.square.inch.short")});
    endPressureUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("millimeters.mercury.short"),
      processorsBundle.getString("inches.mercury.short"), processorsBundle.getString("millibars.short"),
      processorsBundle.getString("kilo.pascals.short"), processorsBundle.getString("pascals.short"),
      processorsBundle.getString("pounds.per.square.inch.short")});
    barometricUnitsCombo.setModel(barometricUnitsModel);
    startPressureUnitsCombo.setModel(startPressureUnitsModel);
    endPressureUnitsCombo.setModel(endPressureUnitsModel);
    // Index 0 takes the pressure from the left-hand settings and index 1 means it is entered here.
    // updateCalibrationSection forces index 1 when barometric adjustment is off.
    DefaultComboBoxModel startSourceModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("from.the.left"),
      processorsBundle.getString("entered.here")});
    DefaultComboBoxModel endSourceModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("from.the.left"),
      processorsBundle.getString("entered.here")});
    startPressureSourceCombo.setModel(startSourceModel);
    endPressureSourceCombo.setModel(endSourceModel);
    DefaultComboBoxModel elevationUnitsModel = new DefaultComboBoxModel(new String[]{processorsBundle.getString("meters"),
      processorsBundle.getString("feet")});
    elevationUnitsCombo.setModel(elevationUnitsModel);

    // Read here so populateCalibrationLists and the Create handler can turn time offsets into
    // absolute times.
    dataSetStartTime = dataSet.getFirstSampleTime();
    baseTimeMillis = dataSetStartTime.getTimeInMillis();

    // HELP BUTTON //
    if (OnsetSystem.isMacintosh())
    {
      // The Mac branch makes Help an icon-only button with hover and pressed images. Other
      // platforms instead fix both calibration combos at 350x24.
      helpButton.setText("");
      helpButton.setIcon(HELP_PNG);
      helpButton.setRolloverIcon(HELP_HOVER_PNG);
      helpButton.setPressedIcon(HELP_PRESSED_PNG);
      helpButton.setBorderPainted(false);
    }
    else
    {
      // Fix the size of the calibration point combo boxes.
      startCalCombo.setMinimumSize(new Dimension(350, 24));
      startCalCombo.setPreferredSize(new Dimension(350, 24));
      endCalCombo.setMinimumSize(new Dimension(350, 24));
      endCalCombo.setPreferredSize(new Dimension(350, 24));
    }

    //
    // LOGO LABEL //
    //
    Image image;
    // The logo is looked up relative to OProcessorDissolvedOxygen and scaled to 48x48. If the
    // resource is missing, the label stays without an icon.
    URL imgURL = OProcessorDissolvedOxygen.class.getResource("images/DissolvedOxygen.png");
    if (imgURL != null)
    {
      image = Toolkit.getDefaultToolkit().getImage(imgURL);
      image = image.getScaledInstance(48, 48, Image.SCALE_SMOOTH);
      logoLabel.setIcon(new ImageIcon(image));
    }

    // Add document filters to prevent excessive length of input data in input fields
    AbstractDocument doc;
    // Document filters cap each series name at 40 characters and the notes at 256.
    doc = (AbstractDocument) doConcNameField.getDocument();
    doc.setDocumentFilter(new DocumentSizeFilter(40));
    doc = (AbstractDocument) doSatNameField.getDocument();
    doc.setDocumentFilter(new DocumentSizeFilter(40));
    doc = (AbstractDocument) notesArea.getDocument();
    doc.setDocumentFilter(new DocumentSizeFilter(256));

    // Clear the calibration point selections
    startCalCombo.setSelectedIndex(-1);
    // Both selections are cleared before the lists are built. populateCalibrationLists installs
    // new models, and the constructor selects the remembered points.
    endCalCombo.setSelectedIndex(-1);

    // Locate the dissolved oxygen and temperature channels
    dataSet.getLogger().getModel();
    ArrayList channels = dataSet.getChannels();
    Iterator iter = channels.iterator();
    while (iter.hasNext())
    {
      OChannel channel = (OChannel) iter.next();
      // A channel that matches the oxygen test skips the temperature test through continue. If
      // several channels pass either test, the later one replaces the earlier.
      if (channel.getChannelTypeIdentifier() == 48 && channel.isReal() && channel.isEnabled() && !channel.isFilter())
      {
        oxygenChannel = channel;
        continue;
      }
      else if (channel.getChannelTypeIdentifier() == 1 && channel.isEnabled() && !channel.isFilter())
      {
        temperatureChannel = channel;
      }
    }

    // Replace the title checkbox listeners with ones that update the sections
    salinityAdjustBox = salinityPanel.getCheckBox();
    if (salinityAdjustBox != null)
    {
      // All existing listeners on the title checkbox are removed first, so only the forwarder
      // built with this dialog reacts to it.
      ActionListener[] listeners = salinityAdjustBox.getActionListeners();
      for (ActionListener listener : listeners)
      {
        salinityAdjustBox.removeActionListener(listener);
      }
      salinityAdjustBox.addActionListener(new SalinityCheckBoxForwarder(this));
    }
    barometricAdjustBox = barometricPanel.getCheckBox();
    if (barometricAdjustBox != null)
    {
      ActionListener[] listeners = barometricAdjustBox.getActionListeners();
      for (ActionListener listener : listeners)
      {
        barometricAdjustBox.removeActionListener(listener);
      }
      barometricAdjustBox.addActionListener(new BarometricCheckBoxForwarder(this));
    }
    // All three checkbox fields must be assigned before loadPreferences selects them and before
    // populateCalibrationLists reads fieldCalibrationBox.
    fieldCalibrationBox = fieldCalPanel.getCheckBox();
    if (fieldCalibrationBox != null)
    {
      ActionListener[] listeners = fieldCalibrationBox.getActionListeners();
      for (ActionListener listener : listeners)
      {
        fieldCalibrationBox.removeActionListener(listener);
      }
      fieldCalibrationBox.addActionListener(new FieldCalibrationCheckBoxForwarder(this));
    }

    // Load preferences into the dialog display
    loadPreferences();

    // Fill the list with the material (oxygen channel data)
    // to be displayed.
    if (!populateCalibrationLists())
    {
      // Reached when there is no oxygen channel or no DO data. The dialog still opens and shows
      // this parentless message.
      JOptionPane.showMessageDialog(null, processorsBundle.getString("error.initilizing.dialog"));
    }

    // Force the sections to update.
    updateSalinitySection();
    // The section updates run last, so enablement, labels, limits and formats reflect the loaded
    // preferences and the filled lists.
    updateBarometricSection();
    updateCalibrationSection();
    updateSeriesSection();
  }

  /**
   * Populate the calibration point lists from the dissolved oxygen data.
   *
   * @return false if there is no dissolved oxygen channel or data
   */
  private boolean populateCalibrationLists()
  {
    OChannel doChan = oxygenChannel;
    // A missing oxygen channel returns false before any index or zone state changes.
    if(doChan == null)
      return false;
    // The stamps use the first sample's zone, and dateFormat gets the same zone so the stamps
    // parse back to the same instants.
    timeZone = dataSetStartTime.getTimeZone();
    dateFormat.setTimeZone(timeZone);
    // The indexes are reset so stale values never survive a rebuild. They are found again from
    // startCalTime and endCalTime.
    startCalIndex = -1;
    endCalIndex = -1;

    // Construct the listbox content from the values in the data set.
    String[] listEntries = new String[doChan.getDataSampleCount()];
    double[] doMgData = processor.getDissolvedOxygenData();
    if (doMgData == null)
    {
      return false;
    }
    DecimalFormat valuePattern = new DecimalFormat(doChan.getValuePattern());
    double[] tempData = temperatureChannel.getSensorData().getDataArray();
    for (int i = 0; i < doChan.getDataSampleCount(); i++)
    {
      long timeMillis = (long) processor.getTimeArray()[i] + baseTimeMillis;
      // A remembered time matches only on exact millisecond equality. Because of the else-if, a
      // sample equal to the start time is never also taken as the end.
      if (timeMillis == startCalTime)
      {
        startCalIndex = i;
      }
      else if (timeMillis == endCalTime)
      {
        endCalIndex = i;
      }
      // Each stamp is the first sample's calendar advanced by the offset, so it stays in the data
      // set's zone.
      Calendar cal = (Calendar) dataSetStartTime.clone();
      ULGHelp.AddMillisecondsToCalendar(cal, processor.getTimeArray()[i]);
      String stamp = ULGHelp.formatSpecial(dateFormat, cal.getTime());
      double value;
      String shortDescription;
      // With the units preference on, the DO value is converted to the channel's preferred US unit
      // and labelled with that unit's name. Otherwise the value from getDissolvedOxygenData and
      // the channel's current unit are shown.
      if (frame.getUnitsPreference())
      {
        value = doChan.getObjMeasurement().convertTo(doMgData[i], doChan.getPrefUSUnitIndex());
        shortDescription = doChan.getObjMeasurement().getUnitOptions()[doChan.getPrefUSUnitIndex()];
      }
      else
      {
        value = doMgData[i];
        shortDescription = doChan.getCurrentUnit();
      }
      // Both the DO value and the temperature are shown with two decimals in the default locale,
      // e.g. 8.1234 becomes 8.12.
      String doMgString = String.format("%.2f", value);
      String doTempString = String.format("%.2f", tempData[i]);
      // Each entry is the stamp, a space, then a bracketed value and temperature, e.g. "<stamp>
      // [8.12 mg/L, 20.05 °C]". extractDate relies on that " [" to recover the stamp.
      listEntries[i] = MessageFormat.format("{0} [{1} {2}, {3} \u00b0C]", stamp, doMgString, shortDescription, doTempString);
    }

    // Add the entries to the combo boxes
    DefaultComboBoxModel startModel = new DefaultComboBoxModel(listEntries);
    DefaultComboBoxModel endModel = new DefaultComboBoxModel(listEntries);
    startCalCombo.setModel(startModel);
    endCalCombo.setModel(endModel);
    // Both lists start disabled. They are enabled only when there are at least two samples and
    // both field calibration and their own endpoint are on.
    startCalCombo.setEnabled(false);
    endCalCombo.setEnabled(false);

    // Check for a valid index.  Only enable the list if it contains data.
    if (startCalCombo.getItemCount() > 1)
    {
      // Both times were saved but neither matched any sample. Only the flag is set and no dialog
      // appears; the flag guard means it is set once.
      if (startCalIndex == -1 && startCalTime != -1 && endCalIndex == -1 && endCalTime != -1 && fieldCalibrationBox.isSelected() && !m_bWarningDisplayed)
        m_bWarningDisplayed = true;

      // An unmatched endpoint falls back to the first or the last sample. Example with 50 samples
      // and no saved times: 0 and 49.
      if (startCalIndex == -1)
        startCalIndex = 0;

      if (endCalIndex == -1)
        endCalIndex = endCalCombo.getItemCount() - 1;

      if (fieldCalibrationBox.isSelected())
      {
        if (startCalBox.isSelected())
          startCalCombo.setEnabled(true);
        if (endCalBox.isSelected())
          endCalCombo.setEnabled(true);
      }

    }
    else
    {
      // With zero or one sample there is no range to pick, so both indexes stay -1 and the lists
      // stay disabled.
      startCalIndex = -1;
      endCalIndex = -1;
    }
    return true;
  }

  /**
   * Update the salinity section when items change on the panel.
   */
  final void updateSalinitySection()
  {
    // The enabled branch sets each control from its own radio state. The disabled branch turns off
    // every component in the panel's content pane, including the separator and the file field.
    if (salinityAdjustBox != null && salinityAdjustBox.isSelected())
    {
      salinityRadio.setEnabled(true);
      conductanceRadio.setEnabled(true);
      fixedSalinityRadio.setEnabled(true);
      salinityValueField.setEnabled(fixedSalinityRadio.isSelected() && fixedSalinityRadio.isEnabled());
      salinityUnitsCombo.setEnabled(fixedSalinityRadio.isSelected() && fixedSalinityRadio.isEnabled());
      // Installing the other units model also changes the selected unit to that model's own
      // selection, so the limits and formats below read the unit now shown.
      salinityUnitsCombo.setModel(salinityRadio.isSelected() ? salinityUnitsModel : conductanceUnitsModel);
      salinityFileRadio.setEnabled(true);
      salinityFileField.setEnabled(salinityFileRadio.isSelected() && salinityFileRadio.isEnabled());
      salinityChooseButton.setEnabled(salinityFileRadio.isSelected());
    }
    else
    {
      for (Component c : salinityPanel.getContentPane().getComponents())
      {
        c.setEnabled(false);
      }
    }

    // The labels are updated in both branches, so the verifier label and tooltip below always use
    // the current wording.
    String salText = salinityRadio.isSelected() ? processorsBundle.getString("salinity.value1") : processorsBundle.getString("specific.conductance.value1");
    fixedSalinityRadio.setText(salText);
    String salfileText = salinityRadio.isSelected() ? processorsBundle.getString("salinity.datafile1") : processorsBundle.getString("specific.conductance.datafile1");
    salinityFileRadio.setText(salfileText);

    // The limits come from OLoggerUF297 and are keyed by the selected unit string, so the verifier
    // range follows both the quantity and its unit.
    double highLimit = salinityRadio.isSelected() ? OLoggerUF297.getSalinityMaximumFor((String) salinityUnitsCombo.getSelectedItem()) : OLoggerUF297
      .getSpecificConductanceMaximumFor((String) salinityUnitsCombo.getSelectedItem());
    double lowLimit = salinityRadio.isSelected() ? OLoggerUF297.getSalinityMinimumFor((String) salinityUnitsCombo.getSelectedItem()) : OLoggerUF297
      .getSpecificConductanceMinimumFor((String) salinityUnitsCombo.getSelectedItem());
    ((FieldVerifier) salinityValueField.getInputVerifier()).setLabel(fixedSalinityRadio.getText());
    ((FieldVerifier) salinityValueField.getInputVerifier()).setMaximum(highLimit);
    ((FieldVerifier) salinityValueField.getInputVerifier()).setMinimum(lowLimit);
    setRangeTooltip(salinityValueField, fixedSalinityRadio.getText(), (String) salinityUnitsCombo.getSelectedItem(), lowLimit, highLimit);
    if (salinityRadio.isSelected())
    {
      salinityValueField.setFormatterFactory(fourDecimalFormatFactory);
    }
    else
    {
      // Microsiemens per centimetre values get one decimal. Millisiemens values, any other unit
      // and salinity get four.
      salinityValueField.setFormatterFactory(((String) salinityUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("micro.seimens.per.centimeter"))
                                             ? oneDecimalFormatFactory : ((String) salinityUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("milli.seimens.per.centimeter")) ? fourDecimalFormatFactory
                                             : fourDecimalFormatFactory);
    }
  }

  /**
   * Keeps the barometric section consistent. With adjustment on, the value and units follow the
   * fixed radio, the file controls follow the file radio and the elevation controls follow
   * elevationCheck. With it off, every control in the panel and the percent-saturation output are
   * disabled. Verifier labels, limits, tooltips and formatter are refreshed in both cases.
   */
  final void updateBarometricSection()
  {
    if (barometricAdjustBox != null && barometricAdjustBox.isSelected())
    {
      fixedBarometricRadio.setEnabled(true);
      barometricValueField.setEnabled(fixedBarometricRadio.isSelected());
      barometricUnitsCombo.setEnabled(fixedBarometricRadio.isSelected());
      barometricFileRadio.setEnabled(true);
      barometricFileField.setEnabled(barometricFileRadio.isSelected());
      barometricChooseButton.setEnabled(barometricFileRadio.isSelected());
      elevationCheck.setEnabled(true);
      elevationLabel.setEnabled(elevationCheck.isSelected());
      elevationField.setEnabled(elevationCheck.isSelected());
      elevationUnitsCombo.setEnabled(elevationCheck.isSelected());
      // The percent-saturation output is tied to this section: enabled here, and disabled in the
      // other branch.
      doSatCheck.setEnabled(true);
      doSatNameField.setEnabled(true);
    }
    else
    {
      for (Component c : barometricPanel.getContentPane().getComponents())
      {
        c.setEnabled(false);
      }
      doSatCheck.setEnabled(false);
      doSatNameField.setEnabled(false);
      // With adjustment off, the calibration section is refreshed so that it forces both pressure
      // sources to "entered here".
      updateCalibrationSection();
    }
    // The series refresh brings doSatNameField in line with doSatCheck's selection as well as its
    // new enablement.
    updateSeriesSection();
    ((FieldVerifier) barometricValueField.getInputVerifier()).setLabel(fixedBarometricRadio.getText());
    ((FieldVerifier) barometricValueField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor((String) barometricUnitsCombo.getSelectedItem()));
    ((FieldVerifier) barometricValueField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor((String) barometricUnitsCombo.getSelectedItem()));
    // The decimals of the value field follow its unit through formatterForUnits.
    barometricValueField.setFormatterFactory(formatterForUnits((String) barometricUnitsCombo.getSelectedItem()));
    setRangeTooltip(barometricValueField, fixedBarometricRadio.getText(), (String) barometricUnitsCombo.getSelectedItem(),
                    OLoggerUF297.getPressureMinimumFor((String) barometricUnitsCombo.getSelectedItem()), OLoggerUF297.getPressureMaximumFor((String) barometricUnitsCombo.getSelectedItem()));
    ((FieldVerifier) elevationField.getInputVerifier()).setLabel(elevationLabel.getText());
    ((FieldVerifier) elevationField.getInputVerifier()).setMaximum(OLoggerUF297.getElevationMaximumFor((String) elevationUnitsCombo.getSelectedItem()));
    ((FieldVerifier) elevationField.getInputVerifier()).setMinimum(OLoggerUF297.getElevationMinimumFor((String) elevationUnitsCombo.getSelectedItem()));
    setRangeTooltip(elevationField, elevationLabel.getText(), (String) elevationUnitsCombo.getSelectedItem(),
                    OLoggerUF297.getElevationMinimumFor((String) elevationUnitsCombo.getSelectedItem()), OLoggerUF297.getElevationMaximumFor((String) elevationUnitsCombo.getSelectedItem()));
  }

  /**
   * Keeps the field calibration section consistent with the method radio, the endpoint boxes and
   * the pressure sources. With calibration off, the whole panel is disabled. Verifier limits,
   * tooltips and pressure formats are refreshed in both cases.
   */
  final void updateCalibrationSection()
  {
    boolean enabled;
    if (fieldCalibrationBox != null && fieldCalibrationBox.isSelected())
    {
      // Without barometric adjustment, both pressure sources are forced to index 1, "entered
      // here", before any enablement is decided.
      if (barometricAdjustBox == null || !barometricAdjustBox.isSelected())
      {
        // If barometric compensation is not in use, you have to enter the
        // barometric pressure conditions here.
        startPressureSourceCombo.setSelectedIndex(1);
        endPressureSourceCombo.setSelectedIndex(1);
      }
      meterRadio.setEnabled(true);
      saturatedAirRadio.setEnabled(true);
      // The checkbox wording follows the method: saturation times for saturated air, and
      // calibration points for meter or titration.
      if (saturatedAirRadio.isSelected())
      {
        startCalBox.setText(processorsBundle.getString("starting.100.percent.saturation.measurement.time"));
        endCalBox.setText(processorsBundle.getString("ending.100.percent.saturation.measurement.time"));
      }
      else
      {
        startCalBox.setText(processorsBundle.getString("starting.calibration.point"));
        endCalBox.setText(processorsBundle.getString("ending.calibration.point"));
      }
      if (saturatedAirRadio.isSelected() && saturatedAirRadio.isEnabled())
      {
        percentSatNoteLabel.setVisible(true);
        elevationNoteLabel.setVisible(true);
      }
      else
      {
        percentSatNoteLabel.setVisible(false);
        elevationNoteLabel.setVisible(false);
      }
      startCalBox.setEnabled(true);
      startCalCombo.setEnabled(startCalBox.isSelected());
      // Meter fields are enabled only with the meter method and their endpoint. Pressure controls
      // need saturated air and their endpoint, and the value field and units also need the source
      // to be "entered here".
      enabled = meterRadio.isSelected() && meterRadio.isEnabled() && startCalBox.isSelected();
      startMeterLabel.setEnabled(enabled);
      startMeterField.setEnabled(enabled);
      startMeterUnitsLabel.setEnabled(enabled);
      enabled = saturatedAirRadio.isSelected() && saturatedAirRadio.isEnabled() && startCalBox.isSelected();
      startPressureLabel.setEnabled(enabled);
      startPressureSourceCombo.setEnabled(enabled);
      startPressureField.setEnabled(enabled && ((String) startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
      startPressureUnitsCombo.setEnabled(enabled && ((String) startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
      endCalBox.setEnabled(true);
      endCalCombo.setEnabled(endCalBox.isSelected());
      enabled = meterRadio.isSelected() && meterRadio.isEnabled() && endCalBox.isSelected();
      endMeterLabel.setEnabled(enabled);
      endMeterField.setEnabled(enabled);
      endMeterUnitsLabel.setEnabled(enabled);
      enabled = saturatedAirRadio.isSelected() && saturatedAirRadio.isEnabled() && endCalBox.isSelected();
      endPressureLabel.setEnabled(enabled);
      endPressureSourceCombo.setEnabled(enabled);
      endPressureField.setEnabled(enabled && ((String) endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
      endPressureUnitsCombo.setEnabled(enabled && ((String) endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
      // Report-between-points needs at least one endpoint that is selected and enabled.
      selectedRangeOnlyBox.setEnabled((startCalBox.isSelected() && startCalBox.isEnabled()) || (endCalBox.isSelected() && endCalBox.isEnabled()));
    }
    else
    {
      // Disabling every component in the panel also disables both calibration combos but keeps
      // their selections.
      for (Component c : fieldCalPanel.getContentPane().getComponents())
      {
        c.setEnabled(false);
      }
      percentSatNoteLabel.setVisible(false);
      elevationNoteLabel.setVisible(false);
    }
    ((FieldVerifier) startMeterField.getInputVerifier()).setLabel(startMeterLabel.getText());
    ((FieldVerifier) startMeterField.getInputVerifier()).setMaximum(OLoggerUF297.getDoMeterMaximumFor("mg/L"));
    ((FieldVerifier) startMeterField.getInputVerifier()).setMinimum(OLoggerUF297.getDoMeterMinimumFor("mg/L"));
    // The meter fields use the mg/L range whatever the state, with tooltips built from the units
    // label text. The pressure fields take their limits, formats and tooltips from their unit
    // combos.
    setRangeTooltip(startMeterField, startMeterLabel.getText(), startMeterUnitsLabel.getText(), OLoggerUF297.getDoMeterMinimumFor(startMeterUnitsLabel.getText()),
                    OLoggerUF297.getDoMeterMaximumFor(startMeterUnitsLabel.getText()));
    ((FieldVerifier) startPressureField.getInputVerifier()).setLabel(startPressureLabel.getText());
    ((FieldVerifier) startPressureField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor((String) startPressureUnitsCombo.getSelectedItem()));
    ((FieldVerifier) startPressureField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor((String) startPressureUnitsCombo.getSelectedItem()));
    startPressureField.setFormatterFactory(formatterForUnits((String) startPressureUnitsCombo.getSelectedItem()));
    setRangeTooltip(startPressureField, startPressureLabel.getText(), (String) startPressureUnitsCombo.getSelectedItem(),
                    OLoggerUF297.getPressureMinimumFor((String) startPressureUnitsCombo.getSelectedItem()), OLoggerUF297.getPressureMaximumFor((String) startPressureUnitsCombo.getSelectedItem()));
    ((FieldVerifier) endMeterField.getInputVerifier()).setLabel(endMeterLabel.getText());
    ((FieldVerifier) endMeterField.getInputVerifier()).setMaximum(OLoggerUF297.getDoMeterMaximumFor("mg/L"));
    ((FieldVerifier) endMeterField.getInputVerifier()).setMinimum(OLoggerUF297.getDoMeterMinimumFor("mg/L"));
    setRangeTooltip(endMeterField, endMeterLabel.getText(), endMeterUnitsLabel.getText(), OLoggerUF297.getDoMeterMinimumFor(endMeterUnitsLabel.getText()),
                    OLoggerUF297.getDoMeterMaximumFor(endMeterUnitsLabel.getText()));
    ((FieldVerifier) endPressureField.getInputVerifier()).setLabel(endPressureLabel.getText());
    ((FieldVerifier) endPressureField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor((String) endPressureUnitsCombo.getSelectedItem()));
    ((FieldVerifier) endPressureField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor((String) endPressureUnitsCombo.getSelectedItem()));
    endPressureField.setFormatterFactory(formatterForUnits((String) endPressureUnitsCombo.getSelectedItem()));
    setRangeTooltip(endPressureField, endPressureLabel.getText(), (String) endPressureUnitsCombo.getSelectedItem(), OLoggerUF297.getPressureMinimumFor((String) endPressureUnitsCombo.getSelectedItem()),
                    OLoggerUF297.getPressureMaximumFor((String) endPressureUnitsCombo.getSelectedItem()));
  }

  /**
   * Enable the series name fields according to their checkboxes.
   */
  private void updateSeriesSection()
  {
    // A name field is editable only when its output is both selected and enabled.
    doConcNameField.setEnabled(doConcCheck.isSelected() && doConcCheck.isEnabled());
    doSatNameField.setEnabled(doSatCheck.isSelected() && doSatCheck.isEnabled());
  }

  /**
   * Checks to see if the salinity correction should be performed.
   *
   * @return User selection
   */
  public boolean getAdjustForSalinity()
  {
    // Reads the title checkbox directly, so the salinity panel must have supplied one.
    return salinityAdjustBox.isSelected();
  }

  /**
   * Checks to see if the pressure correction should be
   * performed.
   *
   * @return User selection
   */
  public boolean getAdjustForBarometricPressure()
  {
    return barometricAdjustBox.isSelected();
  }

  /**
   * Checks to see if the field calibration/checks should be
   * performed.
   *
   * @return User selection
   */
  public boolean getPerformFieldCalibration()
  {
    return fieldCalibrationBox.isSelected();
  }

  /**
   * Returns true if salinity compensation should be used,
   * false if it should not.
   */
  public boolean useSalinityCompensation()
  {
    // Reports the choice only while the radio is enabled, so a disabled salinity section reads as
    // false.
    if (salinityRadio.isEnabled() && salinityRadio.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true if specific conductance compensation should be
   * used, false if it should not.
   */
  public boolean useSpecificConductanceCompensation()
  {
    if (conductanceRadio.isEnabled() && conductanceRadio.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true if a single user defined salinity value should be used.
   */
  public boolean useSingleSalinityValue()
  {
    if (fixedSalinityRadio.isEnabled() && fixedSalinityRadio.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the salinity value text from the GUI.
   */
  public String getSalinityValueText()
  {
    // Returns the displayed text, which can include grouping separators, not a parsed number.
    return salinityValueField.getText();
  }

  /**
   * Gets the units value of this variable from the GUI.
   */
  public String getSalinityValueUnitsText()
  {
    return (String) salinityUnitsCombo.getSelectedItem();
  }

  /**
   * Returns true if a salinity file should be used.
   */
  public boolean useSalinityCompensationFile()
  {
    // Also requires a non-blank path, so a selected file source with an empty field reads as
    // false.
    if (salinityFileRadio.isEnabled() && salinityFileRadio.isSelected() && !salinityFileField.getText().equals(""))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the filepath of the salinity/specific conductance
   * data file.
   */
  public String getSalinityFilePath()
  {
    return salinityFileField.getText();
  }

  /**
   * Returns the <code>OverlapMode</code> description for the salinity
   * data overlaps.
   *
   * @return <code>OverlapMode</code>
   * @see #checkSalinityFile(String)
   */
  public OverlapMode getSalinityFileOverlapMode()
  {
    // Valid after checkSalinityFile has run. It is NotSelected when Create ran without a salinity
    // file.
    return salinityOverlapMode;
  }

  /**
   * RETURNS TRUE IF A SINGLE USER DEFINED BAR PRESSURE VALUE SHOULD BE USED.
   */
  public boolean useSingleBarometricValue()
  {
    if (fixedBarometricRadio.isEnabled() && fixedBarometricRadio.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS THE PRESSURE VALUE TEXT FROM THE GUI.
   */
  public String getPressureValueText()
  {
    return barometricValueField.getText();
  }

  /**
   * GETS THE UNITS VALUE OF THIS VARIABLE FROM THE GUI.
   */
  public String getPressureValueUnitsText()
  {
    return (String) barometricUnitsCombo.getSelectedItem();
  }

  /**
   * RETURNS TRUE IF A PRESSURE FILE SHOULD BE USED.
   */
  public boolean usePressureCompensationFile()
  {
    // Mirrors useSalinityCompensationFile: the file radio must be enabled and selected and the
    // path non-blank.
    if (barometricFileRadio.isEnabled() && barometricFileRadio.isSelected() && !barometricFileField.getText().equals(""))
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS THE FILEPATH OF THE BAROMETRIC PRESSURE
   * DATA FILE.
   */
  public String getPressureFilePath()
  {
    return barometricFileField.getText();
  }

  /**
   * Returns the <code>OverlapMode</code> description for the pressure
   * data overlaps.
   *
   * @return <code>OverlapMode</code>
   * @see #checkBaroFile(String)
   */
  public OverlapMode getPressureFileOverlapMode()
  {
    return pressureOverlapMode;
  }

  /**
   * Return the index of the beginning sample in the salinity
   * data to be used in the report generation.
   *
   * @return <code>int</code> index
   */
  public int getSalinityFileStartIndex()
  {
    // Meaningful only after the salinity overlap prompt was answered; otherwise it keeps its
    // previous value, which is 0 if never set.
    return salinityStartIndex;
  }

  /**
   * Return the index of the ending sample in the salinity
   * data to be used in the report generation.
   *
   * @return <code>int</code> index
   */
  public int getSalinityFileEndIndex()
  {
    return salinityEndIndex;
  }

  /**
   * Return the index of the beginning sample in the pressure
   * data to be used in the report generation.
   *
   * @return <code>int</code> index
   */
  public int getPressureFileStartIndex()
  {
    // Meaningful only after the pressure overlap prompt was answered; otherwise it keeps its
    // previous value, which is 0 if never set.
    return pressureStartIndex;
  }

  /**
   * Return the index of the ending sample in the pressure
   * data to be used in the report generation.
   *
   * @return <code>int</code> index
   */
  public int getPressureFileEndIndex()
  {
    return pressureEndIndex;
  }

  /**
   * RETURNS TRUE IF ELEVATION CORRECTION SHOULD BE USED, FALSE
   * IF IT SHOULD NOT.
   */
  public boolean useElevationCorrection()
  {
    // Requires the checkbox to be both selected and enabled, so elevation is ignored whenever
    // barometric adjustment is off.
    if (elevationCheck.isEnabled() && elevationCheck.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * Return the elevation value.
   *
   * @return <code>String</code> representing a decimal.
   */
  public String getElevationValueText()
  {
    return elevationField.getText();
  }

  /**
   * RETURNS THE SELECTED ELEVATION UNITS.
   */
  public String getElevationUnitsText()
  {
    return (String) elevationUnitsCombo.getSelectedItem();
  }

  /**
   * RETURNS TRUE IF ADJUSTED DISSOLVED OXYGEN CHANNEL SHOULD
   * BE PUT IN REPORT.
   */
  public boolean getCreateAdjustedDissolvedOxygenChannel()
  {
    if (doConcCheck.isSelected() && doConcCheck.isEnabled())
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS TRUE IF ADJUSTED DISSOLVED OXYGEN PERCENT SATURATION
   * CHANNEL SHOULD BE PUT IN REPORT.
   */
  public boolean getCreateDissolvedOxygenPercentSaturationChannel()
  {
    if (doSatCheck.isSelected() && doSatCheck.isEnabled())
    {
      return true;
    }
    return false;
  }

  /**
   * TRUE IF FIELD CALIBRATION VALUES ARE BASED ON DO
   * METER OR TITRATION, FALSE IF NOT.
   */
  public boolean getUseDOMeterOrTitration()
  {
    if (meterRadio.isSelected() && meterRadio.isEnabled())
    {
      return true;
    }
    return false;
  }

  /**
   * TRUE IF USE 100% WATER SATURATED AIR IS USED FOR THE FIELD
   * CALIBRATION VALUES, FALSE IF NOT.
   */
  public boolean getUse100PercentWaterSaturatedAir()
  {
    if (saturatedAirRadio.isSelected() && saturatedAirRadio.isEnabled())
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS THE STARTING DO METER OR TITRATION VALUE ENTERED BY
   * THE USER.
   */
  public double getStartingMeterOrTitrationValue()
  {
    double startingMeterOrTitrationValue;

    // A blank field reads as 0. Otherwise the text is committed first, so a typed but uncommitted
    // value counts, and a parse failure also gives 0.
    if (startMeterField.getText().equals(""))
    {
      startingMeterOrTitrationValue = 0;
    }
    else
    {
      try
      {
        startMeterField.commitEdit();
        Number startingMetervalueNumber = (Number) startMeterField.getValue();
        startingMeterOrTitrationValue = startingMetervalueNumber.doubleValue();
      }
      catch (ParseException pe)
      {
        startingMeterOrTitrationValue = 0;
        pe.printStackTrace();
      }
    }
    return startingMeterOrTitrationValue;
  }

  /**
   * RETURNS THE ENDING DO METER OR TITRATION VALUE ENTERED BY
   * THE USER.
   */
  public double getEndingMeterOrTitrationValue()
  {
    double endingMeterOrTitrationValue;

    // Follows the same blank, commit and parse-failure rules as the starting value.
    if (endMeterField.getText().equals(""))
    {
      endingMeterOrTitrationValue = 0;
    }
    else
    {
      try
      {
        endMeterField.commitEdit();
        Number endingMeterOrTitrationValueNumber = (Number) endMeterField.getValue();
        endingMeterOrTitrationValue = endingMeterOrTitrationValueNumber.doubleValue();
      }
      catch (ParseException pe)
      {
        endingMeterOrTitrationValue = 0;
        pe.printStackTrace();
      }
    }
    return endingMeterOrTitrationValue;
  }

  /**
   * RETURNS TRUE IF START CALIBRATION CHECK BOX IS SELECTED
   * FALSE IF NOT.
   */
  public boolean isStartCalibrationSelected()
  {
    if (startCalBox.isSelected() && startCalBox.isEnabled())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * RETURNS TRUE IF END CALIBRATION CHECK BOX IS SELECTED FALSE
   * IF NOT.
   */
  public boolean isEndCalibrationSelected()
  {
    if (endCalBox.isSelected() && endCalBox.isEnabled())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * RETURNS TRUE IF ONLY CALIBRATION DATA RANGE SELECTED BY
   * USER.
   */
  public boolean calSelectedRangeOnly()
  {
    if (selectedRangeOnlyBox.isSelected() && selectedRangeOnlyBox.isEnabled())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * RETURNS THE SELECTED BEGIN CALIBRATION TIME AS A CALENDAR
   * VALUE. THE TIMEZONE IS CORRECTLY SET.
   */
  public Calendar getBeginCalibrationTime()
  {
    // A fresh calendar in the list's zone is set by parsing the stamp part of the selected entry.
    // It matches the instant the entry was built from, to the precision of dateFormat.
    beginCalibrationTime = new GregorianCalendar();
    beginCalibrationTime.setTimeZone(timeZone);
    String sDate = extractDate((String) startCalCombo.getItemAt(startCalCombo.getSelectedIndex()));
    beginCalibrationTime.setTime(ULGHelp.parseSpecial(dateFormat, sDate));
    return beginCalibrationTime;
  }

  /**
   * RETURNS THE SELECTED STARTING CALIBRATION INDEX, OR -1 IF
   * THE STARTING POINT IS NOT SELECTED.
   */
  public int getStartingReferenceTimeIndex()
  {
    // Returns the combo index whenever the box is selected, even if the section is disabled.
    if (startCalBox.isSelected())
    {
      return startCalCombo.getSelectedIndex();
    }
    return -1;
  }

  /**
   * RETURNS THE SELECTED ENDING CALIBRATION INDEX, OR -1 IF
   * THE ENDING POINT IS NOT SELECTED.
   */
  public int getEndingReferenceTimeIndex()
  {
    if (endCalBox.isSelected())
    {
      return endCalCombo.getSelectedIndex();
    }
    return -1;
  }

  /**
   * Return the calibration time, expressed in milliseconds, for
   * the selected start point.
   *
   * @return time
   */
  public long getStartCalTime()
  {
    // The absolute epoch milliseconds of the selected start sample, found as offset plus
    // baseTimeMillis. Example: an offset of 120,000 and a base of 1,000,000 give 1,120,000.
    return (long) processor.getTimeArray()[startCalCombo.getSelectedIndex()] + baseTimeMillis;
  }

  /**
   * Return the calibration time, expressed in milliseconds, for
   * the selected end point.
   *
   * @return time
   */
  public long getEndCalTime()
  {
    // The end-point counterpart, computed the same way from endCalCombo's selection.
    return (long) processor.getTimeArray()[endCalCombo.getSelectedIndex()] + baseTimeMillis;
  }

  /**
   * Indicate that the starting pressure calibration is entered
   * in the field calibration section.
   *
   * @return boolean, true = user entry
   */
  public boolean useStartPressureFromFieldCalSection()
  {
    // True only while the source combo is enabled and set to "entered here".
    if (startPressureSourceCombo.isEnabled() && ((String) startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")))
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS THE STARTING BAROMETRIC REFERENCE PRESSURE IN ATMOSPHERES
   * IF ENTERED HERE, LESS THE ELEVATION ADJUSTMENT.
   */
  public double getStartPressureCalibrationAtm()
  {
    // Checks only the source selection, not enablement. The result is in atmospheres minus the
    // elevation adjustment: blank text gives 1 minus the adjustment, a parse failure gives 1
    // without it, and the left-hand source gives 1.
    if (((String) startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")))
    {
      // The adjustment is computed from getElevationValue in metres when elevation correction is
      // active, and is 0 otherwise.
      double pressureHeightAdjustment = useElevationCorrection() ? OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment(getElevationValue()) : 0;
      if (startPressureField.getText().equals(""))
      {
        return 1 - pressureHeightAdjustment;
      }
      try
      {
        startPressureField.commitEdit();
        Number startCalPressureNumber = (Number) startPressureField.getValue();
        return getPressureAtm(startCalPressureNumber.doubleValue(), (String) startPressureUnitsCombo.getSelectedItem()) - pressureHeightAdjustment;
      }
      catch (ParseException pe)
      {
        pe.printStackTrace();
        return 1;
      }
    }
    return 1;
  }

  /**
   * Indicate that the ending pressure calibration is entered
   * in the field calibration section.
   *
   * @return boolean, true = user entry
   */
  public boolean useEndPressureFromFieldCalSection()
  {
    if (endPressureSourceCombo.isEnabled() && ((String) endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")))
    {
      return true;
    }
    return false;
  }

  /**
   * RETURNS THE ENDING BAROMETRIC REFERENCE PRESSURE IN ATMOSPHERES
   * IF ENTERED HERE, LESS THE ELEVATION ADJUSTMENT.
   */
  public double getEndPressureCalibrationAtm()
  {
    // Follows the same rules as getStartPressureCalibrationAtm, using the end source, field and
    // units.
    if (((String) endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")))
    {
      double pressureHeightAdjustment = useElevationCorrection() ? OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment(getElevationValue()) : 0;
      if (endPressureField.getText().equals(""))
      {
        return 1 - pressureHeightAdjustment;
      }
      try
      {
        endPressureField.commitEdit();
        Number endCalPressureNumber = (Number) endPressureField.getValue();
        return getPressureAtm(endCalPressureNumber.doubleValue(), (String) endPressureUnitsCombo.getSelectedItem()) - pressureHeightAdjustment;
      }
      catch (ParseException pe)
      {
        pe.printStackTrace();
        return 1;
      }
    }
    return 1;
  }

  /**
   * Returns true if adjust for salinity is checked
   */
  public boolean isAdjustForSalinitySelected()
  {
    return salinityAdjustBox.isSelected();
  }

  /**
   * Returns true if adjust for barometric pressure is checked
   */
  public boolean isBarometricPressureSelected()
  {
    return barometricAdjustBox.isSelected();
  }

  /**
   * RETURNS THE SINGLE SALINITY VALUE ENTERED BY THE USER, CONVERTED
   * FROM SPECIFIC CONDUCTANCE IF NEEDED.
   */
  public double getSalinityValue()
  {
    // The result is 0 when adjustment is off, the fixed value is not chosen, or the field is blank
    // or cannot be parsed. A salinity entry is returned as typed. A conductance entry is first
    // brought to microsiemens per centimetre, then passed to OMConductivity.calculateSalinity with
    // 25 as the second argument.
    double salinityValue = 0;
    if (salinityAdjustBox.isSelected())
    {
      if (salinityRadio.isSelected())
      {
        if (fixedSalinityRadio.isSelected() && fixedSalinityRadio.isEnabled())
        {
          if (salinityValueField.getText().equals(""))
          {
            return 0;
          }
          try
          {
            salinityValueField.commitEdit();
            Number salinityNumber = (Number) salinityValueField.getValue();
            salinityValue = salinityNumber.doubleValue();
          }
          catch (ParseException pe)
          {
            salinityValue = 0;
            pe.printStackTrace();
          }
        }
        else
        {
          salinityValue = 0;
        }
      }
      else
      {
        if (fixedSalinityRadio.isSelected())
        {
          if (salinityValueField.getText().equals(""))
          {
            return 0;
          }
          try
          {
            salinityValueField.commitEdit();
            Number conductanceNumber = (Number) salinityValueField.getValue();
            double conductanceValue;
            // Example: 1.5 mS/cm becomes 1500 before the conversion, while a microsiemens entry is
            // used as typed.
            if (((String) salinityUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("milli.seimens.per.centimeter")))
            {
              conductanceValue = conductanceNumber.doubleValue() * 1000; // Convert mS/cm to uS/cm
            }
            else
            {
              conductanceValue = conductanceNumber.doubleValue();
            }
            salinityValue = OMConductivity.calculateSalinity(conductanceValue, 25);
          }
          catch (ParseException pe)
          {
            salinityValue = 0;
            pe.printStackTrace();
          }
        }
        else
        {
          salinityValue = 0;
        }
      }
    }
    else
    {
      salinityValue = 0;
    }
    return salinityValue;
  }

  /**
   * RETURNS THE SINGLE PRESSURE VALUE IN ATMOSPHERES SELECTED BY THE USER.
   */
  public double getBarometricPressureValue()
  {
    // Returns 1 when adjustment is off or the fixed value is blank or cannot be parsed. When the
    // fixed value is chosen, it returns that value in atmospheres; when the file source is chosen
    // instead, it returns 0.
    double pressureValue = 1;
    if (barometricAdjustBox.isSelected())
    {
      if (fixedBarometricRadio.isSelected() && fixedBarometricRadio.isEnabled())
      {
        if (barometricValueField.getText().equals(""))
        {
          return 1;
        }
        try
        {
          barometricValueField.commitEdit();
          Number pressureNumber = (Number) barometricValueField.getValue();
          pressureValue = getPressureAtm(pressureNumber.doubleValue(), (String) barometricUnitsCombo.getSelectedItem());
        }
        catch (ParseException pe)
        {
          pressureValue = 1;
          pe.printStackTrace();
        }
      }
      else
      {
        pressureValue = 0;
      }
    }
    else
    {
      pressureValue = 1;
    }
    return pressureValue;
  }

  /**
   * RETURNS THE SALINITY CHANNEL OR SPECIFIC CONDUCTANCE CHANNEL
   * IF ONE WAS FOUND IN THE FILE.
   */
  public OChannel getSalinityChannel()
  {
    return m_ochanSalChan;
  }

  /**
   * RETURNS THE SECONDARY TEMPERATURE CHANNEL FOUND IN A SPECIFIC
   * CONDUCTANCE FILE.
   */
  public OChannel getConductivityTemperatureChannel()
  {
    return m_ochanCondTempChan;
  }

  /**
   * RETURNS THE BAROMETRIC CHANNEL IF ONE WAS FOUND IN THE FILE.
   */
  public OChannel getBarometricChannel()
  {
    return m_ochanBaroChan;
  }

  /**
   * THIS CAN BE SALINITY OR SPECIFIC CONDUCTANCE. TRUE -> IT'S SALINITY.
   * FALSE -> IT'S SPECIFIC CONDUCTANCE.
   */
  public boolean isSalinityValue()
  {
    return salinityRadio.isSelected();
  }

  /**
   * RETURN THE ADJUSTED DISSOLVED OXYGEN CHANNEL NAME USER
   * ENTERED OR THE DEFAULT VALUE IF BLANK.
   */
  public String getDOAdjustedChannelName()
  {
    // A blank name falls back to the bundle default, so the result is never empty.
    if (doConcNameField.getText().equals(""))
    {
      return processorsBundle.getString("do.adj.conc");
    }
    return doConcNameField.getText();
  }

  /**
   * RETURN THE ADJUSTED DISSOLVED OXYGEN PERCENT SATURATION
   * NAME FROM USER ENTER OR THE DEFAULT VALUE IF BLANK.
   */
  public String getDOPercentSatChannelName()
  {
    if (doSatNameField.getText().equals(""))
    {
      return processorsBundle.getString("do.percent.sat");
    }
    return doSatNameField.getText();
  }

  /**
   * Return the user notes.
   *
   * @return null or the notes from the notes panel
   */
  public String getUserNotes()
  {
    // Returns null for empty notes and HTML otherwise. Each newline becomes <br>; a <br> follows
    // the first whitespace once 40 characters have built up on a line; a run of 60 characters
    // forces a break. Example: 70 letters with no spaces give 60 letters, <br>, then 10 letters.
    String notes = null;
    String formattedUserNotes;
    if (!m_strUserNotes.equals(""))
    {
      // Convert multirow display to HTML
      formattedUserNotes = "<HTML>";
      // hspace_count counts the characters since the last break. Newlines and inserted breaks
      // reset it to 0.
      int hspace_count = 0;
      for (int i = 0; i < m_strUserNotes.length(); i++)
      {
        if (m_strUserNotes.charAt(i) == '\n')
        {
          formattedUserNotes += "<br>";
          hspace_count = 0;
        }
        else
        {
          formattedUserNotes += m_strUserNotes.charAt(i);
          hspace_count++;
        }
        // Break at whitespace after 40 characters
        if (hspace_count >= 40 && i < m_strUserNotes.length() - 1 && Character.isWhitespace(m_strUserNotes.charAt(i)))
        {
          formattedUserNotes += "<br>";
          hspace_count = 0;
        }
        // Force a break after 60 characters
        if (hspace_count >= 60)
        {
          formattedUserNotes += "<br>";
          hspace_count = 0;
        }
      }
      formattedUserNotes += "</HTML>";
      notes = formattedUserNotes;
    }
    return notes;
  }

  /**
   * Returns the pressure in atmospheres
   */
  public double getPressureAtm(Double val, String units)
  {
    // Converts from the unit named by the combo text to atmospheres through
    // OMDissolvedOxygen_Concentration. A unit string that matches none of the six is returned
    // unchanged.
    double pressure = val;
    if (units.equals(processorsBundle.getString("millimeters.mercury.short")))
    {
      return OMDissolvedOxygen_Concentration.mmHgToAtm(pressure);
    }
    else if (units.equals(processorsBundle.getString("inches.mercury.short")))
    {
      return OMDissolvedOxygen_Concentration.inHgToAtm(pressure);
    }
    else if (units.equals(processorsBundle.getString("millibars.short")))
    {
      return OMDissolvedOxygen_Concentration.mbarToAtm(pressure);
    }
    else if (units.equals(processorsBundle.getString("kilo.pascals.short")))
    {
      return OMDissolvedOxygen_Concentration.kPaToAtm(pressure);
    }
    else if (units.equals(processorsBundle.getString("pascals.short")))
    {
      return OMDissolvedOxygen_Concentration.paToAtm(pressure);
    }
    else if (units.equals(processorsBundle.getString("pounds.per.square.inch.short")))
    {
      return OMDissolvedOxygen_Concentration.psiToAtm(pressure);
    }
    return pressure;
  }

  /**
   * Return a formatter for a text field based on the units requested.
   *
   * @param units String
   * @return formatter object
   */
  private DefaultFormatterFactory formatterForUnits(String units)
  {
    // Picks the decimals by unit: mmHg two, inHg four, mbar one, kPa three, Pa none, and psi or
    // anything else four. Example: 760 mmHg shows as 760.00 and 101325 Pa as 101,325.
    if (units.equals(processorsBundle.getString("millimeters.mercury.short")))
    {
      return twoDecimalFormatFactory;
    }
    else if (units.equals(processorsBundle.getString("inches.mercury.short")))
    {
      return fourDecimalFormatFactory;
    }
    else if (units.equals(processorsBundle.getString("millibars.short")))
    {
      return oneDecimalFormatFactory;
    }
    else if (units.equals(processorsBundle.getString("kilo.pascals.short")))
    {
      return threeDecimalFormatFactory;
    }
    else if (units.equals(processorsBundle.getString("pascals.short")))
    {
      return integerFormatFactory;
    }
    else if (units.equals(processorsBundle.getString("pounds.per.square.inch.short")))
    {
      return fourDecimalFormatFactory;
    }
    else
    {
      return fourDecimalFormatFactory;
    }

  }

  /**
   * Return the value of the elevation in meters.
   *
   * @return double
   */
  public double getElevationValue()
  {
    // Returns metres; feet are multiplied by 0.3048, so 100 ft gives 30.48. Inactive elevation,
    // blank text or a parse failure gives 0.
    double value;
    if (elevationCheck.isSelected() && elevationCheck.isEnabled())
    {
      if (elevationField.getText().equals(""))
      {
        return 0;
      }
      try
      {
        elevationField.commitEdit();
        Number elevationNumber = (Number) elevationField.getValue();
        value = elevationNumber.doubleValue();
        if (((String) elevationUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("feet")))
        {
          value *= 0.3048;
        }
        return value;
      }
      catch (ParseException pe)
      {
        pe.printStackTrace();
        return 0;
      }
    }
    return 0;
  }

  /*
   * Returns the calibration type so that the processor may adjust
   * the field calibration notes.
   *
   * @return <code>int</code> range selection
   */
  public int getCalibrationType()
  {
    // Builds the code from the two endpoint boxes, ignoring their enablement: both selected gives
    // 3, start only 1, end only 2, and neither or calibration off 0. The result is also kept in
    // calibrationType.
    if (fieldCalibrationBox.isSelected())
    {
      if (startCalBox.isSelected() && endCalBox.isSelected())
      {
        calibrationType = 3;
      }
      else if (startCalBox.isSelected() && !endCalBox.isSelected())
      {
        calibrationType = 1;
      }
      else if (!startCalBox.isSelected() && endCalBox.isSelected())
      {
        calibrationType = 2;
      }
      else
      {
        calibrationType = 0;
      }
    }
    else
    {
      calibrationType = 0;
    }
    return calibrationType;
  }

  /**
   * @param comboItem Combo box item in the date[time] form
   * @return String representing a time/date format
   */
  protected String extractDate(String comboItem)
  {
    // Cuts at the first '[' and drops the character before it, which is the separating space.
    // Example: "<stamp> [8.12 mg/L, 20.05 °C]" gives "<stamp>"; text without a bracket is returned
    // whole.
    int bracketIndex = comboItem.indexOf("[");
    String sDate = comboItem;
    if (bracketIndex != -1)
    {
      sDate = comboItem.substring(0, bracketIndex - 1);
    }
    return sDate;
  }

  /**
   * FIND STARTING OR ENDING INDEX OF OXYGEN DATA RELATIVE TO
   * PRESSURE DATA
   */
  private static int findSampleIndex(long fileTime, long doStartTime, double[] doTimes, boolean first)
  {
    // Scanning forward finds the first DO sample at or after fileTime, and scanning backward finds
    // the last one at or before it; -1 means none. Example: offsets 0, 60000, 120000 from start S
    // and fileTime S+30000 give 1 forward and 0 backward.
    int index = -1;
    // DO THE SEARCH FROM THE FRONT OF THE DATA.
    if (first)
    {
      for (int i = 0; i < doTimes.length; i++)
      {
        if (fileTime <= doStartTime + doTimes[i])
        {
          index = i;
          break;
        }
      }
      return index;
    }
    // DO THE SEARCH FROM THE BACK OF THE DATA.
    for (int i = doTimes.length - 1; i >= 0; i--)
    {
      if (fileTime >= doStartTime + doTimes[i])
      {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Modify a field tooltip based on the field contents and valid range.
   *
   * @param textField   the text field
   * @param fieldLabel  the field label
   * @param fieldUnits  the field units
   * @param fieldMinimum field data minimum value
   * @param fieldMaximum field data maximum value
   */
  private static void setRangeTooltip(JComponent textField, String fieldLabel, String fieldUnits, double fieldMinimum, double fieldMaximum)
  {
    // The bundle pattern gets the label, minimum, units, maximum and units as arguments 0 to 4.
    // MessageFormat renders the two doubles with its default number format.
    textField.setToolTipText(MessageFormat.format(processorsBundle.getString("0.value.must.be.between.1.2.and.3.4"), fieldLabel, fieldMinimum, fieldUnits, fieldMaximum, fieldUnits));
  }

  /**
   * <code>PropertyChangeListener</code> stub
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
  }

  /**
   * Load all preferences associated with this dialog box.
   */
  private void loadPreferences()
  {
    // Each setting falls back to PreferencesDialog's default when nothing is stored for it.
    Preferences prefs = frame.getPreferences();
    salinityAdjustBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ADJUSTMENT_FOR_SALINITY, PreferencesDialog.bUseAdjustmentForSalinity));
    boolean presenceOfSalinity = prefs.getBoolean(PreferencesDialog.DOC_USE_SALINITY, PreferencesDialog.bUseSalinity);
    // Both radios are set from one stored flag, so each pair always disagrees.
    salinityRadio.setSelected(presenceOfSalinity);
    conductanceRadio.setSelected(!presenceOfSalinity);
    boolean fixedSalinityValue = prefs.getBoolean(PreferencesDialog.DOC_USE_FIXED_SALINITY_VALUE, PreferencesDialog.bUseFixedSalinityOrConductanceValue);
    fixedSalinityRadio.setSelected(fixedSalinityValue);
    salinityFileRadio.setSelected(!fixedSalinityValue);
    salinityValueField.setValue(prefs.getDouble(PreferencesDialog.DOC_SALINITY_VALUE_D, PreferencesDialog.dSalinityValue));
    // The units model must match the salinity choice before the stored index is applied, since
    // that index is a position in the model. setSelectedIndex rejects an index past the model's
    // size.
    salinityUnitsCombo.setModel(presenceOfSalinity ? salinityUnitsModel : conductanceUnitsModel);
    salinityUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_SALINITY_UNITS, PreferencesDialog.iSalinityUnits));
    salinityFileField.setText(prefs.get(PreferencesDialog.DOC_SALINITY_DATAFILE_PATH, PreferencesDialog.strSalinityDatafilePath));
    barometricAdjustBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_BAROMETRIC_PRESSURE, PreferencesDialog.bUseBarometricPressure));
    boolean fixedBarometricPressureValue = prefs.getBoolean(PreferencesDialog.DOC_USE_FIXED_BAROMETRIC_VALUE, PreferencesDialog.bUseFixedBarometricPressureValue);
    fixedBarometricRadio.setSelected(fixedBarometricPressureValue);
    barometricFileRadio.setSelected(!fixedBarometricPressureValue);
    barometricValueField.setValue(prefs.getDouble(PreferencesDialog.DOC_BAROMETRIC_DATA_VALUE_D, PreferencesDialog.dBarometricDataValue));
    barometricUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_BAROMETRIC_DATA_UNITS, PreferencesDialog.iBarometricDataUnits));
    barometricFileField.setText(prefs.get(PreferencesDialog.DOC_BAROMETRIC_DATAFILE_PATH, PreferencesDialog.strBarometricDatafilePath));
    elevationCheck.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ELEVATION_CORRECTION, PreferencesDialog.bUseElevationCorrection));
    elevationField.setValue(prefs.getDouble(PreferencesDialog.DOC_ELEVATION_VALUE_D, PreferencesDialog.dElevationValue));
    elevationUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ELEVATION_UNITS, PreferencesDialog.iElevationUnits));
    doConcCheck.setSelected(prefs.getBoolean(PreferencesDialog.DOC_CREATE_DO_CONC, PreferencesDialog.bCreateDOConc));
    doConcNameField.setText(prefs.get(PreferencesDialog.DOC_DO_CONC_NAME, PreferencesDialog.strDOConcName));
    doSatCheck.setSelected(prefs.getBoolean(PreferencesDialog.DOC_CREATE_DO_SAT, PreferencesDialog.bCreateDOSat));
    doSatNameField.setText(prefs.get(PreferencesDialog.DOC_DO_SAT_NAME, PreferencesDialog.strDOSatName));
    notesArea.setText(prefs.get(PreferencesDialog.DOC_USER_NOTES, PreferencesDialog.strDOCUserNotes));
    fieldCalibrationBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_FIELD_CALIBRATION, PreferencesDialog.bUseFieldCalibration));
    boolean useMeterOrTitration = prefs.getBoolean(PreferencesDialog.DOC_USE_DO_METER_OR_TITRATION_METHOD, PreferencesDialog.bUseMeterOrTitrationMethod);
    meterRadio.setSelected(useMeterOrTitration);
    saturatedAirRadio.setSelected(!useMeterOrTitration);
    startCalBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_STARTING_MEASUREMENT_TIMES, PreferencesDialog.bUseStartingMeasurementTimes));
    startMeterField.setValue(prefs.getDouble(PreferencesDialog.DOC_STARTING_METER_OR_TITRATION_VALUE_D, PreferencesDialog.dStartingMeterOrTitrationValue));
    // Stored source positions: 0 means from the left, 1 means entered here.
    startPressureSourceCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE, PreferencesDialog.iStartingBarometricPressureSource));
    startPressureField.setValue(prefs.getDouble(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_VALUE_D, PreferencesDialog.dStartingBarometricPressureValue));
    startPressureUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_STARTING_REF_BAROMETRIC_UNITS, PreferencesDialog.iStartingRefBarometricUnits));
    endCalBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ENDING_MEASUREMENT_TIMES, PreferencesDialog.bUseEndingMeasurementTimes));
    endMeterField.setValue(prefs.getDouble(PreferencesDialog.DOC_ENDING_METER_OR_TITRATION_VALUE_D, PreferencesDialog.dEndingMeterOrTitrationValue));
    endPressureSourceCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_SOURCE, PreferencesDialog.iEndingBarometricPressureSource));
    endPressureField.setValue(prefs.getDouble(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_VALUE_D, PreferencesDialog.dEndingBarometricPressureValue));
    endPressureUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ENDING_REF_BAROMETRIC_UNITS, PreferencesDialog.iEndingRefBarometricUnits));
    selectedRangeOnlyBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS, PreferencesDialog.bOnlyReportDataBetweenSelectedPoints));
    // The remembered endpoint times are read here; populateCalibrationLists then uses them to find
    // the matching samples.
    startCalTime = prefs.getLong(PreferencesDialog.DOC_START_CALIBRATION_TIME, PreferencesDialog.lDOCStartCalibrationTime);
    endCalTime = prefs.getLong(PreferencesDialog.DOC_END_CALIBRATION_TIME, PreferencesDialog.lDOCEndCalibrationTime);
  }

  /**
   * This enum represents the different overlap modes for processing data.
   */
  public enum OverlapMode
  {
    /** No processing mode selected */
    NotSelected,
    /** Process only the overlapping portion */
    OverlapOnly,
    /** Process the full length */
    FullLength;
  };

  // VARIABLE DECLARATION //
  private JPanel mainPanel;
  private OTitledPanel salinityPanel;
  private JRadioButton salinityRadio;
  private JRadioButton conductanceRadio;
  private JSeparator salinitySeparator;
  private JRadioButton fixedSalinityRadio;
  /**
   * Holds either a salinity value or a specific conductance, as chosen by the type radios. Its
   * formatter, limits and tooltip change with that choice.
   */
  private JFormattedTextField salinityValueField;
  private JComboBox salinityUnitsCombo;
  private JRadioButton salinityFileRadio;
  private JTextField salinityFileField;
  private JButton salinityChooseButton;
  private JPanel calibrationColumn;
  private JLabel logoLabel;
  private OTitledPanel fieldCalPanel;
  private JRadioButton meterRadio;
  private JRadioButton saturatedAirRadio;
  private JPanel calibrationNotesPanel;
  private JLabel percentSatNoteLabel;
  private JLabel elevationNoteLabel;
  private JSeparator calibrationSeparator;
  private JCheckBox startCalBox;
  /**
   * Entries are built by populateCalibrationLists, one per DO sample. The selected index is used
   * directly against processor.getTimeArray() and the data arrays.
   */
  private JComboBox startCalCombo;
  private JLabel startMeterLabel;
  private JFormattedTextField startMeterField;
  private JLabel startMeterUnitsLabel;
  private JLabel startPressureLabel;
  private JComboBox startPressureSourceCombo;
  private JFormattedTextField startPressureField;
  private JComboBox startPressureUnitsCombo;
  private JSeparator endSeparator;
  private JCheckBox endCalBox;
  private JComboBox endCalCombo;
  private JLabel endMeterLabel;
  private JFormattedTextField endMeterField;
  private JLabel endMeterUnitsLabel;
  private JLabel endPressureLabel;
  private JComboBox endPressureSourceCombo;
  private JFormattedTextField endPressureField;
  private JComboBox endPressureUnitsCombo;
  private JSeparator rangeSeparator;
  private JCheckBox selectedRangeOnlyBox;
  private OTitledPanel barometricPanel;
  private JRadioButton fixedBarometricRadio;
  private JFormattedTextField barometricValueField;
  private JComboBox barometricUnitsCombo;
  private JRadioButton barometricFileRadio;
  private JTextField barometricFileField;
  private JButton barometricChooseButton;
  private JCheckBox elevationCheck;
  private JLabel elevationLabel;
  private JFormattedTextField elevationField;
  private JComboBox elevationUnitsCombo;
  private OTitledPanel seriesPanel;
  private JLabel seriesNameLabel;
  private JCheckBox doConcCheck;
  private JTextField doConcNameField;
  private JCheckBox doSatCheck;
  private JTextField doSatNameField;
  private JLabel notesLabel;
  private JScrollPane notesScroll;
  /**
   * Limited to 256 characters by a document filter. Create copies it into m_strUserNotes and saves
   * it to Preferences.
   */
  private JTextArea notesArea;
  private JPanel buttonPanel;
  private JButton helpButton;
  private JButton cancelButton;
  private JButton createButton;
  // END OF VARIABLE DECLARATION //
}
