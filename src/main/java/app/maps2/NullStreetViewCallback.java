/*
 * StreetViewReadyStub subclass with no members of its own, which StreetViewDelegate passes in
 * place of a caller callback.
 */
package app.maps2;

import remote.StreetViewReadyStub;

public final class NullStreetViewCallback extends StreetViewReadyStub {
}
