package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

    /** Result.genericList + statusCode: the store's categories (all its services; type: subscriptions offered). */
    public Object getStorecategories(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", r.q("storeId"))) {
            list.add(Json.obj("id", str(c, "id"), "value", str(c, "value"), "status", str(c, "status"),
                    "type", subscription(data.find("serviceCategories", "id", str(c, "id"))), "storeId", str(c, "storeId")));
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

    /** Result.storeMenu: every category the store has taken up, with its products if any (no prices: options come from getMenuStock). */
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

    /** Result.menuId + communityId: a new product (pending approval) with its price worked out and its picture (encodeString) stored. */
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
        JsonObject p = b.deepCopy();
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
        picture(p);
        price(p, store);
        data.add("products", p);
        addStoreCategory(storeId, str(p, "serviceId"), str(p, "categoryId"));
        return ok("menuId", id, "communityId", str(store, "appId"), "message", "Product saved");
    }

    /** Result.menuId + communityId: the product's fields replaced by the ones sent, its price worked out again, a new picture stored. */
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
        picture(p);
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

    // ---- creating and editing the store front ----

    /**
     * Result.storeId: a new store front (pending approval) in the community, with its service there; slot type and
     * platform charge from the service's catalogue record ("services" _slotType, _chargeType, _platformCharge). One
     * per service and community, but a vendor has several events (a service of code EVENTS or type 17) in one.
     */
    public Object createStoreFront(Request r) {
        JsonObject b = r.json();
        String userId = str(b, "userId") != null ? str(b, "userId") : r.userId();
        if (str(b, "name") == null || str(b, "name").trim().isEmpty() || str(b, "appId") == null) {
            return refused("400", "A store needs a name and a community");
        }
        String serviceId = str(b, "serviceId") != null ? str(b, "serviceId") : "3";
        JsonObject service = data.find("services", "serviceId", serviceId);
        boolean event = isEventService(serviceId);
        for (JsonObject s : data.where("stores", "_vendorId", userId)) {
            if (!event && Json.same(s, "serviceId", serviceId) && Json.same(s, "appId", str(b, "appId"))) {
                return refused("409", "The vendor has this store in the community already");
            }
        }
        String id = data.newId();
        JsonObject store = Json.obj("storeId", id, "storeFrontId", Long.parseLong(id), "_vendorId", userId,
                "userId", Long.parseLong(userId), "serviceId", Long.parseLong(serviceId), "status", "On",
                "approveStatus", "Pending", "rating", 0, "slotType", str(service, "_slotType"), "chargeType", str(service, "_chargeType"),
                "platformCharge", num(service, "_platformCharge"), "flatDiscount", 0.0,
                "shareStatus", "Yes", "shareURL", data.baseUrl() + "store/" + id, "advancedDays", 0, "createdOn", Data.date(0));
        Json.merge(store, b, "name", "mobileNumber", "address", "description", "gstNumber", "webPageUrl", "userName", "appId");
        Json.put(store, "shareMessage", "Order from " + str(store, "name"));
        data.add("stores", store);
        JsonObject community = data.find("communities", "appId", str(b, "appId"));
        JsonObject d = data.find("serviceDetails", "serviceId", serviceId);
        data.add("storeServices", Json.obj("storeId", id, "serviceId", serviceId, "service", d == null ? null : str(d, "service"),
                "communityId", str(b, "appId"), "community", community == null ? null : str(community, "community"),
                "slotType", str(service, "_slotType"), "cutoffDays", 1, "serviceStatus", "On", "chargeType", str(service, "_chargeType"),
                "platformCharge", num(service, "_platformCharge"), "flatDiscount", 0));
        return ok("storeId", id, "message", "Store created");
    }

    /** Result: the store front's details replaced by the ones sent. */
    public Object editStoreFront(Request r) {
        JsonObject b = r.json();
        JsonObject store = data.find("stores", "storeId", str(b, "storeId"));
        if (store == null) {
            return refused("404", "No such store");
        }
        if (str(b, "name") == null || str(b, "name").trim().isEmpty()) {
            return refused("400", "A store needs a name");
        }
        Json.merge(store, b, "name", "mobileNumber", "address", "description", "gstNumber", "webPageUrl");
        return ok("storeId", str(store, "storeId"), "message", "Store updated");
    }

    /** Result.image: the uploaded image (part "file") becomes the store's image, served under /files/. */
    public Object uploadStoreFrontImage(Request r) {
        JsonObject store = data.find("stores", "storeId", r.q("storeId"));
        if (store == null || r.parts().isEmpty()) {
            return refused("400", store == null ? "No such store" : "No image");
        }
        Request.Part part = r.parts().get(0);
        String url = data.storeFile(part.fileName == null ? "store.jpg" : part.fileName, part.bytes, part.contentType);
        Json.put(store, "image", url);
        return ok("image", url);
    }

    // ---- the catalogue the product forms pick from ----

    /**
     * Result.genericList: the service's catalogue categories (type: "Yes" when its products may be subscribed to). Also
     * getServiceCategories (same path, with storeId): status "Yes" for the categories the store has taken up.
     */
    public Object getServiceCatagories(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.where("serviceCategories", "_serviceId", r.q("serviceId"))) {
            JsonObject out = Json.obj("id", str(c, "id"), "value", str(c, "value"), "imageURL", str(c, "imageURL"),
                    "type", subscription(c));
            if (r.q("storeId") != null) {
                Json.put(out, "status", storeCategory(r.q("storeId"), str(c, "id")) != null ? "Yes" : "No");
                Json.put(out, "storeId", r.q("storeId"));
            }
            list.add(out);
        }
        return ok("genericList", list);
    }

    /** Result: the store takes up a catalogue category. */
    public Object saveStorecategory(Request r) {
        JsonObject c = data.find("serviceCategories", "id", r.q("catagoryId"));
        if (c == null || data.find("stores", "storeId", r.q("storeId")) == null) {
            return refused("404", "No such store or category");
        }
        addStoreCategory(r.q("storeId"), str(c, "_serviceId"), r.q("catagoryId"));
        return ok("message", "Category added");
    }

    /** Result.genericList: the sub categories of a catalogue category. */
    public Object getServiceSubCategories(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : data.where("serviceSubCategories", "_categoryId", r.q("categoryId"))) {
            list.add(Json.obj("id", str(s, "id"), "value", str(s, "value")));
        }
        return ok("genericList", list);
    }

    /** Result.genericList: the service's cuts (id = value = the cut). */
    public Object getCutsOptions(Request r) {
        JsonObject d = data.find("serviceDetails", "serviceId", r.q("serviceId"));
        List<JsonObject> list = new ArrayList<>();
        if (d != null && d.has("cuts")) {
            for (JsonElement cut : d.getAsJsonArray("cuts")) {
                list.add(Json.obj("id", cut.getAsString(), "value", cut.getAsString()));
            }
        }
        return ok("genericList", list);
    }

    /** Result.genericList: the delivery services a store's products can go by. */
    public Object getStoreDeliveryServices(Request r) {
        if (data.find("stores", "storeId", r.q("storeId")) == null) {
            return refused("404", "No such store");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.list("deliveryServices")) {
            list.add((JsonObject) Json.visible(e));
        }
        return ok("genericList", list);
    }

    /** FilterBean.genericList: the regions a product can come from. */
    public Object getRegions(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.list("regions")) {
            list.add((JsonObject) Json.visible(e));
        }
        return Json.put(ok("genericList", list), "statusCode", "200");
    }

    /** Result.genericList: the vendor's store services (id = serviceId, value = name, imageURL = icon). */
    public Object getServicesForVendor(Request r) {
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject store : data.where("stores", "_vendorId", r.q("partnerId"))) {
            for (JsonObject s : data.where("storeServices", "storeId", str(store, "storeId"))) {
                if (!seen.contains(str(s, "serviceId"))) {
                    seen.add(str(s, "serviceId"));
                    JsonObject out = storeService(s);
                    list.add(Json.obj("id", str(s, "serviceId"), "value", str(out, "service"), "imageURL", str(out, "serviceIcon"),
                            "storeId", str(store, "storeId"), "multipleSkus", str(out, "multipleSkus")));
                }
            }
        }
        return ok("genericList", list);
    }

    // ---- product media ----

    /** Result: uploaded product media (parts "file"): type "Thumbnail" sets the image, "Images" adds to the images, "Video" sets the video. */
    public Object upload(Request r) {
        JsonObject p = data.find("products", "menuDetailsId", r.q("id"));
        if (p == null) {
            return refused("404", "No such product");
        }
        List<Request.Part> parts = r.parts();
        if (parts.isEmpty()) {
            return refused("400", "No file");
        }
        JsonArray images = p.has("images") && p.get("images").isJsonArray() ? p.getAsJsonArray("images") : new JsonArray();
        for (Request.Part part : parts) {
            String url = data.storeFile(part.fileName == null ? "media" : part.fileName, part.bytes, part.contentType);
            if ("Thumbnail".equalsIgnoreCase(r.q("type"))) {
                if (str(p, "imageName") != null) {
                    replaced(p).add(str(p, "imageName"));
                }
                Json.put(p, "imageName", url);
            } else if ("Video".equalsIgnoreCase(r.q("type"))) {
                Json.put(p, "videoUrl", url);
            } else {
                images.add(url);
            }
        }
        p.add("images", images);
        return ok("message", "Uploaded");
    }

    /**
     * Result: one of the product's images removed (its URL, or only its file name as the forms send it): a
     * current image, thumbnail or video, or a thumbnail an upload replaced; the stored file goes too.
     */
    public Object deleteProductImage(Request r) {
        JsonObject p = data.find("products", "menuDetailsId", r.q("productId"));
        String name = r.q("imageURL");
        if (p == null || name == null || name.isEmpty()) {
            return refused("404", "No such product");
        }
        boolean gone = removeMedia(p.has("images") ? p.getAsJsonArray("images") : new JsonArray(), name)
                | removeMedia(replaced(p), name);
        for (String key : new String[] {"imageName", "videoUrl"}) {
            if (str(p, key) != null && isMedia(str(p, key), name)) {
                data.files.remove(str(p, key).substring(str(p, key).indexOf("/files/") + 7));
                p.remove(key);
                gone = true;
            }
        }
        return gone ? ok("message", "Image deleted") : refused("404", "No such image");
    }

    private JsonArray replaced(JsonObject p) {
        if (!p.has("_replaced")) {
            p.add("_replaced", new JsonArray());
        }
        return p.getAsJsonArray("_replaced");
    }

    private boolean removeMedia(JsonArray urls, String name) {
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i).getAsString();
            if (isMedia(url, name)) {
                urls.remove(i);
                data.files.remove(url.substring(url.indexOf("/files/") + 7));
                return true;
            }
        }
        return false;
    }

    private static boolean isMedia(String url, String name) {
        return url.equals(name) || url.endsWith("/" + name);
    }

    // ---- quantity options (multi-option products) ----

    /** Result.qtyPriceList: the product's quantity options (not deleted). */
    public Object getMenuStock(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : data.where("menuStock", "menuId", r.q("menuId"))) {
            if (!"Deleted".equalsIgnoreCase(str(q, "status"))) {
                list.add(Json.with(q));
            }
        }
        return ok("qtyPriceList", list);
    }

    /** Result.id: a new quantity option, its price worked out on the product's terms. */
    public Object addMenuStock(Request r) {
        JsonObject b = r.json();
        JsonObject p = data.find("products", "menuDetailsId", str(b, "menuId"));
        if (p == null) {
            return refused("404", "No such product");
        }
        JsonObject q = optionPriced(b, p);
        String id = data.newId();
        Json.put(q, "qtyPriceId", Long.parseLong(id));
        Json.put(q, "status", "Active");
        data.add("menuStock", q);
        return ok("id", id, "message", "Option added");
    }

    /** Result: a quantity option replaced by the one sent. */
    public Object updateMenuStock(Request r) {
        JsonObject b = r.json();
        JsonObject q = data.find("menuStock", "qtyPriceId", str(b, "qtyPriceId"));
        if (q == null) {
            return refused("404", "No such option");
        }
        JsonObject p = data.find("products", "menuDetailsId", str(q, "menuId"));
        JsonObject updated = optionPriced(b, p);
        for (String key : updated.keySet()) {
            if (!key.equals("qtyPriceId") && !key.equals("menuId") && !key.equals("status")) {
                q.add(key, updated.get(key));
            }
        }
        return ok("message", "Option updated");
    }

    /** Result: a quantity option shown ("Active"), hidden ("InActive") or deleted ("Deleted"). */
    public Object hideQuantity(Request r) {
        JsonObject q = data.find("menuStock", "qtyPriceId", r.q("qtyPriceId"));
        if (q == null) {
            return refused("404", "No such option");
        }
        Json.put(q, "status", r.q("status"));
        return ok("message", "Option updated");
    }

    /** Result: a quantity option deleted. */
    public Object deleteMenuStock(Request r) {
        return data.remove("menuStock", "qtyPriceId", r.q("qtyPriceId")) == 0 ? refused("404", "No such option")
                : ok("message", "Deletion Successful");
    }

    // ---- search, price sheet, discounts ----

    /** SearchResult.storeMenu: the store's products whose title or description holds the key, by category. */
    public Object getMyStoreProductsBySearchKeys(Request r) {
        JsonObject b = r.json();
        String key = str(b, "searchKey") == null ? "" : str(b, "searchKey").trim().toLowerCase();
        if (key.length() < 3) {
            return Json.obj("responseCode", "400");
        }
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", str(b, "storeId"))) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : liveProducts(str(b, "storeId"))) {
                String text = (str(p, "title") + " " + str(p, "description")).toLowerCase();
                if (Json.same(p, "categoryId", str(c, "id")) && text.contains(key)) {
                    items.add(product(p, true));
                }
            }
            if (!items.isEmpty()) {
                menus.add(menu(c, str(b, "storeId"), items));
            }
        }
        return Json.obj("responseCode", "200", "storeMenu", menus, "totalcount", String.valueOf(menus.size()));
    }

    /** Result.storeMenu: the service's categories with every product and its price terms (ServiceFilterBean). */
    public Object getMyStorePriceSheetMenu(Request r) {
        JsonObject f = r.json();
        String storeId = str(f, "storeId") != null ? str(f, "storeId") : str(f, "storeFrontId");
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject c : data.where("storeCategories", "storeId", storeId)) {
            if (str(f, "serviceId") != null && !Json.same(c, "_serviceId", str(f, "serviceId"))) {
                continue;
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : liveProducts(storeId)) {
                if (Json.same(p, "categoryId", str(c, "id")) && p.has("qtyPrice")) {
                    items.add(product(p, true));
                }
            }
            menus.add(menu(c, storeId, items));
        }
        return ok("storeMenu", menus);
    }

    /** Result: a new price for one quantity (menuId = its qtyPriceId); the break-up is worked out again. */
    public Object overWriteMenuTricePriceCharge(Request r) {
        for (JsonElement e : data.list("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = p.has("qtyPrice") && p.get("qtyPrice").isJsonObject() ? p.getAsJsonObject("qtyPrice") : null;
            if (q != null && Json.same(q, "qtyPriceId", r.q("menuId"))) {
                Json.put(q, "price", Double.parseDouble(r.q("price")));
                price(p, data.find("stores", "storeId", str(p, "storeId")));
                return ok("message", "Price updated");
            }
        }
        return refused("404", "No such product price");
    }

    /** Result: the product's own discount (%). */
    public Object updateMenuFlatDiscount(Request r) {
        JsonObject p = data.find("products", "menuDetailsId", r.q("menuId"));
        int discount = Integer.parseInt(r.q("flatDiscount"));
        if (p == null || discount < 0 || discount >= 100) {
            return refused("400", "No such product or a discount out of 0-99");
        }
        Json.put(p, "discount", discount);
        Json.put(p, "flatDiscount", discount);
        price(p, data.find("stores", "storeId", str(p, "storeId")));
        return ok("message", "Discount updated");
    }

    /** Result: the service's discount (%) in one community or ("All") in every one; the prices follow. */
    public Object updateServiceFlatDiscount(Request r) {
        JsonObject b = r.json();
        int n = 0;
        for (JsonObject s : data.where("storeServices", "storeId", str(b, "storeId"))) {
            if (Json.same(s, "serviceId", str(b, "serviceId"))
                    && ("All".equalsIgnoreCase(str(b, "communityId")) || Json.same(s, "communityId", str(b, "communityId")))) {
                Json.put(s, "flatDiscount", (int) num(b, "flatDiscount"));
                n++;
            }
        }
        if (n == 0) {
            return refused("404", "The store has no such service");
        }
        JsonObject store = data.find("stores", "storeId", str(b, "storeId"));
        for (JsonObject p : liveProducts(str(b, "storeId"))) {
            if (Json.same(p, "serviceId", str(b, "serviceId"))) {
                price(p, store);
            }
        }
        return ok("message", "Discount updated");
    }

    // ---- offer codes ----

    /** FoodyResult.partnerOffers: the store's offer codes. */
    public Object getMyStoreOffers(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : data.where("storeOffers", "storeId", r.q("storeId"))) {
            list.add(Json.with(o));
        }
        return ok("partnerOffers", list);
    }

    /** FoodyResult.message: an offer code saved (a code the store has is replaced); its end must follow its start. */
    public Object saveStoreOffers(Request r) {
        JsonObject b = r.json();
        String code = str(b, "offerCode"), start = str(b, "validityStart"), end = str(b, "validityEnds");
        if (code == null || code.trim().isEmpty() || start == null || end == null) {
            return refused("400", "An offer needs a code, a start and an end");
        }
        if (compareDates(end, start) <= 0) {
            return refused("400", "The offer ends before it starts");
        }
        JsonObject offer = (JsonObject) Json.visible(b);
        Json.put(offer, "offerFor", offerFor(b));
        for (JsonObject o : data.where("storeOffers", "storeId", str(b, "storeId"))) {
            if (code.trim().equalsIgnoreCase(str(o, "offerCode"))) {
                data.list("storeOffers").remove(o);
                break;
            }
        }
        data.add("storeOffers", offer);
        return ok("message", "Offer code " + code.trim() + " saved");
    }

    private String offerFor(JsonObject b) {
        JsonObject p = data.find("products", "menuDetailsId", str(b, "productId"));
        JsonObject sub = data.find("serviceSubCategories", "id", str(b, "subCategoryId"));
        JsonObject cat = data.find("serviceCategories", "id", str(b, "categoryId"));
        JsonObject service = data.find("serviceDetails", "serviceId", str(b, "serviceId"));
        return p != null ? str(p, "title") : sub != null ? str(sub, "value") : cat != null ? str(cat, "value")
                : service != null ? str(service, "service") : null;
    }

    /** Compares two "yyyy-M-d H:mm" times number by number. */
    private static int compareDates(String a, String b) {
        String[] x = a.trim().split("\\D+"), y = b.trim().split("\\D+");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = Long.compare(Long.parseLong(x[i].isEmpty() ? "0" : x[i]), Long.parseLong(y[i].isEmpty() ? "0" : y[i]));
            if (c != 0) {
                return c;
            }
        }
        return 0;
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

    /** A picture sent with the product as Base64 (encodeString) becomes its imageName, served under /files/. */
    private void picture(JsonObject p) {
        String url = image(str(p, "encodeString"), str(p, "title"));
        p.remove("encodeString");
        if (url != null) {
            Json.put(p, "imageName", url);
        }
    }

    /** The store's products that are not deleted. */
    private List<JsonObject> liveProducts(String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : data.where("products", "storeId", storeId)) {
            if (str(p, "status") == null || !str(p, "status").startsWith("Delete")) {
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

    /** A product as MenuDetailsBean, with or without its price (and its share link). */
    private JsonObject product(JsonObject p, boolean withPrice) {
        JsonObject store = data.find("stores", "storeId", str(p, "storeId"));
        price(p, store);
        if (str(p, "shareURL") == null) {
            Json.put(p, "shareURL", data.baseUrl() + "product/" + str(p, "menuDetailsId"));
            Json.put(p, "shareMessage", "Try " + str(p, "title") + " from " + (store == null ? "Trice" : str(store, "name")));
        }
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
            menus.add(menu(c, storeId, items));
        }
        return ok("storeMenu", menus, "status", promotionLimit(storeId));
    }

    /** Whether a catalogue category's products may be subscribed to: "Yes", "Only" or "No". */
    private static String subscription(JsonObject category) {
        String s = str(category, "_subscription");
        return s == null ? "No" : s;
    }

    /** A store category and its products as StoreMenu (categoryDetails: the category, multipleSkus its service's). */
    private JsonObject menu(JsonObject c, String storeId, List<JsonObject> items) {
        JsonObject d = data.find("serviceDetails", "serviceId", str(c, "_serviceId"));
        return Json.obj("category", str(c, "value"), "categoryId", str(c, "id"), "storeMenuId", str(c, "id"),
                "serviceCategory", str(c, "id"), "serviceId", str(c, "_serviceId"), "status", str(c, "status"),
                "storeId", Long.parseLong(storeId), "menuList", items,
                "categoryDetails", Json.obj("id", str(c, "id"), "value", str(c, "value"), "status", str(c, "status"),
                        "storeId", storeId, "multipleSkus", d == null ? null : str(d, "multipleQuantity")));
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

    /** Works out the product's price (its qtyPrice) on the store service's terms, and its discounted price. */
    private void price(JsonObject p, JsonObject store) {
        JsonObject s = store == null ? null : storeServiceOf(str(store, "storeId"), str(p, "serviceId"), str(store, "appId"));
        String chargeType = s != null ? str(s, "chargeType") : store == null ? null : str(store, "chargeType");
        double charge = s != null ? num(s, "platformCharge") : store == null ? 0 : num(store, "platformCharge");
        Json.put(p, "chargeType", chargeType);
        Json.put(p, "platformCharge", charge);
        JsonObject q = p.has("qtyPrice") && p.get("qtyPrice").isJsonObject() ? p.getAsJsonObject("qtyPrice") : null;
        if (q == null) {
            return;
        }
        JsonObject out = priced(q, chargeType, charge);
        Json.put(p, "gst", num(out, "gstPercent"));
        double discount = num(p, "discount") > 0 ? num(p, "discount") : s == null ? 0 : num(s, "flatDiscount");
        Json.put(out, "discount", (int) discount);
        Json.put(out, "mrpPrice", String.valueOf(round(num(out, "partnerPrice") * (100 - discount) / 100)));
        if (!out.has("qtyPriceId")) {
            Json.put(out, "qtyPriceId", Long.parseLong(data.newId()));
        }
        Json.put(out, "menuId", Long.parseLong(str(p, "menuDetailsId")));
        if (!out.has("status")) {
            Json.put(out, "status", "Active");
        }
        p.add("qtyPrice", out);
    }

    /** A quantity option as sent, priced on the terms of its product's store service. */
    private JsonObject optionPriced(JsonObject b, JsonObject p) {
        JsonObject store = p == null ? null : data.find("stores", "storeId", str(p, "storeId"));
        JsonObject s = store == null ? null : storeServiceOf(str(store, "storeId"), str(p, "serviceId"), str(store, "appId"));
        JsonObject q = s == null ? priced(b, str(b, "chargeType"), num(b, "triceCharge"))
                : priced(b, str(s, "chargeType"), num(s, "platformCharge"));
        if (store != null) {
            Json.put(q, "_communityId", str(store, "appId"));
        }
        return q;
    }

    /** A copy of the price bean with GST, margin and customer price set for price and subscriptionPrice. */
    private static JsonObject priced(JsonObject in, String chargeType, double charge) {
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
        return price <= 0 ? 0 : "Rupees".equalsIgnoreCase(chargeType) ? charge : round(price * charge / 100);
    }
}
