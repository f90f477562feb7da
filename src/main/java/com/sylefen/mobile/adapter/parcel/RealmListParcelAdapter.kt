/*
 * Parcels a RealmList of any Realm model by writing a count, then each item through the supplied
 * item adapter. Reading follows the same order, so both sides must use the same item adapter.
 */
package com.sylefen.mobile.adapter.parcel

import android.os.Parcel
import io.realm.RealmList
import io.realm.RealmModel
import paperparcel.TypeAdapter

class RealmListParcelAdapter<T : RealmModel>(private val itemAdapter: TypeAdapter<T>) : TypeAdapter<RealmList<T>> {

    override fun readFromParcel(source: Parcel): RealmList<T> {
        return RealmList<T>().apply {
            val size = source.readInt()

            // A size of 0 gives the empty range 0..-1, so no items are read.
            for (i in 0..(size - 1)) {
                add(itemAdapter.readFromParcel(source))
            }
        }
    }

    override fun writeToParcel(value: RealmList<T>, dest: Parcel, flags: Int) {
        val count = value.size

        dest.writeInt(count)

        for (i in 0..(count - 1)) {
            itemAdapter.writeToParcel(value[i], dest, flags)
        }
    }

}
