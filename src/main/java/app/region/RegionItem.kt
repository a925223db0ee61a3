/*
 * Country or region list entry with an optional click handler plus mutable selection and sorting
 * fields.
 */
package app.region

import android.content.Context

class RegionItem(
  val name: String
  , val tel: String
  , var onClick: ((Context, RegionItem) -> Unit)?
  , val abbreviation2: String
  , val abbreviation3: String
  , val enName: String
  , val hchName: String
  , val schName: String) {
  var selected = false
  var pinyin = ""
  var initial = ""
}
