/*
 * Bundles the tracker and executor with a replaceable job and a nullable layout callback.
 */
package app.layout

import androidx.window.layout.H_2
import app.delegate.LayoutCallback
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

class LayoutTracker(val tracker: H_2, val executor: Executor) {
    var job: Job? = null
    var callback: LayoutCallback? = null
}
