package app.maps2

/** The app's name for the Google map it draws on. */
typealias GoogleMapWrapper = com.google.android.gms.maps.GoogleMap
