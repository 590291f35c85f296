/*
 * Declares a playback contract for media loaded from a URL, with getPlayerImpl exposing the
 * underlying ExoPlayer built from a given Context.
 */
package com.tordezo.schedule.model

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

interface MediaPlayer {
    fun play(url: String)
    fun getPlayerImpl(context: Context): ExoPlayer
    fun pausePlayer()
    fun pauseOrResumePlayer()
    fun releasePlayer()
    fun isPlaying(): Boolean
    fun resetPlayer()
}
