/*
 * The constructor calls the subclass's createTracker before the subclass's own properties are
 * initialized, so an override must not read them.
 */
package app.tracker

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

abstract class TrackerDatabase {

    init {
        createTracker()
        LinkedHashMap<Any, Any>()
        ReentrantReadWriteLock()
        ThreadLocal<Any>()
        Collections.synchronizedMap(LinkedHashMap<Any, Any>())
        LinkedHashMap<Any, Any>()
    }

    abstract fun createTracker(): TableInvalidationTracker

    companion object
}
