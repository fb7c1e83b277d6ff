package callbacks

import app.info.ui.InfoAdapter
import com.evbeno.info.ui.InfoFragment

/** Makes the information screen's list adapter, empty until the screen adds its cards. */
class AdapterLambda(private val fragment: InfoFragment) : () -> InfoAdapter {
    override fun invoke() = InfoAdapter(ArrayList())
}
