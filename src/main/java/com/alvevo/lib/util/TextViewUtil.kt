/*
 * Turns post text into clickable spans on a TextView. generateMovement splits the text on single
 * spaces and links hashtag words that match a caller's list, tinting them and reporting taps to a
 * HashTagListener. generateMovementActivities makes a leading "@" word a bold, accent-colored link
 * and makes the remainder a second link. Both set LinkMovementMethod, which ClickableSpans need
 * before they react to taps.
 */
@file:JvmName("TextViewUtil")

package com.alvevo.lib.util

import android.graphics.Typeface
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.alvevo.lib.R
import com.alvevo.lib.listener.HashTagListener
import java.text.DecimalFormat
import java.util.Locale

private const val SPACE: String = " "
private const val HASH_TAG: String = "#"
private const val COMMA: String = ","
private const val MENTION: String = "@"

/**
 * The caller's hashtagList is changed: each matched entry is removed and is not restored.
 */
fun TextView.generateMovement(post: String?,
                              hashtagList: MutableList<String>,
                              @ColorRes tintColor: Int,
                              hashtagListener: HashTagListener) {
    // A null post clears the text and leaves the movement method as it was.
    if (post == null) {
        this.text = ""
    } else {
        // Splitting on one space keeps runs of spaces as empty words, and each is re-emitted as a
        // space; dropLastWhile drops only trailing empties, so "a  b " gives ["a", "", "b"].
        val contentSplit = post.split(SPACE.toRegex()).dropLastWhile { it.isEmpty() }
        val builder = SpannableStringBuilder()
        contentSplit.forEach {
            val tag = SpannableStringBuilder(it)
            // A bare "#" or an empty list skips matching, and the word is appended unstyled.
            if (it.startsWith(HASH_TAG) && it.length > 1 && hashtagList.size > 0) {

                // Each hashtag of the list is linked at most once
                var hashtagFound: String? = null
                for (hashtag in hashtagList) {
                    // Only the word is lowercased, and the test is a prefix test: "#Kotlin!"
                    // matches the entry "kotlin", and the first match in list order wins.
                    if (it.lowercase(Locale.getDefault()).startsWith(HASH_TAG + hashtag)) {
                        hashtagFound = hashtag
                        hashtagList.remove(hashtag)
                        break
                    }
                }
                hashtagFound?.let {
                    // The spans use this string's length, so trailing text such as "!" in
                    // "#Kotlin!" stays unlinked and untinted.
                    val hashtagString = HASH_TAG + hashtagFound
                    tag.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            hashtagListener.onHashtag(hashtagString)
                        }

                        // Suppresses the underline ClickableSpan draws by default.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, 0, hashtagString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tag.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.context, tintColor)),
                            0,
                            hashtagString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            builder.append(tag)
            // A space follows every word, including the last.
            builder.append(SPACE)
        }
        this.text = builder
        this.movementMethod = LinkMovementMethod.getInstance()
    }
}

fun TextView.generateMovementActivities(post: String,
                                        mention: (() -> Unit),
                                        others: (() -> Unit)) {
    val builder = SpannableStringBuilder()
    // The first space-separated word; an empty post or a leading space yields "", which stays
    // plain.
    val accent = post.split(SPACE.toRegex()).dropLastWhile { it.isEmpty() }.firstOrNull() ?: ""
    // The rest keeps the space after the accent, so "@ann liked" gives " liked".
    val restWords = post.substring(accent.length)

    // Rest
    val builderRest = SpannableStringBuilder(restWords)
    builderRest.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            others()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }, 0, restWords.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // Accent
    val builderAccent = SpannableStringBuilder(accent)
    // Only "@" followed by at least one character gets the link, color and bold; any other first
    // word is appended unstyled.
    if (accent.startsWith(MENTION) && accent.length > 1) {
        builderAccent.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                mention()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, accent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderAccent.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.all_accent)),
                0,
                accent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builderAccent.setSpan(StyleSpan(Typeface.BOLD), 0, accent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    builder.append(builderAccent)
    builder.append(SPACE)
    builder.append(builderRest)


    this.text = builder
    this.movementMethod = LinkMovementMethod.getInstance()
}

// Shortens a number with a K/M/B/T suffix, e.g. 1500 -> "1.5K"
private fun shortenValueFormat(value: Double): String {
    // Keeps at most one decimal digit and uses the default locale's symbols.
    val df = DecimalFormat("#,###.#")
    // Gives the digit count minus one for values of 1 or more; power / 3 * 3 picks the divisor, so
    // 12345 gives 4, then 10^3 and 12.345.
    val power: Int = Math.log10(value).toInt()
    val newValue: String = df.format(value / Math.pow(10.toDouble(), (power / 3 * 3).toDouble()))

    // Index 0 of " KMBT" is a space, so values under 1000 end with " ", such as "999 ".
    var shortValue: String = "$newValue${" KMBT"[power / 3]}"
    // 12345 formats to "12.3K", which has five characters, so it becomes "12K"; "1.5K" keeps its
    // decimal.
    if (shortValue.length >= 5) {
        shortValue = shortValue.replace("\\.[0-9]+".toRegex(), "")
    }

    return shortValue
}

private fun shortenValueFormat(textView: String): String {
    return if (textView != "0") {
        shortenValueFormat(textView.toDouble())
    } else {
        "0"
    }
}

private fun shortenValueFormat(textView: Long): String {
    return if (textView != 0L) {
        shortenValueFormat(textView.toDouble())
    } else {
        "0"
    }
}

private fun shortenValueFormat(textView: Int): String {
    return if (textView != 0) {
        shortenValueFormat(textView.toDouble())
    } else {
        "0"
    }
}
