/*
 * Continuation that saves the resumed result and calls back into ConfigRepository.load with
 * itself. lockOwner and labelState carry load's progress between suspensions.
 */
package app.config2;

import coroutinesupport.ContinuationImpl;

/** Continuation that keeps the state of {@link ConfigRepository#load} across suspensions. */
public final class RemoteConfigContinuation extends ContinuationImpl {

    public final ConfigRepository owner;

    public ConfigRepository lockOwner;
    public Object result;
    public int labelState;

    public RemoteConfigContinuation(ConfigRepository configRepository, ContinuationImpl completion) {
        super(completion);
        owner = configRepository;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Raising the sign bit of labelState tells load this is a resumption, as in the usual
        // suspend state-machine pattern.
        this.labelState |= Integer.MIN_VALUE;

        return this.owner.load(this);
    }
}
