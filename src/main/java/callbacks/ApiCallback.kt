package callbacks

import app.network4.CoroutineScopeRef

/** A backend call's listener that names its events onResponse and onError. */
interface ApiCallback : CoroutineScopeRef
