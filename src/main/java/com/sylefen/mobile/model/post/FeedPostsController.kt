package com.sylefen.mobile.model.post

import android.arch.lifecycle.Lifecycle
import com.b.a.a_2
import com.sylefen.mobile.base.BaseModelController
import io.realm.RealmList

class FeedPostsController
@JvmOverloads constructor(
  lifecycle: Lifecycle? = null
) : BaseModelController<FeedPosts>(lifecycle) {

  // Reads only the first main-feed record. A missing record, a null list and an empty list all
  // give a_2.a(); only a non-empty list is wrapped by a_2.b.
  fun findMainFeedPosts(): a_2<RealmList<Post>> = realm
      .where(FeedPosts::class.java)
      .equalTo(FeedPosts.FIELD_TYPE, FeedPosts.FEED_TYPE_MAIN)
      .findFirst()
      .let { feedPosts ->
        when {
          feedPosts == null -> a_2.a() as a_2<RealmList<Post>>
          feedPosts.posts == null -> a_2.a() as a_2<RealmList<Post>>
          feedPosts.posts?.isEmpty() == true -> a_2.a() as a_2<RealmList<Post>>
          else -> a_2.b(feedPosts.posts)
        }
      }
}
