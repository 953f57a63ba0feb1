/*
 * Drives an on-screen playback menu whose quality and speed buttons each open a submenu in one
 * shared list. A click hides those two buttons, retitles the menu and fills the list with options
 * built on the spot. After layout, a posted task focuses the row for the player's current source
 * or speed. Back or a selection hides the list again and restores the buttons. A selection also
 * applies the choice to the player and writes its text into the clicked button's value field. The
 * list and title are reused by both submenus, so each opening replaces whatever the list held
 * before.
 */
package ui.speedmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.PlaybackParameters;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MenuAdapter;
import app.adapters.SubMenuAdapter;

import ads.util.ColorIds;
import ads.util.DrawableIds;
import ads.util.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import navigation.MenuKeyListener;

import tv.brid.sdk.api.BridPlayerImpl;

public class PlaybackMenu implements View.OnClickListener  {
    LinearLayout root;
    View speedButton;
    View qualityButton;
    View extraButton;
    Boolean visible;
    TextView title;

    RecyclerView list;

    private SubMenuAdapter speedAdapter;

    Context context;

    BridPlayerImpl player;

    /**
     * The root must contain every id looked up here. The quality button gets focus first.
     */
    public PlaybackMenu(LinearLayout root, Context c, MenuKeyListener keyListener, BridPlayerImpl player) {
        this.root = root;
        context = c;
        this.player = player;
        // Besides this line, only getVisible and setVisible touch this flag.
        this.visible = true;
        title = root.findViewById(ViewIds.menuTitle);
        list = root.findViewById(ViewIds.menuList);

        qualityButton = root.findViewById(ViewIds.qualityButton);
        qualityButton.setOnClickListener(this::onClick);
        speedButton = root.findViewById(ViewIds.speedButton);
        speedButton.setOnClickListener(this::onClick);
        extraButton = root.findViewById(ViewIds.settingsButton);
        extraButton.setOnClickListener(this::onClick);
        // These listeners are registered before the requestFocus call below, so the quality
        // button's first gain of focus already gets the focused colours and icons.
        bindFocusStyle(qualityButton, DrawableIds.qualityIcon, DrawableIds.qualityIconFocused);
        bindFocusStyle(speedButton, DrawableIds.speedIcon, DrawableIds.speedIconFocused);
        bindFocusStyle(extraButton, DrawableIds.settingsIcon, DrawableIds.settingsIconFocused);
        qualityButton.setOnKeyListener(keyListener);
        speedButton.setOnKeyListener(keyListener);
        extraButton.setOnKeyListener(keyListener);
        qualityButton.requestFocus();
    }

    /**
     * Recolours the button's children on focus: the action shows focusedActionIcon while focused,
     * and actionIcon otherwise.
     */
    private void bindFocusStyle(View view, int actionIcon, int focusedActionIcon) {
        // The four children are looked up once and captured by the listener, so each button must
        // contain all four ids or the listener will call methods on a null view.
        TextView label = view.findViewById(ViewIds.itemLabel);
        TextView value = view.findViewById(ViewIds.itemValue);
        ImageButton action = view.findViewById(ViewIds.itemIcon);
        ImageView icon = view.findViewById(ViewIds.itemIndicator);

        // Setting this replaces any focus listener the button had before.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    label.setTextColor(ContextCompat.getColor(context, ColorIds.labelFocused));
                    value.setTextColor(ContextCompat.getColor(context, ColorIds.valueFocused));
                    action.setImageDrawable(ContextCompat.getDrawable(context, focusedActionIcon));
                    icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.indicatorFocused));
                } else {
                    label.setTextColor(ContextCompat.getColor(context, ColorIds.label));
                    value.setTextColor(ContextCompat.getColor(context, ColorIds.value));
                    action.setImageDrawable(ContextCompat.getDrawable(context, actionIcon));
                    icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.indicator));
                }
            }
        });
    }

    /**
     * Returns the index of the first option whose speed equals the current one, or 0 if none does.
     */
    private int findSpeedIndex(float speed, List<SpeedOption> availableSpeeds) {
        // Both passes use the same test, so when the first finds a match the second's get() always
        // has an element. The result is the option's stored index rather than its list position,
        // though for speeds the two are the same.
        boolean anyMatch = availableSpeeds
                .stream()
                .anyMatch(o -> matchesSpeed(speed, o));
        int index = 0;
        // Example: a current speed of 1.5 matches the sixth option and gives index 5; a speed of
        // 1.1 matches none and gives 0, the 0.25 row.
        if(anyMatch) {
            index = availableSpeeds.stream()
                    .filter(o -> matchesSpeedOption(speed, o))
                    .findFirst()
                    .get().getIndex();
        }
        return index;
    }

    /**
     * Matches by label. Returns 0 when no label matches the current source.
     */
    private int findQualityIndex(String i, List<QualityOption> availableQualities) {
        // As with speeds, the two passes share one test. A null current source never equals a
        // label, so it gives 0, the first entry in map order.
        boolean anyMatch = availableQualities
                .stream()
                .anyMatch(o -> matchesQuality(i, o));
        int index = 0;
        if(anyMatch) {
            index = availableQualities.stream()
                    .filter(o -> matchesQualityOption(i, o))
                    .findFirst()
                    .get().getIndex();
        }
        return index;
    }

    private void onSettingsClick() {

    }

    private void showQualityMenu(View v) {
        hideButtons();
        title.setText("Video quality");
        // subtitle is the clicked button's value text; the selection callback writes the chosen
        // item into it.
        TextView subtitle = v.findViewById(ViewIds.itemValue);

        Map<String,String> q = player.getSourceManager().getSources();

        // Indices follow the map's iteration order and are counted per call from 0.
        List<QualityOption> availableQualities = q.entrySet().stream()
                .map(new Function<Map.Entry<String, String>, QualityOption>() {
                    // The counter belongs to this one Function instance and the entry stream is
                    // sequential, so entries are numbered 0, 1, 2 in encounter order.
                    private final AtomicInteger index = new AtomicInteger(0);
                    @Override
                    public QualityOption apply(Map.Entry<String, String> entry) {
                        return new QualityOption(entry.getKey(), entry.getValue(), index.getAndIncrement());
                    }
                })
                .collect(Collectors.toList());


        // A new layout manager and adapter are made on every opening, and they replace whatever
        // the shared list showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        MenuAdapter adapter = new MenuAdapter(context, availableQualities, new MenuAdapter.MenuListener() {
            @Override
            public void onBack() {
                list.setVisibility(View.GONE);
                showControls(PlaybackMenu.this);
            }

            @Override
            public void onItemSelected(String item) {
                subtitle.setText(item);
                // The item string the adapter reports serves both as display text and as the
                // source to switch to.
                player.changeVideoSource(item);
                player.hideEndScreen();

                list.setVisibility(View.GONE);
                showControls(PlaybackMenu.this);
            }
        });



        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // Posted so it runs after the list has taken its new adapter.
        list.post(() -> {scrollToQuality(availableQualities, adapter);});
    }

    private void showSpeedMenu(View v) {
        hideButtons();
        title.setText("Video playback speed");
        TextView subtitle = v.findViewById(ViewIds.itemValue);

        List<SpeedOption> availableSpeeds = new ArrayList<>();
        // i is a float too. Quarter steps are exact in binary, so this yields eight options from
        // 0.25 to 2.0 with indices 0 to 7, and the == matches below are exact.
        for (float speed = 0.25f, i = 0; speed <= 2.0f; speed += 0.25f, i++) {
            availableSpeeds.add(new SpeedOption(speed, (int)i));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Kept in a field because scrollToSpeed reaches the adapter through it, whereas the
        // quality adapter is passed as an argument.
        speedAdapter = new SubMenuAdapter(context, availableSpeeds, new SubMenuAdapter.SubMenuListener() {
            @Override
            public void onBack() {
                list.setVisibility(View.GONE);
                showControls(PlaybackMenu.this);
            }

            @Override
            public void onItemSelected(float item, String label) {
                // The one-argument form sets speed only and leaves pitch at 1.
                PlaybackParameters speed = new PlaybackParameters(item);
                player.getPlayer().setPlaybackParameters(speed);
                // The label comes from the adapter and becomes the speed button's value text.
                subtitle.setText(label);
                player.hideEndScreen();

                list.setVisibility(View.GONE);
                showControls(PlaybackMenu.this);
            }
        });
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(layoutManager);
        list.setAdapter(speedAdapter);
        // Posted so it runs after the list has taken its new adapter.
        list.post(() -> {scrollToSpeed(availableSpeeds);});
    }

    private void hideButtons() {
        // Only quality and speed are hidden; the settings button stays visible while a submenu is
        // open.
        qualityButton.setVisibility(View.GONE);
        speedButton.setVisibility(View.GONE);
    }

    /**
     * Exact float equality, so a current speed off the quarter steps falls back to index 0.
     */
    private static boolean matchesSpeed(float failed, SpeedOption o) {
        return o.getSpeed() == failed;
    }

    /**
     * This is the same test as matchesSpeed; the two back the anyMatch and filter passes in
     * findSpeedIndex.
     */
    private static boolean matchesSpeedOption(float item, SpeedOption o) {
        return o.getSpeed() == item;
    }

    /**
     * The comparison is exact and case-sensitive, with the label as receiver, so a null current
     * source simply fails to match.
     */
    private static boolean matchesQuality(String failed, QualityOption o) {
        return o.getLabel().equals(failed);
    }

    /**
     * This is the same test as matchesQuality, used by the filter pass.
     */
    private static boolean matchesQualityOption(String item, QualityOption o) {
        return o.getLabel().equals(item);
    }

    private void scrollToQuality(List<QualityOption> availableOptions, MenuAdapter adapter) {
        // The index is computed here and again for selectItem below; both calls read the current
        // source afresh when the posted task runs.
        MenuAdapter.MenuHolder holder = (MenuAdapter.MenuHolder)list.d0(findQualityIndex(player.getSourceManager().getCurrentSource(), availableOptions));
        // When no holder comes back for the index, no item is selected or focused.
        if (holder != null) {
            adapter.selectItem(findQualityIndex(player.getSourceManager().getCurrentSource(), availableOptions));
            holder.itemView.requestFocus();
        }
    }

    private void scrollToSpeed(List<SpeedOption> availableOptions) {
        // Speed uses the same pattern and reads the player's speed twice. Example: at normal speed
        // 1.0 the index is 3, the fourth row.
        SubMenuAdapter.SubMenuHolder holder = (SubMenuAdapter.SubMenuHolder)list.d0(findSpeedIndex(player.getPlayer().getPlaybackParameters().speed, availableOptions));
        if (holder != null) {
            speedAdapter.selectItem(findSpeedIndex(player.getPlayer().getPlaybackParameters().speed, availableOptions));
            holder.itemView.requestFocus();
        }
    }

    /**
     * Both back and selection go through here to bring the buttons back.
     */
    static void showControls(PlaybackMenu m) {
        m.showButtons();

    }

    private void showButtons() {
        // Mirrors hideButtons; the callers hide the list before this runs.
        qualityButton.setVisibility(View.VISIBLE);
        speedButton.setVisibility(View.VISIBLE);
    }

    public Boolean getVisible() {
        // May return null if setVisible was given null.
        return visible;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, because the constructor registers this listener on all three
        // buttons.
        if (v.getId() == ViewIds.qualityButton) {
            // v is passed on so the submenu can update this button's value text after a choice.
            showQualityMenu(v);
        } else if (v.getId() == ViewIds.speedButton) {
            showSpeedMenu(v);
        } else if (v.getId() == ViewIds.settingsButton){
            onSettingsClick();
        }
    }

    public void setVisible(Boolean visible) {
        // The value is stored as-is, and nothing in this class reacts to the change.
        this.visible = visible;
    }

}
