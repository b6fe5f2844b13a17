package com.neusoft.xxt;

import org.junit.rules.ExternalResource;

/** A test class's own stand-in server, on fresh data. */
public class StubServerRule extends ExternalResource {

	private StubServer server;

	@Override
	protected void before() throws Throwable {
		server = StubServer.start();
	}

	@Override
	protected void after() {
		try {
			server.stop();
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it.
			Thread.currentThread().interrupt();
		}
	}

	/** Whether the server printed this line (it prints each SMS it is handed). */
	public boolean printed(String line) {
		// Exact whole-line match.
		return server.printed.contains(line);
	}

	/** Takes the server down, as when the school's side is unreachable. */
	public void down() throws InterruptedException {
		// printed() keeps answering from this stopped server until up().
		server.stop();
	}

	/** Brings it back, on fresh data. */
	public void up() throws Exception {
		// The new server's printed lines start empty; earlier lines are lost.
		server = StubServer.start();
	}
}
