package indian.railway.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

/**
 * Shows the shared interstitial on a timer kept in PrefsHelper, with thresholds read from the
 * "your_prefs" preferences.
 */
public class AdManager {
	private com.google.android.gms.ads.InterstitialAd interstitialAd = AppController.getInstance().getInterstitialAd();

	private void onAdShown() {
		AppController.getInstance().trackAdShown();
	}

	protected com.google.android.gms.ads.AdView getBannerAd() {
		return AppController.getInstance().getBannerAd();
	}

	/**
	 * Drops the shared banner, so the next getBannerAd builds a fresh one.
	 */
	protected void release() {
		AppController.getInstance().clearBannerAd();
	}

	protected com.google.android.gms.ads.InterstitialAd getInterstitialAd(Context context) {
		return AppController.getInstance().getInterstitialAd();
	}

	protected void loadAd() {
		AppController.getInstance().showInterstitialAd();
	}

	/**
	 * Does nothing unless interstitialAd.isLoaded() is true. The first showing needs more than ad1_time
	 * seconds (default 40) since creation; later ones need more than ad2_time seconds (default 80)
	 * since the last showing.
	 */
	protected void showAdIfDue(Context context) {
		if (interstitialAd.isLoaded()) {

			Date d = new Date(System.currentTimeMillis());
			SharedPreferences pref = context.getSharedPreferences(
					"your_prefs", Context.MODE_PRIVATE);
			if (!PrefsHelper.isFirstShown(context)) {
				long diff = d.getTime() - PrefsHelper.getTimeCreated(context);
				// Division truncates: 40,999 ms gives 40, which fails the strict "> 40" test.
				long diffSeconds = diff / 1000;
				int ad1_time = pref.getInt("ad1_time", 40);
				if (diffSeconds > ad1_time) {
					interstitialAd.show();
					// Once this flag is set, later calls take the ad2_time branch.
					PrefsHelper.setFirstShown(context, true);
					PrefsHelper.setLastShown(d, context);
					Log.d("FirstShwon time", d.getTime() + "");
					AppController.getInstance().onFirstAdShown();
					onAdShown();
				}
			} else {
				long diff = d.getTime() - PrefsHelper.getLastShown(context);
				long diffSeconds = diff / 1000;
				int ad2_time = pref.getInt("ad2_time", 80);
				if (diffSeconds > ad2_time) {
					interstitialAd.show();
					PrefsHelper.setLastShown(d, context);
					Log.d("NextShwon time", d.getTime() + "");
					onAdShown();
				}
			}
		}
	}
}
