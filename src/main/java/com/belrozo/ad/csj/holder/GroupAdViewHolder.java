/*
 * Adds three picture views to the shared holder fields, so the item layout must hold both the
 * common ids and ad_image1 to ad_image3.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.ImageView;

import com.xl.adn.csj.R;

/**
 * A feed ad item with three pictures.
 */
public class GroupAdViewHolder extends AdViewHolder {
    public ImageView mGroupImage1;
    public ImageView mGroupImage2;
    public ImageView mGroupImage3;

    public GroupAdViewHolder(View itemView) {
        super(itemView);
        mGroupImage1 = itemView.findViewById(R.id.ad_image1);
        mGroupImage2 = itemView.findViewById(R.id.ad_image2);
        mGroupImage3 = itemView.findViewById(R.id.ad_image3);
    }
}
