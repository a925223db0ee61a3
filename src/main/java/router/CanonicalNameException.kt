/*
 * An error whose message is its own class's canonical name.
 */
package router

class CanonicalNameException : Throwable(CanonicalNameException::class.java.canonicalName) {

  override val message: String?
    get() = canonicalName

  val canonicalName: String? = CanonicalNameException::class.java.canonicalName

}
