/*
 * Passed to lazy as the factory, it builds the AccountSessionManager on first access.
 */
package app.account.session

object InstanceInitializer : () -> AccountSessionManager {
    override fun invoke(): AccountSessionManager {
        return AccountSessionManager()
    }
}
