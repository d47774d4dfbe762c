/*
 * Holds an ad image's width and height as two public, changeable ints.
 */
package com.teltenor.dam.model;

/**
 * 广告图片尺寸
 */
public class ImageSize {
	public int width;
	public int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
