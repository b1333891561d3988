/*
 * Source-only annotation grouping string keys that name the preset initialization task chains,
 * plus a device_info key for shared hardware data.
 */
package com.belrozo.game.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * 预置前置需要初始化的任务链
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ParamType {
  //数据链类型
  String config_chains = "config_chains";
  String after_agree_privacy_chains = "after_agree_privacy_chains";
  String immediately_chains = "immediately_chains";
  String lazy_used_init_chains = "lazy_used_init_chains";


  //设备硬件信息共享源数据
  String device_info = "device_info";
}
