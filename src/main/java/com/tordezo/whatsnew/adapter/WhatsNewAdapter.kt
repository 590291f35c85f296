/*
 * Fills a ViewPager page for each WhatsNew item, choosing between an image page with a title and
 * description and a bullet-point page built in code. instantiateItem inflates the page layout,
 * binds its views into the class fields, picks the page kind from the item, sizes image and text
 * by screen height, then adds the view to the container and returns it. That returned view is the
 * page key that isViewFromObject compares and destroyItem removes.
 */
package com.tordezo.whatsnew.adapter

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.tordezo.extensions.dp
import com.tordezo.extensions.px
import com.tordezo.whatsnew.R
import com.tordezo.whatsnew.model.WhatsNew
import pl.droidsonroids.gif.GifImageView

class WhatsNewAdapter(
    private val context: Context,
    private val content: List<WhatsNew>
) : PagerAdapter(), WhatsNewPageState {

    /**
     * These fields are reassigned on each instantiateItem call, so they only point at the most
     * recently built page.
     */
    private lateinit var imageView: GifImageView

    private lateinit var imageHeader: TextView
    private lateinit var imageDescription: TextView
    private lateinit var textViewHeader: TextView

    private lateinit var whatsNewBulletPoints: LinearLayout

    override fun isViewFromObject(view: View, page: Any): Boolean {
        // The page key is the view itself, so an identity check is enough.
        return view === (page as View)
    }

    override fun getCount(): Int {
        return content.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater
            .from(container.context)
            .inflate(
                R.layout.layout_whats_new_view_pager,
                container, false
            )

        imageView = view.findViewById(R.id.whats_new_image)
        imageHeader = view.findViewById(R.id.whats_new_image_header)
        imageDescription = view.findViewById(R.id.whats_new_image_description)

        textViewHeader = view.findViewById(R.id.whats_new_bullet_points_header)
        whatsNewBulletPoints = view.findViewById(R.id.whats_new_bullet_points_linear_layout)

        // get screen height
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels.dp

        when {
            /*
            The layout picks the page type for the specified screen based off of the WhatsNew
            list passed into the adapter. There are two kinds of pages. The first is a screen
            with the image for the header. The second is just bullet points. The bullet points
            are shown when no image asset is provided.
             */
            /**
             * Prioritize GIFs if the screen asset is present
             */
            content[position].assetLink != null && content[position].bulletPoints.isNullOrEmpty() -> {
                whatsNewBulletPoints.visibility = View.GONE

                imageView.visibility = View.VISIBLE
                imageHeader.visibility = View.VISIBLE
                imageDescription.visibility = View.VISIBLE

                // The !! holds because this branch only runs when assetLink is not null.
                imageView.setImageResource(content[position].assetLink!!)
                imageHeader.text = content[position].title
                imageDescription.text = content[position].description

                // Size the image and text for the screen height
                when {
                    // Ranges overlap at their ends and when takes the first match, so 561 uses the
                    // 481..561 sizes and 810 uses 721..810. Heights above 721 only size the image
                    // and keep the layout's text sizes, and side padding is only set up to 601.
                    screenHeight <= 480 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 100.px
                        }
                        // Text sizes here are in scaled pixels, the unit TextView.setTextSize uses
                        // by default.
                        imageHeader.textSize = 16.0F
                        imageDescription.textSize = 14.0F
                        imageDescription.setPadding(20.dp, 0, 20.dp, 0)
                    }
                    screenHeight in 481..561 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 250.px
                        }
                        imageHeader.textSize = 14.0F
                        imageDescription.textSize = 12.0F
                        imageDescription.setPadding(20.dp, 0, 20.dp, 0)
                    }
                    screenHeight in 561..601 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 300.px
                        }
                        imageHeader.textSize = 15.0F
                        imageDescription.textSize = 13.0F
                        imageDescription.setPadding(20.dp, 0, 20.dp, 0)
                    }
                    screenHeight in 601..661 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 330.px
                        }
                        imageHeader.textSize = 17.0F
                        imageDescription.textSize = 15.0F
                    }
                    screenHeight in 661..721 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 370.px
                        }
                        imageHeader.textSize = 17.0F
                        imageDescription.textSize = 15.0F
                    }
                    screenHeight in 721..810 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 440.px
                        }
                    }
                    screenHeight >= 810 -> {
                        imageView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = 500.px
                        }
                    }
                }
            }
            /**
             * If we fail to provide GIF assets, then we show the bullet points.
             */
            content[position].bulletPoints.isNotEmpty() -> {
                // The image views are hidden rather than removed so one layout serves both page
                // kinds.
                imageView.visibility = View.GONE
                imageHeader.visibility = View.GONE
                imageDescription.visibility = View.GONE
                whatsNewBulletPoints.visibility = View.VISIBLE


                textViewHeader.text = content[position].title

                /**
                 * Programmatically build view
                 */

                content[position].bulletPoints.forEach { bulletPoint ->

                    val childView: TextView = TextView(context)
                    // Added before its layoutParams are touched: a new TextView has none until the
                    // LinearLayout assigns its default LinearLayout.LayoutParams, which the apply
                    // below and the cast further down rely on.
                    whatsNewBulletPoints.addView(childView)

                    childView.layoutParams.apply {
                        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    // create bullet point
                    val bulletPointString = context.getString(
                        R.string.bullet_point_text,
                        bulletPoint
                    )
                    // The bullet covers the first bulletPoint.length characters of the formatted
                    // string, with a 15-pixel gap.
                    val text = SpannableString(bulletPointString).apply {
                        setSpan(
                            BulletSpan(15),
                            0,
                            bulletPoint.length,
                            0
                        )
                    }

                    childView.text = text

                    childView.apply {
                        this.textSize = 14.0F
                        // Adds 1.3 pixels of extra spacing on top of a 1.3 line-height multiplier.
                        setLineSpacing(1.3F, 1.3F)
                        this.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.vsMediumGray
                            )
                        )
                        this.typeface = ResourcesCompat.getFont(
                            context,
                            R.font.montserrat_regular
                        )

                    }

                    // Margins are changed on the params object the view already holds, giving each
                    // item a 24.px bottom margin.
                    val childLayoutParams = childView.layoutParams as LinearLayout.LayoutParams

                    childLayoutParams.apply {
                        setMargins(0, 0, 0, 24.px)
                    }
                }
            }
        }

        // The page must be attached to the container here; the returned view is the key later
        // passed to isViewFromObject and destroyItem.
        container.addView(view)

        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, page: Any) {
        // Removes the view added in instantiateItem, which is the page key itself.
        parent.removeView(page as View)
    }

    override fun pagePosition(pos: Int) {}

}
