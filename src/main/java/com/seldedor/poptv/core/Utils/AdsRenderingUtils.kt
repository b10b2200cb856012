/*
 * Plays one video ad in an ExoPlayer attached to a view the host supplies, shows a countdown and a
 * skip control, and reports progress through a MutableLiveData of PlayerPlayAdsState. initUi binds
 * the views, stores the ad and the status LiveData, and calls playingAds, which builds the player
 * once, adds cookies, picks a media source by content type, and starts playback. Player callbacks
 * then drive the flow. Buffering or idle arms a 6-second watchdog that is handled in mHandler,
 * READY starts the countdown, ENDED reports completion, and a playback error may retry once from
 * the server path. The host must forward its onPause, onResume and onDestroy calls so that
 * position, timers and the player are saved, restored and released.
 */
package com.seldedor.poptv.core.Utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlaybackControlView
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.data.model.AdsInfoarray
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.fragements.player.EventLogger
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.uiactivity.PlayBackActivity

import java.io.File
import java.net.HttpCookie
import java.net.URI
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Acts as the player's event listener and as the controller-visibility listener, so the same
 * instance receives playback state, errors and overlay toggles. One instance drives one ad at a
 * time, because player, videoItem and the timers are single fields.
 */
class AdsRenderingUtils(val context: Context, val userRepository: UserRepository) : ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

    /**
     * Stays null until playingAds builds it, and goes back to null in releasePlayer, so the next
     * playingAds creates a new player.
     */
    private var player: SimpleExoPlayer? = null
    private var surface_view: SimpleExoPlayerView? = null
    var aspect_ratio: AspectRatioFrameLayout? = null
    private var arrow: TextView? = null
    private var videoItem: AdsInfoarray? = null
    private var adsPlayerStatus: MutableLiveData<PlayerPlayAdsState>? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var eventLogger: EventLogger? = null


    private var playerWindow = 0
    /**
     * Reset by initUi. onPlayerError sets it when it starts the one retry from serverpath.
     */
    private var isRetryOnce = false
    /**
     * Saved by onPause and used by restartPlayer to seek back. It is never null because it is only
     * assigned Long values.
     */
    private var playerPosition: Long? = 0L
    /**
     * Consumed by the first trackEvent call and then cleared, so each initUi reports at most one
     * analytics event.
     */
    private var bundleForAnalytics: Bundle? = null
    private var skippableLin: LinearLayout? = null
    private var timer: TextView? = null
    private var ad_duration: TextView? = null
    var animation: Animation? = null
    var mCountDownTimer: CountDownTimer? = null


    // Fires when the player stays idle or buffering too long
    private val mRunnable = Runnable {
        // mHandler is declared further down, but this body only reads it when the runnable runs,
        // which is after construction. The message code matches the check in
        // mHandler.handleMessage.
        mHandler.obtainMessage(1412, 404).sendToTarget()
    }
    /**
     * Schedules the watchdog. onPlayerStateChanged removes any pending run before it decides
     * whether to re-arm it.
     */
    val localHandlerToRun = Handler(Looper.getMainLooper())


    fun initUi(
            bundle: Bundle,
            rootView: View,
            adsInformations: AdsInfoarray,
            adsPlayerStatus: MutableLiveData<PlayerPlayAdsState>,
            surfaceview: SimpleExoPlayerView, aspect_ratio: AspectRatioFrameLayout
    ) {
        arrow = rootView?.findViewById<View>(R.id.arrow) as TextView?
        this.aspect_ratio = aspect_ratio
        surface_view = surfaceview
        skippableLin = rootView?.findViewById<LinearLayout>(R.id.skippableLin)
        timer = rootView?.findViewById<View>(R.id.timer) as TextView?
        ad_duration = rootView?.findViewById<View>(R.id.ad_duration) as TextView?
        surface_view?.setControllerVisibilityListener(this)
        ad_duration?.visibility = View.VISIBLE
        // The comparison is case-sensitive, so only exactly "yes" shows the skip layout and timer.
        if ("yes".equals(videoItem?.ads_skip, ignoreCase = false)) {
            skippableLin?.visibility = View.VISIBLE
            timer?.visibility = View.VISIBLE
        }
        // Guests get an arrow that reports a skip and then onFinish. It reads this.adsPlayerStatus
        // when clicked, so it sees the value assigned a few lines below.
        if ("guest".equals(userRepository.getUserLoginAccessType(), ignoreCase = true)) {
            arrow?.visibility = View.VISIBLE
            arrow?.setOnDebounceClickListener {
                trackEvent("1")
                this.adsPlayerStatus?.value = PlayerPlayAdsState.onFinish
            }

        } else {
            arrow?.visibility = View.GONE
        }

        surface_view!!.requestFocus()
        this.adsPlayerStatus = adsPlayerStatus
        videoItem = adsInformations
        bundleForAnalytics = bundle
        // serverpath is always set to the CDN form of filepath so that onPlayerError has a remote
        // copy to retry from. A filepath inside the ads cache directory is played from disk as is;
        // any other path is played through its CDN URL.
        adsInformations?.filepath?.also {
            isRetryOnce = false
            adsInformations.serverpath = UrlUtils.getFinalCDNURL(it)
            if (it.startsWith(UrlUtils.getAdsURLDirectory().absolutePath)) {
              playingAds(it)
            } else {
               playingAds(UrlUtils.getFinalCDNURL(it))
            }
        }
    }


    /**
     * Cancels the countdown so that it does not keep ticking against a paused player, and
     * remembers the position for restartPlayer.
     */
    fun onPause() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
        player?.let {
            playerPosition = it?.currentPosition
            it?.playWhenReady = false
        }
    }

    fun onResume() {
        restartPlayer()
    }

    fun onDestroy() {
        releasePlayer()
    }


    /**
     * Seeks back to the position saved by onPause and resumes. If no player exists, nothing
     * happens.
     */
    private fun restartPlayer() {
        surface_view?.setControllerVisibilityListener(this)
        surface_view?.requestFocus()
        player?.let {
            it.seekTo(playerPosition!!)
            it.playWhenReady = true
            it.playbackState
        }
    }

    /**
     * Both listeners are removed before stop, so the state change caused by stopping never reaches
     * onPlayerStateChanged and cannot re-arm the watchdog. Clearing the countdown and the pending
     * runnable afterwards means no callback touches the released player.
     */
    private fun releasePlayer() {
        player?.let {
            it.playWhenReady = false
            playerWindow = it.currentWindowIndex
            it.removeListener(this)
            it.setVideoSurfaceHolder(null)
            it.removeListener(eventLogger)
            it.stop()
            it.release()
            player = null
            System.gc()
        }
        ad_duration?.clearAnimation()
        animation = null
        mCountDownTimer?.cancel()
        localHandlerToRun.removeCallbacks(mRunnable)
    }

    /**
     * true shares the PlayBackActivity bandwidth meter; false builds factories with no meter.
     */
    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        return buildDataSourceFactory(if (useBandwidthMeter) PlayBackActivity.BANDWIDTH_METER else null)
    }

    fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory {
        // The default factory serves local file and content URIs itself and passes network URIs to
        // the HTTP factory built below.
        return DefaultDataSourceFactory(context, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter))
    }

    fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(Util.getUserAgent(context, "PopTVPlayer"), bandwidthMeter)
    }


    override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {
        Log.d("EXOPLAYER", "ExoPlayer: Timeline Changed." + timeline?.toString())
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }


    /**
     * A retry happens only when the ad's filepath does not start with "http", meaning a local
     * copy. That file is deleted if present, and playback restarts from serverpath with
     * isRetryOnce set. For example, a cached file that fails is replaced by the CDN stream, and no
     * status is reported.
     */
    override fun onPlayerError(playbackException: ExoPlaybackException?) {
        Log.d("EXOPLAYER", "onPlayerError: " + playbackException?.message)


        if (!isRetryOnce) {
            videoItem?.also {

                it.filepath?.also { filepath ->
                    if (!filepath.startsWith("http")) {
                        isRetryOnce = true
                        if (File(filepath).exists()) {
                            File(filepath).delete()
                        }

                        it!!.serverpath?.also { url ->
                            playingAds(url)
                        }

                    }
                }
            }
        }

        // Reached with isRetryOnce still false when there was no local file to fall back on, for
        // example an http filepath. The host is then told onComplete so it can move past the ad.
        if (!isRetryOnce) {
            adsPlayerStatus?.value = PlayerPlayAdsState.onComplete
        }

    }

    override fun onPositionDiscontinuity() {

    }

    /**
     * Every state change cancels the pending watchdog first. BUFFERING and IDLE re-arm it for 6000
     * ms, so the timeout only fires if the player stays in one of those states for 6 seconds
     * without another change.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.d("TAG_Aps", "playbackState: $playbackState")
        localHandlerToRun.removeCallbacks(mRunnable)

        when (playbackState) {
            ExoPlayer.STATE_BUFFERING -> {
                localHandlerToRun.postDelayed(mRunnable, 6000)

            }
            ExoPlayer.STATE_IDLE -> {
                localHandlerToRun.postDelayed(mRunnable, 6000)
            }
            ExoPlayer.STATE_READY -> {
                // READY can arrive again after a seek or a resume, and checkPlayerPosition cancels
                // the previous countdown before it starts a new one.
                checkPlayerPosition()
                adsPlayerStatus?.value = PlayerPlayAdsState.onPlay
            }
            ExoPlayer.STATE_ENDED -> {
                // "0" records that the ad played to the end without a skip, as opposed to the "1"
                // sent by the skip controls.
                trackEvent("0")
                adsPlayerStatus?.value = PlayerPlayAdsState.onComplete
            }
            else -> {
                adsPlayerStatus?.value = PlayerPlayAdsState.onError
            }
        }
    }

    /**
     * This handler is also given to the track selector, the media sources and EventLogger, so it
     * can receive their messages too. It only acts on the watchdog code.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1412) {
                videoItem?.also {
                    it?.filepath?.also { filepath ->
                        if (filepath!!.startsWith(UrlUtils.getAdsURLDirectory().absolutePath)) {
                            File(filepath).delete()
                        }
                    }
                }
                // Releases the player, timers and watchdog before it reports onError, so no
                // further player callbacks follow the error.
                onDestroy()
                adsPlayerStatus?.value = PlayerPlayAdsState.onError

            }
        }

    }


    override fun onZoomInOut(zoom: Int) {
    }

    /**
     * Shows the remaining-time label and fades it over 3000 ms. The label is hidden again when the
     * animation ends.
     */
    fun getVisibility() {
        GlobalMethod.write("Time_1: " + ad_duration!!.text)
        animation = null
        ad_duration?.visibility = View.VISIBLE
        animation = AnimationUtils.loadAnimation(context, R.anim.text_fade_in_out)
        animation?. duration = 3000
        animation?. setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                GlobalMethod.write("Time_2: " + ad_duration!!.text)
                ad_duration?.clearAnimation()
                ad_duration?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        ad_duration?.startAnimation(animation)
    }

    /**
     * Each controller toggle flips the label: a visible label is hidden at once, and a hidden one
     * is shown again through the fade. The stock control bar is hidden in both cases.
     */
    override fun onVisibilityChange(visibility: Int) {
        if (ad_duration?.visibility == View.VISIBLE) {
            ad_duration?.visibility = View.GONE
            GlobalMethod.write("Time_2: " + (animation?.hasEnded() ?: true))
        } else {
            getVisibility()
        }
        surface_view?.playerControllView?.findViewById<PlaybackControlView>(R.id.control)?.visibility = View.GONE
    }




    private fun buildMediaSource(uri: Uri?, overrideExtension: String?, params: JSONObject?): MediaSource {
        // An explicit extension wins, prefixed with a dot. Otherwise the last path segment
        // decides, so ".../ad.m3u8" gives HLS and ".../ad.mp4" gives TYPE_OTHER.
        val type = Util.inferContentType(if (!TextUtils.isEmpty(overrideExtension)) ".$overrideExtension" else uri?.getLastPathSegment())
        return when (type) {
            // SmoothStreaming and DASH load their manifest through a factory without a bandwidth
            // meter and load chunks through mediaDataSourceFactory.
            C.TYPE_SS -> SsMediaSource(uri, buildDataSourceFactory(false),
                    DefaultSsChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger as AdaptiveMediaSourceEventListener?)
            C.TYPE_DASH -> DashMediaSource(uri, buildDataSourceFactory(false), DefaultDashChunkSource.Factory(mediaDataSourceFactory), mHandler,
                    eventLogger as AdaptiveMediaSourceEventListener?)
            // Only the HLS source receives the player params from CredentialUtils.
            C.TYPE_HLS -> HlsMediaSource(uri, mediaDataSourceFactory, mHandler, eventLogger as AdaptiveMediaSourceEventListener?, params)
            // TYPE_OTHER covers plain progressive files such as MP4, which are read with the
            // default extractors.
            C.TYPE_OTHER -> ExtractorMediaSource(uri, mediaDataSourceFactory, DefaultExtractorsFactory(), mHandler, eventLogger as ExtractorMediaSource.EventListener?)
            else -> {
                // onComplete is posted before the throw. The exception escapes playingAds, because
                // this runs in its finally block, and reaches initUi or onPlayerError.
                adsPlayerStatus?.value = PlayerPlayAdsState.onComplete
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }


    /**
     * skip is "1" for a user skip and "0" for a natural end. Because the bundle is nulled after
     * sending, later calls do nothing until initUi supplies a new bundle.
     */
    fun trackEvent(skip: String) {
        try {
            bundleForAnalytics?.apply {
                putString("event_date_time", GlobalMethod.getAPIDate())
                putString("promo_name", videoItem?.name)
                putString("promo_provider", videoItem?.provider)
                putString("promo_skip", skip)
                POPTVApplication.instance!!.trackEvent("select_content", this)
                bundleForAnalytics = null
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    private fun checkPlayerPosition() {

        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }

        // The default skip offset is 4 seconds, in the same whole-second unit as a parsed
        // skip_time. It is compared as seconds times 1000 below.
        var dateTimeToSkip = 4L
        // A skip_time without a colon keeps the 4-second default. skip_time must not be null.
        if (videoItem?.skip_time!!.contains(":")) {
            val sdf = SimpleDateFormat("HH:mm:ss")
            val d1 = sdf.parse("00:00:00")
            val d2 = sdf.parse(videoItem?.skip_time!!)
            if (d1 != null && d2 != null) {
                // Both times are parsed with the same format and time zone, so their difference is
                // the offset. For example, "00:00:10" gives 10000 ms, which is 10 seconds.
                val seconds = (d2.time - d1.time) / 1000
                GlobalMethod. write("Time: " + videoItem?.skip_time + " of seconds time: " + seconds)
                dateTimeToSkip = seconds
            }
        }
        // The countdown lasts for what remains of the ad and ticks every second. Each tick reads
        // the live player position rather than millisUntilFinished.
        val millisInFuture = player!!.duration-player!!.currentPosition
        mCountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (player != null) {
                    // Ticks are ignored until playback has started and while the position is
                    // outside the duration.
                    if (player!!.currentPosition <= player!!.duration && player!!.currentPosition > 0) {
                        val millis = player!!.duration - player!!.currentPosition
                        val timerSeconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                        // Minutes are always 0 and all remaining seconds go in the second field.
                        // For example, 12 seconds left shows "0:12".
                        val duration = String.format("%d:%02d", 0, timerSeconds)
                        if (ad_duration != null) {
                            ad_duration!!.text = "Program start after $duration"
                        }
                        GlobalMethod. write("Milliseconds time: $dateTimeToSkip")
                        GlobalMethod. write("Milliseconds currentPosition: " + player!!.currentPosition)
                        // Only signed-in users with ads_skip exactly "yes" get the skip control.
                        // Guests use the arrow set up in initUi instead.
                        if (!("guest".equals(userRepository.getUserLoginAccessType(), ignoreCase = true))) {
                            if ("yes".equals(videoItem?.ads_skip, ignoreCase = false)) {
                                skippableLin?.visibility = View.VISIBLE
                                // Once the position passes the skip offset, for example 4000 ms
                                // with the default, the control turns into a skip button. A click
                                // reports the skip, releases the player and signals onComplete.
                                if (player!!.currentPosition > dateTimeToSkip * 1000) {
                                    timer?.visibility = View.GONE
                                    timer?.text = ""
                                    skippableLin?.setBackgroundResource(R.drawable.ic_skip_button)
                                    skippableLin?.setOnDebounceClickListener {
                                        trackEvent("1")
                                        skippableLin?.clearAnimation()
                                        onDestroy()
                                        skippableLin?.visibility = View.VISIBLE
                                        adsPlayerStatus?.value = PlayerPlayAdsState.onComplete
                                    }
                                } else {
                                    skippableLin?.setBackgroundResource(R.drawable.ic_skip_wtimer)
                                    timer?.visibility = View.VISIBLE
                                    // toSeconds truncates. With the default 4-second offset at
                                    // position 1500 ms, 2500 ms remain and "2" is shown.
                                    val seconds = TimeUnit.MILLISECONDS.toSeconds((dateTimeToSkip * 1000)-player!!.currentPosition)
                                    timer?.text = "$seconds"
                                }
                            }
                        }
                    }
                }
            }

            override fun onFinish() {}
        }
        (mCountDownTimer as CountDownTimer).start()
    }

    /**
     * The data source factory is rebuilt on every call, but the player is created only when none
     * exists. A retry from onPlayerError therefore reuses the current player with a new source.
     */
    private fun playingAds(http_videoUrl: String) {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true)
            if (player == null) {
                eventLogger = EventLogger(mHandler, surface_view, aspect_ratio)
                player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector(mHandler, AdaptiveVideoTrackSelection.Factory(PlayBackActivity.BANDWIDTH_METER)) as TrackSelector,
                        DefaultLoadControl() as LoadControl, null, false)

            }

        } catch (ex: Exception) {
            // A failure while building the player is only logged. The finally block still runs,
            // and the player?. calls do nothing if player stayed null.
            ex.printStackTrace()
        }finally {
            surface_view?.playerControllView?.findViewById<View>(R.id.control)?.visibility = View.GONE

            val uris = arrayOfNulls<Uri>(1)
            val extensions = arrayOfNulls<String>(1)
            uris[0] = Uri.parse(http_videoUrl)
            extensions[0] = null
            // These cookies go into the default cookie manager's store under the ad's URI, so they
            // accompany requests that use that manager.
            var bCookies: MutableList<HttpCookie>? = ArrayList<HttpCookie>()
            bCookies?.add(HttpCookie("CloudFront-Policy", "cookie-value"))
            bCookies?.add(HttpCookie("CloudFront-Signature", "cookie-value"))
            bCookies?.add(HttpCookie("CloudFront-Key-Pair-Id", "cookie-value"))
            //set cookies in cookie manager
            val cookieManager = PlayBackActivity.DEFAULT_COOKIE_MANAGER
            val cookieStore = cookieManager.getCookieStore()
            val uri = URI.create(http_videoUrl)
            for (cookie in bCookies!!) {
                cookieStore.add(uri, cookie)
            }
            val mediaSources = arrayOfNulls<MediaSource>(uris.size)
            for (i in uris.indices) {
                // Each single-entry array gives one source. A null extension means the type is
                // inferred from the URL path.
                mediaSources[i] = buildMediaSource(uris[i], extensions[i], CredentialUtils.getPlayerParams(context))
            }

            val mediaSource = mediaSources[0]
            // prepare is called without resetting the position, and the explicit seekTo(0, 0L)
            // below then starts the ad from the beginning of its first window.
            player?.prepare(mediaSource, false)
            player?.addListener(this)
            surface_view?.player = player
            player?.playWhenReady = true
            player?.seekTo(0, 0L)
            player?.playWhenReady = true
        }
    }


}
