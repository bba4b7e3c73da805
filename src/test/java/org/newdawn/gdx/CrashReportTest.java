/*
 * Checks that StateBasedGame.postSync sends its body as an HTTP POST, using an in-process
 * HttpServer that records the request method and body and then releases a latch. The assertions
 * run only after the handler has filled both slots or the wait times out.
 */
package org.newdawn.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglNet;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CrashReportTest {
	@Test
	public void aReportIsPostedToTheGivenAddress() throws Exception {
		// Slot 0 gets the request method and slot 1 the body; an array lets the handler lambda
		// write to them.
		final String[] received = new String[2];
		final CountDownLatch done = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/trace.php", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				for (int b; (b = in.read()) >= 0;) {
					body.write(b);
				}
			}
			received[0] = exchange.getRequestMethod();
			received[1] = body.toString("UTF-8");
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			done.countDown();
		});
		server.start();
		try {
			// Installs the desktop network backend, since no application has been started to set
			// Gdx.net.
			Gdx.net = new LwjglNet();
			new StateBasedGame().postSync("http://127.0.0.1:" + server.getAddress().getPort() + "/trace.php", "content=trace");
			// await returns false on timeout, so a post that never arrives fails here instead of
			// hanging.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals("POST", received[0]);
			assertEquals("content=trace", received[1]);
		} finally {
			// Runs even when an assertion fails, stopping the server at once.
			server.stop(0);
		}
	}
}
