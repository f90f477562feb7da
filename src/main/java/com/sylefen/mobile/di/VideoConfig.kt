/*
 * Video duration bounds of 10000 to 120000 milliseconds, mirrored as float values 10 and 120.
 */
package com.sylefen.mobile.di

val videoMinDurationInMillis: Int by lazy {
    10000
}
val videoMinDurationInFloat: Float by lazy {
    10f
}
val videoMaxDurationInMillis: Int by lazy {
    120000
}
val videoMaxDurationInFloat: Float by lazy {
    120f
}
