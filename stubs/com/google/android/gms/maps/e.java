/*
 * Stand-in for the maps SDK's OnMapReadyCallback (obfuscated name "e"). The maps SDK is a renderer
 * and is not rebuilt here.
 */
package com.google.android.gms.maps;

public interface e {
    /** onMapReady. */
    void a(c map);
}
