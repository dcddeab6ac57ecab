package com.google.android.gms.location;

import android.content.Context;

/**
 * Plain stand-in for Google Play services' location API, which can't run here: its client hands
 * on the fixes of the platform LocationManager's GPS provider.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
