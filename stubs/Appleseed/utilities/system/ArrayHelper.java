// Stand-in for HOBOware's Appleseed.utilities.system.ArrayHelper.
package Appleseed.utilities.system;

import java.util.Arrays;

/**
 * Array look-ups.
 */
public class ArrayHelper
{
  /**
   * @param value the value to find
   * @param array the array to search
   * @return true when the array holds an equal value
   */
  public static boolean contains(Object value, Object[] array)
  {
    return Arrays.asList(array).contains(value);
  }
}
