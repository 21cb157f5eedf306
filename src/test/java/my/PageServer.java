/*
 * Serves canned responses to tests over HTTP. put registers a body and a content type under an
 * exact path, and one handler on the root context looks each request path up in those two maps.
 * Both maps are concurrent, so pages can be added while the server's threads answer requests. The
 * server starts in the constructor and runs until stop.
 */
package my;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * A web server on 127.0.0.1 for the tests: answers the pages put into it by path, 404 otherwise.
 */
public class PageServer {

	private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private final Map<String, String> types = new ConcurrentHashMap<>();
	private final HttpServer server;

	public PageServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The root context catches every path. Only getPath is matched and the query string is
		// ignored, so /a?x=1 serves the body put under /a.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = bodies.get(path);
			if (body == null) {
				// A length of -1 tells the server that no body follows.
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", types.get(path));
				// The exact byte count is sent as the content length, so the whole body has to be
				// written below.
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public PageServer put(String path, String type, String body) {
		return put(path, type, body.getBytes(StandardCharsets.UTF_8));
	}

	public PageServer put(String path, String type, byte[] body) {
		bodies.put(path, body);
		// The type is stored beside the body; a second put on the same path replaces both.
		types.put(path, type);
		return this;
	}

	/**
	 * An article page with a title, meta description and keywords, two paragraphs, and a top image.
	 */
	public static String article(String title, String image) {
		return "<html><head><title>" + title + "</title><meta name=\"description\" content=\"About " + title + "\">"
				+ "<meta name=\"keywords\" content=\"economy, markets\"></head><body><h1>" + title + "</h1>"
				+ (image == null ? "" : "<img src=\"" + image + "\">") + "<p>First paragraph of " + title + ".</p><p>Second paragraph.</p></body></html>";
	}

	/**
	 * An all-black image of exactly the given size, encoded as JPEG, so code that reads image
	 * sizes gets known numbers.
	 */
	public static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
		return bytes.toByteArray();
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}
}
