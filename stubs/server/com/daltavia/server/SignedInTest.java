// Stands in for the login screen in tests: the base of the tests that run signed in as the seeded
// member against the API stand-in, started anew for each test.
package com.daltavia.server;

import org.junit.After;
import org.junit.Before;

public abstract class SignedInTest {

    protected ApiServer server;

    @Before
    public void startSignedIn() throws Exception {
        server = TestEnv.startSignedIn();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }
}
