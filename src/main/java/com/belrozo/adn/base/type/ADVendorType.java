/*
 * Maps each ad vendor constant to the string used in configuration and to the class name of its
 * loader implementation. getADVendorType turns a configured string back into a constant.
 * getADVendorClassName picks the loader class, reading SDK builder flags for CSJ and GDT.
 * noSupportMultiProcess returns true only for the GDT string.
 */
package com.belrozo.adn.base.type;

import com.belrozo.adn.InitializeManager;

public enum ADVendorType {

    /**
     * Each constant stores the string that getADVendorType matches against; some differ from the
     * constant name, such as KUAI_SHOU with "KS" and AD_4399 with "4399".
     */
    ADMOB("ADMOB"),
    APPLOVIN("APPLOVIN"),
    FACEBOOK("FACEBOOK"),//已经暂时不做 Facebook
    OM("OM"),
    MINTEGRAL_CHINA("MINTEGRAL_CHINA"),
    CSJ("CSJ"),
    GDT("GDT"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    HUAWEI("HUAWEI"),
    KUAI_SHOU("KS"),
    BAI_DU("BD"),
    ////////////////////////////////聚合////////////////////////////////
    GROMORE("GROMORE"),
    AD_4399("4399"),
    BJX("BJX"),
    IRON("IRON"),
    YKY("YKY"),
    TOPON("TOPON"),
    XIAOMI("XIAOMI"),
    SHAREIT("SHAREIT");

    private final String vendor;

    ADVendorType(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Matches case-insensitively on the stored strings, not on the constant names, so "ks" gives
     * KUAI_SHOU but "KUAI_SHOU" gives null; unknown strings give null, and vendor must not be null
     * because equalsIgnoreCase is called on it.
     */
    public static ADVendorType getADVendorType(String vendor) {
        ADVendorType vendorType = null;
        if (vendor.equalsIgnoreCase(ADMOB.getVendor())) {
            vendorType = ADMOB;
        } else if (vendor.equalsIgnoreCase(APPLOVIN.getVendor())) {
            vendorType = APPLOVIN;
        } else if (vendor.equalsIgnoreCase(FACEBOOK.getVendor())) {
            vendorType = FACEBOOK;
        } else if (vendor.equalsIgnoreCase(OM.getVendor())) {
            vendorType = OM;
        } else if (vendor.equalsIgnoreCase(MINTEGRAL_CHINA.getVendor())) {
            vendorType = MINTEGRAL_CHINA;
        } else if (vendor.equalsIgnoreCase(CSJ.getVendor())) {
            vendorType = CSJ;
        } else if (vendor.equalsIgnoreCase(GDT.getVendor())) {
            vendorType = GDT;
        } else if (vendor.equalsIgnoreCase(OPPO.getVendor())) {
            vendorType = ADVendorType.OPPO;
        } else if (vendor.equalsIgnoreCase(VIVO.getVendor())) {
            vendorType = ADVendorType.VIVO;
        } else if (vendor.equalsIgnoreCase(HUAWEI.getVendor())) {
            vendorType = HUAWEI;
        } else if (vendor.equalsIgnoreCase(KUAI_SHOU.getVendor())) {
            vendorType = KUAI_SHOU;
        } else if (vendor.equalsIgnoreCase(BAI_DU.getVendor())) {
            vendorType = BAI_DU;
        } else if (vendor.equalsIgnoreCase(GROMORE.getVendor())) {
            vendorType = GROMORE;
            //adn，这里需要增加聚合 vendor 类型
        } else if (vendor.equalsIgnoreCase(YKY.getVendor())) {
            vendorType = YKY;
        } else if (vendor.equalsIgnoreCase(AD_4399.getVendor())) {
            vendorType = AD_4399;
        } else if (vendor.equalsIgnoreCase(BJX.getVendor())) {
            vendorType = BJX;
        } else if (vendor.equalsIgnoreCase(IRON.getVendor())) {
            vendorType = IRON;
        } else if (vendor.equalsIgnoreCase(TOPON.getVendor())) {
            vendorType = TOPON;
        } else if (vendor.equalsIgnoreCase(SHAREIT.getVendor())) {
            vendorType = SHAREIT;
        } else if (vendor.equalsIgnoreCase(XIAOMI.getVendor())) {
            vendorType = ADVendorType.XIAOMI;
        }
        return vendorType;
    }

    /**
     * aar 解决方案的全类名
     */
    public static String getADVendorClassName(ADVendorType vendorType) {
        // Starts as an empty string, which callers get back for a null type and for constants
        // whose branch sets nothing: FACEBOOK, OM, AD_4399, BJX, IRON, TOPON and SHAREIT.
        String className = "";
        if (vendorType == ADMOB) {
            className = "com.xl.adn.AdMobLoaderImpl";
        } else if (vendorType == APPLOVIN) {
            className = "com.xl.adn.ApplovinLoaderImpl";
        } else if (vendorType == FACEBOOK) {
        } else if (vendorType == MINTEGRAL_CHINA) {
            className = "com.xl.adn.MintegralChinaLoaderImpl";
        } else if (vendorType == OM) {
        } else if (vendorType == CSJ) {
            // The CSJ loader is chosen from a build flag read through InitializeManager on every
            // call.
            boolean isUseGroMoreBuild = InitializeManager.getInstance().getSDKBuilder().isUseGroMoreBuild();
            if (isUseGroMoreBuild)
                className = "com.xl.adn.CSJGroMoreLoaderImpl";
            else
                className = "com.xl.adn.CSJLoaderImpl";
        } else if (vendorType == GDT) {
            boolean isUseGroMoreBuild = InitializeManager.getInstance().getSDKBuilder().isUseGroMoreBuild();
            // The GroMore flag is checked first and the group flag only when it is off, so when
            // both are set the GroMore loader is used.
            if (isUseGroMoreBuild) {
                className = "com.xl.adn.GDTGroMoreLoaderImpl";
            } else {
                boolean useGroupCloud = InitializeManager.getInstance().getSDKBuilder().isUseGdtGroupBuild();
                if (useGroupCloud) {
                    className = "com.xl.adn.GDTGroupLoaderImpl";
                } else {
                    className = "com.xl.adn.GDTLoaderImpl";
                }
            }
        } else if (vendorType == OPPO) {
            className = "com.xl.adn.OPPOLoaderImpl";
        } else if (vendorType == VIVO) {
            className = "com.xl.adn.VIVOLoaderImpl";
        } else if (vendorType == HUAWEI) {
            className = "com.xl.adn.HuaWeiLoaderImpl";
        } else if (vendorType == KUAI_SHOU) {
            className = "com.xl.adn.KSLoaderImpl";
        } else if (vendorType == BAI_DU) {
            className = "com.xl.adn.BDLoaderImpl";
            //adn，这里需要增加聚合 vendor 类型
        } else if (vendorType == GROMORE) {
            className = "com.xl.adn.gromore.GromoreLoaderImpl";
        } else if (vendorType == YKY) {
            className = "com.xl.adn.YKYLoaderImpl";
        } else if (vendorType == AD_4399) {
        } else if (vendorType == BJX) {
        } else if (vendorType == IRON) {
        } else if (vendorType == TOPON) {
        } else if (vendorType == SHAREIT) {
        } else if (vendorType == XIAOMI) {
            className = "com.xl.adn.XiaoMiLoaderImpl";
        }
        // Only a name is returned; nothing here checks that the class exists.
        return className;
    }

    /**
     * 判断 vendor 是否不支持多进程
     */
    public static boolean noSupportMultiProcess(String vendor) {
        // Called on the constant's string, so a null vendor returns false instead of throwing, and
        // case is ignored.
        return GDT.getVendor().equalsIgnoreCase(vendor);
    }

}
