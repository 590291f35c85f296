/*
 * Builds ViewPager pages for a class's media. A Drawable entry becomes an image page. Any other
 * entry must be a three-item list of MediaPlayerImpl, ExoPlayer and link String, and becomes a
 * video page: the player is attached to a PlayerView, a tap pauses or resumes it, and the
 * fullscreen button hands all three items to ExoPlayerSelected.fullScreen. Each page is keyed by
 * its own inflated view, so isViewFromObject compares identity and destroyItem simply removes that
 * view.
 */
package com.tordezo.schedule.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.tordezo.schedule.R
import com.tordezo.schedule.model.MediaPlayerImpl

class ClassDetailsAdapter(
    private val context: Context,
    private val content: List<Any>,
    private val listener: ExoPlayerSelected
) : PagerAdapter() {

    /**
     * These hold only the views of the most recently instantiated page and are overwritten on each
     * instantiateItem call; the click listeners capture locals, not these fields.
     */
    private lateinit var imageView: ImageView
    private lateinit var fullScreenImage: ImageView
    private lateinit var fullScreenButton: FrameLayout
    private lateinit var videoView: PlayerView

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as View
    }

    override fun getCount(): Int {
        return content.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_class_detail, container, false)
        imageView = view.findViewById(R.id.images)
        videoView = view.findViewById(R.id.videos)
        fullScreenButton = view.findViewById(R.id.exo_fullscreen_button)
        fullScreenImage = view.findViewById(R.id.exo_fullscreen_icon)
        if (content[position] is Drawable) {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(content[position] as Drawable)
        } else {
            videoView.visibility = View.VISIBLE
            // Video pages hold [MediaPlayerImpl, ExoPlayer, link]
            val exoPlayerItems = content[position] as List<*>
            val mediaPlayerImpl = exoPlayerItems[0] as MediaPlayerImpl
            val exoPlayer = exoPlayerItems[1] as ExoPlayer
            val playerLink = exoPlayerItems[2] as String
            fullScreenImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.expand_ic
                )
            )
            videoView.player = exoPlayer
            videoView.setOnClickListener {
                mediaPlayerImpl.pauseOrResumePlayer()
            }
            fullScreenButton.setOnClickListener {
                listener.fullScreen(
                    mediaPlayerImpl,
                    exoPlayer,
                    playerLink
                )
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
        parent.removeView(obj as View)
    }
}
