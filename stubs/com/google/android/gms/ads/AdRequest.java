/*
 * Stand-in for the mobile ads SDK's ad request, an outside ad service that is not rebuilt here:
 * it only carries the location it was built with.
 */
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
    public final Location location;

    private AdRequest(Location location) {
        this.location = location;
    }

    public static class Builder {
        private Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(location);
        }
    }
}
