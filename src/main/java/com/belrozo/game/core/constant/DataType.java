/*
 * Source-only annotation used as a namespace of shared-data string keys; AppInfoMsg reads
 * device_ids_info expecting a map holding an oaid.
 */
package com.belrozo.game.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * 预置前置需要初始化的共享数据key
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DataType {
  //配置文件配置
  String app_configs = "app_configs";
  String sdk_mappings = "sdk_mappings";
  String sdk_configs = "sdk_configs";
  String ad_size_configs = "ad_size_configs";
  String ad_remote_config = "ad_remote_config";
  String splash = "splash";
  String device_ids_info = "device_ids_info";
}
