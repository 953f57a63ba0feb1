/*
 * Static helpers for a Media3-based player: they list and choose subtitle tracks through a
 * DefaultTrackSelector, adjust views, format durations and SVG icons, check ages, pick localized
 * strings, and build a VAST ad tag URL whose default endpoint is Google Ad Manager's.
 * buildAdTagUrl is the largest path. It gathers video, player, IP and advertising-ID values and
 * writes several of them into the caller's map. It then reads that map back through
 * getParamOrDefault, blankIfPlaceholder and putParam to fill cust_params, which joinParams and
 * urlEncode serialize. getTextFormats walks text tracks in the same renderer, group and track
 * order as selectSubtitleTrack, so its list lines up with getTrackPosition. The only shared data
 * is the fixed LANGUAGE_CODES array.
 */
package ads.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.SubtitleView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import tv.brid.domain.Language;
import tv.brid.domain.Player;
import tv.brid.domain.Track;
import tv.brid.domain.Video;
import tv.brid.sdk.brid_network.network.location.Location;

public class PlayerUtils {
    /**
     * Runs fetchAdIdentifiers on a new thread and returns at once, so the callback fires later on
     * that worker thread rather than the caller's; code that touches views from the callback has
     * to switch threads itself.
     */
    public static void fetchAdIdentifiersAsync(Context context, AdIdCallback callback) {
        new Thread(() -> fetchAdIdentifiers(context, callback)).start();
    }

    /**
     * Supported UI language codes; toSupportedLanguage maps any code outside this list to "en".
     */
    public static final String[] LANGUAGE_CODES = {"en", "es", "de", "fr", "it", "ru", "pt", "sr", "me", "hr", "bs", "sl"};


    /**
     * Forwards to writeLog with a fixed tag, so like writeLog it has no effect.
     */
    public static void log(Class<?> sender, String message, String... params) {
        writeLog("Streamly - Log", sender, message, params);
    }

    public static void writeLog(String tag, Class<?> sender, String message, String... params) {
        // Logging is a no-op.
    }

    /**
     * Turns an unsubstituted macro such as "[video_title]" into "", which putParam then skips as
     * blank.
     */
    private static String blankIfPlaceholder(String value) {
        return isBracketed(value) ? "" : value;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the default only for a null map, a missing key or a null value; a key mapped to ""
     * returns "" and so overrides the default, as with video_title in buildAdTagUrl.
     */
    private static String getParamOrDefault(Map<String, String> params, String key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        String value = params.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Enables and pins the given format on the text renderer whose groups contain it, or disables
     * the first text renderer when format is null. Matching uses Format.equals, so a format taken
     * from getTextFormats or getSelectedTextFormat is expected. If no text renderer holds an equal
     * format, the parameters are left as they are.
     */
    public static void selectSubtitleTrack(DefaultTrackSelector trackSelector, Format format) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // When there is no mapped track info, nothing is changed.
        if (mappedTrackInfo == null) return;

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

                // A null format takes this branch at the first text renderer and returns,
                // leaving any later such index untouched.
                if (format == null) {
                    // Disable subtitles
                    trackSelector.setParameters(
                            trackSelector.buildUponParameters()
                                    .clearSelectionOverrides(i)
                                    .setRendererDisabled(i, true)
                                    .build()
                    );
                    return;
                } else {
                    // Override indices are the group's position in this renderer's TrackGroupArray
                    // and the track's position within that group; setSelectionOverride needs this
                    // same array to resolve them.
                    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                        TrackGroup group = trackGroups.get(groupIndex);
                        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                            if (group.getFormat(trackIndex).equals(format)) {
                                DefaultTrackSelector.SelectionOverride override =
                                        new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                                trackSelector.setParameters(
                                        trackSelector.buildUponParameters()
                                                .setRendererDisabled(i, false)
                                                .setSelectionOverride(i, trackGroups, override)
                                                .build()
                                );
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only FrameLayout.LayoutParams is handled, so with any other parent layout type the call does
     * nothing. Setting the params back makes the view lay out again with the new margin.
     */
    public static void setSubtitleBottomMargin(SubtitleView view, int marginInPx) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.bottomMargin = marginInPx;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The icon is swapped before the animation starts, so the new image is the one that fades in.
     */
    public static void animateToggleButton(boolean state, Context context, ImageButton button) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, AnimIds.toggle);

        if (state)
            button.setImageResource(DrawableIds.toggleOn);
        else
            button.setImageResource(DrawableIds.toggleOff);

        button.startAnimation(myFadeInAnimation);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds: 24 dp at 480 dpi gives 24 * 3 =
     * 72 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Formats whole seconds: under a minute gives "N sec", under an hour gives zero-padded
     * "MM:SS", otherwise "H:MM:SS" with unpadded hours. "45" gives "45 sec", "125" gives "02:05",
     * and "3725" splits into 1 h, 2 min and 5 s, giving "1:02:05".
     */
    public static String formatDuration(String duration) {
        try {
            int intSeconds = Integer.parseInt(duration);

            int hours = intSeconds / 3600;
            int minutes = (intSeconds % 3600) / 60;
            int seconds = intSeconds % 60;
            String result;

            if (hours == 0 && minutes == 0) {
                result = seconds + " sec";
            } else if (hours == 0) {
                if (minutes < 10) {
                    if (seconds < 10) {
                        result = "0" + minutes + ":0" + seconds;
                    } else {
                        result = "0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        result = minutes + ":0" + seconds;
                    } else {
                        result = minutes + ":" + seconds;
                    }
                }

            } else {
                if (minutes < 10) {
                    if (seconds < 10) {
                        result = hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        result = hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        result = hours + ":" + minutes + ":0" + seconds;
                    } else {
                        result = hours + ":" + minutes + ":" + seconds;
                    }
                }
            }

            return result;
        } catch (NumberFormatException exception) {
            // Text that is not an integer, including null, ends here and yields "0".
            exception.printStackTrace();
            return "0";
        }
    }

    /**
     * Expects input shaped as "W H><inner markup": the text before the first "><" must hold at
     * least two space-separated items, and the rest is the icon's child elements. For example "24
     * 24><path d="M0 0"/>" becomes an svg root of 72 px square at 480 dpi wrapping "<path d="M0
     * 0"/>".
     */
    public static Drawable svgToDrawable(String svgString, Context context) {
        try {
            // The split limit of 2 keeps any later "><" inside tokens[1]; the "<" consumed by the
            // split is put back when svgString2 is built.
            String[] tokens = svgString.split("><", 2);
            String[] imageProps = tokens[0].split(" ");
            String width = imageProps[0];
            String height = imageProps[1];

            // The root is always a 24 dp square in pixels, and the 0 to 24 view box scales icon
            // paths drawn on a 24-unit grid to fill it.
            int sizeDp = 24;
            int sizePx = dpToPx(sizeDp, context);
            String svgString2 = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + sizePx + "\" height=\"" + sizePx + "\">" + "<" + tokens[1] + "</svg>";
            SVG svg = SVG.getFromString(svgString2);
            svg.setDocumentViewBox(0, 0, 24, 24);
            Picture picture = svg.renderToPicture();
            return new PictureDrawable(picture);
        } catch (SVGParseException | IndexOutOfBoundsException exception) {
            // Input without "><", or with fewer than two leading items, throws
            // IndexOutOfBoundsException; bad markup throws SVGParseException; both give null.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces only a trailing ".vtt": "x/thumbs.vtt" becomes "x/thumbs.jpg"; null and all other
     * URLs are returned unchanged.
     */
    public static String toThumbnailUrl(String url) {
        return url != null && url.endsWith(".vtt") ? url.replaceAll("\\.vtt$", ".jpg") : url;
    }

    /**
     * URLEncoder produces form encoding, so "+" is turned back into "%20", "*" is escaped and
     * "%7E" becomes "~" again: "a b*~" gives "a%20b%2A~". Null gives "".
     */
    public static String urlEncode(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLEncoder.encode(url, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException exception) {
            // UTF-8 is always present on the Java platform, so this wrap is not expected to run.
            throw new RuntimeException(exception.getMessage(), exception);
        }
    }


    /**
     * Keeps tracks whose kind equals "captions", ignoring case, and concatenates their language
     * lists in track order; duplicates are kept and null lists are skipped.
     */
    public static List<Language> collectCaptionLanguages(List<Track> tracks) {
        if (tracks == null) {
            return Collections.emptyList();
        }
        return tracks.stream()
                .filter(PlayerUtils::isCaptionTrack)
                .flatMap(PlayerUtils::languageStream)
                .collect(Collectors.toList());
    }

    /**
     * macro supplies only the scheme, host, path, iu and sz; every other parameter comes from
     * fixed values, the video, the player and adInfo. adInfo is changed in place: rdid, is_lat,
     * idtype, ip and, on success, givn are written into the caller's map before it is read back
     * for description_url and cust_params, so caller values for those keys are replaced.
     */
    public static String buildAdTagUrl(Context context, String macro, HashMap<String, String> adInfo, long correlator, int width, int height, Video video, Player player, Location location) {
        String appName = context.getApplicationContext().getApplicationInfo().labelRes == 0 ? String.valueOf(context.getApplicationContext().getApplicationInfo().nonLocalizedLabel) : context.getApplicationContext().getString(context.getApplicationContext().getApplicationInfo().labelRes);
        String bundleId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null text fields become "", so they arrive at putParam as blank and are skipped.
        String videoTitle = nullToEmpty(video.getName());
        String videoDescription = nullToEmpty(video.getDescription());
        String videoDuration = String.valueOf(video.getDuration());
        String videoPlayerId = String.valueOf(player.getId());
        String videoId = String.valueOf(video.getId());
        String autoplay = String.valueOf(player.getAutoplay());
        String videoMuted = String.valueOf(player.getForce_muted());
        String videoOrigin = nullToEmpty(video.getOrigin_video());
        String coordinatesLatitude = "";
        String coordinatesLongitude = "";

        if (location != null) {
            coordinatesLongitude = String.valueOf(location.getLongitude());
            coordinatesLatitude = String.valueOf(location.getLatitude());
        }

        // Get the IP address
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = "0.0.0.0";
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            ip = ipAddress != null ? ipAddress : "0.0.0.0";
        }

        // Synchronously fetch ad identifiers
        try {
            // getAdvertisingIdInfo blocks until Google Play services answers. Any exception from
            // it, including the one the library raises when it is called on the main thread, takes
            // the catch branch below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            // Unlike fetchAdIdentifiers, the ID is kept here even when limit-ad-tracking is on;
            // only is_lat reports the flag.
            String advertisingId = info != null && info.getId() != null ? info.getId() : "";
            boolean limitAdTracking = info != null && info.isLimitAdTrackingEnabled();

            // Include the fetched IDs
            adInfo.put("rdid", advertisingId);  // Add rdid to the macro
            adInfo.put("is_lat", limitAdTracking ? "1" : "0");  // Add is_lat to the macro
            adInfo.put("idtype", "gaid");  // Set idtype to gaid
            // givn is a fresh random UUID on each call and is not written on the failure path.
            adInfo.put("givn",  generateUuid()); 


        } catch (Exception e) {
            // In case of error, fallback to empty string
            adInfo.put("rdid", "");  // rdid fallback to empty
            adInfo.put("is_lat", "0");  // is_lat fallback to "0"
            adInfo.put("idtype", "gaid");  // Default to gaid
        }

        // Add the IP address to the macro
        adInfo.put("ip", ip != null ? ip : "0.0.0.0");

        // Now build the final ad tag URL
        Uri macroUri = Uri.parse(macro);
        // Each part missing from the macro falls back to the default scheme, host and path shown,
        // so a macro holding only a query string still targets the ad server.
        String scheme = isNotBlank(macroUri.getScheme()) ? macroUri.getScheme() : "https";
        String host = isNotBlank(macroUri.getHost()) ? macroUri.getHost() : "pubads.g.doubleclick.net";
        String path = isNotBlank(macroUri.getPath()) ? macroUri.getPath() : "/gampad/ads";
        // Only iu and sz are copied from the macro's query; its other parameters do not reach the
        // tag.
        String iu = macroUri.getQueryParameter("iu");
        String sz = macroUri.getQueryParameter("sz");

        Uri.Builder adTag = new Uri.Builder().scheme(scheme).authority(host).path(path);
        if (isNotBlank(iu)) {
            adTag.appendQueryParameter("iu", iu);
        }
        if (isNotBlank(sz)) {
            adTag.appendQueryParameter("sz", sz);
        }
        adTag.appendQueryParameter("gdfp_req", "1");
        adTag.appendQueryParameter("output", "vast");
        adTag.appendQueryParameter("unviewed_position_start", "1");
        adTag.appendQueryParameter("env", "vp");
        adTag.appendQueryParameter("impl", "s");
        // A positive correlator is treated as milliseconds and becomes seconds, so 5000 gives 5;
        // zero or a negative value uses the current time in seconds.
        adTag.appendQueryParameter("correlator", String.valueOf(correlator > 0 ? correlator / 1000 : System.currentTimeMillis() / 1000));

        String descriptionUrl = getParamOrDefault(adInfo, "description_url", "");
        // A value still in bracket form, such as "[description_url]", is an unfilled macro and is
        // left out.
        if (isNotBlank(descriptionUrl) && !isBracketed(descriptionUrl)) {
            adTag.appendQueryParameter("description_url", descriptionUrl);
        }

        // LinkedHashMap keeps insertion order, so cust_params lists keys in the order they are
        // added below; putParam may turn one key into numbered keys such as video_tags_1 and
        // video_tags_2.
        LinkedHashMap<String, String> custParams = new LinkedHashMap<>();
        BiConsumer<String, String> putParam = (key, value) -> putParam(custParams, key, value);

        putParam.accept("video_category", blankIfPlaceholder(getParamOrDefault(adInfo, "video_channel", "")));
        putParam.accept("video_tags", blankIfPlaceholder(getParamOrDefault(adInfo, "video_tags", "")));
        // For title, id and origin, the adInfo entry wins over the video field whenever the key is
        // present.
        putParam.accept("video_title", blankIfPlaceholder(getParamOrDefault(adInfo, "video_title", videoTitle)));
        putParam.accept("video_id", blankIfPlaceholder(getParamOrDefault(adInfo, "video_id", videoId)));
        putParam.accept("video_iabt", blankIfPlaceholder(getParamOrDefault(adInfo, "video_iab_categories", "")));
        putParam.accept("video_origin", blankIfPlaceholder(getParamOrDefault(adInfo, "video_origin", videoOrigin)));

        // These four are added as they are, after the macro-driven keys, with no comma splitting
        // or bracket filtering.
        if (isNotBlank(videoPlayerId)) {
            custParams.put("player_id", videoPlayerId);
        }
        if (isNotBlank(videoDuration)) {
            custParams.put("video_duration", videoDuration);
        }
        if (isNotBlank(videoMuted)) {
            custParams.put("vpmute", videoMuted);
        }
        if (isNotBlank(autoplay)) {
            custParams.put("autoplay", autoplay);
        }

        // Keys and values are encoded and joined with "=" and "&". appendQueryParameter then
        // encodes the whole string once more, as a single value.
        String custParamsString = joinParams(custParams);
        if (isNotBlank(custParamsString)) {
            adTag.appendQueryParameter("cust_params", custParamsString);
        }
        adTag.appendQueryParameter("tfcd", "0");
        adTag.appendQueryParameter("npa", "0");

        String finalTag = adTag.build().toString();

        System.out.println("macro final url: " + finalTag);

        return finalTag;
    }

    /**
     * Works on a Tracks snapshot rather than on the track selector; the Format it returns is later
     * compared by equals in selectSubtitleTrack and getTrackPosition.
     */
    public static Format getSelectedTextFormat(Tracks tracks) {
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                // Returns the first selected track of a text group, or null when there is none.
                for (int i = 0; i < group.length; i++) {
                    if (group.isTrackSelected(i)) {
                        return group.getTrackFormat(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Flattens every text track across all text renderers in renderer, group and track order,
     * which is the order selectSubtitleTrack scans. Returns an empty list when nothing has been
     * mapped yet.
     */
    public static List<Format> getTextFormats(DefaultTrackSelector trackSelector) {
        List<Format> formats = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) return formats;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup group = trackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                        formats.add(group.getFormat(trackIndex));
                    }
                }
            }
        }
        return formats;
    }



    /**
     * With [A, B, C], B gives 2. Equality is Format.equals, so a null or absent format gives 0,
     * and for duplicates the first position is reported.
     */
    public static int getTrackPosition(Format selectedFormat, List<Format> availableFormats) {
        // 1-based position of the format, 0 when it is not in the list
        for (int i = 0; i < availableFormats.size(); i++) {
            if (availableFormats.get(i).equals(selectedFormat)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Looks up a string resource named key + "_" + language at runtime, e.g. "title_de". If that
     * is absent it returns "network_error_de" when that resource exists, whatever the key, and
     * otherwise returns the key itself.
     */
    public static String getLocalizedString(Context context, String key, String language) {
        try {
            String localizedKey = key + "_" + language;
            Resources resources = context.getResources();

            // Attempt to fetch the localized string
            int resourceId = resources.getIdentifier(localizedKey, "string", context.getPackageName());

            if (resourceId != 0) {
                return context.getString(resourceId);
            } else {
                // Fallback: Localize "network_error" for the given language
                String localizedDefault = "network_error_" + language;
                resourceId = resources.getIdentifier(localizedDefault, "string", context.getPackageName());

                if (resourceId != 0) {
                    return context.getString(resourceId); // Fetch localized "network_error" string
                } else {
                    return key; // Final fallback to the original key
                }
            }
        } catch (Resources.NotFoundException e) {
            return key; // Safety net
        }
    }


    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    private static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Null and any code outside LANGUAGE_CODES become "en"; matching is exact and case-sensitive,
     * so "EN" also becomes "en".
     */
    public static String toSupportedLanguage(String code) {
        if (!Arrays.asList(LANGUAGE_CODES).contains(code)) {
            return "en";
        }

        return code;
    }

    /**
     * Compares the picker's date with the device clock. Age is the difference in years, minus one
     * when this year's birthday is still ahead. DatePicker and Calendar both count months from 0,
     * so their values compare directly. Example: years apart 18, birthday on the 20th of the
     * current month, today the 10th, gives age 17, which fails for minimumAge 18.
     */
    public static boolean isOfAge(DatePicker simpleDatePicker, int minimumAge) {
        int year = simpleDatePicker.getYear();
        int month = simpleDatePicker.getMonth();
        int day = simpleDatePicker.getDayOfMonth();

        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.set(year, month, day);
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (dateOfBirth.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
            age--;
        } else if (dateOfBirth.get(Calendar.MONTH) == today.get(Calendar.MONTH) && dateOfBirth.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age >= minimumAge;
    }

    /**
     * True for values such as "[video_id]" after trimming; null is treated as "" and gives false.
     */
    private static boolean isBracketed(String value) {
        String trimmed = value == null ? "" : value.trim();
        return trimmed.startsWith("[") && trimmed.endsWith("]");
    }

    /**
     * Skips blank keys and null values, puts "&" only between entries, and encodes each key and
     * value with urlEncode. {video_tags_1: "a b", vpmute: "true"} gives
     * "video_tags_1=a%20b&vpmute=true", and an empty map gives "".
     */
    private static String joinParams(LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!isNotBlank(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(urlEncode(entry.getKey())).append("=").append(urlEncode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null kind return false.
     */
    private static boolean isCaptionTrack(Track track) {
        return "captions".equalsIgnoreCase(track.getKind());
    }

    private static Stream<Language> languageStream(Track track) {
        if (track.getLanguages() == null) {
            return Stream.empty();
        }
        return track.getLanguages().stream();
    }

    /**
     * Ignores blank values. A comma-separated value becomes numbered keys holding the trimmed
     * parts, counting only non-blank parts, so "news, ,sport" gives key_1=news and key_2=sport.
     * Any other value is trimmed and stored under the key itself, replacing an earlier entry.
     */
    private static void putParam(LinkedHashMap<String, String> params, String key, String value) {
        if (!isNotBlank(value)) {
            return;
        }
        if (value.contains(",")) {
            String[] parts = value.split(",");
            int i = 1;
            for (String part : parts) {
                String trimmed = part.trim();
                if (isNotBlank(trimmed)) {
                    params.put(key + "_" + i, trimmed);
                    i++;
                }
            }
        } else {
            params.put(key, value.trim());
        }
    }

    /**
     * Calls back once with a new map, on whatever thread runs this method. If getAdvertisingIdInfo
     * returns null the map stays empty. On success, rdid is blanked when limit-ad-tracking is on
     * or the ID is null. On any exception the fallback values are used. Unlike buildAdTagUrl, it
     * adds no givn or ip.
     */
    private static void fetchAdIdentifiers(Context context, AdIdCallback callback) {
        Map<String, String> adInfo = new HashMap<>();
        try {
            // Fetch the advertising ID and limit ad tracking flag
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                String advertisingId = info.getId();
                boolean limitAdTracking = info.isLimitAdTrackingEnabled();

                adInfo.put("rdid", limitAdTracking || advertisingId == null ? "" : advertisingId);
                adInfo.put("is_lat", limitAdTracking ? "1" : "0");
                adInfo.put("idtype", "gaid");
            }
        } catch (Exception e) {
            // In case of error, fallback to empty string
            adInfo.put("rdid", "");  // rdid fallback to empty
            adInfo.put("is_lat", "0");  // is_lat fallback to "0"
            adInfo.put("idtype", "gaid");  // Default to gaid
        }

        callback.onResult(adInfo);
    }

}
