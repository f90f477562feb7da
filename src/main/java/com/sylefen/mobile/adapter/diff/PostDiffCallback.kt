/*
 * Tells DiffUtil how two post lists differ, matching posts by their id.
 */
package com.sylefen.mobile.adapter.diff

import android.support.v7.util.DiffUtil
import com.sylefen.mobile.model.post.Post

class PostDiffCallback(private val oldPosts: List<Post>, private val newPosts: List<Post>) : DiffUtil.Callback() {

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newPosts[newItemPosition]
    val oldItem = oldPosts[oldItemPosition]

    return oldItem.id == newItem.id
  }

  /**
   * Always true, so a post with the same id is never reported as changed, even if its other fields
   * differ.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

  override fun getOldListSize() = oldPosts.size

  override fun getNewListSize() = newPosts.size

}
