/*
 * Stand-in for the ad server (adserver.example), which can't be had here. It serves, from a small
 * data file of ads (ads.tsv beside it), the icon-ad JSON picked by requestcount, the two more-apps
 * lists and each ad's icon as a plain one-colour PNG, over https with the self-signed certificate for
 * adserver.example in adserver.p12 (password "adserver"). The app's requests reach it through the
 * JVM's https proxy settings, -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT, and the app's JVM
 * trusts it with -Djavax.net.ssl.trustStore=stubs/server/adserver/adserver.p12
 * -Djavax.net.ssl.trustStorePassword=adserver.
 * Start it: java stubs/server/adserver/AdServer.java stubs/server/adserver/ads.tsv PORT
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class AdServer {

	private static final char[] PASSWORD = "adserver".toCharArray();

	/**
	 * Serves the ads of the data file over https behind a proxy on the loopback port (port 0 takes a
	 * free one), and gives the proxy's port.
	 */
	public static int start(Path data, int port) throws IOException, GeneralSecurityException {
		final Map<String, List<String[]>> lists = new LinkedHashMap<>();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] ad = line.split("\t");
				lists.computeIfAbsent(ad[0], list -> new ArrayList<>()).add(ad);
			}
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls(data.resolveSibling("adserver.p12"))));
		server.createContext("/promotion/iconad.php", exchange -> {
			List<String[]> icons = lists.get("icon");
			// Ads are served in turn in file order by requestcount: with three icon ads,
			// requestcount 1 and 4 both give the first.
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
					// The first ad with that package, in file order across all lists, gives the
					// icon, and its sixth column is read as a hex RGB colour.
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
		return proxy(port, server.getAddress());
	}

	public static void main(String[] args) throws Exception {
		int port = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("ad server stand-in on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	/** The TLS context of the keystore: the server's key, and trust in its own certificate. */
	public static SSLContext tls(Path keystore) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keystore)) {
			store.load(in, PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	/** Accepts the clients' CONNECT requests on the port and joins each to the https server. */
	private static int proxy(int port, InetSocketAddress target) throws IOException {
		// Unlike a real https proxy, it ignores the host each CONNECT request names and tunnels
		// every client to this server, so the app's requests to any host are answered here.
		ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true) {
				try {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client, target));
				} catch (IOException e) {
					return;
				}
			}
		});
		return proxy.getLocalPort();
	}

	private static void tunnel(Socket client, InetSocketAddress target) {
		try (Socket from = client; Socket to = new Socket(target.getAddress(), target.getPort())) {
			InputStream in = from.getInputStream();
			for (int matched = 0; matched < 4;) { // the request's head ends with an empty line
				int b = in.read();
				if (b < 0)
					return;
				// Only the request head is read, one byte at a time, so no TLS byte behind it is
				// lost; a stray carriage return restarts the match at 1.
				matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
			}
			from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(to.getOutputStream());
					to.shutdownOutput();
				} catch (IOException e) {
					// the tunnel is closed
				}
			});
			to.getInputStream().transferTo(from.getOutputStream());
		} catch (IOException e) {
			// the tunnel is closed
		}
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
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
		return "https://adserver.example/promotion/icon.php?pkg=" + ad[1];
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
