/*
 * Maps the jet8_token key to a string, null when absent.
 */
package com.sylefen.mobile.rest.app.response

import com.google.gson.annotations.SerializedName

data class Jet8TokenResponse(@SerializedName("jet8_token") val token: String? = null)
