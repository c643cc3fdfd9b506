// Stand-in for HOBOware's Appleseed.view.Brand, the product's names.
package Appleseed.view;

/**
 * The product's names.
 */
public class Brand
{
  /** The folder of the product's help pages. */
  public static final String PRODUCT_NAME_FOLDER = "HOBOware";
}
