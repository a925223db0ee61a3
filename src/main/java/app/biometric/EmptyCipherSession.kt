/*
 * Session whose authenticate and cancel do nothing; createCipher returns it for Face ID.
 */
package app.biometric

import app.biometric.listener.AuthSession

internal class EmptyCipherSession() : AuthSession {
    override fun authenticate() {

    }

    override fun cancel() {

    }
}
