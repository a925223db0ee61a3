/*
 * Agreement record built from a UserAgreementItem or a Parcel. Identity rests only on id, version
 * and publishTime: equals and hashCode ignore url and buttons, so two models that differ only in
 * those compare equal. Missing item fields default to -1 for numbers and to empty strings for
 * text.
 */
package com.soltalio.yflink.module.middleware.common.model.account

import android.os.Parcel
import android.os.Parcelable
import cn.belnorex.yflifebase.net.JsonSerializable
import com.soltalio.yflink.network.model.applaunch.UserAgreementItem

data class AgreementModel (
    val id: Int,
    val url: String,
    val buttons: Int,
    val version: String,
    val publishTime: String
) : JsonSerializable, Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AgreementModel

        if (id != other.id) return false
        if (version != other.version) return false
        if (publishTime != other.publishTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal models always share a hash.
        var result = id
        result = 31 * result + version.hashCode()
        result = 31 * result + publishTime.hashCode()
        return result
    }

    /**
     * For example, an item with a null id and a null url gives id -1 and url "".
     */
    constructor(item: UserAgreementItem)
            : this(
            item.id ?: -1,
            item.url ?: "",
            item.buttons ?: -1,
            item.version ?: "",
            item.publishTime ?: ""
    )

    /**
     * The write order id, url, buttons, version, publishTime must match the reads in
     * createFromParcel exactly, or the fields come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeInt(buttons)
        parcel.writeString(version)
        parcel.writeString(publishTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementModel> = AgreementCreator()
    }

    private class AgreementCreator : Parcelable.Creator<AgreementModel> {
        /**
         * Null strings read back become empty strings, matching the defaults of the item
         * constructor.
         */
        override fun createFromParcel(parcel: Parcel): AgreementModel =
                AgreementModel(parcel.readInt(),
                        parcel.readString() ?: "",
                        parcel.readInt(),
                        parcel.readString() ?: "",
                        parcel.readString() ?: "")

        override fun newArray(size: Int): Array<AgreementModel?> = arrayOfNulls(size)
    }

}
