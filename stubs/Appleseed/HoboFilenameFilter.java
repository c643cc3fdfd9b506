// Stand-in for HOBOware's Appleseed.HoboFilenameFilter.
package Appleseed;

/**
 * File name helpers.
 */
public class HoboFilenameFilter
{
  /**
   * @param name a file name
   * @return its extension in lower case, without the dot; empty when it has none
   */
  public static String getExtension(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
  }
}
