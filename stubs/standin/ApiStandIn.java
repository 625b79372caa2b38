/*
 * A stand-in for the scheme's HTTP API: the paths of the app's Retrofit/ApiService.java, written
 * from the app's own calls, request and response classes, for runs and tests here. It keeps the
 * shop's data from data.json in memory (a fresh copy on each start) and computes every answer from
 * it. Its SMS sender is a stand-in too: it prints each text (mobile and code) on standard output.
 * Run: java -cp <gson jar>:<icu4j jar> stubs/standin/ApiStandIn.java [port]  (127.0.0.1, default 8080)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiStandIn {
    private static final Gson GSON = new Gson();
    private static final String ACCOUNT = "/panel/api/Accountapi/", SHOP = "/Panel/api/ShopApi/";
    private static final String[] DAYS = {"shanbeh", "yekshanbeh", "doshanbeh", "seshanbeh", "chaharshanbeh", "panjshanbeh", "jomeh"};
    /** Order states, in the order of their orderStateId (1, 2, 3). */
    private static final String[] STATES = {"reserved", "new", "done"};
    private static final String[] STATE_NAMES = {"رزرو شده", "در انتظار پرداخت", "تایید شده"};

    private final HttpServer server;
    private final Data data;
    private final Random random = new Random();
    private final Map<String, String> loginCodes = new HashMap<>(), sms = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final List<Cash> cash = new ArrayList<>();
    private int nextOrder = 1, nextCash = 9001;

    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://127.0.0.1:" + standIn.port() + "/");
    }

    /** Starts a stand-in on 127.0.0.1 (port 0: a free port) with a fresh copy of the data file. */
    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code texted to this mobile, or null. */
    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** Forgets every access token issued so far; refresh tokens stay valid. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    private ApiStandIn(int port) throws IOException {
        data = GSON.fromJson(Files.readString(Path.of(System.getProperty("standin.data", "stubs/standin/data.json"))), Data.class);
        for (Order o : data.orders) {
            if (o.date.startsWith("today")) o.date = shamsi(o.date.length() > 5 ? Integer.parseInt(o.date.substring(5)) : 0);
            price(o, false); // seeded orders were settled without the wallet
            if (o.state.equals("done") && o.remain > 0) cash.add(new Cash(nextCash++, o.id, o.remain, o.date, o.time));
            nextOrder = Math.max(nextOrder, o.id + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        String out, type = "application/json; charset=utf-8";
        String path = x.getRequestURI().getPath(), body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        synchronized (this) {
            try {
                if (path.equals("/app/version.txt")) {
                    out = data.version + "\n";
                    type = "text/plain; charset=utf-8";
                } else {
                    out = GSON.toJson(route(x.getRequestMethod() + " " + path, query(x.getRequestURI().getRawQuery()),
                            x.getRequestHeaders().getFirst("Authorization"), body));
                }
            } catch (Fail f) {
                status = f.status;
                out = GSON.toJson(base(false, f.getMessage()));
            } catch (RuntimeException e) { // a missing or malformed parameter
                status = 400;
                out = GSON.toJson(base(false, "درخواست نامعتبر: " + e.getMessage()));
            }
        }
        byte[] bytes = out.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    private Object route(String call, Map<String, String> q, String auth, String body) {
        switch (call) {
            case "GET " + ACCOUNT + "Login": {
                String mobile = q.get("mobile");
                if (user(mobile) == null) return "کاربری با این شماره همراه یافت نشد";
                loginCodes.put(mobile, text(mobile));
                return "کد یکبار مصرف به شماره شما پیامک شد";
            }
            case "POST " + ACCOUNT + "Login": {
                JsonObject request = GSON.fromJson(body, JsonObject.class);
                String mobile = field(request, "mobile"), code = field(request, "activeCode");
                if (mobile == null || code == null || !code.equals(loginCodes.get(mobile))) throw new Fail(400, "کد وارد شده صحیح نیست");
                loginCodes.remove(mobile);
                String token = UUID.randomUUID().toString();
                refreshTokens.put(token, user(mobile));
                return map("refreshToken", token, "expire", Instant.now().plus(30, ChronoUnit.DAYS).toString());
            }
            case "POST " + ACCOUNT + "GetAccessToken": {
                User user = refreshTokens.get(bearer(auth));
                if (user == null) throw new Fail(401, "توکن نامعتبر است");
                String token = UUID.randomUUID().toString();
                Instant expire = Instant.now().plus(1, ChronoUnit.HOURS);
                accessTokens.put(token, new Session(user, expire));
                return map("accessToken", token, "expire", expire.toString());
            }
        }
        Session session = accessTokens.get(bearer(auth));
        if (session == null || session.expire.isBefore(Instant.now())) throw new Fail(401, "دسترسی غیر مجاز");
        User user = session.user;
        switch (call) {
            case "POST " + ACCOUNT + "GetUserInfo":
                return map("userId", user.userId, "name", user.name, "phoneNumber", user.phoneNumber, "email", user.email,
                        "userName", user.userName, "shop", true, "sazman", false, "personel", false,
                        "shopId", data.shop.shopId, "shopName", data.shop.shopName);
            case "GET " + SHOP + "GetShopProductNumber":
                return data.products.size();
            case "GET " + SHOP + "GetShopReserveNumber":
                return count(o -> o.state.equals("reserved"));
            case "GET " + SHOP + "ShopTodayOrderNumber":
                return count(o -> o.state.equals("done") && o.date.equals(shamsi(0)));
            case "GET " + SHOP + "GetShopOrderNumber":
                return count(o -> o.state.equals("done"));
            case "GET " + SHOP + "GetShopProduct": {
                List<Object> list = new ArrayList<>();
                for (Product p : data.products) list.add(productJson(p));
                return list;
            }
            case "GET " + SHOP + "GetAllSazman": {
                List<Object> list = new ArrayList<>();
                for (Sazman z : data.sazman) list.add(map("sazmanId", z.sazmanId, "sazmanName", z.sazmanName, "ostanId", z.ostanId, "ostanName", z.ostanName));
                return list;
            }
            case "GET " + SHOP + "GetPersonByMobile": {
                String mobile = q.get("mobile");
                for (Person p : data.persons) if (p.mobile.equals(mobile)) return map("subPerson", false, "data", personJson(p));
                for (Sub s : data.subPersons) if (s.mobile.equals(mobile)) return map("subPerson", true, "data", subJson(s));
                throw new Fail(404, "عضوی با این شماره همراه یافت نشد");
            }
            case "GET " + SHOP + "DetailsPreOrder": {
                Order o = draft(q, "filterProductId", "filterNumber", "filterProductPrice");
                Map<String, Object> r = orderJson(o);
                r.put("personFullName", o.sub != null ? sub(o.sub).full() : person(o.person).full());
                return r;
            }
            case "POST " + SHOP + "GetAcceptCode": {
                Person p = person(Integer.parseInt(q.get("personId")));
                return p == null ? base(false, "عضو یافت نشد") : base(true, text(p.mobile));
            }
            case "POST " + SHOP + "GetAcceptCodeWithSubPerson": {
                Sub s = sub(Integer.parseInt(q.get("subPersonId")));
                return s == null ? base(false, "عضو خانواده یافت نشد") : base(true, text(s.mobile));
            }
            case "POST " + SHOP + "CreateOrder": {
                Order o = draft(q, "productId", "orderNumber", "productPrice");
                o.id = nextOrder++;
                o.user = user.name;
                data.orders.add(o);
                return orderJson(o);
            }
            case "POST " + SHOP + "PayOrder": {
                Order o = order(Integer.parseInt(q.get("orderId")));
                if (o == null || !o.state.equals("new")) return base(false, "سفارش پرداخت نشده‌ای با این شماره یافت نشد");
                price(o, true);
                Person p = person(o.person);
                p.wallet -= o.wallet;
                p.vam -= o.vam;
                o.state = "done";
                if (o.remain == 0) return base(true, "سفارش با موفقیت پرداخت شد");
                cash.add(new Cash(nextCash++, o.id, o.remain, o.date, LocalTime.now().toString().substring(0, 5)));
                return base(true, "سفارش ثبت شد. مبلغ " + amount(o.remain) + " ریال باقی‌مانده را به صورت نقدی از مشتری دریافت کنید");
            }
            case "POST " + SHOP + "DeleteOrder": {
                Order o = order(Integer.parseInt(q.get("orderId")));
                if (o == null || !o.state.equals("new")) return base(false, "سفارش پرداخت نشده‌ای با این شماره یافت نشد");
                data.orders.remove(o);
                return base(true, "سفارش حذف شد");
            }
            case "GET " + SHOP + "CheckTicket": {
                Order o = ticket(q);
                if (o == null) throw new Fail(404, "کد پذیرش یافت نشد");
                Named who = o.sub != null ? sub(o.sub) : person(o.person);
                return map("fullName", who.full(), "pic", who.pic, "order", orderJson(o));
            }
            case "POST " + SHOP + "AcceptTicket": {
                Order o = ticket(q);
                if (o == null) return base(false, "کد پذیرش یافت نشد");
                if (!o.state.equals("reserved")) return base(false, "این کد قبلا پذیرش شده است");
                o.state = "done";
                o.user = user.name;
                return base(true, "پذیرش با موفقیت انجام شد");
            }
            case "GET " + SHOP + "RequestPayShop": {
                long due = 0;
                for (Order o : data.orders) {
                    if (o.state.equals("done") && !o.requested) {
                        due += o.offPrice + o.wallet + o.vam;
                        o.requested = true;
                    }
                }
                return base(true, "درخواست تسویه به مبلغ " + amount(due) + " ریال ثبت شد");
            }
            case "GET " + SHOP + "OrderListFilterByData":
                return orders("done", q);
            case "GET " + SHOP + "ReserveListFilterByData":
                return orders("reserved", q);
            case "POST " + SHOP + "TransactionNaghdiListFilterByData": {
                String family = q.get("filterPersonFamily"), orderId = q.get("filterOrderId");
                List<Object> list = new ArrayList<>();
                for (int i = cash.size() - 1; i >= 0; i--) {
                    Cash c = cash.get(i);
                    Order o = order(c.orderId);
                    if (keep(c.date, o.person, q) && (blank(family) || person(o.person).family.contains(family.trim()))
                            && (blank(orderId) || orderId.trim().equals(String.valueOf(c.orderId)))) list.add(cashJson(c, o));
                }
                return page(list, q);
            }
            default:
                throw new Fail(404, "مسیر یافت نشد");
        }
    }

    /** Builds an order (not stored) from the query, with its invoice figures. */
    private Order draft(Map<String, String> q, String productKey, String countKey, String priceKey) {
        Order o = new Order();
        o.person = Integer.parseInt(q.get("personId"));
        o.product = Integer.parseInt(q.get(productKey));
        o.count = Integer.parseInt(q.get(countKey));
        o.price = Long.parseLong(q.get(priceKey));
        String sub = q.get("subPersonId");
        o.sub = blank(sub) ? null : Integer.valueOf(sub.trim());
        Product p = product(o.product);
        if (person(o.person) == null || p == null) throw new Fail(404, "عضو یا خدمت یافت نشد");
        if (o.sub != null && (sub(o.sub) == null || sub(o.sub).personId != o.person)) throw new Fail(404, "عضو خانواده یافت نشد");
        if (p.darsadOrPrice) o.count = 1;
        if (o.count < 1 || p.darsadOrPrice && o.price <= 0) throw new Fail(400, "تعداد یا مبلغ نامعتبر است");
        o.state = "new";
        o.date = shamsi(0);
        price(o, true);
        return o;
    }

    /**
     * The invoice: the full price (count x price, or the typed price of an amount product), the
     * shop's discount, the organization's share of the rest, then the wallet and the loan; what is
     * left is paid in the shop.
     */
    private void price(Order o, boolean useWallet) {
        Product p = product(o.product);
        Person m = person(o.person);
        o.unit = p.darsadOrPrice ? o.price : p.productPrice;
        o.unitOff = p.darsadOrPrice ? o.price - o.price * p.offPrecent / 100 : p.productOffPrice;
        o.sum = o.unit * o.count;
        o.sumOff = o.unitOff * o.count;
        o.offUse = o.sum - o.sumOff;
        o.offPrice = o.sumOff * group(m.sazmanGroupId).share / 100;
        long rest = o.sumOff - o.offPrice;
        o.wallet = useWallet ? Math.max(0, Math.min(m.wallet, rest)) : 0;
        o.vam = useWallet ? Math.max(0, Math.min(m.vam, rest - o.wallet)) : 0;
        o.remain = rest - o.wallet - o.vam;
    }

    private List<Object> orders(String state, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (int i = data.orders.size() - 1; i >= 0; i--) {
            Order o = data.orders.get(i);
            if (o.state.equals(state) && keep(o.date, o.person, q)) list.add(orderJson(o));
        }
        return page(list, q);
    }

    /** The date range (yyyy/MM/dd, compared as text) and organization filters; blank means no filter. */
    private boolean keep(String date, int personId, Map<String, String> q) {
        String from = q.get("fromDate"), to = q.get("toDate"), sazmanId = q.get("filterSazmanId");
        return (blank(from) || date.compareTo(from.trim()) >= 0) && (blank(to) || date.compareTo(to.trim()) <= 0)
                && (blank(sazmanId) || sazman(person(personId).sazmanGroupId).sazmanId == Integer.parseInt(sazmanId.trim()));
    }

    private static List<Object> page(List<Object> list, Map<String, String> q) {
        int size = Math.max(1, blank(q.get("pageSize")) ? 10 : Integer.parseInt(q.get("pageSize")));
        int page = Math.max(1, blank(q.get("page")) ? 1 : Integer.parseInt(q.get("page")));
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private Map<String, Object> orderJson(Order o) {
        Person p = person(o.person);
        Product pr = product(o.product);
        int state = List.of(STATES).indexOf(o.state);
        Map<String, Object> r = map("orderId", o.id, "insertShamsiDate", o.date, "orderShamsiDate", o.date,
                "personId", p.personId, "personFullName", p.full(), "personelCode", p.personelCode,
                "nationalCode", p.nationalCode, "mobile", p.mobile,
                "senfId", data.shop.senfId, "senfName", data.shop.senfName, "shopId", data.shop.shopId,
                "shopName", data.shop.shopName, "shopAddress", data.shop.shopAddress,
                "productId", pr.productId, "productName", pr.productName,
                "genderTypeId", pr.genderTypeId, "genderTypeName", pr.genderTypeName,
                "productPrice", o.unit, "productOffPrice", o.unitOff, "myPrice", o.unitOff,
                "offPrecent", o.unit == 0 ? 0 : (o.unit - o.unitOff) * 100.0 / o.unit, "orderNumber", o.count,
                "sumPrice", o.sum, "sumProductPrice", o.sum, "sumProductOffPrice", o.sumOff, "sumMyPrice", o.sumOff,
                "offUse", o.offUse, "offPrice", o.offPrice, "walletPrice", o.wallet, "vamPrice", o.vam,
                "remainPrice", o.remain, "payInShop", o.remain, "notPayInShop", o.offPrice + o.wallet + o.vam,
                "orderStateId", state + 1, "orderStateName", STATE_NAMES[state], "acceptCode", o.code,
                "shopUserFullName", o.user);
        if (o.sub != null) {
            r.put("subPersonId", o.sub);
            r.put("subPersonFullName", sub(o.sub).full());
        }
        putGroup(r, p.sazmanGroupId);
        return r;
    }

    private Map<String, Object> productJson(Product p) {
        Map<String, Object> r = map("productId", p.productId, "productName", p.productName,
                "productPrice", p.productPrice, "productOffPrice", p.productOffPrice, "myPrice", p.productOffPrice,
                "darsadOrPrice", p.darsadOrPrice, "isDiscount", p.darsadOrPrice ? p.offPrecent > 0 : p.productOffPrice < p.productPrice,
                "genderTypeId", p.genderTypeId, "genderTypeName", p.genderTypeName, "allowBuy", true,
                "shopId", data.shop.shopId, "shopName", data.shop.shopName, "shopAddress", data.shop.shopAddress);
        for (int i = 0; i < DAYS.length; i++) r.put(DAYS[i], p.days.charAt(i) == '1');
        return r;
    }

    private Map<String, Object> personJson(Person p) {
        Map<String, Object> r = map("personId", p.personId, "name", p.name, "family", p.family, "mobile", p.mobile,
                "personelCode", p.personelCode, "nationalCode", p.nationalCode, "pic", p.pic, "active", true,
                "walletPrice", p.wallet, "numberFamily", data.subPersons.stream().filter(s -> s.personId == p.personId).count());
        putGroup(r, p.sazmanGroupId);
        return r;
    }

    private Map<String, Object> subJson(Sub s) {
        Person p = person(s.personId);
        Map<String, Object> r = map("subPersonId", s.subPersonId, "personId", p.personId, "personFullName", p.full(),
                "name", s.name, "family", s.family, "mobile", s.mobile, "familyTypeId", s.familyTypeId,
                "familyTypeName", s.familyTypeName, "pic", s.pic, "accept", true);
        putGroup(r, p.sazmanGroupId);
        return r;
    }

    private Map<String, Object> cashJson(Cash c, Order o) {
        Person p = person(o.person);
        Map<String, Object> r = map("transactionId", c.id, "personId", p.personId, "personFullName", p.full(),
                "amount", c.amount, "bedOrBes", true, "shamsiDate", c.date, "time", c.time,
                "transactionTypeId", 1, "transactionTypeName", "پرداخت نقدی", "orderId", o.id,
                "shopName", data.shop.shopName, "productId", o.product, "productName", product(o.product).productName,
                "online", false, "paymentFinished", true, "transactionCmnt", "پرداخت نقدی سفارش " + o.id);
        putGroup(r, p.sazmanGroupId);
        return r;
    }

    private void putGroup(Map<String, Object> r, int groupId) {
        Sazman z = sazman(groupId);
        r.put("sazmanGroupId", groupId);
        r.put("sazmanGroupName", group(groupId).sazmanGroupName);
        r.put("sazmanId", z.sazmanId);
        r.put("sazmanName", z.sazmanName);
        r.put("ostanId", z.ostanId);
        r.put("ostanName", z.ostanName);
    }

    private String text(String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        sms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    private int count(Predicate<Order> filter) {
        return (int) data.orders.stream().filter(filter).count();
    }

    private Order ticket(Map<String, String> q) {
        int code = Integer.parseInt(q.get("acceptCode"));
        for (Order o : data.orders) if (o.code != 0 && o.code == code) return o;
        return null;
    }

    private User user(String mobile) {
        for (User u : data.users) if (u.phoneNumber.equals(mobile)) return u;
        return null;
    }

    private Person person(int id) {
        for (Person p : data.persons) if (p.personId == id) return p;
        return null;
    }

    private Sub sub(int id) {
        for (Sub s : data.subPersons) if (s.subPersonId == id) return s;
        return null;
    }

    private Product product(int id) {
        for (Product p : data.products) if (p.productId == id) return p;
        return null;
    }

    private Order order(int id) {
        for (Order o : data.orders) if (o.id == id) return o;
        return null;
    }

    private Sazman sazman(int groupId) {
        for (Sazman z : data.sazman) for (Group g : z.groups) if (g.sazmanGroupId == groupId) return z;
        return null;
    }

    private Group group(int groupId) {
        for (Group g : sazman(groupId).groups) if (g.sazmanGroupId == groupId) return g;
        return null;
    }

    /** Today's Iranian-calendar date, moved by the given days, as yyyy/MM/dd. */
    private static String shamsi(int days) {
        Calendar c = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        c.add(Calendar.DATE, days);
        return String.format(Locale.US, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), UTF_8), latin(URLDecoder.decode(pair.substring(i + 1), UTF_8)));
            }
        }
        return q;
    }

    /** Persian and Arabic digits as Latin ones, as a user may type either. */
    private static String latin(String s) {
        StringBuilder b = new StringBuilder(s);
        for (int i = 0; i < b.length(); i++) {
            char c = b.charAt(i);
            if (c >= '۰' && c <= '۹') b.setCharAt(i, (char) ('0' + c - '۰'));
            else if (c >= '٠' && c <= '٩') b.setCharAt(i, (char) ('0' + c - '٠'));
        }
        return b.toString();
    }

    private static String field(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : latin(o.get(key).getAsString());
    }

    private static String bearer(String auth) {
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String amount(long rials) {
        return String.format(Locale.US, "%,d", rials);
    }

    private static Map<String, Object> base(boolean ok, String message) {
        return map("status", ok, "success", ok, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    /** An error answer: the status and a BaseResponse-shaped body with the message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    record Session(User user, Instant expire) {}

    record Cash(int id, int orderId, long amount, String date, String time) {}

    // The data file's shape (its keys are these field names).
    static class Data {
        String version;
        Shop shop;
        List<User> users;
        List<Product> products;
        List<Sazman> sazman;
        List<Person> persons;
        List<Sub> subPersons;
        List<Order> orders;
    }

    static class Shop {
        int shopId, senfId;
        String shopName, shopAddress, senfName;
    }

    static class User {
        int userId;
        String name, phoneNumber, userName, email;
    }

    /** darsadOrPrice false: a count product (price x count); true: an amount product (typed price, offPrecent off). */
    static class Product {
        int productId, genderTypeId, offPrecent;
        String productName, genderTypeName, days; // days: Saturday..Friday as 1/0
        long productPrice, productOffPrice;
        boolean darsadOrPrice;
    }

    static class Sazman {
        int sazmanId, ostanId;
        String sazmanName, ostanName;
        List<Group> groups;
    }

    /** share: the organization's share, in percent of the price after the shop's discount. */
    static class Group {
        int sazmanGroupId, share;
        String sazmanGroupName;
    }

    static class Named {
        String name, family, mobile, pic;

        String full() {
            return name + " " + family;
        }
    }

    static class Person extends Named {
        int personId, sazmanGroupId;
        String personelCode, nationalCode;
        long wallet, vam;
    }

    static class Sub extends Named {
        int subPersonId, personId, familyTypeId;
        String familyTypeName;
    }

    /** state: reserved (made elsewhere, with its acceptance code), new (unpaid) or done; date: yyyy/MM/dd or today[+-days]. */
    static class Order {
        int id, person, product, count, code;
        Integer sub;
        long price;
        String state, date, time, user;
        boolean requested; // included in a withdrawal request
        long unit, unitOff, sum, sumOff, offUse, offPrice, wallet, vam, remain;
    }
}
