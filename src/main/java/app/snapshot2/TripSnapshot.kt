/*
 * Immutable record of one trip point on a route: an optional position and bearing, a draw color,
 * three event flags and an optional over-speed value.
 */
package app.snapshot2

data class TripSnapshot(
  val rowKey: String,
  val routeId: Long,
  val lat: Double?,
  val lng: Double?,
  val bearing: Float?,
  val colorToDraw: Int,
  val isAccelerationEvent: Boolean,
  val isBrakingEvent: Boolean,
  val isSwiftEvent: Boolean,
  val overSpeedEventValue: Int?
) {
  /**
   * Labels the text Snapshot and prints any null field as null.
   */
  override fun toString(): String =
    "Snapshot(rowKey=" + rowKey + ", routeId=" + routeId + ", lat=" + lat + ", lng=" + lng +
      ", bearing=" + bearing + ", colorToDraw=" + colorToDraw +
      ", isAccelerationEvent=" + isAccelerationEvent + ", isBrakingEvent=" + isBrakingEvent +
      ", isSwiftEvent=" + isSwiftEvent + ", overSpeedEventValue=" + overSpeedEventValue + ")"
}
