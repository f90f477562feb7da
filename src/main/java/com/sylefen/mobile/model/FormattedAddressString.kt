/*
 * Wraps a formatted address string as a Realm object keyed by the string itself, so each distinct
 * address has one row.
 */
package com.sylefen.mobile.model

import io.realm.RealmObject
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class FormattedAddressString(@PrimaryKey open var name: String? = null) : RealmObject(), PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelFormattedAddressString.CREATOR
        /**
         * Matches the name of the key property, for code that needs the field name as a string;
         * only this object can reassign it.
         */
        var FIELD_NAME = "name"
            private set
    }
}
