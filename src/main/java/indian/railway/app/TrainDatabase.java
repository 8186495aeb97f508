/*
 * SQLite store with two tables: wallet, for PNR entries split by an integer type (only 0 and 1 are
 * queried here), and train, for trains with a creation timestamp. Each method opens the database,
 * runs one statement or query and closes it before returning, so no connection is held between
 * calls. Reads map each row by column position into TrainEntry or PnrRecord, so the column order
 * in onCreate must match those constructors.
 */
package indian.railway.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TrainDatabase extends SQLiteOpenHelper {
	public TrainDatabase(Context context) {
		// Database file indianrail at version 1; SQLiteOpenHelper runs onCreate on first open and
		// onUpgrade only when the number passed here is raised.
		super(context, "indianrail", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE wallet(wallet_id INTEGER PRIMARY KEY AUTOINCREMENT,pnr TEXT,doj TEXT,pnr_json_txt TEXT,from_stn TEXT,to_stn TEXT,type INTEGER)");
		// SQLite fills created_on when a row is inserted; the newest-first listing and
		// deleteOldTrains both depend on it.
		database.execSQL("CREATE TABLE train(train_id INTEGER PRIMARY KEY AUTOINCREMENT,train_num TEXT,train_name TEXT,from_stn TEXT,to_stn TEXT,type TEXT,created_on  DATETIME DEFAULT CURRENT_TIMESTAMP )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		if (oldVersion < 1) {
			database.execSQL("DROP TABLE IF EXISTS wallet");
			database.execSQL("DROP TABLE IF EXISTS train");
			this.onCreate(database);
		}
	}

	public List getTrains() {
		ArrayList<TrainEntry> trainList = new ArrayList<TrainEntry>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Newest first; the created_on column itself is not copied into TrainEntry.
		Cursor cursor = db.rawQuery("SELECT * FROM train order by created_on desc", null);
		if (cursor.moveToFirst()) {
			do {
				// Indexes 0 to 5 are train_id, train_num, train_name, from_stn, to_stn and type,
				// in table order.
				TrainEntry trainEntry = new TrainEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
				trainList.add(trainEntry);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return trainList;
	}

	public void deleteTrain(String trainNum) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Deletes every row with this number, so duplicate inserts are removed together.
		db.delete("train", "train_num = ?", new String[]{trainNum});
		Log.e("deleting train num", trainNum);
		db.close();
	}

	public void deleteWalletEntry(String pnr, int type) {
		SQLiteDatabase db = this.getWritableDatabase();
		// type is bound as text; SQLite converts it to a number for the comparison because the
		// column is declared INTEGER, so 1 matches "1".
		db.delete("wallet", "pnr=? AND type=?", new String[]{pnr, String.valueOf(type)});
		db.close();
	}

	public void insertTrain(String trainNum, String train_name, String from_stn, String to_stn, String type) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("train_num", trainNum);
		values.put("train_name", train_name);
		values.put("from_stn", from_stn);
		values.put("to_stn", to_stn);
		values.put("type", type);
		// Nothing here prevents duplicates; countTrainByNumber lets a caller check first.
		db.insert("train", null, values);
		db.close();
	}

	public void insertWalletEntry(String pnr, String doj, String pnr_json_txt, String from_station, String to_station, int type) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pnr", pnr);
		values.put("doj", doj);
		values.put("pnr_json_txt", pnr_json_txt);
		values.put("from_stn", from_station);
		values.put("to_stn", to_station);
		values.put("type", Integer.valueOf(type));
		db.insert("wallet", null, values);
		db.close();
	}

	public int countTrainByNumber(String textToSearch) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM train where train_num=?", new String[]{textToSearch});
		// The count is the cursor's row count, so 0 means the number is not stored and 2 means it
		// was inserted twice.
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	public void deleteOldTrains() {
		SQLiteDatabase db = this.getWritableDatabase();
		// datetime('now') and CURRENT_TIMESTAMP are both UTC, so the comparison is consistent: a
		// row created six days ago is deleted, and one created four days ago is kept.
		db.execSQL("DELETE FROM train WHERE datetime(created_on) < datetime(\'now\',\'-5 day\')");
		db.close();
	}

	public int countPnrTypeOne(String pnr) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Only the pnr column is selected, since only the number of matching rows is used.
		Cursor cursor = db.rawQuery("SELECT pnr FROM wallet WHERE pnr=? and type=1", new String[]{pnr});
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	public List getWalletsTypeOne() {
		ArrayList<PnrRecord> pnrRecords = new ArrayList<PnrRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		// wallet_id autoincrements, so descending order lists the most recently inserted entries
		// first.
		Cursor cursor = db.rawQuery("SELECT * FROM wallet where type=1  ORDER BY wallet_id desc", null);
		if (cursor.moveToFirst()) {
			do {
				// Column 6 is type, read as an int; indexes 1 to 5 are pnr, doj, pnr_json_txt,
				// from_stn and to_stn.
				PnrRecord pnrRecord = new PnrRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
				pnrRecords.add(pnrRecord);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return pnrRecords;
	}

	/**
	 * Same as countPnrTypeOne, but for wallet rows with type 0.
	 */
	public int countPnrTypeZero(String pnr) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT pnr FROM wallet WHERE pnr=? and type=0", new String[]{pnr});
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Same as getWalletsTypeOne, but returns the type 0 entries, newest first.
	 */
	public List getWalletsTypeZero() {
		ArrayList<PnrRecord> pnrRecords = new ArrayList<PnrRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM wallet where type=0  ORDER BY wallet_id desc", null);
		if (cursor.moveToFirst()) {
			do {
				PnrRecord pnrRecord = new PnrRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
				pnrRecords.add(pnrRecord);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return pnrRecords;
	}
}
