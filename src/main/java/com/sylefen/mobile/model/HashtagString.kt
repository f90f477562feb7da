package com.sylefen.mobile.model

import io.realm.RealmObject

open class HashtagString: RealmObject() {
    /**
     * The empty default keeps name non-null even when never set.
     */
    open var name: String = ""
}
