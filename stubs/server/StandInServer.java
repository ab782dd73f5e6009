// Stand-in for the app's own backend, which cannot be had: a small JDK-only server on 127.0.0.1.
//  - HTTP: every POST under the API path answers with <data>/<path>.json where it exists, else the
//    plain success envelope {"code":9000,"msg":"ok"} that WithPathRequest reads; each request is
//    printed with its form fields.
//  - IM: a TLS socket server (certificate standin.p12, whose public part is the app's asset
//    withpathproduct.crt) speaking SocketHelper's frame: 8-byte header (byte 0 = 51, cmd at 1,
//    byte 2 = 2, big-endian body length at 3..6, byte 7 = 1) and a JSON body. Login (cmd 1) is
//    answered with 0x50, pulses (cmd 37) are taken silently, each chat message (0x11) is acked
//    with 0x66 and relayed as cmd 17 to the connection of its receiver "r", when there is one.
//    Entering a room (cmd 33 with its id "rid") is granted with a cmd 33 reply (success "1").
//    A login is known by the user code it carries; <data>/im_users.json may map codes to user ids,
//    and then a code it does not map is refused with 81 (token error). A second login of the same
//    user sends 83 (logged in elsewhere) to the earlier connection.
// Run: java stubs/server/StandInServer.java [--port N] [--socket-port N] [--data DIR] [--api /api_v20/]
//      [--keystore stubs/server/standin.p12]
// Port 0 picks a free port; the chosen ports are printed as "HTTP <port>" and "IM <port>".
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static Path data = Paths.get("stubs/server/data");
    static final Map<String, OutputStream> online = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = 9999, socketPort = 9998;
        String api = "/api_v20/", keystore = "stubs/server/standin.p12";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--socket-port": socketPort = Integer.parseInt(args[i + 1]); break;
                case "--data": data = Paths.get(args[i + 1]); break;
                case "--api": api = args[i + 1]; break;
                case "--keystore": keystore = args[i + 1]; break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(local, port), 0);
        final String apiPath = api;
        http.createContext(api, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(apiPath.length());
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder fields = new StringBuilder();
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) fields.append(' ').append(URLDecoder.decode(pair, "UTF-8"));
            }
            Path file = data.resolve(path + ".json").normalize();
            byte[] body = file.startsWith(data) && Files.isRegularFile(file) ? Files.readAllBytes(file)
                    : "{\"code\":9000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            log("HTTP " + exchange.getRequestMethod() + " " + path + fields);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        log("HTTP " + http.getAddress().getPort());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        ServerSocket im = tls.getServerSocketFactory().createServerSocket(socketPort, 50, local);
        log("IM " + im.getLocalPort());
        while (true) {
            Socket socket = im.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        String user = null;
        OutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                int cmd = header[1];
                byte[] body = new byte[ByteBuffer.wrap(header, 3, 4).getInt()];
                in.readFully(body);
                String json = new String(body, StandardCharsets.UTF_8);
                if (cmd == 37) continue;
                log("IM cmd " + cmd + " " + json);
                if (cmd == 1) {
                    user = userOf(firstString(json));
                    if (user == null) {
                        send(out, 81, "{}");
                        continue;
                    }
                    OutputStream earlier = online.put(user, out);
                    if (earlier != null && earlier != out) send(earlier, 83, "{}");
                    send(out, 0x50, "{}");
                } else if (cmd == 0x11) {
                    String id = field(json, "i"), to = field(json, "r");
                    send(out, 0x66, "{\"i\":\"" + id + "\",\"d\":" + System.currentTimeMillis()
                            + ",\"oid\":\"" + to + "\"}");
                    OutputStream peer = to == null ? null : online.get(to);
                    if (peer != null) send(peer, 17, json);
                } else if (cmd == 33) {
                    send(out, 33, "{\"success\":\"1\",\"roomId\":\"" + field(json, "rid") + "\",\"num\":\"1\"}");
                }
            }
        } catch (IOException e) {
            if (user != null) online.remove(user, out);
        }
    }

    static void send(OutputStream out, int cmd, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + body.length);
        frame.put((byte) 51).put((byte) cmd).put((byte) 2).putInt(body.length).put((byte) 1).put(body);
        synchronized (out) {
            out.write(frame.array());
            out.flush();
        }
    }

    /** Maps a login's user code to a user id through im_users.json ({"code":"id",...}) if present (null: unknown). */
    static String userOf(String code) throws IOException {
        Path map = data.resolve("im_users.json");
        return Files.isRegularFile(map) ? field(new String(Files.readAllBytes(map), StandardCharsets.UTF_8), code) : code;
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String firstString(String json) {
        Matcher m = Pattern.compile(":\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : json;
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
