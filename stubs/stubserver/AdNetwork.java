package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad network's server (supply.adplatform.example), which is not rebuilt here:
 * accepts click reports, and serves ad images, click-through redirects, landing pages and
 * tracker urls, each computed from the request.
 */
public class AdNetwork {
	static final String HOST = "supply.adplatform.example";
	static final String BASE = "https://" + HOST;

	static void install() {
		// click report: accepted (204) when it carries a body
		StubServer.route(HOST, "/adrtb/adclick.do", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				request.reply(request.body.length > 0 ? 204 : 400, null, new byte[0]);
			}
		});
		// a plain image of the size asked for: /img?w=720&h=1280
		StubServer.route(HOST, "/img", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				BufferedImage image = new BufferedImage(Integer.parseInt(request.query.get("w")),
						Integer.parseInt(request.query.get("h")), BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = image.getGraphics();
				g.setColor(Color.ORANGE);
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				request.reply(200, "image/png", out.toByteArray());
			}
		});
		// click-through: redirects to the ad's landing page
		StubServer.route(HOST, "/click", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				request.redirect(302, BASE + "/landing?ad=" + request.query.get("ad"));
			}
		});
		StubServer.route(HOST, "/landing", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				request.reply(200, "text/html; charset=utf-8",
						"<html><body>广告 " + request.query.get("ad") + "</body></html>");
			}
		});
		// trackers and detect urls: only recorded (StubServer.received), nothing to send back
		StubServer.route(HOST, "/track", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				request.reply(200, "application/octet-stream", new byte[0]);
			}
		});
	}
}
