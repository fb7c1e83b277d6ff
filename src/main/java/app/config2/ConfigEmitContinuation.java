/*
 * Continuation that records the resumed result and calls back into ConfigStore.update with itself,
 * so update can continue from the state kept in labelState.
 */
package app.config2;

import coroutinesupport.ContinuationImpl;

/** Continuation that keeps the state of {@link ConfigStore#update} across suspensions. */
public final class ConfigEmitContinuation extends ContinuationImpl {
    public final ConfigStore owner;

    public int labelState;

    public Object result;

    public ConfigEmitContinuation(ConfigStore configStore, ContinuationImpl completion) {
        super(completion);
        owner = configStore;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is the flag the suspend state-machine pattern uses to tell a resumption
        // from a first call.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.update(null, null, this);
    }
}
