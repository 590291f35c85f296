/*
 * Wraps one ExoPlayer that streams progressive media from a URL. getPlayerImpl must run first,
 * because it stores the Context and builds the player. The other methods read these lateinit
 * fields, so calling them earlier throws UninitializedPropertyAccessException. play only prepares
 * a source; playback starts from playWhenReady, which pauseOrResumePlayer toggles and isPlaying
 * reports.
 */
package com.tordezo.schedule.model

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.tordezo.schedule.R

class MediaPlayerImpl : MediaPlayer {

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var context: Context

    private fun initializePlayer() {
        exoPlayer = ExoPlayer.Builder(context).build()
    }

    override fun play(url: String) {
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
            MediaItem.fromUri(url)
        )
        exoPlayer.prepare(mediaSource)
    }

    override fun getPlayerImpl(context: Context): ExoPlayer {
        this.context = context
        initializePlayer()
        return this.exoPlayer
    }

    override fun pausePlayer() {
        exoPlayer.playWhenReady = false
    }

    override fun pauseOrResumePlayer() {
        // Flips the flag: true becomes false (pause) and false becomes true (resume).
        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
    }

    override fun releasePlayer() {
        exoPlayer.playWhenReady = false
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun resetPlayer() {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    override fun isPlaying(): Boolean {
        // Reports the requested state, not whether audio is being rendered, so a buffering player
        // with playWhenReady true counts as playing.
        return exoPlayer.playWhenReady
    }
}
