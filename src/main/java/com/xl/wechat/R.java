package com.xl.wechat;

public final class R {
    private R() {
        // 普通类禁止实例化
    }

}
