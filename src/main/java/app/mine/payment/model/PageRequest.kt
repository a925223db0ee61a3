/*
 * Holds a page number and a page size, and implements Serializable.
 */
package app.mine.payment.model

import java.io.Serializable

class PageRequest(
    val pageNo: Int,
    val pageSize: Int
) : Serializable
