/*
 * Plays IMA video ads through a dedicated ExoPlayer that the controller swaps into the shared
 * BridStyledPlayerView, with an optional overlay of play, mute and fullscreen buttons. requestAds
 * sends an ad tag to the AdsLoader; AdsLoadedListenerImpl receives the AdsManager, attaches its
 * error and event listeners and initializes it, and the LOADED event starts it. IMA then drives
 * the anonymous VideoAdPlayer: loadAd prepares the ad media, playAd attaches the ad player and
 * starts a 250 ms polling loop that reports progress back through the stored IMA callback, and the
 * end of playback is reported as onEnded. Ad events update view visibility, the playingAd flag and
 * analytics. ALL_ADS_COMPLETED and errors from the loader, the manager or the ExoPlayer run
 * releaseAdPlayer, which destroys the manager, releases the player and loader and re-registers the
 * earlier AdPlaybackListener.
 */
package ads.ui;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerControlView;

import base.AdPlayerBase;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import device.DeviceUtil;

import ads.util.DrawableIds;
import ads.util.PlayerUtils;
import ads.util.ViewIds;

import ads.manager.AdAnalyticDC;
import ads.manager.AdBreakManager;

import player.playback.AnalyticData;
import player.playback.AnalyticsSender;
import player.ui.ViewabilityAnalyticsRunner;

import core.Player2;

import tv.brid.domain.Player;
import tv.brid.sdk.api.BridPlayerImpl;
import tv.brid.sdk.player.BridStyledPlayerView;
import tv.brid.sdk.player.listeners.BridPlayerListener;

import events.AdPlaybackListener;
import events.AdSessionRegistry;

/**
 * Implements AdPlaybackListener so AdSessionRegistry can forward host pause and resume calls to
 * the ad, and PlayerControlView.VisibilityListener so control visibility changes turn the player
 * view's controller back on.
 */
public class AdPlayerController extends AdPlayerBase
        implements AdPlaybackListener, PlayerControlView.VisibilityListener {
    /**
     * Polling loop state: startAdTracking replaces both the handler and the runnable, and
     * stopAdTracking removes only the runnable currently held here.
     */
    Runnable progressRunnable;
    Handler progressHandler;
    /**
     * True from construction, set false on release, CONTENT_RESUME_REQUESTED, PAUSED and
     * AD_BREAK_FETCH_ERROR, and true again on CONTENT_PAUSE_REQUESTED and RESUMED; onResumeEvent
     * hands resumes to playerImpl while it is false.
     */
    public boolean playingAd;
    /**
     * 45 * 60 gives 2700, which autoHideControls compares with a difference of two ExoPlayer
     * positions in milliseconds.
     */
    private final long controlsTimeoutMs = 45 * 60;
    /**
     * Duration in milliseconds of the loaded ad, captured at STATE_READY and reported by
     * getAdProgress; it stays 0 until the first ad is ready.
     */
    private int adDuration;
    /**
     * Position in milliseconds saved by pauseAd and consumed once at the next STATE_READY; 0 means
     * there is no pending seek.
     */
    private int resumePosition;
    /**
     * Ad position in milliseconds at the last TAPPED event, the baseline from which
     * autoHideControls measures the hide delay.
     */
    private long lastTapPosition = 0;
    private AdDisplayContainer adDisplayContainer;
    private ExoPlayer contentPlayer;
    private AdBreakManager adBreakManager;
    private BridPlayerListener eventListener;
    private Context context;
    /**
     * Final and built once in the constructor, so once releaseImaPlayer releases it this
     * controller has no player left for further ads.
     */
    private final ExoPlayer adPlayer;
    /**
     * Mute state shared by the constructor, the mute button and applyMute.
     */
    private boolean muted;
    private Player domainPlayer;
    private VideoAdPlayer videoAdPlayer;
    /**
     * The media IMA last asked to load; it is passed back in every onEnded and onAdProgress
     * callback.
     */
    private AdMediaInfo currentAdInfo;
    /**
     * Set by IMA through addCallback; notifyAdEnded and notifyAdProgress dereference it, so they
     * rely on IMA having registered it first.
     */
    private VideoAdPlayer.VideoAdPlayerCallback adPlayerCallback;
    private ImageView muteButton, playButton, fullscreenButton;
    private BridPlayerImpl playerImpl;
    private ImaSdkFactory imaSdkFactory;
    private AdsLoader adsLoader;
    MediaItem defaultMediaItem;
    private AdAnalyticDC contentCallback;
    private AdsLoadedListenerImpl adsLoadedListener;
    private boolean pausedByUser = false;
    /**
     * Set true by the viewability runner's callback; while it is false, a PAUSED event restarts
     * the runner.
     */
    private boolean adBreakActive = false;
    private AnalyticsSender analytics;
    ProgressBar adProgressBar;
    private AdsManager adsManager;
    private int playIconRes, pauseIconRes, enterFullscreenIconRes,
            exitFullscreenIconRes, unmuteIconRes, muteIconRes;
    private String adTagUrl;
    ViewabilityAnalyticsRunner viewabilityRunner;
    private BridPlayerImpl activePlayer;
    private int sourceId;
    private BridStyledPlayerView playerView;
    RelativeLayout controlsLayout;
    private AudioManager audioManager;
    /**
     * Whatever AdSessionRegistry returned when this controller registered itself; it is
     * re-registered on content resume and on release.
     */
    private AdPlaybackListener previousListener;
    private ImaSdkSettings imaSettings;
    private ViewGroup adContainerView;
    private TextView timerText;
    private ProgressBar loadingBar;

    /**
     * Builds the ad ExoPlayer, IMA settings, display container and loader and registers for host
     * pause and resume, but requests no ads; that waits for requestAds. videoAdPlayer has to exist
     * before the display container, which wraps it, and the container before the loader, which
     * takes it.
     */
    public AdPlayerController(ExoPlayer contentPlayer, BridStyledPlayerView playerView, AdBreakManager adBreakManager,
            AnalyticsSender analytics, int sourceId, Player2 player, BridPlayerListener eventListener,
            Player domainPlayer, String bridLanguage) {
        // Starts true so onResumeEvent treats the controller as owning playback before any ad
        // event arrives.
        playingAd = true;
        this.playerImpl = (BridPlayerImpl) player;
        this.eventListener = eventListener;
        this.sourceId = sourceId;
        this.analytics = analytics;

        timerText = playerView.findViewById(ViewIds.ad_timer_text);
        timerText.setVisibility(View.INVISIBLE);

        this.adBreakManager = adBreakManager;
        this.contentPlayer = contentPlayer;
        context = playerView.getContext();
        this.playerView = playerView;
        this.domainPlayer = domainPlayer;
        //mute unmute btn icons
        unmuteIconRes = DrawableIds.ic_volume_on;
        muteIconRes = DrawableIds.ic_volume_off;
        //play pause btn icons
        playIconRes = DrawableIds.ic_play;
        pauseIconRes = DrawableIds.ic_pause;
        //fullscreen btn icons
        enterFullscreenIconRes = DrawableIds.ic_fullscreen_enter;
        exitFullscreenIconRes = DrawableIds.ic_fullscreen_exit;

        // Captured only when content already has a current item; otherwise the field stays null.
        if (contentPlayer.getCurrentMediaItem() != null) {
            defaultMediaItem = contentPlayer.getCurrentMediaItem();
        }

        adContainerView = playerView.findViewById(f4.x_2.a);
        loadingBar = playerView.findViewById(ViewIds.ad_loading_bar);

        z1.d_2 trackSelector = new z1.d_2(context);
        trackSelector.o(true);

        imaSdkFactory = ImaSdkFactory.getInstance();
        imaSettings = imaSdkFactory.createImaSdkSettings();

        // bridLanguage must be non-null, since equals is called on it. "bs" and "me" are replaced
        // by "sr", so "me" reaches IMA as "sr" while any other code passes through unchanged.
        String lang = bridLanguage;
        if (lang.equals("bs") || lang.equals("me")) {
            lang = "sr";
        }
        imaSettings.setLanguage(lang);

        adPlayer = new ExoPlayer.Builder(context)
                .o(trackSelector)
                .build();

        videoAdPlayer = createVideoAdPlayer();
        // The container draws IMA's UI into adContainerView and routes ad playback to
        // videoAdPlayer.
        adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adContainerView, videoAdPlayer);

        // A playback error in the ad ExoPlayer takes the same teardown path as an IMA error.
        adPlayer.addListener(new androidx.media3.common.Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                androidx.media3.common.Player.Listener.super.onPlayerError(error);
                onAdErrorHappened();
            }
        });

        if (eventListener != null) {
            eventListener.onEvent("r", player.getAnalyticsParams());
        }

        // The true flag lets ExoPlayer manage audio focus for the ad.
        adPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Registering here routes host pause and resume calls to onPauseEvent and onResumeEvent
        // for the whole ad session.
        this.previousListener = AdSessionRegistry.getInstance().setListener(this);
        this.adsLoader = imaSdkFactory.createAdsLoader(context, imaSettings, adDisplayContainer);

        // Loader errors tear down the ad session and report the IMA error number as an "ae"
        // analytics event.
        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                AdError adError = adErrorEvent.getError();

                onAdErrorHappened();
                int adErrNumber = adError.getErrorCode().getErrorNumber();
                analytics.send(new AnalyticData("ae", adErrNumber));
            }
        });

        adsLoadedListener = new AdsLoadedListenerImpl();
        adsLoader.addAdsLoadedListener(adsLoadedListener);

        // activePlayer and playerImpl are cast from the same player object.
        activePlayer = (BridPlayerImpl) player;

        // On tablets, or when ads are disabled, the control views and viewabilityRunner stay null.
        // Any use of them has to sit behind the same condition or a null check.
        if (player.isAdEnabled() && !DeviceUtil.isTablet(context)) {
            setupControls();
            // Ad volume follows the content player: silent content mutes the ad with the mute
            // icon, otherwise the ad plays at 0.7 with the unmute icon.
            if (contentPlayer.getVolume() == 0) {
                adPlayer.setVolume(0);
                muted = true;
                muteButton.setImageDrawable(ContextCompat.getDrawable(context, muteIconRes));
            } else {
                adPlayer.setVolume(0.7f);
                muteButton.setImageDrawable(ContextCompat.getDrawable(context, unmuteIconRes));
            }

            // The callback sends "vi" and marks the break active; the runner is started on
            // CONTENT_PAUSE_REQUESTED, PAUSED while the break is not yet active, and
            // AD_BREAK_FETCH_ERROR.
            viewabilityRunner = new ViewabilityAnalyticsRunner(playerView, () -> {
                analytics.send(new AnalyticData("vi", null));
                adBreakActive = true;
                return null;
            });
        }
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    /**
     * External mute entry point; the Boolean is unboxed for applyMute, so a null flag throws
     * rather than leaving the state unchanged.
     */
    public void setMutedFromFlag(Boolean muted) {
        applyMute(muted);
    }

    /**
     * Last stage of teardown, reached through releaseAdPlayer. The loader is released last, after
     * which requestAds has no loader to send a request to and only sends its analytics event.
     */
    private void releaseImaPlayer() {
        PlayerUtils.log(getClass(), "releaseImaPlayer");

        // Cleared first so any resume arriving during teardown goes to content through playerImpl.
        playingAd = false;
        adPlayer.release();

        stopAdTracking();

        if (adDisplayContainer != null) {
            adDisplayContainer.unregisterAllFriendlyObstructions();
        }

        // When no earlier listener was returned, this controller stays registered with
        // AdSessionRegistry.
        if (previousListener != null) {
            AdSessionRegistry.getInstance().setListener(previousListener);
        }

        hideAdViews();
        adsManager = null;
        releaseAdsLoader();
    }

    /**
     * Any visibility change, whatever its value, re-enables the player view's controller.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        playerView.setUseController(true);
    }

    /**
     * Host pause: ignored while the playlist is shown, otherwise pauses the ad player and reports
     * "adcpreq".
     */
    @Override
    public void onPauseEvent() {
        PlayerUtils.log(this.getClass(), "onPauseEvent");

        if (activePlayer.isPlaylistShown()) {
            return;
        }

        if (adPlayer == null) {
            return;
        }

        adPlayer.pause();
        if (eventListener != null) {
            eventListener.onEvent("adcpreq", playerImpl.getAnalyticsParams());
        }
    }

    /**
     * Host resume: a shown playlist takes the view back from both players; without an active ad
     * the resume goes to playerImpl; otherwise state 1 resumes the ad, 2 changes nothing and any
     * other value pauses it.
     */
    @Override
    public void onResumeEvent(int playbackState) {
        PlayerUtils.log(getClass(), "onResumeEvent");

        if (activePlayer.isPlaylistShown()) {
            playerView.setUseController(false);
            playerView.resetPlayerView();
            return;
        }
        if (!playingAd) {
            playerImpl.handleResume(playbackState);
            return;
        }

        // playButton is null on tablets and when ads are disabled, so icon updates are guarded.
        if (playbackState == 1) {
            if (adPlayer == null) return;

            adPlayer.setPlayWhenReady(true);
            if (playButton != null) {
                playButton.setImageResource(pauseIconRes);
            }
            if (eventListener != null) {
                eventListener.onEvent("ares", playerImpl.getAnalyticsParams());
            }
        } else {
            if (playbackState == 2) return;

            adPlayer.pause();
            if (playButton != null) {
                playButton.setImageResource(playIconRes);
            }
            if (eventListener != null) {
                eventListener.onEvent("adcpreq", playerImpl.getAnalyticsParams());
            }
        }
    }

    /**
     * Called when requestAds gets no tag and on CONTENT_RESUME_REQUESTED. A pending ad load keeps
     * the loading UI; otherwise content controls return. Boolean.TRUE.equals treats a null answer
     * as false.
     */
    private void resumeMainContent() {
        Log.i("NIO", "resumeContent");
        if (Boolean.TRUE.equals(adBreakManager.isAdLoadPending())) {
            playerImpl.showAdLoading();
        } else {
            playerView.setUseController(true);
        }
    }

    /**
     * Used after AD_BREAK_FETCH_ERROR; unlike resumeMainContent it also keeps the loading UI while
     * an ad break, not only an ad load, is pending.
     */
    private void resumeContentWithState() {
        Log.i("NIO", "resumeContent");
        if (Boolean.TRUE.equals(adBreakManager.isAdBreakPending()) || Boolean.TRUE.equals(adBreakManager.isAdLoadPending())) {
            playerImpl.showAdLoading();
        } else {
            playerView.setUseController(true);
        }
    }

    /**
     * The ad player is torn down before the controller is restored, so content controls never
     * appear over a live ad. adBreakManager is told last.
     */
    public void onAdErrorHappened() {
        PlayerUtils.log(this.getClass(), "onAdErrorHappened");

        releaseAdPlayer();
        playerImpl.restoreControllerState();
        hideAdViews();
        adBreakManager.onAdsFailed();
    }

    /**
     * Stops the ad through playWhenReady and records pausedByUser, without the icon and analytics
     * updates of the play button path.
     */
    public void pauseAd2() {
        PlayerUtils.log(getClass(), "pause");
        pausedByUser = true;
        adPlayer.setPlayWhenReady(false);
    }

    /**
     * Dereferences the buttons without checks, so it relies on setupControls having run;
     * bringToFront keeps them above sibling views in the overlay.
     */
    private void showControlIcons() {
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();

        fullscreenButton.setVisibility(View.VISIBLE);
        fullscreenButton.bringToFront();

        muteButton.setVisibility(View.VISIBLE);
        muteButton.bringToFront();
    }

    /**
     * Started by playAd and stopped by stopAd and by release. Each tick on the main looper reads
     * the ad progress, reports it to IMA, reschedules itself and refreshes the progress bar.
     */
    private void startAdTracking() {
        Log.i("NIO", "startAdTracking");
        // Each call creates a new handler and runnable, so the loop of an earlier call is stopped
        // first: stopAdTracking removes only the runnable held in the field.
        stopAdTracking();
        progressHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new Runnable() {
            @Override
            public void run() {

                VideoProgressUpdate videoProgress = videoAdPlayer.getAdProgress();
                notifyAdProgress(videoProgress);

                // Self-rescheduling keeps the 250 ms loop alive until stopAdTracking removes this
                // runnable.
                progressHandler.postDelayed(this, 250);
                updateAdProgressBar();
            }
        };
        progressHandler.postDelayed(progressRunnable, 250);
    }

    /**
     * Does nothing before the first startAdTracking, since the handler is still null then.
     */
    private void stopAdTracking() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    private void setProgressBarValue(int percent) {
        if (adProgressBar != null) {
            adProgressBar.setProgress(percent);
        }
    }

    /**
     * Hides the bar when the manager has no current ad or ads are disabled, otherwise shows it and
     * sets its percent from the manager's progress. It dereferences adsManager, so it relies on
     * polling running only while a manager exists.
     */
    private void updateAdProgressBar() {
        if (adsManager.getCurrentAd() == null || !playerImpl.isAdEnabled()) {
            if (adProgressBar != null) {
                adProgressBar.setVisibility(View.INVISIBLE);
            }
            return;
        }

        VideoProgressUpdate videoProgress = adsManager.getAdProgress();
        if (adProgressBar != null) {
            adProgressBar.setVisibility(View.VISIBLE);
        }

        // Current time over duration, times 100, truncated by the int cast: 7.5 of 30 gives 25.
        int progress = (int) (videoProgress.getCurrentTime() / videoProgress.getDuration() * 100);
        setProgressBarValue(progress);
    }

    /**
     * Used on TAPPED when the overlay exists. Flips the overlay between VISIBLE and INVISIBLE,
     * matches the icons to it, then shows the pause icon if the ad is playing and the play icon
     * otherwise.
     */
    private void toggleControls() {
        if (controlsLayout.getVisibility() != View.VISIBLE) {
            controlsLayout.setVisibility(View.VISIBLE);
        } else {
            controlsLayout.setVisibility(View.INVISIBLE);
        }

        if (controlsLayout.getVisibility() == View.VISIBLE) {
            showControlIcons();
        } else {
            hideControlIcons();
        }

        if (adPlayer.isPlaying()) {
            playButton.setImageResource(pauseIconRes);
        } else {
            playButton.setImageResource(playIconRes);
        }
    }

    /**
     * Acts only during an ad: leaves fullscreen, removes the overlay when ads are enabled, and
     * clears the view's system UI flags by setting 0.
     */
    private void hideSystemUi() {
        if (playingAd) {
            activePlayer.exitFullscreenSimple();
            if (activePlayer.isAdEnabled()) {
                hideControlIcons();
                controlsLayout.setVisibility(View.GONE);

            }
            playerView.setSystemUiVisibility(0);
        }
    }

    /**
     * A null or empty tag skips ads and goes straight to resumeMainContent. Otherwise the content
     * controller is hidden, the request goes to the loader and AdsLoadedListenerImpl continues the
     * flow. The "r" analytics event is sent even when the loader has already been released.
     */
    public void requestAds(String adTagUrl) {
        if (adTagUrl == null || adTagUrl.isEmpty()) {
            resumeMainContent();
            return;
        }
        this.adTagUrl = adTagUrl;
        playerImpl.setControllerVisible(false);
        AdsRequest request = imaSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        // IMA reads content progress through getProgressUpdate, which reports the ad ExoPlayer's
        // position and duration.
        request.setContentProgressProvider(this::getProgressUpdate);

        if (adsLoader != null) {
            adsLoader.requestAds(request);
        }
        //send analytics request
        if (analytics != null) {
            analytics.send(new AnalyticData("r", null));
        }
    }

    /**
     * No null checks, so this is only reached where setupControls has run.
     */
    private void hideControlIcons() {
        muteButton.setVisibility(View.INVISIBLE);
        fullscreenButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called on each getAdProgress when ads are enabled. A tap at 5000 ms and a position of 7800
     * ms give 2800 > 2700, so a visible overlay is hidden; a position before the tap gives a
     * negative difference and keeps it.
     */
    private void autoHideControls(long pos) {
        long timer = pos - lastTapPosition;
        if (timer > controlsTimeoutMs && controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.setVisibility(View.INVISIBLE);
            hideControlIcons();
        }
    }

    /**
     * A new listener is added for each loaded ad. READY records the duration, applies any saved
     * resume position and starts playback; ENDED clears the position, tells IMA the ad ended and
     * removes the listener so it does not react to later ads.
     */
    private androidx.media3.common.Player.Listener createPlaybackStateListener() {
        return new androidx.media3.common.Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                androidx.media3.common.Player.Listener.super.onPlaybackStateChanged(state);
                switch (state) {
                    case androidx.media3.common.Player.STATE_READY:
                        // ExoPlayer's millisecond duration is narrowed to int for
                        // VideoProgressUpdate.
                        adDuration = (int) adPlayer.getDuration();
                        // Seeks back once to where pauseAd saved the position. 0 means start from
                        // the beginning.
                        if (resumePosition > 0) {
                            adPlayer.seekTo(resumePosition);
                            resumePosition = 0;
                        }
                        adPlayer.setPlayWhenReady(true);
                        break;
                    case androidx.media3.common.Player.STATE_ENDED:
                        resumePosition = 0;
                        notifyAdEnded();
                        adPlayer.removeListener(this);
                        break;
                }
            }
        };
    }

    /**
     * The bridge IMA drives: it loads, plays, pauses and stops the ad on adPlayer and reads
     * progress from it. Within this class only the polling loop calls into it, through
     * getAdProgress.
     */
    private VideoAdPlayer createVideoAdPlayer() {
        return new VideoAdPlayer() {
            @Override
            public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                adPlayerCallback = videoAdPlayerCallback;
            }

            // Position comes from the ExoPlayer and duration from adDuration, both in
            // milliseconds; before READY the duration is the previous ad's or 0. Each call also
            // gives autoHideControls a chance to hide the overlay.
            @Override
            public VideoProgressUpdate getAdProgress() {
                long pos = adPlayer.getCurrentPosition();

                if (playerImpl.isAdEnabled()) {
                    autoHideControls(pos);
                }

                return new VideoProgressUpdate(pos, adDuration);
            }

            @Override
            public int getVolume() {
                return adPlayer.e0();
            }

            // currentAdInfo is stored before preparing, since the end and progress callbacks pass
            // it back to IMA.
            @Override
            public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
                currentAdInfo = adMediaInfo;
                startAdPlayback(adMediaInfo);
            }

            @Override
            public void pauseAd(AdMediaInfo adMediaInfo) {
                // The position is saved before the state changes. A player that is buffering or
                // already paused is kept from starting.
                resumePosition = (int) adPlayer.getCurrentPosition();

                if (adPlayer.isPlaying()) {
                    adPlayer.pause();
                } else {
                    adPlayer.setPlayWhenReady(false);
                }
            }

            // Swaps the ad player into the view and starts progress polling; showAdPlayer sets
            // playWhenReady, and the READY listener sets it again after any resume seek.
            @Override
            public void playAd(AdMediaInfo adMediaInfo) {
                showAdPlayer();
                startAdTracking();
                playerImpl.hideAdControls();
                playerView.resetPlayerView();
            }

            // IMA's release runs the full controller teardown, not only the ExoPlayer release.
            @Override
            public void release() {
                releaseAdPlayer();
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                adPlayerCallback = videoAdPlayerCallback;
            }

            // Only progress polling ends here; the ExoPlayer keeps its media until release.
            @Override
            public void stopAd(AdMediaInfo adMediaInfo) {
                stopAdTracking();
            }
        };
    }

    /**
     * Hides the progress bar, buttons and overlay with GONE, tolerating views that were never
     * looked up, and resets progress to 0 so the next ad's bar starts empty.
     */
    private void hideAdViews() {
        if (adProgressBar != null) {
            adProgressBar.setVisibility(View.GONE);
        }

        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }

        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }

        if (controlsLayout != null) {
            controlsLayout.setVisibility(View.GONE);
        }

        if (adContainerView != null && !DeviceUtil.isTablet(context)) {
            if (controlsLayout != null) {
                controlsLayout.setVisibility(View.GONE);
            }
        }

        if (adProgressBar != null) {
            adProgressBar.setProgress(0);
        }
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
    }

    /**
     * Called from the constructor only when ads are enabled on a non-tablet device. Looks up the
     * overlay views, picks the fullscreen icon from playerImpl's current mode, wires the three
     * buttons and registers the views with IMA.
     */
    private void setupControls() {
        playButton = playerView.findViewById(ViewIds.ad_play_button);
        muteButton = playerView.findViewById(ViewIds.ad_mute_button);

        fullscreenButton = playerView.findViewById(ViewIds.ad_fullscreen_button);
        controlsLayout = playerView.findViewById(ViewIds.ad_controls_layout);
        adProgressBar = playerView.findViewById(ViewIds.ad_progress_bar);

        if (!DeviceUtil.isTablet(context)) {
            if (playerImpl.isFullscreenMode()) {
                fullscreenButton.setImageDrawable(ContextCompat.getDrawable(context, exitFullscreenIconRes));
                playerImpl.setControlIconRes(exitFullscreenIconRes);
            } else {
                if (fullscreenButton != null) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(context, enterFullscreenIconRes));
                    playerImpl.setControlIconRes(enterFullscreenIconRes);
                }
            }
        }

        // Toggles on the live ExoPlayer state, not on playingAd, updating the icon and reporting
        // "p" or "res".
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adPlayer.isPlaying()) {
                    playButton.setImageResource(playIconRes);
                    adPlayer.pause();
                    if (eventListener != null) {
                        eventListener.onEvent("p", playerImpl.getAnalyticsParams());
                    }
                } else {
                    playButton.setImageResource(pauseIconRes);
                    adPlayer.play();
                    if (eventListener != null) {
                        eventListener.onEvent("res", playerImpl.getAnalyticsParams());
                    }
                }
            }
        });

        // Mute applies to both the ad and content players and is pushed to playerImpl; unmuting
        // sets 0.7 on both, not the volume held before.
        muteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!muted) {
                    adPlayer.setVolume(0);
                    contentPlayer.setVolume(0);
                    muteButton.setImageDrawable(ContextCompat.getDrawable(context, muteIconRes));
                    muted = true;
                    playerImpl.setMuteState(muted);
                } else {
                    adPlayer.setVolume(0.7f);
                    contentPlayer.setVolume(0.7f);
                    muteButton.setImageDrawable(ContextCompat.getDrawable(context, unmuteIconRes));
                    muted = false;
                    playerImpl.setMuteState(muted);
                }
            }
        });

        // Each click switches both icon fields to the toggled variants, which stay in use
        // afterwards. In fullscreen the click hides the overlay and leaves fullscreen through
        // hideSystemUi; otherwise it asks playerImpl to enter fullscreen.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enterFullscreenIconRes = DrawableIds.ic_fullscreen_enter_toggled;
                exitFullscreenIconRes = DrawableIds.ic_fullscreen_exit_toggled;
                if (playerImpl.isFullscreenMode()) {
                    controlsLayout.setVisibility(View.GONE);
                    hideSystemUi();
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(context, enterFullscreenIconRes));
                    playerImpl.setControlIconRes(enterFullscreenIconRes);
                } else {
                    playerImpl.setFullscreen(true);
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(context, exitFullscreenIconRes));
                    playerImpl.setControlIconRes(exitFullscreenIconRes);
                }
            }
        });

        // Must follow the lookups above so real views are passed; friendly obstructions keep IMA
        // from counting these overlays as covering the ad.
        registerFriendlyObstructions(controlsLayout, adProgressBar, playButton, adDisplayContainer,
                fullscreenButton, muteButton);
    }

    /**
     * An unknown duration, which ExoPlayer reports as a negative unset value, or a zero one yields
     * VIDEO_TIME_NOT_READY.
     */
    private VideoProgressUpdate getProgressUpdate() {
        if (adPlayer.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(adPlayer.getCurrentPosition(), adPlayer.getDuration());
    }

    /**
     * Sets the flag and volume first, 0 or 1 rather than the buttons' 0.7, then the icon, so a
     * missing drawable, caught and ignored, leaves the volume already applied. The icon changes
     * only when ads are enabled and the button exists.
     */
    private void applyMute(boolean mute) {
        PlayerUtils.log(getClass(), "muteAd");
        if (adPlayer == null) {
            return;
        }
        muted = mute;
        adPlayer.setVolume(mute ? 0 : 1);

        try {
            if (muted) {
                if (playerImpl.isAdEnabled() && muteButton != null) {
                    muteButton.setImageDrawable(ContextCompat.getDrawable(context, muteIconRes));
                }
            } else {
                if (playerImpl.isAdEnabled() && muteButton != null) {
                    muteButton.setImageDrawable(ContextCompat.getDrawable(context, unmuteIconRes));
                }
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * Clears any saved resume position, then reports the end of currentAdInfo to IMA.
     */
    private void notifyAdEnded() {
        resumePosition = 0;
        adPlayerCallback.onEnded(currentAdInfo);
    }

    private void notifyAdProgress(VideoProgressUpdate videoProgressUpdate) {
        adPlayerCallback.onAdProgress(currentAdInfo, videoProgressUpdate);
    }

    /**
     * Tells the break manager first, then hides the views; the ALL_ADS_COMPLETED handler releases
     * the player afterwards.
     */
    private void onAdCompleted() {
        PlayerUtils.log(getClass(), "onAdCompleted");

        adBreakManager.onAdsCompleted();
        hideAdViews();
    }

    /**
     * Hands the shared view to adPlayer and disables its controller so content controls stay off
     * during the ad.
     */
    private void showAdPlayer() {
        adPlayer.setPlayWhenReady(true);
        playerView.setPlayer(adPlayer);
        playerView.setUseController(false);
    }

    /**
     * Builds a MediaItem from the IMA media URL, attaches a fresh state listener, fits the video
     * inside the view and prepares; playback starts once STATE_READY arrives.
     */
    private void startAdPlayback(AdMediaInfo adMediaInfo) {
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(adMediaInfo.getUrl())
                .build();
        adPlayer.R(mediaItem);
        adPlayer.addListener(createPlaybackStateListener());
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        adPlayer.prepare();
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    /**
     * The overlay container is registered as NOT_VISIBLE whenever it and the display container
     * exist, while the progress bar and buttons are registered as VIDEO_CONTROLS only when ads are
     * enabled. Each view is checked for null on its own.
     */
    public void registerFriendlyObstructions(ViewGroup controlsOverlay, ProgressBar progressBar, ImageView playButton,
            AdDisplayContainer adDisplayContainer, ImageView fullscreenButton, ImageView muteButton) {

        //register overlay container:
        if (adDisplayContainer != null && controlsOverlay != null) {
            adDisplayContainer.registerFriendlyObstruction(
                    imaSdkFactory.createFriendlyObstruction(
                            controlsOverlay,
                            FriendlyObstructionPurpose.NOT_VISIBLE,
                            "This overlay is transparent"));
        }

        if (playerImpl.isAdEnabled()) {
            //register progress bar:
            if (adDisplayContainer != null && progressBar != null) {
                adDisplayContainer.registerFriendlyObstruction(
                        imaSdkFactory.createFriendlyObstruction(
                                progressBar,
                                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                                "This is the video player progress bar"));
            }

            //register controls
            if (adDisplayContainer != null && playButton != null) {
                adDisplayContainer.registerFriendlyObstruction(
                        imaSdkFactory.createFriendlyObstruction(
                                playButton,
                                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                                "This is the custom layout for skip ad"));
            }

            if (adDisplayContainer != null && fullscreenButton != null) {
                adDisplayContainer.registerFriendlyObstruction(
                        imaSdkFactory.createFriendlyObstruction(
                                fullscreenButton,
                                FriendlyObstructionPurpose.VIDEO_CONTROLS,
                                "This is the fullscreen button"));
            }

            if (adDisplayContainer != null && muteButton != null) {
                adDisplayContainer.registerFriendlyObstruction(imaSdkFactory.createFriendlyObstruction(
                        muteButton, FriendlyObstructionPurpose.VIDEO_CONTROLS,
                        "This is the mute button"));
            }
        }
    }

    /**
     * Entry point of teardown, called from errors, ALL_ADS_COMPLETED, IMA's release and release():
     * marks no ad playing, destroys the AdsManager if present, then runs releaseImaPlayer.
     */
    public void releaseAdPlayer() {
        playingAd = false;
        PlayerUtils.log(getClass(), "releaseAdPlayer");
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        releaseImaPlayer();
    }

    @Override
    public void release() {
        releaseAdPlayer();
    }

    /**
     * Same path as requestAds, including the empty-tag fallback to content.
     */
    public void loadAdTag(String adTag) {
        requestAds(adTag);
    }

    public void setContentCallback(AdAnalyticDC callback) {
        contentCallback = callback;
    }

    /**
     * Receives the AdsManager produced by requestAds, attaches the error listener and the event
     * dispatcher, then calls init; the LOADED event that starts the ads follows init.
     */
    private class AdsLoadedListenerImpl implements AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            adsManager = adsManagerLoadedEvent.getAdsManager();
            //Attach event and error
            // listeners.
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    // The runner is stopped here because releaseAdPlayer does not stop it.
                    if (viewabilityRunner != null) viewabilityRunner.stop();
                    onAdErrorHappened();
                }
            });
            adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    // These are the suggested event
                    // types to handle.
                    if (adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS) {
                        PlayerUtils.log(getClass(), "adEvent = " + adEvent.getType());

                    }
                    switch (adEvent.getType()) {
                        // start begins the ads; the controller is disabled so content controls
                        // stay hidden.
                        case LOADED:
                            adsManager.start();
                            playerImpl.maybeNotifyAutoplay(sourceId);
                            playerImpl.setAdVisibility(true);
                            playerView.setUseController(false);
                            if (eventListener != null)
                                eventListener.onEvent("r", playerImpl.getAnalyticsParams());
                            break;
                        // Marks an ad as playing and starts viewability tracking before the
                        // "adstart" event.
                        case CONTENT_PAUSE_REQUESTED:
                            // AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED
                            playingAd = true;
                            // is fired immediately before a video
                            // ad is played.
                            if (viewabilityRunner != null) viewabilityRunner.start();
                            if (eventListener != null)
                                eventListener.onEvent("adstart", playerImpl.getAnalyticsParams());
                            break;
                        // Restores the earlier session listener so host pause and resume go to
                        // content, without releasing the ad player.
                        case CONTENT_RESUME_REQUESTED:
                            // AdEvent.AdEventType.CONTENT_RESUME_REQUESTED
                            playingAd = false;
                            // is fired when the ad is complete
                            // and you should start your
                            // content.
                            resumeMainContent();
                            if (previousListener != null) {
                                AdSessionRegistry.getInstance().setListener(previousListener);
                            }
                            if (eventListener != null)
                                eventListener.onEvent("ares", playerImpl.getAnalyticsParams());
                            break;
                        // Pauses the manager and shows the overlay when it exists; if the
                        // viewability callback has not fired yet, the runner is restarted.
                        case PAUSED:
                            playingAd = false;
                            adsManager.pause();
                            if (playerImpl.isAdEnabled() && controlsLayout != null) {
                                controlsLayout.setVisibility(View.VISIBLE);
                                showControlIcons();
                            }
                            if (!adBreakActive && viewabilityRunner != null) {
                                viewabilityRunner.stop();
                                viewabilityRunner.start();
                            }
                            if (eventListener != null)
                                eventListener.onEvent("p", playerImpl.getAnalyticsParams());
                            break;
                        // Reverses PAUSED: flag back on, manager resumed, overlay hidden.
                        case RESUMED:
                            playingAd = true;
                            adsManager.resume();
                            if (playerImpl.isAdEnabled() && controlsLayout != null) {
                                controlsLayout.setVisibility(View.INVISIBLE);
                                hideControlIcons();
                            }
                            if (eventListener != null)
                                eventListener.onEvent("res", playerImpl.getAnalyticsParams());
                            break;
                        // onAdCompleted runs before releaseAdPlayer, so adBreakManager learns of
                        // completion while ad views still exist.
                        case ALL_ADS_COMPLETED:
                            // AdEvent.AdEventType.ALL_ADS_COMPLETED
                            onAdCompleted();
                            if (eventListener != null)
                                eventListener.onEvent("v", playerImpl.getAnalyticsParams());
                            // Release follows the "v" event; the overlay is hidden again
                            // afterwards and ad visibility is left true.
                            releaseAdPlayer();
                            if (playerImpl.isAdEnabled() && controlsLayout != null) {
                                controlsLayout.setVisibility(View.GONE);
                                hideControlIcons();
                            }
                            playerImpl.setAdVisibility(true);
                            break;
                        // Unlike an ad error, a fetch error keeps the ad session alive: content
                        // resumes while viewability tracking starts.
                        case AD_BREAK_FETCH_ERROR:
                            // AdEvent.AdEventType.AD_BREAK_FETCH_ERROR
                            playingAd = false;
                            resumeContentWithState();
                            if (viewabilityRunner != null) viewabilityRunner.start();
                            if (eventListener != null)
                                eventListener.onEvent("adbferror", playerImpl.getAnalyticsParams());
                            break;
                        // The tap position is saved first so autoHideControls measures the 2700 ms
                        // from this tap. With the overlay available a tap toggles it; without it a
                        // tap toggles playback directly.
                        case TAPPED:
                            lastTapPosition = adPlayer.getCurrentPosition();
                            // AdEvent.AdEventType.TAPPED
                            if (eventListener != null)
                                eventListener.onEvent("adtap", playerImpl.getAnalyticsParams());
                            if (playerImpl.isAdEnabled() && controlsLayout != null) {
                                toggleControls();
                                break;
                            }
                            if (adPlayer.isPlaying()) {
                                if (eventListener != null)
                                    eventListener.onEvent("p", playerImpl.getAnalyticsParams());
                                adPlayer.pause();
                            } else {
                                if (eventListener != null)
                                    eventListener.onEvent("res", playerImpl.getAnalyticsParams());
                                adPlayer.play();
                            }
                            break;
                        case CLICKED:
                            // AdEvent.AdEventType.CLICKED
                            if (eventListener != null)
                                eventListener.onEvent("adc", playerImpl.getAnalyticsParams());
                            break;
                        // restoreControllerState runs first so the following
                        // setUseController(false) takes effect.
                        case STARTED:
                            // AdEvent.AdEventType.STARTED
                            playerImpl.restoreControllerState();
                            playerView.setUseController(false);
                            if (eventListener != null)
                                eventListener.onEvent("adstart", playerImpl.getAnalyticsParams());
                            if (analytics != null) {
                                analytics.send(new AnalyticData("i", null));
                            }
                            break;
                        case MIDPOINT:
                            // AdEvent.AdEventType.MIDPOINT
                            if (eventListener != null)
                                eventListener.onEvent("admid", playerImpl.getAnalyticsParams());
                            break;
                        case SKIPPED:
                            // AdEvent.AdEventType.SKIPPED
                            if (eventListener != null)
                                eventListener.onEvent("s", playerImpl.getAnalyticsParams());
                            break;
                        // Hides the overlay after each ad; the full teardown is left to
                        // ALL_ADS_COMPLETED.
                        case COMPLETED:
                            if (playerImpl.isAdEnabled() && controlsLayout != null) {
                                controlsLayout.setVisibility(View.INVISIBLE);
                                hideControlIcons();
                            }
                            playerImpl.setAdVisibility(true);
                            if (eventListener != null)
                                eventListener.onEvent("v", playerImpl.getAnalyticsParams());
                            if (analytics != null) {
                                analytics.send(new AnalyticData("v", null));
                            }
                            break;
                        // Progress events are forwarded only while the ExoPlayer is actually
                        // playing.
                        case AD_PROGRESS:
                            if (eventListener != null && adPlayer.isPlaying())
                                eventListener.onEvent("adprogres",
                                        playerImpl.getAnalyticsParams());
                            break;
                        case AD_BUFFERING:
                            if (eventListener != null)
                                eventListener.onEvent("adbuff", playerImpl.getAnalyticsParams());
                            break;
                        // The remaining cases only forward the event to eventListener under its
                        // own code.
                        case AD_BREAK_ENDED:
                            if (eventListener != null)
                                eventListener.onEvent("adbend", playerImpl.getAnalyticsParams());
                            break;
                        case AD_BREAK_READY:
                            if (eventListener != null)
                                eventListener.onEvent("adbread", playerImpl.getAnalyticsParams());
                            break;
                        case FIRST_QUARTILE:
                            if (eventListener != null)
                                eventListener.onEvent("adfirstq", playerImpl.getAnalyticsParams());
                            break;
                        case THIRD_QUARTILE:
                            if (eventListener != null)
                                eventListener.onEvent("adthirdq", playerImpl.getAnalyticsParams());
                            break;
                        case AD_PERIOD_ENDED:
                            if (eventListener != null)
                                eventListener.onEvent("adperend", playerImpl.getAnalyticsParams());
                            break;
                        case AD_BREAK_STARTED:
                            if (eventListener != null)
                                eventListener.onEvent("adbstart", playerImpl.getAnalyticsParams());
                            break;
                        case AD_PERIOD_STARTED:
                            if (eventListener != null)
                                eventListener.onEvent("adperstart", playerImpl.getAnalyticsParams());
                            break;
                        default:
                            break;
                    }
                }
            });

            // For VMAP or ad-rules playlists, IMA takes this time in seconds; -1 skips no break.
            AdsRenderingSettings adsRenderingSettings = ImaSdkFactory.getInstance()
                    .createAdsRenderingSettings();
            adsRenderingSettings.setPlayAdsAfterTime(-1.0);
            // Preloading lets IMA load upcoming ads before they are due to play.
            adsRenderingSettings.setEnablePreloading(true);

            // Initialize the ads manager.
            adsManager.init(adsRenderingSettings);
        }
    }
}
