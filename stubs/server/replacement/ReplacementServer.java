package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalmevik.common.encrypt.EncryptUtils;
import com.rensano.common.utils.RSAUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend and pay gateway, which cannot be had: one HTTP (127.0.0.1:80) and
 * HTTPS (127.0.0.1:443) server that the app reaches through stubs/hosts. It speaks the app's
 * envelope (form field param = RSA text of "&k=v&k2=v2", answer {"result": RSA text of
 * {"is_success","error","response"}}) and keeps its state in memory, seeded from stubs/data.json.
 * Services are handler methods registered by name ("module/action") in the constructor, those of an
 * area from their own file (SearchServices, AccountServices, OrderServices: their state is reachable
 * through the fields search, account and orders); plain pages (downloads, the pay gateway's plain JSON
 * calls and web pages, GatewayServices) are registered by path.
 */
public class ReplacementServer {

    static final String STUBS = "stubs/";
    /** Self-signed, made with: keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500
     *  -dname CN=app.transit.example -ext SAN=dns:(each host in stubs/hosts),ip:127.0.0.1 -storetype PKCS12
     *  -storepass replacement -keystore server.p12 */
    private static final String KEYSTORE = STUBS + "server/replacement/server.p12";
    private static final char[] KEYSTORE_PASSWORD = "replacement".toCharArray();

    private static ReplacementServer instance;

    /** A service's answer on failure: is_success 0 with this text as error (and a response, if given). */
    static class Failure extends Exception {
        final Object response;

        Failure(String error) {
            this(error, null);
        }

        Failure(String error, Object response) {
            super(error);
            this.response = response;
        }
    }

    interface Service {
        /** Returns the "response" value (a JSON tree or any object Gson can write; null for "") or throws Failure. */
        Object handle(Map<String, String> params) throws Failure;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final EncryptUtils keys = new EncryptUtils();
    final Map<String, Service> services = new HashMap<>();
    final Map<String, HttpHandler> pages = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final JsonObject data;
    final SearchServices search;
    final AccountServices account;
    final OrderServices orders;
    /** The plain fields of the last envelope request, for tests to read. */
    public volatile Map<String, String> lastRequest;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public static synchronized ReplacementServer start() throws Exception {
        if (instance == null) {
            // The pay SDK's https calls check the JVM's default trust store: this JVM trusts the server's certificate.
            System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", new String(KEYSTORE_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            ReplacementServer server = new ReplacementServer();
            server.listen();
            instance = server;
        }
        return instance;
    }

    /** A test's stand-in for a payment: the unpaid order orderId becomes paid, by the pay type last tried at the gateway. */
    public static void markPaid(String orderId) {
        synchronized (instance) {
            instance.orders.markPaid(orderId);
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.https.stop(0);
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    private ReplacementServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(STUBS + "data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        services.put("sys/init_verify", this::initVerify);
        search = new SearchServices(this);
        account = new AccountServices(this);
        orders = new OrderServices(this);
        new GatewayServices(this);

        JsonObject upgrade = data.getAsJsonObject("upgrade");
        pages.put(URI.create(upgrade.get("url").getAsString()).getPath(),
                exchange -> download(exchange, upgrade.get("apkSize").getAsInt()));
    }

    private void listen() throws Exception {
        executor = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::route);
        http.setExecutor(executor);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::route);
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    /** Under Robolectric Conscrypt comes first and the JDK's own TLS fails the handshake. */
    private static SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, KEYSTORE_PASSWORD);
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS", "Conscrypt");
        } catch (NoSuchProviderException e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void route(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            HttpHandler page = pages.get(exchange.getRequestURI().getPath());
            if (query.containsKey("service") && "POST".equals(exchange.getRequestMethod())) {
                envelope(exchange, query.get("service"));
            } else if (page != null) {
                page.handle(exchange);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** One envelope call: decrypt the param field, run the named service, encrypt its answer. */
    private void envelope(HttpExchange exchange, String service) throws Exception {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        try {
            String param = form(body).get("param");
            if (param == null) {
                throw new Failure("缺少参数：param");
            }
            String plain;
            try {
                plain = RSAUtils.decrypt(param, keys.getPrivateKey());
            } catch (Exception e) {
                throw new Failure("解密失败！");
            }
            lastRequest = params(plain);
            Service handler = services.get(service);
            if (handler == null) {
                throw new Failure("未知的服务：" + service);
            }
            Object response;
            synchronized (this) {
                response = handler.handle(params(plain));
            }
            answer.addProperty("is_success", 1);
            answer.addProperty("error", "");
            answer.add("response", response == null ? new JsonPrimitive("") : gson.toJsonTree(response));
        } catch (Failure f) {
            answer.addProperty("is_success", 0);
            answer.addProperty("error", f.getMessage());
            answer.add("response", f.response == null ? new JsonPrimitive("") : gson.toJsonTree(f.response));
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", RSAUtils.encrypt(gson.toJson(answer), keys.getPublicKey()));
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's plain text: "&k=v&k2=v2", values not URL-encoded. */
    static Map<String, String> params(String plain) {
        Map<String, String> params = new HashMap<>();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Makes a verification code for mobile and purpose type, keeps it and prints it on stdout. */
    synchronized String sms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        System.out.println("[replacement server] SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** The code last sent to mobile for purpose type, or null. */
    public synchronized String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    // ---- services ----

    /** sys/init_verify: the current app version, its description, download URL and force flag. */
    private Object initVerify(Map<String, String> params) {
        JsonObject upgrade = data.getAsJsonObject("upgrade");
        JsonObject response = new JsonObject();
        response.add("version", upgrade.get("version"));
        response.add("versionDesc", upgrade.get("versionDesc"));
        response.add("url", upgrade.get("url"));
        response.add("forceUpdate", upgrade.get("forceUpdate"));
        return response;
    }

    // ---- pages ----

    /** The update package: apkSize generated bytes; honours "Range: bytes=N-" so a download can resume. */
    private static void download(HttpExchange exchange, int size) throws IOException {
        byte[] apk = new byte[size];
        for (int i = 0; i < size; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from > 0 && from < size) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(206, size - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, from, size - from);
            }
        } else {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        }
    }
}
