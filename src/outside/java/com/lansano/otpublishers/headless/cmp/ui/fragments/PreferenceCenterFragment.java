/*
 * Builds and runs a consent preference screen shown as a bottom-sheet dialog. onCreateView
 * inflates the layout, finds every view and reads stored preference-center JSON from shared
 * preferences, using the active profile when multi-profile is on. It parses that JSON into a
 * PcDataConfig, merges it with defaults and calls bindPcData, which styles the views, places the
 * buttons, loads the logo and fills the purpose list adapter. onCreateDialog and onDialogShow lock
 * the dialog so that only the back key or a close control dismisses it. onClick saves or resets
 * consent, emits events through eventManager, and dismissWithResult passes a result code to
 * pcActionListener when one is set.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.Internal.Event.EventManager;
import com.lansano.otpublishers.headless.Internal.Event.OTEvent;
import com.lansano.otpublishers.headless.Internal.Helper.BooleanLogHelper;
import com.lansano.otpublishers.headless.Internal.Helper.ColorDividerHelper;
import com.lansano.otpublishers.headless.Internal.Helper.DeviceHelper;
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper;
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper;
import com.lansano.otpublishers.headless.Internal.Helper.PreferencesProvider;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.OTUtils;
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator;
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.UI.Helper.TextColorHelper;
import com.lansano.otpublishers.headless.UI.Helper.UiHelper;
import com.lansano.otpublishers.headless.UI.PcActionListener;
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.CloseIconProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.LinkStyleProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.PcDataConfig;
import com.lansano.otpublishers.headless.UI.UIProperty.PcDataFactory;
import com.lansano.otpublishers.headless.UI.UIProperty.PcDataMerger;
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty;
import com.lansano.otpublishers.headless.UI.UIProperty.ThemeColorResolver;
import com.lansano.otpublishers.headless.UI.adapter.PcRefreshListener;
import com.lansano.otpublishers.headless.UI.extensions.ImageLoader;
import com.lansano.otpublishers.headless.UI.fragment.PcFragmentFactory;
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment;
import com.lansano.otpublishers.headless.UI.mobiledatautils.ClickableLinkSpan;
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils;
import com.lansano.otpublishers.headless.cmp.PcUiDataParser;
import com.lansano.otpublishers.headless.cmp.ui.PcBrandingHelper;
import com.lansano.otpublishers.headless.cmp.ui.adapters.PcAdapter;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcUiProperty;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view and as the listener for SdkListFragment. It
 * is also passed to each PcAdapter, so purpose-list changes can come back through
 * refreshPurposeList.
 */
public final class PreferenceCenterFragment extends BottomSheetDialogFragment implements View.OnClickListener, PcActionListener, PcRefreshListener {
    public static final int DEFAULT_FLAG = 0;

    public View vendorSectionDivider;
    public View purposeTitleDivider;
    public View closeDivider;
    public View dsIdDivider;
    public TextView brandingText;
    public TextView vendorSdkTitle;
    public TextView sdkListLink;
    public View vendorSdkTitleDivider;
    public View vendorListDivider;
    /**
     * Theme mode from UiHelper.getThemeMode, set in onCreateView before parsing starts.
     * ThemeColorResolver uses it to choose between each light color and its Dark variant.
     */
    public int themeMode;
    /**
     * Set in onCreateView from the parsed data and handed to each PcAdapter that bindPcData
     * creates. It is null until then.
     */
    public PcUiProperty pcUiProperty;
    public TextView summaryDescription;
    public TextView summaryTitle;
    public TextView purposeTitle;
    public TextView vendorListLink;
    public TextView policyLink;
    public TextView dsIdTitle;
    public TextView dsIdText;
    public TextView timestampText;
    public TextView timestampTitle;
    public TextView dsIdDescription;
    public RecyclerView purposeList;
    public Button acceptAllButton;
    public Button confirmButton;
    public Button rejectAllButton;
    /**
     * Assigned only in onDialogShow, when the dialog appears on screen. onConfigurationChanged
     * passes it to UiHelper, so before the first show that call receives null.
     */
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeIcon;
    public ImageView logo;
    public ImageView copyDsIdIcon;
    public TextView closeText;
    public Button closeButton;
    public RelativeLayout mainLayout;
    public Context fragmentContext;
    public LinearLayout bottomButtonLayout;
    public LinearLayout topButtonLayout;
    public OTPublishersHeadlessSDK otPublishersHeadlessSDK;
    public SdkListFragment sdkListFragment;
    /**
     * Optional receiver of dismissal result codes. When it is null, dismissWithResult may send a
     * close event itself instead.
     */
    public PcActionListener pcActionListener;
    public OTConfiguration otConfiguration;
    public UiHelper uiHelper;
    /**
     * A null value, or a value with underline true, makes link-like text (the policy link and the
     * close link) underlined. It is read from the factory's parser after merging.
     */
    public LinkStyleProperty linkStyleProperty;
    public PcDataFactory pcDataFactory;
    /**
     * Merged configuration read by bindPcData, onDialogShow and onClick. It is assigned only
     * inside the OT_PC branch of onCreateView, and bindPcData skips all work while it is null.
     */
    public PcDataConfig pcDataConfig;
    public View summaryDivider;
    public View policyDivider;
    /**
     * Created together with the fragment and shared with PcAdapter, PcFragmentFactory and every
     * UiHelper.sendEvent call in this class. R0 sets it to null.
     */
    public EventManager eventManager = new EventManager();
    /**
     * Raw stored preference-center JSON. It starts empty and is replaced in onCreateView, and
     * bindPcData then copies it into the static PcAdapter.pcData.
     */
    public JSONObject pcData = new JSONObject();

    /**
     * Runs once the dialog is visible, because onCreateDialog registers it as the show listener.
     * It stores the dialog and applies the layout only when the OT_PConCreateDialog check passes.
     * It then forbids cancel by back press or outside touch, reads regionAriaLabel for the title
     * (so pcDataConfig must already be set), and installs onDialogKey to close the sheet on back.
     */
    public static final void onDialogShow(PreferenceCenterFragment fragment, DialogInterface dialogInterface) {
        fragment.bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        if (MobileDataUtils.isEnabled(fragment.E(), "OT_PConCreateDialog")) {
            FragmentActivity activity = fragment.K1();
            BottomSheetDialog dialog = fragment.bottomSheetDialog;
            UiHelper.setDialogLayout(activity, dialog);
        }
        // With cancelling turned off, a tap outside the sheet does not dismiss it. Dismissal is
        // left to the key listener below and to the close controls, and both report a result code.
        fragment.bottomSheetDialog.setCancelable(false);
        fragment.bottomSheetDialog.setCanceledOnTouchOutside(false);
        Dialog dialog = fragment.bottomSheetDialog;
        dialog.setTitle(fragment.pcDataConfig.regionAriaLabel);
        Dialog keyDialog = fragment.bottomSheetDialog;
        keyDialog.setOnKeyListener((dialogInterface1, keyCode, event) -> onDialogKey(fragment, dialogInterface1, keyCode, event));
    }

    /**
     * Acts only on the back key's release (up action): it emits OTEvent 6, dismisses with result 2
     * and the close flag set, and returns true so the key is consumed. Every other key, and the
     * back key's press, returns false and falls to the dialog's default handling. Example: one
     * back press first delivers a down event, which returns false, then an up event, which
     * dismisses.
     */
    public static final boolean onDialogKey(PreferenceCenterFragment fragment, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Back key released
        if (keyCode == 4 && event.getAction() == 1) {
            OTEvent otEvent = new OTEvent(6);
            EventManager eventManager = fragment.eventManager;
            UiHelper.sendEvent(otEvent, eventManager);
            fragment.dismissWithResult(2, true);
            return true;
        }
        return false;
    }

    /**
     * Copies a ButtonProperty onto a button. Text and visibility are always set, text color only
     * when its string is non-empty, and size only when fontSize is non-empty; font and background
     * are then applied through UiHelper. Color.parseColor throws IllegalArgumentException for an
     * unparseable color, and Float.parseFloat throws NumberFormatException for a size like "14px".
     * A size of "14" sets 14 scaled pixels.
     */
    @SuppressLint("WrongConstant")
    public final void applyButtonStyle(Button button, ButtonProperty buttonProperty) {
        button.setText(buttonProperty.getText());
        button.setVisibility(buttonProperty.getVisibility());
        String textColor = buttonProperty.getTextColor();
        if (textColor != null && textColor.length() != 0) {
            button.setTextColor(Color.parseColor(buttonProperty.getTextColor()));
        }
        if (!OTUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize)) {
            String fontSize = buttonProperty.fontProperty.fontSize;
            button.setTextSize(fontSize != null ? Float.parseFloat(fontSize) : 16.0F);
        }
        UiHelper.applyButtonFont(button, buttonProperty.fontProperty, this.otConfiguration);
        // Background fill and border use the same property's backgroundColor and borderColor.
        // Because requireContext is called here, the fragment must be attached when this runs.
        UiHelper.applyButtonBackground(requireContext(), button, buttonProperty, buttonProperty.backgroundColor, buttonProperty.borderColor);
    }

    /**
     * Applies visibility first and styles the view only when it is VISIBLE (0). GONE (8) or
     * INVISIBLE (4) views keep their inflated text and look. For visible views, text goes through
     * UiHelper.setText, then color, alignment, size and font follow the same non-empty rules as
     * applyButtonStyle.
     */
    public final void applyStyleToText(TextView textView, TextProperty textProperty) {
        textView.setVisibility(textProperty.visibility);
        if (textProperty.visibility == 0) {
            Context context = requireContext();
            String text = textProperty.text;
            UiHelper.setText(context, textView, text);
            String textColor = textProperty.textColor;
            if (textColor != null && textColor.length() != 0) {
                textView.setTextColor(Color.parseColor(textProperty.textColor));
            }
            UiHelper.setTextAlignment(textView, textProperty.textAlignment);
            if (!OTUtils.isNullOrEmpty(textProperty.fontProperty.fontSize)) {
                String fontSize = textProperty.fontProperty.fontSize;
                textView.setTextSize(fontSize != null ? Float.parseFloat(fontSize) : 12.0F);
            }
            UiHelper.applyTextFont(textView, textProperty.fontProperty, this.otConfiguration);
        }
    }

    /**
     * Picks the TextProperty by which field the passed view is; for views, Objects.equals compares
     * references. Example: passing timestampText styles it with timeStampTextProperty. For
     * dsIdText, the text is afterwards replaced by the SDK's current active profile, so the
     * configured property only supplies the style. Every call, matching or not, sets the copy
     * icon's content description.
     */
    public final void applyDsIdStyle(PcDataConfig pcDataConfig, TextView textView) {
        if (Objects.equals(textView, dsIdTitle)) {
            applyStyleToText(textView, pcDataConfig.dsIdTitleTextProperty);
        } else if (Objects.equals(textView, dsIdDescription)) {
            applyStyleToText(textView, pcDataConfig.dsIdDescriptionTextProperty);
        } else if (Objects.equals(textView, dsIdText)) {
            applyStyleToText(textView, pcDataConfig.dsIdTextProperty);
            dsIdText.setText(this.otPublishersHeadlessSDK.getCurrentActiveProfile());
        } else if (Objects.equals(textView, timestampTitle)) {
            applyStyleToText(textView, pcDataConfig.timeStampTitleTextProperty);
        } else if (Objects.equals(textView, timestampText)) {
            applyStyleToText(textView, pcDataConfig.timeStampTextProperty);
        }
        this.copyDsIdIcon.setContentDescription(pcDataConfig.copyButtonProperty.getContentDescription());
    }

    /**
     * Pushes pcDataConfig into the views found in onCreateView, in this order: backgrounds and
     * texts, logo, main buttons and their rows, close control, purpose adapter, dividers, SDK
     * link, branding, then the DS ID and timestamp rows. It must run after the view fields, pcData
     * and pcUiProperty are set, because the new PcAdapter uses all of them. A JSONException from
     * stored group data propagates to the caller.
     */
    @SuppressLint("WrongConstant")
    public final void bindPcData() throws JSONException {
        PcDataConfig pcDataConfig = this.pcDataConfig;
        if (pcDataConfig != null) {
            String backgroundColor = pcDataConfig.backgroundColor;
            // One background color covers the root, the purpose list and the bottom button row so
            // they read as one surface. Color.parseColor throws if the merged color is null or
            // malformed.
            this.mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            purposeList.setBackgroundColor(Color.parseColor(backgroundColor));
            this.bottomButtonLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            OTLogger.log("OT_Automation", 3, "BG color PC: " + backgroundColor);
            applyStyleToText(summaryTitle, pcDataConfig.summaryTitleTextProperty);
            ViewCompat.setAccessibilityHeading(summaryTitle, true);
            applyStyleToText(summaryDescription, pcDataConfig.summaryTitleDescriptionTextProperty);
            applyStyleToText(policyLink, pcDataConfig.policyLinkProperty.linkTextProperty);
            String policyLinkText = pcDataConfig.policyLinkProperty.getLinkText();
            // An accessibility delegate built from the link text is attached to the policy link.
            // The tap itself still goes through onClick, via the listener set in onCreateView.
            ViewCompat.setAccessibilityDelegate(policyLink, new ClickableLinkSpan(policyLinkText));
            LinkStyleProperty linkStyleProperty = this.linkStyleProperty;
            // The link is underlined unless a link style exists and turns underline off; a null
            // style counts as underlined.
            if (linkStyleProperty == null || linkStyleProperty.underline) {
                policyLink.setPaintFlags(policyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            applyStyleToText(vendorSdkTitle, pcDataConfig.vendorSdkTitleTextProperty);
            ViewCompat.setAccessibilityHeading(vendorSdkTitle, true);
            applyStyleToText(vendorListLink, pcDataConfig.vendorListLinkProperty.linkTextProperty);
            applyStyleToText(sdkListLink, pcDataConfig.sdkListLinkProperty.linkTextProperty);
            applyStyleToText(purposeTitle, pcDataConfig.purposeTitleTextProperty);
            // The divider under the purpose title follows the title's visibility, so hiding the
            // title also hides its divider.
            purposeTitleDivider.setVisibility(pcDataConfig.purposeTitleTextProperty.visibility);
            ViewCompat.setAccessibilityHeading(purposeTitle, true);
            String itemTitleColor = pcDataConfig.itemTitleColor;
            // A non-empty item title color tints both list links and the copy icon. A null or
            // empty one leaves their inflated colors unchanged.
            if (!OTUtils.isNullOrEmpty(itemTitleColor)) {
                TextColorHelper.setTextColor(vendorListLink, itemTitleColor);
                TextColorHelper.setTextColor(sdkListLink, itemTitleColor);
                UiHelper.setImageTint(this.copyDsIdIcon, itemTitleColor);
            }
            PcDataConfig currentConfig = this.pcDataConfig;
            LogoProperty logoProperty;
            if (currentConfig != null) {
                logoProperty = currentConfig.logoProperty;
            } else {
                logoProperty = null;
            }
            // In parsed data the logo is VISIBLE (0) only when pcUIData has a logo object, and
            // GONE (8) otherwise, before merging with defaults.
            this.logo.setVisibility(logoProperty.visibility);
            PcDataConfig descriptionConfig = this.pcDataConfig;
            String logoDescription;
            // The content description falls back to an empty string when the logo property has
            // none. It stays null only when the config or its logo property is null.
            if (descriptionConfig != null) {
                LogoProperty configLogo = descriptionConfig.logoProperty;
                if (configLogo != null) {
                    logoDescription = configLogo.contentDescription;
                    if (logoDescription == null) {
                        logoDescription = "";
                    }
                } else {
                    logoDescription = null;
                }
            } else {
                logoDescription = null;
            }
            this.logo.setContentDescription(logoDescription);
            // Labeled block, so any branch can stop all logo work with break loadLogo. The inner
            // block offlineLogo ends in a shared step that logs a message and sets the configured
            // pcLogo drawable.
            loadLogo: {
                if (logoProperty.visibility == 0) {
                    // The box size comes from UiHelper.getScreenDimension: the value for true
                    // divided by 9 and the value for false halved, both with integer division.
                    // Example: values of 2400 and 1080 give a 540 by 266 box, since 2400 / 9 =
                    // 266.67 is truncated.
                    int screenHeight = UiHelper.getScreenDimension(K1(), true);
                    int logoWidth = UiHelper.getScreenDimension(K1(), false) / 2;
                    int logoHeight = screenHeight / 9;
                    int topMargin = getResources().getDimensionPixelSize(cr.b_2.e);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
                    // Rule 14 centers the logo horizontally, with only a top margin. When
                    // DeviceHelper.shouldAlignLogoToStart returns true, the next block replaces
                    // these params with new ones that also carry an end margin.
                    params.addRule(14);
                    params.setMargins(0, topMargin, 0, 0);
                    this.logo.setLayoutParams(params);
                    if (DeviceHelper.shouldAlignLogoToStart(requireContext())) {
                        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
                        startParams.addRule(18);
                        startParams.setMargins(0, topMargin, getResources().getDimensionPixelSize(cr.b_2.c), 0);
                        this.logo.setLayoutParams(startParams);
                    }
                    Context context = requireContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            0);
                    // When OT_ENABLE_MULTI_PROFILE is true in the default-user preferences, reads
                    // are wrapped in ProfileSharedPreferences keyed by OT_ACTIVE_PROFILE_ID from
                    // the base file. Otherwise the base file is read directly. The same selection
                    // is repeated below for most stored values this class reads.
                    SharedPreferences preferences = PreferencesProvider.getPreferences(context, "OTT_DEFAULT_USER", 0);
                    Boolean defaultValue = Boolean.FALSE;
                    SharedPreferences profilePreferences;
                    boolean multiProfile;
                    if (PreferenceHelper.getBoolean(defaultValue, preferences, "OT_ENABLE_MULTI_PROFILE")) {
                        String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                        profilePreferences = new ProfileSharedPreferences(context, sharedPreferences, profileId);
                        multiProfile = true;
                    } else {
                        multiProfile = false;
                        profilePreferences = null;
                    }
                    String message;
                    offlineLogo: {
                        // When OTT_LOAD_OFFLINE_DATA is false, the block below may use the
                        // network. When it is true, control skips past this if, and the configured
                        // pcLogo is used if otConfiguration has one.
                        if (!(multiProfile ? profilePreferences : sharedPreferences).getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                            Context offlineContext = requireContext();
                            SharedPreferences offlineSharedPreferences = offlineContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                    0);
                            SharedPreferences offlineProfilePreferences;
                            boolean offlineMultiProfile;
                            if (PreferenceHelper.getBoolean(defaultValue,
                                    PreferencesProvider.getPreferences(offlineContext, "OTT_DEFAULT_USER", 0), "OT_ENABLE_MULTI_PROFILE")) {
                                String profileId = offlineSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                                offlineProfilePreferences = new ProfileSharedPreferences(offlineContext,
                                        offlineSharedPreferences, profileId);
                                offlineMultiProfile = true;
                            } else {
                                offlineMultiProfile = false;
                                offlineProfilePreferences = null;
                            }
                            // If the offline-data flag is set and no network is active or
                            // connecting, the configured pcLogo is used when present; otherwise
                            // logo loading stops and no image is set. With a connection, or
                            // without the flag, the URL path below runs.
                            if ((offlineMultiProfile ? offlineProfilePreferences : offlineSharedPreferences)
                                    .getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                                // getActiveNetworkInfo returns null when there is no default
                                // network, and the check below counts null as disconnected.
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager) requireContext()
                                        .getSystemService("connectivity")).getActiveNetworkInfo();
                                boolean isConnected;
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                                    isConnected = true;
                                } else {
                                    isConnected = false;
                                }
                                BooleanLogHelper.log("isConnected = ", isConnected, "NWUtils", 4);
                                if (!isConnected) {
                                    OTConfiguration otConfiguration = this.otConfiguration;
                                    if (otConfiguration != null) {
                                        if (otConfiguration.getPcLogo() != null) {
                                            message = "Loading offline set logo for PC.";
                                            break offlineLogo;
                                        }
                                    }
                                    break loadLogo;
                                }
                            }
                            // The logo URL is wrapped as an OTProxyType.PCLogo so
                            // OTCustomConfigurator can return a proxy URL string for it. A
                            // malformed URL is logged and leaves the proxy string null, while
                            // loadImage still receives the original URL.
                            String logoUrl = logoProperty.getUrl();
                            String proxyDomainURLString;
                            try {
                                URL url = new URL(logoUrl);
                                OTProxyType.PCLogo pcLogo = new OTProxyType.PCLogo(url);
                                proxyDomainURLString = OTCustomConfigurator.Companion.getProxyDomainURLString(pcLogo);
                            } catch (MalformedURLException e) {
                                OTLogger.log("OTCMPPC", 6, "Error while fetching PC Logo using proxy" + e.getMessage());
                                proxyDomainURLString = null;
                            }
                            // After handing the proxy URL, the direct URL and the fixed arguments
                            // to ImageLoader.loadImage, the method leaves the block, so the
                            // offline drawable is not applied on top.
                            ImageLoader.loadImage(cr.c_2.b, 10000, this.logo, proxyDomainURLString, logoUrl, "Preference Center");
                            break loadLogo;
                        }
                        // Reached only when offline data loading is on. Without a configuration,
                        // or without a pcLogo in it, nothing is drawn; otherwise the shared step
                        // below logs and sets the drawable.
                        OTConfiguration otConfiguration = this.otConfiguration;
                        if (otConfiguration == null) {
                            break loadLogo;
                        }
                        if (otConfiguration.getPcLogo() == null) {
                            break loadLogo;
                        }
                        message = "Loading offline logo for PC.";
                    }
                    // Shared end of both offline paths. The message records which of the two paths
                    // was taken.
                    OTLogger.log("OTCMPPC", 3, message);
                    this.logo.setImageDrawable(this.otConfiguration.getPcLogo());
                }
            }
            applyButtonStyle(this.acceptAllButton, pcDataConfig.acceptAllButtonProperty);
            applyButtonStyle(this.rejectAllButton, pcDataConfig.rejectAllButtonProperty);
            applyButtonStyle(this.confirmButton, pcDataConfig.confirmMyChoiceProperty);
            ButtonProperty acceptAllProperty = pcDataConfig.acceptAllButtonProperty;
            ButtonProperty rejectAllProperty = pcDataConfig.rejectAllButtonProperty;
            ButtonProperty confirmProperty = pcDataConfig.confirmMyChoiceProperty;
            int acceptAllPosition = acceptAllProperty.position;
            int rejectAllPosition = rejectAllProperty.position;
            int confirmPosition = confirmProperty.position;
            // All three positions zero means the inflated order is kept. Any non-zero position
            // rebuilds both button rows from the positions.
            if (acceptAllPosition == 0 && rejectAllPosition == 0 && confirmPosition == 0) {
                OTLogger.log("OTCMPPC", 3, "Reordering PC buttons not required");
            } else {
                try {
                    OTLogger.log("OTCMPPC", 3, "Reordering PC buttons as per admin configuration");
                    // Buttons are keyed by position, then sorted ascending by the TreeMap.
                    // Example: accept 1, reject 2 and confirm 11 put accept, then reject, in the
                    // top row and confirm in the bottom row. If two buttons share a position, the
                    // later put replaces the earlier one, so the replaced button is not added back
                    // after removeAllViews.
                    HashMap<Integer, View> buttonsByPosition = new HashMap<>();
                    buttonsByPosition.put(acceptAllPosition, this.acceptAllButton);
                    buttonsByPosition.put(rejectAllPosition, this.rejectAllButton);
                    buttonsByPosition.put(confirmPosition, this.confirmButton);
                    TreeMap<Integer, View> sortedButtons = new TreeMap<>(buttonsByPosition);
                    this.topButtonLayout.removeAllViews();
                    this.bottomButtonLayout.removeAllViews();
                    // Positions below 10 go to the top layout, the rest to the bottom layout
                    for (Map.Entry<Integer, View> entry : sortedButtons.entrySet()) {
                        Integer key = entry.getKey();
                        View value = entry.getValue();
                        ViewGroup targetLayout;
                        if (key.intValue() < 10) {
                            targetLayout = this.topButtonLayout;
                        } else {
                            targetLayout = this.bottomButtonLayout;
                        }
                        targetLayout.addView(value);
                    }
                    // When every position is below 10, so the bottom layout holds no button, it is
                    // made INVISIBLE (4) rather than GONE, so it keeps its space. Its elevation,
                    // background and padding are cleared so nothing of it is drawn.
                    if (acceptAllPosition < 10 && rejectAllPosition < 10 && confirmPosition < 10) {
                        this.bottomButtonLayout.setVisibility(View.INVISIBLE);
                        this.bottomButtonLayout.setElevation(0.0F);
                        this.bottomButtonLayout.setBackgroundColor(0);
                        this.bottomButtonLayout.setPaddingRelative(0, 0, 0, 0);
                    }
                } catch (Exception e) {
                    OTLogger.log("OTCMPPC", 6, "Reordering PC buttons failed, falling back to default:" + e);
                    this.topButtonLayout.removeAllViews();
                    this.bottomButtonLayout.removeAllViews();
                    this.topButtonLayout.addView(this.acceptAllButton);
                    this.topButtonLayout.addView(this.rejectAllButton);
                    this.bottomButtonLayout.addView(this.confirmButton);
                    this.bottomButtonLayout.setVisibility(View.VISIBLE);
                }
            }
            // The close control shows in one of three forms, checked in order: a tinted icon when
            // the icon is VISIBLE, else an underlined text link when showAsLink is set, else a
            // styled button when its visibility is VISIBLE. The button's visibility is set from
            // its property before these checks, so it also applies in the icon and link cases.
            CloseButtonProperty closeButtonProperty = pcDataConfig.closeButtonProperty;
            ImageView closeIcon = this.closeIcon;
            TextView closeText = this.closeText;
            Button closeButton = this.closeButton;
            closeIcon.setVisibility(closeButtonProperty.closeIcon.visibility);
            closeIcon.setContentDescription(closeButtonProperty.closeIcon.getContentDescription());
            closeButton.setVisibility(closeButtonProperty.buttonProperty.getVisibility());
            if (closeButtonProperty.closeIcon.visibility == 0) {
                // Color.parseColor throws for a null or malformed icon color.
                closeIcon.getDrawable().setTint(Color.parseColor(closeButtonProperty.closeIcon.color));
            } else if (closeButtonProperty.showAsLink) {
                closeText.setVisibility(View.VISIBLE);
                closeText.setText(closeButtonProperty.buttonProperty.getText());
                closeText.setTextColor(Color.parseColor(closeButtonProperty.buttonProperty.getTextColor()));
                LinkStyleProperty closeLinkStyle = this.linkStyleProperty;
                if (closeLinkStyle == null || closeLinkStyle.underline) {
                    closeText.setPaintFlags(closeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            } else if (closeButtonProperty.buttonProperty.getVisibility() == 0) {
                closeButton.setVisibility(closeButtonProperty.buttonProperty.getVisibility());
                ButtonProperty buttonProperty = closeButtonProperty.buttonProperty;
                closeButton.setText(buttonProperty.getText());
                String textColor = buttonProperty.getTextColor();
                if (textColor != null && textColor.length() != 0) {
                    closeButton.setTextColor(Color.parseColor(buttonProperty.getTextColor()));
                }
                if (!OTUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize)) {
                    String fontSize = buttonProperty.fontProperty.fontSize;
                    closeButton.setTextSize(fontSize != null ? Float.parseFloat(fontSize) : 16.0F);
                }
                UiHelper.applyButtonFont(closeButton, buttonProperty.fontProperty, this.otConfiguration);
                UiHelper.applyButtonBackground(requireContext(), closeButton, buttonProperty, buttonProperty.backgroundColor, buttonProperty.borderColor);
            }
            // The close divider is hidden only when no close form can show: not a link, the whole
            // close property GONE (8), and its button GONE. Example: data with buttons but no
            // closeButton entry gets all of these from the parser, so the divider hides.
            closeDivider.setVisibility(!closeButtonProperty.showAsLink && closeButtonProperty.visibility == 8 && closeButtonProperty.buttonProperty.getVisibility() == 8 ? 8 : 0);
            Context context = requireContext();
            OTPublishersHeadlessSDK otPublishersHeadlessSDK = this.otPublishersHeadlessSDK;
            EventManager eventManager = this.eventManager;
            OTConfiguration otConfiguration = this.otConfiguration;
            Context prefsContext = requireContext();
            new JSONObject();
            new JSONObject();
            // Purpose groups for the adapter come from OT_CMP_PC_GROUPS in the CMP preferences
            // file. The profile view is used when MultiProfileHelper reports multi-profile
            // enabled.
            SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                    .concat("CMP_Prefs"), 0);
            SharedPreferences profilePreferences;
            boolean multiProfile;
            if (MultiProfileHelper.isMultiProfileEnabled(prefsContext)) {
                String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePreferences = new ProfileSharedPreferences(prefsContext, sharedPreferences, profileId);
                multiProfile = true;
            } else {
                multiProfile = false;
                profilePreferences = null;
            }
            if (multiProfile) {
                sharedPreferences = profilePreferences;
            }
            String consentStatusMap = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null);
            String liStatusMap = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null);
            if (consentStatusMap != null && consentStatusMap.length() != 0) {
                new JSONObject(consentStatusMap);
            }
            if (liStatusMap != null && liStatusMap.length() != 0) {
                new JSONObject(liStatusMap);
            }
            JSONArray emptyGroups = new JSONArray();
            String groupsJson = sharedPreferences.getString("OT_CMP_PC_GROUPS", "");
            // A missing or empty stored string yields an empty JSONArray. A malformed one throws
            // JSONException out of bindPcData.
            JSONArray groups = groupsJson != null && groupsJson.length() != 0 ? new JSONArray(groupsJson) : emptyGroups;
            PcUiProperty pcUiProperty = this.pcUiProperty;
            // Every bind builds a new adapter from the current SDK, event manager, configuration,
            // groups and pcUiProperty, and it replaces any adapter the list already had.
            PcAdapter adapter = new PcAdapter(context, otPublishersHeadlessSDK, eventManager, this, otConfiguration, groups, pcUiProperty);
            // pcData is a static field of PcAdapter, so this assignment is seen by every adapter.
            PcAdapter.pcData = this.pcData;
            purposeList.setAdapter(adapter);
            PcDataConfig dividerConfig = this.pcDataConfig;
            String lineBreakColor;
            if (dividerConfig != null) {
                lineBreakColor = dividerConfig.lineBreakColor;
            } else {
                lineBreakColor = null;
            }
            ColorDividerHelper.log("setSectionDividerColor PC: ", lineBreakColor, "OT_Automation", 3);
            // Every section divider gets the same lineBreakColor. When there is no config, the
            // color is null and is passed on as is.
            MobileDataUtils.setDividerColor(lineBreakColor, this.summaryDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, this.policyDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, vendorSdkTitleDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, vendorListDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, vendorSectionDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, purposeTitleDivider);
            MobileDataUtils.setDividerColor(lineBreakColor, dsIdDivider);
            // showDividerBar comes from dsIdDetails in the parsed data. When it is true, four of
            // the dividers also get UiHelper's divider styling on top of the color.
            if (this.pcDataConfig.showDividerBar) {
                UiHelper.applyDividerStyle(dsIdDivider);
                UiHelper.applyDividerStyle(this.summaryDivider);
                UiHelper.applyDividerStyle(this.policyDivider);
                UiHelper.applyDividerStyle(vendorSectionDivider);
            }
            // Divider rules for the vendor and SDK section run after styling so they read the
            // final visibility. Example: sdkListLink GONE with vendorListLink not VISIBLE hides
            // the section title, its divider, the list divider and the section divider, which
            // removes the whole block.
            if (vendorListLink.getVisibility() != 0) {
                vendorListDivider.setVisibility(View.GONE);
            }
            if (vendorSdkTitle.getVisibility() == 8) {
                vendorSdkTitleDivider.setVisibility(View.GONE);
            }
            if (sdkListLink.getVisibility() == 8) {
                vendorListDivider.setVisibility(View.GONE);
                if (vendorListLink.getVisibility() != 0) {
                    vendorSdkTitle.setVisibility(View.GONE);
                    vendorSdkTitleDivider.setVisibility(View.GONE);
                    vendorSectionDivider.setVisibility(View.GONE);
                }
            }
            Context groupsContext = requireContext();
            new JSONObject();
            new JSONObject();
            // Groups are read again from the CMP preferences, this time choosing the profile by
            // the OT_ENABLE_MULTI_PROFILE flag in the default-user file. When no groups are
            // stored, the SDK list link is hidden even if the config showed it.
            SharedPreferences groupsSharedPreferences = groupsContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs",
                    0);
            SharedPreferences defaultUserPreferences = PreferencesProvider.getPreferences(groupsContext, "OTT_DEFAULT_USER", 0);
            SharedPreferences groupsProfilePreferences;
            boolean groupsMultiProfile = false;
            if (PreferenceHelper.getBoolean(Boolean.FALSE, defaultUserPreferences,
                    "OT_ENABLE_MULTI_PROFILE")) {
                String profileId = groupsSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                groupsProfilePreferences = new ProfileSharedPreferences(groupsContext,
                        groupsSharedPreferences, profileId);
                groupsMultiProfile = true;
            } else {
                groupsProfilePreferences = null;
            }
            if (groupsMultiProfile) {
                groupsSharedPreferences = groupsProfilePreferences;
            }
            String groupsConsentStatusMap = groupsSharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null);
            String groupsLiStatusMap = groupsSharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null);
            if (groupsConsentStatusMap != null && groupsConsentStatusMap.length() != 0) {
                new JSONObject(groupsConsentStatusMap);
            }
            if (groupsLiStatusMap != null && groupsLiStatusMap.length() != 0) {
                new JSONObject(groupsLiStatusMap);
            }
            JSONArray emptyStoredGroups = new JSONArray();
            String storedGroupsJson = groupsSharedPreferences.getString("OT_CMP_PC_GROUPS", "");
            if ((storedGroupsJson != null && storedGroupsJson.length() != 0 ? new JSONArray(storedGroupsJson) : emptyStoredGroups).length() == 0) {
                sdkListLink.setVisibility(View.GONE);
            }
            // PcBrandingHelper fills the branding text from both the configuration and
            // pcDataConfig.
            PcBrandingHelper.applyBranding(brandingText, this.otConfiguration, this.pcDataConfig);
            // showDsId is compared ignoring case, so "TRUE" also shows the DS ID rows; the parser
            // sets "true" only when dsIdDetails exists. Otherwise every DS ID view, the copy icon
            // and the DS ID divider are set GONE.
            if (StringsKt.equals(pcDataConfig.showDsId, "true", true)) {
                applyDsIdStyle(pcDataConfig, dsIdTitle);
                applyDsIdStyle(pcDataConfig, this.dsIdDescription);
                applyDsIdStyle(pcDataConfig, dsIdText);
            } else {
                dsIdTitle.setVisibility(View.GONE);
                dsIdText.setVisibility(View.GONE);
                this.dsIdDescription.setVisibility(View.GONE);
                this.copyDsIdIcon.setVisibility(View.GONE);
                dsIdDivider.setVisibility(View.GONE);
            }
            // The timestamp rows are styled in both cases. Their visibility comes from their own
            // properties, which the parser sets GONE when dsIdDetails is absent.
            applyDsIdStyle(pcDataConfig, timestampTitle);
            applyDsIdStyle(pcDataConfig, timestampText);
        }
    }

    /**
     * After the superclass step and Y1(true), creates an OTPublishersHeadlessSDK from the
     * application context only when the OT_PC check passes and no instance was set beforehand, so
     * an injected SDK is kept. MobileDataUtils.setupFragment runs afterwards in every case.
     */
    @Override
    public final void K0(Bundle bundle) {
        super.K0(bundle);
        Y1(true);
        if (MobileDataUtils.isEnabled(getContext(), "OT_PC")) {
            Context applicationContext = requireContext().getApplicationContext();
            if (applicationContext != null && otPublishersHeadlessSDK == null) {
                otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(applicationContext);
            }
        }
        MobileDataUtils.setupFragment(this, E(), "OT_PC");
    }

    /**
     * Sets up the SDK list fragment, inflates the layout, looks up every view and routes all
     * clicks to onClick. Only when the OT_PC check passes does it load the stored data, parse it,
     * merge in defaults and call bindPcData. When the check fails, the view is returned unstyled
     * and pcDataConfig stays null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.fragmentContext = getContext();
            PcFragmentFactory pcFragment = PcFragmentFactory.Companion.newInstance(this.eventManager, this.otConfiguration);
            pcFragment.otPublishersHeadlessSDK = this.otPublishersHeadlessSDK;
            OTConfiguration otConfiguration = this.otConfiguration;
            // The SDK list fragment gets a FRAGMENT_TAG argument of OT_SDK_LIST, the same
            // configuration and SDK, and this fragment as its listener, so its result codes arrive
            // in onPcAction.
            Bundle arguments = BundleKt.bundleOf(TuplesKt.to("FRAGMENT_TAG", "OT_SDK_LIST"));
            SdkListFragment sdkFragment = new SdkListFragment();
            sdkFragment.setArguments(arguments);
            sdkFragment.otConfiguration = otConfiguration;
            this.sdkListFragment = sdkFragment;
            sdkFragment.listener = this;
            SdkListFragment sdkList = this.sdkListFragment;
            sdkList.otPublishersHeadlessSDK = this.otPublishersHeadlessSDK;
            this.uiHelper = new UiHelper();
            View view = UiHelper.getOTView(requireContext(), inflater, container, cr.e_2.c);
            RecyclerView recyclerView = view.findViewById(cr.d_2.w4);
            purposeList = recyclerView;
            // Fixed size and disabled nested scrolling are set once here. bindPcData supplies the
            // adapter later.
            recyclerView.setHasFixedSize(true);
            purposeList.setLayoutManager(new LinearLayoutManager(E()));
            purposeList.setNestedScrollingEnabled(false);
            this.mainLayout = view.findViewById(cr.d_2.s4);
            this.bottomButtonLayout = view.findViewById(cr.d_2.N1);
            topButtonLayout = view.findViewById(cr.d_2.H);
            summaryTitle = view.findViewById(cr.d_2.M2);
            purposeTitle = view.findViewById(cr.d_2.v4);
            this.confirmButton = view.findViewById(cr.d_2.u0);
            summaryDescription = view.findViewById(cr.d_2.J2);
            this.closeIcon = view.findViewById(cr.d_2.R0);
            this.closeText = view.findViewById(cr.d_2.T0);
            this.closeButton = view.findViewById(cr.d_2.S0);
            vendorSdkTitle = view.findViewById(cr.d_2.o3);
            sdkListLink = view.findViewById(cr.d_2.F7);
            vendorSdkTitleDivider = view.findViewById(cr.d_2.m3);
            vendorListDivider = view.findViewById(cr.d_2.l3);
            vendorListLink = view.findViewById(cr.d_2.G7);
            this.rejectAllButton = view.findViewById(cr.d_2.x0);
            this.acceptAllButton = view.findViewById(cr.d_2.s0);
            policyLink = view.findViewById(cr.d_2.h1);
            this.logo = view.findViewById(cr.d_2.t4);
            this.copyDsIdIcon = view.findViewById(cr.d_2.x5);
            summaryDivider = view.findViewById(cr.d_2.n3);
            dsIdDivider = view.findViewById(cr.d_2.E1);
            policyDivider = view.findViewById(cr.d_2.f3);
            vendorSectionDivider = view.findViewById(cr.d_2.i3);
            purposeTitleDivider = view.findViewById(cr.d_2.j3);
            closeDivider = view.findViewById(cr.d_2.u4);
            dsIdTitle = view.findViewById(cr.d_2.H1);
            dsIdText = view.findViewById(cr.d_2.F1);
            timestampText = view.findViewById(cr.d_2.y5);
            timestampTitle = view.findViewById(cr.d_2.z5);
            this.dsIdDescription = view.findViewById(cr.d_2.G1);
            brandingText = view.findViewById(cr.d_2.N7);
            LinearLayout buttonLayout = this.bottomButtonLayout;
            Context context = requireContext();
            UiHelper.applyButtonLayoutStyle(buttonLayout, context);
            // All tappable views share this fragment as their listener, and onClick tells them
            // apart by view id.
            this.acceptAllButton.setOnClickListener(this);
            this.closeIcon.setOnClickListener(this);
            this.closeText.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
            this.rejectAllButton.setOnClickListener(this);
            policyLink.setOnClickListener(this);
            vendorListLink.setOnClickListener(this);
            sdkListLink.setOnClickListener(this);
            this.copyDsIdIcon.setOnClickListener(this);
            if (MobileDataUtils.isEnabled(this.fragmentContext, "OT_PC")) {
                MobileDataUtils.setupView("OTCMPPC", this.fragmentContext, view);
                themeMode = UiHelper.getThemeMode(requireContext(), this.otConfiguration);
                Context prefsContext = requireContext();
                SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs",
                        0);
                SharedPreferences preferences = PreferencesProvider.getPreferences(prefsContext, "OTT_DEFAULT_USER", 0);
                Boolean defaultValue = Boolean.FALSE;
                SharedPreferences profilePreferences;
                boolean multiProfile;
                if (PreferenceHelper.getBoolean(defaultValue, preferences, "OT_ENABLE_MULTI_PROFILE")) {
                    String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    profilePreferences = new ProfileSharedPreferences(prefsContext, sharedPreferences, profileId);
                    multiProfile = true;
                } else {
                    multiProfile = false;
                    profilePreferences = null;
                }
                // OT_CMP_PC_DATA is read from the CMP preferences file, scoped to the active
                // profile when multi-profile is enabled in the default-user file.
                String pcDataJson = (multiProfile ? profilePreferences : sharedPreferences).getString("OT_CMP_PC_DATA", "");
                JSONObject pcDataObject;
                // Nothing stored gives an empty object, so the defaults show. A malformed stored
                // string makes JSONObject throw, and the exception leaves onCreateView through the
                // catch below.
                if (pcDataJson != null && !pcDataJson.isEmpty()) {
                    pcDataObject = new JSONObject(pcDataJson);
                } else {
                    pcDataObject = new JSONObject();
                }
                pcData = pcDataObject;
                PcDataFactory dataFactory = new PcDataFactory(requireContext());
                this.pcDataFactory = dataFactory;
                int currentThemeMode = themeMode;
                Context parserContext = this.fragmentContext;
                JSONObject pcResponseData = pcData;
                // Defaults are taken from the factory's parser before parsing starts. parsedConfig
                // begins blank and gets only the fields found in the stored data, then
                // PcDataMerger combines the two.
                PcDataConfig defaultConfig = dataFactory.uiConfigParser.getPcDataConfig();
                PcUiDataParser parser = new PcUiDataParser(parserContext, currentThemeMode);
                PcDataConfig parsedConfig = new PcDataConfig();
                JSONObject general = new JSONObject();
                // Non-empty data must contain pcUIData, or getJSONObject throws JSONException.
                // general stays an empty object when absent, so the later opt reads fall back to
                // false and empty strings.
                if (pcResponseData.length() > 0) {
                    JSONObject pcUIData = pcResponseData.getJSONObject("pcUIData");
                    if (pcUIData.has("general")) {
                        general = pcUIData.getJSONObject("general");
                        if (general.has("backButton")) {
                            JSONObject backBtnData = general.getJSONObject("backButton");
                            parser.parseBackButton(backBtnData);
                        }
                        // Each color is resolved against themeMode from a light value and its Dark
                        // variant. optString yields an empty string for a missing key.
                        String backgroundColor = general.optString("backgroundColor");
                        String backgroundColorDark = general.optString("backgroundColorDark");
                        parsedConfig.backgroundColor = ThemeColorResolver.resolve(backgroundColor, currentThemeMode, backgroundColorDark);
                        String toggleActiveColor = general.optString("toggleActiveColor");
                        String toggleActiveColorDark = general.optString("toggleActiveColorDark");
                        parsedConfig.toggleActiveColor = ThemeColorResolver.resolve(toggleActiveColor, currentThemeMode, toggleActiveColorDark);
                        String toggleInactiveColor = general.optString("toggleInactiveColor");
                        String toggleInactiveColorDark = general.optString("toggleInactiveColorDark");
                        parsedConfig.toggleInactiveColor = ThemeColorResolver.resolve(toggleInactiveColor, currentThemeMode, toggleInactiveColorDark);
                        // A non-empty lineBreakColor also turns showLineBreak on. A missing or
                        // empty one leaves both fields unset.
                        if (general.has("lineBreakColor")) {
                            String lineBreakColor = general.optString("lineBreakColor");
                            if (lineBreakColor != null && lineBreakColor.length() != 0) {
                                parsedConfig.showLineBreak = "true";
                                String lineBreakLight = general.optString("lineBreakColor");
                                String lineBreakDark = general.optString("lineBreakColorDark");
                                parsedConfig.lineBreakColor = ThemeColorResolver.resolve(lineBreakLight, currentThemeMode, lineBreakDark);
                            }
                        }
                        parsedConfig.consentText = general.optString("consentText");
                        parsedConfig.sdkLevelOptOutShow = String.valueOf(general.optBoolean("sdkLevelOptOutShow"));
                        parsedConfig.useRTL = general.optBoolean("useRTL");
                        parsedConfig.regionAriaLabel = general.optString("regionAriaLabel");
                        String manageServicesLabel;
                        boolean showManageServices;
                        // The manage-services title is built only when its label is non-empty and
                        // sdkListShow is true. getBoolean throws JSONException when the label
                        // exists but sdkListShow is missing.
                        if (general.has("sdkListManageServicesLabel")
                                && (manageServicesLabel = general.optString("sdkListManageServicesLabel")) != null && manageServicesLabel.length() != 0
                                && general.getBoolean("sdkListShow")) {
                            showManageServices = true;
                        } else {
                            showManageServices = false;
                        }
                        // purposeTree.styling.headerTitle is required whenever general is present.
                        // Its style is shared by the purpose, DS ID and timestamp titles, and by
                        // both list links unless itemTitle replaces them.
                        JSONObject purposeStylingData = pcUIData.getJSONObject("purposeTree").getJSONObject("styling");
                        JSONObject headerTitleData = purposeStylingData.getJSONObject("headerTitle");
                        if (showManageServices) {
                            TextProperty manageServicesProperty = new TextProperty();
                            manageServicesProperty.text = general.optString("sdkListManageServicesLabel");
                            parser.applyTextStyle(manageServicesProperty, headerTitleData);
                            manageServicesProperty.show = "true";
                            parsedConfig.vendorSdkTitleTextProperty = manageServicesProperty;
                        }
                        TextProperty purposeTitleProperty = new TextProperty();
                        parser.applyTextStyle(purposeTitleProperty, headerTitleData);
                        purposeTitleProperty.text = headerTitleData.getString("text");
                        parsedConfig.purposeTitleTextProperty = purposeTitleProperty;
                        parsedConfig.dsIdTitleTextProperty = parser.parseTextProperty(headerTitleData);
                        parsedConfig.timeStampTitleTextProperty = parser.parseTextProperty(headerTitleData);
                        TextProperty vendorListLinkProperty = new TextProperty();
                        String vendorsListLabel;
                        // A link whose label is missing or empty is marked GONE (8) instead of
                        // being styled.
                        if (general.has("vendorsListLabel") && (vendorsListLabel = general.optString("vendorsListLabel")) != null
                                && vendorsListLabel.length() != 0) {
                            parser.applyTextStyle(vendorListLinkProperty, headerTitleData);
                            vendorListLinkProperty.text = general.optString("vendorsListLabel");
                        } else {
                            vendorListLinkProperty.visibility = 8;
                        }
                        parsedConfig.vendorListLinkProperty.linkTextProperty = vendorListLinkProperty;
                        TextProperty sdkListLinkProperty = new TextProperty();
                        if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                            parser.applyTextStyle(sdkListLinkProperty, headerTitleData);
                            sdkListLinkProperty.text = general.optString("sdkListLabel");
                        } else {
                            sdkListLinkProperty.visibility = 8;
                        }
                        parsedConfig.sdkListLinkProperty.linkTextProperty = sdkListLinkProperty;
                        parsedConfig.showOTLogo = general.optBoolean("showOTLogo");
                        if (purposeStylingData.has("alwaysActiveLabel")) {
                            parsedConfig.alwaysActiveTextProperty = parser.parseAlwaysActiveLabel(purposeStylingData);
                        }
                        // When itemTitle is present, it sets itemTitleColor, which bindPcData uses
                        // for tinting. It also rebuilds both link properties with item styling,
                        // replacing the headerTitle versions built above.
                        if (purposeStylingData.has("itemTitle")) {
                            JSONObject itemTitleData = purposeStylingData.getJSONObject("itemTitle");
                            String itemTitleColor = (parsedConfig.itemTitleTextProperty = parser.parseTextProperty(itemTitleData)).textColor;
                            parsedConfig.itemTitleColor = itemTitleColor;
                            TextProperty itemVendorListLinkProperty = new TextProperty();
                            String itemVendorsListLabel;
                            if (general.has("vendorsListLabel") && (itemVendorsListLabel = general.optString("vendorsListLabel")) != null
                                    && itemVendorsListLabel.length() != 0) {
                                parser.applyTextStyle(itemVendorListLinkProperty, itemTitleData);
                                itemVendorListLinkProperty.text = general.optString("vendorsListLabel");
                            } else {
                                itemVendorListLinkProperty.visibility = 8;
                            }
                            parsedConfig.vendorListLinkProperty.linkTextProperty = itemVendorListLinkProperty;
                            TextProperty itemSdkListLinkProperty = new TextProperty();
                            if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                                parser.applyTextStyle(itemSdkListLinkProperty, itemTitleData);
                                itemSdkListLinkProperty.text = general.optString("sdkListLabel");
                            } else {
                                itemSdkListLinkProperty.visibility = 8;
                            }
                            parsedConfig.sdkListLinkProperty.linkTextProperty = itemSdkListLinkProperty;
                        }
                        // The summary description is parsed twice so the DS ID description gets
                        // its own TextProperty with the same style.
                        if (pcUIData.has("summary")) {
                            JSONObject summaryData = pcUIData.getJSONObject("summary");
                            parsedConfig.summaryTitleTextProperty = parser.parseSectionText(summaryData, "title");
                            parsedConfig.summaryTitleDescriptionTextProperty = parser.parseSectionText(summaryData, "description");
                            parsedConfig.dsIdDescriptionTextProperty = parser.parseSectionText(summaryData, "description");
                        }
                        // dsIdDetails turns the DS ID rows on. Their texts and the copy button's
                        // voice-over label come from it, and the DS ID, timestamp and
                        // not-yet-consented rows take their style from the item title property.
                        if (pcUIData.has("dsIdDetails")) {
                            parsedConfig.showDsId = "true";
                            JSONObject dsIdDetails = pcUIData.getJSONObject("dsIdDetails");
                            TextProperty itemTitleProperty = parsedConfig.itemTitleTextProperty;
                            parsedConfig.dsIdTextProperty = itemTitleProperty;
                            parsedConfig.timeStampTextProperty = itemTitleProperty;
                            parsedConfig.notYetConsentedTextProperty = itemTitleProperty;
                            parsedConfig.dsIdTitleTextProperty.text = dsIdDetails.optString("titleText");
                            parsedConfig.timeStampTitleTextProperty.text = dsIdDetails.optString("timestampTitleText");
                            parsedConfig.showDividerBar = dsIdDetails.optBoolean("showDividerBar");
                            parsedConfig.notYetConsentedTextProperty.text = dsIdDetails.optString("notYetConsentedText");
                            parsedConfig.dsIdDescriptionTextProperty.text = dsIdDetails.optString("descriptionText");
                            parsedConfig.copyButtonProperty.contentDescription = dsIdDetails.optString("copyButtonVoiceOverLabel");
                            SharedPreferences userSharedPreferences = parserContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                    0);
                            SharedPreferences userProfilePreferences;
                            boolean userMultiProfile;
                            if (PreferenceHelper.getBoolean(defaultValue,
                                    parserContext.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                                    .concat("OTT_DEFAULT_USER"), 0), "OT_ENABLE_MULTI_PROFILE")) {
                                String profileId = userSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                                userProfilePreferences = new ProfileSharedPreferences(parserContext,
                                        userSharedPreferences, profileId);
                                userMultiProfile = true;
                            } else {
                                userMultiProfile = false;
                                userProfilePreferences = null;
                            }
                            // OTT_LAST_GIVEN_CONSENT defaults to "0", and a value of 0 or an empty
                            // string shows notYetConsentedText. Any other value is read as
                            // milliseconds and formatted as yyyy-MM-dd HH:mm:ss in the device's
                            // default time zone. A non-numeric stored value makes Long.parseLong
                            // throw NumberFormatException.
                            String lastGivenConsent = (userMultiProfile ? userProfilePreferences : userSharedPreferences)
                                    .getString("OTT_LAST_GIVEN_CONSENT", "0");
                            boolean noConsent = OTUtils.isNullOrEmpty(lastGivenConsent);
                            long defaultTime = 0L;
                            String timestamp;
                            if ((noConsent ? 0L : Long.parseLong(lastGivenConsent)) != 0L) {
                                SharedPreferences consentSharedPreferences = parserContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                        0);
                                SharedPreferences consentProfilePreferences;
                                boolean consentMultiProfile;
                                if (PreferenceHelper.getBoolean(defaultValue,
                                        parserContext.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                                        .concat("OTT_DEFAULT_USER"), 0), "OT_ENABLE_MULTI_PROFILE")) {
                                    String profileId = consentSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                                    consentProfilePreferences = new ProfileSharedPreferences(parserContext,
                                            consentSharedPreferences, profileId);
                                    consentMultiProfile = true;
                                } else {
                                    consentMultiProfile = false;
                                    consentProfilePreferences = null;
                                }
                                String consentTimeText = (consentMultiProfile ? consentProfilePreferences : consentSharedPreferences)
                                        .getString("OTT_LAST_GIVEN_CONSENT", "0");
                                long consentTime = !OTUtils.isNullOrEmpty(consentTimeText) ? Long.parseLong(consentTimeText) : defaultTime;
                                TimeZone zone = TimeZone.getDefault();
                                DateFormat format = OTUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
                                format.setTimeZone(zone);
                                Date date = new Date();
                                date.setTime(consentTime);
                                timestamp = format.format(date);
                            } else {
                                timestamp = dsIdDetails.optString("notYetConsentedText");
                            }
                            parsedConfig.timeStampTextProperty.text = timestamp;
                        } else {
                            parsedConfig.dsIdTextProperty.visibility = 8;
                            parsedConfig.timeStampTextProperty.visibility = 8;
                            TextProperty notYetConsentedProperty = parsedConfig.notYetConsentedTextProperty;
                            notYetConsentedProperty.visibility = 8;
                            TextProperty dsIdTitleProperty = parsedConfig.dsIdTitleTextProperty;
                            TextProperty timeStampTitleProperty = parsedConfig.timeStampTitleTextProperty;
                            dsIdTitleProperty.visibility = 8;
                            timeStampTitleProperty.visibility = 8;
                            notYetConsentedProperty.visibility = 8;
                            parsedConfig.dsIdDescriptionTextProperty.visibility = 8;
                            parsedConfig.copyButtonProperty.visibility = 8;
                        }
                    }
                    // The logo is visible only when pcUIData has a logo object. Its url and
                    // voice-over text default to empty strings.
                    LogoProperty logoProperty = new LogoProperty();
                    if (pcUIData.has("logo")) {
                        logoProperty.show = "true";
                        logoProperty.visibility = 0;
                        JSONObject logoData = pcUIData.getJSONObject("logo");
                        logoProperty.url = logoData.optString("url", "");
                        logoProperty.contentDescription = logoData.optString("logoVoiceOverText", "");
                    } else {
                        logoProperty.visibility = 8;
                    }
                    parsedConfig.logoProperty = logoProperty;
                    if (pcUIData.has("buttons")) {
                        JSONObject buttonData = pcUIData.getJSONObject("buttons");
                        parsedConfig.acceptAllButtonProperty = parser.parseButton(buttonData, "acceptAll");
                        parsedConfig.rejectAllButtonProperty = parser.parseButton(buttonData, "rejectAll");
                        parsedConfig.confirmMyChoiceProperty = parser.parseButton(buttonData, "savePreferencesButton");
                        CloseButtonProperty closeButtonProperty = new CloseButtonProperty();
                        // showText false makes the close control a tinted icon and hides the text
                        // button. showText true makes it text: a link when showAsLink is set
                        // (button GONE), else a filled button with color and borderRadius, and the
                        // icon is GONE in both text forms. getString throws when a required key is
                        // missing, and no closeButton entry hides all three forms.
                        if (buttonData.has("closeButton")) {
                            JSONObject closeButtonData = buttonData.getJSONObject("closeButton");
                            boolean showText = closeButtonData.optBoolean("showText");
                            boolean showAsLink = closeButtonData.optBoolean("showAsLink");
                            if (!showText) {
                                CloseIconProperty closeIconProperty = new CloseIconProperty();
                                closeIconProperty.visibility = 0;
                                closeButtonProperty.buttonProperty.setVisibility(8);
                                String imgColor = closeButtonData.optString("imgcolor");
                                String imgColorDark = closeButtonData.optString("imgcolorDark");
                                closeIconProperty.color = ThemeColorResolver.resolve(imgColor, currentThemeMode, imgColorDark);
                                closeIconProperty.contentDescription = closeButtonData.optString("closeBtnVoiceOverText");
                                closeButtonProperty.closeIcon = closeIconProperty;
                            } else {
                                ButtonProperty buttonProperty = new ButtonProperty();
                                buttonProperty.text = closeButtonData.getString("text");
                                String textColor = closeButtonData.getString("textColor");
                                String textColorDark = closeButtonData.getString("textColorDark");
                                buttonProperty.textColor = ThemeColorResolver.resolve(textColor, currentThemeMode, textColorDark);
                                buttonProperty.fontProperty.fontSize = closeButtonData.optString("fontSize");
                                if (showAsLink) {
                                    closeButtonProperty.showAsLink = true;
                                    buttonProperty.visibility = 8;
                                } else {
                                    String color = closeButtonData.getString("color");
                                    String colorDark = closeButtonData.getString("colorDark");
                                    buttonProperty.backgroundColor = ThemeColorResolver.resolve(color, currentThemeMode, colorDark);
                                    buttonProperty.borderRadius = closeButtonData.optString("borderRadius");
                                }
                                closeButtonProperty.buttonProperty = buttonProperty;
                                closeButtonProperty.closeIcon.visibility = 8;
                            }
                        } else {
                            closeButtonProperty.visibility = 8;
                            closeButtonProperty.buttonProperty.setVisibility(8);
                            closeButtonProperty.closeIcon.visibility = 8;
                        }
                        parsedConfig.closeButtonProperty = closeButtonProperty;
                    }
                    // When present, links supply the policy link's text, style and URL through
                    // parser.parseLinks.
                    if (pcUIData.has("links")) {
                        JSONObject linkData = pcUIData.getJSONObject("links");
                        parsedConfig.policyLinkProperty = parser.parseLinks(linkData);
                    }
                }
                // optJSONObject returns null when appConfig is absent, and the template is then not
                // IAB2V2. Otherwise templateType is compared against "IAB2V2" to set the flag.
                JSONObject appConfig = pcResponseData.optJSONObject("appConfig");
                boolean useRTL = general.optBoolean("useRTL");
                String consentText = general.optString("consentText");
                String legitInterestText = general.optString("legitInterestText");
                String illustrationsTitleText = general.optString("illustrationsTitleText");
                String allowAllConsentText = general.optString("allowAllConsentText");
                boolean showOTLogo = general.optBoolean("showOTLogo");
                String sdkListLabel = general.optString("sdkListLabel");
                boolean sdkLevelOptOutShow = general.optBoolean("sdkLevelOptOutShow");
                boolean buttonBorderShow = general.optBoolean("buttonBorderShow");
                boolean isIab2V2 = appConfig != null && StringsKt.equals(appConfig.optString("templateType", ""), "IAB2V2", true);
                // PcUiProperty bundles the general flags and texts for the adapter. Its
                // pcDataConfig is replaced right after by the merged config.
                PcUiProperty uiProperty = new PcUiProperty(useRTL,
                        isIab2V2, consentText, legitInterestText, illustrationsTitleText, allowAllConsentText, sdkLevelOptOutShow, sdkListLabel, buttonBorderShow, showOTLogo, parsedConfig);
                LinkStyleProperty parsedLinkStyle = dataFactory.uiConfigParser.getLinkStyleProperty();
                // Merges the defaults, the parsed values and the link style. The result becomes
                // this.pcDataConfig, which bindPcData and onClick read.
                PcDataConfig mergedConfig = PcDataMerger.merge(defaultConfig, parsedConfig, parsedLinkStyle);
                uiProperty.pcDataConfig = mergedConfig;
                pcUiProperty = uiProperty;
                this.pcDataConfig = uiProperty.pcDataConfig;
                PcDataFactory factory = this.pcDataFactory;
                linkStyleProperty = factory.uiConfigParser.getLinkStyleProperty();
                // Binding comes last, after the view fields, pcData, pcUiProperty, pcDataConfig
                // and linkStyleProperty are all set.
                bindPcData();
            }
            return view;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * After the superclass step, clears this fragment's EventManager reference. UiHelper.sendEvent
     * calls made from this class afterwards receive null.
     */
    @Override
    public final void R0() {
        super.R0();
        eventManager = null;
    }

    /**
     * Receives result codes, for example from SdkListFragment. Code 1 dismisses with that code and
     * no close event; no other code dismisses.
     */
    @Override
    public final void onPcAction(int action) {
        if (action == 1) {
            dismissWithResult(action, false);
        }
        if (action == 3) {
            PcFragmentFactory pcFragment = PcFragmentFactory.Companion.newInstance(this.eventManager, this.otConfiguration);
            pcFragment.otPublishersHeadlessSDK = this.otPublishersHeadlessSDK;
        }
    }

    /**
     * Adds a show listener to the dialog the superclass creates, so onDialogShow configures it
     * once it is on screen.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> onDialogShow(this, dialogInterface));
        return dialog;
    }

    /**
     * Dispatches by view id, matching the ids onCreateView used to find each view. Accept all,
     * confirm and reject all each save consent with their own label, send their own event, then
     * send OTEvent 17 with that label and dismiss with result 1 and no close event. The close
     * icon, text and button discard pending changes, send OTEvent 6 and dismiss with result 2 and
     * the close flag.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        OTEvent resultEvent;
        if (id == cr.d_2.s0) {
            this.otPublishersHeadlessSDK.saveConsent("Preference Center - Allow All");
            OTEvent otEvent = new OTEvent(8);
            UiHelper.sendEvent(otEvent, this.eventManager);
            resultEvent = new OTEvent(17);
            resultEvent.interactionType = "Preference Center - Allow All";
        } else if (id == cr.d_2.u0) {
            this.otPublishersHeadlessSDK.saveConsent("Preference Center - Confirm");
            OTEvent otEvent = new OTEvent(10);
            UiHelper.sendEvent(otEvent, this.eventManager);
            resultEvent = new OTEvent(17);
            resultEvent.interactionType = "Preference Center - Confirm";
        } else {
            if (id == cr.d_2.R0 || id == cr.d_2.T0 || id == cr.d_2.S0) {
                this.otPublishersHeadlessSDK.resetUpdatedConsent();
                OTEvent otEvent = new OTEvent(6);
                UiHelper.sendEvent(otEvent, this.eventManager);
                dismissWithResult(2, true);
                return;
            }
            // Ids other than reject all return early. The policy link opens
            // policyLinkProperty.url, and the copy icon copies from dsIdText with dsIdCopyText.
            // Any other id, including the vendor list link's, returns without action.
            if (id != cr.d_2.x0) {
                if (id != cr.d_2.G7) {
                    if (id == cr.d_2.h1) {
                        Context context = requireContext();
                        OTUtils.openUrl(context, this.pcDataConfig.policyLinkProperty.url);
                        return;
                    }
                    if (id == cr.d_2.x5) {
                        Context context = requireContext();
                        TextView textView = dsIdText;
                        UiHelper.copyToClipboard(context, textView, this.pcDataConfig.dsIdCopyText);
                        return;
                    }
                }
                return;
            }
            this.otPublishersHeadlessSDK.saveConsent("Preference Center - Reject All");
            OTEvent otEvent = new OTEvent(9);
            UiHelper.sendEvent(otEvent, this.eventManager);
            resultEvent = new OTEvent(17);
            resultEvent.interactionType = "Preference Center - Reject All";
        }
        // Shared end of the three consent buttons: the interaction event follows the button's own
        // event, then the sheet closes.
        UiHelper.sendEvent(resultEvent, this.eventManager);
        dismissWithResult(1, false);
    }

    /**
     * Reapplies the dialog layout for the new configuration, using E() and the dialog stored by
     * onDialogShow.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentActivity activity = E();
        BottomSheetDialog dialog = this.bottomSheetDialog;
        UiHelper.setDialogLayout(activity, dialog);
    }

    /**
     * After f2(), forwards result to pcActionListener when one is set. Without a listener,
     * sendCloseEvent decides whether OTEvent 17 labelled "Preference Center - Close" is sent.
     * Example: with no listener, the close icon gives (2, true) and sends the close event, while
     * Accept All gives (1, false) and sends nothing more, since onClick already sent its event.
     */
    public final void dismissWithResult(int result, boolean sendCloseEvent) {
        f2();
        PcActionListener pcActionListener = this.pcActionListener;
        if (pcActionListener != null) {
            pcActionListener.onPcAction(result);
        } else if (sendCloseEvent) {
            OTEvent otEvent = new OTEvent(17);
            otEvent.interactionType = "Preference Center - Close";
            UiHelper.sendEvent(otEvent, this.eventManager);
        }
    }

    /**
     * Reloads the stored purpose groups into the existing adapter instead of building a new one,
     * and does nothing before bindPcData has set an adapter. Groups come from OT_CMP_PC_GROUPS in
     * the CMP preferences of the adapter's context, scoped to the active profile when
     * MultiProfileHelper says so. Missing or empty data gives an empty array, and malformed data
     * throws JSONException.
     */
    @Override
    public final void refreshPurposeList() throws JSONException {
        if (purposeList.getAdapter() != null) {
            PcAdapter adapter = (PcAdapter) purposeList.getAdapter();
            Context context = adapter.context;
            new JSONObject();
            new JSONObject();
            SharedPreferences sharedPreferences = context.getSharedPreferences(new StringBuilder("com.lansano.otpublishers.headless.preference")
                    .append("CMP_Prefs").toString(), 0);
            SharedPreferences profilePreferences;
            boolean multiProfile;
            if (MultiProfileHelper.isMultiProfileEnabled(context)) {
                String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePreferences = new ProfileSharedPreferences(context, sharedPreferences,
                        profileId);
                multiProfile = true;
            } else {
                multiProfile = false;
                profilePreferences = null;
            }
            if (multiProfile) {
                sharedPreferences = profilePreferences;
            }
            String consentStatusMap = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null);
            String liStatusMap = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null);
            if (consentStatusMap != null && consentStatusMap.length() != 0) {
                new JSONObject(consentStatusMap);
            }
            if (liStatusMap != null && liStatusMap.length() != 0) {
                new JSONObject(liStatusMap);
            }
            JSONArray groups = new JSONArray();
            String groupsJson = sharedPreferences.getString("OT_CMP_PC_GROUPS", "");
            if (groupsJson != null && groupsJson.length() != 0) {
                groups = new JSONArray(groupsJson);
            }
            adapter.groups = groups;
            // Passes 0 and the new group count to notifyGroupsChanged. For example, 5 stored
            // groups give (0, 5), and no stored groups give (0, 0).
            adapter.notifyGroupsChanged(0, groups.length());
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time and the original throwable, checked
        // or not, propagates unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
