/*
 * Holds the app-wide state: it registers itself as a static singleton in onCreate and builds one
 * AdRequest that every banner and interstitial load reuses. That request carries the most accurate
 * last known location when any enabled provider has one. A single banner AdView lives in a static
 * field, and getBannerAd detaches it from its current parent before handing it out so each screen
 * can place it in its own container. getInstance returns null, and adRequest is unset, until
 * onCreate has run.
 */
package indian.railway.app;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Assigned in onCreate; getInstance returns null until the framework has created the
     * application.
     */
    private static AppController instance;

    com.google.android.gms.ads.InterstitialAd interstitialAd;
    AdRequest adRequest;

    private LocationManager locationManager;

    private String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Static, so one banner view is shared by every screen; a view can have only one parent at a
     * time, hence removeBannerFromParent.
     */
    private static com.google.android.gms.ads.AdView adView;

    // Picks the most accurate last known location among the enabled providers.
    private Location findLastKnownLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

        // Passing true limits the list to enabled providers, so a disabled provider's stale fix is
        // never considered.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // getAccuracy is a radius in metres, so smaller is better: fixes of 50 and 20 keep the
            // 20. Returns null when no enabled provider has a fix.
            if (bestLocation == null
                    || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    private void createBannerAd(){
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(bannerAdUnitId);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.loadAd(adRequest);
    }

    /**
     * Always returns a detached view. A new banner is created and loaded only when clearBannerAd
     * has dropped the old one.
     */
    public com.google.android.gms.ads.AdView getBannerAd(){
        removeBannerFromParent();
        if(adView==null){
            createBannerAd();
        }
        return adView;
    }

    /**
     * Requires adView to be non-null, as it is after onCreate unless clearBannerAd has run since.
     */
    public void loadBannerAd(){
        adView.loadAd(adRequest);
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd(){
        return interstitialAd;
    }

    public void removeBannerFromParent(){
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public void showInterstitialAd(){
        interstitialAd.loadAd(adRequest);
    }

    public void trackAdShown(){
        Log.d(TAG, "Interstitial ad shown");
    }

    public void onFirstAdShown(){
        Log.d(TAG, "First interstitial ad shown");
    }

    protected void clearBannerAd(){
        adView = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so getInstance works as soon as the application exists.
        instance = this;

        Log.d("Application created","hh");

        // Location lookup runs once, so the location baked into adRequest does not change for the
        // life of the process.
        Location lastKnownLocation = findLastKnownLocation(this);
        if (lastKnownLocation != null) {
            adRequest = new AdRequest.Builder().setLocation(lastKnownLocation)
                    .build();
            Log.d("got location YO!!","YOYo");
        }else{
            adRequest = new AdRequest.Builder().build();
            Log.d("No location found!!",":(");
        }

        // The unit id is set before the first loadAd, as the ads library requires.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AppAdListener(this));

        // Comes after adRequest is built because createBannerAd loads the banner with it.
        createBannerAd();
    }
}
