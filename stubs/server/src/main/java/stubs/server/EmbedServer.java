/*
 * Stand-in for the oEmbed service behind embedURLWithKey (an outside API that cannot be reached
 * here). For GET ...?key=K&url=U&maxwidth=W it fetches U and answers oEmbed JSON computed from
 * that page: type, version, url, title, description (meta description, else the first paragraph),
 * thumbnail_url/width/height (og:image, else the first image, measured), provider_name and
 * provider_url (the page's host). An error status (502) when U cannot be fetched, 400 without url.
 */
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class EmbedServer {

	private final HttpServer server;

	public EmbedServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	private void answer(HttpExchange exchange) throws java.io.IOException {
		String url = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("url=")) {
				url = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
			}
		}
		int status = 200;
		String body;
		if (url == null) {
			status = 400;
			body = "{\"error\":\"url missing\"}";
		} else {
			try {
				body = new Gson().toJson(embed(url));
			} catch (Exception e) {
				status = 502;
				body = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		exchange.close();
	}

	private static Map<String, Object> embed(String url) throws Exception {
		Document page = Jsoup.connect(url).followRedirects(true).timeout(20000).get();
		URL address = new URL(page.location());
		Map<String, Object> oembed = new LinkedHashMap<>();
		oembed.put("type", "link");
		oembed.put("version", "1.0");
		oembed.put("url", page.location());
		oembed.put("title", page.title());
		String description = page.select("meta[name=description]").attr("content");
		oembed.put("description", description.isEmpty() ? page.select("p").text() : description);
		String image = page.select("meta[property=og:image]").attr("abs:content");
		if (image.isEmpty()) {
			image = page.select("img[src]").attr("abs:src");
		}
		if (!image.isEmpty()) {
			oembed.put("thumbnail_url", image);
			try {
				BufferedImage read = ImageIO.read(new URL(image));
				if (read != null) {
					oembed.put("thumbnail_width", read.getWidth());
					oembed.put("thumbnail_height", read.getHeight());
				}
			} catch (Exception e) {
				System.err.println("Could not read thumbnail " + image + " : " + e.getMessage());
			}
		}
		oembed.put("provider_name", address.getHost());
		oembed.put("provider_url", address.getProtocol() + "://" + address.getAuthority());
		return oembed;
	}

	public void stop() {
		server.stop(0);
	}
}
