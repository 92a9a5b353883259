package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order search, order history, customer feedback, delivery users, invoices and the wallet.
 * <p>
 * Order lines are the items of "storeOrders" (product, quantity, price) and the dishes of "restaurantOrders"
 * (dishName, orders, menuPrice). A delivered order with no "_invoiceId" is in the vendor's wallet; an invoice's
 * lines are the orders carrying its id. Money per line: total = quantity x price (GST of 5% included), platform
 * charge = the store's platformCharge % of the total (5 % for a restaurant), 18 % GST on that charge, partner
 * amount = total - charge, net payable = partner amount - the charge's GST.
 */
final class OrdersHandler extends Handler {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d", Locale.ENGLISH);

    OrdersHandler(Data data) {
        super(data);
    }

    // ---- clusters and communities (GenericBean id/value) ----

    public Object getAllClusters(Request r) {
        return ok("genericList", visible(data.list("clusters")));
    }

    /** Every community (the "All" cluster). */
    public Object getAppartementList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement c : data.list("communities")) {
            list.add(obj("id", str(c.getAsJsonObject(), "appId"), "value", str(c.getAsJsonObject(), "community")));
        }
        return ok("genericList", list);
    }

    // ---- order search ----

    /**
     * SearchBean {searchKey, vendorId, appId, clusterId} ("All" = any): the vendor's store orders grouped by date
     * and slot; with a key, only the lines whose product holds it (or whose order number it is), in one group
     * named by the key.
     */
    public Object searchForMyOrders(Request r) {
        String key = r.s("searchKey"), appId = r.s("appId"), clusterId = r.s("clusterId");
        JsonObject community = "All".equalsIgnoreCase(appId) ? null : data.find("communities", "appId", appId);
        JsonObject cluster = "All".equalsIgnoreCase(clusterId) ? null : data.find("clusters", "id", clusterId);
        Map<String, JsonObject> slots = new LinkedHashMap<>();
        List<JsonObject> orders = data.where("storeOrders", "_vendorId", r.s("vendorId"));
        orders.sort((a, b) -> str(b, "orderDate").compareTo(str(a, "orderDate")));
        for (JsonObject order : orders) {
            if ((appId != null && !"All".equalsIgnoreCase(appId) && community == null)
                    || (cluster != null && !str(cluster, "value").equals(str(order, "cluster")))) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("ordersItems")) {
                JsonObject item = e.getAsJsonObject();
                if ((community == null || str(community, "community").equals(str(item, "community")))
                        && (key == null || str(item, "product").toLowerCase(Locale.ENGLISH).contains(key.toLowerCase(Locale.ENGLISH))
                        || key.equals(str(order, "orderId")))) {
                    items.add(visible(item));
                }
            }
            if (items.size() == 0) {
                continue;
            }
            String date = str(order, "orderDate");
            JsonObject slot = slots.computeIfAbsent(date + " " + str(order, "_timeslotId"), k -> obj("orderDate", date,
                    "timeslot", str(order, "timeslot"), "timeslotId", str(order, "_timeslotId"), "orders", new JsonArray()));
            slot.getAsJsonArray("orders").add(with(order, "ordersItems", items));
        }
        if (slots.isEmpty()) {
            return ok("searchOrders", new JsonArray());
        }
        return ok("searchOrders", List.of(obj("searchKey", key, "serachId", key == null ? "all" : key,
                "slotWiseorders", new ArrayList<>(slots.values()))));
    }

    // ---- order history ----

    /** SearchFilter {userId, startDate, endDate}: one VendorOrders row per order line in the range, newest first. */
    public Object getMyOrdersHistory(Request r) {
        LocalDate from = day(r.s("startDate")), to = day(r.s("endDate"));
        if (from == null || to == null || to.isBefore(from)) {
            return obj("status", "400", "message", "The end date is before the start date");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders(r.s("userId"))) {
            LocalDate date = day(str(order, "_date"));
            if (!date.isBefore(from) && !date.isAfter(to)) {
                rows.addAll(lines(order));
            }
        }
        return obj("status", "200", "vendorOrders", rows);
    }

    // ---- feedback ----

    /** DishSearchBean {kitchenId, startDate, endDate}: the restaurant's order feedback in the range. */
    public Object getMyKitchenFeedbacks(Request r) {
        return feedbacks("kitchenId", r.s("kitchenId"), r);
    }

    /** DishSearchBean {storeId, startDate, endDate}: the store's order feedback in the range. */
    public Object getMyStoreFeedbacks(Request r) {
        return feedbacks("storeId", r.s("storeId"), r);
    }

    private Object feedbacks(String key, String id, Request r) {
        LocalDate from = day(r.s("startDate")), to = day(r.s("endDate"));
        if (from == null || to == null || to.isBefore(from)) {
            return refused("400", "The end date is before the start date");
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : data.where("feedbacks", key, id)) {
            LocalDate on = day(str(f, "deliveredOn"));
            if (!on.isBefore(from) && !on.isAfter(to)) {
                list.add(visible(f));
            }
        }
        return ok("orderFeedbacks", list);
    }

    // ---- delivery users ----

    public Object getVendorUsers(Request r) {
        return obj("statusCode", "200", "usersList", visible(Json.array(data.where("users", "_vendorId", r.q("VendorId")))));
    }

    /** UserBean {firstName, userName, mobileNumber, email, role, createdBy, loginName}: a new user of the signed-in vendor. */
    public Object saveVendorUsers(Request r) {
        Object refused = checkUser(r, null);
        if (refused != null) {
            return refused;
        }
        JsonObject user = obj("userId", data.newId(), "_vendorId", r.userId(), "status", "Active",
                "appid", data.vendor(r.userId()).get("appid"));
        Json.merge(user, r.json(), "firstName", "userName", "mobileNumber", "email", "role", "loginName", "createdBy");
        data.add("users", user);
        return obj("statusCode", "200", "status", "Saved", "userId", str(user, "userId"));
    }

    /** UserBean with userId: the user's names, contacts, role, login name and status. */
    public Object updateVendorUsers(Request r) {
        JsonObject user = data.find("users", "userId", r.s("userId"));
        if (user == null || !Json.same(user, "_vendorId", r.userId())) {
            return obj("statusCode", "404", "status", "No such user");
        }
        Object refused = checkUser(r, user);
        if (refused != null) {
            return refused;
        }
        Json.merge(user, r.json(), "firstName", "userName", "mobileNumber", "email", "role", "loginName", "status");
        return obj("statusCode", "200", "status", "Updated", "userId", str(user, "userId"));
    }

    private Object checkUser(Request r, JsonObject self) {
        if (data.vendor(r.userId()) == null) {
            return obj("statusCode", "404", "status", "No such vendor");
        }
        JsonObject same = data.find("users", "mobileNumber", r.s("mobileNumber"));
        if (same != null && same != self) {
            return obj("statusCode", "409", "status", "This mobile number is already a user");
        }
        return null;
    }

    // ---- invoices and the wallet ----

    /** "Paid" (settled) or "Pending" invoices of the vendor, with both totals. */
    public Object getChefPaymentInvoices(Request r) {
        String wanted = "Paid".equalsIgnoreCase(r.q("paymentMode")) ? "Settled" : "Pending";
        double paid = 0, pending = 0;
        JsonArray list = new JsonArray();
        for (JsonObject invoice : data.where("invoices", "_vendorId", r.q("chefId"))) {
            boolean settled = "Settled".equalsIgnoreCase(str(invoice, "status"));
            paid += settled ? num(invoice, "netPayableAmount") : 0;
            pending += settled ? 0 : num(invoice, "netPayableAmount");
            if (wanted.equalsIgnoreCase(str(invoice, "status"))) {
                list.add(visible(invoice));
            }
        }
        return obj("responceCode", "200", "invoiceList", list, "paidAmount", money(paid), "pendingAmount", money(pending));
    }

    /** The net payable of the delivered orders not yet invoiced. */
    public Object getChefWalletAmount(Request r) {
        return obj("statusCode", "200", "amount", totals(items(wallet(r.q("chefId")))).get("netPayableAmount"));
    }

    /** The lines of the delivered orders not yet invoiced. */
    public Object getChefWalletHistory(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : wallet(r.q("chefId"))) {
            rows.addAll(lines(order));
        }
        return obj("status", "200", "vendorOrders", rows);
    }

    /** One pending invoice per store of the delivered orders not yet invoiced; "404" when there are none. */
    public Object generateInvoiceByChef(Request r) {
        JsonObject vendor = data.vendor(r.q("chefId"));
        Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
        for (JsonObject order : wallet(r.q("chefId"))) {
            byStore.computeIfAbsent(str(order, "_storeId"), k -> new ArrayList<>()).add(order);
        }
        if (vendor == null || byStore.isEmpty()) {
            return refused("404", "No orders to invoice");
        }
        for (List<JsonObject> orders : byStore.values()) {
            String id = data.newId();
            for (JsonObject order : orders) {
                order.addProperty("_invoiceId", id);
            }
            Map<String, Double> t = totals(items(orders));
            data.add("invoices", obj("invoiceId", id, "_vendorId", str(vendor, "userId"),
                    "invoiceNumber", "INV-" + Data.date(0).substring(0, 4) + "-" + id, "storeName", str(orders.get(0), "_storeName"),
                    "storeId", str(orders.get(0), "_storeId"), "gstNumber", str(vendor, "gstNumber"),
                    "gstAmount", t.get("gstAmount"), "netPayableAmount", t.get("netPayableAmount"), "status", "Pending",
                    "generatedOn", Data.date(0), "_paymentMode", "Pending"));
        }
        return ok("message", byStore.size() + " invoice(s) generated");
    }

    /** The totals of the invoice, computed from its lines, and the lines (InvoiceOrderItemsBean). */
    public Object getInvoiceDetails(Request r) {
        JsonObject invoice = data.find("invoices", "invoiceId", r.q("invoiceId"));
        if (invoice == null || !Json.same(invoice, "_vendorId", r.userId())) {
            return Reply.error(404, "No invoice " + r.q("invoiceId"));
        }
        List<JsonObject> items = items(invoiced(invoice));
        JsonObject out = ok("invoiceItems", items);
        for (Map.Entry<String, Double> total : totals(items).entrySet()) {
            out.addProperty(total.getKey(), total.getValue());
        }
        return out;
    }

    /** The invoice as a PDF: the vendor, the store, every line and the totals. */
    public Object downloadInvoicePDF(Request r) throws IOException {
        JsonObject invoice = data.find("invoices", "invoiceId", r.q("invoiceId"));
        if (invoice == null || !Json.same(invoice, "_vendorId", r.userId())) {
            return Reply.error(404, "No invoice " + r.q("invoiceId"));
        }
        JsonObject vendor = data.vendor(r.userId());
        List<JsonObject> items = items(invoiced(invoice));
        List<String> text = new ArrayList<>();
        text.add("Invoice " + str(invoice, "invoiceNumber") + "  (" + str(invoice, "status") + ", generated " + str(invoice, "generatedOn") + ")");
        text.add("Vendor: " + str(vendor, "firstName") + " " + str(vendor, "userName") + ", " + str(vendor, "mobileNumber") + ", GST No " + str(invoice, "gstNumber"));
        text.add("Store: " + str(invoice, "storeName") + " (ID " + str(invoice, "storeId") + ")");
        text.add("");
        text.add("Order  Date        Item                 Qty   Price    Total   Charge  Partner");
        for (JsonObject i : items) {
            text.add(String.format(Locale.ENGLISH, "%-6s %-11s %-20s %4s %7s %8s %8s %8s", str(i, "orderNumber"), str(i, "orderDate"),
                    str(i, "product"), money(num(i, "quantity")), money(num(i, "consumerPrice")), money(num(i, "totalAmount")),
                    money(num(i, "triceCharge")), money(num(i, "vendorPrice"))));
        }
        text.add("");
        Map<String, Double> t = totals(items);
        text.add("Total amount: " + money(t.get("totalAmount")) + "   GST included: " + money(t.get("gstAmount")));
        text.add("Platform charge: " + money(t.get("triceCharge")) + "   GST on the charge: " + money(t.get("triceChargeGST")));
        text.add("Partner amount: " + money(t.get("partnerAmount")) + "   Net payable: " + money(t.get("netPayableAmount")));
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pdf.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.COURIER), 8);
                content.setLeading(12);
                content.newLineAtOffset(40, 800);
                for (String line : text) {
                    content.showText(line);
                    content.newLine();
                }
                content.endText();
            }
            pdf.save(out);
            return Reply.bytes(out.toByteArray(), "application/pdf", str(invoice, "invoiceNumber") + ".pdf");
        }
    }

    // ---- orders, lines and money ----

    /** The vendor's store and restaurant orders, each with "_date", "_storeId", "_storeName" and "_delivered". */
    private List<JsonObject> orders(String vendorId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : data.where("storeOrders", "_vendorId", vendorId)) {
            Json.put(o, "_date", str(o, "orderDate"));
            Json.put(o, "_storeId", str(o, "storeId"));
            Json.put(o, "_storeName", str(o, "storeName"));
            Json.put(o, "_delivered", "Delivered".equalsIgnoreCase(str(o, "deliveryStatus")));
            orders.add(o);
        }
        JsonObject restaurant = data.find("restaurants", "partnerId", vendorId);
        for (JsonObject o : data.where("restaurantOrders", "partnerId", vendorId)) {
            Json.put(o, "_date", str(o, "servingDate"));
            Json.put(o, "_storeId", str(restaurant, "restaurantId"));
            Json.put(o, "_storeName", str(restaurant, "partner"));
            Json.put(o, "_delivered", "Delivered".equalsIgnoreCase(str(o, "status")));
            orders.add(o);
        }
        orders.sort((a, b) -> str(b, "_date").compareTo(str(a, "_date")));
        return orders;
    }

    private List<JsonObject> wallet(String vendorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(vendorId)) {
            if (Json.flag(o, "_delivered") && str(o, "_invoiceId") == null) {
                out.add(o);
            }
        }
        return out;
    }

    /** The order's lines as VendorOrders rows. */
    private List<JsonObject> lines(JsonObject order) {
        List<JsonObject> rows = new ArrayList<>();
        boolean store = order.has("ordersItems");
        for (JsonElement e : order.getAsJsonArray(store ? "ordersItems" : "menuDishes")) {
            JsonObject line = e.getAsJsonObject();
            String status = str(line, "status");
            rows.add(obj("orderNumber", str(order, store ? "orderId" : "orderNumber"), "bookedOn", str(order, "_date"),
                    "storeName", str(order, "_storeName"), "foodName", str(line, store ? "product" : "dishName"),
                    "quantity", num(line, store ? "quantity" : "orders"), "price", num(line, store ? "price" : "menuPrice"),
                    "status", status.substring(0, 1).toUpperCase(Locale.ENGLISH) + status.substring(1).toLowerCase(Locale.ENGLISH)));
        }
        return rows;
    }

    private List<JsonObject> invoiced(JsonObject invoice) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(str(invoice, "_vendorId"))) {
            if (Json.same(o, "_invoiceId", str(invoice, "invoiceId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The orders' lines as InvoiceOrderItemsBean. */
    private List<JsonObject> items(List<JsonObject> orders) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonObject store = data.find("stores", "storeId", str(order, "_storeId"));
            double rate = store == null ? 5 : num(store, "platformCharge");
            for (JsonObject line : lines(order)) {
                double qty = num(line, "quantity"), price = num(line, "price"), total = qty * price;
                double gst = round(total * 5 / 105), charge = round(total * rate / 100);
                items.add(obj("orderNumber", Long.valueOf(str(line, "orderNumber")), "orderDate", str(line, "bookedOn"),
                        "product", str(line, "foodName"), "skuLabel", str(order, "_storeName"), "quantity", qty,
                        "consumerPrice", price, "menuPrice", price, "totalAmount", round(total), "gstAmount", gst,
                        "cgst", round(gst / 2), "sgst", round(gst / 2), "triceCharge", charge, "vendorPrice", round(total - charge)));
            }
        }
        return items;
    }

    /** totalAmount, gstAmount, triceCharge, triceChargeGST, partnerAmount, netPayableAmount and triceAmount. */
    private static Map<String, Double> totals(List<JsonObject> items) {
        double total = 0, gst = 0, charge = 0;
        for (JsonObject item : items) {
            total += num(item, "totalAmount");
            gst += num(item, "gstAmount");
            charge += num(item, "triceCharge");
        }
        double chargeGst = charge * 18 / 100;
        Map<String, Double> t = new LinkedHashMap<>();
        t.put("totalAmount", round(total));
        t.put("gstAmount", round(gst));
        t.put("triceCharge", round(charge));
        t.put("triceChargeGST", round(chargeGst));
        t.put("partnerAmount", round(total - charge));
        t.put("netPayableAmount", round(total - charge - chargeGst));
        t.put("triceAmount", round(charge + chargeGst));
        return t;
    }

    private static String money(double v) {
        return new java.text.DecimalFormat("#.##").format(v);
    }

    private static LocalDate day(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
