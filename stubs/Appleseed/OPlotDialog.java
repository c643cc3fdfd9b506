// Stand-in for HOBOware's Appleseed.OPlotDialog, the plot window a processor runs on.
package Appleseed;

import OLServices.ODataSet;

/**
 * The plot of a data set; here it only holds the data set.
 */
public class OPlotDialog
{
  private final ODataSet dataSet;

  /**
   * Create the plot of a data set.
   *
   * @param dataSet the plotted data
   */
  public OPlotDialog(ODataSet dataSet)
  {
    this.dataSet = dataSet;
  }

  /**
   * @return the plotted data set
   */
  public ODataSet getDataSet()
  {
    return dataSet;
  }
}
