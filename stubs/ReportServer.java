/*
 * Stand-in for the game's crash report server (http://www.game-reports.example/trace.php), which
 * can't be had here. It accepts the reports that StateBasedGame.recordError posts, prints each one
 * and answers with a short text. Run it with: java stubs/ReportServer.java [port]  (default 80)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ReportServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/trace.php", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			String content = new String(body.toByteArray(), StandardCharsets.UTF_8);
			if (content.startsWith("content=")) {
				content = content.substring("content=".length());
			}
			System.out.println("=== Report received (" + body.size() + " bytes) ===");
			System.out.println(content);
			System.out.flush();

			byte[] answer = "Report received, thank you.".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("Report server stand-in listening on 127.0.0.1:" + port + "/trace.php");
	}
}
