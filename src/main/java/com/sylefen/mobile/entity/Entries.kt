/*
 * A parcelable feed entry that exposes its fields through the FeedImpl and Search interfaces using
 * plain getters, with PaperParcel supplying the Parcel code.
 */
package com.sylefen.mobile.entity

import com.alvevo.lib.entity.FeedImpl
import com.alvevo.lib.entity.Params
import com.alvevo.lib.entity.Search
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * JvmOverloads emits extra constructors so Java callers can omit trailing arguments, each of which
 * then takes its declared default.
 */
@PaperParcel
data class Entries @JvmOverloads constructor(
  var title: String? = null,
  var code: String? = null,
  var endpoint: String? = null,
  var type: String? = null,
  var count: Int = 0,
  var image: Int = 0,
  var color: Int = 0,
  override var params: Params? = null
) : FeedImpl, Search, PaperParcelable {
  override val titleImpl: String?
    get() = title
  override val endpointImpl: String?
    get() = endpoint
  override val typeImpl: String?
    get() = type
  override val countImpl: Int
    get() = count
  override val imageImpl: Int
    get() = image
  override val colorImpl: Int
    get() = color
  /**
   * The identifier reuses title, so entries with equal titles report the same id.
   */
  override val idImpl: String?
    get() = title
  companion object {
    @JvmField
    val CREATOR = PaperParcelEntries.CREATOR
  }
}
