/*
 * Opens the in-app web view on a food-ordering page for a single PNR, passing the page address, a
 * title and a true foodUrl flag as extras.
 */
package indian.railway.app;

import android.content.Intent;
import android.view.View;

class FoodOrderClickListener implements View.OnClickListener {

	final PnrDisplayRunnable parent;
	final String pnr;
	
	FoodOrderClickListener(final PnrDisplayRunnable parent, final String pnr) {
		this.parent = parent;
		this.pnr = pnr;
	}

	@Override
	public void onClick(View v) {
		Intent foodIntent = new Intent(parent.activity.getApplicationContext(),
				UrlWebView.class);
		// The PNR is appended unencoded as the value of the final query parameter, so the address
		// string must keep ending with that key.
		foodIntent.putExtra("URL",
				"http://omitra.in/Services/FoodOnPnr.html?p_name=ExamplePartner&p_token=YOUR_PARTNER_TOKEN&p_source=Web&pnr="
						+ pnr);
		foodIntent.putExtra("title", "Order Food in Train");
		foodIntent.putExtra("foodUrl", true);

		parent.activity.startActivity(foodIntent);
	}

}
