package com.google.android.gms.common.api;

/**
 * Plain stand-in for Google Play services' API client, which can't run here: a type only, since
 * the app declares a field of it and never connects.
 */
public abstract class GoogleApiClient {
}
