/*
 * Shows a map with a marker at the latitude and longitude passed in the intent, as
 * LocationReceiver sends them, and offers an opt-out menu item. onCreate requests the map
 * asynchronously. onMapReady, called once the map exists, reads the extras, places the marker and
 * centres the camera on it.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MyLastLocation extends Activity implements OnMapReadyCallback {

	private GoogleMap map;
	private SharedPreferences prefs;
	ActionBar actionBar;

	@Override
	public void onMapReady(GoogleMap googleMap) {

		map = googleMap;
		Bundle bundle = getIntent().getExtras();
		// Bundle.getDouble returns 0.0 for a missing key, so absent extras put the marker at
		// latitude 0, longitude 0.
		LatLng lastLocation = new LatLng(bundle.getDouble("lat"), bundle.getDouble("long"));
		map.addMarker(new MarkerOptions().position(lastLocation).title(
				"My last location"));
		map.moveCamera(CameraUpdateFactory.newLatLng(lastLocation));

		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_last_location);
				actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
				actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
		SupportMapFragment  mMapFragment =(SupportMapFragment)
				 getFragmentManager().findFragmentById(R.id.map);
		
		// The marker is added only after this callback fires, not during onCreate.
		mMapFragment.getMapAsync(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.opt_out, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.opt_out:
			// Stores opt_out = 1 in "your_prefs", written in the background by apply, then closes
			// the screen.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("opt_out", 1);
			editor.apply();
			finish();
			break;
		
		default:
			retval =  super.onOptionsItemSelected(item);
		}
		return retval;
	}
}
