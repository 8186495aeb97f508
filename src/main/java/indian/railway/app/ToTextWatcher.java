package indian.railway.app;

import android.text.Editable;

/**
 * Keeps the to station field's text in toCodeText after each change.
 */
class ToTextWatcher extends FromTextWatcher {

    ToTextWatcher(TrainBetween activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.toCodeText = s.toString();
    }
}
