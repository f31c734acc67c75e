package org.lorralix.view.swipeback;

/**
 * Hears that a HorizontalAnimView slid its page away.
 */
public interface DismissListener {
	public void onDismiss();
}
