/*
 * Coroutine body that checks whether the given year and month sit at either end of the owner's
 * monthsByYear map, and posts each answer as a boolean. dayOptions is tested against the first key
 * and the first entry of that key's list. monthOptions is tested against the last key and the last
 * entry of its list. In both tests month is compared with the key and year with the list entry.
 * The order of the ends is the map's keySet iteration order.
 */
package app.calendar2;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadYearsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteHistoryViewModel owner;
    public final int year;
    public final int month;

    public LoadYearsCoroutine(RouteHistoryViewModel viewModel, int year, int month, Continuation completion) {
        super(2, completion);
        this.owner = viewModel;
        this.year = year;
        this.month = month;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadYearsCoroutine(this.owner, this.year, this.month, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadYearsCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableLiveData dayOptions = this.owner.dayOptions;
        // The first key comes from keySet iteration, and the fallback string is used only when the
        // map is empty.
        String str = this.owner.monthsByYear.isEmpty() ? "2020" : (String) CollectionsKt.first((Iterable) this.owner.monthsByYear.keySet());
        // Example: keys "3" then "7" map to ["2021","2022"] and ["2023"]. Year 2021 with month 3
        // posts true, and year 2022 with month 3 posts false, because only the first list entry is
        // compared.
        dayOptions.postValue(this.year == Integer.parseInt((String) CollectionsKt.first((List) MapsKt.getValue(this.owner.monthsByYear, str))) && this.month == Integer.parseInt(str));
        // This is the same test against the last key and the last entry of its list. With the
        // example above, year 2023 with month 7 posts true.
        this.owner.monthOptions.postValue(this.year == Integer.parseInt((String) CollectionsKt.last((List) MapsKt.getValue(this.owner.monthsByYear, (String) CollectionsKt.last((Iterable) this.owner.monthsByYear.keySet())))) && this.month == Integer.parseInt((String) CollectionsKt.last((Iterable) this.owner.monthsByYear.keySet())));
        return Unit.INSTANCE;
    }
}
