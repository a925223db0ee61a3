/*
 * Holds one doctor or facility search result with contact details and map coordinates, built from
 * a network item or rebuilt from a Parcel.
 */
package app.policy.medical

import android.os.Parcel
import android.os.Parcelable
import com.soltalio.yflink.network.model.policy.EbSearchDoctorItem

class DoctorSearchItem(
    /**
     * 门诊|化验室|私家医院名称
     */
    val doctorName: String,

    /**
     * 联系地址
     */
    val address: String,

    /**
     * 联系方式
     */
    val phone: String,

    /**
     * 科室
     */
    val specialtyContent: String,

    /**
     * 经度
     */
    val longitude: Double,

    /**
     * 纬度
     */
    val latitude: Double
) : Parcelable {
    /**
     * Null strings become empty and null coordinates 0.0; the phone joins a plus sign, area code,
     * a space and number, so 852 and 12345678 give +852 12345678.
     */
    constructor(item: EbSearchDoctorItem) : this(
        item.doctorName ?: "",
        item.address ?: "",
        "+" + (item.areaCode ?: "") + " " + (item.telNo ?: ""),
        item.specialty ?: "",
        item.longitude ?: 0.0,
        item.latitude ?: 0.0
    )

    override fun describeContents(): Int = 0

    /**
     * Writes four strings and then two doubles; createFromParcel reads them back in the same
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.doctorName)
        out.writeString(this.address)
        out.writeString(this.phone)
        out.writeString(this.specialtyContent)
        out.writeDouble(this.longitude)
        out.writeDouble(this.latitude)
    }

    companion object CREATOR : Parcelable.Creator<DoctorSearchItem> {
        override fun createFromParcel(parcel: Parcel): DoctorSearchItem {
            // Strings are asserted non-null when read.
            return DoctorSearchItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<DoctorSearchItem?> {
            return arrayOfNulls(size)
        }
    }
}
