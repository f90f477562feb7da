/*
 * Parcels a RealmList of HashtagString for paperparcel, writing each name in the layout that
 * Android's createTypedArrayList reads back. The two static helpers do the work, and the
 * TypeAdapter methods only delegate to them, so reading and writing share one format.
 */
package com.sylefen.mobile.adapter.parcel

import android.os.Parcel
import android.os.Parcelable
import com.sylefen.mobile.model.HashtagString
import io.realm.RealmList
import paperparcel.TypeAdapter

/**
 * Parcel adapter for a [RealmList] of [HashtagString].
 */
object HashtagStringParcelAdapter : TypeAdapter<RealmList<HashtagString>> {

    override fun readFromParcel(parcel: Parcel): RealmList<HashtagString> {
        return readHashtagList(parcel)
    }

    override fun writeToParcel(value: RealmList<HashtagString>, parcel: Parcel, flags: Int) {
        writeHashtagList(value, parcel)
    }

    /**
     * Rebuilds one hashtag from its name; createTypedArrayList calls it once for each item whose
     * marker is non-zero.
     */
    private val CREATOR = object : Parcelable.Creator<HashtagString> {
        override fun createFromParcel(source: Parcel): HashtagString {
            return HashtagString().apply { name = source.readString() }
        }

        override fun newArray(size: Int): Array<HashtagString?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun readHashtagList(source: Parcel): RealmList<HashtagString> {
        return RealmList<HashtagString>().apply {
            // The items are first read into a temporary list, then copied into a new RealmList
            // created with the no-argument constructor.
            addAll(source.createTypedArrayList(CREATOR))
        }
    }

    @JvmStatic
    fun writeHashtagList(value: RealmList<HashtagString>, dest: Parcel) {
        // Layout read back by createTypedArrayList: count, then a non-null marker and the name per item
        dest.writeInt(value.size)
        for (hashtag in value) {
            dest.writeInt(1)
            dest.writeString(hashtag.name)
        }
    }

}
