package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the fortune server http://web.juhe.cn:8080/constellation/getAll?consName=&type=&key=
 * (today, tomorrow, week, month, year). Each answer is worked out from the sign, the type and the
 * date: the indexes are numbers drawn from those three, and the texts are chosen by them. A sign
 * it does not know gets error_code 205802.
 */
public class FortuneServer {
	static final List<String> SIGNS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
	static final String[] COLORS = { "红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "白色", "金色" };
	// one text for each quarter of an index, lowest first
	static final String[] ALL = { "诸事宜稳，不宜冒进", "整体平稳，小有收获", "运势上扬，心情愉快", "运势极佳，事事顺心" };
	static final String[] LOVE = { "感情需要多些耐心", "感情平稳，适合沟通", "桃花运不错，容易遇到心仪的人", "感情甜蜜，心意相通" };
	static final String[] WORK = { "工作容易出错，宜谨慎", "工作按部就班，平稳推进", "工作效率高，能得到认可", "工作顺利，有机会大展身手" };
	static final String[] MONEY = { "花钱容易冲动，宜节制", "财运平平，收支平衡", "正财稳定，偶有小收获", "财运亨通，投资有回报" };
	static final String[] HEALTH = { "注意休息，别太劳累", "状态一般，宜多运动", "精神饱满，状态良好", "身体健康，活力充沛" };
	static final String[] JOB = { "求职需耐心等待机会", "求职平稳，多做准备", "面试表现好，机会较多", "求职顺利，易得理想职位" };

	public static void install() {
		StubServer.route("web.juhe.cn", "/constellation/getAll", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				try {
					String answer = answer(request.query.get("consName"), request.query.get("type"),
							Calendar.getInstance()).toString();
					request.reply(200, "application/json; charset=utf-8", answer);
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
	}

	/** 0 to 99, fixed for the key */
	static int index(String key) {
		return Math.abs(key.hashCode() % 100);
	}

	static String text(String[] texts, String key) {
		return texts[index(key) / 25];
	}

	static JSONObject answer(String sign, String type, Calendar date) throws JSONException {
		JSONObject json = new JSONObject();
		if (!SIGNS.contains(sign)) {
			return json.put("error_code", 205802).put("reason", "error consName");
		}
		json.put("error_code", 0).put("name", sign);
		int year = date.get(Calendar.YEAR);
		if ("year".equals(type)) {
			String key = sign + year;
			json.put("love", new JSONArray().put(year + "年" + text(LOVE, key + "love")));
			json.put("career", new JSONArray().put(year + "年" + text(WORK, key + "career")));
			json.put("finance", new JSONArray().put(year + "年" + text(MONEY, key + "finance")));
		} else if ("month".equals(type)) {
			String month = (date.get(Calendar.MONTH) + 1) + "月";
			String key = sign + year + month;
			json.put("health", month + text(HEALTH, key + "health"));
			json.put("love", month + text(LOVE, key + "love"));
			json.put("money", month + text(MONEY, key + "money"));
			json.put("work", month + text(WORK, key + "work"));
			json.put("all", month + text(ALL, key + "all"));
		} else if ("week".equals(type)) {
			String week = "第" + date.get(Calendar.WEEK_OF_YEAR) + "周";
			String key = sign + year + week;
			json.put("job", "求职：" + week + text(JOB, key + "job"));
			json.put("love", "恋情：" + week + text(LOVE, key + "love"));
			json.put("work", "工作：" + week + text(WORK, key + "work"));
			json.put("money", "财运：" + week + text(MONEY, key + "money"));
			json.put("health", "健康：" + week + text(HEALTH, key + "health"));
		} else {
			if ("tomorrow".equals(type)) {
				date.add(Calendar.DAY_OF_MONTH, 1);
			}
			String day = (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
			String key = sign + year + day;
			json.put("datetime", year + "年" + day);
			json.put("all", index(key + "all") + "%");
			json.put("love", index(key + "love") + "%");
			json.put("money", index(key + "money") + "%");
			json.put("work", index(key + "work") + "%");
			json.put("health", index(key + "health") + "%");
			json.put("number", index(key + "number") % 9 + 1);
			json.put("color", COLORS[index(key + "color") % COLORS.length]);
			json.put("QFriend", SIGNS.get(index(key + "QFriend") % 12));
			json.put("summary", day + sign + text(ALL, key + "all") + "，" + text(LOVE, key + "love") + "。");
		}
		return json;
	}
}
