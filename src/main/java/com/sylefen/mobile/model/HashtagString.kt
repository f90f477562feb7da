/*
 * Stores a hashtag as a Realm object keyed by its own text.
 */
package com.sylefen.mobile.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class HashtagString: RealmObject() {
    @PrimaryKey open var name: String = ""
}
