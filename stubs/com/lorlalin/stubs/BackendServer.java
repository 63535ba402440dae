// A stand-in for the Lorlalin backend (api and media hosts), its phone sign-in service and the Unsplash API,
// because none of them can be reached here: a small HTTP server (the JDK's own) on 127.0.0.1 answering what the
// app's Retrofit interfaces call, computed from the request and from stubs/data/quotes.json and unsplash.json.
// start() sets the system property "lorlalin.api" that Api reads for all three endpoints.
package com.lorlalin.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlalin.core.ContactRequest;
import com.lorlalin.core.api.model.ActionResponse;
import com.lorlalin.core.api.model.Category;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.request.CategoriesResponse;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.api.model.request.VerifyCodeRequest;
import com.lorlalin.core.api.model.request.VerifyCodeResult;
import com.lorlalin.core.api.model.request.VerifyPhoneRequest;
import com.lorlalin.core.api.model.request.VerifyPhoneResult;
import com.lorlalin.webservices.model.unsplash.UnsplashImage;
import com.lorlalin.webservices.model.unsplash.UnsplashSearch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final String PROPERTY = "lorlalin.api";
    private static final int QUOTES_PAGE = 20, PHOTOS_PAGE = 10;
    private static final Gson gson = new Gson();
    private static final Random random = new Random();
    private static HttpServer server;
    private static String url;
    private static List<Category> categories;
    private static JsonArray photos;
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final List<ContactRequest> contacts = new CopyOnWriteArrayList<>();
    private static final List<String> downloads = new CopyOnWriteArrayList<>();

    /** Starts the server on a free port (once), sets the system property and returns the base url. */
    public static synchronized String start() throws IOException {
        if (server != null) return url;
        File dir = new File(System.getProperty("basedir", "."), "stubs/data");
        categories = gson.fromJson(read(new File(dir, "quotes.json")), CategoriesResponse.class).categories;
        photos = read(new File(dir, "unsplash.json")).getAsJsonArray("photos");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "BackendServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty(PROPERTY);
    }

    /** The last code issued for this number (as the app sent it in VerifyPhoneRequest.number). */
    public static String lastCode(String number) { return codes.get(number); }

    /** What POST /contact received, in order. */
    public static List<ContactRequest> contacts() { return contacts; }

    /** The Unsplash photo ids whose download was pinged, in order. */
    public static List<String> downloads() { return downloads; }

    private static JsonObject read(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1"); // Unsplash paths end with "/"
            String[] p = path.split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
            String token = ex.getRequestHeaders().getFirst("x-access-token");
            if (token != null && !token.isEmpty() && !tokens.contains(token)) {
                error(ex, 401, "invalid_token", "Unknown access token");
            } else if (path.equals("/contact")) {
                contacts.add(body(ex, ContactRequest.class));
                ActionResponse response = new ActionResponse();
                response.status = "ok";
                send(ex, 200, response);
            } else if (path.equals("/quotes/featured")) {
                send(ex, 200, featured(q.get("orderby")));
            } else if (path.equals("/quotes")) {
                send(ex, 200, page(search(q.get("q")), page));
            } else if (p.length == 3 && p[1].equals("quotes") && category(p[2]) != null) {
                send(ex, 200, page(sorted(category(p[2]).getQuotes(), q.get("orderby")), page));
            } else if (path.equals("/verify/phone")) {
                VerifyPhoneRequest request = body(ex, VerifyPhoneRequest.class);
                codes.put(request.number, String.format("%04d", random.nextInt(10000)));
                VerifyPhoneResult result = new VerifyPhoneResult();
                result.number = request.number;
                result.status = "sent";
                send(ex, 200, result);
            } else if (path.equals("/verify/code")) {
                verifyCode(ex, body(ex, VerifyCodeRequest.class));
            } else if (path.equals("/photos")) {
                // Unsplash caps per_page at 30; here any value is taken as sent, and only a
                // missing one falls back to 10.
                int perPage = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page")) : PHOTOS_PAGE;
                send(ex, 200, images(photos, page, perPage));
            } else if (path.equals("/search/photos")) {
                send(ex, 200, searchPhotos(q.get("query"), page));
            } else if (p.length == 4 && p[1].equals("photos") && p[3].equals("download") && photo(p[2]) != null) {
                downloads.add(p[2]);
                JsonObject link = new JsonObject();
                // Unsplash's download endpoint returns a link to the real photo file. This one
                // records the id in downloads and links to a picture generated by this server.
                link.addProperty("url", url + "/img/" + p[2] + ".jpg");
                send(ex, 200, link);
            } else if (p.length == 3 && p[1].equals("img") && photo(p[2].replace(".jpg", "")) != null) {
                JsonObject photo = photo(p[2].replace(".jpg", ""));
                int w = Math.min(q.containsKey("w") ? Integer.parseInt(q.get("w")) : 1080, 1080);
                // The real photo is never served: each /img request gets a generated gradient, at
                // most 1080 px wide, with the photo's aspect ratio.
                byte[] jpeg = picture(p[2], w, w * photo.get("height").getAsInt() / photo.get("width").getAsInt());
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, jpeg.length);
                ex.getResponseBody().write(jpeg);
            } else {
                error(ex, 404, "not_found", "Nothing at " + path);
            }
        } catch (Exception e) {
            error(ex, 500, "server_error", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static <T> T body(HttpExchange ex, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof JsonElement ? body.toString() : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    /** The error body LorlalinErrorHandler reads into a LorlalinError. */
    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(ex, status, body);
    }

    //region Quotes
    private static Category category(String id) {
        for (Category category : categories) {
            if (category.get_id().equals(id)) return category;
        }
        return null;
    }

    /** Orders quotes as OrderByType names it: a field, "-" first for descending; anything else keeps the data order. */
    private static List<Quote> sorted(List<Quote> quotes, String orderBy) {
        List<Quote> list = new ArrayList<>(quotes);
        String field = orderBy == null ? "" : orderBy.replace("-", "");
        Function<Quote, String> key = field.equals("created") ? Quote::getCreated
                : field.equals("author") ? Quote::getAuthor : field.equals("quote") ? Quote::getQuote : null;
        if (key == null) return list;
        Comparator<Quote> order = Comparator.comparing(key, String.CASE_INSENSITIVE_ORDER);
        list.sort(orderBy.startsWith("-") ? order.reversed() : order);
        return list;
    }

    /** The quotes of the page (20 a page, from 1) and the number of pages. */
    private static CategoryQuotesResponse page(List<Quote> quotes, int page) {
        CategoryQuotesResponse response = new CategoryQuotesResponse();
        response.pages = (quotes.size() + QUOTES_PAGE - 1) / QUOTES_PAGE;
        response.quotes = quotes.subList(Math.min(quotes.size(), (page - 1) * QUOTES_PAGE), Math.min(quotes.size(), page * QUOTES_PAGE));
        return response;
    }

    /** The featured categories with their first page; queue categories newest first (the day's, then the week's). */
    private static JsonObject featured(String orderBy) {
        JsonArray list = new JsonArray();
        for (Category category : categories) {
            if (!category.isFeaturing()) continue;
            CategoryQuotesResponse first = page(sorted(category.getQuotes(), category.isQueue() ? "-created" : orderBy), 1);
            Category out = new Category();
            out.set_id(category.get_id());
            out.setLabel(category.getLabel());
            out.setQueue(category.isQueue());
            out.setFeaturing(true);
            out.setQuotes(first.quotes);
            JsonObject json = gson.toJsonTree(out).getAsJsonObject();
            json.addProperty("pages", first.pages); // Category has no setter for it
            list.add(json);
        }
        JsonObject response = new JsonObject();
        response.add("categories", list);
        return response;
    }

    private static List<Quote> search(String term) {
        List<Quote> found = new ArrayList<>();
        if (term == null || term.trim().isEmpty()) return found;
        String t = term.trim().toLowerCase();
        for (Category category : categories) {
            for (Quote quote : category.getQuotes()) {
                if (quote.getQuote().toLowerCase().contains(t) || quote.getAuthor().toLowerCase().contains(t)) found.add(quote);
            }
        }
        return found;
    }
    //endregion

    //region Phone sign-in
    private static void verifyCode(HttpExchange ex, VerifyCodeRequest request) throws IOException {
        String code = codes.get(request.number);
        if (code == null || !code.equals(request.code)) {
            error(ex, 400, "wrong_code", "This code is not the one sent to " + request.number);
            return;
        }
        VerifyCodeResult result = new VerifyCodeResult();
        result.token = UUID.randomUUID().toString();
        tokens.add(result.token);
        JsonObject user = new JsonObject(); // a User, written by hand: it is a RealmObject
        user.addProperty("_id", UUID.nameUUIDFromBytes(request.number.getBytes(StandardCharsets.UTF_8)).toString());
        user.addProperty("phone", request.number);
        user.addProperty("created", java.time.Instant.now().toString());
        JsonObject body = gson.toJsonTree(result).getAsJsonObject();
        body.add("user", user);
        send(ex, 200, body);
    }
    //endregion

    //region Unsplash
    private static JsonObject photo(String id) {
        for (JsonElement photo : photos) {
            if (photo.getAsJsonObject().get("id").getAsString().equals(id)) return photo.getAsJsonObject();
        }
        return null;
    }

    /** One page of photos as UnsplashImage, their urls on this server. */
    private static List<UnsplashImage> images(JsonArray from, int page, int perPage) {
        List<UnsplashImage> list = new ArrayList<>();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(from.size(), page * perPage); i++) {
            UnsplashImage image = gson.fromJson(from.get(i), UnsplashImage.class);
            image.urls.full = url + image.urls.full;
            image.urls.regular = url + image.urls.regular;
            image.urls.small = url + image.urls.small;
            list.add(image);
        }
        return list;
    }

    private static UnsplashSearch searchPhotos(String query, int page) {
        JsonArray found = new JsonArray();
        String t = query == null ? "" : query.trim().toLowerCase();
        for (JsonElement photo : photos) {
            JsonObject o = photo.getAsJsonObject();
            if (!t.isEmpty() && (o.get("description").getAsString().contains(t)
                    || o.getAsJsonObject("user").get("name").getAsString().toLowerCase().contains(t))) found.add(photo);
        }
        UnsplashSearch search = new UnsplashSearch();
        search.results = images(found, page, PHOTOS_PAGE);
        search.total_pages = (found.size() + PHOTOS_PAGE - 1) / PHOTOS_PAGE;
        return search;
    }

    /** A small picture of the given size: a diagonal gradient in two colours drawn from its name. */
    private static byte[] picture(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Random colours = new Random(name.hashCode());
        g.setPaint(new GradientPaint(0, 0, new Color(colours.nextInt(0xFFFFFF)),
                width, height, new Color(colours.nextInt(0xFFFFFF))));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
    //endregion
}
