// Stand-in for MMKV: its AAR holds only Android native libraries, which can't load on the JVM.
// initialize makes the root folder under the app's files and returns its path, as MMKV does.
package com.tencent.mmkv

import android.content.Context
import java.io.File

object MMKV {
    @JvmStatic
    fun initialize(context: Context): String = File(context.filesDir, "mmkv").apply { mkdirs() }.absolutePath
}
