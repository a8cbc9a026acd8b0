// Stand-in for the data-binding runtime (not served here, and its compiler needs Gradle): the
// binding base class and DataBindingUtil.inflate, which finds a layout's binding class by its
// name, as the generated mapper does: layout dialog_common_hint -> <package>.databinding.DialogCommonHintBinding.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class ViewDataBinding(override val root: View) : ViewBinding {
    var lifecycleOwner: LifecycleOwner? = null
}

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, attachToParent)
        val res = inflater.context.resources
        val name = res.getResourceEntryName(layoutId).split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
        @Suppress("UNCHECKED_CAST")
        return Class.forName("${res.getResourcePackageName(layoutId)}.databinding.${name}Binding")
            .getConstructor(View::class.java).newInstance(view) as T
    }
}
