/*
 * Adds the ad_image view to the shared holder fields; the layout, not this class, sets the
 * picture's size.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.ImageView;

import com.xl.adn.csj.R;

/**
 * A feed ad item with one small picture.
 */
public class SmallAdViewHolder extends AdViewHolder {
    public ImageView mSmallImage;

    public SmallAdViewHolder(View itemView) {
        super(itemView);
        mSmallImage = itemView.findViewById(R.id.ad_image);
    }
}
