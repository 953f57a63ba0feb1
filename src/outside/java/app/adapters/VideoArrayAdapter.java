/*
 * Fills a ListView with playlist rows, each showing a video's thumbnail, name and formatted
 * duration. The row whose position equals selectedPosition gets a highlight background. Every
 * getView call inflates a new row, so changes to selectedPosition or thumbSize take effect the
 * next time the rows are drawn.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import images.ImageLoader;

import ads.util.ColorIds;
import ads.util.LayoutIds;
import ads.util.PlayerUtils;
import ads.util.ViewIds;

import tv.brid.domain.Video;

public class VideoArrayAdapter extends ArrayAdapter {

    private int selectedPosition;
    private static final int itemLayout = LayoutIds.playlistItem;
    private ArrayList<Video> videos;
    private int highlightColor;
    private int thumbSize = 0;

    public VideoArrayAdapter(Context context, ArrayList<Video> videos, int selectedPosition) {

        super(context, itemLayout, videos);

        this.videos = videos;
        this.selectedPosition = selectedPosition;
        // The colour is resolved once here and reused by every getView call.
        this.highlightColor = context.getResources().getColor(ColorIds.itemHighlight);
    }

    public void setSelectedPosition(int selectedPosition) {

        // Only stored; it takes effect when getView next runs for the affected rows.
        this.selectedPosition = selectedPosition;
    }

    public void setThumbSize(int thumbSize) {

        this.thumbSize = thumbSize;
    }

    @Override
    public int getCount() {

        // ArrayAdapter counts the list passed to super, which is the same list as videos.
        return super.getCount();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is ignored, so every call builds a new row; this is the recycling pattern
        // the ViewHolder lint warning is suppressed for.
        View listItem = inflater.inflate(itemLayout, parent, false);

        View container = listItem.findViewById(ViewIds.playlistItemContainer);
        // Example: with selectedPosition 2, only the row at position 2 gets highlightColor and
        // every other row is transparent.
        container.setBackgroundColor((position == selectedPosition) ? highlightColor : Color.TRANSPARENT);

        ImageView thumbnail = listItem.findViewById(ViewIds.playlistItemThumbnail);
        TextView title = listItem.findViewById(ViewIds.playlistItemTitle);
        TextView time = listItem.findViewById(ViewIds.playlistItemDuration);

        // thumbSize stays 0 until setThumbSize is called; each call creates a new ImageLoader.
        new ImageLoader().loadThumbnail(videos.get(position).getThumbnail(), thumbnail, 5, thumbSize);

        title.setText(videos.get(position).getName());

        time.setText(PlayerUtils.formatDuration(videos.get(position).getDuration()));


        return listItem;
    }


}
