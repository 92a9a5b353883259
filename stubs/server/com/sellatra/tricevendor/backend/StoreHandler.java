package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Store fronts, their services, categories and products ("stores", "storeServices", "storeCategories",
 * "products"), the catalogue behind them ("serviceDetails", "serviceCategories", "serviceSubCategories"),
 * the quantity options of multi-option products ("menuStock"), shares ("shares") and offer codes ("storeOffers").
 */
final class StoreHandler extends Handler {
    /** Products a store may promote at once; at the limit the product lists say "LimitOver". */
    private static final int PROMOTION_LIMIT = 3;

    StoreHandler(Data data) {
        super(data);
    }

    /** FoodyResult: status "Available" + the vendor's store id, or "NotAvailable" when the vendor has no store. */
    public Object checkStoreAvailability(Request r) {
        List<JsonObject> stores = data.where("stores", "_vendorId", r.q("partnerId"));
        return stores.isEmpty() ? ok("status", "NotAvailable", "message", "No store yet")
                : ok("status", "Available", "storeId", str(stores.get(0), "storeId"));
    }

    // ---- the store front ----

    /** StoreFrontBean: the store, with its service's details (form type, multiple quantity). */
    public Object getStoreDetails(Request r) {
        JsonObject store = data.find("stores", "storeId", r.q("storeId"));
        if (store == null) {
            return Json.obj("responseCode", "404");
        }
        String shares = sharesToday(str(store, "_vendorId")) >= num(data.settings(), "shareLimitPerDay") ? "Closed" : str(store, "shareStatus");
        return Json.with(store, "responseCode", "200", "shareStatus", shares, "serviceDetails", serviceDetails(str(store, "serviceId")));
    }

    /** Result.genericList: the communities the store serves (id = appId, value = name). */
    public Object getVendorStoreCommunities(Request r) {
        JsonObject store = data.find("stores", "storeId", r.q("storeId"));
        List<JsonObject> list = new ArrayList<>();
        for (String appId : communitiesOf(store)) {
            JsonObject c = data.find("communities", "appId", appId);
            if (c != null) {
                list.add(Json.obj("id", appId, "value", str(c, "community")));
            }
        }
        return ok("genericList", list);
    }

    /** Result.storeServices: the store's services in the community, with their names and icons. */
    public Object getStoreServices(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : data.where("storeServices", "storeId", r.q("storeId"))) {
            if (r.q("communityId") == null || Json.same(s, "communityId", r.q("communityId"))) {
                list.add(storeService(s));
            }
        }
        return ok("storeServices", list);
    }

    /** Result: "On" or "Pause" for the whole store. */
    public Object pauseOrActiveMyStore(Request r) {
        JsonObject store = data.find("stores", "storeId", r.q("storeId"));
        if (store == null) {
            return refused("500", "No such store");
        }
        Json.put(store, "status", r.q("status"));
        Json.put(store, "_updatedBy", r.q("updatedBy"));
        return ok("message", "On".equalsIgnoreCase(r.q("status")) ? "Store opened" : "Store paused");
    }

    /** Result: "On" or "Pause" for the store's services in its current community only. */
    public Object pauseMyMenu(Request r) {
        JsonObject store = data.find("stores", "storeId", r.q("storeId"));
        if (store == null) {
            return refused("500", "No such store");
        }
        for (JsonObject s : data.where("storeServices", "storeId", r.q("storeId"))) {
            if (Json.same(s, "communityId", str(store, "appId"))) {
                Json.put(s, "serviceStatus", r.q("status"));
            }
        }
        Json.put(store, "status", r.q("status"));
        return ok("message", "On".equalsIgnoreCase(r.q("status")) ? "Menu opened" : "Menu paused");
    }

    /** Result: a service on or off, in one community or ("All") in every one. */
    public Object updateStoreServiceStatus(Request r) {
        JsonObject b = r.json();
        int n = 0;
        for (JsonObject s : data.where("storeServices", "storeId", str(b, "storeId"))) {
            if (Json.same(s, "serviceId", str(b, "serviceId"))
                    && ("All".equalsIgnoreCase(str(b, "communityId")) || Json.same(s, "communityId", str(b, "communityId")))) {
                Json.put(s, "serviceStatus", str(b, "serviceStatus"));
                n++;
            }
        }
        return n == 0 ? refused("500", "The store has no such service") : ok("message", "Service status updated");
    }

    /** Result: records a share (list "shares"); a vendor at the day's limit (settings.shareLimitPerDay) is refused. */
    public Object saveShareInfo(Request r) {
        JsonObject b = r.json();
        String userId = r.userId() != null ? r.userId() : str(b, "id");
        if (sharesToday(userId) >= num(data.settings(), "shareLimitPerDay")) {
            return refused("409", "share limit exceeded");
        }
        data.add("shares", Json.obj("id", str(b, "id"), "shareUrl", str(b, "shareUrl"), "_userId", userId, "_date", Data.date(0)));
        return ok("message", "Shared");
    }

    private int sharesToday(String userId) {
        int n = 0;
        for (JsonObject s : data.where("shares", "_userId", userId)) {
            n += Json.same(s, "_date", Data.date(0)) ? 1 : 0;
        }
        return n;
    }

    // ---- services and categories ----

    /** ServiceDetailsBean: the service's form type and options. */
    public Object getServiceDetails(Request r) {
        JsonObject d = serviceDetails(r.q("serviceId"));
        return d == null ? Json.obj("responseCode", "404") : Json.put(d, "responseCode", "200");
    }

    /** StoreServiceBean: the store's terms for the service (charge type, platform charge, discount). */
    public Object getStoreServiceDetails(Request r) {
        JsonObject s = storeServiceOf(str(r.json(), "storeId"), str(r.json(), "serviceId"), str(r.json(), "appId"));
        return s == null ? Json.obj("responseCode", "404") : Json.put(storeService(s), "responseCode", "200");
    }

    /** Result.genericList + statusCode: the store's categories (all its services). */
    public Object getStorecategories(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", r.q("storeId"))) {
            list.add(Json.obj("id", str(c, "id"), "value", str(c, "value"), "status", str(c, "status"),
                    "type", str(c, "_serviceId"), "storeId", str(c, "storeId")));
        }
        return Json.put(ok("genericList", list), "statusCode", "200");
    }

    /** Result.genericList: the store's categories of one service (subId = the service, multipleSkus its form). */
    public Object getMyStoreServiceCategories(Request r) {
        JsonObject d = serviceDetails(r.q("serviceId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", r.q("storeId"))) {
            if (Json.same(c, "_serviceId", r.q("serviceId"))) {
                list.add(Json.obj("id", str(c, "id"), "value", str(c, "value"), "status", str(c, "status"),
                        "imageURL", str(c, "imageURL"), "storeId", str(c, "storeId"),
                        "multipleSkus", d == null ? null : str(d, "multipleQuantity")));
            }
        }
        return ok("genericList", list);
    }

    /** Result: a store category shown ("Active") or hidden ("InActive"). */
    public Object updateCategoryStatus(Request r) {
        JsonObject c = storeCategory(r.q("storeId"), r.q("catagoryId"));
        if (c == null) {
            return refused("404", "No such category");
        }
        Json.put(c, "status", r.q("status"));
        return ok("message", "Category updated");
    }

    /** Result.genericList: the sub categories of the store's products in a category (FilterBean storeId, categoryId). */
    public Object getStoreSubCategories(Request r) {
        JsonObject f = r.json();
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject p : liveProducts(str(f, "storeId"))) {
            String sub = str(p, "subCategoryId");
            if (Json.same(p, "categoryId", str(f, "categoryId")) && sub != null && !seen.contains(sub)) {
                seen.add(sub);
                JsonObject s = data.find("serviceSubCategories", "id", sub);
                list.add(Json.obj("id", sub, "value", s == null ? sub : str(s, "value")));
            }
        }
        return ok("genericList", list);
    }

    /** Result.genericList: the store's products in a category (and sub category when given), id = menuDetailsId. */
    public Object getStoreCategoryProducts(Request r) {
        JsonObject f = r.json();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : liveProducts(str(f, "storeId"))) {
            if (Json.same(p, "categoryId", str(f, "categoryId"))
                    && (str(f, "subCategoryId") == null || Json.same(p, "subCategoryId", str(f, "subCategoryId")))) {
                list.add(Json.obj("id", str(p, "menuDetailsId"), "value", str(p, "title"), "imageURL", str(p, "imageName")));
            }
        }
        return ok("genericList", list);
    }

    // ---- products ----

    /** Result.storeMenu: the store's categories with their products (no prices: options come from getMenuStock). */
    public Object getStoreMenu(Request r) {
        return storeMenus(r.q("storeId"), false);
    }

    /** Result.storeMenu: the store's categories with their products and each product's price. */
    public Object getStoreMenuWithDetails(Request r) {
        return storeMenus(r.q("storeId"), true);
    }

    /** StoreMenu: one category's products (ServiceFilterBean storeId, serviceId, filterId = categoryId). */
    public Object getMyStoreProducts(Request r) {
        return categoryMenu(r.json(), false);
    }

    /** StoreMenu: as getMyStoreProducts, with each product's price. */
    public Object getMyStoreProductsWithDetails(Request r) {
        return categoryMenu(r.json(), true);
    }

    /** QtyPriceBean: GST (half CGST, half SGST), the platform's margin and the customer's price, for the price and the subscription price. */
    public Object productPriceCalculation(Request r) {
        JsonObject b = r.json();
        return priced(b, str(b, "chargeType"), num(b, "triceCharge"));
    }

    /** Result.menuId + communityId: a new product (pending approval) with its price worked out. */
    public Object saveStoreMenu(Request r) {
        JsonObject b = r.json();
        String title = str(b, "title");
        if (title == null || title.trim().isEmpty()) {
            return refused("400", "A product needs a title");
        }
        String storeId = str(b, "storeId") != null ? str(b, "storeId") : str(b, "storeFrontId");
        JsonObject store = data.find("stores", "storeId", storeId);
        if (store == null) {
            return refused("404", "No such store");
        }
        String id = data.newId();
        JsonObject p = (JsonObject) b.deepCopy();
        Json.put(p, "menuDetailsId", id);
        Json.put(p, "storeId", storeId);
        Json.put(p, "status", "Active");
        Json.put(p, "approveStatus", "Pending");
        Json.put(p, "promotionStatus", "No");
        if (!p.has("spicyLevel")) {
            Json.put(p, "spicyLevel", 0);
        }
        Json.put(p, "shareURL", data.baseUrl() + "product/" + id);
        Json.put(p, "shareMessage", "Try " + title + " from " + str(store, "name"));
        price(p, store);
        data.add("products", p);
        addStoreCategory(storeId, str(p, "serviceId"), str(p, "categoryId"));
        return ok("menuId", id, "communityId", str(store, "appId"), "message", "Product saved");
    }

    /** Result.menuId + communityId: the product's fields replaced by the ones sent, its price worked out again. */
    public Object updateMyStoreMenu(Request r) {
        JsonObject b = r.json();
        JsonObject p = data.find("products", "menuDetailsId", str(b, "menuDetailsId"));
        if (p == null) {
            return refused("404", "No such product");
        }
        if (str(b, "title") != null && str(b, "title").trim().isEmpty()) {
            return refused("400", "A product needs a title");
        }
        for (String key : b.keySet()) {
            if (!key.equals("menuDetailsId") && !key.equals("storeId") && !key.equals("status")
                    && !key.equals("approveStatus") && !b.get(key).isJsonNull()) {
                p.add(key, b.get(key).deepCopy());
            }
        }
        JsonObject store = data.find("stores", "storeId", str(p, "storeId"));
        price(p, store);
        addStoreCategory(str(p, "storeId"), str(p, "serviceId"), str(p, "categoryId"));
        return ok("menuId", str(p, "menuDetailsId"), "communityId", store == null ? null : str(store, "appId"),
                "message", "Product updated");
    }

    /** Result: a product shown ("Active") or hidden ("InActive"). */
    public Object updateMenuStatus(Request r) {
        JsonObject p = data.find("products", "menuDetailsId", r.q("menuId"));
        if (p == null) {
            return refused("404", "No such product");
        }
        Json.put(p, "status", r.q("status"));
        return ok("message", "Product updated");
    }

    /** Result: a product deleted (status "Delete": it leaves every list). */
    public Object updateDeleteStatus(Request r) {
        return updateMenuStatus(r);
    }

    /** ShareInfoBean: a product promoted ("Promot") or not ("UnPromot"); at most PROMOTION_LIMIT per store. */
    public Object updateMenuPromotingStatus(Request r) {
        JsonObject p = data.find("products", "menuDetailsId", r.q("menuId"));
        if (p == null) {
            return Json.obj("responseCode", "404");
        }
        boolean promote = "Promot".equalsIgnoreCase(r.q("status"));
        if (promote && !"Yes".equalsIgnoreCase(str(p, "promotionStatus")) && promoted(str(p, "storeId")) >= PROMOTION_LIMIT) {
            return Json.obj("responseCode", "409", "description", "Promotion limit reached");
        }
        Json.put(p, "promotionStatus", promote ? "Yes" : "No");
        return ok("id", Long.parseLong(str(p, "menuDetailsId")));
    }

    // ---- helpers ----

    private JsonObject serviceDetails(String serviceId) {
        JsonObject d = data.find("serviceDetails", "serviceId", serviceId);
        return d == null ? null : (JsonObject) Json.visible(d);
    }

    private List<String> communitiesOf(JsonObject store) {
        List<String> ids = new ArrayList<>();
        if (store == null) {
            return ids;
        }
        ids.add(str(store, "appId"));
        for (JsonObject s : data.where("storeServices", "storeId", str(store, "storeId"))) {
            if (!ids.contains(str(s, "communityId"))) {
                ids.add(str(s, "communityId"));
            }
        }
        return ids;
    }

    /** A store service as StoreServiceBean, its name and icon from the catalogue. */
    private JsonObject storeService(JsonObject s) {
        JsonObject d = data.find("serviceDetails", "serviceId", str(s, "serviceId"));
        JsonObject out = Json.with(s);
        if (d != null) {
            if (!out.has("service")) {
                Json.put(out, "service", str(d, "service"));
            }
            Json.put(out, "serviceIcon", str(d, "_icon"));
            Json.put(out, "multipleSkus", str(d, "multipleQuantity"));
        }
        return out;
    }

    private JsonObject storeServiceOf(String storeId, String serviceId, String communityId) {
        JsonObject first = null;
        for (JsonObject s : data.where("storeServices", "storeId", storeId)) {
            if (Json.same(s, "serviceId", serviceId)) {
                if (communityId == null || Json.same(s, "communityId", communityId)) {
                    return s;
                }
                first = first == null ? s : first;
            }
        }
        return first;
    }

    private JsonObject storeCategory(String storeId, String categoryId) {
        for (JsonObject c : data.where("storeCategories", "storeId", storeId)) {
            if (Json.same(c, "id", categoryId)) {
                return c;
            }
        }
        return null;
    }

    /** A store takes up a catalogue category when it first gets a product in it. */
    private void addStoreCategory(String storeId, String serviceId, String categoryId) {
        if (categoryId == null || storeCategory(storeId, categoryId) != null) {
            return;
        }
        JsonObject c = data.find("serviceCategories", "id", categoryId);
        data.add("storeCategories", Json.obj("id", categoryId, "storeId", storeId, "_serviceId",
                c != null ? str(c, "_serviceId") : serviceId, "value", c == null ? categoryId : str(c, "value"),
                "status", "Active"));
    }

    /** The store's products that are not deleted. */
    private List<JsonObject> liveProducts(String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : data.where("products", "storeId", storeId)) {
            if (!"Delete".equalsIgnoreCase(str(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    private int promoted(String storeId) {
        int n = 0;
        for (JsonObject p : liveProducts(storeId)) {
            n += "Yes".equalsIgnoreCase(str(p, "promotionStatus")) ? 1 : 0;
        }
        return n;
    }

    private String promotionLimit(String storeId) {
        return promoted(storeId) >= PROMOTION_LIMIT ? "LimitOver" : "Available";
    }

    /** A product as MenuDetailsBean, with or without its price. */
    private JsonObject product(JsonObject p, boolean withPrice) {
        JsonObject out = Json.with(p);
        if (!withPrice) {
            out.remove("qtyPrice");
        }
        return out;
    }

    private JsonObject storeMenus(String storeId, boolean withPrice) {
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", storeId)) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : liveProducts(storeId)) {
                if (Json.same(p, "categoryId", str(c, "id"))) {
                    items.add(product(p, withPrice));
                }
            }
            if (!items.isEmpty()) {
                menus.add(Json.obj("category", str(c, "value"), "categoryId", str(c, "id"), "storeMenuId", str(c, "id"),
                        "serviceId", str(c, "_serviceId"), "status", str(c, "status"), "storeId", Long.parseLong(storeId),
                        "menuList", items));
            }
        }
        return ok("storeMenu", menus, "status", promotionLimit(storeId));
    }

    private JsonObject categoryMenu(JsonObject f, boolean withPrice) {
        String storeId = str(f, "storeId") != null ? str(f, "storeId") : str(f, "storeFrontId");
        JsonObject c = storeCategory(storeId, str(f, "filterId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : liveProducts(storeId)) {
            if (Json.same(p, "categoryId", str(f, "filterId"))) {
                items.add(product(p, withPrice));
            }
        }
        return ok("menuList", items, "status", promotionLimit(storeId), "categoryId", str(f, "filterId"),
                "category", c == null ? null : str(c, "value"), "serviceId", str(f, "serviceId"));
    }

    /** Works out the product's price (its qtyPrice) on the store service's terms. */
    private void price(JsonObject p, JsonObject store) {
        JsonObject q = p.has("qtyPrice") && p.get("qtyPrice").isJsonObject() ? p.getAsJsonObject("qtyPrice") : null;
        if (q == null) {
            return;
        }
        JsonObject s = store == null ? null : storeServiceOf(str(store, "storeId"), str(p, "serviceId"), null);
        String chargeType = s != null ? str(s, "chargeType") : store == null ? null : str(store, "chargeType");
        double charge = s != null ? num(s, "platformCharge") : store == null ? 0 : num(store, "platformCharge");
        JsonObject out = priced(q, chargeType, charge);
        if (!out.has("qtyPriceId")) {
            Json.put(out, "qtyPriceId", Long.parseLong(data.newId()));
        }
        Json.put(out, "menuId", Long.parseLong(str(p, "menuDetailsId")));
        if (!out.has("status")) {
            Json.put(out, "status", "Active");
        }
        p.add("qtyPrice", out);
    }

    /** A copy of the price bean with GST, margin and customer price set for price and subscriptionPrice. */
    static JsonObject priced(JsonObject in, String chargeType, double charge) {
        JsonObject q = (JsonObject) Json.visible(in);
        double gst = num(q, "gstPercent");
        double price = num(q, "price"), sub = num(q, "subscriptionPrice");
        double margin = margin(price, chargeType, charge), subMargin = sub > 0 ? margin(sub, chargeType, charge) : 0;
        double tax = round(price * gst / 100), subTax = round(sub * gst / 100);
        Json.put(q, "chargeType", chargeType);
        Json.put(q, "triceCharge", charge);
        Json.put(q, "gstPercent", gst);
        Json.put(q, "cgstPercent", gst / 2);
        Json.put(q, "sgstPercent", gst / 2);
        Json.put(q, "cgst", round(tax / 2));
        Json.put(q, "sgst", round(tax - round(tax / 2)));
        Json.put(q, "taxblePrice", tax);
        Json.put(q, "tricePrice", margin);
        Json.put(q, "partnerPrice", round(price + tax + margin));
        Json.put(q, "subcgst", round(subTax / 2));
        Json.put(q, "subsgst", round(subTax - round(subTax / 2)));
        Json.put(q, "taxbleSubPrice", subTax);
        Json.put(q, "triceSubPrice", subMargin);
        Json.put(q, "partnerSubPrice", sub > 0 ? round(sub + subTax + subMargin) : 0);
        return q;
    }

    private static double margin(double price, String chargeType, double charge) {
        return "Flat".equalsIgnoreCase(chargeType) ? charge : round(price * charge / 100);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
