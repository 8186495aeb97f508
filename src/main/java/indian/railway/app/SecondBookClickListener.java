/*
 * Handles a tap on a row's second book button, mirroring FirstBookClickListener. A text containing
 * "flight" opens a fixed URL with the device id, and a non-GN quota shows a toast. Otherwise it
 * builds a passenger dialog whose view, spinners and handle are stored on the shared adapter. Book
 * goes to SeatConfirmListener, which caps the total at six, and Cancel goes to
 * DismissSecondDialogListener.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

class SecondBookClickListener implements View.OnClickListener {
    final AvailabilityAdapter adapter;
    final RowViewHolder holder;

    SecondBookClickListener( final AvailabilityAdapter adapter, final RowViewHolder holder ) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    public void onClick(View v) {
        // Matched after lowercasing the second button's text.
        if(holder.book2.getText().toString().toLowerCase().contains("flight"))
        {
            adapter.openUrl(AdTrackerUrls.apsalarUrl+adapter.deviceId);
        }
        else if(!adapter.quota.equalsIgnoreCase("GN")){
            Toast.makeText(adapter.context,"Only General Quota can be booked",Toast.LENGTH_SHORT).show();
        }
        else{
            // Made fresh on every tap, replacing the adapter's dialog fields that the confirm
            // listeners read.
            adapter.dialogView = adapter.inflater.inflate(R.layout.avail_dialog, null);
            adapter.dialogBuilder = new AlertDialog.Builder(adapter.context);
            adapter.dialogBuilder.setView(adapter.dialogView);

            Button bookBtn = (Button) adapter.dialogView.findViewById(R.id.book_btn);
            // One ArrayAdapter over "0" to "6" serves all four spinners, so each position equals
            // its count.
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

            bookBtn.setOnClickListener(new SeatConfirmListener(this));

            Button cancelBtn = (Button) adapter.dialogView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new DismissSecondDialogListener(this));

            adapter.dialog = adapter.dialogBuilder.show();
        }
    }
}
