package indian.railway.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the to station field's text in toCodeText after each change.
 */
class ToTextWatcher implements TextWatcher {
    final TrainBetween activity;

    ToTextWatcher(TrainBetween activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.toCodeText = s.toString();
    }
}
