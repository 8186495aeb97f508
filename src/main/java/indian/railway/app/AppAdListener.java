/*
 * Each time the interstitial ad closes, loads a fresh ad into the controller's interstitial using
 * the controller's shared ad request.
 */
package indian.railway.app;

import com.google.android.gms.ads.AdListener;

class AppAdListener extends AdListener {

	final AppController appController;
	
	AppAdListener(final AppController appController) {
		this.appController = appController;
	}
	
	@Override
	public void onAdClosed() {

		appController.interstitialAd.loadAd(appController.adRequest);
	}

}
