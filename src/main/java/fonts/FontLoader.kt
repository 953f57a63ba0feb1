package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object FontLoader {
  fun loadFont(context: Context, fontResId: Int): Typeface? = ResourcesCompat.getFont(context, fontResId)
}
