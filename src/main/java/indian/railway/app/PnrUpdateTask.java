/*
 * Runs WalletPNR.loadPnrDetails off the main thread. Afterwards it either calls setupPassengerList
 * or shows a failure toast. Success comes back as null and a thrown exception as false.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class PnrUpdateTask extends AsyncTask<Void, Float, Boolean>{
	final WalletPNR walletPnr;
	
	public PnrUpdateTask(WalletPNR walletPnr){
		this.walletPnr=walletPnr;
	}
	
	protected Boolean updatePnr(Void... params)
	{
		
		Boolean result;
		try{
			walletPnr.loadPnrDetails();
			Log.e("Async", "Started");
			result=null;				
		}
		catch(Exception e){
			Log.e("Async", "Failed");
			result=false;
		}
		return result;

	}
	
	protected void showResult(Boolean result)
	{
		super.onPostExecute(result);
		// Null means loadPnrDetails returned without throwing.
		if(result==null){
			walletPnr.setupPassengerList();
			Log.e("Async", "List updated");			
		}else{
			Toast.makeText(walletPnr, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
			
		}
	}
	
	protected Boolean doInBackground(Void... params) {	
		return updatePnr(params);
	}

	@Override
	protected void onPostExecute(Boolean result){
		showResult(result);
		
	}

	@Override	
	protected void onPreExecute() {		
		super.onPreExecute();
		
	}
}
