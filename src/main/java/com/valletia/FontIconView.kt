/*
 * Text view that draws icon glyphs from an icon font and can swap its text while selected. At
 * inflation, and only when attributes are given, it applies the font for
 * IconTypefaceProvider.current(), keeps the inflated text as the unselected text and reads an
 * optional selected text from a styled attribute. setSelected then switches between the two texts.
 */
package com.valletia

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

class FontIconView(context: Context, attrs: AttributeSet?) :
  AppCompatTextView(context, attrs) {
  private var originalText: String? = null
  private var selectedText: String? = null

  init {
    applyAttributes(attrs)
  }

  private fun applyAttributes(attributeSet: AttributeSet?) {
    attributeSet?.let {
      setTypefaceFor(IconTypefaceProvider.current())
      originalText = text.toString()

      val typedArray = context.obtainStyledAttributes(
        attributeSet,
        PlayerStyleableIds.styleableAttrIds,
        0, 0
      )

      val selectedTextValue = typedArray.getString(PlayerStyleableIds.styleableValue)
      // An empty or missing attribute leaves selectedText null, so setSelected changes only the
      // selected state and never the text.
      if (selectedTextValue?.length ?: 0 > 0) {
        selectedText = selectedTextValue
      }

      typedArray.recycle()
    }
  }

  private fun getTypefaceResId(typeface: IconTypefaceProvider) = when (typeface) {
    IconTypefaceProvider.N1 -> PlayerIdIds.viewIdA
    IconTypefaceProvider.NS -> PlayerIdIds.viewIdB
    IconTypefaceProvider.SK -> PlayerIdIds.viewIdC
  }

  override fun setSelected(newSelected: Boolean) {
    super.setSelected(newSelected)

    selectedText?.let {
      setText(if (newSelected) selectedText else originalText)
    }
  }

  fun setTypefaceFor(portal: IconTypefaceProvider) {
    setTypeface(ResourcesCompat.getFont(context, getTypefaceResId(portal)))
  }
}
