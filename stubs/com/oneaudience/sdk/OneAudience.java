/*
 * Stand-in for the OneAudience ad SDK, an outside ad service that is not rebuilt here: init does
 * nothing.
 */
package com.oneaudience.sdk;

import android.content.Context;

public class OneAudience {
    public static void init(Context context, String appKey) {
    }
}
