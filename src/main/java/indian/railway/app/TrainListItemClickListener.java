/*
 * Item click listener for the live train list; it holds a reference to its screen but never uses
 * it, so tapping a row changes nothing.
 */
package indian.railway.app;

import android.view.View;
import android.widget.AdapterView;

class TrainListItemClickListener implements AdapterView.OnItemClickListener {

	final LiveTrain trainScreen;
	
	TrainListItemClickListener(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Item clicks are ignored.
	}

}
