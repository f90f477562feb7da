/*
 * Contact with a name, an optional phone and an optional photo, ordered by name.
 */
package com.alvevo.lib.entity

data class Contact(
    val name: String = "",
    val phone: String? = null,
    val photo: String? = null
) : Comparable<Contact> {

    /**
     * A contact without a phone number counts as empty, whatever its name.
     */
    fun isEmpty() = phone == null

    override fun equals(other: Any?): Boolean {
        // Equality uses name and phone and ignores photo; hashCode combines the same two fields,
        // with a null phone contributing 0.
        return other is Contact && name == other.name && phone == other.phone
    }

    override fun hashCode(): Int {
        return 31 * name.hashCode() + (phone?.hashCode() ?: 0)
    }

    /**
     * Ordering uses name only, so two contacts with the same name but different phones compare as
     * 0 yet are not equal.
     */
    override fun compareTo(other: Contact): Int {
        return name.compareTo(other.name)
    }
}
