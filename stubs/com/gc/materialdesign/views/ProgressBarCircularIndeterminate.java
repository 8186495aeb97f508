/*
 * Stand-in for MaterialDesignLibrary's circular progress view: a plain framework spinner.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressBarCircularIndeterminate extends RelativeLayout {
    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A framework ProgressBar spins here, while the library's view draws its own arcs.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner);
    }
}
