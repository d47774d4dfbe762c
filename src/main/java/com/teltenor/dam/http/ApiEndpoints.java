/*
 * Maps each backend service to its URL for the environment held in a static field, which starts as
 * "PROD". Each public getter passes that field to a private overload. The overload compares it
 * with "STAG" and "PROD" and returns the matching staging or production address. Any other value
 * yields an empty string. Nothing in this class assigns the field, so the getters return the
 * production addresses.
 */
package com.teltenor.dam.http;

import com.teltenor.dam.util.StringUtils;

public class ApiEndpoints {
	/**
	 * Environment key read by every public getter; only "STAG" and "PROD" map to addresses, any
	 * other value gives empty strings.
	 */
	private static String environment = "PROD";
	
	public static String getDeviceInfoUrl() {
		return getDeviceInfoUrl(environment);
	}
	
	/**
	 * The private overloads take the environment as a parameter, so each lookup is a pure string
	 * match with no other state.
	 */
	private static String getDeviceInfoUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/androiddeviceinfo.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/androiddeviceinfo.do";
		}
		// An unknown environment gives an empty string rather than null; ContentLoader.load treats
		// an empty URL by delivering null to its callback without sending a request.
		return "";
	}
	
	public static String getSupplyUrl() {
		return getSupplyUrl(environment);
	}
	
	private static String getSupplyUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/suplyReq.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/suplyReq.do";
		}
		return "";
	}
	
	public static String getAppListUrl() {
		return getAppListUrl(environment);
	}
	
	private static String getAppListUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/applist.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/applist.do";
		}
		return "";
	}
	
	public static String getUserActionUrl() {
		return getUserActionUrl(environment);
	}
	
	private static String getUserActionUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/useraction.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/useraction.do";
		}
		return "";
	}
	
	public static String getAdEventUrl() {
		return getAdEventUrl(environment);
	}
	
	private static String getAdEventUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/adevent.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/adevent.do";
		}
		return "";
	}
	
	public static String getAdClickUrl() {
		return getAdClickUrl(environment);
	}
	
	private static String getAdClickUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://staging.adplatform.example/adrtb/adclick.do";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://supply.adplatform.example/adrtb/adclick.do";
		}
		return "";
	}
	
	public static String getConfigUrl() {
		return getConfigUrl(environment);
	}
	
	/**
	 * The config file lives on a separate files host, unlike the other endpoints, which share one
	 * host and the adrtb path prefix.
	 */
	private static String getConfigUrl(String env) {
		if (StringUtils.equals(env, "STAG")) {
			return "https://files-staging.adplatform.example/config/sdk.config";
		} else if (StringUtils.equals(env, "PROD")) {
			return "https://files.adplatform.example/config/sdk.config";
		}
		return "";
	}

}
