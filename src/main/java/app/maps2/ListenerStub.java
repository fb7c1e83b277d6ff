/*
 * Keeps a MapReadyListener as its delegate for use where a ListenerStubBase is expected.
 */
package app.maps2;

import remote.ListenerStubBase;

public final class ListenerStub extends ListenerStubBase {
    public final MapReadyListener delegate;

    public ListenerStub(MapReadyListener mapReadyListener) {
        this.delegate = mapReadyListener;
    }
}
