/*
 * Lists the saved PNR records returned by TrainDatabase's getWalletsTypeOne. loadWallet turns each
 * record into a walletItems row and posts WalletHintRunnable when there are none. setupWalletList
 * binds the rows to single_wallet views and sends taps to WalletItemClickListener, so it needs
 * loadWallet to have run first. onCreate opens a writable database that stays in the database
 * field until onDestroy closes it, and starts FetchWalletTask with this activity.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Wallet extends Activity {

	/**
	 * Opened in onCreate and closed in onDestroy. loadWallet opens its own TrainDatabase helper
	 * instead of using this handle.
	 */
	private SQLiteDatabase database;
	private ArrayList entries;
	private ArrayList walletItems;

	ActionBar actionBar;

	/**
	 * walletItems is replaced on each call. An empty query result still leaves an empty list,
	 * which setupWalletList can bind.
	 */
	final void loadWallet() {

		TrainDatabase db = new TrainDatabase(this);
		List<PnrRecord> walletList = db.getWalletsTypeOne();
		walletItems = new ArrayList();
		if (walletList.size() == 0) {
			// With no records, the hint runnable is posted to the UI thread. The loop below then
			// adds nothing.
			runOnUiThread(new WalletHintRunnable(this));
		}

		for (int i = 0; i < walletList.size(); i++) {
			walletList.get(i).getId();
			String pnr = walletList.get(i).getPnr();
			String doj = walletList.get(i).getDoj();
			String pnr_text = walletList.get(i).getPnrJson();
			String from = walletList.get(i).getFromStn();
			String to = walletList.get(i).getToStn();

			HashMap<String, String> wallet_records = new HashMap<String, String>();
			wallet_records.put("pnr", pnr);
			wallet_records.put("doj", doj);
			// pnr_json_txt keeps the stored PNR JSON as a raw string. The adapter shows it in
			// R.id.pnr_txt.
			wallet_records.put("pnr_json_txt", pnr_text);
			wallet_records.put("from_stn", from);
			wallet_records.put("to_stn", to);

			walletItems.add(wallet_records);

		}

	}

	final void setupWalletList() {
		ListView walletList = (ListView) findViewById(R.id.list);

		// Keys and view ids pair by position: pnr to pnr_num, doj to doj, pnr_json_txt to pnr_txt,
		// from_stn to from, and to_stn to to.
		ListAdapter adapter = new SimpleAdapter(this, walletItems,
				R.layout.single_wallet, new String[] { "pnr", "doj",
						"pnr_json_txt", "from_stn", "to_stn" }, new int[] {
						R.id.pnr_num, R.id.doj, R.id.pnr_txt, R.id.from,
						R.id.to });
		walletList.setAdapter(adapter);

		walletList.setHorizontalScrollBarEnabled(true);
		walletList.setOnItemClickListener(new WalletItemClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_layout);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		entries = new ArrayList();
		TrainDatabase dbHelper = new TrainDatabase(this);
		database = dbHelper.getWritableDatabase();
		new FetchWalletTask(this).execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		switch (keyCode)  {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The database opened in onCreate is closed before the superclass tears the activity down.
		database.close();
		super.onDestroy();
	}
}
