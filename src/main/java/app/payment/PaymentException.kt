/*
 * Throwable subclass that carries no message or cause of its own.
 */
package app.payment

class PaymentException : Throwable()
