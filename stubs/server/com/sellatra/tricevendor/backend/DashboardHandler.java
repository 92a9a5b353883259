package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dashboard: counters computed from the stored records, the vendor's services, today's and upcoming store
 * orders by slot, the platform's contact, cancel reasons, notifications; cancelling store order items; today's
 * restaurant orders made ready, delivered (against the order's OTP) or cancelled; the store order summaries of a
 * day and their spreadsheets (tab-separated text, served as .xls).
 * Store order items (VendorOrderDetails) are told apart by their orderId; a cancelled item keeps "_refundReason",
 * "_refundComment" and "_cancelledBy".
 */
final class DashboardHandler extends Handler {
    DashboardHandler(Data data) {
        super(data);
    }

    /** DashboardBean: orders (store + restaurant), earnings (settled invoices), dishes, posts, active subscribers. */
    public Object chefStatisticsData(Request r) {
        String vendorId = r.q("chefid");
        if (data.vendor(vendorId) == null) {
            return obj("responseCode", "404");
        }
        double earning = 0;
        for (JsonObject invoice : data.where("invoices", "_vendorId", vendorId)) {
            if ("Settled".equalsIgnoreCase(str(invoice, "status"))) {
                earning += num(invoice, "netPayableAmount");
            }
        }
        int subscribers = 0;
        for (JsonObject s : data.where("subscriptions", "_vendorId", vendorId)) {
            subscribers += "Active".equalsIgnoreCase(str(s, "status")) ? 1 : 0;
        }
        return ok("totalOrders", data.where("storeOrders", "_vendorId", vendorId).size()
                        + data.where("restaurantOrders", "partnerId", vendorId).size(),
                "totalEarning", earning,
                "menuCount", data.where("dishes", "partnerId", vendorId).size(),
                "adsCount", data.where("posts", "adUserId", vendorId).size(),
                "subscriptionCount", subscribers);
    }

    /** The vendor's services (ServiceBean), in the vendor's order. */
    public Object getServices(Request r) {
        JsonObject vendor = data.vendor(r.q("userId"));
        if (vendor == null) {
            return refused("404", "No such vendor");
        }
        JsonArray services = new JsonArray();
        for (JsonElement id : vendor.getAsJsonArray("_services")) {
            JsonObject service = data.find("services", "serviceId", id.getAsString());
            if (service != null) {
                services.add(visible(service));
            }
        }
        return ok("serviceList", services);
    }

    /** Store orders grouped by date and time slot: today's (slotWiseorders) and later ones (slotWiseupcommingOrders). */
    public Object getVendorOrders(Request r) {
        String today = Data.date(0);
        Map<String, JsonObject> todaySlots = new LinkedHashMap<>(), upcomingSlots = new LinkedHashMap<>();
        for (JsonObject order : data.where("storeOrders", "_vendorId", r.q("vendorId"))) {
            String date = str(order, "orderDate");
            Map<String, JsonObject> slots = today.equals(date) ? todaySlots : date.compareTo(today) > 0 ? upcomingSlots : null;
            if (slots == null) {
                continue;
            }
            JsonObject slot = slots.computeIfAbsent(date + " " + str(order, "_timeslotId"), k -> obj("orderDate", date,
                    "timeslot", str(order, "timeslot"), "timeslotId", str(order, "_timeslotId"), "orders", new JsonArray()));
            slot.getAsJsonArray("orders").add(visible(order));
        }
        return ok("slotWiseorders", new ArrayList<>(todaySlots.values()),
                "slotWiseupcommingOrders", sorted(upcomingSlots));
    }

    private static List<JsonObject> sorted(Map<String, JsonObject> slots) {
        List<String> keys = new ArrayList<>(slots.keySet());
        keys.sort(null);
        List<JsonObject> out = new ArrayList<>();
        for (String k : keys) {
            out.add(slots.get(k));
        }
        return out;
    }

    /** ContactUs of the community's platform support. */
    public Object getAppContactus(Request r) {
        JsonObject contact = data.find("contactUs", "_communityId", r.q("communityId"));
        return contact == null ? Reply.error(404, "No contact for community " + r.q("communityId")) : with(contact);
    }

    /** The reasons a vendor can give for cancelling (GenericBean id/value). */
    public Object getCancelReasons(Request r) {
        return ok("genericList", visible(data.list("cancelReasons")));
    }

    /** Result.orderItemList (OrderBean): today's items of the vendor's stores in the community (appId), by store. */
    public Object getVendorTodaysStoreOrders(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : data.where("storeOrders", "_vendorId", r.q("vendorId"))) {
            JsonObject store = data.find("stores", "storeId", str(order, "storeId"));
            boolean elsewhere = r.q("appId") != null && store != null && !Json.same(store, "appId", r.q("appId"));
            if (elsewhere || !Data.date(0).equals(str(order, "orderDate"))) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("ordersItems")) {
                JsonObject item = e.getAsJsonObject();
                rows.add(obj("orderId", str(item, "orderId"), "dishName", str(item, "product"), "portionSize", str(item, "quantityLabel"),
                        "amount", number(num(item, "quantity") * num(item, "price")), "status", str(item, "status"),
                        "specialInstructions", str(order, "specialInstructions"), "service", str(order, "storeName")));
            }
        }
        return ok("orderItemList", rows);
    }

    /** Result.notifications: the user's notifications, newest first. */
    public Object getUserNotifications(Request r) {
        List<JsonObject> list = data.where("notifications", "_userId", r.q("userId"));
        list.sort((a, b) -> String.valueOf(str(b, "notifyOn")).compareTo(String.valueOf(str(a, "notifyOn"))));
        return ok("notifications", visible(Json.array(list)));
    }

    /**
     * OrderStatusBean {orderId (optional), orderNumbers: item ids, refundReason, refundComment, updatedBy}: the
     * caller's pending items with those ids are cancelled; an order whose items are all cancelled is cancelled.
     * "400" for an unknown reason or reason 1210 without a comment, "404" when no pending item matched.
     */
    public Object cancelStoreOrder(Request r) {
        JsonObject refused = checkReason(r);
        if (refused != null) {
            return refused;
        }
        List<String> ids = ids(r.json().get("orderNumbers"));
        int cancelled = 0;
        for (JsonObject order : data.where("storeOrders", "_vendorId", r.userId())) {
            if (r.s("orderId") != null && !r.s("orderId").equals(str(order, "orderId"))) {
                continue;
            }
            boolean open = false;
            for (JsonElement e : order.getAsJsonArray("ordersItems")) {
                JsonObject item = e.getAsJsonObject();
                if (ids.contains(str(item, "orderId")) && "Pending".equalsIgnoreCase(str(item, "status"))) {
                    cancel(item, r);
                    cancelled++;
                }
                open |= !"Cancelled".equalsIgnoreCase(str(item, "status"));
            }
            if (!open) {
                order.addProperty("deliveryStatus", "Cancelled");
            }
        }
        return cancelled == 0 ? refused("404", "No pending items to cancel")
                : ok("message", cancelled + (cancelled == 1 ? " item" : " items") + " cancelled");
    }

    /** OrderStatusBean {orderId: orderNumber, orderNumbers: dish ids, ...}: cancels the preparing dishes (as cancelStoreOrder). */
    public Object cancelFoodOrder(Request r) {
        JsonObject refused = checkReason(r);
        if (refused != null) {
            return refused;
        }
        JsonObject order = restaurantOrder(r.s("orderId"), r.userId());
        if (order == null) {
            return refused("404", "No such order");
        }
        List<String> ids = ids(r.json().get("orderNumbers"));
        int cancelled = 0;
        boolean open = false;
        for (JsonElement e : order.getAsJsonArray("menuDishes")) {
            JsonObject dish = e.getAsJsonObject();
            if (ids.contains(str(dish, "dishId")) && "Preparing".equalsIgnoreCase(str(dish, "status"))) {
                cancel(dish, r);
                cancelled++;
            }
            open |= !"Cancelled".equalsIgnoreCase(str(dish, "status"));
        }
        if (cancelled == 0) {
            return refused("404", "No preparing dishes to cancel");
        }
        if (!open) {
            order.addProperty("status", "Cancelled");
        }
        return ok("message", "Order status updated");
    }

    /** A preparing restaurant order (and its preparing dishes) is ready; "409" otherwise. */
    public Object updateOrderReadyStatus(Request r) {
        JsonObject order = restaurantOrder(r.q("orderNumber"), r.userId());
        if (order == null) {
            return refused("404", "No such order");
        }
        if (!"Preparing".equalsIgnoreCase(str(order, "status"))) {
            return refused("409", "The order is " + str(order, "status"));
        }
        setStatus(order, "Preparing", "Ready");
        return ok("status", "Ready", "message", "Order status updated");
    }

    /** A ready (or assigned) restaurant order is handed over against its OTP: "401" for another OTP. */
    public Object updateDeliveryFromRestaurant(Request r) {
        JsonObject order = restaurantOrder(r.q("orderNumber"), r.userId());
        if (order == null) {
            return refused("404", "No such order");
        }
        String status = str(order, "status");
        if (!"Ready".equals(status) && !"BoyAssigned".equals(status) && !"Pickup_Assigned".equals(status)) {
            return refused("409", "The order is " + status);
        }
        if (r.q("otp") == null || !r.q("otp").trim().equals(str(order, "orderOtp"))) {
            return refused("401", "The OTP does not match");
        }
        setStatus(order, status, "Delivered");
        return ok("status", "Delivered", "message", "Order status updated");
    }

    /**
     * Result.orderSummary: what the vendor's stores must supply on the date, per store and product (quantities
     * added up over the day's orders; cancelled items left out).
     */
    public Object getVendorStoreOrderSummary(Request r) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject item : items(r.q("vendorId"), r.q("orderDate"))) {
            if ("Cancelled".equalsIgnoreCase(str(item, "status"))) {
                continue;
            }
            String key = str(item, "storeName") + "\t" + str(item, "product") + "\t" + str(item, "quantityLabel") + "\t" + str(item, "price");
            JsonObject row = rows.computeIfAbsent(key, k -> obj("storeName", str(item, "storeName"), "product", str(item, "product"),
                    "quantityLabel", str(item, "quantityLabel"), "price", num(item, "price"), "quantity", 0.0));
            row.addProperty("quantity", num(row, "quantity") + num(item, "quantity"));
        }
        return ok("orderSummary", new ArrayList<>(rows.values()));
    }

    /** Result.orderSummary: every item of the vendor's store orders on the date, with its order, cluster, community and status. */
    public Object getTodayStoreOrderSummary(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : items(r.q("vendorId"), r.q("orderDate"))) {
            rows.add((JsonObject) visible(item));
        }
        return ok("orderSummary", rows);
    }

    /** The summary's rows (List<VendorOrderDetails>) as a spreadsheet: amounts and the total computed, the caller's stores only. */
    public Object downloadOrderSummary(Request r) {
        StringBuilder sheet = new StringBuilder("Store\tProduct\tQuantity\tUnit\tPrice\tAmount\n");
        double total = 0;
        for (JsonObject row : ownRows(r)) {
            double amount = num(row, "quantity") * num(row, "price");
            total += amount;
            sheet.append(String.join("\t", str(row, "storeName"), str(row, "product"), number(num(row, "quantity")),
                    str(row, "quantityLabel"), number(num(row, "price")), number(amount))).append('\n');
        }
        sheet.append("Total\t\t\t\t\t").append(number(total)).append('\n');
        return Reply.bytes(sheet.toString().getBytes(StandardCharsets.UTF_8), "application/vnd.ms-excel", "Summary.xls");
    }

    /** The day's order lines as a spreadsheet: each line's status as it stands now, amounts and the total of the lines not cancelled. */
    public Object downloadTodayOrderSummary(Request r) {
        StringBuilder sheet = new StringBuilder("Order\tStore\tCluster\tCommunity\tProduct\tQuantity\tUnit\tPrice\tAmount\tStatus\n");
        double total = 0;
        for (JsonObject row : ownRows(r)) {
            JsonObject item = row.has("_item") ? row.getAsJsonObject("_item") : row;
            double amount = num(item, "quantity") * num(item, "price");
            boolean cancelled = "Cancelled".equalsIgnoreCase(str(item, "status"));
            total += cancelled ? 0 : amount;
            sheet.append(String.join("\t", str(item, "orderId"), str(item, "storeName"), str(item, "cluster"), str(item, "community"),
                    str(item, "product"), number(num(item, "quantity")), str(item, "quantityLabel"), number(num(item, "price")),
                    number(amount), str(item, "status"))).append('\n');
        }
        sheet.append("Total\t\t\t\t\t\t\t\t").append(number(total)).append('\n');
        return Reply.bytes(sheet.toString().getBytes(StandardCharsets.UTF_8), "application/vnd.ms-excel", "OrderSummary.xls");
    }

    // ---- helpers ----

    /** The items of the vendor's store orders on the date, in order. */
    private List<JsonObject> items(String vendorId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : data.where("storeOrders", "_vendorId", vendorId)) {
            if (String.valueOf(date).equals(str(order, "orderDate"))) {
                for (JsonElement e : order.getAsJsonArray("ordersItems")) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The posted rows that belong to the caller's stores; a row naming one of the caller's items gets it as "_item". */
    private List<JsonObject> ownRows(Request r) {
        List<String> stores = new ArrayList<>();
        for (JsonObject order : data.where("storeOrders", "_vendorId", r.userId())) {
            stores.add(str(order, "storeName"));
            for (JsonElement e : order.getAsJsonArray("ordersItems")) {
                JsonObject item = e.getAsJsonObject();
                for (JsonElement row : r.jsonArray()) {
                    if (Json.same(row.getAsJsonObject(), "orderId", str(item, "orderId"))
                            && Json.same(row.getAsJsonObject(), "product", str(item, "product"))) {
                        row.getAsJsonObject().add("_item", item);
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : r.jsonArray()) {
            if (stores.contains(str(row.getAsJsonObject(), "storeName"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(java.util.Locale.ENGLISH, "%.2f", d);
    }

    private JsonObject restaurantOrder(String orderNumber, String partnerId) {
        JsonObject order = data.find("restaurantOrders", "orderNumber", orderNumber);
        return order != null && Json.same(order, "partnerId", partnerId) ? order : null;
    }

    private static void setStatus(JsonObject order, String from, String to) {
        order.addProperty("status", to);
        for (JsonElement e : order.getAsJsonArray("menuDishes")) {
            if (from.equalsIgnoreCase(str(e.getAsJsonObject(), "status"))) {
                e.getAsJsonObject().addProperty("status", to);
            }
        }
    }

    /** null when the refund reason is a known one (with the comment reason 1210 needs), else the refusal. */
    private JsonObject checkReason(Request r) {
        String reason = r.s("refundReason");
        if (reason == null || data.find("cancelReasons", "id", reason) == null) {
            return refused("400", "Pick a reason for the cancellation");
        }
        if ("1210".equals(reason) && (r.s("refundComment") == null || r.s("refundComment").trim().isEmpty())) {
            return refused("400", "This reason needs a comment");
        }
        return null;
    }

    private static void cancel(JsonObject item, Request r) {
        item.addProperty("status", "Cancelled");
        item.addProperty("_refundReason", r.s("refundReason"));
        Json.put(item, "_refundComment", r.s("refundComment"));
        item.addProperty("_cancelledBy", r.s("updatedBy") != null ? r.s("updatedBy") : r.userId());
    }

    private static List<String> ids(JsonElement list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(str(obj("v", e), "v"));
            }
        }
        return out;
    }
}
