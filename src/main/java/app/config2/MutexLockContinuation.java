/*
 * Continuation that stores the resumed result and calls back into ConfigSource.loadLocked with
 * itself. Its mutex and lockOwner fields hold what loadLocked needs to carry on after a
 * suspension.
 */
package app.config2;

import coroutinesupport.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/** Continuation that keeps the state of {@link ConfigSource#loadLocked} across suspensions. */
public final class MutexLockContinuation extends ContinuationImpl {

    public final ConfigSource owner;

    public int labelState;
    public Mutex mutex;
    public Object lockOwner;
    public Object result;

    public MutexLockContinuation(ConfigSource configSource, ContinuationImpl completion) {
        super(completion);
        owner = configSource;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, following the suspend
        // state-machine pattern that labelState encodes.
        this.labelState |= Integer.MIN_VALUE;

        return this.owner.loadLocked(this);
    }
}
