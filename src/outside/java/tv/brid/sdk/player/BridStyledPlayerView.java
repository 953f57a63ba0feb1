/*
 * Extends the media3 PlayerView with gesture handling, a touch callback and picture-in-picture
 * entry. Touch events feed a GestureDetectorCompat whose callbacks go to a ControllerHolder. The
 * controller behind that holder is either set directly or looked up in the parent at attach time
 * through the controllerRef attribute. After disableGestures, touches fall back to PlayerView's
 * own handling. Two helpers estimate a scale factor from the widths of two bar views and count the
 * enabled player controls.
 */
package tv.brid.sdk.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.media3.ui.PlayerView;

import playerui.PlayerViewIds;

import helpers.DeviceUtil;

import ads.util.StyleableIds;
import ads.util.ViewIds;

import doubletap.ControllerHolder;
import doubletap.PlayerDoubleTapListener;

import player.ui.PipParamsFactory;

import tv.brid.domain.Player;

public class BridStyledPlayerView extends PlayerView {

    /** The listener to be notified when the view is touched. */
    private ViewTouchListener touchListener;
    /** The controller helper that receives the detected gestures. */
    private final ControllerHolder controllerHolder;
    /** The gesture detector fed with touch events. */
    private GestureDetectorCompat gestureDetector;
    /** The context to read attributes provided in the view from.*/
    private Context context;
    /** The current activity, to be used for PIP mode. */
    private Activity activity;

    /** The resource id of a view that implements {@link PlayerDoubleTapListener}. */
    private int controllerViewId = -1;

    /** Whether touch events are passed to the gesture detector. */
    private boolean gesturesEnabled = true;

    /**
     * The holder is created before initAttributes because the gesture detector built there takes
     * it as its listener.
     */
    public BridStyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controllerHolder = new ControllerHolder(getRootView());
        initAttributes(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // activity is set only when the view was inflated with a context that is or wraps an
        // Activity; enterPip calls it directly.
        Context base = context;
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper; for example, a theme wrapper around an Activity yields that Activity.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            this.activity = (Activity) base;
        }
        gestureDetector = new GestureDetectorCompat(context, controllerHolder);
        if (attrs != null) {
            TypedArray arr = context != null ?
                    context.obtainStyledAttributes(attrs, StyleableIds.BridStyledPlayerView, 0, 0)
                    : null;
            // -1 means no controllerRef was given, which makes onAttachedToWindow skip the lookup.
            controllerViewId =
                    arr != null ? arr.getResourceId(StyleableIds.controllerRef, -1) : -1;
            arr.recycle();
        }
    }

    @Override
    public void U() {
        super.U();
    }

    @Override
    public void F() {
        super.F();
        // On tablets only, clearGestureState runs after the superclass F.
        if (DeviceUtil.isTablet(context)) {
            clearGestureState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup waits for attachment because only then does the parent, and with it the
        // sibling controller view, exist. A view that is not a PlayerDoubleTapListener is ignored,
        // while an exception such as a parent that is not a View is logged.
        if (controllerViewId != -1) {
            try{
                final View parent = (View) getParent();
                if (parent != null) {
                    View controllerView = parent.findViewById(controllerViewId);
                    if (controllerView instanceof PlayerDoubleTapListener) {
                        setController((PlayerDoubleTapListener) controllerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DoubleTapPlayerView",
                        "controllerRef is either invalid or not PlayerDoubleTapListener: " + e.getMessage());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires once per gesture, on ACTION_DOWN, whether or not gestures are enabled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onViewTouched();
        }
        // While enabled, every event is consumed so the detector gets the full down-to-up
        // sequence, and PlayerView's own touch handling is skipped.
        if (gesturesEnabled) {
            gestureDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setController(PlayerDoubleTapListener controller) {
        controllerHolder.set(controller);
    }

    public PlayerDoubleTapListener getController() {
        return controllerHolder.get();
    }

    public void disableGestures() {
        // Releases the held controller and sends later touches to PlayerView; nothing in this
        // class turns gestures back on.
        controllerHolder.release();
        gesturesEnabled = false;
    }

    private void clearGestureState() {
    }

    public void setTouchListener(ViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void enterPip() {
        // Does nothing before the first layout, when the size is not yet valid. A zero height
        // gives a ratio that is not finite, such as 1080/0, which leads to the error toast
        // instead.
        if(isLaidOut()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Rational aspectRatio = new Rational(getWidth(), getHeight());
                if(aspectRatio.isFinite()) {
                    PictureInPictureParams.Builder params = PipParamsFactory.create();
                    params.setAspectRatio(aspectRatio);
                    activity.enterPictureInPictureMode(params.build());
                } else {
                    Log.e("BridPlayer - PIP", "Player aspect ratio is not valid or video not loaded");
                    Toast.makeText(context, "Player aspect ratio is not valid or video not loaded", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("BridPlayer - PIP", "PIP mode is not supported on this device");
                Toast.makeText(context, "PIP mode is not supported on this device", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public int computeScaleFactor() {
        int playerWidth = getWidth();
        // A bar width of 0 is replaced by 1, and the check below treats 1 as unusable.
        int exoPosition = (findViewById(PlayerViewIds.seekBarId)).getWidth() != 0? findViewById(PlayerViewIds.seekBarId).getWidth() : 1;
        int exoDuration = (findViewById(ViewIds.progressBarId)).getWidth() != 0? findViewById(ViewIds.progressBarId).getWidth() : 1;
        // Uses integer division: with a width of 1080, a seek bar of 900 and a progress bar of 60
        // the result is (1080-900)/60 = 3. If either bar has width 0, the default 5 is returned.
        if(playerWidth != 1 && exoPosition != 1 && exoDuration != 1) {
            return (int) (((playerWidth - exoPosition) / exoDuration));
        }
        return 5;
    }

    public interface ViewTouchListener {
        void onViewTouched();
    }

    /**
     * Boolean.TRUE.equals treats a null flag as off, so the result is between 0 and 5.
     */
    public int countEnabledControls(Player player) {
        int enabledControls = 0;
        if(Boolean.TRUE.equals(player.getFullscreen()))
            enabledControls++;
        if(Boolean.TRUE.equals(player.getCogwheel()))
            enabledControls++;
        if(Boolean.TRUE.equals(player.getShareScreen()))
            enabledControls++;
        if(Boolean.TRUE.equals(player.getPlaylistScreen()))
            enabledControls++;
        if(Boolean.TRUE.equals(player.getVolume()))
            enabledControls++;

        return enabledControls;
    }
}
