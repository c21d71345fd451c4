/*
 * Load states that the vivo ad units record in their adState field.
 */
package com.orange.core;

/**
 * 广告加载状态
 */
public enum ViooAdState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILD,
    DISPLAYING
}
