/*
 * Stand-in for the maps SDK's CameraUpdateFactory (obfuscated name "b").
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
    /** newLatLng. */
    public static a a(LatLng target) {
        return new a(target);
    }
}
