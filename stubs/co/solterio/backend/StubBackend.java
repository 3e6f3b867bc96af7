// Stand-in of the app's backend: the REST server behind both base URLs, which cannot be had here.
// It answers the app's endpoints from in-memory state and data.json.
package co.solterio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The backend's stand-in. Start it with {@link #start()}, point the app at {@link #url()} through the
 * system property {@code solterio.api.url}, and stop it with {@link #stop()}.
 * <p>
 * Besides the app's endpoints it has the bar's side: {@code POST bar/items} with
 * {@code {"userId" or "phone" or "token", "name", "price", "quantity"}} puts an item on the guest's open
 * tab (no guest headers; the bar is the caller). Tests can do the same through {@link #addItem}.
 * <p>
 * Card nonces (made by the payment SDK's stand-in) read {@code fake-nonce:<brand>:<last4>}; a card whose
 * last four digits are 0002 declines. Sign-in and phone codes are printed as {@code SMS to <phone>: <code>}
 * and can be read back with {@link #lastCode}.
 */
public class StubBackend {

    static final int PAGE_SIZE = 10;
    static final String DATA = "co/solterio/backend/data.json";
    static final String NONCE_PREFIX = "fake-nonce:";
    static final String DECLINING_LAST4 = "0002";
    static final String OVERDUE_TEXT = "Sorry, you have an overdue payment. Please pay it before you open a new tab.";
    static final String PAYMENT_NEEDED = "Payment needed to continue";

    enum Status { OPEN, PAID, OVERDUE }

    static class Card {
        String id, brand, last4, nonce;
    }

    static class Item {
        String id, name;
        BigDecimal price;
        int quantity;
    }

    static class Tab {
        String id, number, placeCode;
        Instant opened, closed;
        Status status = Status.OPEN;
        List<Item> items = new ArrayList<>();
        BigDecimal tip = BigDecimal.ZERO, creditApplied;
        Map<String, Object> paidWith;
    }

    static class User {
        String id, phone, pendingPhone, pendingCode, first, last, email, image, externalId;
        BigDecimal credit = BigDecimal.ZERO;
        List<Card> cards = new ArrayList<>();
        String defaultCardId, googlePayNonce;
        boolean googlePayDefault;
        List<Tab> tabs = new ArrayList<>();
        Set<String> promotions = new HashSet<>();

        boolean finished() { return first != null && email != null; }

        Tab openTab() {
            return tabs.stream().filter(t -> t.status == Status.OPEN).findFirst().orElse(null);
        }

        List<Tab> withStatus(Status status) {
            return tabs.stream().filter(t -> t.status == status).collect(Collectors.toList());
        }

        Card card(String cardId) {
            return cards.stream().filter(c -> c.id.equals(cardId)).findFirst().orElse(null);
        }
    }

    /** An answer that is not 2xx: the status and the body the app parses. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();    // token -> user id
    private final Map<String, String> signInCodes = new HashMap<>(); // phone digits -> code
    private final Map<String, String> sentCodes = new HashMap<>();   // phone digits -> last code texted
    private final Map<String, byte[]> photos = new HashMap<>();      // path -> uploaded bytes
    private HttpServer server;
    private ExecutorService executor;
    private int sequence = 100;

    public StubBackend() {
        data = loadData();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend listening at " + backend.url());
    }

    public void start() throws IOException {
        start(0);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
    }

    /** The last code texted to this phone number (sign-in or phone change), or null. */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(digits(phone));
    }

    /** The bar's side: puts an item on the open tab of the guest with this user id or phone number. */
    public synchronized String addItem(String userIdOrPhone, String name, long priceCents, int quantity) {
        User user = users.stream().filter(u -> u.id.equals(userIdOrPhone) || u.phone.equals(digits(userIdOrPhone)))
                .findFirst().orElse(null);
        return addItem(user, name, BigDecimal.valueOf(priceCents, 2), quantity).id;
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            try {
                Object answer;
                synchronized (this) {
                    answer = route(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                            exchange.getRequestHeaders(), body);
                }
                if (answer instanceof byte[]) {
                    bytes = (byte[]) answer;
                    type = bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? "image/jpeg" : "image/png";
                } else {
                    bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Fail fail) {
                status = fail.status;
                bytes = gson.toJson(fail.body).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                System.out.println("[backend] unreadable request: " + e);
                status = 400;
                bytes = gson.toJson(error("The request could not be read")).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> " + status);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Object route(String method, String path, Map<String, String> query, Headers headers, byte[] raw) {
        List<String> p = Arrays.stream(path.split("/"))
                .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).collect(Collectors.toList());
        if (method.equals("GET") && p.get(0).equals("images")) return image(path);
        JsonObject body = body(headers.getFirst("Content-Type"), raw);
        switch (method + " " + path) {
            case "POST users/enter/phone": return sendSignInCode(body);
            case "POST users/enter/code/verify": return verifySignInCode(body);
            case "POST bar/items": return barItem(body);
            default: break;
        }
        User u = auth(headers);
        ZoneId zone = zone(headers.getFirst("X-tz"));
        switch (method + " " + path) {
            case "POST users/enter/account": return createAccount(u, body, headers.getFirst("X-Auth-Token"));
            case "GET place/home": return pendingTasks(u);
            case "GET place/nearby": return nearby(u, coordinate(headers, "lat"), coordinate(headers, "lng"));
            case "GET place/search": return search(u, query.getOrDefault("q", ""));
            case "POST place/checkin": return openTab(u, str(body, "code"));
            case "POST place/checkout": return closeTab(u, body);
            case "GET place/history": return historyPage(u, query.getOrDefault("page", "0"), zone);
            case "GET place/history/items/latest": return latestHistoryTab(u, zone);
            case "POST help/ticket": return ticket(u, body);
            case "GET users/profile": return profile(u);
            case "PUT users/profile": return updateProfile(u, body);
            case "POST users/profile/image": return profileImage(u, headers.getFirst("Content-Type"), raw);
            case "GET auth/signout":
                sessions.remove(headers.getFirst("X-Auth-Token"));
                return map("success", true);
            case "POST users/phone/confirm": return confirmPhone(u, str(body, "number"));
            case "POST users/phone/confirm/resend": return resendPhoneCode(u);
            case "POST users/phone/verify": return verifyPhone(u, str(body, "pin"));
            case "GET users/profile/payments": return map("paymentMethods", cards(u));
            case "POST users/profile/paymentmethods": return addPayment(u, body);
            case "PUT users/profile/paymentmethods": return setGooglePayDefault(u, body);
            case "GET users/payment/client/token": return map("token", "fake-client-token:" + hex(16));
            case "POST users/promotion/activate": return applyPromotion(u, str(body, "code"));
            case "GET users/overdue": return overdue(u);
            case "POST users/overdue": return payOverdue(u, str(body, "nonce"));
            case "GET users/external/id": return map("externalId", u.externalId);
            default: break;
        }
        int n = p.size();
        if (method.equals("GET") && n == 3 && p.get(0).equals("place") && p.get(1).equals("history")) {
            return historyTab(u, find(u.withStatus(Status.PAID), p.get(2)), zone);
        }
        if (method.equals("GET") && n == 3 && p.get(0).equals("place") && p.get(2).equals("feed")) return feed(u, p.get(1));
        if (method.equals("GET") && n == 2 && p.get(0).equals("place")) {
            return location(u, place(p.get(1)), coordinate(headers, "lat"), coordinate(headers, "lng"));
        }
        if (method.equals("GET") && n == 4 && p.get(0).equals("help") && p.get(1).equals("topic") && p.get(3).equals("issues")) {
            return issues(p.get(2));
        }
        if (n == 4 && path.startsWith("users/profile/paymentmethods/")) {
            if (method.equals("DELETE")) return deleteCard(u, p.get(3));
            if (method.equals("PUT")) return setDefaultCard(u, p.get(3), body);
        }
        throw fail(404, "Not found: " + method + " /" + path);
    }

    // ---------------------------------------------------------------- sign-in and account

    private Object sendSignInCode(JsonObject body) {
        String phone = phone(str(body, "phone"));
        signInCodes.put(phone, sms(phone));
        return map();
    }

    private Object verifySignInCode(JsonObject body) {
        String phone = digits(str(body, "phone"));
        String code = signInCodes.get(phone);
        if (code == null) throw fail(400, "Ask for a new code first");
        if (!code.equals(str(body, "pin"))) throw fail(400, "The code you entered is not right");
        signInCodes.remove(phone);
        User user = userByPhone(phone);
        if (user == null) {
            user = new User();
            user.id = UUID.randomUUID().toString();
            user.externalId = UUID.randomUUID().toString();
            user.phone = phone;
            users.add(user);
        }
        String token = hex(24);
        sessions.put(token, user.id);
        return map("next", user.finished() ? "home" : "account", "credentials", map("id", user.id, "token", token));
    }

    private Object createAccount(User u, JsonObject body, String token) {
        String first = required(body, "first", "Enter your first name");
        String last = required(body, "last", "Enter your last name");
        String email = email(u, required(body, "email", "Enter your email"));
        u.first = first;
        u.last = last;
        u.email = email;
        return map("next", "home", "credentials", map("id", u.id, "token", token));
    }

    private User auth(Headers headers) {
        String userId = sessions.get(String.valueOf(headers.getFirst("X-Auth-Token")));
        if (userId == null || !userId.equals(headers.getFirst("X-Auth-Id"))) throw fail(401, "Please sign in again");
        return users.stream().filter(u -> u.id.equals(userId)).findFirst().orElseThrow();
    }

    private Object pendingTasks(User u) {
        Tab open = u.openTab();
        return map("showFinishAccount", !u.finished(),
                "showVerifyPhone", u.pendingPhone != null,
                "hasOverduePayment", !u.withStatus(Status.OVERDUE).isEmpty(),
                "checkedIn", open != null,
                "place", open == null ? null : map("code", open.placeCode),
                "user", map("phone", u.pendingPhone != null ? u.pendingPhone : u.phone));
    }

    // ---------------------------------------------------------------- places and tabs

    private Object nearby(User u, Double lat, Double lng) {
        List<Object> bars = new ArrayList<>(), comingSoon = new ArrayList<>();
        List<JsonObject> places = places();
        if (lat != null && lng != null) places.sort(Comparator.comparingDouble(pl -> miles(pl, lat, lng)));
        for (JsonObject pl : places) {
            (str(pl, "status").equals("comingSoon") ? comingSoon : bars).add(location(u, pl, lat, lng));
        }
        return map("bars", bars, "comingSoonBars", comingSoon);
    }

    private Object search(User u, String q) {
        String needle = q.trim().toLowerCase(Locale.ROOT);
        return map("records", places().stream().filter(pl -> str(pl, "name").toLowerCase(Locale.ROOT).contains(needle))
                .map(pl -> location(u, pl, null, null)).collect(Collectors.toList()));
    }

    private Map<String, Object> location(User u, JsonObject pl, Double lat, Double lng) {
        String code = str(pl, "code"), status = str(pl, "status");
        Tab open = u.openTab();
        boolean isOpen = status.equals("open"), checkedIn = open != null && open.placeCode.equals(code);
        String reason = !isOpen ? (status.equals("comingSoon") ? "Opening soon" : "Closed now")
                : open != null && !checkedIn ? "You have an open tab at " + str(place(open.placeCode), "name") : null;
        Double miles = lat != null && lng != null ? miles(pl, lat, lng) : null;
        Map<String, Object> m = map("id", code, "code", code, "name", str(pl, "name"), "logo", abs(str(pl, "logo")),
                "brief", str(pl, "brief"), "phone", str(pl, "phone"), "address", str(pl, "address"),
                "description", str(pl, "description"), "cannotCheckInReason", reason,
                "ui", map("showFbBtn", false, "loadSocial", false, "showReferAFriend", false, "buttons", pl.get("buttons")),
                "geo", pl.get("geo"), "hours", pl.get("hours"), "addrLines", pl.get("addrLines"),
                "image", abs(str(pl, "image")), "open", isOpen, "checkedIn", checkedIn, "canCheckIn", reason == null,
                "comingSoon", status.equals("comingSoon"), "canViewTicket", checkedIn, "showCannotCheckInReason", reason != null);
        List<String> images = new ArrayList<>();
        pl.getAsJsonArray("images").forEach(e -> images.add(abs(e.getAsString())));
        m.put("images", images);
        if (miles != null) {
            m.put("distanceInMiles", Math.round(miles * 10) / 10.0);
            m.put("distance", String.format(Locale.US, "%.1f mi", miles));
        }
        return m;
    }

    private Object openTab(User u, String code) {
        JsonObject pl = place(code);
        Tab tab = u.openTab();
        if (tab != null && !tab.placeCode.equals(code)) {
            throw fail(503, "You already have an open tab at " + str(place(tab.placeCode), "name"));
        }
        if (tab == null) {
            if (!u.withStatus(Status.OVERDUE).isEmpty()) throw fail(503, OVERDUE_TEXT);
            if (u.cards.isEmpty() && u.googlePayNonce == null) {
                throw fail(503, map("error", PAYMENT_NEEDED, "paymentDialog", map("title", PAYMENT_NEEDED,
                        "message", "Add a card or Google Pay to open a tab.", "button", "Add payment method")));
            }
            if (!str(pl, "status").equals("open")) throw fail(503, str(pl, "name") + " is not taking tabs right now");
            tab = new Tab();
            tab.id = "tab-" + (++sequence);
            tab.number = String.valueOf(sequence);
            tab.placeCode = code;
            tab.opened = Instant.now();
            u.tabs.add(tab);
        }
        return map("ticketId", tab.id, "ticketNumber", tab.number, "ui", tabUi(pl));
    }

    private Map<String, Object> tabUi(JsonObject pl) {
        return map("openTabTitle", "Your tab is open", "openTabMessage", "Show your ticket number to the bartender at "
                + str(pl, "name") + ".", "feedStyle", pl.get("feedStyle").getAsInt());
    }

    private Object barItem(JsonObject body) {
        String who = str(body, "token") != null ? sessions.get(str(body, "token"))
                : str(body, "userId") != null ? str(body, "userId") : str(body, "phone");
        if (who == null || body.get("price") == null) throw fail(400, "Say whose tab (userId, phone or token) and the price");
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
        Item item;
        try {
            item = addItem(users.stream().filter(u -> u.id.equals(who) || u.phone.equals(digits(who))).findFirst().orElse(null),
                    required(body, "name", "Name the item"), body.get("price").getAsBigDecimal(), quantity);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw fail(e instanceof IllegalStateException ? 404 : 400, e.getMessage());
        }
        return map("id", item.id, "name", item.name, "quantity", item.quantity, "pricePerUnit", money(item.price));
    }

    private Item addItem(User u, String name, BigDecimal price, int quantity) {
        Tab tab = u == null ? null : u.openTab();
        if (tab == null) throw new IllegalStateException("This guest has no open tab");
        if (quantity < 1 || price.signum() < 0) throw new IllegalArgumentException("Quantity and price must be positive");
        Item item = new Item();
        item.id = "item-" + (++sequence);
        item.name = name;
        item.price = price.setScale(2, RoundingMode.HALF_UP);
        item.quantity = quantity;
        tab.items.add(item);
        return item;
    }

    /** subTotal, tax, fee, credit applied, total to pay before the tip. */
    private BigDecimal[] amounts(User u, Tab t) {
        BigDecimal sub = t.items.stream().map(i -> i.price.multiply(BigDecimal.valueOf(i.quantity)))
                .reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP);
        BigDecimal tax = sub.multiply(new BigDecimal(str(data, "taxRate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fee = sub.multiply(new BigDecimal(str(data, "feeRate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal gross = sub.add(tax).add(fee);
        BigDecimal credit = t.creditApplied != null ? t.creditApplied : u.credit.min(gross);
        return new BigDecimal[] {sub, tax, fee, credit, gross.subtract(credit)};
    }

    /** Total to pay: the total before the tip, and the tip. */
    private BigDecimal due(User u, Tab t) {
        return amounts(u, t)[4].add(t.tip);
    }

    private Object feed(User u, String code) {
        JsonObject pl = place(code);
        Tab t = u.tabs.stream().filter(x -> x.placeCode.equals(code))
                .max(Comparator.comparing((Tab x) -> x.status == Status.OPEN).thenComparing(x -> x.opened)).orElse(null);
        if (t == null) throw fail(404, "You have no tab at " + str(pl, "name"));
        BigDecimal[] a = amounts(u, t);
        BigDecimal total = due(u, t);
        List<Object> items = t.items.stream().map(i -> map("id", i.id, "name", i.name, "quantity", i.quantity,
                "pricePerUnit", money(i.price))).collect(Collectors.toList());
        Map<String, Object> ui = tabUi(pl);
        ui.putAll(map("showReferAFriend", false, "items", pl.get("buttons"), "tipOptions", data.get("tipOptions")));
        return map("tax", money(a[1]), "subTotal", money(a[0]), "fee", money(a[2]), "total", money(a[4]),
                "credit", money(u.credit), "ticketNumber", t.number, "open", t.status == Status.OPEN,
                "hasCredit", u.credit.signum() > 0, "hasDiscounts", false, "showOverdueScreen", t.status == Status.OVERDUE,
                "ui", ui, "items", items,
                "paymentMethod", t.status == Status.OPEN ? defaultMethod(u) : t.paidWith,
                "receipt", map("title", str(pl, "name"), "ticket", t.number, "status", t.status.name().toLowerCase(Locale.ROOT),
                        "heading", t.status == Status.OPEN ? "Open tab" : t.status == Status.PAID ? "Paid" : "Payment declined",
                        "total", total.add(a[3]), "madeOnFormatted", DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.US)
                                .format(t.opened.atZone(ZoneId.systemDefault())), "totalWithCredit", total));
    }

    private Object closeTab(User u, JsonObject body) {
        Tab t = u.openTab();
        if (t == null || !t.placeCode.equals(str(body, "code"))) throw fail(404, "There is no open tab here to close");
        BigDecimal tip = body.has("tip") && !body.get("tip").isJsonNull() ? body.get("tip").getAsBigDecimal() : BigDecimal.ZERO;
        if (tip.signum() < 0) throw fail(400, "The tip can't be negative");
        BigDecimal[] a = amounts(u, t);
        t.tip = tip.setScale(2, RoundingMode.HALF_UP);
        t.creditApplied = a[3];
        u.credit = u.credit.subtract(a[3]);
        t.closed = Instant.now();
        String nonce = str(body, "nonce");
        boolean charged = charge(u, t, nonce, due(u, t));
        t.status = charged ? Status.PAID : Status.OVERDUE;
        if (!charged) throw fail(402, "Your payment was declined");
        return map();
    }

    /** Charges the nonce, or else the default method; false when it declines or there is nothing to charge. */
    private boolean charge(User u, Tab t, String nonce, BigDecimal amount) {
        Map<String, Object> method = nonce != null ? methodOfNonce(u, nonce) : defaultMethod(u);
        String chargedNonce = nonce != null ? nonce : u.googlePayDefault ? u.googlePayNonce
                : u.card(u.defaultCardId) != null ? u.card(u.defaultCardId).nonce : null;
        t.paidWith = method;
        if (amount.signum() == 0) return true;
        boolean ok = chargedNonce != null && !(chargedNonce.startsWith(NONCE_PREFIX) && chargedNonce.endsWith(":" + DECLINING_LAST4));
        System.out.println("[backend] charge " + money(amount) + " to " + (method == null ? "nothing" : method.get("label"))
                + (ok ? ": approved" : ": declined"));
        return ok;
    }

    // ---------------------------------------------------------------- history and help

    private Object historyPage(User u, String page, ZoneId zone) {
        List<Tab> paid = history(u);
        int index = Integer.parseInt(page);
        List<Object> records = paid.stream().skip((long) index * PAGE_SIZE).limit(PAGE_SIZE)
                .map(t -> historyTab(u, t, zone)).collect(Collectors.toList());
        return map("records", records, "totalPages", (paid.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private Object latestHistoryTab(User u, ZoneId zone) {
        List<Tab> paid = history(u);
        if (paid.isEmpty()) throw fail(404, "You have no tabs yet");
        return historyTab(u, paid.get(0), zone);
    }

    private List<Tab> history(User u) {
        List<Tab> paid = u.withStatus(Status.PAID);
        Collections.reverse(paid); // later tabs first where two closed at the same instant
        paid.sort(Comparator.comparing((Tab t) -> t.closed).reversed());
        return paid;
    }

    private Map<String, Object> historyTab(User u, Tab t, ZoneId zone) {
        JsonObject pl = place(t.placeCode);
        BigDecimal[] a = amounts(u, t);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        Duration spent = Duration.between(t.opened, t.closed);
        BigDecimal total = due(u, t);
        return map("id", t.id, "name", str(pl, "name"), "logo", abs(str(pl, "logo")), "total", money(total),
                "when", DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(t.closed.atZone(zone)),
                "time", map("date", DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US).format(t.closed.atZone(zone)),
                        "checkIn", time.format(t.opened.atZone(zone)), "checkOut", time.format(t.closed.atZone(zone))),
                "place", map("geo", pl.get("geo"), "name", str(pl, "name"), "logo", abs(str(pl, "logo")), "address", str(pl, "address")),
                "receipt", map("fee", money(a[2]), "tip", money(t.tip), "tax", money(a[1]), "total", money(total.add(a[3])),
                        "subTotal", money(a[0]), "timeSpent", spent.toHours() + "h " + spent.toMinutesPart() + "m",
                        "discounts", "0.00", "hasCredit", a[3].signum() > 0, "ticketNumber", t.number, "hasDiscounts", false,
                        "totalItems", String.valueOf(t.items.stream().mapToInt(i -> i.quantity).sum()),
                        "creditApplied", money(a[3]), "totalWithCredit", money(total)),
                "paymentMethod", t.paidWith, "items", receiptItems(t));
    }

    /** A receipt's lines: each item's quantity, its line price and its unit price. */
    private static List<Object> receiptItems(Tab t) {
        return t.items.stream().map(i -> map("name", i.name, "quantity", String.valueOf(i.quantity),
                "price", money(i.price.multiply(BigDecimal.valueOf(i.quantity))), "pricePerUnit", money(i.price)))
                .collect(Collectors.toList());
    }

    private Object issues(String type) {
        JsonElement topic = data.getAsJsonObject("helpTopics").get(type);
        if (topic == null) throw fail(404, "There is no help topic " + type);
        List<Object> records = new ArrayList<>();
        topic.getAsJsonArray().forEach(e -> {
            JsonObject issue = e.getAsJsonObject().deepCopy();
            issue.addProperty("topicCode", type);
            records.add(issue);
        });
        return map("records", records);
    }

    private Object ticket(User u, JsonObject body) {
        String issueId = str(body, "issueId");
        boolean known = data.getAsJsonObject("helpTopics").entrySet().stream().anyMatch(topic -> topic.getValue()
                .getAsJsonArray().asList().stream().anyMatch(i -> str(i.getAsJsonObject(), "id").equals(issueId)));
        if (!known) throw fail(404, "There is no such issue");
        String id = "ticket-" + (++sequence);
        required(body, "description", "Tell us what happened");
        System.out.println("[backend] help ticket " + id + " from " + u.phone + " about " + issueId);
        return map("id", id);
    }

    // ---------------------------------------------------------------- profile and phone

    private Object profile(User u) {
        return map("first", u.first, "last", u.last, "firstName", u.first, "lastName", u.last, "image", u.image,
                "credit", money(u.credit), "email", u.email, "mobile", u.phone, "defaultPaymentMethod", defaultMethod(u));
    }

    private Object updateProfile(User u, JsonObject body) {
        String first = body.has("first") ? required(body, "first", "Enter your first name") : u.first;
        String last = body.has("last") ? required(body, "last", "Enter your last name") : u.last;
        String email = body.has("email") ? email(u, required(body, "email", "Enter your email")) : u.email;
        String mobile = str(body, "mobile");
        if (mobile != null && !digits(mobile).equals(u.phone)) confirmPhone(u, mobile);
        u.first = first;
        u.last = last;
        u.email = email;
        return map("ui", map("showVerifyPhone", u.pendingPhone != null, "phoneNumber", u.pendingPhone != null ? u.pendingPhone : u.phone));
    }

    private Object profileImage(User u, String contentType, byte[] raw) {
        byte[] image = multipartFile(contentType, raw);
        if (image == null || image.length == 0) throw fail(400, "No picture was received");
        String path = "images/profile/" + u.id + "-" + (++sequence) + (image[0] == (byte) 0xFF ? ".jpg" : ".png");
        photos.put(path, image);
        u.image = abs(path);
        return map("image", u.image);
    }

    private Object confirmPhone(User u, String number) {
        String phone = phone(number);
        if (phone.equals(u.phone)) throw fail(409, "This is already your phone number");
        if (userByPhone(phone) != null) throw fail(409, "This phone number is already in use");
        u.pendingPhone = phone;
        u.pendingCode = sms(phone);
        return map();
    }

    private Object resendPhoneCode(User u) {
        if (u.pendingPhone == null) throw fail(400, "There is no phone number to confirm");
        u.pendingCode = sms(u.pendingPhone);
        return map();
    }

    private Object verifyPhone(User u, String pin) {
        if (u.pendingPhone == null) throw fail(409, "There is no phone number to confirm");
        if (!u.pendingCode.equals(pin)) throw fail(403, "The code you entered is not right");
        u.phone = u.pendingPhone;
        u.pendingPhone = null;
        u.pendingCode = null;
        return map("verified", true);
    }

    // ---------------------------------------------------------------- payments

    private List<Object> cards(User u) {
        return u.cards.stream().map(c -> {
            Map<String, Object> m = cardMethod(c);
            m.putAll(map("id", c.id, "type", c.brand, "isDefault", !u.googlePayDefault && c.id.equals(u.defaultCardId)));
            return m;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> cardMethod(Card c) {
        return map("label", label(c.brand) + " •••• " + c.last4, "image", abs("images/cards/" + c.brand + ".png"),
                "type", "CREDIT_CARD");
    }

    private Map<String, Object> googlePay() {
        return map("label", "Google Pay", "image", abs("images/cards/google_pay.png"), "type", "GOOGLE_PAY");
    }

    private Map<String, Object> defaultMethod(User u) {
        if (u.googlePayDefault) return googlePay();
        Card card = u.card(u.defaultCardId);
        return card == null ? null : cardMethod(card);
    }

    private Map<String, Object> methodOfNonce(User u, String nonce) {
        Card card = u.cards.stream().filter(c -> c.nonce.equals(nonce)).findFirst().orElse(null);
        if (card == null) card = parseNonce(nonce);
        return card == null ? googlePay() : cardMethod(card);
    }

    private Card parseNonce(String nonce) {
        String[] parts = nonce == null ? new String[0] : nonce.split(":");
        if (parts.length != 3 || !nonce.startsWith(NONCE_PREFIX) || !parts[2].matches("\\d{4}")) return null;
        Card card = new Card();
        card.brand = brand(parts[1]);
        card.last4 = parts[2];
        card.nonce = nonce;
        return card;
    }

    private Object addPayment(User u, JsonObject body) {
        String type = str(body, "clientNonceType"), nonce = required(body, "clientNonce", "The payment method is missing");
        boolean isDefault = !body.has("isDefault") || body.get("isDefault").getAsBoolean();
        if ("GOOGLE_PAY".equals(type)) {
            u.googlePayNonce = nonce;
            if (isDefault) u.googlePayDefault = true;
            return map();
        }
        Card card = parseNonce(nonce);
        if (card == null) throw fail(400, "This card could not be verified");
        card.id = "card-" + (++sequence);
        u.cards.add(card);
        if (isDefault || u.card(u.defaultCardId) == null) {
            u.defaultCardId = card.id;
            u.googlePayDefault = false;
        }
        return map();
    }

    private Object deleteCard(User u, String cardId) {
        if (!u.cards.removeIf(c -> c.id.equals(cardId))) throw fail(404, "There is no such card");
        if (cardId.equals(u.defaultCardId)) u.defaultCardId = u.cards.isEmpty() ? null : u.cards.get(0).id;
        return map();
    }

    private Object setDefaultCard(User u, String cardId, JsonObject body) {
        if (u.card(cardId) == null) throw fail(404, "There is no such card");
        if (!body.has("isDefault") || body.get("isDefault").getAsBoolean()) {
            u.defaultCardId = cardId;
            u.googlePayDefault = false;
        }
        return map();
    }

    /** New layer: {"paymentMethod":"GOOGLE_PAY","isDefault":true}; old layer: "PAY_WITH_GOOGLE" and "true", as JSON strings. */
    private Object setGooglePayDefault(User u, JsonObject body) {
        String method = str(body, "paymentMethod");
        if (!"GOOGLE_PAY".equals(method) && !"PAY_WITH_GOOGLE".equals(method)) throw fail(400, "Unknown payment method");
        u.googlePayDefault = !body.has("isDefault") || body.get("isDefault").getAsBoolean();
        return map();
    }

    private Object applyPromotion(User u, String code) {
        String key = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        JsonObject promotion = data.getAsJsonArray("promotions").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(pr -> str(pr, "code").equals(key)).findFirst().orElse(null);
        if (promotion == null) throw fail(404, "This promo code is not valid");
        if (!u.promotions.add(key)) throw fail(409, "You have already used this promo code");
        u.credit = u.credit.add(new BigDecimal(str(promotion, "credit")));
        return map("newCreditBalance", money(u.credit));
    }

    private Object overdue(User u) {
        List<Tab> owed = u.withStatus(Status.OVERDUE);
        List<Object> tabs = new ArrayList<>();
        for (Tab t : owed) {
            BigDecimal[] a = amounts(u, t);
            tabs.add(map("credit", money(a[3]), "hasDiscounts", false, "subTotal", money(a[0]), "baseFare", money(a[2]),
                    "number", t.number, "total", money(due(u, t)), "name", str(place(t.placeCode), "name"),
                    "tip", money(t.tip), "tax", money(a[1]), "items", receiptItems(t)));
        }
        boolean has = !owed.isEmpty();
        return map("title", has ? "You have an overdue payment" : "No overdue payment", "amount", money(owedTotal(u, owed)),
                "message", has ? "We could not charge your last tab." : "You are all paid up.",
                "amountMessage", "Choose how to pay it", "tryAgainButtonText", "Try again",
                "negativeAmount", has, "hasOverduePayment", has, "skin", 0, "overdueTabs", tabs, "paymentMethods", cards(u));
    }

    private Object payOverdue(User u, String nonce) {
        List<Tab> owed = u.withStatus(Status.OVERDUE);
        if (owed.isEmpty()) throw fail(404, "You have no overdue payment");
        BigDecimal amount = owedTotal(u, owed);
        Tab probe = new Tab();
        if (!charge(u, probe, nonce, amount)) {
            throw fail(409, map("showMessage", true, "message", map("title", "Payment declined",
                    "heading", "We could not charge this card", "body", "Please try another card.")));
        }
        for (Tab t : owed) {
            t.status = Status.PAID;
            t.paidWith = probe.paidWith;
        }
        return map("showMessage", true, "message", map("title", "Thank you", "heading", "Payment received",
                "body", "We charged $" + money(amount) + " to " + probe.paidWith.get("label") + "."));
    }

    /** Total to pay on these overdue tabs together. */
    private BigDecimal owedTotal(User u, List<Tab> owed) {
        return owed.stream().map(t -> due(u, t)).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // ---------------------------------------------------------------- images

    private Object image(String path) {
        byte[] photo = photos.get(path);
        if (photo != null) return photo;
        if (!path.endsWith(".png")) throw fail(404, "No such image");
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.75f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The first part's bytes of a multipart/form-data body. */
    static byte[] multipartFile(String contentType, byte[] raw) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, boundary, 0);
        int headersEnd = start < 0 ? -1 : indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headersEnd < 0) return null;
        byte[] end = new byte[boundary.length + 2];
        end[0] = '\r';
        end[1] = '\n';
        System.arraycopy(boundary, 0, end, 2, boundary.length);
        int stop = indexOf(raw, end, headersEnd + 4);
        return stop < 0 ? null : Arrays.copyOfRange(raw, headersEnd + 4, stop);
    }

    static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject loadData() {
        try (InputStream resource = StubBackend.class.getClassLoader().getResourceAsStream(DATA)) {
            if (resource != null) return JsonParser.parseReader(new InputStreamReader(resource, StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(Files.readString(Path.of("stubs", DATA))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in backend's data file " + DATA + " is missing", e);
        }
    }

    private List<JsonObject> places() {
        return data.getAsJsonArray("places").asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private JsonObject place(String code) {
        return places().stream().filter(pl -> str(pl, "code").equals(code)).findFirst()
                .orElseThrow(() -> fail(404, "There is no place " + code));
    }

    private static double miles(JsonObject pl, double lat, double lng) {
        JsonObject geo = pl.getAsJsonObject("geo");
        double lat2 = Math.toRadians(geo.get("lat").getAsDouble()), lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1, dLng = Math.toRadians(geo.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    private static Double coordinate(Headers headers, String name) {
        String value = headers.getFirst("X-" + name);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ZoneId zone(String tz) {
        try {
            return tz == null ? ZoneId.systemDefault() : ZoneId.of(tz);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    private String sms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        sentCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    private User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private String phone(String number) {
        String phone = digits(number);
        // A US number: ten digits, and no area code starts with 0 or 1.
        if (phone.length() < 10 || phone.charAt(phone.length() - 10) < '2') throw fail(400, "Enter a valid phone number");
        return phone;
    }

    private String email(User u, String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "Enter a valid email");
        if (users.stream().anyMatch(o -> o != u && email.equalsIgnoreCase(o.email))) throw fail(409, "This email is already in use");
        return email;
    }

    private static String brand(String name) {
        String b = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "_");
        if (b.startsWith("amex") || b.startsWith("american")) return "american_express";
        if (b.startsWith("diners")) return "diners_club_card";
        if (b.startsWith("master")) return "mastercard";
        return b;
    }

    private static String label(String brand) {
        return Arrays.stream(brand.replace("_card", "").split("_"))
                .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
    }

    private String abs(String path) {
        return path == null ? null : url() + path;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject body, String key, String message) {
        String value = str(body, key);
        if (value == null || value.isBlank()) throw fail(400, message);
        return value.trim();
    }

    private static Tab find(List<Tab> tabs, String id) {
        return tabs.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> fail(404, "There is no such tab"));
    }

    private static JsonObject body(String contentType, byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || (contentType != null && contentType.startsWith("multipart/"))) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static Fail fail(int status, Object body) {
        return new Fail(status, body instanceof String ? error((String) body) : body);
    }

    static Map<String, Object> error(String text) {
        return map("error", text);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
