/*
 * Stand-in for the pay server, which can't be had here: JDK's HTTP server on loopback with the
 * users of users.txt beside this file. From the project's root: java stubs/server/payserver/PayServer.java [port]
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayServer {
    /** Each request as "path body", for a look at what the app sent. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        List<String[]> users = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/server/payserver/users.txt")))
            if (!line.startsWith("#")) users.add(line.trim().split("\\s+"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/YaMobi/openPhonePwd", ex -> {
            String[] user = user(ex, users);
            if (user == null) reply(ex, "1008", "not logged in", "\"\"");
            else if (user[3].startsWith("mobile:"))
                reply(ex, "0", "", "{\"case\":\"mobile\",\"mobile\":\"" + user[3].substring(7) + "\"}");
            else if (user[3].startsWith("mail:"))
                reply(ex, "0", "", "{\"case\":\"mail\",\"uc_page\":\"/uc/bindMobile?mail=" + user[3].substring(5) + "\"}");
            else reply(ex, "0", "", "{\"case\":\"bind\"}");
        });
        server.createContext("/user/rd", ex -> {
            if (user(ex, users) == null) reply(ex, "1008", "not logged in", "\"\"");
            else reply(ex, "0", "", "{\"rd\":\"" + Long.toHexString(new SecureRandom().nextLong()) + "\"}");
        });
        server.start();
        return server;
    }

    /** The user whose Q and T cookies the request carries, or null. */
    private static String[] user(HttpExchange ex, List<String[]> users) throws IOException {
        requests.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String cookie = "; " + ex.getRequestHeaders().getFirst("Cookie") + ";";
        for (String[] user : users)
            if (cookie.contains("; Q=" + user[1] + ";") && cookie.contains("; T=" + user[2] + ";")) return user;
        return null;
    }

    private static void reply(HttpExchange ex, String code, String msg, String data) throws IOException {
        byte[] body = ("{\"result_code\":\"" + code + "\",\"result_msg\":\"" + msg + "\",\"result_data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("pay server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
