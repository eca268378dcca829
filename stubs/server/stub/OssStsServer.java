/*
 * Runs an HTTP server on loopback. A GET returns JSON temporary credentials and records the issued
 * security token. A PUT /bucket/key whose x-oss-security-token header holds an issued token stores
 * its body under root/bucket/key; otherwise the PUT gets a 403 AccessDenied XML reply.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the STS credentials server and Aliyun OSS, on loopback, with only what the upload
 * workers call. A GET issues fresh temporary credentials as STS does; a PUT /bucket/key carrying a
 * security token that it issued stores the body in root/bucket/key, any other gets OSS's 403.
 * Run on its own: java stubs/server/stub/OssStsServer.java [port] [folder]
 */
public class OssStsServer {

    private final HttpServer server;
    private final File root;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public OssStsServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                if ("GET".equals(exchange.getRequestMethod())) {
                    issueCredentials(exchange);
                } else if ("PUT".equals(exchange.getRequestMethod())) {
                    putObject(exchange);
                } else {
                    exchange.sendResponseHeaders(405, -1);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void issueCredentials(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = format.format(new Date(System.currentTimeMillis() + 3600 * 1000));
        send(exchange, 200, "application/json", "{\"StatusCode\":200,\"AccessKeyId\":\"STS." + UUID.randomUUID()
                + "\",\"AccessKeySecret\":\"" + UUID.randomUUID() + "\",\"SecurityToken\":\"" + token
                + "\",\"Expiration\":\"" + expiration + "\"}");
    }

    private void putObject(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        // Only the token is checked and the request signature is never verified, unlike OSS, which
        // rejects a PUT whose signature does not match.
        if (token == null || !tokens.contains(token)) {
            send(exchange, 403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>AccessDenied</Code>"
                    + "<Message>The security token you provided is invalid.</Message><RequestId>" + UUID.randomUUID()
                    + "</RequestId><HostId>127.0.0.1</HostId></Error>");
            return;
        }
        File file = new File(root, exchange.getRequestURI().getPath().substring(1));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
            exchange.getResponseHeaders().add("ETag", String.format("\"%032X\"", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, -1);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        File root = new File(args.length > 1 ? args[1] : "target/oss");
        new OssStsServer(port, root);
        System.out.println("STS and OSS stand-in on 127.0.0.1:" + port + ", storing in " + root.getAbsolutePath());
    }
}
