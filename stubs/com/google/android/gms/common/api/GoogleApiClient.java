// Stand-in for Google Play services' client handle.
package com.google.android.gms.common.api;

/**
 * An empty concrete class here; the real one is abstract and built by its Builder.
 */
public class GoogleApiClient {
}
