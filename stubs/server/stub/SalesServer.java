/*
 * Stand-in for the sales server, which can't be had here: a small HTTPS server on localhost
 * (JDK only) that answers the app's calls from the request and its settings file.
 * Start: java stubs/server/stub/SalesServer.java stubs/server/server.properties
 * On first start it makes a self-signed certificate for localhost (keytool) in the keystore
 * that its settings name; the app's JVM trusts it with -Djavax.net.ssl.trustStore=<that file>.
 * - GET/POST of any path: 401 when the settings hold Basic credentials (basic.user, basic.password)
 *   and the request carries none or others.
 * - pg=app&apt=appa without action=auth: the server information, one "key:value,key:value" line.
 *   mobile_license is always false (the client's licence check), whatever the settings say.
 * - pg=app&matchType=mobid (POST): login:true when mobile.<id hash> in the settings is that mobid.
 * - anything else: a small page naming the request.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SalesServer {
    private static final String[] INFO_KEYS = { "dispName", "version", "no_mobile_license_err_msg",
            "SAML_IS_Enabled", "passwordResetEnable", "enable_ldap", "enable_sso", "boxstorage_enabled",
            "boxstorage_client_id", "boxstorage_client_secret", "boxstorage_redirect_url", "boxstorage_custom_url" };

    private final Properties settings;
    private final HttpsServer server;

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/server/server.properties")) {
            settings.load(in);
        }
        SalesServer server = new SalesServer(settings);
        server.start();
        System.out.println("listening on https://localhost:" + server.getPort() + "/esales");
    }

    public SalesServer(Properties settings) throws Exception {
        this.settings = settings;
        File keystore = new File(settings.getProperty("keystore", "target/stub-server.p12"));
        char[] password = settings.getProperty("keystore.password", "changeit").toCharArray();
        if (!keystore.exists()) {
            makeKeystore(keystore, password);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(settings.getProperty("port", "8443"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
    }

    private static void makeKeystore(File keystore, char[] password) throws Exception {
        File dir = keystore.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keystore.getAbsolutePath(), "-storepass", new String(password))
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String user = settings.getProperty("basic.user", "");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + settings.getProperty("basic.password", "")).getBytes(StandardCharsets.UTF_8));
        if (!user.isEmpty() && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"sales\"");
            send(exchange, 401, "Unauthorized");
        } else if ("app".equals(params.get("pg")) && "mobid".equals(params.get("matchType"))) {
            String registered = settings.getProperty("mobile." + params.get("id"));
            send(exchange, 200, "login:" + (registered != null && registered.equals(params.get("mobid"))));
        } else if ("app".equals(params.get("pg")) && "appa".equals(params.get("apt")) && !"auth".equals(params.get("action"))) {
            StringBuilder info = new StringBuilder("mobile_license:false");
            for (String key : INFO_KEYS) {
                info.append(',').append(key).append(':').append(settings.getProperty(key, ""));
            }
            send(exchange, 200, info.toString());
        } else {
            send(exchange, 200, "<html><body>" + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath().replace("<", "&lt;") + "</body></html>");
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
