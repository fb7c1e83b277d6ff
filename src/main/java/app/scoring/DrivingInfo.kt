package app.scoring

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One section of the driving score: the score (negative when it counts against) and the share of drivers it beats. */
class DrivingInfo {
    @Expose
    @SerializedName("score")
    val score: Int = 0

    @Expose
    @SerializedName("rank")
    val rank: Int = 0
}
