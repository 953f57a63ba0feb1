/*
 * Keeps the title, subtitle and icon views of one list row, so an adapter can fill them without
 * repeated lookups.
 */
package ui.speedmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chooser.Ids;

import platform.DeviceInfo;

final class ItemViewHolder extends RecyclerView.ViewHolder {

  public final ViewGroup container;
  public final TextView title;
  public final TextView subtitle;
  public final ImageView icon;
 
  public ItemViewHolder(View itemView) {
    super(itemView);
    // On SDK levels below 26 the row is marked focusable here; from 26 on it is left as inflated.
    if (DeviceInfo.SDK_INT < 26) {
      itemView.setFocusable(true);
    }

    title = itemView.findViewById(Ids.mr_cast_route_name);
    subtitle = itemView.findViewById(Ids.mr_cast_route_description);
    icon = itemView.findViewById(Ids.mr_cast_route_icon);
    // The icon lookup must find a view or this line throws. The container is whichever group
    // directly holds the icon.
    container = (ViewGroup)icon.getParent();
  }
  
}
