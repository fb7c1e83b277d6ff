/*
 * Wraps one Delegate in an immutable holder with a public final field.
 */
package app.notification;

import delegates.Delegate;

public final class DelegateHolder {
   public final Delegate delegate;

   public DelegateHolder(Delegate delegate) {
      this.delegate = delegate;
   }
}
