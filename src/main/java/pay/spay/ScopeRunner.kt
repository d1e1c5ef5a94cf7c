/*
 * Starts the held service when run is called.
 */
package pay.spay

internal class ScopeRunner(
    private val service: ServiceHolder
) {
    fun run() {
        service.start()
    }
}
