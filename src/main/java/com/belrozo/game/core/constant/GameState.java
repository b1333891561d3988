/*
 * Chinese message templates for framework initialization, plugin loading, calls between the game
 * and native code, SDK configuration checks and sharing. Templates containing %s are meant for
 * String.format and are filled in placeholder order.
 */
package com.belrozo.game.core.constant;

/***
 * 作为模块化的框架来引导模块化游戏所使用的字符状态封装
 *
 */
public interface GameState {

  //初始化框架
  String INIT_APP = "初始化框架中... ";
  /**
   * Built from INIT_APP at compile time, so editing INIT_APP also changes this prefix and the one
   * in INIT_CONFIGS_SUC.
   */
  String INIT_APP_CHAIN_EMPTY_FAIL = INIT_APP + "任务链为空，无法进行框架初始化";
  String INIT_APP_FAIL = "初始化框架失败 : ";
  /**
   * Two placeholders: the plugin name first, then the error text.
   */
  String INIT_BRIDGE_SDK_LACK_FAIL = "加载插件中... 加载 [%s] 插件失败。错误：%s";
  String INIT_BRIDGE_THIRD_SDK_LACK_FAIL = "加载插件中... 初始化 [%s] 插件异常。错误：%s";
  String INIT_BRIDGE_SDK_LOADING = "加载插件中... 开始尝试加载 [%s] 插件";
  String INIT_BRIDGE_SDK_SUC = "加载插件中... 加载 [%s] 插件成功";
  String INIT_CONFIGS_LACK_FAIL = "初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档";
  String INIT_CONFIGS_PARSE_FAIL = "初始化框架失败 : 无法解析 [%s] 配置文件，请查看文档";
  String INIT_CONFIGS_SUC = INIT_APP + "读取 [%s] 配置文件成功";
  /**
   * Three placeholders in order: game engine, main activity name, method name.
   */
  String INIT_ENGINE_COMPLETE = "初始化框架完成 => 游戏引擎 [%s] | 主活动名 [%s] | 方法名 [%s]";

  //加载插件
  String INIT_PLUGIN = "加载插件中... ";
  String INIT_PLUGIN_METHOD_FAIL = "初始化插件方法失败：该方法【%s】已经在其它插件【%s】中声明，请换一个方法名！";

  //交互回调
  String BRIDGE_CALL_PARAM_FAIL = "交互参数缺失错误：缺少必要的【%s】字段，请补充完整";
  String BRIDGE_CALL_NOT_FOUND_FAIL = "交互池中无该方法异常: 此方法【%s】没有找到，请检查是否依赖插件";
  String BRIDGE_CALL_PARSE_FAIL = "交互解析失败，请查看文档：【%s】";
  /**
   * Three placeholders: the called method, the callback name, then the parameters.
   */
  String BRIDGE_CALL_PARSE_SUC = "原生接收交互成功: 调用【%s】 | 回调【%s】 | 参数: %s";
  String BRIDGE_CALL_IMPL_FAIL = "原生调用插件异常: 无法调用此方法【%s】，错误信息：【%s】";
  String BRIDGE_CALL_DOING_FAIL = "原生调用插件异常: 执行插件方法错误【%s】，错误信息：【%s】";
  String BRIDGE_CALLBACK_SUC = "原生回调成功: 回调【%s】 | 回调结果: %s";
  /**
   * Two placeholders: the host name first, then the method that was not found.
   */
  String BRIDGE_CALLBACK_FAIL = "原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档";
  String BRIDGE_CALL_PARSE_DECODER_FAIL = "该参数有启用 URL 编码，但原生解码异常，请先自行排查，参数：%s";
  String BRIDGE_NATIVE_CALL_GAME = "原生调用游戏: 调用【%s】 | 参数: %s";

  //基础配置
  String SDK_INIT_NULL_SDK_CONFIG_FAIL = "【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中没有添加此 SDK 信息";
  String SDK_INIT_NULL_SDKS_DISABLE = "【%s】插件加载失败！错误信息：【sdk_configs.json】配置中总开关已被关闭";
  String SDK_INIT_DISABLE_SDK_FAIL = "【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中没有开启此 SDK，请将 enable 设为 true";

  //基础配置
  String SDK_INIT_APPID_EMPTY_FAIL = "【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 appid 为空，请补充";
  String SDK_INIT_SECRET_KEY_EMPTY_FAIL = "【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 secret key 为空，请补充";

  //应用分享状态
  String SHARE_MEDIA_NOT_SUPPORT_FAIL = "%s不支持分享此类媒体类型";
  /**
   * These two have no placeholders, unlike SHARE_MEDIA_NOT_SUPPORT_FAIL, which takes the name of
   * whatever cannot share the media type.
   */
  String SHARE_URI_NOT_SUPPORT_FAIL = "不支持分享 http 图片资源，请使用本地图片资源";
  String SHARE_APP_NOT_INSTALL = "应用未安装";
}
