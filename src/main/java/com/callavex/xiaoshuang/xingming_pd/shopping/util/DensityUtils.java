/*
 * Converts dp to whole pixels as AppConfig.ratio × dp plus 0.5, truncated.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.util;

import com.callavex.xiaoshuang.xingming_pd.tool.AppConfig;

//dp、px转换
public class DensityUtils {

    /**
     * 根据手机的分辨率将dp的单位转成px(像素)
     */
    public static int dpToPx(float dpValue) {
        return (int) (AppConfig.ratio * dpValue + 0.5f);
    }
}
