package com.belrozo.game.ad.manager;

import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.adn.base.loader.ADLoader;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.game.core.GameCore;

import java.util.LinkedHashMap;

/**
 * 类 名：FlutterAdViewManager.java
 * 功 能：
 * 描 述：接收Flutter调起的广告容器。调起对应的广告View时，在Flutter端可能已经销毁释放，
 * 导致Java层已经找不到对应的广告容器，发现广告容器为null进行处理即可。
 */

public class FlutterAdViewManager {

    /**
     * Keyed by the viewId sent from Flutter. Entries never expire, so each one stays until
     * removeAdViewGroup is called for its id.
     */
    private final LinkedHashMap<String, View> adViews;            //广告容器
    /**
     * Holds at most 8 entities. Once it is full, the least recently used entry is evicted to make
     * room; an evicted or replaced entity is recycled.
     */
    private final LruCache<String, ADEntry> adViewEntities;       //缓存的广告实体

    /**
     * 单例模式，内置属性初始化
     */
    private FlutterAdViewManager() {
        adViews = new LinkedHashMap<>();
        adViewEntities = new LruCache<String, ADEntry>(8) {
            @Override
            protected void entryRemoved(boolean evicted, String key, ADEntry oldValue, ADEntry newValue) {
                if (evicted || (newValue != null && newValue.getAdView() != oldValue.getAdView()))
                    ADLoader.getInstance().recycleAD(oldValue);
            }
        };
    }

    /**
     * 采用静态内部类实现单例模式，满足懒汉模式的前提下保证该类唯一
     */
    private static class SingletonHolder {
        private static final FlutterAdViewManager INSTANCE = new FlutterAdViewManager();
    }

    public static FlutterAdViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加一个新的广告容器
     *
     * @param viewId：广告容器id
     * @param viewGroup：广告容器
     */
    public void addAdViewGroup(String viewId, View viewGroup) {
        // The first container registered for a viewId is kept and later calls with that id are
        // ignored, so a replacement view needs a removeAdViewGroup first.
        if (adViews.containsKey(viewId))
            return;
        adViews.put(viewId, viewGroup);
        GameCore.LOGGER.debug("添加一个新的广告容器 viewId = " + viewId);
    }

    /**
     * 移除广告容器，并回收该容器中缓存的广告
     *
     * @param viewId：广告容器id
     */
    public void removeAdViewGroup(String viewId) {
        // Unknown ids are accepted; both removals then simply find nothing.
        adViews.remove(viewId);
        //同步清理广告容器中的广告
        ADEntry adEntry = adViewEntities.remove(viewId);
        // Only an entity still held in the cache is recycled here.
        if (adEntry != null)
            ADLoader.getInstance().recycleAD(adEntry);
        GameCore.LOGGER.debug("移除广告容器 viewId = " + viewId);
    }

    /**
     * 获取广告View容器
     *
     * @param viewId：广告容器id
     * @return：广告View容器对象
     */
    public ViewGroup getAdViewGroup(String viewId) {
        // Returns null once Flutter has released the container, which callers must handle. A
        // registered View that is not a ViewGroup throws ClassCastException here.
        return (ViewGroup) adViews.get(viewId);
    }

    /**
     * 缓存广告实体
     *
     * @param viewId：广告容器id
     * @param adEntry：广告实体
     */
    public void addViewEntity(String viewId, ADEntry adEntry) {
        // Replaces, and so recycles, whatever entity was cached under this viewId.
        adViewEntities.put(viewId, adEntry);
    }
}
