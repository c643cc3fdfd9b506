package Processors;

/**
 * This enum represents the different overlap modes for processing data.
 */
public enum DissolvedOxygenDialog$OverlapMode {
	/** No processing mode selected */
	NotSelected,
	/** Process only the overlapping portion */
	OverlapOnly,
	/** Process the full length */
	FullLength;
};
