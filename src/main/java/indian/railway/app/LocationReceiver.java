/*
 * Turns a parking-location update broadcast into the map screen by copying its latitude and
 * longitude into an intent for MyLastLocation.
 */
package indian.railway.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LocationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
	    // Other actions are ignored, and the accuracy and duration extras are not forwarded.
	    if (action.equals("anagog.pd.service.intent.PARKING_UPDATE")) {

	      Bundle extras = intent.getExtras();
	      double lat = extras.getDouble("Lat");
	      double lon = extras.getDouble("Long");
	      extras.getFloat("Accuracy");
	      extras.getLong("Duration");
	      Intent i = new Intent();
	      i.putExtra("lat", lat);
	      i.putExtra("long", lon);
			i.setClassName("indian.railway.app",
					"indian.railway.app.MyLastLocation");
			// NEW_TASK is needed because the activity is started from a receiver's context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
	    }
	}

}
