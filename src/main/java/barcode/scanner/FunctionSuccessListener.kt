/*
 * Adapts a Kotlin function to a Play services task success listener by forwarding the result to
 * it.
 */
package barcode.scanner

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(val callback: (Any?) -> Any?) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
