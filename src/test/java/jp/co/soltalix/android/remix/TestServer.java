package jp.co.soltalix.android.remix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stub.SalesServer;

/** Starts the sales-server stand-in of stubs/server on a free port, with settings overridden. */
final class TestServer {
    private TestServer() {
    }

    /**
     * Overrides come as key then value, so their count must be even; an odd count throws. Port 0
     * lets the system pick a free port.
     */
    static SalesServer start(String... overrides) throws Exception {
        Properties settings = new Properties();
        // The path is relative to the working directory of the test run.
        try (InputStream in = new FileInputStream("stubs/server/server.properties")) {
            settings.load(in);
        }
        settings.setProperty("port", "0");
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        SalesServer server = new SalesServer(settings);
        server.start();
        return server;
    }

    static String url(SalesServer server) {
        // The path ends in /esales, so changeUrl maps it to /esales-bp.
        return "https://localhost:" + server.getPort() + "/esales";
    }

    /** Runs the main looper until the condition holds: the app's worker threads post back to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds. The short sleep gives the worker threads time between looper
        // runs.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
