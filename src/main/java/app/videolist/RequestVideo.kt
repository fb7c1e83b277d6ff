/*
 * Names one video file to request, as a ConnectionAction value.
 */
package app.videolist

data class RequestVideo(val filename: String) : ConnectionAction()
