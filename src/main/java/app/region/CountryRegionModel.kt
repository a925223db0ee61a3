/*
 * Serializable country or region record with telephone code, two abbreviations and three localized
 * names.
 */
package app.region

import java.io.Serializable

data class CountryRegionModel(
  val name: String,
  val tel: String,
  val abbreviation2: String,
  val abbreviation3: String,
  val enName: String,
  val hchName: String,
  val schName: String
) : Serializable
