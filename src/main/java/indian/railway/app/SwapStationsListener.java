/*
 * Swap button on the trains-between screen. It hides the keyboard, spins the swap icon, exchanges
 * the text of the from and to fields, and leaves neither field focused.
 */
package indian.railway.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

//handle station swapping
class SwapStationsListener implements View.OnClickListener {
	final TrainBetween activity;

	SwapStationsListener(TrainBetween activity) {

		this.activity = activity;
	}

	public void onClick(View arg0) {
		// hide keyboard
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		activity.rotateIcon.startAnimation(activity.rotateAnimation);
		// Both texts are read before either is written, so no temporary is needed for the
		// exchange.
		String fscode = activity.fscodeField.getText().toString();
		String tscode = activity.tscodeField.getText().toString();
		activity.fscodeField.setText(tscode);
		activity.tscodeField.setText(fscode);

		// Turning focusability off and back on for each field, then clearing focus, leaves both
		// fields unfocused after the swap but still editable.
		activity.fscodeField.setFocusableInTouchMode(false);
		activity.fscodeField.setFocusable(false);

		activity.fscodeField.setFocusableInTouchMode(true);
		activity.fscodeField.setFocusable(true);

		activity.tscodeField.setFocusableInTouchMode(false);
		activity.tscodeField.setFocusable(false);

		activity.tscodeField.setFocusableInTouchMode(true);
		activity.tscodeField.setFocusable(true);
		activity.fscodeField.clearFocus();
		activity.tscodeField.clearFocus();
	}
}
