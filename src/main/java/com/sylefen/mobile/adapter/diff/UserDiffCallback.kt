/*
 * Tells DiffUtil how two user lists differ. Users match by id, and a matched user counts as
 * changed only when its follow state differs.
 */
package com.sylefen.mobile.adapter.diff

import android.support.v7.util.DiffUtil
import com.sylefen.mobile.model.user.User

class UserDiffCallback(private val oldUsers: List<User>, private val newUsers: List<User>): DiffUtil.Callback() {

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newUsers[newItemPosition]
    val oldItem = oldUsers[oldItemPosition]

    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newUsers[newItemPosition]
    val oldItem = oldUsers[oldItemPosition]

    // Other fields are ignored; for example, a user renamed with the same follow state produces no
    // change event.
    return newItem.isFollowing == oldItem.isFollowing
  }

  override fun getOldListSize(): Int = oldUsers.size

  override fun getNewListSize(): Int = newUsers.size

}
