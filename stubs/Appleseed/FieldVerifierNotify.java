// Stand-in for HOBOware's Appleseed.FieldVerifierNotify, told of a field that fails its check.
package Appleseed;

/**
 * Receives the warnings of a FieldVerifier.
 */
public interface FieldVerifierNotify
{
  /**
   * A field failed its check.
   *
   * @param message why, and the field's label and range
   */
  void warningMessage(FieldVerifierMessage message);
}
