/*
 * Handles the Book button of the dialog opened from a row's second class. It sums the four spinner
 * counts and refuses a total of zero or above six with a toast. Otherwise it opens a booking URL
 * built from the adapter's stations and device id plus the row's second class label and date.
 */
package indian.railway.app;

import android.view.View;
import android.widget.Toast;

class SeatConfirmListener implements View.OnClickListener {
    final SecondBookClickListener parent;

    SeatConfirmListener( final SecondBookClickListener parent ) {
        this.parent = parent;
    }

    public void onClick(View v) {
        // Positions stand for counts because the spinner items run from "0" to "6" in order.
        int adultSeats = parent.adapter.adultSpinner.getSelectedItemPosition();
        int kidSeats = parent.adapter.kidSpinner.getSelectedItemPosition();
        int smSeats = parent.adapter.seniorMaleSpinner.getSelectedItemPosition();
        int sfSeats = parent.adapter.seniorFemaleSpinner.getSelectedItemPosition();
        int totalSeats = 0;
        if(adultSeats>0)
            totalSeats = totalSeats + adultSeats;
        if(kidSeats>0)
            totalSeats = totalSeats + kidSeats;
        if(smSeats>0)
            totalSeats = totalSeats + smSeats;
        if(sfSeats>0)
            totalSeats = totalSeats + sfSeats;

        if(totalSeats<=0){
            Toast.makeText(parent.adapter.context,"Please select at least one seat",Toast.LENGTH_SHORT).show();
        }
        else if(totalSeats > 6){
            Toast.makeText(parent.adapter.context,"Can not book more than 6 seats at once.", Toast.LENGTH_SHORT).show();
        }
        else{
            String url = "http://ad.apsalar.com/api/v1/ad?re=1&st=APSALAR_ST_PLACEHOLDER&aifa=&idfa=&cl=hindgen&h=APSALAR_HASH_PLACEHOLDER"
                    +parent.adapter.deviceId+"&from_station="+parent.adapter.fromStation+"&to_station="+parent.adapter.toStation
                    +"&class_seat="+parent.holder.classLabel2.getText()+"&dd-mm-yyyy="+ AvailabilityAdapter.formatTravelDate(parent.holder.date.getText().toString())
                    +"&adults_no="+adultSeats+"&children_no="+kidSeats+"&senior_male="+smSeats
                    +"&female_senior="+sfSeats;
            parent.adapter.openUrl(url);
        }
    }
}
