package com.orange.core;

/**
 * 广告事件回调
 */
public interface ViooAdListener {
    /**
     * The vivo adapters pass plain words here, such as "show" or "load failed".
     */
    void onEvent(String json); // 广告事件

    void onError(String json); // 广告错误

    void onClose(boolean finish); // 广告关闭，finish 为是否完成（激励视频是否给奖励）
}
