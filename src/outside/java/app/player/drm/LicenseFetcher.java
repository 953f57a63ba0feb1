package app.player.drm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import c2.g_2;

import e2.m_2;
import e2.t0_2;
import e2.t_2;

import drmcache.DrmCacheEntry;
import drmcache.DrmCacheStore;

import java.io.IOException;

import x1.q_2;

/**
 * Downloads the manifest, reads the stream format from it and requests a license for that format.
 * On success it caches the key set id and restarts playback.
 */
public class LicenseFetcher{

    private DashPlaybackController owner;
    private q_2.b_2 dataSourceFactory;
    private Context context;

    public LicenseFetcher(DashPlaybackController owner, Context context, q_2.b_2 dataSourceFactory) {
        this.owner = owner;
        this.context = context;
        this.dataSourceFactory = dataSourceFactory;
    }


    private void reloadPlayer() {
        owner.startPlayback();
    }

    /**
     * Returns null if the manifest or format cannot be read. With no key set, it returns (null,
     * 0). If the key set was obtained but the duration query fails, the time is null and nothing
     * is cached.
     */
    public Pair requestLicense(String licenseUrl, Uri dashPlaylistURL, int videoId){
        t0_2 drmCallback = t0_2.p(licenseUrl, dataSourceFactory, new t_2.a_2());
        q_2 dataSource = dataSourceFactory.a();
        d2.c_2 manifest = null;
        try {
            manifest = g_2.f(dataSource, dashPlaylistURL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (manifest == null)
            return null;

        androidx.media3.common.a_2 format = null;
        try {
            format = g_2.c(dataSource, manifest.d(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (format == null)
            return null;

        byte[] keySetId = null;
        try {
            keySetId = drmCallback.i(format);
        } catch (m_2.a_2 e) {
            e.printStackTrace();
        }
        Long licenseDuration = null;

        if (keySetId != null) {
            try {
                // The duration value is multiplied by 1000 and added to the current time. For
                // example, 3600 gives now plus 3,600,000 ms.
                licenseDuration = (Long) drmCallback.j(keySetId).first * 1000 + System.currentTimeMillis();
                DrmCacheEntry dRMCacheEntry = new DrmCacheEntry();
                dRMCacheEntry.setKeySetId(keySetId);
                // The cache entry always expires one hour after saving (60 * 60 * 1000 = 3,600,000
                // ms), regardless of the duration computed above.
                dRMCacheEntry.setExpiryTime(System.currentTimeMillis() + 60 * 60 * 1000);
                dRMCacheEntry.setVideoId(videoId);
                DrmCacheStore.getInstance(context).saveEntry(dRMCacheEntry);
                // This is posted to the main thread, where startPlayback now finds the fresh entry
                // and plays.
                new Handler(Looper.getMainLooper()).post(this::reloadPlayer);
            } catch (m_2.a_2 e) {
                e.printStackTrace();
            }
        } else {
            licenseDuration = 0L;
        }
        return new Pair<byte[], Long>(keySetId, licenseDuration);
    }

}
