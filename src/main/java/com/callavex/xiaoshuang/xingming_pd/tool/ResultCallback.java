/*
 * Callback that receives an asynchronous result.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

/**
 * 异步结果回调
 */
public interface ResultCallback {
	void onResult(Object object);
}
