/*
 * Matches a URL against comma-separated domain lists stored in SpUtil.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.content.Context;
import android.text.TextUtils;

/**
 * 读取 MainActivity 保存的域名配置（逗号分隔的域名列表）
 */
public class ConfigUtil {

	/** url 含有 "dns_config" 中的域名时为 true */
	public static boolean matchesDnsConfig(Context context, String url) {
		return matches(SpUtil.getString(context, "dns_config"), url);
	}

	/**
	 * 淘宝链接的处理方式：-1 不是淘宝链接；2 交给手机淘宝后重新加载当前页面；1 只交给手机淘宝
	 */
	public static int getTaobaoState(Context context, String url) {
		if (!matches(SpUtil.getString(context, "taobao_config"), url)) {
			return -1;
		}
		if (matches(SpUtil.getString(context, "taobao_load_config"), url)) {
			return 2;
		}
		return 1;
	}

	private static boolean matches(String config, String url) {
		// For example " a.com, ,b.com" checks "a.com" and "b.com" and skips the blank entry. An
		// empty config yields one empty entry and so never matches.
		for (String host : config.split(",")) {
			host = host.trim();
			// A plain substring test: the domain may appear anywhere in the URL, not only in its
			// host.
			if (!TextUtils.isEmpty(host) && url.contains(host)) {
				return true;
			}
		}
		return false;
	}
}
