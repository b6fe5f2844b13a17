package com.neusoft.xxt;

import com.neusoft.xxt.db.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A fresh app process for each test, and the other account's device, closed afterwards. */
public abstract class AppTestCase {

	protected DBUtil dbUtil;
	protected Peer peer;

	@Before
	public void freshApp() throws Exception {
		// Static state is reset first, so DBUtil builds a new instance for this test's
		// application.
		TestSupport.freshProcess();
		dbUtil = DBUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void closeConnections() {
		// Only tests that opened a peer set it.
		if (peer != null) {
			peer.close();
		}
		TestSupport.freshProcess0();
	}
}
