/*
 * Holds a named tracking pixel URL with an optional offset, which Java callers may leave out
 * through the generated overloads.
 */
package com.draratix.android.sdk.api.data

data class TrackingPixel @JvmOverloads constructor(
    val name: String,
    val url: String,
    val offset : Int? = null
)
