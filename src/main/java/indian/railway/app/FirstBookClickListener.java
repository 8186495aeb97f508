/*
 * Handles a tap on a row's first book button. A button text containing "flight" opens a fixed URL
 * with the device id appended, and a non-GN quota only shows a toast. Otherwise it builds a
 * passenger dialog with four count spinners and stores the dialog, its view and the spinners on
 * the shared adapter. Book is wired to BookConfirmListener and Cancel to DismissDialogListener.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

class FirstBookClickListener implements View.OnClickListener {
    final AvailabilityAdapter adapter;
    final RowViewHolder holder;

    FirstBookClickListener( final AvailabilityAdapter adapter, final RowViewHolder holder ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        // Matched after lowercasing, so "Flight" or "FLIGHT" also qualify.
        if(holder.book1.getText().toString().toLowerCase().contains("flight"))
        {
            adapter.openUrl(AdTrackerUrls.apsalarUrl+adapter.deviceId);
        }
        else if(!adapter.quota.equalsIgnoreCase("GN")){
            Toast.makeText(adapter.context,"Only General Quota can be booked",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // A new view and builder are made on every tap and replace the adapter's previous
            // ones.
            adapter.dialogView = adapter.inflater.inflate(R.layout.avail_dialog, null);
            adapter.dialogBuilder = new AlertDialog.Builder(adapter.context);
            adapter.dialogBuilder.setView(adapter.dialogView);

            Button bookBtn = (Button) adapter.dialogView.findViewById(R.id.book_btn);
            // All four spinners share one ArrayAdapter over "0" to "6", so each spinner's position
            // equals its count.
            String[] numbers = {"0","1","2","3","4","5","6"};
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item,numbers);
            adapter.adultSpinner = (Spinner) adapter.dialogView.findViewById(R.id.adultSpinner);
            adapter.kidSpinner = (Spinner) adapter.dialogView.findViewById(R.id.kidSpinner);
            adapter.seniorMaleSpinner = (Spinner) adapter.dialogView.findViewById(R.id.smSpinner);
            adapter.seniorFemaleSpinner = (Spinner) adapter.dialogView.findViewById(R.id.sfmSpinner);
            adapter.adultSpinner.setAdapter(arrayAdapter);
            adapter.kidSpinner.setAdapter(arrayAdapter);
            adapter.seniorMaleSpinner.setAdapter(arrayAdapter);
            adapter.seniorFemaleSpinner.setAdapter(arrayAdapter);

            bookBtn.setOnClickListener(new BookConfirmListener(this));

            Button cancelBtn = (Button) adapter.dialogView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new DismissDialogListener(this));

            adapter.dialog = adapter.dialogBuilder.show();
        }
    }
}
