/*
 * Starts Widevine-protected DASH playback for one video and fetches an offline license first when
 * none is cached. startPlayback looks up a DrmCacheEntry by the video id. If the entry is missing
 * or expired, it launches LicenseFetchTask, which runs LicenseFetcher off the main thread, and
 * then returns. LicenseFetcher saves a new entry and posts startPlayback back to the main looper,
 * so the second call finds a fresh entry and builds the media source around its key set id. If the
 * fetch fails, nothing is saved and startPlayback is not called again.
 */
package app.player.drm;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.d_2;

import e2.t_2;

import drmcache.DrmCacheEntry;
import drmcache.DrmCacheStore;

import java.util.UUID;

import m2.d0_2;

import r2.i_2;

import s1.v_2;

import tv.brid.domain.Video;
import tv.brid.sdk.player.listeners.BridPlayerListener;

import x1.m_2;

public class DashPlaybackController {
    private Context context;
    private Video video;
    private String widevineUrl = "";
    private String dashUrl = "";
    private ExoPlayer player;
    private byte[] licenseKey;
    private BridPlayerListener listener;

    public DashPlaybackController(Context mContext, ExoPlayer mPlayer, Video mVideo, BridPlayerListener listener) {
        this.context = mContext;
        this.player = mPlayer;
        this.video = mVideo;
        this.listener = listener;
        // The appended parameters begin with '&', so the server URL is expected to already carry a
        // query string. A null anywhere in the getter chain makes the constructor throw
        // NullPointerException.
        widevineUrl = video.getDrmConfigVO().getWidevine().getWidevineAlpha().getServerURL() + "&os=a&rd=3600";
        dashUrl = video.getDashUrl();
    }

    private void fetchLicense(String server, String manifestFile) {
        new DashPlaybackController.LicenseFetchTask(this, context, server, manifestFile, video.getId()).execute();
    }

    /**
     * The class is static, so it holds no implicit outer reference; the controller is passed in
     * explicitly as owner. The raw AsyncTask returns null, and that result is unused.
     */
    static class LicenseFetchTask extends AsyncTask {

        private Context context;
        private String licenseUrl, manifestUrl;
        private int videoId = 0;
        private DashPlaybackController owner;

        public LicenseFetchTask(DashPlaybackController owner, Context context, String widevineServerURL, String dashPlaylistURL, int videoId) {
            this.owner = owner;
            this.context = context;
            this.licenseUrl = widevineServerURL;
            this.manifestUrl = dashPlaylistURL;
            this.videoId = videoId;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            new LicenseFetcher(owner, context, new m_2.b_2()).requestLicense(licenseUrl, Uri.parse(manifestUrl), videoId);
            return null;
        }
    }

    public boolean isLicenseExpired(DrmCacheEntry cacheEntry) {

        // A null entry counts as not expired; startPlayback tests for null separately, so a
        // missing entry still triggers a fetch.
        if (cacheEntry == null)
            return false;

        long expiryTime = cacheEntry.getExpiryTime();
        // Expiry is an absolute epoch-millisecond time. An entry saved by LicenseFetcher expires
        // 3,600,000 ms after it was saved.
        return System.currentTimeMillis() > expiryTime;
    }

    public void startPlayback() {
        UUID drmSchemeUuid = C.WIDEVINE_UUID;
        DrmCacheStore cacheStore = DrmCacheStore.getInstance(context);
        DrmCacheEntry cacheEntry = cacheStore.getEntry(String.valueOf(video.getId()));
        boolean isLicenseExpired = isLicenseExpired(cacheEntry);
        if (cacheEntry == null || isLicenseExpired) {
            fetchLicense(widevineUrl, dashUrl);
            return;
        } else {
            licenseKey = cacheEntry.getKeySetId();
        }

        m_2.b_2 dataSourceFactory =
                new m_2.b_2()
                        .d(
                                new i_2.b_2(context)
                                        .b(false)
                                        .a());


        d_2.a_2 chunkSourceFactory = new d_2.a_2(dataSourceFactory);
        m_2.b_2 manifestDataSourceFactory = new m_2.b_2();
        DashMediaSource.Factory sourceFactory = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
        // licenseKey has just been read from the cache and is set on dm before dm.i() is passed
        // into the media item below, so this order must be kept.
        v_2.f_2.a_2 dm = new v_2.f_2.a_2(drmSchemeUuid);
        dm.j(licenseKey);
        v_2 m = new v_2.c_2()
                .k(Uri.parse(dashUrl))
                .d(dm.i())
                .h("application/dash+xml")
                .j(null)
                .a();
        d0_2 mediaSourceFactory =
                sourceFactory.h(m);

        // Events arrive through a handler on the main looper. Every override defers to the
        // interface default; only the one receiving an Exception first reports "pcerror" to the
        // listener, with a null payload.
        mediaSourceFactory.h(new Handler(Looper.getMainLooper()), new t_2() {
            @Override
            public void b0(int i, d0_2.b_2 mediaPeriodId) {
                t_2.super.b0(i, mediaPeriodId);
            }

            @Override
            public void C(int i, d0_2.b_2 mediaPeriodId) {
                t_2.super.C(i, mediaPeriodId);
            }

            @Override
            public void W(int i, d0_2.b_2 mediaPeriodId) {
                t_2.super.W(i, mediaPeriodId);
            }

            @Override
            public void D(int i, d0_2.b_2 mediaPeriodId) {
                t_2.super.D(i, mediaPeriodId);
            }

            @Override
            public void M(int i, d0_2.b_2 mediaPeriodId, Exception exc) {
                listener.onEvent("pcerror", null);
                t_2.super.M(i, mediaPeriodId, exc);
            }

            @Override
            public void P(int i, d0_2.b_2 mediaPeriodId, int i2) {
                t_2.super.P(i, mediaPeriodId, i2);
            }
        });
        player.i0(mediaSourceFactory);
        player.r();
    }
}
