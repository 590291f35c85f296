/*
 * Plays a video full screen. onCreate reads the link from the arguments and makes the main-thread
 * handler, and onCreateView then builds the ExoPlayer through MediaPlayerImpl, starts the link,
 * attaches the player to the PlayerView and starts a repeating task that keeps the system bars
 * hidden. Taps on the video toggle playback, and the fullscreen-button frame releases the player
 * and finishes the activity. initializePlayer reads playerLink and posts to mainHandler, so
 * onCreate must run before onCreateView. onPause pauses the player, and onDestroy releases it and
 * stops the repeating task.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.schedule.R
import com.tordezo.schedule.model.MediaPlayerImpl

class VideoFullScreenFragment : Fragment() {

    private lateinit var playerLink: String
    private lateinit var videoView: PlayerView
    private lateinit var player: ExoPlayer
    private lateinit var mediaPlayer: MediaPlayerImpl
    private lateinit var minimizeScreen: FrameLayout
    private lateinit var mainHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The link is read once here so that initializePlayer, which is called later from
        // onCreateView, already has it.
        playerLink = getArgumentsSafely().getString(PLAYER_LINK, "")
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.releasePlayer()
        // updateTask posts itself again every time it runs, so removing it here is what ends the
        // 5-second loop once the fragment is gone.
        mainHandler.removeCallbacks(updateTask)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_full_screen, container, false)
        videoView = view.findViewById(R.id.videoFullScreen)
        minimizeScreen = view.findViewById(R.id.exo_fullscreen_button)
        initializePlayer()
        return view
    }

    private fun initializePlayer() {
        mediaPlayer = MediaPlayerImpl()
        player = mediaPlayer.getPlayerImpl(requireContext())
        mediaPlayer.play(playerLink)
        videoView.player = player
        mediaPlayer.pauseOrResumePlayer()
        // The first run happens at once, and the task then schedules the following runs itself.
        mainHandler.post(updateTask)

        videoView.setOnClickListener {
            mediaPlayer.pauseOrResumePlayer()
            // The controller is hidden after each tap, so a tap only toggles playback and does not
            // leave the playback controls on screen.
            videoView.hideController()
        }

        // This frame works as the minimize control: it releases the player and closes the hosting
        // activity instead of just removing this fragment.
        minimizeScreen.setOnClickListener {
            mediaPlayer.releasePlayer()
            activity?.finish()
        }
    }

    // Re-hides the system bars and action bar every 5 seconds while the video is shown
    private val updateTask = object : Runnable {
        @Suppress("DEPRECATION")
        override fun run() {
            activity?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
            activity?.actionBar?.hide()
            // Posting itself again on the same handler keeps the loop going until onDestroy
            // removes it.
            mainHandler.postDelayed(this, 5000)
        }
    }

    companion object {
        const val FULL_SCREEN = 76
        const val TAG = "VideoFullScreenFragment"
        private const val PLAYER_LINK = "player"

        /**
         * The bundle is used directly as the arguments, so the caller must put the link under the
         * "player" key.
         */
        fun newInstance(videoBundle: Bundle?): VideoFullScreenFragment {
            val fragment = VideoFullScreenFragment()
            fragment.arguments = videoBundle
            return fragment
        }
    }
}
