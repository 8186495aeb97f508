/*
 * Formats the date chosen in a DatePickerDialog as dd-MM-yyyy and writes it into the availability
 * screen's date field.
 */
package indian.railway.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final AvailActivity activity;

	DatePickerListener(AvailActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
			int selectedDay) {
		String day = selectedDay + "";
		// DatePicker months start at 0, so one is added; month index 2 and day 5 become "03" and
		// "05", giving "05-03-" followed by the year.
		String month = (selectedMonth + 1) + "";
		String year = selectedYear + "";

		if ((selectedMonth + 1) < 10)
			month = "0" + (selectedMonth + 1);
		if (selectedDay < 10)
			day = "0" + selectedDay;

		activity.dateField.setText(day + "-" + month + "-" + year);

	}

}
