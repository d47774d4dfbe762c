/*
 * Stored pair of ids; Gson saves the damid and tokenid fields under those names.
 */
package com.teltenor.models.store;

/**
 * 广告平台分配的两个标识
 */
public class Token extends StoreObject {
	public String damid;
	public String tokenid;

	public String getDamidFromAddamToken() {
		return damid;
	}

	public String getTokenidFromAddamToken() {
		return tokenid;
	}
}
