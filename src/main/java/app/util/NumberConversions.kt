package app.util

/** The trimmed text as an Int, or [defaultValue] when it is null or no number. */
fun String?.toIntSafely(defaultValue: Int): Int = this?.trim()?.toIntOrNull() ?: defaultValue

/** dp to whole pixels of this device. */
fun Float.toPx(): Int = DensityUtils.dpToPx(this)
