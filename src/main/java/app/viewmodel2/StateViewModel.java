/*
 * ViewModel holding a Store and one LiveData exposed under two names. Because state and
 * mutableState are the same object, observers of state see every postValue.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import store.Store;

public final class StateViewModel extends ViewModel {

    public final Store store = new Store();

    public final MutableLiveData mutableState = new MutableLiveData();

    public final MutableLiveData state = mutableState;


}
