/*
 * Action that carries an effect callback. Two actions are equal when their effect values are
 * equal, and hashCode uses the same value so the two stay consistent.
 */
package pay.spay

internal class PerformConfirmOtpCodeAction(val effect: () -> Unit) : PerformAction() {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is PerformConfirmOtpCodeAction -> {
            when {
                effect != other.effect -> false
                else -> true
            }
        }

        else -> false
    }

    override fun hashCode(): Int = effect.hashCode()

    override fun toString(): String = "PerformConfirmOtpCodeAction(effect=$effect)"
}
