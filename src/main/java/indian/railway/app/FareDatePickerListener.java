/*
 * Formats the date picked in a DatePickerDialog as day-month-year with dashes and writes it to
 * FareEnquiry's dateField.
 */
package indian.railway.app;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FareDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final FareEnquiry enquiry;

    FareDatePickerListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        // DatePicker months start at 0, so one is added. For example, day 5 with month index 2
        // yields "05-03-" followed by the year.
        selectedMonth = selectedMonth + 1;
        String month = "" + selectedMonth;
        String day = "" + selectedDay;

        // Single-digit values get a leading zero so that day and month are always two characters.
        if (selectedMonth < 10)
            month = "0" + selectedMonth;
        if (selectedDay < 10)
            day = "0" + selectedDay;
        String enquiryDate = day + "-" + month + "-" + selectedYear;
        enquiry.dateField.setText(enquiryDate);
    }
}
