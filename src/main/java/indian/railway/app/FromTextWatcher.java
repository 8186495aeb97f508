/*
 * Copies the watched field's full text into the activity's fromCodeText after every edit; only
 * afterTextChanged does work, and ToTextWatcher reuses the class by overriding it to write
 * toCodeText instead.
 */
package indian.railway.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the from station field's text in fromCodeText after each change.
 */
class FromTextWatcher implements TextWatcher {
    final TrainBetween activity;

    FromTextWatcher(TrainBetween activity) {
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
        activity.fromCodeText = s.toString();
    }
}
