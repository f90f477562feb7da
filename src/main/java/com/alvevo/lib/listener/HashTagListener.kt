/*
 * Callback with a single method for reacting to a hashtag tap.
 */
package com.alvevo.lib.listener

/**
 * Told which hashtag (without the leading '#') was tapped in a text.
 */
interface HashTagListener {
    fun onHashtag(hashtag: String)
}
