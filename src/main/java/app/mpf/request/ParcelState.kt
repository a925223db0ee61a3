/*
 * Parcelable paging state with a code, page size, page index, total, offset and a more-pages flag,
 * written and read back in one fixed order.
 */
package app.mpf.request

import android.os.Parcel
import android.os.Parcelable

class ParcelState(
  var code: Int = -1
  , var pageSize: Int = -1
  , var pageIndex: Int = -1
  , var total: Int = -1
  , var offset: Int = -1
  , var hasMore: Boolean = false
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(code)
    out.writeInt(pageSize)
    out.writeInt(pageIndex)
    out.writeInt(total)
    out.writeInt(offset)
    out.writeInt(if (hasMore) 1 else 0)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<ParcelState> {
      // Reads must follow writeToParcel's order exactly; hasMore comes back true for any nonzero
      // int.
      override fun createFromParcel(parcel: Parcel) = ParcelState(
          parcel.readInt()
          , parcel.readInt()
          , parcel.readInt()
          , parcel.readInt()
          , parcel.readInt()
          , parcel.readInt() != 0
      )

      override fun newArray(size: Int): Array<ParcelState?> {
        return arrayOfNulls(size)
      }
    }

  }
}
