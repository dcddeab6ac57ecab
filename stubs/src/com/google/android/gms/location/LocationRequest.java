package com.google.android.gms.location;

/**
 * Plain stand-in for Google Play services' location request, which can't run here: the smallest
 * displacement between fixes; the GPS provider is always the most accurate.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        this.smallestDisplacement = smallestDisplacementMeters;
        return this;
    }

    float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
