/*
 * Remote config key names kept as string constants inside an annotation type.
 */
package com.belrozo.adn.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files; its constants are still compiled into
 * the code that uses them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RemoteConfigKey {

    // 广告版本名
    String SV = "sv";

    String TADV = "tadv";

    // 广告版本号
    String CV = "cv";

    // 时间分界线
    String DAY_TIME = "daytime";

}
