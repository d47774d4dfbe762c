package stubserver;

import java.io.IOException;

/**
 * Stand-in for the red-envelope pages the result screens read (www.hongbao-host.example,
 * www.app-host.example, www.app-site.example, promo.example): a page whose body text is the link
 * of the red envelope on that host, which the app opens in NewWindow2.
 */
public class HongbaoServer {
	static final String[] HOSTS = { "www.hongbao-host.example", "www.app-host.example",
			"www.app-site.example", "promo.example" };

	public static void install() {
		for (String host : HOSTS) {
			StubServer.route(host, "/hongbao/xingming.html", new StubServer.Route() {
				@Override
				public void serve(StubServer.Request request) throws IOException {
					String page = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".html", "");
					String link = "http://" + request.host + "/hongbao/open.html?from=" + page;
					request.reply(200, "text/html; charset=utf-8", "<html><body>" + link + "</body></html>");
				}
			});
		}
	}
}
