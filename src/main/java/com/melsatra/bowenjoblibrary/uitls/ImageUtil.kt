package com.melsatra.bowenjoblibrary.uitls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException

object ImageUtil {
    /**
     * The bitmap at uri (a plain path is read as a file), or null where it can't be read or decoded.
     */
    fun fromUri(context: Context, uri: Uri): Bitmap? = try {
        val input = if (uri.scheme == null) File(uri.path!!).inputStream() else context.contentResolver.openInputStream(uri)
        input?.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}
