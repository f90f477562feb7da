/*
 * Holds a brand that an Asset can reference, stored by Realm and parcelled through the
 * PaperParcel-generated CREATOR; unlike Asset, it declares no primary key.
 */
package com.sylefen.mobile.model

import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
open class Brand(open var id: Int? = null,
                 open var name: String? = null,
                 open var slug: String? = null,
                 open var avatar: String? = null,
                 open var url: String? = null) : RealmObject(), PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelBrand.CREATOR
    }
}
