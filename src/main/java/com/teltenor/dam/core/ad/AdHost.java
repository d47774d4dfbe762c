package com.teltenor.dam.core.ad;

/**
 * 承载广告的入口类（如开屏广告）
 */
public interface AdHost {

    /**
     * 广告事件：1 加载失败（data 为接口返回码），2 加载完成，3/4 全屏状态（4 时 data 为广告视图），
     * 5 被点击，8 已关闭
     */
    interface Callback {
        void onEvent(int type, Object data);
    }
}
