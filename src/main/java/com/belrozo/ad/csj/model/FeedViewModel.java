/*
 * Plain holder with public fields and no checks, so any view or list left unset stays null and
 * readers must test it.
 */
package com.belrozo.ad.csj.model;

import android.view.View;

import java.util.List;

/**
 * A built feed ad view and the views to register with the SDK: pictures, click targets, the
 * creative button and the dislike view.
 */
public class FeedViewModel {
    public View parentView;
    public List<View> images;
    public List<View> clickViews;
    public List<View> creativeViewList;
    public View dislikeView;
}
