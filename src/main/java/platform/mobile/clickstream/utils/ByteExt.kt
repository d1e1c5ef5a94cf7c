package platform.mobile.clickstream.utils

/** A parcel's byte back to the boolean written with [getToByte]. */
internal fun Byte.getToBool(): Boolean = this != 0.toByte()

internal fun Boolean.getToByte(): Byte = if (this) 1 else 0
