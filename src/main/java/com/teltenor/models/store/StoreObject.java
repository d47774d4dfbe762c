/*
 * Base for locally stored records; converts subclasses to and from JSON with one shared Gson
 * instance.
 */
package com.teltenor.models.store;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 本地存储对象与 JSON 互转
 */
public abstract class StoreObject {
	private static final Gson GSON = new Gson();

	/**
	 * json 为 null 或无法解析时返回 null
	 */
	public static <T> T fromJsonString(Class<T> type, String json) {
		if (json == null) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public String toJsonString() {
		// Gson writes the fields of the actual subclass, not only this base class's.
		return GSON.toJson(this);
	}
}
