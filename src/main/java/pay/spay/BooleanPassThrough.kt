/*
 * Wraps a fixed Boolean as a suspend call that returns it unchanged.
 */
package pay.spay

class BooleanPassThrough(private val value: Boolean) {
    suspend operator fun invoke(): Boolean = value
}
