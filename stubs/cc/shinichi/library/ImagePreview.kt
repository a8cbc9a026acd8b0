// Stand-in for the image preview library (cc.shinichi.library, not served here): start() opens a
// full-screen activity that shows the image at the index, loaded through Glide.
package cc.shinichi.library

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImagePreview private constructor() {
    private lateinit var context: Context
    private var index = 0
    private var images = listOf<String>()

    fun setContext(context: Context) = apply { this.context = context }
    fun setIndex(index: Int) = apply { this.index = index }
    fun setImage(image: String) = apply { images = listOf(image) }
    fun setImageList(images: List<String>) = apply { this.images = images }
    fun start() = context.startActivity(Intent(context, ImagePreviewActivity::class.java).putExtra("url", images[index]))

    companion object {
        private val instance = ImagePreview()

        @JvmStatic
        fun getInstance() = instance
    }
}

class ImagePreviewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        setContentView(image)
        Glide.with(image).load(intent.getStringExtra("url")).into(image)
    }
}
