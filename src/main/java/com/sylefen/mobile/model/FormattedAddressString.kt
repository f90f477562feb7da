package com.sylefen.mobile.model

import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
open class FormattedAddressString(open var name: String? = null) : RealmObject(), PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelFormattedAddressString.CREATOR
        /**
         * Matches the property name; the private setter lets other classes only read it.
         */
        var FIELD_NAME = "name"
            private set
    }
}
