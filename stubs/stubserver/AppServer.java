package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the app's own servers: the remote notice (www.appserver.example/notice/), the
 * setup screen's shop banner and the partner's daily config (www.partner.example). A notice is
 * served once it has been published (as the app's operators would upload it); none gives 404.
 */
public class AppServer {
	private static String notice;

	/** Publishes the app's notice file (a JSON text); null takes it down. */
	public static synchronized void publishNotice(String json) {
		notice = json;
	}

	static void install() {
		StubServer.route("www.appserver.example", "/gexing/xingmingpeidui.html", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				String today = new SimpleDateFormat("M月d日").format(new Date());
				request.reply(200, "application/json", "{\"message\":\"" + today + " 五星商城好物推荐\","
						+ "\"skipUrl\":\"http://www.5xing.shop/index.php?r=index/wap\"}");
			}
		});
		StubServer.route("www.partner.example", "/android/config.txt", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				request.reply(200, "application/json", "{\"dns_config\":\"shop.example,5xing.shop,alicdn.com\","
						+ "\"taobao_config\":\"uland.taobao.com,click.taobao.com,detail.m.tmall.com\","
						+ "\"taobao_load_config\":\"uland.taobao.com\","
						+ "\"coupons_url\":\"http://www.5xing.shop/index.php?r=index/wap\"}");
			}
		});
		StubServer.route("www.appserver.example", "/notice/xingming_pd.json", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				String json;
				synchronized (AppServer.class) {
					json = notice;
				}
				if (json == null) {
					request.reply(404, "text/plain", "no notice");
				} else {
					request.reply(200, "application/json", json);
				}
			}
		});
	}
}
