package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Plain stand-in for Google Play services' location result, which can't run here: the fixes
 * handed on together.
 */
public class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
