/*
 * Adds the ad_video frame, the container the SDK's video goes into, to the shared holder fields.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.xl.adn.csj.R;

/**
 * A feed ad item holding the SDK's video view.
 */
public class VideoAdViewHolder extends AdViewHolder {
    public FrameLayout videoView;

    public VideoAdViewHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.ad_video);
    }
}
