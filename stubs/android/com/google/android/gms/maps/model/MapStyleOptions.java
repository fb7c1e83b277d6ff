/*
 * Stand-in for com.google.android.gms.maps.model.MapStyleOptions of play-services-maps (see
 * ../MapView.java): the JSON style that GoogleMap.setMapStyle applies.
 */
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        if (json == null) throw new NullPointerException("json must not be null");
        this.json = json;
    }

    /** The style as given, for the stand-in map to parse (the SDK reads it through its internals). */
    public String getJson() {
        return json;
    }
}
