/*
 * Shows a full-screen video by copying the "player" string extra from the launching intent into a
 * new Bundle. It then places a VideoFullScreenFragment built from that bundle into R.id.container.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import com.tordezo.schedule.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoFullScreenActivity : Hilt_VideoFullScreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)
        val bundle = Bundle()
        val playerUrl = intent.getStringExtra("player")
        bundle.putString("player", playerUrl)
        supportFragmentManager.beginTransaction().replace(
            R.id.container, VideoFullScreenFragment.newInstance(bundle), "VideoFullScreenFragment"
        )
            .commit()
    }


}
