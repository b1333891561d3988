/*
 * Looks up the shared views of a feed ad item once, when the holder is built, so binding code
 * reuses them. Subclasses call this constructor first and then look up their own picture or video
 * view.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.adn.csj.R;

/**
 * The views every feed ad item shows: icon, dislike, creative button, title, description, source.
 */
public class AdViewHolder {
    public View itemView;
    public ImageView mIcon;
    public View mDislike;
    public Button mCreativeButton;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mSource;

    /**
     * findViewById returns null for an id the layout lacks, so a field stays null for a layout
     * without that view.
     */
    public AdViewHolder(View itemView) {
        this.itemView = itemView;
        mIcon = itemView.findViewById(R.id.ad_icon);
        mDislike = itemView.findViewById(R.id.ad_dislike);
        mCreativeButton = itemView.findViewById(R.id.ad_creative);
        mTitle = itemView.findViewById(R.id.ad_title);
        mDescription = itemView.findViewById(R.id.ad_desc);
        mSource = itemView.findViewById(R.id.ad_source);
    }
}
