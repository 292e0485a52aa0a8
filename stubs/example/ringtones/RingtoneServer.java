/*
 * Binds to the loopback address only. Port 0 picks a free port, which getAddress then reports.
 * Only the last path segment names the file.
 */
package example.ringtones;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the ringtone server that DownloadTask reads (http://ringtones.example/files/NAME):
 * serves the files of one folder on this machine by the last part of the request path, and 404
 * for a file it lacks. Java's HTTP client reaches it through the http.proxyHost and
 * http.proxyPort settings. Run: java -cp target/classes example.ringtones.RingtoneServer DIR PORT
 */
public class RingtoneServer {
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on port " + server.getAddress().getPort());
	}
}
