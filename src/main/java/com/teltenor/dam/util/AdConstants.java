/*
 * Holds shared constants for the library: ad image sizes, two date formats, and default display
 * options for the image loader.
 */
package com.teltenor.dam.util;

import com.teltenor.dam.model.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class contains public constants for library
 * @see ImageSize
 * @see DisplayImageOptions
 */
public class AdConstants {

    public static final ImageSize NO_SIZE = new ImageSize(0, 0);
    
    public static final ImageSize AUTO_SIZE = new ImageSize(-1, -1);

    /**
     * The fixed ad sizes follow the ImageSize constructor's argument order; e.g. 300 and 250 for
     * the medium rectangle.
     */
    public static final ImageSize MEDIUM_RECTANGLE = new ImageSize(300, 250);
    
    public static final ImageSize BANNER = new ImageSize(320, 50);
    
    public static final ImageSize FULLSCREEN_PORTRAIT = new ImageSize(720, 1280);
    
    public static final ImageSize FULLSCREEN_PORTRAIT_SMALL = new ImageSize(720, 1080);
	
	/**
	 * Formats a day as eight digits, year then month then day, in the default locale.
	 */
	public static final DateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	
	/**
	 * Extends the day pattern with hours, minutes, seconds and milliseconds, giving seventeen
	 * digits.
	 */
	public static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
	
	/**
	 * Images shown with these options are cached in memory and on disk, and EXIF orientation is
	 * taken into account.
	 */
	public static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();
}
