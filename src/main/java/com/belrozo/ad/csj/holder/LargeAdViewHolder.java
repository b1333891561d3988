/*
 * Adds the single ad_image view to the shared holder fields, looked up after the parent
 * constructor has run.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.ImageView;

import com.xl.adn.csj.R;

/**
 * A feed ad item with one large picture.
 */
public class LargeAdViewHolder extends AdViewHolder {
    public ImageView mLargeImage;

    public LargeAdViewHolder(View itemView) {
        super(itemView);
        mLargeImage = itemView.findViewById(R.id.ad_image);
    }
}
