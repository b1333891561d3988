/*
 * Built once per game request through createAdType and the chained setters, then passed to a
 * category loader. The loader writes each attempt's vendor entry into it, so at the end it holds
 * the last entry tried. The activity and container are weak so a pending request does not keep a
 * closed screen alive; callers must check get() for null.
 */
package com.belrozo.adn.base.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrozo.adn.base.type.ADType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * One ad request: type, activity, container, size and slot, plus the id entry being tried. The
 * activity and container are held weakly; their references are never null, even when unset.
 */
public class AdParamsBuilder {

    private final ADType adType;
    private final Reference<Activity> activityRef;
    /**
     * Starting with an empty weak reference means getContainerRef().get() gives null when no
     * container was set, instead of the reference being null.
     */
    private Reference<ViewGroup> containerRef = new WeakReference<>(null);
    private int width;
    private int height;
    private String slotId;
    private ADVendorEntry adVendorEntry;
    private boolean cachedAbort;

    private AdParamsBuilder(Activity activity, ADType adType) {
        this.activityRef = new WeakReference<>(activity);
        this.adType = adType;
    }

    public static AdParamsBuilder createAdType(Activity activity, ADType type) {
        return new AdParamsBuilder(activity, type);
    }

    public AdParamsBuilder setContainer(ViewGroup container) {
        this.containerRef = new WeakReference<>(container);
        return this;
    }

    public AdParamsBuilder setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    /**
     * Both stay 0 until set; no unit is fixed here, and callers read them as raw ints.
     */
    public AdParamsBuilder setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void setADVendorEntry(ADVendorEntry adVendorEntry) {
        this.adVendorEntry = adVendorEntry;
    }

    public void setCachedAbort(boolean cachedAbort) {
        this.cachedAbort = cachedAbort;
    }

    public ADType getAdType() {
        return adType;
    }

    public Reference<Activity> getActivityRef() {
        return activityRef;
    }

    public Reference<ViewGroup> getContainerRef() {
        return containerRef;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotId() {
        return slotId;
    }

    public ADVendorEntry getAdVendorEntry() {
        return adVendorEntry;
    }
}
