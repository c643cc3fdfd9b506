// Stand-in for HOBOware's Appleseed.DocumentSizeFilter, a length limit on a text field.
package Appleseed;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Refuses text that would make a document longer than its limit.
 */
public class DocumentSizeFilter
  extends DocumentFilter
{
  private final int maximumLength;

  /**
   * Create the filter.
   *
   * @param maximumLength the most characters the document may hold
   */
  public DocumentSizeFilter(int maximumLength)
  {
    this.maximumLength = maximumLength;
  }

  /**
   * Insert the text unless the document would grow past its limit.
   */
  @Override
  public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes) throws BadLocationException
  {
    replace(bypass, offset, 0, text, attributes);
  }

  /**
   * Replace the text unless the document would grow past its limit.
   */
  @Override
  public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) throws BadLocationException
  {
    int newLength = bypass.getDocument().getLength() - length + (text == null ? 0 : text.length());
    if (newLength <= maximumLength)
    {
      super.replace(bypass, offset, length, text, attributes);
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
