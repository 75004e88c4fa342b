/*
 * Stand-in for the attendance server (kaoqin-server.example) and the navigation server
 * (appnav-server.example), which can't be had here. JDK only; run from the project root:
 *   java stubs/StubServer.java
 * It listens on 127.0.0.1:80 (stubs/hosts points both names here) and keeps everything in memory.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Each user's (MID's) fences: wlid -> wlmc. */
    static final Map<String, Map<String, String>> FENCES = Map.of(
            "1001", fences("11", "东校区教学楼", "12", "西校区图书馆", "13", "北区学生公寓"),
            "1002", fences("21", "南校区体育馆", "22", "第一食堂"));
    /** Assignments: bmid -> wlid. */
    static final Map<String, String> ASSIGNED = new ConcurrentHashMap<>();
    /** Navigation 1: the modules of the More screen (Mode, icon, Htmlurl, AppTypeName, TypeNo, islogin). */
    static final String NAV_1 = "[" + String.join(",",
            module("app模式", "essc", "1", "二手市场", "1", "0"),
            module("app模式", "swzl", "2", "失物招领", "2", "0"),
            module("app模式", "", "3", "网络报修", "3", "0"),
            module("app模式", "dcfw", "6", "订餐服务", "6", "1"),
            module("app模式", "xyk", "9", "校园卡", "9", "1"),
            module("资讯模式", "news", "http://appnav-server.example/pages/news.html", "新闻通知", "20", "0"),
            module("html模式", "web", "http://appnav-server.example/pages/home.html", "学校主页", "21", "0")) + "]";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub server listening on 127.0.0.1:80");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + path + " " + body);
        if (path.startsWith("/ehrwcf/KqWl/wllist/")) {
            StringJoiner list = new StringJoiner(",", "[", "]");
            FENCES.getOrDefault(path.substring("/ehrwcf/KqWl/wllist/".length()), Map.of())
                    .forEach((id, name) -> list.add("{\"wlid\":\"" + id + "\",\"wlmc\":\"" + name + "\"}"));
            send(ex, 200, "application/json", list.toString());
        } else if (path.equals("/ehrwcf/KqWl/wlfp")) {
            String wlid = field(body, "wlid"), bmid = field(body, "bmid");
            if (bmid.isEmpty() || FENCES.values().stream().noneMatch(f -> f.containsKey(wlid))) {
                send(ex, 400, "text/plain", "unknown fence or no department");
            } else {
                ASSIGNED.put(bmid, wlid);
                send(ex, 200, "text/plain", "ok");
            }
        } else if (path.equals("/ehrwcf/KqWl/wlfpdel")) {
            if (ASSIGNED.remove(field(body, "bmid")) == null) {
                send(ex, 404, "text/plain", "this department has no fence");
            } else {
                send(ex, 200, "text/plain", "ok");
            }
        } else if (path.startsWith("/dshwcf/DshApp/GetAppNav/")) {
            send(ex, 200, "application/json", path.endsWith("/GetAppNav/1") ? NAV_1 : "[]");
        } else if (path.startsWith("/icons/") && Files.exists(Path.of("stubs" + path))) {
            send(ex, 200, "image/png", Files.readAllBytes(Path.of("stubs" + path)));
        } else if (path.startsWith("/pages/")) {
            send(ex, 200, "text/html", "<html><body><h1>" + path.substring(7) + "</h1></body></html>");
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    static String module(String mode, String icon, String htmlurl, String name, String typeNo, String islogin) {
        return String.format("{\"Mode\":\"%s\",\"AppIcon\":\"%s\",\"Htmlurl\":\"%s\",\"AppTypeName\":\"%s\",\"TypeNo\":\"%s\",\"islogin\":\"%s\"}",
                mode, icon.isEmpty() ? "" : "http://appnav-server.example/icons/" + icon + ".png", htmlurl, name, typeNo, islogin);
    }

    static Map<String, String> fences(String... idsAndNames) {
        Map<String, String> fences = new LinkedHashMap<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            fences.put(idsAndNames[i], idsAndNames[i + 1]);
        }
        return fences;
    }

    /** A string value of the flat JSON object the app posts, "" where it is missing. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + ";charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
