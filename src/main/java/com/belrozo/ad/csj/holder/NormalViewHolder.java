/*
 * Holds only the ad_idle text view; unlike the other holders it does not extend AdViewHolder.
 */
package com.belrozo.ad.csj.holder;

import android.view.View;
import android.widget.TextView;

import com.xl.adn.csj.R;

/**
 * A text-only feed ad item.
 */
public class NormalViewHolder {
    public TextView idle;

    public NormalViewHolder(View itemView) {
        idle = itemView.findViewById(R.id.ad_idle);
    }
}
