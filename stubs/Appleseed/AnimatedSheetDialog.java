// Stand-in for HOBOware's Appleseed.AnimatedSheetDialog, a dialog that shows messages as sheets.
package Appleseed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * A modal dialog that shows messages with an OK button.
 */
public class AnimatedSheetDialog
  extends ODialog
{
  /** True while a sheet is showing. */
  protected boolean blocked;

  /**
   * Create a modal dialog.
   *
   * @param frame the owning frame
   * @param title the title
   */
  public AnimatedSheetDialog(AppleseedFrame frame, String title)
  {
    super(frame, title, true);
  }

  /**
   * Show a message with an OK button.
   *
   * @param message  the message
   * @param listener told when OK is pressed, or null
   */
  public void showOKSheet(String message, ActionListener listener)
  {
    blocked = true;
    JOptionPane.showMessageDialog(this, message);
    blocked = false;
    if (listener != null)
    {
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
    }
  }
}
