/*
 * Stored statistics record whose only field is primaryId, saved as JSON.
 */
package com.teltenor.models.store;

/**
 * 一个应用的事件统计
 */
public class EventStatistics extends StoreObject {
	public String primaryId;
}
