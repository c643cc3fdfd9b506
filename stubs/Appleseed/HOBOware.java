// Stand-in for HOBOware's Appleseed.HOBOware, the host application.
package Appleseed;

/**
 * The host's data file extensions.
 */
public class HOBOware
{
  /**
   * @return the extension of HOBO data files
   */
  public static String getHOBOExtension()
  {
    return "hobo";
  }

  /**
   * @return the extensions of the data files the host opens as HOBO files
   */
  public static String[] getHOBOExtensions()
  {
    return new String[]{getHOBOExtension()};
  }
}
