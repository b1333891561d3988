/*
 * One key–value pair for a custom event; the value may be of any type.
 */
package com.belrozo.game.core.entities;

/**
 * 自定义事件参数
 */
public class CustomEvent {
    public String paramKey;
    public Object paramValue;
}
