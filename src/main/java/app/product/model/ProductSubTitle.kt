/*
 * A subtitle id and name, Serializable so a Bundle can carry it.
 */
package app.product.model

import java.io.Serializable

class ProductSubTitle(val titleId: Int,
                      val titleName: String): Serializable
