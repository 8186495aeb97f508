/*
 * List item handler that ignores every tap; it keeps a FareEnquiry reference that it never reads.
 */
package indian.railway.app;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final FareEnquiry enquiry;

    NoOpItemClickListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
