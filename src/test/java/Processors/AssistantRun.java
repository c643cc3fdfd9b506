package Processors;

import Appleseed.AppleseedFrame;
import Appleseed.OPlotDialog;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.channel.OChannel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Does the host's part for a test: reads a data file, opens the assistant on it through
 * process(), and works the real dialog and its messages as a user would.
 */
final class AssistantRun
{
  /** The folder of the test data files. */
  static final File DATA = new File("src/test/resources/data");

  final AppleseedFrame frame = new AppleseedFrame(false);
  final ODataSet dataSet;
  final OProcessorDissolvedOxygen processor = new OProcessorDissolvedOxygen();
  final DissolvedOxygenDialog dialog;
  private final FutureTask<Boolean> result;

  /**
   * Open the assistant on a data file.
   *
   * @param file     the data file's name in DATA
   * @param settings the saved settings the dialog loads (PreferencesDialog keys), or null to keep the saved ones
   */
  AssistantRun(String file, Map<String, Object> settings) throws Exception
  {
    Preferences prefs = frame.getPreferences();
    if (settings != null)
    {
      // Clearing first keeps keys left by an earlier test from leaking in. Values are stored as
      // text, so true becomes "true" and 35.0 becomes "35.0".
      prefs.clear();
      settings.forEach((key, value) -> prefs.put(key, String.valueOf(value)));
    }
    dataSet = new OIO(frame.getOnsetSystem()).readTextFile(new File(DATA, file), null, null, true, file);
    processor.initObject(frame, true);
    // process() is queued on the event thread rather than called here, because the dialog it opens
    // would hold this thread until it closes. The FutureTask keeps its result for finish().
    result = new FutureTask<>(() -> processor.process(new OPlotDialog(dataSet), OProcessorDissolvedOxygen.QUERY_NAME));
    EventQueue.invokeLater(result);
    // The constructor returns only once the dialog is showing, so the controls can be used at
    // once.
    dialog = (DissolvedOxygenDialog) await(() -> find(Window.getWindows(), DissolvedOxygenDialog.class));
  }

  /**
   * @return the dialog's control of that field name
   */
  @SuppressWarnings("unchecked")
  <T> T control(String name) throws Exception
  {
    Field field = DissolvedOxygenDialog.class.getDeclaredField(name);
    // getDeclaredField finds a field of any access, but only one declared in DissolvedOxygenDialog
    // itself, not an inherited one.
    field.setAccessible(true);
    return (T) field.get(dialog);
  }

  /**
   * Run on the event thread and wait for it.
   */
  void edt(Runnable action) throws Exception
  {
    EventQueue.invokeAndWait(action);
  }

  /**
   * Type text into a text control, as a user would before leaving it.
   */
  void setText(String name, String text) throws Exception
  {
    JTextComponent field = control(name);
    edt(() -> {
      field.setText(text);
      try
      {
        if (field instanceof JFormattedTextField)
        {
          ((JFormattedTextField) field).commitEdit();
        }
      }
      catch (ParseException e)
      {
        // the text stays, as the user typed it
      }
    });
  }

  /**
   * Press a button of the dialog (by its text or control name) without waiting for what it shows.
   */
  void press(String button) throws Exception
  {
    AbstractButton pressed = find(new Component[]{dialog}, AbstractButton.class, button);
    // This does not wait for the click, since a click that opens a message or file chooser would
    // block the caller. When no showing button has that text, the name is taken as a control
    // field, and an unknown name throws NoSuchFieldException.
    EventQueue.invokeLater((pressed != null ? pressed : (AbstractButton) control(button))::doClick);
  }

  /**
   * Wait for a message or prompt, press its button with that text, and return the message.
   */
  String answer(String button) throws Exception
  {
    JOptionPane pane = await(() -> find(Window.getWindows(), JOptionPane.class));
    String message = String.valueOf(pane.getMessage());
    edt(find(new Component[]{pane}, AbstractButton.class, button)::doClick);
    // Waiting until the pane is gone keeps the next answer() from finding this same pane again.
    await(() -> pane.isShowing() ? null : pane);
    return message;
  }

  /**
   * Wait for the dialog to close, and return what process() returned.
   */
  boolean finish() throws Exception
  {
    // This throws TimeoutException if process() has not returned within 20 seconds.
    return result.get(20, TimeUnit.SECONDS);
  }

  /**
   * @return the data set's series of that name, or null
   */
  OChannel series(String name)
  {
    for (Object channel : dataSet.getChannels())
    {
      if (((OChannel) channel).getMeasurementObj().getLongProp().equals(name))
      {
        return (OChannel) channel;
      }
    }
    return null;
  }

  /**
   * @return the time of a DO sample, in ms, as the saved calibration times hold it
   */
  long time(int index)
  {
    // Samples are 10 minutes (600,000 ms) apart, so index 3 is 1,800,000 ms after the first
    // sample.
    return dataSet.getFirstSampleTime().getTimeInMillis() + index * 600_000L;
  }

  /**
   * Wait up to ten seconds for a non-null answer.
   */
  static <T> T await(Callable<T> probe) throws Exception
  {
    // The probe is polled every 20 ms for up to 10 seconds. An exception from the probe ends the
    // wait at once.
    for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20))
    {
      T found = probe.call();
      if (found != null)
      {
        return found;
      }
    }
    throw new AssertionError("Nothing showed in time");
  }

  /**
   * @return the first showing component of the type (and with that text, when given) within the components
   */
  static <T> T find(Component[] components, Class<T> type, String... text)
  {
    for (Component component : components)
    {
      // Text is compared only through an AbstractButton cast, so text may be given only with a
      // button type. The search is depth first, and a match is returned before its own children
      // are searched.
      if (component.isShowing() && type.isInstance(component)
          && (text.length == 0 || text[0].equals(((AbstractButton) component).getText())))
      {
        return type.cast(component);
      }
      T found = component instanceof Container ? find(((Container) component).getComponents(), type, text) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
