/*
 * A parcelable Realm reaction with an integer primary key and optional text, with hand-written
 * destructuring, copy, value equality, hashing and toString.
 */
package com.sylefen.mobile.model.reactions

import io.realm.RealmObject

import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class Reaction(
        @PrimaryKey open var id: Int? = 0,
        open var text: String? = null
) : RealmObject(), PaperParcelable {


    operator fun component1(): Int? = id

    operator fun component2(): String? = text

    /**
     * Builds a new standalone instance and leaves the original untouched.
     */
    fun copy(id: Int? = this.id, text: String? = this.text): Reaction = Reaction(id, text)

    override fun equals(other: Any?) = this === other || other is Reaction &&
            id == other.id && text == other.text

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode, so a reaction with null id and
        // null text hashes to 0.
        var result = id.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Reaction(id=$id, text=$text)"
    }

    companion object {
        @JvmField
        val CREATOR = PaperParcelReaction.CREATOR
    }
}
