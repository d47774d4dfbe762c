/*
 * Looks up a Chinese character's stroke order, one letter per stroke, from a text file read lazily
 * into a map on first use.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字笔顺：每一笔一个字母，长度即笔画数。
 * 数据在 assets/strokes.txt（取自 cnchar-order 3.2.6，MIT）：每个汉字后面紧跟它的笔顺字母，一行若干个字。
 */
public class CharInfoUtil {
	private static Map<String, String> strokes;

	/** 汉字的笔顺；null 或不认识的字返回 "" */
	public static String getStrokes(String ch) {
		if (ch == null) {
			return "";
		}
		String order = load().get(ch);
		return order == null ? "" : order;
	}

	/** 只读一次；APK 本身在类路径上，assets 可按路径读取 */
	private static synchronized Map<String, String> load() {
		// Built once and then shared; synchronized so only one thread fills the map.
		if (strokes == null) {
			strokes = new HashMap<String, String>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						CharInfoUtil.class.getClassLoader().getResourceAsStream("assets/strokes.txt"), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					int start = 0;
					for (int i = 1; i <= line.length(); i++) {
						// Any char above 127 starts a new entry, and the letters before it belong
						// to the previous one. For example "人pn大hpn" maps 人 to "pn" and 大 to
						// "hpn"; an empty line adds nothing.
						if (i == line.length() || line.charAt(i) > 127) {
							strokes.put(line.substring(start, start + 1), line.substring(start + 1, i));
							start = i;
						}
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strokes;
	}
}
