/*
 * Tells DiffUtil how two activity lists differ. Items match by id, and every matched pair counts
 * as unchanged, so only insertions, removals and moves are reported.
 */
package com.sylefen.mobile.adapter.diff

import android.support.v7.util.DiffUtil
import com.sylefen.mobile.model.activities.Activities

class ActivitiesDiffCallback(private val oldActivities: List<Activities>, private val newActivities: List<Activities>) : DiffUtil.Callback() {

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newActivities[newItemPosition]
    val oldItem = oldActivities[oldItemPosition]

    return oldItem.id == newItem.id
  }

  /**
   * No field is compared here, so a matched activity is never reported as changed.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

  override fun getOldListSize() = oldActivities.size

  override fun getNewListSize() = newActivities.size

}
