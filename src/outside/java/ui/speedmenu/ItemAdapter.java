/*
 * Shows one row per title, taking the icon from the same index of a parallel array, and reports
 * the title of a tapped row to the listener. Rows are inflated from one layout and bound by
 * adapter position, and the row count comes from the titles alone.
 */
package ui.speedmenu;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chooser.Layouts;

class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

  private final String[] items; 
  private final String[] subtitles; 
  private final Drawable[] icons; 
  private final ItemListener listener;

  /**
   * Icons must have at least as many entries as items.
   */
  public ItemAdapter(String[] items, Drawable[] icons, ItemListener listener) {

    this.listener = listener;
    this.items = items;
    // Subtitles are never filled here, so every row hides its subtitle.
    this.subtitles = new String[ items.length ];
    this.icons = icons;

  }
 
  @Override
  public void onBindViewHolder( ItemViewHolder holder, int itemIndex) {    
    holder.title.setText( items[itemIndex] );
   
    String subtitle = subtitles[itemIndex];
    if(subtitle == null) {
        // Both branches set visibility because holders are recycled and may still show a previous
        // row's state.
        holder.subtitle.setVisibility(View.GONE);
    }
    else {
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.subtitle.setText( subtitle );
    }

    Drawable icon = icons[itemIndex];
    if(icon == null) {
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
        holder.icon.setVisibility(View.INVISIBLE);
    }
    else {
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageDrawable( icon );
    }

    // The listener keeps the index from bind time.
    holder.container.setOnClickListener(v -> onItemClicked(itemIndex, v));
   
  }

  private void onItemClicked(int itemIndex, View v) {    
    // Only the title text reaches the listener, so rows with equal titles look the same to it.
    listener.onItemSelected(items[itemIndex]);
  }

  @Override
  public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext())
            .inflate(Layouts.roboto_mr_cast_route_item, parent, /* attachToRoot= */ false);

    return new ItemViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return items.length;
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself.
    return position;
  }  
   
}
