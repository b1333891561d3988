/*
 * Adds the ad_image view to the shared holder fields; the large and small holders read the same
 * id, so the layout decides the shape.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.ImageView;

import com.xl.adn.csj.R;

/**
 * A feed ad item with one vertical picture.
 */
public class VerticalAdViewHolder extends AdViewHolder {
    public ImageView mVerticalImage;

    public VerticalAdViewHolder(View itemView) {
        super(itemView);
        mVerticalImage = itemView.findViewById(R.id.ad_image);
    }
}
