// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.services.geocoder;

/**
 * The answer to a geocoding query (address to point); no geocoding service is available here.
 */
public class GeocodeResult {
}
