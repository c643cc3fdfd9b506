package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action performed events to the underlying component of
 * DissolvedOxygenDialog
 */
final class SalinityCheckBoxForwarder implements ActionListener {

	/** The parent dialog to be forwarded the events */
	private DissolvedOxygenDialog dialog;
	
	/**
	 * Constructor
	 * @param dialog The dialog that receives the events
	 */
	SalinityCheckBoxForwarder(DissolvedOxygenDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Invoked when an action occurs.
	 * @param e The event that was triggered.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event's details are never read, so every action of the check box leads to the same
		// refresh of the salinity section.
		dialog.updateSalinitySection();
	}
	
}
