/*
 * Binds videos into RecyclerView cards showing a thumbnail image, title and formatted duration.
 * When a card gains focus, the adapter records its position and swaps the container to the focused
 * background; losing focus restores the normal background. Clicks report the position bound to
 * that card, and a Back key-down goes to onBack, both through the single listener passed at
 * construction. The owner can read the last focused position through getFocusedPosition.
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

import java.util.ArrayList;

import images.ImageLoader;

import ads.util.DrawableIds;
import ads.util.LayoutIds;
import ads.util.PlayerUtils;
import ads.util.ViewIds;

import tv.brid.domain.Video;

public class VideoListAdapter
        extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

    /**
     * Owner callbacks: a clicked card's bound position, and a Back key-down on any card.
     */
    public interface VideoListener {

        void onItemClick(int position);

        void onBack();

    }

    /**
     * Starts at 0 before any card has focus and is updated each time a card gains focus.
     */
    private int focusedPosition = 0;
    private VideoListener listener;

    private LayoutInflater inflater;
    private ArrayList<Video> videos;
    private int columnCount;
    private static final int itemLayout = LayoutIds.videoItem;
    private int thumbSize = 0;

    /**
     * Keeps the caller's list reference; the context is used only to obtain the inflater.
     */
    public VideoListAdapter(Context context, ArrayList<Video> videos, int columnCount, VideoListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.columnCount = columnCount;
        this.listener = listener;
    }

    public int getFocusedPosition() {

        return focusedPosition;
    }

    public void setColumnCount(int columnCount) {

         this.columnCount = columnCount;
    }

    /**
     * Only affects images loaded by later binds; cards already shown keep their current image.
     */
    public void setThumbSize(int thumbSize) {

        this.thumbSize = thumbSize;
    }

    /**
     * Caches the thumbnail, text and container views of one card, so each bind can reuse them.
     */
    public static class VideoHolder
            extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title, subtitle, duration;
        public View container;

        public VideoHolder(View view) {

            super(view);

            thumbnail = view.findViewById(ViewIds.videoItemThumbnail);

            title = view.findViewById(ViewIds.videoItemTitle);
            subtitle = view.findViewById(ViewIds.videoItemSubtitle);
            duration = view.findViewById(ViewIds.videoItemDuration);
            container = view.findViewById(ViewIds.videoItemContainer);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {

        final Video video = videos.get(position);
        holder.title.setText(video.getName());
        holder.duration.setText(PlayerUtils.formatDuration(video.getDuration()));
        // Installed on each bind, because a reused holder may now show another video.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    // The holder's current adapter position is recorded, and getFocusedPosition
                    // then returns it.
                    focusedPosition = holder.getAdapterPosition();
                    holder.container.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), DrawableIds.videoItemFocused));
                } else {
                    holder.container.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), DrawableIds.videoItemNormal));

                }
            }
        });

        // Each bind starts a new load with the current thumbSize, which is 0 until setThumbSize is
        // called.
        new ImageLoader().loadImage(video.getImage(), holder.thumbnail, 24, thumbSize);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reports the position captured when this card was bound; listener must be
                // non-null here.
                listener.onItemClick(position);
            }

        });
        // Returns false for every key except Back key-down, so navigation keys still reach the
        // list's own handling.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Back key press is handed to the listener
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
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters only; RecyclerView attaches the card itself.
        View view = inflater.inflate(itemLayout, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public int getItemCount() {

        // The count follows the caller's list directly, so changes to the list need a notify call
        // to appear.
        return videos.size();
    }

}
