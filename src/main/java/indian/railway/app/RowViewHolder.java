/*
 * Caches the text views of one inflated availability row so getView can rebind a recycled row
 * without looking them up again. The book listeners keep this holder and read its date and class
 * label views when clicked.
 */
package indian.railway.app;

import android.view.View;
import android.widget.TextView;

class RowViewHolder
{
	final AvailabilityAdapter adapter;
	TextView classLabel1;
    TextView classLabel2;
	TextView class1;
	TextView class2;
	TextView date;
	TextView book1;
    TextView book2;

	public RowViewHolder( final AvailabilityAdapter adapter, View old_view )
	{
		this.adapter = adapter;
		classLabel1 = (TextView)old_view.findViewById(R.id.class_label_1);
        classLabel2 = (TextView)old_view.findViewById(R.id.class_label_2);
        class1 = (TextView)old_view.findViewById(R.id.class_1);
        class2 = (TextView)old_view.findViewById(R.id.class_2);
        date = (TextView)old_view.findViewById(R.id.date);
        book1 = (TextView)old_view.findViewById(R.id.book_1);
        book2 = (TextView)old_view.findViewById(R.id.book_2);
	}
}
