/*
 * Hands a video page's player wrapper, player and link to full-screen playback.
 */
package com.tordezo.schedule.adapter

import com.google.android.exoplayer2.ExoPlayer
import com.tordezo.schedule.model.MediaPlayerImpl

interface ExoPlayerSelected {
    fun fullScreen(mediaPlayer: MediaPlayerImpl, player: ExoPlayer, playerLink: String)
}
