/*
 * Takes a from station and a to station, suggesting names from a bundled station list, and starts
 * a search through SearchClickListener. The last-used codes are restored from the "trainsBw"
 * preferences on create. Text watchers observe both fields, and the rotate icon swaps the two
 * stations. An interstitial ad is prepared on create and offered on restart if AdManager finds it
 * due.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class TrainBetween extends Activity {

    AutoCompleteTextView fscodeField;
    AutoCompleteTextView tscodeField;
    String fromCodeText,toCodeText;
    String responseJson,errorMessage;
    RotateAnimation rotateAnimation;
    ImageView rotateIcon;
    ActionBar actionBar;
    int responseCode;
    NetworkChecker networkChecker;
    ProgressBarCircularIndeterminate progressBar;
    SharedPreferences prefs;
    private AdManager adHelper;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Takes a View so it can be wired as a click handler; it clears the from field in place.
     */
    public void clearFscode(View v) {
        fscodeField.getText().clear();
    }

    /**
     * Same as clearFscode, but for the to field.
     */
    public void clearTscode(View v) {
        tscodeField.getText().clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_bw);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        fscodeField = (AutoCompleteTextView) findViewById(R.id.fscode);
        tscodeField = (AutoCompleteTextView) findViewById(R.id.tscode);

        findViewById(R.id.progressBar1).setVisibility(View.GONE);

        // A private preferences file, shared by name with any code that reads "trainsBw".
        prefs=getSharedPreferences("trainsBw",MODE_PRIVATE);
        adHelper=new AdManager();
        interstitialAd=adHelper.getInterstitialAd(getApplicationContext());


        // contains is checked first, so a field is left untouched, rather than set to the empty
        // default, when no value was stored.
        if(prefs.contains("fromkey")){
            String fscodeval= prefs.getString("fromkey","");
            fscodeField.setText(fscodeval);

        }
        if(prefs.contains("tokey")) {
            String tscodeval=prefs.getString("tokey","");
            tscodeField.setText(tscodeval) ;

        }
        rotateIcon = (ImageView) findViewById(R.id.rotate);
        // 3600 degrees is ten full turns about the icon's centre, played once over 400 ms when the
        // screen opens.
        rotateAnimation = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(0);
        rotateIcon.startAnimation(rotateAnimation);

        fscodeField.addTextChangedListener(new FromTextWatcher(this));
        tscodeField.addTextChangedListener(new ToTextWatcher(this));

        String[] list_stations = getResources().getStringArray(R.array.list_of_stations);
        // One adapter serves both fields, so each offers the same suggestions.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TrainBetween.this,
                android.R.layout.simple_list_item_1, list_stations);


        fscodeField.setAdapter(adapter);
        tscodeField.setAdapter(adapter);


        // The swap and search listeners both receive this activity, which gives them the two
        // fields.
        rotateIcon.setOnClickListener(new SwapStationsListener(TrainBetween.this));

        ((Button) findViewById(R.id.btnGet)).setOnClickListener(new SearchClickListener(TrainBetween.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Runs when the activity comes back from being stopped, not on first start; AdManager
        // decides whether to show the ad.
        adHelper.showAdIfDue(getApplicationContext());
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();


    }

}
