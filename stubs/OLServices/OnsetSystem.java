// Stand-in for HOBOware's OLServices.OnsetSystem, the host's system services.
package OLServices;

/**
 * Logging and platform facts.
 */
public class OnsetSystem
{
  /**
   * Write a message to the console's log.
   *
   * @param text the message
   */
  public void writeLoggingMessage(String text)
  {
    System.err.println(text);
  }

  /**
   * @return true on a Macintosh
   */
  public static boolean isMacintosh()
  {
    return System.getProperty("os.name").toLowerCase().startsWith("mac");
  }
}
