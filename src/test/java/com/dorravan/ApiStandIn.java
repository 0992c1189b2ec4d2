package com.dorravan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Starts stubs/ApiServer.java once per test run on a free port, and waits for the app's background threads. */
public class ApiStandIn {

	/** "127.0.0.1:PORT" of the stand-in, which knows app 0 at version 3.2 */
	public static String address() throws Exception {
		String address = System.getProperty("apistandin.address");
		if (address == null) {
			int port = freePort();
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/ApiServer.java", String.valueOf(port), "0=3.2").redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// it prints one line once it listens
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			address = "127.0.0.1:" + port;
			System.setProperty("apistandin.address", address);
		}
		return address;
	}

	public static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** runs the main looper until done holds, for at most ten seconds */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
