/*
 * Keeps a LocationListener as a map-loaded callback for use where a CallbackStubBase is expected;
 * the assignment compiles only if it implements that callback interface.
 */
package app.maps2;

import com.google.android.gms.maps.GoogleMap;

import remote.CallbackStubBase;

public final class CallbackStub extends CallbackStubBase {
    public final GoogleMap.OnMapLoadedCallback delegate;

    public CallbackStub(LocationListener locationListener) {
        this.delegate = locationListener;
    }
}
