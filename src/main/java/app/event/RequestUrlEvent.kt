/*
 * An event that carries a URL to be requested, with a tagged string form.
 */
package app.event

data class RequestUrlEvent(val url: String) : LinkState() {
    override fun toString(): String = "REQUEST_URL(url=$url)"
}
