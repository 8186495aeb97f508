/*
 * Stand-in for the maps SDK's CameraUpdate (obfuscated name "a"): the point the camera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class a {
    public final LatLng target;

    a(LatLng target) {
        this.target = target;
    }
}
