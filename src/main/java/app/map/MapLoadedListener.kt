package app.map

/** Told when a HelloMap has loaded (each resume, and once the map is set up). */
fun interface MapLoadedListener {
    fun onMapLoaded()
}
