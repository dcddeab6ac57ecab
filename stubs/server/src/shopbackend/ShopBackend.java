package shopbackend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop backend, which is not in the repository and can't be had: a small working
 * replacement on the JDK's HTTP server, answering every address of the app's URLs (and
 * GetItems) as ../shared/API.md reads them off the callers. Its state lives in memory, seeded
 * from seed.json beside this folder when it starts; every answer is computed from that state and
 * from what the app sent. Requests are handled one at a time.
 *
 * The picture upload names no user, so a picture goes to the user this stand-in last saw log in,
 * register or save the profile form. Every other picture is one of the plain placeholders in
 * placeholders/ beside this folder (banner, product, shop), on the address the request came to.
 */
public class ShopBackend {
    static final List<String> CANCELLABLE = Arrays.asList("new order", "confirm order", "pickup",
            "bag - travel to warehouse", "warehouse");

    public static class User {
        public String login, password, id, name, username, gender, status, prodId, profilephoto, coverphoto;
        public String pincode, address, latitude, longitude;
    }

    static class Category {
        String id, name, parent, priority;
    }

    static class BestCategory {
        String id, name;
    }

    static class Banner {
        String type, id, title, position;
    }

    static class Shop {
        String number, name, username, market, address, status, latitude, longitude, profileId;
    }

    static class Section {
        String key, title;
        List<String> products;
    }

    static class Product {
        String id, title, category, item, brand, shop, about, date;
        double price, mrp;
        int minQty, step, views;
        boolean guaranteed;
    }

    static class OrderItem {
        String prodid;
        int qty;
    }

    static class Order {
        String orderId, user, status;
        List<OrderItem> items;
    }

    static class Seed {
        double minOrderValue;
        List<User> users;
        List<Category> categories;
        List<BestCategory> bestCategories;
        List<Banner> banners;
        List<Shop> shops;
        List<Section> sections;
        List<Product> products;
        List<Order> orders;
    }

    private final Gson gson = new Gson();
    private final Seed data;
    private final Map<String, Set<String>> likes = new HashMap<>(), favourites = new HashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String sessionUser, host;
    private HttpServer server;

    public ShopBackend() {
        try (InputStream in = ShopBackend.class.getResourceAsStream("/seed.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json can't be read", e);
        }
    }

    /** Starts on the given port of this machine's loopback address; 0 picks a free one. */
    public static ShopBackend start(int port) throws IOException {
        ShopBackend backend = new ShopBackend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored user with this login id, or null. */
    public User user(String login) {
        for (User user : data.users) {
            if (user.login.equals(login)) {
                return user;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        ShopBackend backend = start(Integer.parseInt(System.getProperty("yesmaa.backend.port", "8080")));
        System.out.println("Shop backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = parse(exchange.getRequestURI().getRawQuery(), false);
        byte[] body = readAll(exchange.getRequestBody());
        host = exchange.getRequestHeaders().getFirst("Host");
        Object reply;
        int status = 200;
        switch (path) {
            case "/login":
                reply = login(parse(new String(body, StandardCharsets.UTF_8), true));
                break;
            case "/register":
                reply = register(parse(new String(body, StandardCharsets.UTF_8), true));
                break;
            case "/editProfile":
                status = editProfile(exchange, body);
                reply = map("response", status == 200 ? "yes" : "no");
                break;
            case "/banners":
                reply = banners(one(query, "banner_type"));
                break;
            case "/bestCategories":
                reply = bestCategories();
                break;
            case "/categories":
                reply = categories("0");
                break;
            case "/subCategories":
                reply = categories(one(query, "name"));
                break;
            case "/guaranteed":
                reply = guaranteed(one(query, "id"));
                break;
            case "/topProducts":
                reply = section(one(query, "section"));
                break;
            case "/cart":
                reply = cart(one(query, "id"));
                break;
            case "/cart/add":
            case "/cart/update":
            case "/cart/remove":
                reply = map("response", changeCart(path, one(query, "id"), one(query, "prodid"), one(query, "qty")) ? "yes" : "no");
                break;
            case "/minOrder":
                reply = map("response", "yes", "limit_value", data.minOrderValue);
                break;
            case "/buy":
                reply = map("response", buy(one(query, "requestid"), query.get("prodid"), query.get("min_qty")) ? "yes" : "no");
                break;
            case "/orders":
                reply = orders(one(query, "id"));
                break;
            case "/orders/cancel":
                reply = map("Result", String.valueOf(cancel(one(query, "orderId"), one(query, "userId"))));
                break;
            case "/product":
                reply = product(one(query, "prodid"), one(query, "requestid"));
                break;
            case "/shopItems":
                reply = shopItems(one(query, "number"), one(query, "productid"), one(query, "ViewItemName"));
                break;
            case "/shopOwner":
                reply = shopOwner(one(query, "number"));
                break;
            case "/shopItemNames":
                reply = shopItemNames(one(query, "number"));
                break;
            case "/like":
                reply = map("response", toggle(likes, one(query, "prodid"), one(query, "requestid")) ? "yes" : "no");
                break;
            case "/favourite":
                reply = map("response", toggle(favourites, one(query, "prodid"), one(query, "requestid")) ? "yes" : "no");
                break;
            case "/brands":
                reply = brands(one(query, "cat"));
                break;
            case "/search":
                reply = search(one(query, "q"));
                break;
            case "/GetItems":
                reply = getItems(query);
                break;
            default:
                if (path.startsWith("/uploads/") && uploads.containsKey(path)) {
                    send(exchange, 200, "image/jpeg", uploads.get(path));
                    return;
                }
                InputStream placeholder = path.startsWith("/placeholders/")
                        ? ShopBackend.class.getResourceAsStream(path) : null;
                if (placeholder != null) {
                    send(exchange, 200, "image/png", readAll(placeholder));
                    return;
                }
                status = 404;
                reply = map("response", "no");
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ----- users -----

    private Object login(Map<String, List<String>> form) {
        User user = user(one(form, "id"));
        if (user == null || !user.password.equals(one(form, "pass"))) {
            return List.of(map("response", "no"));
        }
        sessionUser = user.login;
        return List.of(userReply(user));
    }

    private Object register(Map<String, List<String>> form) {
        String login = one(form, "bid");
        if (login.isEmpty() || user(login) != null) {
            return map("response", "no", "message", "This login id is already taken");
        }
        User user = new User();
        user.login = login;
        user.password = one(form, "bpass");
        user.id = "U" + (data.users.size() + 1);
        user.name = one(form, "bcommerce");
        user.username = one(form, "username");
        user.gender = one(form, "gender");
        user.status = "";
        user.prodId = "";
        user.profilephoto = "";
        user.coverphoto = "";
        user.pincode = one(form, "pincode");
        user.address = one(form, "Add");
        user.latitude = one(form, "latitude");
        user.longitude = one(form, "longitude");
        data.users.add(user);
        sessionUser = login;
        return userReply(user);
    }

    private Map<String, Object> userReply(User user) {
        return map("response", "yes", "name", user.name, "id", user.id, "prodId", user.prodId,
                "coverphoto", user.coverphoto, "mystatus", user.status, "gender", user.gender,
                "password", user.password, "profilephoto", user.profilephoto, "username", user.username);
    }

    /** The profile form changes the user it names; a picture goes to the session's user. */
    private int editProfile(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=(.+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            return 400;
        }
        Map<String, String> fields = new HashMap<>();
        byte[] picture = null;
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : latin.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                picture = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (picture != null && fields.containsKey("task")) {
            User user = sessionUser == null ? null : user(sessionUser);
            if (user == null || picture.length == 0) {
                return 404;
            }
            String address = "/uploads/" + (uploads.size() + 1) + ".jpg";
            uploads.put(address, picture);
            String url = "http://" + host + address;
            if (fields.get("task").equals("pic2")) {
                user.coverphoto = url;
            } else {
                user.profilephoto = url;
            }
            return 200;
        }
        User user = fields.containsKey("id") ? user(fields.get("id")) : null;
        if (user == null) {
            return fields.containsKey("id") ? 404 : 400;
        }
        user.name = fields.getOrDefault("Profile_Name", user.name);
        user.status = fields.getOrDefault("Status", user.status);
        user.gender = fields.getOrDefault("cc", user.gender);
        if (!fields.getOrDefault("pass", "").isEmpty()) {
            user.password = fields.get("pass");
        }
        sessionUser = user.login;
        return 200;
    }

    // ----- catalogue -----

    private Object banners(String type) {
        List<Object> list = new ArrayList<>();
        for (Banner banner : data.banners) {
            if (banner.type.equals(type)) {
                list.add(map("response", "yes", "image", picture("banner"), "img_position", banner.position, "id", banner.id,
                        "image_title", banner.title, "url", ""));
            }
        }
        return list;
    }

    private Object bestCategories() {
        List<Object> list = new ArrayList<>();
        for (BestCategory category : data.bestCategories) {
            list.add(map("BestCategory", category.id, "Icon", picture("product"), "Name", category.name));
        }
        return list;
    }

    private Object categories(String parent) {
        List<Object> list = new ArrayList<>();
        for (Category category : data.categories) {
            if (category.parent.equals(parent)) {
                list.add(map("response", "yes", "Parent", category.parent, "Priority", category.priority,
                        "id", category.id, "Name", category.name));
            }
        }
        return list;
    }

    private Object guaranteed(String customer) {
        List<Object> items = new ArrayList<>();
        for (Product product : data.products) {
            if (product.guaranteed) {
                items.add(card(product, customer));
            }
        }
        return map("response", "yes", "items", items);
    }

    /** A product as the guaranteed list and the shop lists show it. */
    private Map<String, Object> card(Product product, String customer) {
        Shop shop = shop(product.shop);
        return map("totalfav", count(favourites, product), "item", product.item, "Product_id", product.id,
                "likestatus", status(likes, product, customer), "Title", product.title,
                "discount", discount(product), "favstatus", status(favourites, product, customer),
                "About", product.about, "view", String.valueOf(product.views), "pic1", picture("product"),
                "price", money(product.price), "brand", product.brand, "likeno", count(likes, product),
                "Actual_Price", money(product.mrp), "Contact", shop.number, "Shop_Name", shop.name);
    }

    private Object section(String key) {
        for (Section section : data.sections) {
            if (section.key.equals(key)) {
                List<Object> list = new ArrayList<>();
                for (String id : section.products) {
                    Product product = product(id);
                    Shop shop = shop(product.shop);
                    list.add(map("pic1", picture("product"), "Product_id", product.id, "Username", shop.username,
                            "price", money(product.price), "title", product.title, "Shop_Name", shop.name,
                            "Contact", shop.number));
                }
                return map("Category", section.title, "ProdList", list);
            }
        }
        return map("Category", "", "ProdList", new ArrayList<>());
    }

    private Object product(String id, String customer) {
        Product product = product(id);
        if (product == null) {
            return map("response", "no");
        }
        product.views++;
        String pic = picture("product");
        return map("response", "yes", "pic1", pic, "pic2", pic, "pic3", pic, "Product_id", product.id,
                "price", money(product.price), "Title", product.title, "discount", discount(product),
                "Actual_Price", money(product.mrp), "About", product.about, "view", String.valueOf(product.views),
                "brand", product.brand, "flipkart_affiliate_link", "", "amazon_affiliate_link", "",
                "qty", product.minQty);
    }

    /** A shop's products but the one shown, only those of the item name (or category) when given. */
    private Object shopItems(String number, String productId, String itemName) {
        List<Object> items = new ArrayList<>();
        for (Product product : data.products) {
            if (product.shop.equals(number) && !product.id.equals(productId)
                    && (itemName.isEmpty() || matches(product, itemName))) {
                items.add(card(product, ""));
            }
        }
        return map("response", "yes", "items", items);
    }

    private Object shopOwner(String number) {
        Shop shop = shop(number);
        if (shop == null) {
            return map("response", "no");
        }
        return map("response", "yes", "Market_Place", shop.market, "CoverPic", picture("shop"), "Address", shop.address,
                "Status", shop.status, "Username", shop.username, "ProfilePic", picture("shop"), "Profile_id", shop.profileId,
                "Latitude", shop.latitude, "Profile_Name", shop.name, "Longitude", shop.longitude,
                "Contact", shop.number);
    }

    private Object shopItemNames(String number) {
        Set<String> names = new LinkedHashSet<>();
        for (Product product : data.products) {
            if (product.shop.equals(number)) {
                names.add(product.item);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            list.add(map("title", name));
        }
        return list;
    }

    private Object brands(String category) {
        Set<String> names = new TreeSet<>();
        for (Product product : data.products) {
            if (matches(product, category)) {
                names.add(product.brand);
            }
        }
        return map("names", names);
    }

    private Object search(String text) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Product product : data.products) {
            if (!text.isEmpty() && product.item.toLowerCase().contains(text.toLowerCase())) {
                found.put(product.item, map("item", product.item, "section", "Products", "category", product.category));
            }
        }
        return found.values();
    }

    /** One page of a category, filtered by chosen brands, markets and the price range. */
    private Object getItems(Map<String, List<String>> query) {
        List<String> brands = split(one(query, "cbrand"));
        List<String> markets = split(one(query, "cmarket"));
        if (!one(query, "brand").isEmpty()) {
            brands.add(one(query, "brand"));
        }
        double min = 0, max = Double.MAX_VALUE;
        Matcher range = Pattern.compile("Between\\s+(\\d+(?:\\.\\d+)?)\\s+and\\s+(\\d+(?:\\.\\d+)?)").matcher(one(query, "cprice"));
        if (range.find()) {
            min = Double.parseDouble(range.group(1));
            max = Double.parseDouble(range.group(2));
        }
        List<Object> page = new ArrayList<>();
        int start = parseInt(one(query, "Fstart")), limit = parseInt(one(query, "Flimit")), index = 0;
        for (Product product : data.products) {
            Shop shop = shop(product.shop);
            if (!matches(product, one(query, "cat")) || (!brands.isEmpty() && !brands.contains(product.brand))
                    || (!markets.isEmpty() && !markets.contains(shop.market))
                    || product.price < min || product.price > max || index++ < start || page.size() >= limit) {
                continue;
            }
            page.add(map("title", product.title, "sprice", money(product.price), "mrp", money(product.mrp),
                    "prodId", product.id, "pic", picture("product"), "mark", shop.market, "qty", String.valueOf(product.minQty),
                    "uname", shop.username, "pdate", product.date, "favstatus", "0",
                    "totallikeno", count(likes, product), "lstatus", "0", "shopname", shop.name,
                    "contact5", shop.number, "TotalFavoriteno", count(favourites, product), "brand", product.brand,
                    "contact_id", shop.number));
        }
        return page;
    }

    // ----- likes, favourites, cart and orders -----

    private boolean toggle(Map<String, Set<String>> marks, String productId, String customer) {
        if (user(customer) == null || product(productId) == null) {
            return false;
        }
        Set<String> users = marks.computeIfAbsent(productId, key -> new TreeSet<>());
        if (users.remove(customer)) {
            return false;
        }
        return users.add(customer);
    }

    private Object cart(String customer) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> row : carts.getOrDefault(customer, new LinkedHashMap<>()).entrySet()) {
            Product product = product(row.getKey());
            rows.add(map("intervalD", String.valueOf(product.step), "single_peace_price", money(product.price),
                    "response", "yes", "Title", product.title, "Prod_Photo", picture("product"), "prodid", product.id,
                    "intervalU", String.valueOf(product.step), "Min_Qty_Items", String.valueOf(product.minQty),
                    "cart_Qty", row.getValue()));
        }
        return rows;
    }

    private boolean changeCart(String path, String customer, String productId, String quantity) {
        if (user(customer) == null || product(productId) == null) {
            return false;
        }
        Map<String, Integer> cart = carts.computeIfAbsent(customer, key -> new LinkedHashMap<>());
        if (path.endsWith("remove")) {
            return cart.remove(productId) != null;
        }
        int qty = parseInt(quantity);
        if (qty <= 0 || (path.endsWith("update") && !cart.containsKey(productId))) {
            return false;
        }
        cart.put(productId, path.endsWith("add") ? cart.getOrDefault(productId, 0) + qty : qty);
        return true;
    }

    /** Places one order of the listed products and quantities, and takes them out of the cart. */
    private boolean buy(String customer, List<String> productIds, List<String> quantities) {
        if (user(customer) == null || productIds == null || quantities == null || productIds.size() != quantities.size()) {
            return false;
        }
        Order order = new Order();
        order.orderId = "ORD" + (1001 + data.orders.size());
        order.user = customer;
        order.status = "New Order";
        order.items = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            OrderItem item = new OrderItem();
            item.prodid = productIds.get(i);
            item.qty = parseInt(quantities.get(i));
            if (product(item.prodid) == null || item.qty <= 0) {
                return false;
            }
            order.items.add(item);
        }
        data.orders.add(order);
        for (OrderItem item : order.items) {
            carts.getOrDefault(customer, new HashMap<>()).remove(item.prodid);
        }
        return true;
    }

    private Object orders(String customer) {
        List<Object> list = new ArrayList<>();
        for (Order order : data.orders) {
            if (order.user.equals(customer)) {
                List<Object> items = new ArrayList<>();
                for (OrderItem item : order.items) {
                    Product product = product(item.prodid);
                    items.add(map("Product_id", product.id, "price", money(product.price), "brand", product.brand,
                            "Title", product.title, "item", product.item, "pic1", picture("product")));
                }
                list.add(map("OrderStatus", order.status, "orderId", order.orderId, "items", items));
            }
        }
        return map("response", "yes", "orders", list);
    }

    private boolean cancel(String orderId, String customer) {
        for (Order order : data.orders) {
            if (order.orderId.equals(orderId) && order.user.equals(customer)
                    && CANCELLABLE.contains(order.status.toLowerCase())) {
                order.status = "Cancelled";
                return true;
            }
        }
        return false;
    }

    // ----- helpers -----

    /** The address of a placeholder picture on the base address the request came to. */
    private String picture(String name) {
        return "http://" + host + "/placeholders/" + name + ".png";
    }

    private Product product(String id) {
        for (Product product : data.products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        return null;
    }

    private Shop shop(String number) {
        for (Shop shop : data.shops) {
            if (shop.number.equals(number)) {
                return shop;
            }
        }
        return null;
    }

    /** A category, sub-category or item name names the product, the case aside. */
    private static boolean matches(Product product, String name) {
        return product.category.equalsIgnoreCase(name.trim()) || product.item.equalsIgnoreCase(name.trim());
    }

    private static String status(Map<String, Set<String>> marks, Product product, String customer) {
        return marks.getOrDefault(product.id, Set.of()).contains(customer) ? "1" : "0";
    }

    private static String count(Map<String, Set<String>> marks, Product product) {
        return String.valueOf(marks.getOrDefault(product.id, Set.of()).size());
    }

    private static String discount(Product product) {
        return String.valueOf(Math.round((product.mrp - product.price) * 100 / product.mrp));
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static String one(Map<String, List<String>> values, String key) {
        List<String> list = values.get(key);
        return list == null ? "" : list.get(0);
    }

    /** Query strings keep '+' as it is; form bodies, encoded by Volley, turn it into a space. */
    private static Map<String, List<String>> parse(String text, boolean form) {
        Map<String, List<String>> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.computeIfAbsent(decode(key, form), k -> new ArrayList<>()).add(decode(value, form));
        }
        return values;
    }

    private static String decode(String text, boolean form) {
        return URLDecoder.decode(form ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
