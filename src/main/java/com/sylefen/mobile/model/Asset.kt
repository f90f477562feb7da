/*
 * Holds one asset record that Gson reads from JSON, Realm stores and PaperParcel passes between
 * Android components as a Parcelable. Every field is nullable and defaults to null. The three
 * image size variants come from snake_case JSON keys, and the brand is kept as a nested Realm
 * object.
 */
package com.sylefen.mobile.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class Asset(@PrimaryKey open var id: Int? = null,
                 open var title: String? = null,
                 open var type: String? = null,
                 open var text: String? = null,
                 open var description: String? = null,
                 open var tip: String? = null,
                 open var rewardable: Int? = null,
                 open var image: String? = null,
                 @SerializedName("image_medium") open var imageMedium: String? = null,
                 @SerializedName("image_small") open var imageSmall: String? = null,
                 @SerializedName("image_mini") open var imageMini: String? = null,
                 open var width: Int? = null,
                 open var height: Int? = null,
                 open var brand: Brand? = null) : RealmObject(), PaperParcelable {
    /**
     * Treats the integer flag as a boolean: only the value 1 gives true, so null, 0 or 2 all give
     * false.
     */
    open fun isRewardable(): Boolean {
        return rewardable == 1
    }

    companion object {
        @JvmField val CREATOR = PaperParcelAsset.CREATOR
    }
}
