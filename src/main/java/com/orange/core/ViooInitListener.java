/*
 * Callback through which channel and ad initialisation report success or failure.
 */
package com.orange.core;

/**
 * 初始化结果回调
 */
public interface ViooInitListener {
    void initResult(boolean isSuccess);
}
