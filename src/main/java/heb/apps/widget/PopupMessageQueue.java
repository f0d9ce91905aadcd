package heb.apps.widget;

/**
 * Shows its popups one at a time by index. setPopupMessageList must get a non-empty array before
 * any other call.
 */
public class PopupMessageQueue {
	private PopupMessage[] ps;
	private int currentPM = 0;

	public PopupMessageQueue() {

	}

	/**
	 * Will set all pop up massages to show
	 * @param ps
	 */
	public void setPopupMessageList(PopupMessage[] ps) {
		this.ps = ps;
	}

	/**
	 * Will start show popup massages queue
	 */
	public void startShow() {
		currentPM = 0;
		showPopupMessage(currentPM);
	}

	/**
	 * dismiss the current showing popup massages
	 */
	public void dismiss() {
		PopupMessage p = ps[currentPM];

		if (p.isShowing())
			ps[currentPM].dismiss();
	}

	/**
	 * Dismiss the current showing popup massages and show the popup massage
	 * which number placed in queue (i)
	 * @param i
	 */
	public void showPopupMessage(int i) {
		// The current popup is closed before the index moves, so only one shows at a time.
		dismiss();
		currentPM = i;

		PopupMessage p = ps[currentPM];
		p.show();
	}

	/**
	 * Dismiss the current showing popup massages and show the next popup
	 * messages in queue
	 */
	public void showNextPopupMessage() {
		// Going past the last message throws ArrayIndexOutOfBoundsException. Check against
		// getCount() first.
		showPopupMessage(currentPM + 1);
	}

	/**
	 * @return the current showing popup massge number in queue
	 */
	public int getCurrentShowingPM() {
		return currentPM;
	}

	/**
	 * @return the number of popup massages in queue
	 */
	public int getCount() {
		return ps.length;
	}

	/**
	 * @return the popup massages array in queue
	 */
	public PopupMessage[] getPopupMessages() {
		return ps;
	}
}
