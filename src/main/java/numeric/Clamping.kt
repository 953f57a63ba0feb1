package numeric

object Clamping {
  /** The lower bound wins when the bounds cross. */
  fun clamp(value: Float, min: Float, max: Float): Float = maxOf(min, minOf(value, max))
}
