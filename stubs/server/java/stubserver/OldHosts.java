// Part of the stand-in server for the app's backend (stubs/server), for the old version (com.torrelin.eshop).
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server for the app's backend: the JVM setting that brings the old version's fixed hosts
 * to it, so their addresses in the code stay as written. A ProxySelector sends http requests for a
 * host under .example, and for the Baidu geocoder's api.map.baidu.com, through this server as an
 * HTTP proxy (HttpURLConnection and OkHttp 2 ask the default ProxySelector); every other address,
 * localhost among them, goes as the JVM's selector before it says (direct). An https address on
 * those hosts (the gesture password calls on app.eshop.example) could only pass a proxy as a TLS
 * tunnel, so the JVM's https handler gives way, for those hosts only, to a plain http connection to
 * the same address; any other https address keeps the JDK's own handler. Apache's DefaultHttpClient
 * asks neither, so calls made with it do not arrive here.
 */
final class OldHosts {
    /** Marks the JVM where the setting is installed: a URL handler factory can be set only once. */
    private static final String INSTALLED = "stubserver.hosts";

    private OldHosts() {
    }

    static boolean routed(String host) {
        return host != null && (host.endsWith(".example") || host.equals("api.map.baidu.com"));
    }

    static synchronized void install() {
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        System.setProperty(INSTALLED, "true");
        final ProxySelector before = ProxySelector.getDefault();
        final List<Proxy> server = Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.PORT)));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equalsIgnoreCase(uri.getScheme()) && routed(uri.getHost())) {
                    return server;
                }
                return before == null ? Collections.singletonList(Proxy.NO_PROXY) : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (before != null) {
                    before.connectFailed(uri, address, e);
                }
            }
        });
        try {
            // made before the factory is set, this URL keeps the JDK's https handler for the others
            final URL jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return openConnection(u, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    URL target = routed(u.getHost()) ? new URL("http", u.getHost(), u.getFile())
                            : new URL(jdkHttps, u.toExternalForm());
                    return proxy == null ? target.openConnection() : target.openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            });
        } catch (IOException | Error e) {
            System.out.println("stubserver: https on the old hosts stays unrouted: " + e);
        }
    }
}
