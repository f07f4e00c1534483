// Stand-in for the recharge backend's login.aspx, which can't be had here: a small JDK-only HTTP server on
// this machine. Accounts come from accounts.csv beside this file: a header line of field names, then an account a line;
// "otp" marks an account that must pass OTP verification. Every other field is sent back as SignIn reads it.
// The form (UserName, Password, update, token) comes url-encoded in the body of a POST, which keeps the password out of the URL.
// Run from the project's root: java stubs/server/LoginServer.java   (listens on localhost:8765, the app's backend_url)
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginServer {

    public static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        start(Path.of("stubs/server/accounts.csv"));
        System.out.println("login.aspx stand-in listening on http://localhost:" + PORT + "/");
    }

    public static HttpServer start(Path accounts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/login.aspx", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body = answer(Files.readAllLines(accounts), form.get("UserName"), form.get("Password"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String answer(List<String> lines, String userName, String password) {
        String[] names = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            if (!values[0].equals(userName)) {
                continue;
            }
            if (!values[1].equals(password)) {
                break;
            }
            if (values[2].equals("yes")) {
                return data("OTP", "OTP verification required", "");
            }
            StringBuilder fields = new StringBuilder();
            for (int i = 3; i < names.length; i++) {
                fields.append(element(names[i], values[i]));
            }
            return data("Success", "Welcome " + values[3], fields);
        }
        return data("Failure", "Invalid username or password", "");
    }

    private static String data(String status, String message, CharSequence fields) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><data>" + element("status", status)
                + element("message", message) + fields + "</data>";
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
