/*
 * Builds a ready-to-display feed ad row from a TTFeedAd and returns it wrapped in a FeedViewModel.
 * createFeedView picks a builder from the ad's image mode. Each builder inflates its own layout,
 * wraps it in a view holder and, except for the text-only fallback, calls bindViewData to fill the
 * title, description, source, icon, dislike button and call-to-action button before loading its
 * images with Glide. The caller gets back the inflated row plus the lists of image, click and
 * creative views it will need afterwards.
 */
package com.belrozo.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.belrozo.ad.csj.holder.AdViewHolder;
import com.belrozo.ad.csj.holder.GroupAdViewHolder;
import com.belrozo.ad.csj.holder.LargeAdViewHolder;
import com.belrozo.ad.csj.holder.NormalViewHolder;
import com.belrozo.ad.csj.holder.SmallAdViewHolder;
import com.belrozo.ad.csj.holder.VerticalAdViewHolder;
import com.belrozo.ad.csj.holder.VideoAdViewHolder;
import com.belrozo.ad.csj.model.FeedViewModel;
import com.belrozo.adn.base.util.ADLog;
import com.xl.adn.csj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要针对信息流穿山甲的广告样式创建
 */
public class FeedAdCompatUtils {

    /**
     * Dispatches on getImageMode: 16 goes to the vertical builder, 2 to small, 4 to group, 3 to
     * large, and 5, 15 or 166 to video. Any other value, for example 0, falls to the text-only
     * builder.
     */
    public static FeedViewModel createFeedView(final Context context, TTFeedAd feedAd) {
        //根据广告样式创建对应的ItemView
        int adMode = feedAd.getImageMode();
        switch(adMode){
            case 16:
                //广告样式：竖图
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流竖图样式");
                return createVerticalImageFeedView(context, feedAd);
            case 2:
                //广告样式：小图
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流小图样式");
                return createSmallImageFeedView(context, feedAd);
            case 4:
                //广告样式：组图
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流三图样式");
                return createGroupImageFeedView(context, feedAd);
            case 3:
                //广告样式：大图
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流大图样式");
                return createLargeImageFeedView(context, feedAd);
            case 5:
            case 15:
            case 166:
                //广告样式：视频
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流视频样式");
                return createVideoFeedView(context, feedAd);
            // The fallback builder never calls bindViewData, so the row gets no dislike handling,
            // icon or creative button.
            default:
                //默认的文本样式
                ADLog.d("NQ-AD-CSJ", "createFeedView 信息流默认样式");
                return createNormalFeedView(context, feedAd);
        }

    }

    /**
     * Inflates without a parent, so the caller must attach itemView to a container. The image view
     * goes into a list that ends up in viewModel.images.
     */
    private static FeedViewModel createSmallImageFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null, false);
        SmallAdViewHolder viewHolder = new SmallAdViewHolder(itemView);
        List<View> imageViewList = new ArrayList<>();
        imageViewList.add(viewHolder.mSmallImage);
        bindViewData(context, viewModel, viewHolder, imageViewList, feedAd);
        // The null and empty checks must come before get(0). If there is no list, or the first
        // image is null or invalid, the image view keeps whatever its layout shows.
        if(feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()){
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context)
                        .load(image.getImageUrl())
                        .into(viewHolder.mSmallImage);
            }
        }
        viewModel.parentView = itemView;
        viewModel.images = imageViewList;
        return viewModel;
    }

    /**
     * Follows the same steps as the small-image builder, but uses the large-image layout and
     * target view.
     */
    private static FeedViewModel createLargeImageFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null, false);
        LargeAdViewHolder viewHolder = new LargeAdViewHolder(itemView);
        List<View> imageViewList = new ArrayList<>();
        imageViewList.add(viewHolder.mLargeImage);
        bindViewData(context, viewModel, viewHolder, imageViewList, feedAd);
        if(feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context)
                        .load(image.getImageUrl())
                        .into(viewHolder.mLargeImage);
            }
        }
        viewModel.parentView = itemView;
        viewModel.images = imageViewList;
        return viewModel;
    }

    /**
     * Follows the same steps as the small-image builder, but uses the vertical-image layout and
     * target view.
     */
    private static FeedViewModel createVerticalImageFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder viewHolder = new VerticalAdViewHolder(itemView);
        List<View> imageViewList = new ArrayList<>();
        imageViewList.add(viewHolder.mVerticalImage);
        bindViewData(context, viewModel, viewHolder, imageViewList, feedAd);
        if(feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context)
                        .load(image.getImageUrl())
                        .into(viewHolder.mVerticalImage);
            }
        }
        viewModel.parentView = itemView;
        viewModel.images = imageViewList;
        return viewModel;
    }

    /**
     * Registers all three image views in viewModel.images, in order, before anything is loaded
     * into them.
     */
    private static FeedViewModel createGroupImageFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null, false);
        GroupAdViewHolder viewHolder = new GroupAdViewHolder(itemView);
        List<View> imageViewList = new ArrayList<>();
        imageViewList.add(viewHolder.mGroupImage1);
        imageViewList.add(viewHolder.mGroupImage2);
        imageViewList.add(viewHolder.mGroupImage3);
        bindViewData(context, viewModel, viewHolder, imageViewList, feedAd);
        // Needs at least three entries. With only two images in the list, none of the three views
        // gets loaded. With four or more, only the first three are used.
        if(feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
            TTImage image1 = feedAd.getImageList().get(0);
            TTImage image2 = feedAd.getImageList().get(1);
            TTImage image3 = feedAd.getImageList().get(2);
            // Each image is checked on its own, so one invalid entry leaves only its own slot
            // empty.
            if (image1 != null && image1.isValid()) {
                Glide.with(context)
                        .load(image1.getImageUrl())
                        .into(viewHolder.mGroupImage1);
            }
            if (image2 != null && image2.isValid()) {
                Glide.with(context)
                        .load(image2.getImageUrl())
                        .into(viewHolder.mGroupImage2);
            }
            if (image3 != null && image3.isValid()) {
                Glide.with(context)
                        .load(image3.getImageUrl())
                        .into(viewHolder.mGroupImage3);
            }
        }
        viewModel.parentView = itemView;
        viewModel.images = imageViewList;
        return viewModel;
    }

    /**
     * Here viewModel.images holds the video container, not an ImageView.
     */
    private static FeedViewModel createVideoFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, null, false);
        VideoAdViewHolder viewHolder = new VideoAdViewHolder(itemView);
        List<View> imageViewList = new ArrayList<>();
        imageViewList.add(viewHolder.videoView);
        bindViewData(context, viewModel, viewHolder, imageViewList, feedAd);
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {

            }
        });
        // The resize runs in a posted runnable because getWidth returns 0 until the container has
        // been laid out. Posting defers the read until after layout.
        if(viewHolder.videoView != null) {
            View video = feedAd.getAdView();//视频广告view
            //按视频宽高比调整容器高度
            viewHolder.videoView.post(() -> {
                int width = viewHolder.videoView.getWidth();
                int videoWidth = feedAd.getAdViewWidth();
                int videoHeight = feedAd.getAdViewHeight();
                // Example: a 1080 px wide container and a 1280x720 video give a rate of about
                // 1.778, so the height is (int)(1080 / 1.778) = 607 px.
                double rate = (double) videoWidth/videoHeight;
                int height =  (int)(width/rate);
                // The container keeps its measured width, and only the height follows the video's
                // aspect ratio.
                setViewSize(viewHolder.videoView, width, height);
            });
            // Android will not add a view that already has a parent, so an ad view that is still
            // attached elsewhere is left where it is.
            if (video != null && video.getParent() == null) {
                // Clears any earlier child so that the container holds only this ad's view.
                viewHolder.videoView.removeAllViews();
                viewHolder.videoView.addView(video);
            }
        }
        viewModel.parentView = itemView;
        viewModel.images = imageViewList;
        return viewModel;
    }

    /**
     * Shows only the title, in the holder's idle view. clickViews, creativeViewList, dislikeView
     * and images are not assigned here.
     */
    private static FeedViewModel createNormalFeedView(final Context context, TTFeedAd feedAd) {
        FeedViewModel viewModel = new FeedViewModel();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_normal, null, false);
        NormalViewHolder viewHolder = new NormalViewHolder(itemView);
        // A null title is passed straight to setText.
        viewHolder.idle.setText(feedAd.getTitle());
        viewModel.parentView = itemView;
        return viewModel;
    }

    /**
     * 绑定视图与数据
     */
    private static void bindViewData(final Context context, FeedViewModel viewModel, AdViewHolder holder, List<View> viewList, TTFeedAd feedAd){
        // Hooks up the dislike button before any text is bound. That step needs an Activity
        // context.
        bindDislikeAction(context, holder.mDislike, feedAd);
        // 可以被点击的view，这里放入整个item
        List<View> clickViewList = new ArrayList<>();
        // The whole row counts as clickable, not just the title or the image.
        clickViewList.add(holder.itemView);
        // 触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.mCreativeButton);

        // These lists and the dislike view are only stored on the model for the caller. Nothing in
        // this method registers them with the SDK.
        viewModel.clickViews = clickViewList;
        viewModel.creativeViewList = creativeViewList;
        viewModel.dislikeView = holder.mDislike;

        // 绑定列表的数据，替换holder内的图片、标题等
        holder.mTitle.setText(feedAd.getTitle());
        holder.mDescription.setText(feedAd.getDescription());
        // Only null gets the placeholder text. An empty source string is shown as it is.
        if (feedAd.getSource() == null) {
            holder.mSource.setText("广告来源");
        } else {
            holder.mSource.setText(feedAd.getSource());
        }

        // If the icon is missing or invalid, mIcon keeps its layout image.
        TTImage image = feedAd.getIcon();
        if (image != null && image.isValid()) {
            Glide.with(context)
                    .load(image.getImageUrl())
                    .into(holder.mIcon);
        }

        Button creativeButton = holder.mCreativeButton;
        //根据广告类型，决定广告类型文字展示
        int interactionType = feedAd.getInteractionType();
        switch (interactionType) {
            case 4:
                //下载类广告：传入activity
                if(context instanceof Activity) {
                    feedAd.setActivityForDownloadApp((Activity) context);
                }
                // For downloads the label is not set, so the button keeps its layout text, or
                // whatever earlier text it had.
                creativeButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                //拨打电话类广告
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 3:
            case 2:
                //落地页、浏览器类广告
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            // For any other interaction type the button is hidden with GONE, so it takes no space.
            default:
                creativeButton.setVisibility(View.GONE);
        }

    }

    /**
     * 动态设置广告视图的宽高
     */
    public static void setViewSize(View view, int width, int height) {
        // The cast matches the parent's type because a view's LayoutParams come from its parent.
        // For a parent that is not a FrameLayout, RelativeLayout or LinearLayout, nothing changes.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            // requestLayout makes sure the new size is measured again even if the params object is
            // the same one.
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * 设置广告的不喜欢
     */
    private static void bindDislikeAction(final Context context, View view, final TTFeedAd ad) {
        // The cast requires the caller to pass an Activity as the context. Any other Context type
        // fails here, before any view is bound.
        Activity activity = (Activity) context;
        // The dialog is fetched once and captured for the click handler, so a null result leaves a
        // button that does nothing when clicked.
        final TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
        if (ttAdDislike != null) {
            ad.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }
        // The listener replaces any click listener already on the dislike view.
        view.setOnClickListener((v) -> {
            if (ttAdDislike != null) {
                ttAdDislike.showDislikeDialog();
            }
        });
    }
}
