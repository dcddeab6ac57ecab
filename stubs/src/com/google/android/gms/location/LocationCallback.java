package com.google.android.gms.location;

/**
 * Plain stand-in for Google Play services' location callback, which can't run here.
 */
public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
