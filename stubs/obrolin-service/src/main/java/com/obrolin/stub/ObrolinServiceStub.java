// Stand-in for the Obrolin service: answers its routes from the examples it ships and what it is sent.
package com.obrolin.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrolin.service.client.ClientFeatures;
import com.obrolin.service.client.SearchResults;
import com.obrolin.service.client.SearchStats;
import com.obrolin.service.client.TypeaheadResult;
import com.obrolin.service.model.Code;
import com.obrolin.service.model.RelatedRef;
import com.obrolin.service.model.Scenario;
import com.obrolin.service.model.Snippet;
import com.obrolin.service.model.UserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ObrolinServiceStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A call "q.m(" or ").m(": group 1 the qualifier, if a name, group 2 the method. */
    private static final Pattern CALL = Pattern.compile("(\\w+)?\\s*\\.\\s*(\\w+)\\s*\\(");

    /** An event that /track recorded. */
    public static class Event {
        public final String name;
        public final JsonObject properties;

        Event(String name, JsonObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static class Data {
        Map<String, UserInfo> users;
        List<TypeaheadResult> tasks;
        List<Scenario> scenarios;
    }

    private final Data data;
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, List<Snippet>> boxes = new ConcurrentHashMap<>();
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer server;

    private ObrolinServiceStub() throws IOException {
        try (Reader r = new InputStreamReader(getClass().getResourceAsStream("examples.json"), UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        users.putAll(data.users);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Obrolin service stand-in on http://localhost:" + port);
    }

    /** Starts a server on localhost:port. */
    public static ObrolinServiceStub start(int port) throws IOException {
        ObrolinServiceStub stub = new ObrolinServiceStub();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.setExecutor(stub.pool);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    /** The events /track recorded so far, oldest first. */
    public List<Event> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("authorization");
            UserInfo user = auth != null && auth.toLowerCase().startsWith("bearer ") ? users.get(auth.substring(7).trim()) : null;
            Object body;
            switch (ex.getRequestURI().getPath()) {
                case "/api/features":
                    ClientFeatures f = new ClientFeatures();
                    f.annotation = true;
                    body = f;
                    break;
                case "/api/user":
                    body = user;
                    break;
                case "/api/typeahead":
                    List<String> words = words(first(q, "q"));
                    body = data.tasks.stream().filter(t -> score(words, t.text) == words.size()).collect(Collectors.toList());
                    break;
                case "/api/search":
                    body = search(first(q, "q"), first(q, "task"), user);
                    break;
                case "/api/stats":
                    Map<String, Integer> hits = new LinkedHashMap<>();
                    for (String name : q.getOrDefault("q", new ArrayList<>())) hits.put(name, hits(name));
                    body = new SearchStats(hits);
                    break;
                case "/api/box":
                    body = user == null ? null : box(user, GSON.fromJson(read(ex), Snippet.class));
                    break;
                case "/api/livecode":
                    body = related(GSON.fromJson(read(ex), Code.class).text);
                    break;
                case "/track":
                    track(read(ex));
                    send(ex, 200, "1", "text/plain");
                    return;
                case "/user/tokens/new":
                    send(ex, 200, tokenPage(String.valueOf(first(q, "client"))), "text/html");
                    return;
                default:
                    send(ex, 404, "", null);
                    return;
            }
            if (body == null) send(ex, 401, "", null);
            else send(ex, 200, GSON.toJson(body), "application/json");
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e), "text/plain");
        }
    }

    private SearchResults search(String q, String task, UserInfo user) {
        List<String> words = words(task != null ? taskText(task) : q);
        List<Scenario> scenarios = task != null
                ? data.scenarios.stream().filter(s -> task.equals(s.taskId)).collect(Collectors.toList())
                : rank(data.scenarios, s -> score(words, taskText(s.taskId), s.title, s.code));
        List<Snippet> snippets = user == null ? new ArrayList<>()
                : rank(boxes.getOrDefault(user.name, new ArrayList<>()), s -> score(words, s.title, s.code, s.description, String.valueOf(s.tags)));
        return new SearchResults(snippets, scenarios);
    }

    private Snippet box(UserInfo user, Snippet s) {
        s.id = "box-" + ids.incrementAndGet();
        boxes.computeIfAbsent(user.name, n -> new CopyOnWriteArrayList<>()).add(s);
        return s;
    }

    /** The calls in code that scenarios also make, named as the stats route names them. */
    private List<RelatedRef> related(String code) {
        Map<String, Integer> found = new LinkedHashMap<>();
        Matcher c = CALL.matcher(code);
        while (c.find()) {
            String q = c.group(1), name = c.group(2);
            if (q != null) {
                Matcher d = Pattern.compile("\\b([A-Z]\\w*)\\s*(?:<[^;=()]*>)?\\s+" + q + "\\s*[=;,)]").matcher(code);
                if (d.find()) name = d.group(1) + "." + name;
                else if (Character.isUpperCase(q.charAt(0))) name = q + "." + name;
            }
            found.computeIfAbsent(name, this::hits);
        }
        return found.entrySet().stream().filter(e -> e.getValue() > 0)
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(e -> new RelatedRef(e.getKey(), e.getValue())).collect(Collectors.toList());
    }

    /** How many scenarios call name: "m" as any ".m(", "T.m" on a variable declared as T or on T itself. */
    private int hits(String name) {
        int dot = name.lastIndexOf('.');
        String m = Pattern.quote(name.substring(dot + 1));
        String type = dot < 0 ? null : Pattern.quote(name.substring(0, dot));
        return (int) data.scenarios.stream().filter(s -> {
            StringBuilder qualifiers = new StringBuilder(type == null ? "" : "\\b(?:" + type);
            if (type != null) {
                Matcher d = Pattern.compile("\\b" + type + "\\s*(?:<[^;=()]*>)?\\s+(\\w+)\\s*[=;,)]").matcher(s.code);
                while (d.find()) qualifiers.append('|').append(d.group(1));
                qualifiers.append(')');
            }
            return Pattern.compile(qualifiers + "\\s*\\.\\s*" + m + "\\s*\\(").matcher(s.code).find();
        }).count();
    }

    /** Decodes mixpanel-java's form: field "data" holds base64 JSON of a list of {event, properties}. */
    private void track(String form) {
        for (String field : form.split("&")) {
            if (!field.startsWith("data=")) continue;
            byte[] json = Base64.getMimeDecoder().decode(URLDecoder.decode(field.substring(5), UTF_8));
            for (JsonElement e : JsonParser.parseString(new String(json, UTF_8)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Event event = new Event(o.get("event").getAsString(), o.getAsJsonObject("properties"));
                events.add(event);
                System.out.println("track: " + event.name + " " + event.properties);
            }
        }
    }

    /** Issues a fresh token for the first listed user, as if that user were signed in. */
    private String tokenPage(String client) {
        String token = UUID.randomUUID().toString();
        UserInfo user = data.users.values().iterator().next();
        users.put(token, user);
        return "<html><body><h1>Obrolin token</h1><p>" + user.name + ", your token for "
                + client.replaceAll("[<>&\"]", "") + ":</p><p><code id=\"token\">" + token + "</code></p></body></html>";
    }

    private String taskText(String taskId) {
        return data.tasks.stream().filter(t -> t.taskId.equals(taskId)).map(t -> t.text).findFirst().orElse("");
    }

    private static <T> List<T> rank(List<T> items, ToIntFunction<T> score) {
        return items.stream().filter(i -> score.applyAsInt(i) > 0)
                .sorted(Comparator.comparingInt(score).reversed()).collect(Collectors.toList());
    }

    /** How many of words any of texts contains, ignoring case. */
    private static int score(List<String> words, String... texts) {
        String all = String.join("\n", Arrays.asList(texts)).toLowerCase();
        return (int) words.stream().filter(all::contains).count();
    }

    private static List<String> words(String text) {
        if (text == null) return new ArrayList<>();
        return Arrays.stream(text.toLowerCase().split("[^\\p{L}\\p{N}_]+")).filter(w -> w.length() > 1).collect(Collectors.toList());
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            q.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null ? null : v.get(0);
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
