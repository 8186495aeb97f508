package indian.railway.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Shows the berth map of a coach as an image.
 */
public class BerthMap extends android.support.v7.a.u {
    android.support.v7.a.a actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.berth_map);

        actionBar = g();
        actionBar.a(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.b(true);
        actionBar.a(true);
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
}
