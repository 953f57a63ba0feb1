/*
 * Inflates an age-gate overlay, sets its texts in the player's language, and wires three buttons.
 * Verify checks the date picker against a minimum age. Accept hides the overlay directly, and
 * decline shows a failure message. Whenever the gate is dismissed it calls stopPlaybackTracking on
 * the player if there is one. The device type decides which of two sub-layouts is shown.
 */
package tv.brid.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.util.ColorIds;
import ads.util.LayoutIds;
import ads.util.PlayerUtils;
import ads.util.ViewIds;

import helpers.DeviceUtil;

/**
 * Age Gate
 */
public class BridAgeRestricted extends RelativeLayout {

    private Button acceptButton, verifyButton, declineButton;
    private RelativeLayout primaryLayout, secondaryLayout;
    private DatePicker datePicker;
    private TextView messageView, messageTvView;
    /**
     * Passed to PlayerUtils.isOfAge on each verify click; stays 0 unless the constructor maps the
     * restriction code.
     */
    private int minAge = 0;
    private BridPlayerImpl player;

    public BridAgeRestricted(Context context, int ageRestricted, BridPlayerImpl player) {
        super(context);
        this.player = player;
        // Code 2 maps to 17 and 3 maps to 18; any other code, such as 0 or 1, leaves minAge at 0.
        if (ageRestricted == 2) {
            minAge = 17;
        } else if (ageRestricted == 3) {
            minAge = 18;
        }

        // Runs after player is assigned, because every label is built from the player's language.
        initView(context, null);
    }

    private void initView(final Context context, AttributeSet attrs) {
        View.inflate(context, LayoutIds.ageRestricted, this);
        primaryLayout = findViewById(ViewIds.primaryLayoutId);
        secondaryLayout = findViewById(ViewIds.secondaryLayoutId);
        acceptButton = findViewById(ViewIds.acceptButtonId);
        verifyButton = findViewById(ViewIds.verifyButtonId);
        declineButton = findViewById(ViewIds.declineButtonId);
        // Each label falls back to "en" when no player was passed.
        verifyButton.setText(PlayerUtils.getLocalizedString(context, "confirm", player != null ? player.getLanguage() : "en"));
        acceptButton.setText(PlayerUtils.getLocalizedString(context, "confirm", player != null ? player.getLanguage() : "en"));
        datePicker = findViewById(ViewIds.datePickerId);
        messageView = findViewById(ViewIds.messageViewId);
        messageTvView = findViewById(ViewIds.messageTvViewId);
        messageView.setText(PlayerUtils.getLocalizedString(context, "age_verification_msg", player != null ? player.getLanguage() : "en"));
        messageTvView.setText(PlayerUtils.getLocalizedString(context, "age_verification_msg_tv", player != null ? player.getLanguage() : "en"));
        declineButton.setText(PlayerUtils.getLocalizedString(context, "decline", player != null ? player.getLanguage() : "en"));

        // Hides the gate without reading the date picker; the null check lets the overlay work
        // without a player.
        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if(player!=null) {
                    player.stopPlaybackTracking();
                }
            }
        });

        // Leaves the gate visible: it puts the failure text in the error color into the TV message
        // and removes both accept and decline, so neither of those buttons can be pressed again.
        declineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageTvView.setText(PlayerUtils.getLocalizedString(context, "verification_failed",
                        player != null ? player.getLanguage() : "en"));
                messageTvView.setTextColor(context.getResources().getColor(ColorIds.errorColor));
                acceptButton.setVisibility(GONE);
                declineButton.setVisibility(GONE);
            }
        });

        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With minAge 18, a date that isOfAge accepts hides the gate; otherwise the gate
                // stays and the message turns into the failure text, so another date can be picked
                // and verified again.
                if (PlayerUtils.isOfAge(datePicker, minAge)) {
                    setVisibility(View.GONE);
                    if(player!=null) {
                        player.stopPlaybackTracking();
                    }
                } else {
                    messageView.setText(PlayerUtils.getLocalizedString(context, "verification_failed",
                            player != null ? player.getLanguage() : "en"));
                    messageView.setTextColor(context.getResources().getColor(ColorIds.errorColor));
                }
            }
        });

        // Phones get primaryLayout; tablets get secondaryLayout with focus moved to acceptButton,
        // so key navigation starts on it.
        if (!DeviceUtil.isTablet(context) ) {
            primaryLayout.setVisibility(VISIBLE);
            secondaryLayout.setVisibility(GONE);
        } else {
            primaryLayout.setVisibility(GONE);
            secondaryLayout.setVisibility(VISIBLE);
            acceptButton.requestFocus();
        }
    }
}
