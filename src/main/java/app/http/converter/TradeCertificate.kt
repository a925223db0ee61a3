package app.http.converter

import android.util.Base64
import app.account.session.PasscodeManager

/**
 * The trade session of a trade call. The first value (randomKey, hex) keys the body cipher and the signature of
 * the trade chain; the second (tradeAuth) goes out as X-auth2.
 * It reaches the interceptors as the value of the internal header YY-Android-Internal-Trade-Certificate
 * (Retrofit writes it with toString()), and [parse] reads it back.
 */
class TradeCertificate(randomKey: String?, tradeAuth: String?) {
    /** Callers pass "": the key of the trade session the last security-password login opened is taken then. */
    @JvmField
    val randomKey: String = randomKey?.ifEmpty { null } ?: PasscodeManager.getInstance().lockSettings.rndKey

    @JvmField
    val tradeAuth: String = tradeAuth ?: ""

    override fun toString(): String = encode(randomKey) + "." + encode(tradeAuth)

    companion object {
        private const val FLAGS = Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE

        @JvmStatic
        fun parse(header: String?): TradeCertificate {
            if (header == null) return TradeCertificate("", "")
            val dot = header.indexOf('.')
            if (dot < 0) return TradeCertificate(decode(header), "")
            return TradeCertificate(decode(header.substring(0, dot)), decode(header.substring(dot + 1)))
        }

        private fun encode(s: String): String = Base64.encodeToString(s.toByteArray(Charsets.UTF_8), FLAGS)

        private fun decode(s: String): String = String(Base64.decode(s, FLAGS), Charsets.UTF_8)
    }
}
