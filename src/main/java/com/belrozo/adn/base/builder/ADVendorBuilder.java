/*
 * Holds one ad vendor's configuration and exposes it through IVendor: app id, vendor type, extra
 * key-value pairs, multi-process support, portrait and landscape sizes for several ad formats, and
 * pledge entries. Values are set on the nested Builder, obtained only through builder(), and
 * build() copies them into a new instance. The constructor rejects a vendor without an app id or
 * vendor type, so an incomplete vendor fails at build time rather than when it is used. Size
 * fields left unset stay 0.
 */
package com.belrozo.adn.base.builder;

import android.text.TextUtils;

import com.belrozo.adn.base.model.PledgeEntry;
import com.belrozo.adn.base.type.ADVendorType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADVendorBuilder implements IVendor {
    private String appId;
    private ADVendorType adVendorType;
    private Map<String, String> extra;
    private boolean supportMultiProcess;
    //Banner width, height
    private int bannerHeight;
    private int bannerWidth;
    //Dialog width, height
    private int dialogWidth;
    private int dialogHeight;

    //Interstitial pop-up width, height
    private int insertScreenPopWidth;
    private int insertScreenPopHeight;
    //Banner landscape width, height
    private int bannerLandscapeWidth;
    private int bannerLandscapeHeight;
    //Dialog landscape width, height
    private int dialogLandscapeWidth;
    private int dialogLandscapeHeight;

    //Offer wall  width,  height
    private int offerWallWidth;
    private int offerWallHeight;

    /**
     * May be null when setPledgeEntries was never called; unlike getExtra, its getter has no
     * fallback.
     */
    private List<PledgeEntry> pledgeEntries;

    /**
     * The only way to get a Builder, because the Builder constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    private ADVendorBuilder() {
    }

    /**
     * Validation runs after all fields are copied and checks the copied values. For example,
     * setAppId("") makes TextUtils.isEmpty true and throws NullPointerException, while an id of "
     * " passes because only null or zero length counts as empty.
     */
    public ADVendorBuilder(Builder builder) {
        this.appId = builder.appId;
        this.extra = builder.extra;
        this.adVendorType = builder.adVendorType;
        // Unboxes the Builder's Boolean; it cannot be null there, since it starts as false and its
        // only setter takes a primitive.
        this.supportMultiProcess = builder.supportMultiProcess;
        this.bannerHeight = builder.bannerHeight;
        this.bannerWidth = builder.bannerWidth;
        this.dialogWidth = builder.dialogWidth;
        this.dialogHeight = builder.dialogHeight;
        this.insertScreenPopWidth = builder.insertScreenPopWidth;
        this.insertScreenPopHeight = builder.insertScreenPopHeight;

        this.bannerLandscapeWidth = builder.bannerLandscapeWidth;
        this.bannerLandscapeHeight = builder.bannerLandscapeHeight;

        this.dialogLandscapeWidth = builder.dialogLandscapeWidth;
        this.dialogLandscapeHeight = builder.dialogLandscapeHeight;

        this.offerWallWidth = builder.offerWallWidth;
        this.offerWallHeight = builder.offerWallHeight;
        this.pledgeEntries = builder.pledgeEntries;
        if (TextUtils.isEmpty(appId) || adVendorType == null) {
            throw new NullPointerException("sdk vendor type and app_id must not be null, please builder it.");
        }
    }

    public static class Builder {
        private String appId;
        private Map<String, String> extra;
        private ADVendorType adVendorType;
        /**
         * Boxed, but only ever assigned false or an autoboxed primitive.
         */
        private Boolean supportMultiProcess = false;
        //Offer wall  width,  height
        private int offerWallWidth;
        private int offerWallHeight;
        //Banner width, height
        private int bannerWidth;
        private int bannerHeight;
        //Dialog width, height
        private int dialogWidth;
        private int dialogHeight;
        //Interstitial ad pop-up width, height
        private int insertScreenPopWidth;
        private int insertScreenPopHeight;
        //Banner landscape width, height
        private int bannerLandscapeWidth;
        private int bannerLandscapeHeight;
        //Dialog landscape width, height
        private int dialogLandscapeWidth;
        private int dialogLandscapeHeight;
        //Pledge entries
        private List<PledgeEntry> pledgeEntries;
        private Builder() {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setExtra(Map<String, String> extra) {
            this.extra = extra;
            return this;
        }

        public Builder setAdVendorType(ADVendorType adVendorType) {
            this.adVendorType = adVendorType;
            return this;
        }

        public Builder setSupportMultiProcess(boolean isSupport) {
            this.supportMultiProcess = isSupport;
            return this;
        }

        /**
         * Width and height are always set as a pair; a format whose setter is never called reports
         * 0 for both.
         */
        public Builder setOfferWallWH(int adWallWidth, int adWallHeight) {
            this.offerWallWidth = adWallWidth;
            this.offerWallHeight = adWallHeight;
            return this;
        }

        public Builder setBannerWH(int bannerWidth, int bannerHeight) {
            this.bannerWidth = bannerWidth;
            this.bannerHeight = bannerHeight;
            return this;
        }

        /**
         * Fills the landscape banner fields read by getBannerLandscapeWidth and
         * getBannerLandscapeHeight, which stay separate from the portrait banner size.
         */
        public Builder setHorizontalBannerWH(int bannerLandscapeWidth, int bannerLandscapeHeight) {
            this.bannerLandscapeWidth = bannerLandscapeWidth;
            this.bannerLandscapeHeight = bannerLandscapeHeight;
            return this;
        }

        public Builder setDialogWH(int dialogWidth, int dialogHeight) {
            this.dialogWidth = dialogWidth;
            this.dialogHeight = dialogHeight;
            return this;
        }

        /**
         * Fills the landscape dialog fields; leaving them unset yields 0 regardless of the
         * portrait dialog size.
         */
        public Builder setHorizontalDialogWH(int dialogLandscapeWidth, int dialogLandscapeHeight) {
            this.dialogLandscapeWidth = dialogLandscapeWidth;
            this.dialogLandscapeHeight = dialogLandscapeHeight;
            return this;
        }

        public Builder setInsertScreenPopWH(int insertScreenPopWidth, int insertScreenPopHeight) {
            this.insertScreenPopWidth = insertScreenPopWidth;
            this.insertScreenPopHeight = insertScreenPopHeight;
            return this;
        }

        public Builder setPledgeEntries(List<PledgeEntry> pledgeEntries) {
            this.pledgeEntries = pledgeEntries;
            return this;
        }

        public ADVendorBuilder build() {
            return new ADVendorBuilder(this);
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Map<String, String> getExtra() {
        // A null map yields a new empty HashMap on every call, so entries put into that result are
        // lost; a set map is returned itself, and writes to it persist.
        return extra == null ? new HashMap<>() : extra;
    }

    @Override
    public ADVendorType getVendorType() {
        return adVendorType;
    }

    @Override
    public boolean getSupportMultiProcess() {
        return supportMultiProcess;
    }

    @Override
    public int getBannerWidth() {
        return bannerWidth;
    }

    @Override
    public int getBannerHeight() {
        return bannerHeight;
    }

    @Override
    public int getDialogWidth() {
        return dialogWidth;
    }

    @Override
    public int getDialogHeight() {
        return dialogHeight;
    }

    @Override
    public int getInsertScreenPopWidth() {
        return insertScreenPopWidth;
    }

    @Override
    public int getInsertScreenPopHeight() {
        return insertScreenPopHeight;
    }

    @Override
    public int getOfferWallWidth() {
        return offerWallWidth;
    }

    @Override
    public int getOfferWallHeight() {
        return offerWallHeight;
    }

    @Override
    public int getBannerLandscapeWidth() {
        return bannerLandscapeWidth;
    }

    @Override
    public int getBannerLandscapeHeight() {
        return bannerLandscapeHeight;
    }

    @Override
    public int getDialogLandscapeWidth() {
        return dialogLandscapeWidth;
    }

    @Override
    public int getDialogLandscapeHeight() {
        return dialogLandscapeHeight;
    }

    @Override
    public List<PledgeEntry> getPledgeEntries() {
        // Returns the stored list reference, or null when none was set.
        return pledgeEntries;
    }
}
