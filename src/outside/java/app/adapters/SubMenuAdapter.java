/*
 * Lists playback-speed choices as SpeedOption rows, each with a label and a checked or unchecked
 * icon that switches to a focused variant while the row has focus. A click moves the selected flag
 * from the item at selectedPosition to the clicked item, rebinds both rows, and reports the
 * option's speed and label. A Back key-down on a row is passed to the listener's onBack. The flags
 * are stored in the caller's SpeedOption objects. selectItem lets the owner mark the current speed
 * without a click, and it shares selectedPosition with the click handler.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.speedmenu.SpeedOption;

import ads.util.ColorIds;
import ads.util.DrawableIds;
import ads.util.LayoutIds;
import ads.util.ViewIds;

public class SubMenuAdapter
        extends RecyclerView.Adapter<SubMenuAdapter.SubMenuHolder> {

    /**
     * Receives a chosen speed with its label, and a Back key-down from any row.
     */
    public interface SubMenuListener {

        void onItemSelected(float speed, String label);

        void onBack();

    }

    /**
     * Until selectItem marks another row, the first click on any other row clears index 3, so the
     * list needs at least four entries. selectItem moves this index to the row it marks.
     */
    private int selectedPosition = 3;
    /**
     * Set from getAdapterPosition when a row gains focus; the unfocus branch uses it to choose the
     * checked or unchecked icon.
     */
    private int focusedPosition = 0;
    private LayoutInflater inflater;
    /**
     * Overwritten on each bind, so after a bind it holds the item that was bound last.
     */
    private SpeedOption currentItem;
    private Context context;
    private SubMenuListener listener;
    private List<SpeedOption> items;
    private static final int itemLayout = LayoutIds.menuItem;
    /**
     * Replaced by every onCreateViewHolder call with the newest inflated row.
     */
    private View itemView;

    /**
     * Stores the caller's list itself, so selection flags are shared with the SpeedOption objects
     * outside this adapter.
     */
    public SubMenuAdapter(Context context, List<SpeedOption> items, SubMenuListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Holds the icon and label views, which are found once when the row is created.
     */
    public static class SubMenuHolder
            extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public SubMenuHolder(View view) {

            super(view);
            icon = view.findViewById(ViewIds.menuItemIcon);
            label = view.findViewById(ViewIds.menuItemLabel);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(SubMenuHolder holder, final int position) {

        currentItem = items.get(position);
        holder.label.setText(currentItem.getLabel());
        // The icon follows the item's selected flag, from the focused set while the row has focus.
        boolean focused = holder.itemView.hasFocus();
        int icon = currentItem.isSelected()
                ? (focused ? DrawableIds.menuItemFocusedChecked : DrawableIds.menuItemChecked)
                : (focused ? DrawableIds.menuItemFocusedUnchecked : DrawableIds.menuItemUnchecked);
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, icon));

        // Installed on every bind, because a recycled holder may now show a different option.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    // The holder's position is taken when focus arrives, which can differ from the
                    // position captured at bind time.
                    focusedPosition = holder.getAdapterPosition();
                    holder.label.setTextColor(ContextCompat.getColor(context,
                            ColorIds.menuTextFocused));

                    // A focused row shows the focused text colour and the focused checked or
                    // unchecked icon.
                    if (!items.get(focusedPosition).isSelected()) {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemFocusedUnchecked));
                    } else {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemFocusedChecked));
                    }
                } else {

                    // When focus leaves, the colour and icon go back to their normal variants.
                    holder.label.setTextColor(ContextCompat.getColor(context, ColorIds.menuTextNormal));
                    if (!items.get(focusedPosition).isSelected()) {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemUnchecked));
                    } else {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemChecked));
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Example: with index 3 marked, clicking index 1 clears index 3 and rebinds it,
                // then marks index 1. A second click on index 1 skips the clearing step.
                if (selectedPosition != position) {
                    items.get(selectedPosition).setSelected(false);
                    notifyItemChanged(selectedPosition);
                }
                items.get(position).setSelected(true);
                // The rebind triggered here runs onBindViewHolder, which redraws the icon from the
                // new flag.
                notifyItemChanged(position);
                selectedPosition = position;
                if (listener != null) {
                    // Sends both the option's speed value and its display label.
                    listener.onItemSelected(items.get(position).getSpeed(), items.get(position).getLabel());
                }
            }

        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Consumes only the Back key-down. Back key-up and all other keys return false and
                // are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    listener.onBack();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    public SubMenuAdapter.SubMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent supplies layout parameters only; RecyclerView adds the row to the list
        // itself.
        itemView = inflater.inflate(itemLayout, parent, false);
        return new SubMenuAdapter.SubMenuHolder(itemView);
    }

    /**
     * Marks the item and moves selectedPosition to it. The previous item and the shown rows are
     * unchanged.
     */
    public void selectItem(int position) {

        items.get(position).setSelected(true);
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {

        // Tracks the list size live; changes to the list show only after a notify call.
        return items.size();
    }
}
