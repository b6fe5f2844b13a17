/*
 * Runs the Python server script from the working directory as a child process, with its error
 * output merged into its normal output. start reads the first output line and fails unless it
 * announces readiness. After that, a daemon thread copies every further line into printed, a
 * synchronized list that tests read while it still grows. stop kills the process and waits for it
 * to exit.
 */
package com.neusoft.xxt;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts stubs/server.py on fresh data for a test class, and stops it. */
final class StubServer {

	private final Process process;
	/** What the server printed, such as each SMS it was handed. */
	final List<String> printed = Collections.synchronizedList(new ArrayList<>());

	private StubServer(Process process) {
		this.process = process;
	}

	static StubServer start() throws Exception {
		ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server.py")
				.directory(new File(System.getProperty("user.dir")))
				.redirectErrorStream(true);
		Process process = builder.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(
				process.getInputStream(), StandardCharsets.UTF_8));
		String line = out.readLine();
		// A null line means the process closed its output before getting ready; destroying it
		// keeps a failed start from leaving the process running.
		if (line == null || !line.startsWith("stand-in server ready")) {
			process.destroy();
			throw new IllegalStateException("stand-in server did not start: " + line);
		}
		StubServer server = new StubServer(process);
		Thread drain = new Thread(() -> {
			try {
				String printed;
				while ((printed = out.readLine()) != null) {
					server.printed.add(printed);
				}
			} catch (Exception ignored) {
			}
		});
		drain.setDaemon(true);
		drain.start();
		return server;
	}

	void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
