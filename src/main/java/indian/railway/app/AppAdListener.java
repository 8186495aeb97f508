package indian.railway.app;

import com.google.android.gms.ads.a_2;

class AppAdListener extends a_2 {

	final AppController appController;
	
	AppAdListener(final AppController appController) {
		this.appController = appController;
	}
	
	/**
	 * When fired, passes the controller's adRequest to its interstitialAd.
	 */
	@Override
	public void c() {

		appController.interstitialAd.a(appController.adRequest);
	}

}
