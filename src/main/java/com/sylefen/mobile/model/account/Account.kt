/*
 * Holds one linked account: Gson fills it from snake_case JSON keys, Realm stores it keyed by id,
 * and Android parcels carry it through the generated PaperParcelAccount code.
 */
package com.sylefen.mobile.model.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel

import java.util.Date

import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
data class Account(@PrimaryKey var id: String?,
                   @SerializedName("user_id") var userId: String?,
                   var provider: String?,
                   @SerializedName("account_id") var accountId: String?,
                   var url: String?,
                   @SerializedName("updated_at") var updatedAt: Date?,
                   @SerializedName("created_at") var createdAt: Date?,
                   @SerializedName("access_token") var accessToken: String?) : RealmModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Account> = PaperParcelAccount.CREATOR
    }

    /**
     * Lets an Account be built without arguments, with every field null.
     */
    private constructor() : this(null, null, null, null, null, null, null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = super.writeToParcel(dest, flags)
}
