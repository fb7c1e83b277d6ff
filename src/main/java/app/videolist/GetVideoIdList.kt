/*
 * Carries the JSON request for video ids as a ConnectionAction.
 */
package app.videolist

import org.json.JSONObject

data class GetVideoIdList(val getVideoRequest: JSONObject) : ConnectionAction()
