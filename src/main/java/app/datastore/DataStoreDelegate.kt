/*
 * A property delegate that builds a NotificationHandler through DataStoreFactory on the first read
 * and returns that same instance on every later read. The build uses the first caller's
 * application context, that context's migrations and a StoreFileProducer that refers to this
 * delegate.
 */
package app.datastore

import android.content.Context
import app.datastore.factory.DataStoreFactory
import app.datastore.serialization.StoreSerializer
import app.notification.NotificationHandler
import camera.analysis.StoreFileProducer
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

public class DataStoreDelegate(
    public val name: String,
    private val serializer: StoreSerializer,
    private val migrationsProducer: (Context) -> List<Any?>,
    private val scope: CoroutineScope,
) {
    /**
     * Volatile lets the unlocked fast path see an instance published by another thread.
     */
    @Volatile
    private var instance: NotificationHandler? = null

    private val lock = Any()

    public operator fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): NotificationHandler {
        return instance ?: synchronized(lock) {
            // The check is repeated under the lock, so two threads racing past the fast path
            // create only one instance.
            if (instance == null) {
                // Because the application context is used, later receivers share the instance
                // built for the first one.
                val applicationContext = thisRef.applicationContext
                val migrations = migrationsProducer(applicationContext)
                instance =
                    DataStoreFactory.create(
                        serializer,
                        migrations,
                        scope,
                        StoreFileProducer(2, applicationContext, this)
                    )
            }
            instance!!
        }
    }
}
