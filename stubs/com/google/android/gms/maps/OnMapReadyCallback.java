/*
 * Stand-in for the maps SDK's OnMapReadyCallback. The maps SDK is a renderer and is not rebuilt
 * here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
