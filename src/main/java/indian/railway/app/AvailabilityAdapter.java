/*
 * Binds availability rows, each offering two travel classes, to a list view. It also holds the
 * state that each row's booking listeners share. Those listeners open a passenger dialog and store
 * its handle and spinners on this adapter. They then build a booking URL from the stations, quota
 * and device id kept here, plus the row's shown class and date, which formatTravelDate turns into
 * a full date. openUrl hands the finished URL to any app that can view it.
 */
package indian.railway.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AvailabilityAdapter extends BaseAdapter {
	/**
	 * Raw list expected to hold AvailabilityItem objects; getItemAt casts each element it returns.
	 */
	private List items;
	Context context;
	LayoutInflater inflater;
	String deviceId;
	/**
	 * The dialog fields are overwritten by each booking tap, so they refer to the most recently
	 * opened passenger dialog.
	 */
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	View dialogView;
	String fromStation,toStation,quota;
	
	/**
	 * Set by the book click listeners when a dialog opens and read by its confirm listener; null
	 * until a dialog is first shown.
	 */
	Spinner adultSpinner,kidSpinner,seniorMaleSpinner,seniorFemaleSpinner;
	
	public AvailabilityAdapter(Context context,List<AvailabilityItem> items,String from, String to, String quota){
		this.items=items;
		this.context = context;
		inflater=LayoutInflater.from(this.context);
		// The device's ANDROID_ID, appended to each URL this adapter's listeners open.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		this.fromStation = from;
		this.toStation = to;
		this.quota = quota;
		Log.e("givenQuota", quota);
	}

    /**
     * Turns day-month text such as "05-Jan" into "dd-MM-yyyy" by choosing a year. If next year's
     * occurrence is at most 125 whole days ahead of now, next year is used; otherwise the current
     * year is. In late December, "05-Jan" is about two weeks ahead and gets next year, while
     * "05-Jun" is over 125 days ahead and gets this year. Text that does not parse as dd-MMM is
     * returned unchanged.
     */
    public static String formatTravelDate(String inputDate){
        Calendar currentCalendarNextYear = Calendar.getInstance();
        currentCalendarNextYear.add(Calendar.YEAR, 1);

        int yearNextYear = currentCalendarNextYear.get(Calendar.YEAR);
        int yearThisYear = Calendar.getInstance().get(Calendar.YEAR);

        String inputDateThisYear = inputDate+"-"+yearThisYear;
        String inputDateNextYear = inputDate+"-"+yearNextYear;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date startDateThisYear,startDateNextYear;
        Date todaysDate = Calendar.getInstance().getTime();

        Long timeDiff;
        try{
            startDateThisYear = simpleDateFormat.parse(inputDateThisYear);
            startDateNextYear = simpleDateFormat.parse(inputDateNextYear);

            timeDiff = startDateNextYear.getTime() - todaysDate.getTime();
            // The conversion truncates, so a gap of 125.9 days counts as 125 and still picks next
            // year.
            Long daysDiff = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);
            if(daysDiff <= 125)
                return new SimpleDateFormat("dd-MM-yyyy").format(startDateNextYear);
            else
                return new SimpleDateFormat("dd-MM-yyyy").format(startDateThisYear);

        }catch (ParseException exception){
            exception.printStackTrace();
            return inputDate;
        }
    }

	final void openUrl(String url){
		Uri tUrl = Uri.parse(url);
		Intent implicit = new Intent(Intent.ACTION_VIEW,tUrl);
		context.startActivity(implicit);
		Log.d("Cleartrip Url",url);
	}

	public AvailabilityItem getItemAt(int position){
		return (AvailabilityItem)items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View old_view, ViewGroup parent) {
		RowViewHolder holder;
		
	    //check to see if we need to inflate a new row or use an existing one
	    if(old_view==null){           
	      old_view=inflater.inflate(R.layout.single_availability_new, parent,false);                      
	      holder= new RowViewHolder(this,old_view);
	      old_view.setTag(holder);
	    }
	    else {
	      holder=(RowViewHolder)old_view.getTag();
	    }

    	// The book listeners read the class label and date back from the holder's text views when
    	// clicked, so what is set here is what goes into the booking URL.
    	AvailabilityItem item = getItemAt(position);
    	holder.classLabel1.setText(item.getClassLabel1());
        holder.classLabel2.setText(item.getClassLabel2());
    	holder.class1.setText(item.getClass1Status());
    	holder.class2.setText(item.getClass2Status());
    	holder.date.setText(item.getDate());

        holder.book1.setText(item.getBook1Text());
        holder.book2.setText(item.getBook2Text());

        holder.book1.setOnClickListener(new FirstBookClickListener(this, holder));
        holder.book2.setOnClickListener(new SecondBookClickListener(this, holder));
        
	    return old_view;
	}
}
