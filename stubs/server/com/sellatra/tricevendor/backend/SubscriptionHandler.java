package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscriptions (demand by day, tower and month, subscribers, deliveries and bills) and service stores' models.
 * A "subscriptions" record is one subscriber's standing order of an item (menuId, title, price per delivery):
 * from subscriptionDate on, per subscriptionQty, until toDate when "Stopped", not from fromDate to toDate when
 * "Pause". subscriptionType "ED" delivers qtyLabel on each listed weekday (weekORDays 1 = Sunday ... 7 =
 * Saturday), any other type qtyLabel every weekORDays days. Days before today count as delivered. Server-only
 * keys: the vendor, the community (_appId), the tower (_blockId, _block) and the item's category.
 */
final class SubscriptionHandler extends Handler {
    SubscriptionHandler(Data data) {
        super(data);
    }

    // ---- a subscription's days ----

    /** The quantity the subscription plans for the day, pauses aside (0 before it starts, after it stops, on a day off). */
    private static double planned(JsonObject s, LocalDate day) {
        LocalDate start = LocalDate.parse(str(s, "subscriptionDate"));
        if (day.isBefore(start) || "Stopped".equalsIgnoreCase(str(s, "status")) && day.isAfter(LocalDate.parse(str(s, "toDate")))) {
            return 0;
        }
        int weekday = day.getDayOfWeek().getValue() % 7 + 1;
        for (JsonElement e : s.getAsJsonArray("subscriptionQty")) {
            JsonObject q = e.getAsJsonObject();
            int n = q.get("weekORDays").getAsInt();
            if ("ED".equalsIgnoreCase(str(s, "subscriptionType")) ? n == weekday : ChronoUnit.DAYS.between(start, day) % n == 0) {
                return num(q, "qtyLabel");
            }
        }
        return 0;
    }

    private static boolean paused(JsonObject s, LocalDate day) {
        return "Pause".equalsIgnoreCase(str(s, "status")) && !day.isBefore(LocalDate.parse(str(s, "fromDate")))
                && !day.isAfter(LocalDate.parse(str(s, "toDate")));
    }

    /** The day as the calendar shows it: null outside the subscription, Paused, NoDelivery, Delivered (before today), toBeDelivered. */
    private static String status(JsonObject s, LocalDate day) {
        if (day.isBefore(LocalDate.parse(str(s, "subscriptionDate")))
                || "Stopped".equalsIgnoreCase(str(s, "status")) && day.isAfter(LocalDate.parse(str(s, "toDate")))) {
            return null;
        }
        return paused(s, day) ? "Paused" : planned(s, day) == 0 ? "NoDelivery"
                : day.isBefore(LocalDate.now()) ? "Delivered" : "toBeDelivered";
    }

    /** What is delivered (or to be) that day. */
    private static double qty(JsonObject s, LocalDate day) {
        return paused(s, day) ? 0 : planned(s, day);
    }

    /** "Today", "Tomorrow" or a yyyy-MM-dd date. */
    private static LocalDate day(String dataFor) {
        return "Today".equalsIgnoreCase(dataFor) ? LocalDate.now()
                : "Tomorrow".equalsIgnoreCase(dataFor) ? LocalDate.now().plusDays(1) : LocalDate.parse(dataFor);
    }

    private static boolean in(JsonObject s, String key, String id) {
        return id == null || "All".equalsIgnoreCase(id) || Json.same(s, key, id);
    }

    /** What the subscriber paid for so far: the deliveries before today. */
    private static double delivered(JsonObject s) {
        double amount = 0;
        for (LocalDate d = LocalDate.parse(str(s, "subscriptionDate")); d.isBefore(LocalDate.now()); d = d.plusDays(1)) {
            amount += qty(s, d) * num(s, "price");
        }
        return amount;
    }

    // ---- demand ----

    /**
     * SubscriptionGroupBeans of the vendor's subscriptions running that day in the community ("All": every one),
     * by category or by tower: each item (SubscriptionDataBean id = menuId) with the day's quantity and price in
     * todayDaySubscription / todayDayPrice (whatever the day); items with nothing that day have 0 and stay listed.
     */
    private JsonArray demand(String vendorId, String appId, LocalDate day, boolean byTower) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonObject s : data.where("subscriptions", "_vendorId", vendorId)) {
            if (!in(s, "_appId", appId) || status(s, day) == null) {
                continue;
            }
            String groupId = str(s, byTower ? "_blockId" : "_categoryId");
            JsonObject group = groups.computeIfAbsent(groupId, k -> byTower
                    ? obj("id", s.get("_blockId"), "blockId", groupId, "block", str(s, "_block"), "subscriptionData", new JsonArray())
                    : obj("id", s.get("_categoryId"), "category", str(s, "_category"), "subscriptionData", new JsonArray()));
            JsonObject item = items.computeIfAbsent(groupId + "/" + str(s, "menuId"), k -> {
                JsonObject i = obj("id", s.get("menuId"), "subscription", str(s, "title"),
                        "subscriptionQty", str(s, "qtyValue") + " " + str(s, "qtyType"),
                        "todayDaySubscription", 0, "todayDayPrice", 0);
                if (byTower) {
                    Json.put(i, "block", str(s, "_block"));
                }
                group.getAsJsonArray("subscriptionData").add(i);
                return i;
            });
            double q = qty(s, day);
            Json.put(item, "todayDaySubscription", num(item, "todayDaySubscription") + q);
            Json.put(item, "todayDayPrice", num(item, "todayDayPrice") + q * num(s, "price"));
        }
        return Json.array(new ArrayList<>(groups.values()));
    }

    /** Today's or tomorrow's demand by item category. */
    public Object getDaySubscriptionsData(Request r) {
        return ok("subscribedData", demand(r.q("vendorId"), r.q("appId"), day(r.q("dataFor")), false));
    }

    /** Today's demand by tower. */
    public Object getSubscriptionsTowerData(Request r) {
        return ok("subscribedData", demand(r.q("vendorId"), r.q("appId"), LocalDate.now(), true));
    }

    /** A calendar day's demand (SearchBean userId, startDate, appId) by item category. */
    public Object getMonthSubscriptionDetails(Request r) {
        return ok("subscribedData", demand(r.s("userId"), r.s("appId"), LocalDate.parse(r.s("startDate")), false));
    }

    /**
     * The month as calendar cells (SubscriptionDeliveryBean): an empty cell for each weekday before the 1st, then
     * each day with the quantity (deliveredQty) and amount (total) of all the vendor's subscriptions; currentDate
     * is today.
     */
    public Object getMonthSubscriptionReport(Request r) {
        JsonArray cells = new JsonArray();
        for (LocalDate d : days(Integer.parseInt(r.q("year")), Integer.parseInt(r.q("month")), cells)) {
            double q = 0, amount = 0;
            for (JsonObject s : data.where("subscriptions", "_vendorId", r.q("vendorId"))) {
                q += qty(s, d);
                amount += qty(s, d) * num(s, "price");
            }
            cells.add(obj("deliveryDate", d.toString(), "deliveredQty", q, "total", amount));
        }
        return ok("deliveryData", cells, "currentDate", LocalDate.now().toString());
    }

    /** The days of the month; adds to the calendar the empty cells of the weekdays before the 1st. */
    private static List<LocalDate> days(int year, int month, JsonArray cells) {
        LocalDate first = LocalDate.of(year, month, 1);
        for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) {
            cells.add(new JsonObject());
        }
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    // ---- subscribers ----

    /** The subscribers of an item that day (SubscriptionBean, quantity = the day's), in the tower and community. */
    public Object getDaySubscriptionDetails(Request r) {
        LocalDate day = day(r.q("dataFor"));
        JsonArray list = new JsonArray();
        for (JsonObject s : data.where("subscriptions", "_vendorId", r.q("vendorId"))) {
            if (Json.same(s, "menuId", r.q("menuTypeId")) && in(s, "_blockId", r.q("blockId")) && in(s, "_appId", r.q("appId"))
                    && qty(s, day) > 0) {
                list.add(with(s, "quantity", new DecimalFormat("#.##").format(qty(s, day)), "totalAmount", delivered(s)));
            }
        }
        return ok("subscriptions", list);
    }

    /** Every subscription of the vendor, with what was delivered so far (totalAmount). */
    public Object getMySubscribersDetails(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : data.where("subscriptions", "_vendorId", r.q("vendorId"))) {
            list.add(with(s, "totalAmount", delivered(s)));
        }
        return ok("subscriptions", list);
    }

    // ---- one subscription ----

    public Object getSubscriptionDetails(Request r) {
        JsonObject s = data.find("subscriptions", "subscriptionId", r.q("subscriptionId"));
        return s == null ? refused("404", "No such subscription") : with(s, "totalAmount", delivered(s), "responseCode", "200");
    }

    /** This month's calendar of the subscription. */
    public Object getSubscriptionDeliveryDetails(Request r) {
        JsonObject s = data.find("subscriptions", "subscriptionId", r.q("subscriptionId"));
        LocalDate today = LocalDate.now();
        return s == null ? refused("404", "No such subscription") : calendar(s, today.getYear(), today.getMonthValue());
    }

    /**
     * The month's calendar of the subscription: each day's status, and for a delivered day its quantity and
     * amount; billAmount = the month's deliveries done and to come, deliveredQty = those done.
     */
    public Object getSubscriptionDeliveryHistory(Request r) {
        JsonObject s = data.find("subscriptions", "subscriptionId", r.q("subscriptionId"));
        return s == null ? refused("404", "No such subscription")
                : calendar(s, Integer.parseInt(r.q("year")), Integer.parseInt(r.q("month")));
    }

    private JsonObject calendar(JsonObject s, int year, int month) {
        JsonArray cells = new JsonArray();
        double bill = 0, deliveredQty = 0;
        for (LocalDate d : days(year, month, cells)) {
            String status = status(s, d);
            double q = qty(s, d), price = num(s, "price");
            JsonObject cell = obj("deliveryDate", d.toString(), "deliveryStatus", status);
            if ("Delivered".equals(status)) {
                Json.put(cell, "deliveryId", Long.parseLong(str(s, "subscriptionId") + d.toString().replace("-", "")));
                Json.put(cell, "deliveredQty", q);
                Json.put(cell, "price", price);
                Json.put(cell, "total", q * price);
                deliveredQty += q;
            }
            bill += q * price;
            cells.add(cell);
        }
        return ok("deliveryData", cells, "billAmount", bill, "deliveredQty", (int) deliveredQty);
    }

    // ---- service stores' models ----

    /**
     * The catalogue's models ("serviceModels") of the service (and of the category when given) that the store
     * doesn't offer yet, as GenericBean id / value.
     */
    public Object getServiceMenuForStore(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : data.where("serviceModels", "_serviceId", r.q("serviceId"))) {
            if (in(m, "_categoryId", r.q("categoryId")) && offered(r.q("storeId"), str(m, "id")) == null) {
                list.add(with(m));
            }
        }
        return ok("genericList", list);
    }

    /** The store's live product made from the model, or null. */
    private JsonObject offered(String storeId, String modelId) {
        for (JsonObject p : data.where("products", "storeId", storeId)) {
            if (Json.same(p, "_modelId", modelId) && !String.valueOf(str(p, "status")).startsWith("Delete")) {
                return p;
            }
        }
        return null;
    }

    /**
     * MenuDetailsBean: a model (menuDetailsId = the model's id) put in the store's category at the price sent
     * (qtyPrice, as productPriceCalculation worked it out), pending approval; or, for a qtyPrice the store's
     * product already has (its qtyPriceId), that product's new price.
     */
    public Object addServiceMenuToStore(Request r) {
        JsonObject b = r.json();
        String storeId = str(b, "storeId");
        JsonObject store = data.find("stores", "storeId", storeId);
        JsonObject price = b.has("qtyPrice") && b.get("qtyPrice").isJsonObject() ? b.getAsJsonObject("qtyPrice") : null;
        if (store == null || price == null || num(price, "subscriptionPrice") <= 0) {
            return refused("400", "A store and a price are needed");
        }
        for (JsonObject p : data.where("products", "storeId", storeId)) {
            JsonObject q = p.getAsJsonObject("qtyPrice");
            if (q != null && str(price, "qtyPriceId") != null && Json.same(q, "qtyPriceId", str(price, "qtyPriceId"))) {
                Json.merge(q, price, "subscriptionPrice", "gstPercent");
                return ok("menuId", str(p, "menuDetailsId"), "message", "Price updated");
            }
        }
        JsonObject model = data.find("serviceModels", "id", str(b, "menuDetailsId"));
        if (model == null || offered(storeId, str(model, "id")) != null) {
            return refused("404", "No such model, or the store has it");
        }
        String id = data.newId();
        JsonObject q = obj("menuId", Long.parseLong(id), "subscriptionPrice", num(price, "subscriptionPrice"),
                "gstPercent", num(price, "gstPercent"), "status", "Active");
        data.add("products", obj("menuDetailsId", id, "storeId", storeId, "serviceId", str(store, "serviceId"),
                "categoryId", str(b, "categoryId"), "title", str(model, "value"), "status", "Active", "approveStatus", "Pending",
                "_modelId", str(model, "id"), "qtyPrice", q));
        return ok("menuId", id, "message", "Model added");
    }
}
