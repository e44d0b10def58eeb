/*
 * An ImageView that can size itself as a fraction of the whole screen's width, height or both. The
 * two ratios are read from XML attributes when the view is built and applied on every measure
 * pass. A ratio left at -1 keeps the layout's own spec for that dimension.
 */
package xyz.calterio.fbdownloader.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.ImageView
import app.fb.download.ThemeAttributes

class RatioImageView(context: Context, attrs : AttributeSet?) : ImageView(context, attrs, 0) {


    /**
     * Resources.getSystem() gives the display's metrics, not the parent's size, so ratios are
     * relative to the full screen.
     */
    private val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }
    private val screenHeight: Int by lazy { Resources.getSystem().displayMetrics.heightPixels }


    /**
     * -1 means unset, and onMeasure tests for values above -1, so 0 gives a size of 0. With
     * widthRatio 0.5 on a 1080 px wide screen, the width is exactly 540 px.
     */
    var heightRatio = -1.0f
    var widthRatio = -1.0f

    init {

        attrs?.let { attr ->

            context.obtainStyledAttributes(attr, ThemeAttributes.themeAttributes).let { typedArray ->

                try {

                    // Index 0 is the first entry of the attribute array and index 1 the second, so
                    // the height ratio must come first there.
                    heightRatio = typedArray.getFloat(0, -1f)
                    widthRatio = typedArray.getFloat(1, -1f)


                } finally {

                    // Recycling in finally releases the TypedArray even if a read throws.
                    typedArray.recycle()


                }


            }

        }


    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {



        // A set ratio sizes the view exactly from the screen size; otherwise the given spec is passed on
        val width = if (widthRatio > -1) MeasureSpec.makeMeasureSpec((screenWidth * widthRatio).toInt(), MeasureSpec.EXACTLY) else widthMeasureSpec
        val height = if (heightRatio > -1) MeasureSpec.makeMeasureSpec((screenHeight * heightRatio).toInt(), MeasureSpec.EXACTLY) else heightMeasureSpec

        super.onMeasure(width, height)


    }


}
