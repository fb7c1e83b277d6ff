package snapshot.impl

/**
 * A function whose behaviour depends on value: with 0 it turns a SnapshotState into a new
 * SnapshotBase carrying the two stored functions, and with any other value it calls both stored
 * functions on the argument and returns Unit.
 */
internal class CombinedFunction(val latestSnapshot: ((Any?) -> Unit)?, val currentThread: ((Any?) -> Unit)?, val value: Int) : Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any? {
        when (value) {
            0 -> {
                val state = p1 as SnapshotState
                val id: Int
                // The id counter is read and advanced under the lock, so two concurrent calls here
                // get different ids.
                synchronized(lock) {
                    id = nextSnapshotId++
                }
                return SnapshotBase(id, state, latestSnapshot, currentThread)

            }
            1 -> {
                latestSnapshot!!.invoke(p1)
                currentThread!!.invoke(p1)
                return Unit
            }
            2 -> {
                latestSnapshot!!.invoke(p1)
                currentThread!!.invoke(p1)
                return Unit
            }
            else -> {
                latestSnapshot!!.invoke(p1)
                currentThread!!.invoke(p1)
                return Unit
            }
        }
    }
}
