/*
 * A ScalableVideoView that keeps its own Surface for the media player and can loop playback from
 * the start at a fixed interval. Each setDataSource override marks the view as prepared, passes
 * the source to the superclass, and then attaches a Surface. That Surface is either the one
 * already kept or a new one built from the current texture. onSurfaceTextureAvailable attaches a
 * Surface built later, so the player gets one whether the source or the texture arrives first.
 * resetVideoAt schedules a self-reposting Runnable on a Handler, and release stops the player and
 * clears that Handler's queue.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.Surface

import com.yqritc.scalablevideoview.ScalableVideoView

import java.io.FileDescriptor
import java.io.IOException

open class CoreScalableVideoView : ScalableVideoView {
    private var viewHandler: Handler? = null
    /**
     * Set to true at the start of every setDataSource override, before the superclass call.
     * Nothing in this class sets it back to false.
     */
    private var isPrepared: Boolean = false
    /**
     * Wraps the current SurfaceTexture. It is cleared when the texture is destroyed, so the next
     * attach builds a fresh Surface.
     */
    private var surface: Surface? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr)

    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        isPrepared = true
        super.setDataSource(path)
        addSurfaceIfExist()
    }

    @Throws(IOException::class)
    override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        isPrepared = true
        super.setDataSource(context, uri, headers)
        addSurfaceIfExist()
    }

    @Throws(IOException::class)
    override fun setDataSource(context: Context, uri: Uri) {
        isPrepared = true
        super.setDataSource(context, uri)
        addSurfaceIfExist()
    }

    @Throws(IOException::class)
    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        isPrepared = true
        super.setDataSource(fd, offset, length)
        addSurfaceIfExist()
    }

    @Throws(IOException::class)
    override fun setDataSource(fd: FileDescriptor) {
        isPrepared = true
        super.setDataSource(fd)
        addSurfaceIfExist()
    }

    override fun isPlaying(): Boolean {
        // Returns false while mMediaPlayer is null instead of calling through to the superclass.
        return mMediaPlayer != null && super.isPlaying()
    }

    /**
     * True only after a data source has been set and only while mMediaPlayer exists.
     */
    fun isPrepared(): Boolean {
        return mMediaPlayer != null && isPrepared
    }

    /**
     * The Surface is kept so that a data source set later can attach it, and a player that already
     * exists receives it immediately.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        mMediaPlayer?.setSurface(surface)
    }

    /**
     * Dropping the reference stops addSurfaceIfExist from reusing a Surface tied to the destroyed
     * texture.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        this.surface = null
        return super.onSurfaceTextureDestroyed(surfaceTexture)
    }

    /**
     * Prefers the kept Surface and otherwise builds one from surfaceTexture. If neither exists yet
     * it does nothing, and onSurfaceTextureAvailable attaches the Surface later.
     */
    private fun addSurfaceIfExist() {
        if (surface != null) {
            mMediaPlayer?.setSurface(surface)
        } else if (surfaceTexture != null) {
            surface = Surface(surfaceTexture)
            mMediaPlayer?.setSurface(surface)
        }
    }

    /**
     * The listener is set directly on mMediaPlayer, so a player must already exist, which means a
     * data source has been set.
     */
    override fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        mMediaPlayer.setOnCompletionListener(listener)
    }

    /**
     * Acts only when the clip is longer than ms. It removes any earlier loop and then restarts
     * playback from 0 every ms milliseconds, so 3000 on a 10-second clip replays the first 3
     * seconds. The Handler is created on first use with the calling thread's Looper.
     */
    fun resetVideoAt(ms: Int) {
        if (mMediaPlayer.duration > ms) {
            viewHandler = viewHandler ?: Handler()
            viewHandler?.removeCallbacksAndMessages(null)
            viewHandler?.postDelayed(loopVideo(ms), ms.toLong())
        }
    }

    /**
     * The Runnable reposts itself after each restart, so it keeps running until resetVideoAt or
     * release clears the Handler's queue.
     */
    private fun loopVideo(ms: Int): Runnable {
        return object :Runnable {
            override fun run() {
                mMediaPlayer.pause()
                mMediaPlayer.seekTo(0)
                mMediaPlayer.start()
                viewHandler?.postDelayed(this, ms.toLong())
            }
        }
    }

    override fun release() {
        if (mMediaPlayer != null) {
            stop()
            reset()
            super.release()
        }
        // The Handler's queue is cleared even when there is no player, so no queued loop remains
        // after release.
        viewHandler?.removeCallbacksAndMessages(null)
    }
}
