/*
 * Queries Realm for all stored activities, newest first, sorting on the createdAt field by string
 * order rather than Activities.compareTo.
 */
package com.sylefen.mobile.model.activities

import android.arch.lifecycle.Lifecycle

import com.sylefen.mobile.base.BaseModelController

import io.realm.Sort

class ActivitiesController(lifecycle: Lifecycle) : BaseModelController<Activities>(lifecycle) {

    fun getSortedActivities(): List<Activities> =
        realm.where(Activities::class.java).findAllSorted(Activities.FIELD_CREATED_AT, Sort.DESCENDING)

}
