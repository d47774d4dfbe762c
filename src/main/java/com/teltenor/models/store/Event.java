/*
 * Stored event record, saved as JSON through its public fields.
 */
package com.teltenor.models.store;

/**
 * 待上报的事件
 */
public class Event extends StoreObject {
	public String primaryId;
	public String appid;
	public int reportStatus;
}
