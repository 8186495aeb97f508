/*
 * Stand-in for the maps SDK's map (obfuscated name "c"), a renderer that is not rebuilt here: it
 * keeps the markers and camera position it is given and shows them as text in its view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class c {
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public a camera;
    private final TextView view;

    c(TextView view) {
        this.view = view;
    }

    /** addMarker. */
    public void a(MarkerOptions marker) {
        markers.add(marker);
        view.setText(marker.title + " " + marker.position);
    }

    /** moveCamera. */
    public void a(a update) {
        camera = update;
    }
}
