/*
 * Downloads a Widevine offline license for a DASH stream and caches its key set id. requestLicense
 * makes blocking network loads, so it runs on LicenseFetchTask's background thread. On success it
 * saves a DrmCacheEntry and posts reloadPlayer to the main looper, so the owner restarts playback
 * with the cached license.
 */
package app.player.drm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.dash.DashUtil;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import drmcache.DrmCacheEntry;
import drmcache.DrmCacheStore;

import java.io.IOException;

public class LicenseFetcher{

    private DashPlaybackController owner;
    private DataSource.Factory dataSourceFactory;
    private Context context;

    public LicenseFetcher(DashPlaybackController owner, Context context, DataSource.Factory dataSourceFactory) {
        this.owner = owner;
        this.context = context;
        this.dataSourceFactory = dataSourceFactory;
    }


    private void reloadPlayer() {
        owner.startPlayback();
    }

    /**
     * Returns null when the manifest or the DRM format of its first period cannot be loaded.
     * Otherwise it returns the key set id paired with the license end time in epoch milliseconds.
     * A failed download returns (null, 0) and posts no reload.
     */
    public Pair requestLicense(String licenseUrl, Uri dashPlaylistURL, int videoId){
        OfflineLicenseHelper licenseHelper = OfflineLicenseHelper.newWidevineInstance(
                licenseUrl, dataSourceFactory, new DrmSessionEventListener.EventDispatcher());
        // The same data source is used for both the manifest load and the format load.
        DataSource dataSource = dataSourceFactory.createDataSource();
        DashManifest manifest = null;
        try {
            manifest = DashUtil.loadManifest(dataSource, dashPlaylistURL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (manifest == null)
            return null;

        Format format = null;
        try {
            format = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (format == null)
            return null;

        byte[] keySetId = null;
        try {
            keySetId = licenseHelper.downloadLicense(format);
        } catch (DrmSession.DrmSessionException e) {
            e.printStackTrace();
        }
        Long licenseDuration = null;

        if (keySetId != null) {
            try {
                // Remaining seconds become an absolute end time: 86400 s left gives now plus
                // 86,400,000 ms. If this call throws, nothing is cached, no reload is posted, and
                // the pair carries a null duration.
                licenseDuration = licenseHelper.getLicenseDurationRemainingSec(keySetId).first * 1000 + System.currentTimeMillis();
                DrmCacheEntry cacheEntry = new DrmCacheEntry();
                cacheEntry.setKeySetId(keySetId);
                // The cache expiry is fixed at 3,600,000 ms from now, regardless of the license
                // duration computed above.
                cacheEntry.setExpiryTime(System.currentTimeMillis() + 60 * 60 * 1000);
                cacheEntry.setVideoId(videoId);
                DrmCacheStore.getInstance(context).saveEntry(cacheEntry);
                new Handler(Looper.getMainLooper()).post(this::reloadPlayer);
            } catch (DrmSession.DrmSessionException e) {
                e.printStackTrace();
            }
        } else {
            licenseDuration = 0L;
        }
        return new Pair<byte[], Long>(keySetId, licenseDuration);
    }

}
