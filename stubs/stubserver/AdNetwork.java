package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.google.protobuf.InvalidProtocolBufferException;
import com.teltenor.models.rest.DamModels;

/**
 * Stand-in for the ad network's server (supply.adplatform.example), which is not rebuilt here:
 * answers supply requests with ads made from the request, accepts click reports, and serves ad images, click-through redirects, landing pages and
 * tracker urls, each computed from the request.
 */
public class AdNetwork {
	static final String HOST = "supply.adplatform.example";
	static final String BASE = "https://" + HOST;
	/** While true, supply requests fail with 500 (set by a test). */
	public static volatile boolean failing;

	/** One image ad per requested slot and size, with urls on this server. */
	static DamModels.Adobj ad(String adid, int width, int height) {
		return DamModels.Adobj.newBuilder().setAdid(adid)
				.setMediaUrl(BASE + "/img?w=" + width + "&h=" + height).setWidth(width).setHeight(height)
				.setLandingUrl(BASE + "/click?ad=" + adid)
				.addClickUrls(BASE + "/track?ad=" + adid + "&ev=click")
				.addDetectUrls(BASE + "/track?ad=" + adid + "&ev=detect")
				.addTrackers(DamModels.Tracker.newBuilder().setKey("show").setDelay(1)
						.addUrls(BASE + "/track?ad=" + adid + "&ev=show"))
				.build();
	}

	static void install() {
		StubServer.route(HOST, "/adrtb/suplyReq.do", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				if (failing) {
					request.reply(500, "text/plain", "supply failed");
					return;
				}
				DamModels.SupplyRequest supply;
				try {
					supply = DamModels.SupplyRequest.parseFrom(request.body);
				} catch (InvalidProtocolBufferException e) {
					request.reply(400, "text/plain", e.toString());
					return;
				}
				DamModels.SupplyResponse.Builder response = DamModels.SupplyResponse.newBuilder();
				for (int i = 1; i <= supply.getCount(); i++) {
					response.addAds(ad(supply.getSlotid() + "-" + i, supply.getWidth(), supply.getHeight()));
				}
				request.reply(200, "application/x-protobuf", response.build().toByteArray());
			}
		});
		// click report: accepted (204) when it is a UserActionReport with clicks
		StubServer.route(HOST, "/adrtb/adclick.do", new StubServer.Route() {
			@Override
			public void serve(StubServer.Request request) throws IOException {
				try {
					boolean clicks = DamModels.UserActionReport.parseFrom(request.body).getClickActionsCount() > 0;
					request.reply(clicks ? 204 : 400, null, new byte[0]);
				} catch (InvalidProtocolBufferException e) {
					request.reply(400, "text/plain", e.toString());
				}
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
