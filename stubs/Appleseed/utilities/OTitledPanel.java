// Stand-in for HOBOware's Appleseed.utilities.OTitledPanel, a white panel under a title line.
package Appleseed.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A white panel with a title line, which may carry a check box, above its content pane.
 */
public class OTitledPanel
  extends JPanel
{
  private final JPanel contentPane = new JPanel();
  private JComponent title = new JLabel();
  private JCheckBox checkBox;

  /**
   * Create the panel.
   */
  public OTitledPanel()
  {
    super(new BorderLayout());
    setBackground(Color.white);
    setBorder(BorderFactory.createLineBorder(Color.lightGray));
    contentPane.setOpaque(false);
    add(title, BorderLayout.NORTH);
    add(contentPane, BorderLayout.CENTER);
  }

  /**
   * @param useCheckbox true to put a check box on the title line
   */
  public void setUseCheckbox(boolean useCheckbox)
  {
    String text = checkBox != null ? checkBox.getText() : ((JLabel) title).getText();
    remove(title);
    checkBox = useCheckbox ? new JCheckBox(text) : null;
    title = useCheckbox ? checkBox : new JLabel(text);
    title.setOpaque(false);
    title.setFont(title.getFont().deriveFont(Font.BOLD));
    add(title, BorderLayout.NORTH);
  }

  /**
   * @param text the title
   */
  public void setTitleText(String text)
  {
    if (checkBox != null)
    {
      checkBox.setText(text);
    }
    else
    {
      ((JLabel) title).setText(text);
    }
  }

  /**
   * @return the title's check box, or null without one
   */
  public JCheckBox getCheckBox()
  {
    return checkBox;
  }

  /**
   * @return the panel under the title
   */
  public Container getContentPane()
  {
    return contentPane;
  }
}
