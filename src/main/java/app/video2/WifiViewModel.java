/*
 * ViewModel exposing one MutableLiveData under two names, events and state, plus its class name as
 * tag.
 */
package app.video2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class WifiViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
    public final MutableLiveData state = events;
    public final String tag = WifiViewModel.class.getName();
}
