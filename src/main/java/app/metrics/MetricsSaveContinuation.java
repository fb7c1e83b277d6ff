/*
 * Continuation for MetricsRepository.loadMonthly. It keeps the resumed value, a flags word and the
 * repository. On resumption it calls loadMonthly again with itself as the last argument, so the
 * suspend function continues from where it suspended.
 */
package app.metrics;

import coroutines.ContinuationImpl;

public final class MetricsSaveContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public final MetricsRepository repository;

    public MetricsSaveContinuation(MetricsRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks the call as resumed before re-entering the suspend function.
        this.flags |= Integer.MIN_VALUE;
        return this.repository.loadMonthly(null, null, this);
    }
}
