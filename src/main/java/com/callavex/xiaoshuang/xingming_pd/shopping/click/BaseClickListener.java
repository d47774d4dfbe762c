package com.callavex.xiaoshuang.xingming_pd.shopping.click;

import android.view.View;

import java.util.Calendar;

/**
 * 防快速连续点击监听器基类
 *
 * 功能说明:
 *   封装防快速连续点击逻辑，子类只需实现 onViewClick() 方法。
 *
 * 使用方式:
 *   button.setOnClickListener(new BaseClickListener() {
 *       @Override
 *       public void onViewClick(View v) {
 *           // 处理点击事件
 *       }
 *   });
 */
public abstract class BaseClickListener implements View.OnClickListener {

    /**
     * 点击事件间隔时间（毫秒）
     * 在此时间内重复点击将被忽略
     */
    private final int clickIntervalMs = 500;

    /**
     * 上次点击时间（毫秒时间戳）
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // 获取当前时间戳
        long currentTimeMs = Calendar.getInstance().getTimeInMillis();

        // 判断是否在防抖时间间隔之外
        if ((currentTimeMs - lastClickTime) > clickIntervalMs) {
            // 更新最后点击时间
            lastClickTime = currentTimeMs;
            // 调用子类实现的实际点击处理方法
            onViewClick(v);
        }
    }

    /**
     * 防抖点击事件处理方法
     * 子类需要实现此方法来处理实际的点击逻辑
     *
     * @param v 被点击的视图
     */
    public abstract void onViewClick(View v);
}
