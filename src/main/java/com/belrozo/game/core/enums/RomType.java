/*
 * Device vendor families detected from build properties; OTHER covers any device that matches no
 * listed vendor.
 */
package com.belrozo.game.core.enums;

/**
 * 手机 ROM 类型（见 GlobalManager.getRomType）
 */
public enum RomType {
    HUAWEI, VIVO, OPPO, XIAOMI, ROM_360, GOOGLE, SAMSUNG, MEIZU, LENOVO, ONE_PLUS, OTHER
}
