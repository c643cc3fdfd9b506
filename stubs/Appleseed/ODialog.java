// Stand-in for HOBOware's Appleseed.ODialog, the base of the host's dialogs.
package Appleseed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A host dialog.
 */
public class ODialog
  extends JDialog
{
  /**
   * Create the dialog.
   *
   * @param owner the owning frame
   * @param title the title
   * @param modal true for a modal dialog
   */
  public ODialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  /**
   * Release the dialog.
   */
  public void finalizeMe()
  {
    dispose();
  }
}
