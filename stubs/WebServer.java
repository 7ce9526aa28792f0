/*
 * Stand-in for the web server that hosts the applet: a plain replacement, not the real server.
 * It serves the files of the folder it is started in and answers the comment servlet at
 * /xlinkServlet/servlet/xlinkServlet, keeping the comments in memory until it stops.
 *
 * Run from the project's root: java stubs/WebServer.java
 * It listens on 127.0.0.1:8000; stubs/hosts points comments.example at it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServer {

    static final Path ROOT = Paths.get("").toAbsolutePath().normalize();
    /** Each stored comment: element_hex, dgm_hex, src, text. */
    static final List<String[]> COMMENTS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", WebServer::file);
        server.createContext("/xlinkServlet/servlet/xlinkServlet", WebServer::comments);
        server.start();
        System.out.println("serving " + ROOT + " on http://127.0.0.1:8000/");
    }

    static void file(HttpExchange ex) throws IOException {
        Path p = ROOT.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!p.startsWith(ROOT) || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = p.getFileName().toString();
        String type = name.endsWith(".jnlp") ? "application/x-java-jnlp-file"
                : name.endsWith(".jar") ? "application/java-archive"
                : name.endsWith(".xml") ? "application/xml"
                : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    static void comments(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xlinkResponse>\n");
        synchronized (COMMENTS) {
            if ("true".equals(q.get("operation"))) {
                COMMENTS.add(new String[] {q.get("element_hex"), q.get("dgm_hex"), q.get("src"), q.get("comment")});
            } else {
                int n = Integer.parseInt(q.getOrDefault("element_count", "0"));
                List<String> hexes = new ArrayList<>();
                for (int i = 0; i < n; i++)
                    hexes.add(q.get("hex" + i));
                for (String[] c : COMMENTS)
                    if (hexes.contains(c[0]))
                        out.append("  <found_comment id=\"").append(xml(c[0]))
                           .append("\" src=\"").append(xml(c[2]))
                           .append("\" element_hex=\"").append(xml(c[0]))
                           .append("\" dgm_hex=\"").append(xml(c[1]))
                           .append("\">").append(xml(c[3])).append("</found_comment>\n");
            }
        }
        out.append("</xlinkResponse>\n");
        send(ex, 200, "application/xml", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String xml(String s) {
        if (s == null)
            return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head)
                os.write(body);
        }
    }
}
