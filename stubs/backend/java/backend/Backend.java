// Stand-in for the app's PHP backend (not reachable): answers the form-encoded POSTs that the app
// makes, computed from users, posts, bios, commercials, notifications and messages kept in memory
// and seeded from backend-data.json. Alone on this machine: java backend.Backend [port], port 8080
// by default (the address that ApiClient uses unless told otherwise).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public static class User {
        public String id, fullyName, userName, password, phoneNumber, userStatus;
    }

    public static class Post {
        public int id;
        public String type = "Post";
        public String title, description, imgUrl, visibility, ctime;
    }

    public static class Bio {
        public String owner, title, description, icon, linkTo, linkBook, alarm;
    }

    public static class Commercial {
        public String title, description, img_url, link;
    }

    public static class Notification {
        public String title, text;
    }

    static class Data {
        boolean newVersion;
        List<Post> posts;
        List<Commercial> commercials;
        List<Bio> bios;
        List<Notification> notifications;
    }

    private static final Pattern REFERENCE = Pattern.compile("RefID\\W*(\\w+)");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String address;
    private final Data data;

    public final PaymentGateway gateway = new PaymentGateway();
    private final List<User> users = new ArrayList<>();
    public final List<Map<String, String>> commercialRequests = new ArrayList<>();
    public final List<Map<String, String>> payments = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> questions = new ArrayList<>();

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Post post : data.posts) {
            post.imgUrl = onThisServer(post.imgUrl);
        }
        for (Commercial commercial : data.commercials) {
            commercial.img_url = onThisServer(commercial.img_url);
        }
        for (Bio bio : data.bios) {
            bio.icon = onThisServer(bio.icon);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.address());
    }

    /** The base URL of this server, for ApiClient's "metoo.api.url". */
    public String address() {
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Bio> bios() {
        return new ArrayList<>(data.bios);
    }

    public synchronized User user(String userName) {
        for (User user : users) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private String onThisServer(String path) {
        return path != null && path.startsWith("/") ? address + path.substring(1) : path;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            sendImage(exchange, path);
            return;
        }
        Map<String, String> form = parseForm(exchange);
        Object answer;
        switch (path) {
            case "/Register.php": answer = register(form); break;
            case "/Login.php": answer = match(form.get("UserName"), form.get("PassWord")) != null ? "OK" : "Error"; break;
            case "/GetUserInfo.php": answer = userInfo(form); break;
            case "/GetNewVersion.php": answer = newVersion(); break;
            case "/GetPost.php": answer = posts(form); break;
            case "/GetCommercials.php": answer = data.commercials; break;
            case "/SetRequestCommercials.php": answer = store(commercialRequests, form); break;
            case "/Edit.php": answer = edit(form); break;
            case "/GetNewPostUser.php": answer = newPost(form); break;
            case "/GetNewBioUser.php": answer = newBio(form); break;
            case "/GetBio.php": answer = bios(form); break;
            case "/GetNotification.php": answer = notifications(form); break;
            case "/SetPaymentInfo.php": answer = payment(form); break;
            case "/SetUserFeedback.php": answer = store(feedback, form); break;
            case "/SetUserQuestion.php": answer = store(questions, form); break;
            default: answer = null; break;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof String) {
            send(exchange, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private User match(String userName, String password) {
        User user = user(userName);
        return user != null && user.password.equals(password) ? user : null;
    }

    private String register(Map<String, String> form) {
        for (User user : users) {
            if (user.userName.equals(form.get("UserName")) || user.phoneNumber.equals(form.get("Phone"))) {
                return "Exists";
            }
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.fullyName = form.get("FullyName");
        user.userName = form.get("UserName");
        user.password = form.get("PassWord");
        user.phoneNumber = form.get("Phone");
        user.userStatus = "";
        users.add(user);
        return "OK";
    }

    private Object userInfo(Map<String, String> form) {
        User user = match(form.get("Uname"), form.get("Pass"));
        return user != null ? user : new HashMap<String, String>();
    }

    private List<Map<String, String>> newVersion() {
        return Collections.singletonList(Collections.singletonMap("notification", data.newVersion ? "1" : "0"));
    }

    private List<?> posts(Map<String, String> form) {
        User user = match(form.get("UserName"), form.get("Password"));
        Post answer = new Post();
        if (user == null) {
            answer.type = "Invalid";
            answer.description = "نام کاربری یا رمز عبور معتبر نیست";
        } else if (user.userStatus.isEmpty()) {
            answer.type = "Error";
            answer.description = "برای دیدن پست ها ابتدا حساب کاربری خود را فعال کنید";
        } else {
            List<Post> newestFirst = new ArrayList<>(data.posts);
            newestFirst.sort((a, b) -> Integer.compare(b.id, a.id));
            return newestFirst;
        }
        return Collections.singletonList(answer);
    }

    private String store(List<Map<String, String>> list, Map<String, String> form) {
        list.add(form);
        return "OK";
    }

    private String edit(Map<String, String> form) {
        User user = match(form.get("UserName"), form.get("Password"));
        if (user == null) {
            return "Error";
        }
        user.fullyName = form.get("FullyName");
        user.phoneNumber = form.get("Phone");
        return "OK";
    }

    private String newPost(Map<String, String> form) {
        User user = match(form.get("UserName"), form.get("Password"));
        if (user == null || user.userStatus.isEmpty()) {
            return "Error";
        }
        Post post = new Post();
        for (Post existing : data.posts) {
            post.id = Math.max(post.id, existing.id);
        }
        post.id++;
        post.title = form.get("PostTitle");
        post.description = form.get("PostDesc");
        post.imgUrl = form.get("PostPic");
        post.visibility = "1";
        post.ctime = new SimpleDateFormat("yyyy/M/d").format(new Date());
        data.posts.add(post);
        return "OK";
    }

    private String newBio(Map<String, String> form) {
        User user = match(form.get("UserName"), form.get("Password"));
        if (user == null) {
            return "Error";
        }
        Bio bio = new Bio();
        bio.owner = user.userName;
        bio.title = form.get("BioTitle");
        bio.description = form.get("BioDesc");
        bio.icon = form.get("BioPic");
        bio.linkTo = form.get("BioLinkTo");
        bio.linkBook = form.get("BioLinkBook");
        bio.alarm = "0";
        data.bios.add(bio);
        return "OK";
    }

    private List<Bio> bios(Map<String, String> form) {
        List<Bio> answer = new ArrayList<>();
        for (Bio bio : data.bios) {
            if (bio.alarm.equals("1") || bio.owner.equals(form.get("Name"))) {
                answer.add(bio);
            }
        }
        return answer;
    }

    private List<Notification> notifications(Map<String, String> form) {
        return match(form.get("UserName"), form.get("Password")) != null
                ? data.notifications : new ArrayList<Notification>();
    }

    private String payment(Map<String, String> form) {
        payments.add(form);
        User user = match(form.get("UserName"), form.get("PassWord"));
        Matcher reference = REFERENCE.matcher(String.valueOf(form.get("RefID")));
        if (user == null || !reference.find() || !gateway.isPaid(reference.group(1))) {
            return "Error";
        }
        user.userStatus = "1";
        return "OK";
    }

    private Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private void sendImage(HttpExchange exchange, String path) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(path)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
