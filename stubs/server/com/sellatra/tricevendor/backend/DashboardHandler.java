package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dashboard: counters computed from the stored records, the vendor's services, today's and upcoming store
 * orders by slot, the platform's contact, cancel reasons.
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
}
