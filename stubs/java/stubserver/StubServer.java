/*
 * Stand-in for the two web servers the app talks to, on port 80 of this machine (stubs/hosts
 * maps their host names here): the registration server at CommonUtilities.SERVER_URL's path
 * records each device's unique_id and gcm_regid and answers 1 (0 when a field is missing);
 * the feed server serves the RSS files of a folder by name, 404 for an unknown feed.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public static final String REGISTRATION_PATH = "/bookme/mobile_interface/insert_user.php";
	static final Pattern PART = Pattern.compile("name=\"([^\"]+)\".*?\r\n\r\n(.*?)\r\n", Pattern.DOTALL);
	static StubServer running;

	/** unique_id to gcm_regid of each registered device. */
	public final Map<String, String> devices = new ConcurrentHashMap<String, String>();
	public volatile File feedFolder;

	/** Starts the server once for this process, or points the running one at another feed folder. */
	public static synchronized StubServer start(File feedFolder) throws IOException {
		if (running == null) {
			final StubServer stub = new StubServer();
			HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
			server.createContext(REGISTRATION_PATH, new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					stub.register(exchange);
				}
			});
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					stub.serveFeed(exchange);
				}
			});
			server.start();
			running = stub;
		}
		running.feedFolder = feedFolder;
		return running;
	}

	void register(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<String, String>();
		Matcher part = PART.matcher(body);
		while (part.find())
			fields.put(part.group(1), part.group(2));
		String uniqueId = fields.get("unique_id"), regId = fields.get("gcm_regid");
		boolean complete = uniqueId != null && !uniqueId.isEmpty() && regId != null && !regId.isEmpty();
		if (complete) {
			devices.put(uniqueId, regId);
			System.out.println("stub server: registered device " + uniqueId + " with gcm_regid " + regId);
		}
		reply(exchange, 200, (complete ? "1" : "0").getBytes(StandardCharsets.UTF_8));
	}

	void serveFeed(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File feed = new File(feedFolder, path.substring(path.lastIndexOf('/') + 1));
		if (path.endsWith("/") || !feed.isFile())
			reply(exchange, 404, "no such feed".getBytes(StandardCharsets.UTF_8));
		else
			reply(exchange, 200, Files.readAllBytes(feed.toPath()));
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
