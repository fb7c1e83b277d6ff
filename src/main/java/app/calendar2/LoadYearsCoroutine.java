package app.calendar2;

import androidx.lifecycle.G_2;

import java.util.List;

import coroutinesupport.SuspendLambda;

import functions.SuspendFunction2;

import kotlinx.coroutines.CoroutineScope;

import core.Unit;

import uc.CollectionUtils;
import uc.MapUtil;

import results.ResultKt;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class LoadYearsCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final RouteHistoryViewModel owner;
    public final int year;
    public final int month;

    public LoadYearsCoroutine(RouteHistoryViewModel viewModel, int year, int month, Continuation2 completion) {
        super(2, completion);
        this.owner = viewModel;
        this.year = year;
        this.month = month;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new LoadYearsCoroutine(this.owner, this.year, this.month, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadYearsCoroutine) create((CoroutineScope) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        G_2 dayOptions = this.owner.dayOptions;
        // Key for the first check: the first key of monthsByYear, or a fixed fallback when the map
        // is empty.
        String str = this.owner.monthsByYear.isEmpty() ? "2020" : (String) CollectionUtils.first((Iterable) this.owner.monthsByYear.keySet());
        // dayOptions is true only when year equals the first list entry under that key and month
        // equals the key parsed as an int. Non-numeric entries throw NumberFormatException.
        dayOptions.k(this.year == Integer.parseInt((String) CollectionUtils.first((List) MapUtil.getValue(this.owner.monthsByYear, str))) && this.month == Integer.parseInt(str));
        // monthOptions is true only when year equals the last list entry under the last key and
        // month equals that last key parsed as an int. This line has no empty-map fallback.
        this.owner.monthOptions.k(this.year == Integer.parseInt((String) CollectionUtils.last((List) MapUtil.getValue(this.owner.monthsByYear, (String) CollectionUtils.last((Iterable) this.owner.monthsByYear.keySet())))) && this.month == Integer.parseInt((String) CollectionUtils.last((Iterable) this.owner.monthsByYear.keySet())));
        return Unit.INSTANCE;
    }
}
