/*
 * Stand-in for the ad server (adserver.example), which can't be had here. It serves, from a small
 * data file of ads (ads.tsv beside it), the icon-ad JSON picked by requestcount, the two more-apps
 * lists and each ad's icon as a plain one-colour PNG. The app's requests reach it through the JVM's
 * http proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Start it: java stubs/server/adserver/AdServer.java stubs/server/adserver/ads.tsv PORT
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdServer {

	/** Serves the ads of the data file on the loopback port; port 0 takes a free one. */
	public static HttpServer start(Path data, int port) throws IOException {
		final Map<String, List<String[]>> lists = new LinkedHashMap<>();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] ad = line.split("\t");
				lists.computeIfAbsent(ad[0], list -> new ArrayList<>()).add(ad);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/promotion/iconad.php", exchange -> {
			List<String[]> icons = lists.get("icon");
			String[] ad = icons.get((Integer.parseInt(query(exchange, "requestcount")) - 1) % icons.size());
			reply(exchange, "application/json",
					"{\"pkg_name\":" + quote(ad[1]) + ",\"iconurl\":" + quote(iconUrl(ad)) + "}");
		});
		server.createContext("/promotion/moreapps.php", exchange -> reply(exchange, "application/json",
				"{\"apps\":" + json(lists.get("apps")) + ",\"second\":" + json(lists.get("second")) + "}"));
		server.createContext("/promotion/icon.php", exchange -> {
			String pkg = query(exchange, "pkg");
			for (List<String[]> list : lists.values()) {
				for (String[] ad : list) {
					if (ad[1].equals(pkg)) {
						reply(exchange, "image/png", icon(Integer.parseInt(ad[5], 16)));
						return;
					}
				}
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("ad server stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	private static String query(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts[0].equals(name) && parts.length == 2)
				return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
		}
		return null;
	}

	private static String iconUrl(String[] ad) {
		return "http://adserver.example/promotion/icon.php?pkg=" + ad[1];
	}

	private static String json(List<String[]> list) {
		List<String> apps = new ArrayList<>();
		for (String[] ad : list) {
			apps.add("{\"pkg_name\":" + quote(ad[1]) + ",\"name\":" + quote(ad[2]) + ",\"description\":"
					+ quote(ad[3]) + ",\"category\":" + quote(ad[4]) + ",\"iconurl\":" + quote(iconUrl(ad)) + "}");
		}
		return "[" + String.join(",", apps) + "]";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static byte[] icon(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 96; x++)
			for (int y = 0; y < 96; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		reply(exchange, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
