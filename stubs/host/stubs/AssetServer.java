// Stand-in for the effects asset server (https://assets.example/...) that can't be had: a static
// HTTPS file server on 127.0.0.1:443 inside the JVM. The URL path is a file path under the served
// folder (stubs/assets-server unless serve() names another); a missing file answers 404. The JVM
// reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts its key, made by
// tools/android-resources.sh, through -Djavax.net.ssl.trustStore (see pom.xml).
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AssetServer {

    private static HttpsServer server;
    private static volatile File root;

    /** Starts the server once, serving stubs/assets-server. */
    public static void start() throws Exception {
        serve(new File("stubs/assets-server"));
    }

    /** Serves the given folder from now on, starting the server if it is not running. */
    public static synchronized void serve(File folder) throws Exception {
        root = folder.getCanonicalFile();
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/assets-server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.toPath().startsWith(root.toPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
