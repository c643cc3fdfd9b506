// Stand-in for HOBOware's Appleseed.AppleseedFrame, the host's main window.
package Appleseed;

import OLServices.OnsetSystem;

import java.util.prefs.Preferences;

import javax.swing.JFrame;

/**
 * The host's main window: it hands its system, unit choice and saved settings to the assistants.
 */
public class AppleseedFrame
  extends JFrame
{
  private final OnsetSystem onsetSystem = new OnsetSystem();
  private final boolean usUnits;

  /**
   * Create the frame.
   *
   * @param usUnits true when the user prefers US units, false for SI units
   */
  public AppleseedFrame(boolean usUnits)
  {
    this.usUnits = usUnits;
  }

  /**
   * @return the host's system services
   */
  public OnsetSystem getOnsetSystem()
  {
    return onsetSystem;
  }

  /**
   * @return true for US units, false for SI units
   */
  public boolean getUnitsPreference()
  {
    return usUnits;
  }

  /**
   * @return the settings node that lasts between runs
   */
  public Preferences getPreferences()
  {
    return Preferences.userNodeForPackage(AppleseedFrame.class);
  }

  /**
   * Show a help page. There are no help files here: the page and its id are reported.
   *
   * @param page  the help page's path
   * @param cshId the context sensitive help id
   */
  public static void showWebHelp(String page, String cshId)
  {
    System.out.println("Help: " + page + " (" + cshId + ")");
  }
}
