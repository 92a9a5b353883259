package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Communities and the vendor's services in them, delivery slots and dates, category stores, cloning, events.
 * A vendor serves the communities of "vendorCommunities" and those its stores are in ("stores" appId,
 * "storeServices" communityId). A category (dashboard tile: 2 home-made, 22 services, 17 events) groups the
 * catalogue's services whose "_type" is its id; a category store is a "stores" record of such a service, an
 * event one of service 17 (or a service of type 17).
 * Weekly delivery slots are "deliverySlots" records (storeId, serviceId, communityId, weekId: 1 = Sunday ... 7,
 * storeSlots = ids of "timeSlotCatalogue", orderCutOff in hours or "30" minutes); a home-made store's own slots
 * are "storeCustomSlots" (storeId, weekId, ...); a product's delivery windows "productSlots"; an event's dates
 * "eventSlots" (storeId, orderDate, storeSlots = times); its bookings "eventBookings".
 */
final class EventsHandler extends Handler {
    EventsHandler(Data data) {
        super(data);
    }

    /** The communities of a cluster, as GenericBean id (appId) / value (name). */
    public Object getCommunities(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : data.where("communities", "_clusterId", r.q("clusterId"))) {
            list.add(obj("id", str(c, "appId"), "value", str(c, "community")));
        }
        return ok("genericList", list);
    }

    /** The communities the vendor serves (CommunityBean), status "200"; "404" for an unknown vendor. */
    public Object getVendorCommunities(Request r) {
        String vendorId = r.q("vendorId");
        if (data.vendor(vendorId) == null) {
            return obj("status", "404", "responseCode", "404");
        }
        JsonArray list = new JsonArray();
        for (String appId : communityIds(vendorId)) {
            JsonObject c = data.find("communities", "appId", appId);
            if (c != null) {
                list.add(with(c));
            }
        }
        return ok("status", "200", "communities", list);
    }

    private Set<String> communityIds(String vendorId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : data.where("vendorCommunities", "_vendorId", vendorId)) {
            ids.add(str(c, "appId"));
        }
        for (JsonObject store : data.where("stores", "_vendorId", vendorId)) {
            ids.add(str(store, "appId"));
            for (JsonObject s : data.where("storeServices", "storeId", str(store, "storeId"))) {
                ids.add(str(s, "communityId"));
            }
        }
        return ids;
    }

    /**
     * The services of the category (serviceType) in the community (appId): vendorServices = those the vendor
     * has a store of there (with its storeId), serviceList = the others, which a new store can take.
     */
    public Object getVendorServices(Request r) {
        if (data.vendor(r.q("userId")) == null) {
            return refused("404", "No such vendor");
        }
        JsonArray mine = new JsonArray(), others = new JsonArray();
        for (JsonObject service : data.where("services", "_type", r.q("serviceType"))) {
            JsonObject store = vendorStore(r.q("userId"), str(service, "serviceId"), r.q("appId"));
            if (store != null) {
                mine.add(with(service, "storeId", str(store, "storeId"), "appId", r.q("appId")));
            } else {
                others.add(with(service, "appId", r.q("appId")));
            }
        }
        return ok("vendorServices", mine, "serviceList", others);
    }

    /** The vendor's store of the service in the community, or null. */
    private JsonObject vendorStore(String vendorId, String serviceId, String appId) {
        for (JsonObject store : data.where("stores", "_vendorId", vendorId)) {
            if (Json.same(store, "serviceId", serviceId) && Json.same(store, "appId", appId)) {
                return store;
            }
        }
        return null;
    }

    // ---- weekly delivery slots ----

    /** The slot catalogue (GenericBean id, value, type OneHr / TwoHr). */
    public Object getDeliveryslots(Request r) {
        return ok("timeSlots", Json.visible(data.list("timeSlotCatalogue")));
    }

    /** The seven days of the store's service in the community, with what was saved for them. */
    public Object getNewStoreTimeslots(Request r) {
        if (data.find("stores", "storeId", r.q("storeId")) == null) {
            return refused("404", "No such store");
        }
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject slot : data.where("deliverySlots", "storeId", r.q("storeId"))) {
            if (Json.same(slot, "serviceId", r.q("serviceId")) && Json.same(slot, "communityId", r.q("communityId"))) {
                saved.add(slot);
            }
        }
        return ok("storeSlots", week(saved, r.q("storeId")));
    }

    private static JsonArray week(List<JsonObject> saved, String storeId) {
        JsonArray days = new JsonArray();
        for (int weekId = 1; weekId <= 7; weekId++) {
            JsonObject day = obj("weekId", String.valueOf(weekId), "storeId", storeId, "storeSlots", new JsonArray());
            for (JsonObject slot : saved) {
                if (Json.same(slot, "weekId", weekId)) {
                    day = with(slot, "weekId", String.valueOf(weekId));
                }
            }
            days.add(obj("weekId", str(day, "weekId"), "storeId", storeId, "storeSlots", day.get("storeSlots"),
                    "orderCutOff", str(day, "orderCutOff"), "selectStatus", day.get("selectStatus")));
        }
        return days;
    }

    /**
     * StoreResponseBean {storeId, serviceId (or "All"), communityId (or "All"), slotType, storeSlots: the days}:
     * the days replace what the store's services in scope had. CustomSlots with no slot ticked: HTTP 400.
     */
    public Object saveStoreDeliverySlots(Request r) {
        JsonObject body = r.json();
        String storeId = str(body, "storeId");
        if (data.find("stores", "storeId", storeId) == null) {
            return Reply.error(404, "No such store");
        }
        JsonArray days = body.has("storeSlots") ? body.getAsJsonArray("storeSlots") : new JsonArray();
        if ("CustomSlots".equalsIgnoreCase(str(body, "slotType")) && !anySlot(days)) {
            return Reply.error(400, "Tick at least one slot");
        }
        for (String[] scope : scope(storeId, str(body, "serviceId"), str(body, "communityId"))) {
            for (JsonElement e : days) {
                JsonObject day = e.getAsJsonObject();
                data.list("deliverySlots").remove(findSlot(storeId, scope[0], scope[1], str(day, "weekId")));
                data.add("deliverySlots", obj("storeId", storeId, "serviceId", scope[0], "communityId", scope[1],
                        "weekId", str(day, "weekId"), "storeSlots", day.has("storeSlots") ? day.get("storeSlots") : new JsonArray(),
                        "orderCutOff", str(day, "orderCutOff"), "selectStatus", day.get("selectStatus")));
            }
        }
        return ok("message", "Time slots saved");
    }

    private static boolean anySlot(JsonArray days) {
        for (JsonElement e : days) {
            JsonElement slots = e.getAsJsonObject().get("storeSlots");
            if (slots != null && slots.isJsonArray() && slots.getAsJsonArray().size() > 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findSlot(String storeId, String serviceId, String communityId, String weekId) {
        for (JsonObject slot : data.where("deliverySlots", "storeId", storeId)) {
            if (Json.same(slot, "serviceId", serviceId) && Json.same(slot, "communityId", communityId)
                    && Json.same(slot, "weekId", weekId)) {
                return slot;
            }
        }
        return null;
    }

    /** The (serviceId, communityId) pairs of the store that the scope names; "All" takes every one the store has. */
    private List<String[]> scope(String storeId, String serviceId, String communityId) {
        List<String[]> pairs = new ArrayList<>();
        for (JsonObject s : data.where("storeServices", "storeId", storeId)) {
            if (("All".equals(serviceId) || Json.same(s, "serviceId", serviceId))
                    && ("All".equals(communityId) || Json.same(s, "communityId", communityId))) {
                pairs.add(new String[] {str(s, "serviceId"), str(s, "communityId")});
            }
        }
        if (pairs.isEmpty() && !"All".equals(serviceId) && !"All".equals(communityId)) {
            pairs.add(new String[] {serviceId, communityId});
        }
        return pairs;
    }

    /** The store's service rows in scope (communityId "All" = every community the service is in). */
    private List<JsonObject> serviceRows(String storeId, String serviceId, String communityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : data.where("storeServices", "storeId", storeId)) {
            if (Json.same(s, "serviceId", serviceId) && ("All".equals(communityId) || Json.same(s, "communityId", communityId))) {
                rows.add(s);
            }
        }
        return rows;
    }

    /** StoreServiceBean {storeId, serviceId, communityId|All, startTime, endTime: "HH"}: an end before the start is "400". */
    public Object saveDeliveryServiceTime(Request r) {
        String start = r.s("startTime"), end = r.s("endTime");
        if (end == null || start != null && Integer.parseInt(end) < Integer.parseInt(start)) {
            return refused("400", "The end hour must come after the start hour");
        }
        List<JsonObject> rows = serviceRows(r.s("storeId"), r.s("serviceId"), r.s("communityId"));
        if (rows.isEmpty()) {
            return refused("404", "The store has no such service");
        }
        for (JsonObject row : rows) {
            Json.put(row, "startTime", start);
            Json.put(row, "endTime", end);
            Json.put(row, "_updatedBy", r.s("updatedBy"));
        }
        return ok("message", "Delivery hours saved");
    }

    /** StoreServiceBean {storeId, serviceId, communityId|All, cutoffDays 0-7}. */
    public Object saveStoreCutoffDays(Request r) {
        int days = (int) Json.num(r.json(), "cutoffDays");
        List<JsonObject> rows = serviceRows(r.s("storeId"), r.s("serviceId"), r.s("communityId"));
        if (days < 0 || days > 7 || rows.isEmpty()) {
            return refused("400", rows.isEmpty() ? "The store has no such service" : "0 to 7 days");
        }
        for (JsonObject row : rows) {
            row.addProperty("cutoffDays", days);
        }
        return ok("message", "Cutoff days saved");
    }

    /** CustomTimeSlotBean {storeId, advancedDays}: the store's buffer days (StoreFrontBean advancedDays). */
    public Object saveStoreOrderAdvancedDays(Request r) {
        JsonObject store = data.find("stores", "storeId", r.s("storeId"));
        int days = (int) Json.num(r.json(), "advancedDays");
        if (store == null || days < 0 || days > 7) {
            return refused("400", store == null ? "No such store" : "0 to 7 days");
        }
        store.addProperty("advancedDays", days);
        return ok("message", "Buffer days updated");
    }

    // ---- a home-made store's own slots ----

    /** The seven days of the store's own slots. */
    public Object getStoreTimeslots(Request r) {
        if (data.find("stores", "storeId", r.q("storeId")) == null) {
            return refused("404", "No such store");
        }
        return ok("storeSlots", week(data.where("storeCustomSlots", "storeId", r.q("storeId")), r.q("storeId")));
    }

    /** StoreResponseBean {storeSlots: the days, each with its storeId}: replaces the store's days; none ticked: 400. */
    public Object saveStoreCustomSlots(Request r) {
        JsonArray days = r.json().has("storeSlots") ? r.json().getAsJsonArray("storeSlots") : new JsonArray();
        if (!anySlot(days)) {
            return Reply.error(400, "Tick at least one slot");
        }
        for (JsonElement e : days) {
            JsonObject day = e.getAsJsonObject();
            String storeId = str(day, "storeId");
            if (data.find("stores", "storeId", storeId) == null) {
                return Reply.error(404, "No such store");
            }
            for (JsonObject old : data.where("storeCustomSlots", "storeId", storeId)) {
                if (Json.same(old, "weekId", str(day, "weekId"))) {
                    data.list("storeCustomSlots").remove(old);
                }
            }
            data.add("storeCustomSlots", obj("storeId", storeId, "weekId", str(day, "weekId"),
                    "storeSlots", day.has("storeSlots") ? day.get("storeSlots") : new JsonArray(), "orderCutOff", str(day, "orderCutOff")));
        }
        return ok("message", "Time slots saved");
    }

    // ---- a product's delivery window ----

    /** ProductSlotBean list of the product. */
    public Object getProductDeliverySlot(Request r) {
        return ok("productSlots", Json.visible(Json.array(data.where("productSlots", "productId", r.q("productId")))));
    }

    /** ProductSlotBean {productId, startDate, endDate: yyyy-M-d, cutoff}: a window; HTTP 400 when it ends before it starts. */
    public Object setProductDeliverySlot(Request r) {
        Date start = date(r.s("startDate"), "yyyy-M-d"), end = date(r.s("endDate"), "yyyy-M-d");
        if (data.find("products", "menuDetailsId", r.s("productId")) == null) {
            return Reply.error(404, "No such product");
        }
        if (start == null || end == null || end.before(start)) {
            return Reply.error(400, "The end date must not come before the start date");
        }
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        JsonObject slot = null;
        for (JsonObject old : data.where("productSlots", "productId", r.s("productId"))) {
            if (Json.same(old, "startDate", ymd.format(start))) {
                slot = old;
            }
        }
        if (slot == null) {
            slot = data.add("productSlots", obj("productId", Long.valueOf(r.s("productId")), "startDate", ymd.format(start)));
        }
        Json.put(slot, "endDate", ymd.format(end));
        Json.put(slot, "cutoff", r.json().has("cutoff") ? (int) Json.num(r.json(), "cutoff") : null);
        return ok("message", "Delivery slot saved");
    }

    private static Date date(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- cloning ----

    /** The communities where the vendor has a store of the service (CommunityBean with its storeId), statusCode "200". */
    public Object getAvailableStores(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject store : data.where("stores", "_vendorId", r.q("vendorId"))) {
            JsonObject c = data.find("communities", "appId", str(store, "appId"));
            if (c != null && Json.same(store, "serviceId", r.q("serviceId"))) {
                list.add(with(c, "storeId", str(store, "storeId"), "storeFrontId", str(store, "storeId")));
            }
        }
        return ok("statusCode", "200", "communities", list);
    }

    /**
     * StoreCloneBean {vendorId, appId: the community to open in, cloneAppId: the one to copy, serviceId}: a new
     * store with the copy's categories and products; "409" when the vendor has that store there already.
     */
    public Object cloneStoreData(Request r) {
        String vendorId = r.s("vendorId"), serviceId = r.s("serviceId");
        JsonObject from = vendorStore(vendorId, serviceId, r.s("cloneAppId"));
        if (from == null) {
            return refused("404", "No store to clone");
        }
        if (vendorStore(vendorId, serviceId, r.s("appId")) != null) {
            return refused("409", "The store is in this community already");
        }
        String storeId = data.newId();
        JsonObject copy = from.deepCopy();
        Json.put(copy, "storeId", storeId);
        Json.put(copy, "storeFrontId", Long.valueOf(storeId));
        Json.put(copy, "appId", Long.valueOf(r.s("appId")));
        Json.put(copy, "createdOn", Data.date(0));
        data.add("stores", copy);
        for (JsonObject s : data.where("storeServices", "storeId", str(from, "storeId"))) {
            if (Json.same(s, "communityId", r.s("cloneAppId"))) {
                JsonObject c = data.find("communities", "appId", r.s("appId"));
                data.add("storeServices", Json.with(s, "storeId", storeId, "communityId", r.s("appId"), "community", str(c, "community")));
            }
        }
        for (JsonObject category : data.where("storeCategories", "storeId", str(from, "storeId"))) {
            JsonObject c = category.deepCopy();
            Json.put(c, "storeId", storeId);
            data.add("storeCategories", c);
        }
        for (JsonObject product : data.where("products", "storeId", str(from, "storeId"))) {
            JsonObject p = product.deepCopy();
            String menuId = data.newId();
            Json.put(p, "menuDetailsId", menuId);
            Json.put(p, "storeId", storeId);
            if (p.has("qtyPrice") && p.get("qtyPrice").isJsonObject()) {
                Json.put(p.getAsJsonObject("qtyPrice"), "menuId", Long.valueOf(menuId));
                Json.put(p.getAsJsonObject("qtyPrice"), "qtyPriceId", Long.valueOf(data.newId()));
            }
            data.add("products", p);
        }
        return ok("storeId", storeId, "message", "Store cloned");
    }

    // ---- events ----

    /** The service events are created under for the category (Result serviceId). */
    public Object getEventServiceId(Request r) {
        List<JsonObject> typed = data.where("services", "_type", r.q("categoryId"));
        JsonObject service = typed.isEmpty() ? data.find("services", "serviceId", r.q("categoryId")) : typed.get(0);
        return service == null ? refused("404", "No such category") : ok("serviceId", str(service, "serviceId"));
    }

    private boolean isEvent(JsonObject store) {
        return isEventService(str(store, "serviceId"));
    }

    /** The vendor's events in the community (StoreFrontBean). */
    public Object getVendorEvents(Request r) {
        JsonArray events = new JsonArray();
        for (JsonObject store : data.where("stores", "_vendorId", r.q("vendorId"))) {
            if (isEvent(store) && Json.same(store, "appId", r.q("appId"))) {
                events.add(with(store));
            }
        }
        return ok("events", events);
    }

    /** The event's dates (CustomTimeSlotBean id, orderDate, storeSlots = times, orderCutOff), by date. */
    public Object getEventTimeSlots(Request r) {
        List<JsonObject> slots = data.where("eventSlots", "storeId", r.q("eventId"));
        slots.sort((a, b) -> str(a, "orderDate").compareTo(str(b, "orderDate")));
        return ok("storeSlots", Json.visible(Json.array(slots)));
    }

    /** CustomTimeSlotBean {storeId, orderDate: yyyy-MM-dd, storeSlots, orderCutOff}: adds the date or updates it. */
    public Object saveEventTimeSlots(Request r) {
        JsonObject body = r.json();
        JsonObject event = data.find("stores", "storeId", str(body, "storeId"));
        Date day = date(str(body, "orderDate"), "yyyy-MM-dd");
        if (event == null || day == null) {
            return refused("400", event == null ? "No such event" : "A date is needed");
        }
        String orderDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day);
        if (orderDate.compareTo(Data.date(0)) < 0) {
            return refused("400", "The date has passed");
        }
        JsonObject slot = null;
        for (JsonObject old : data.where("eventSlots", "storeId", str(body, "storeId"))) {
            if (Json.same(old, "orderDate", orderDate)) {
                slot = old;
            }
        }
        if (slot == null) {
            slot = data.add("eventSlots", obj("id", data.newId(), "storeId", str(body, "storeId"), "orderDate", orderDate,
                    "storeSlots", new JsonArray()));
        }
        if (body.has("storeSlots") && body.get("storeSlots").isJsonArray()) {
            slot.add("storeSlots", body.get("storeSlots").deepCopy());
        }
        Json.put(slot, "orderCutOff", str(body, "orderCutOff"));
        return ok("message", "Event slots saved");
    }

    /** The event's bookings in the community as a spreadsheet (SpreadsheetML, opens in Excel as .xls). */
    public Object downloadEventResponse(Request r) {
        JsonObject event = data.find("stores", "storeId", r.q("eventId"));
        if (event == null) {
            return Reply.error(404, "No such event");
        }
        StringBuilder rows = new StringBuilder(row("Booking", "Name", "Mobile", "Community", "Item", "Quantity", "Amount", "Booked on"));
        double total = 0;
        for (JsonObject b : data.where("eventBookings", "_eventId", r.q("eventId"))) {
            if (r.q("appId") == null || Json.same(b, "_appId", r.q("appId"))) {
                JsonObject c = data.find("communities", "appId", str(b, "_appId"));
                rows.append(row(str(b, "_bookingId"), str(b, "_name"), str(b, "_mobile"), str(c, "community"),
                        str(b, "_item"), str(b, "_quantity"), str(b, "_amount"), str(b, "_bookedOn")));
                total += Json.num(b, "_amount");
            }
        }
        rows.append(row("", "", "", "", "", "Total", String.valueOf(total), ""));
        String xml = "<?xml version=\"1.0\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + "<Worksheet ss:Name=\"" + esc(str(event, "name")) + "\"><Table>\n" + rows + "</Table></Worksheet>\n</Workbook>\n";
        return Reply.bytes(xml.getBytes(StandardCharsets.UTF_8), "application/vnd.ms-excel", str(event, "name") + " EventsSummary.xls");
    }

    private static String row(String... cells) {
        StringBuilder out = new StringBuilder("<Row>");
        for (String cell : cells) {
            boolean number = cell != null && cell.matches("-?\\d+(\\.\\d+)?");
            out.append("<Cell><Data ss:Type=\"").append(number ? "Number" : "String").append("\">")
                    .append(esc(cell == null ? "" : cell)).append("</Data></Cell>");
        }
        return out.append("</Row>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
