/*
 * Shows a video poster made of an image, a title and an optional play button that reports clicks
 * to a listener along with the bound video. setShowPlayButton must be called before bindVideo,
 * which applies the flag and stores the video. Both loadPoster and the click handler read that
 * stored video, so bindVideo has to run before them. showThumbnail instead takes its video as an
 * argument and loads that video's thumbnail with extra transformations.
 */
package tv.brid.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import helpers.ImageLoader;

import garvilio.PosterTransformation;

import ads.util.DrawableIds;
import ads.util.LayoutIds;
import ads.util.ViewIds;

import tv.brid.domain.Player;
import tv.brid.domain.Video;

/**
 * Poster view with a title and a play button.
 */
public class BridPoster extends FrameLayout implements View.OnClickListener {

    private Video video;
    private ImageButton playButton;
    private ImageView posterImage;
    private TextView titleView;
    private PosterClickListener listener;
    /**
     * Read only inside bindVideo, so a change made later takes effect at the next bind.
     */
    private boolean showPlayButton;

    public interface PosterClickListener {
        void onPosterClick(Video video);
    }

    public BridPoster(Context context, String posterUrl) {
        super(context);
        initView(context, posterUrl, null);
    }

    private void initView(Context context, String posterUrl, AttributeSet attrs) {
        View.inflate(context, LayoutIds.poster, this);

        playButton = findViewById(ViewIds.playButtonId);
        playButton.setOnClickListener(this);

        posterImage = findViewById(ViewIds.posterImageId);
        titleView = findViewById(ViewIds.titleViewId);

        //Load play button image
        Glide.with(this).load(posterUrl)
                .placeholder(DrawableIds.placeholderImage)
                .error(DrawableIds.placeholderImage)
                .into(playButton);
    }

    /**
     * Stores the video used by loadPoster and onClick, and shows or removes the play button
     * according to the last setShowPlayButton value.
     */
    public void bindVideo(Player player, Video video) {
        this.video = video;
        if (showPlayButton) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires bindVideo first, because video is read without a null check.
     */
    public void loadPoster(int frameWidth, int cornerRadius) {
        // A width of 0 or below is raised to 1 before it reaches ImageLoader.
        if (frameWidth < 1) {
            frameWidth = 1;
        }

        titleView.setText(video.getName());
        // Source order is image, then thumbnail, then the snapshots' getLd value; when all are
        // null only the title is set.
        if (video.getImage() != null) {
            new ImageLoader().load(video.getImage(), posterImage, frameWidth, cornerRadius);
        } else if (video.getThumbnail() != null) {
            new ImageLoader().load(video.getThumbnail(), posterImage, frameWidth, cornerRadius);
        } else if (video.getSnapshots() != null) {
            new ImageLoader().load(video.getSnapshots().getLd(), posterImage, frameWidth, cornerRadius);
        }
    }

    public void showThumbnail(Video video, int radius) {
        // A radius below 1 becomes 1, so 0 reaches RoundedCorners as 1; PosterTransformation is
        // applied before the rounding.
        int toRound = radius < 1? 1: radius;
        titleView.setText(video.getName());
        Glide.with(posterImage)
                .load(video.getThumbnail())
                .transform(new PosterTransformation(getContext()),
                        new RoundedCorners(toRound))
                .into(posterImage);
    }

    public ImageButton getPlayButton() {
        return playButton;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set; the reported video is null if bindVideo has
        // not run.
        if (null != listener) {
            listener.onPosterClick(video);
        }
    }

    public void setBridPosterListener(PosterClickListener listener) {
        this.listener = listener;
    }

    public void setShowPlayButton(boolean showPlayButton) {
        this.showPlayButton = showPlayButton;
    }
}
