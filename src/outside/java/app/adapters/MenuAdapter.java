/*
 * Shows a list of MenuItem rows, each with a label and an icon that reflects both the item's
 * selected flag and whether the row has focus. Clicking a row clears the flag on the item at
 * selectedPosition, sets it on the clicked item, asks RecyclerView to rebind both rows, and
 * reports the clicked label to the listener. A Back key-down on any row goes to the listener's
 * onBack. The selected flags live in the caller's MenuItem objects, while selectedPosition is kept
 * here and is shared by the click handler and selectItem.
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

import ui.speedmenu.MenuItem;

import ads.util.ColorIds;
import ads.util.DrawableIds;
import ads.util.LayoutIds;
import ads.util.ViewIds;

public class MenuAdapter
        extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

    /**
     * Callbacks to the owner: the label of a clicked row, and a Back key-down on any row.
     */
    public interface MenuListener {

        void onItemSelected(String label);

        void onBack();

    }

    /**
     * Item 0 is taken as checked at start, until selectItem marks another, so the first click on
     * another row clears the marked item.
     */
    private int selectedPosition = 0;
    /**
     * Adapter position of the row that most recently gained focus; the focus-loss branch reads the
     * selected flag of the item at this index.
     */
    private int focusedPosition = 0;
    private LayoutInflater inflater;
    private Context context;
    private MenuListener listener;
    private List<MenuItem> items;
    /**
     * Each onCreateViewHolder call overwrites this with the view it just inflated.
     */
    private View itemView;

    private static final int itemLayout = LayoutIds.menuItem;

    /**
     * Keeps the list reference it is given, so flags set by clicks or selectItem are seen through
     * the caller's MenuItem objects.
     */
    public MenuAdapter(Context context, List<MenuItem> items, MenuListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Looks up the icon and label views once per inflated row, so each bind can reuse them.
     */
    public static class MenuHolder
            extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public MenuHolder(View view) {

            super(view);
            icon = view.findViewById(ViewIds.menuItemIcon);
            label = view.findViewById(ViewIds.menuItemLabel);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MenuHolder holder, final int position) {

        final MenuItem menuItem = items.get(position);
        holder.label.setText(menuItem.getLabel());
        // The icon follows the item's selected flag, from the focused set while the row has focus.
        boolean focused = holder.itemView.hasFocus();
        int icon = menuItem.isSelected()
                ? (focused ? DrawableIds.menuItemFocusedChecked : DrawableIds.menuItemChecked)
                : (focused ? DrawableIds.menuItemFocusedUnchecked : DrawableIds.menuItemUnchecked);
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, icon));

        // Set again on every bind, because RecyclerView may reuse a holder for a different
        // position.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    // getAdapterPosition gives the holder's position at the moment focus arrives,
                    // not the position captured at bind time.
                    focusedPosition = holder.getAdapterPosition();
                    holder.label.setTextColor(ContextCompat.getColor(context,
                            ColorIds.menuTextFocused));
                    // A focused row gets the focused text colour and the focused variant of its
                    // checked or unchecked icon.
                    if (!items.get(focusedPosition).isSelected()) {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemFocusedUnchecked));
                    } else {
                        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.menuItemFocusedChecked));
                    }
                } else {
                    // On focus loss the text colour and icon return to their normal variants.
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

                // Example: with row 0 marked, clicking row 2 clears and rebinds row 0, then marks
                // and rebinds row 2. Clicking row 0 again skips the clearing step and only rebinds
                // row 0.
                if (selectedPosition != position) {
                    items.get(selectedPosition).setSelected(false);
                    notifyItemChanged(selectedPosition);
                }

                items.get(position).setSelected(true);
                // notifyItemChanged makes RecyclerView call onBindViewHolder for this row, which
                // picks the icon from the updated flag.
                notifyItemChanged(position);
                selectedPosition = position;

                // Only the click path checks the listener for null.
                if (listener != null) {

                    listener.onItemSelected(items.get(position).getLabel());
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Only the key-down half of Back is consumed and reported. The key-up event and
                // all other keys return false, so other handlers still receive them.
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
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses the parent only for layout parameters; RecyclerView
        // attaches the row itself.
        itemView = inflater.inflate(itemLayout, parent, false);
        return new MenuHolder(itemView);
    }

    /**
     * Sets the flag and selectedPosition. The other items and the visible rows are left unchanged.
     */
    public void selectItem(int position) {
        items.get(position).setSelected(true);
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {

        // The count is read from the live list, so changes to the list show only after a notify
        // call.
        return items.size();
    }

}
