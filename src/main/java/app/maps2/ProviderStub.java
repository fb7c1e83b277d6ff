/*
 * Keeps a click listener as its delegate for use where a ProviderStubBase is expected; the
 * assignment compiles only if it implements GoogleMap.OnMapClickListener.
 */
package app.maps2;

import com.google.android.gms.maps.GoogleMap;

import remote.ProviderStubBase;

public final class ProviderStub extends ProviderStubBase {
    public final GoogleMap.OnMapClickListener delegate;

    public ProviderStub(OnMapClickListener onMapClickListener) {
        this.delegate = onMapClickListener;
    }
}
