/*
 * Holds shared constants: social network names, maximum image sizes, and a compression rate for
 * images.
 */
package com.alvevo.lib.context

object Constant {

  @JvmField
  val SOCIAL_FACEBOOK = "Facebook"

  @JvmField
  val SOCIAL_TWITTER = "Twitter"

  @JvmField
  val SOCIAL_INSTAGRAM = "Instagram"

  @JvmField
  val SOCIAL_TUMBLR = "Tumblr"

  const val IMAGE_MAX_SIZE = 1024
  const val CROP_IMAGE_MAX_SIZE = 1024
  const val IMAGE_COMPRESSION_RATE = 70
}
