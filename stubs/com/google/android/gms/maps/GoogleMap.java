/*
 * Stand-in for the maps SDK's GoogleMap, a renderer that is not rebuilt here: it keeps the markers
 * and camera position it is given and shows them as text in its view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public CameraUpdate camera;
    private final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        view.setText(marker.title + " " + marker.position);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
