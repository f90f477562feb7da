/*
 * Venue is a Realm-stored, parcelable place keyed by id that exposes its fields through the
 * VenueImpl getters and orders itself by name. The address, distance-text and coordinate getters
 * read the nested Location. getLatitude and getLongitude return the venue's own lat and lng, which
 * ResolvedVenue uses to measure distance.
 */
package com.sylefen.mobile.model

import android.os.Parcelable
import android.text.TextUtils
import com.alvevo.lib.entity.VenueImpl
import com.alvevo.lib.util.MapUtil
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class Venue(
        @PrimaryKey open var id: String? = null,

        @SerializedName("external_id") open var externalId: String? = null,
        open var name: String = "",
        open var location: Location? = null,
        open var url: String? = null,
        open var allowMenuUrlEdit: Boolean? = false,
        open var type: String? = null,
        open var lat: Double = 0.0,
        open var lng: Double = 0.0
): RealmObject(), VenueImpl, Comparable<Venue>, PaperParcelable {
    override fun getVenueImplId(): String? = this.id

    override fun getVenueImplName(): String = this.name

    override fun getVenueImplUrl(): String? = this.url

    override fun getVenueImplAddress(): String? = this.location?.address

    override fun getVenueImplType(): String? = this.type

    /**
     * A missing location or distance is formatted as 0.
     */
    override fun getVenueImplDistanceInfo(): String? = MapUtil.distanceFormater(this.location?.distance?.toFloat() ?: 0.0f)

    /**
     * This is null whenever the location or its coordinates are absent, and it ignores the venue's
     * own lat field.
     */
    override fun getVenueImplCoordinatesLat(): Double? = this.location?.coordinates?.lat

    override fun getVenueImplCoordinatesLng(): Double? = this.location?.coordinates?.lng

    override fun compareTo(other: Venue): Int {
        // An empty name on either side counts as equal, so "" against "Cafe" gives 0, while "Bar"
        // against "Cafe" is negative.
        return if (TextUtils.isEmpty(name) || TextUtils.isEmpty(other.name)) 0 else name.compareTo(other.name)
    }

    open fun getLatitude(): Double {
        return lat
    }

    open fun getLongitude(): Double {
        return lng
    }

    companion object {
        /**
         * Android needs this static field to recreate a Venue from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<Venue> = PaperParcelVenue.CREATOR
    }
}
