/*
 * Handles the Book button of the passenger dialog opened from a row's first class. It reads the
 * four count spinners stored on the adapter and refuses a booking with no adult or senior
 * passenger. Otherwise it builds a booking URL from the adapter's stations and device id plus the
 * row's first class label and date, then opens it.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class BookConfirmListener implements View.OnClickListener {
    final FirstBookClickListener parent;

    BookConfirmListener( final FirstBookClickListener parent ) {
        this.parent = parent;
    }

    public void onClick(View v) {
        // Spinner items are the strings "0" to "6", so these are passenger counts as text and go
        // into the URL unchanged.
        String adultSeats = parent.adapter.adultSpinner.getSelectedItem().toString();
        String kidSeats = parent.adapter.kidSpinner.getSelectedItem().toString();
        String smSeats = parent.adapter.seniorMaleSpinner.getSelectedItem().toString();
        String sfSeats = parent.adapter.seniorFemaleSpinner.getSelectedItem().toString();

        // Children are not part of this check, so a booking of children only is refused with the
        // toast.
        if(adultSeats.equalsIgnoreCase("0") && smSeats.equalsIgnoreCase("0") && sfSeats.equalsIgnoreCase("0")){
            Toast.makeText(parent.adapter.context,"Select atleast one Passenger",Toast.LENGTH_SHORT).show();
        }
        else{
            // deviceId is appended directly after the h value. The displayed date is converted
            // through formatTravelDate to "dd-MM-yyyy".
            String url = "http://ad.apsalar.com/api/v1/ad?re=1&st=APSALAR_ST_PLACEHOLDER&aifa=&idfa=&cl=hindgen&h=APSALAR_HASH_PLACEHOLDER"
                    +parent.adapter.deviceId+"&from_station="+parent.adapter.fromStation+"&to_station="+parent.adapter.toStation
                    +"&class_seat="+parent.holder.classLabel1.getText()+"&dd-mm-yyyy="+AvailabilityAdapter.formatTravelDate(parent.holder.date.getText().toString())
                    +"&adults_no="+adultSeats+"&children_no="+kidSeats+"&senior_male="+smSeats
                    +"&female_senior="+sfSeats;
            parent.adapter.openUrl(url);
        }
    }
}
