/*
 * Gson type token for reading the stored fingerprint list as untyped elements.
 */
package app.fingerprint

import com.google.gson.reflect.TypeToken

internal class FingerprintInfoType : TypeToken<List<*>>()
