// Stand-in for HOBOware's Appleseed.usage.UsageMonitor, the host's usage reporting to its maker.
// A plain stand-in: it records and sends nothing.
package Appleseed.usage;

/**
 * Usage reporting; nothing is sent.
 */
public class UsageMonitor
{
  /**
   * Report that a feature was used.
   *
   * @param category the feature's category
   * @param feature  the feature
   */
  public static void trackCategorizedFeature(String category, String feature)
  {
  }

  /**
   * Report that a feature was used, with a detail.
   *
   * @param category the feature's category
   * @param feature  the feature
   * @param text     the detail
   */
  public static void trackCategorizedFeatureText(String category, String feature, String text)
  {
  }
}
