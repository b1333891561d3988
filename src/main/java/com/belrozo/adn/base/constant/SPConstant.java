/*
 * Key names for locally stored ad data: local and submitted values, daily and total earnings, the
 * SDK's first-run time, stratified and remote ad configuration, and a group of keys used by one
 * revenue-tier smoothing algorithm.
 */
package com.belrozo.adn.base.constant;

/**
 * Only the key names live here; the type of value stored under each key is set by whichever code
 * reads and writes it.
 */
public interface SPConstant {

    // 存放本地ADV的value
    String AD_PRICE = "ad_price";

    // 存放提交的ADV的value
    String AD_PRICE_SUBMIT = "ad_price_submit";

    // 存放SDK首次运行时间
    String AD_PRICE_DAILY_START_TIME = "ad_price_daily_start_time";

    // 存放总历史收益
    String AD_PRICE_TOTAL = "ad_price_total";

    // 存放当日收益
    String AD_PRICE_DAILY = "ad_price_daily";

    // 存放当日提交的收益
    String AD_PRICE_DAILY_SUBMIT = "ad_price_daily_submit";

    // 广告分层配置
    String KEY_AD_STRATIFIED = "stratified_ad_config";

    // 远程Firebase广告配置
    String AD_REMOTE_FB_CONFIG = "ad_remote_fb_config";

    // ------------------- 算法相关 --------------------

    // 华为算法：收益比例分层档位记录
    String AD_HW_PRICE_GEAR_RECORD = "ad_hw_price_gear_record";

    // 华为算法：平滑控制历史总收益金额区间值
    String AD_HW_PRICE_THRESHOLD_HISTORY = "ad_hw_price_threshold_history";

    // 华为算法：平滑控制历史总收益
    String AD_HW_PRICE_TOTAL_HISTORY = "ad_hw_price_total_history";

    // 华为算法：平滑控制当天总收益
    String AD_HW_TOTAL_DAILY_PRICE = "ad_hw_total_daily_price";

    // 华为算法：记录SDK每天开始时间
    String AD_HW_DAILY_START_TIME = "ad_hw_daily_start_time";

}
