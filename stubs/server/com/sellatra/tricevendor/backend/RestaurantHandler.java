package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The vendor's restaurant ("restaurants"), its dishes ("dishes") and orders ("restaurantOrders", MenuCardBean). */
final class RestaurantHandler extends Handler {
    RestaurantHandler(Data data) {
        super(data);
    }

    /** FoodyResult: today's orders of the restaurant (menuCard). */
    public Object getRestaurantOrders(Request r) {
        JsonArray today = new JsonArray();
        for (JsonObject order : data.where("restaurantOrders", "partnerId", r.q("partnerId"))) {
            if (Data.date(0).equals(str(order, "servingDate"))) {
                today.add(visible(order));
            }
        }
        return ok("menuCard", today);
    }

    /** KitchenInfoBean of the vendor's restaurant ("404" when there is none). */
    public Object getMyRestaurantDetails(Request r) {
        JsonObject restaurant = data.find("restaurants", "partnerId", r.q("partnerId"));
        return restaurant == null ? Json.obj("responseCode", "404") : with(restaurant, "responseCode", "200");
    }

    /** FoodyResult: status "Updated" once the restaurant's details are saved, else "NotUpdated". */
    public Object checkRestaurantDetails(Request r) {
        JsonObject restaurant = data.find("restaurants", "partnerId", r.q("partnerId"));
        return ok("status", restaurant != null && "Updated".equals(str(restaurant, "status")) ? "Updated" : "NotUpdated");
    }

    /**
     * Result: the platform's charge on a dish in the community ("triceCharges"; without a communityId the caller's own
     * community; "404" for a community without one).
     */
    public Object getTriceCharge(Request r) {
        String community = r.q("communityId") != null ? r.q("communityId") : str(data.vendor(r.userId()), "appid");
        JsonObject charge = data.find("triceCharges", "communityId", community);
        return charge == null ? refused("404", "No charge is set for community " + community)
                : ok("triceCharge", Json.num(charge, "triceCharge"), "chargeType", str(charge, "chargeType"));
    }

    /** The vendor's restaurant, or null. */
    private JsonObject restaurant(String partnerId) {
        return data.find("restaurants", "partnerId", partnerId);
    }

    /** The dish, when it belongs to the caller's restaurant; else null. */
    private JsonObject ownDish(Request r, String dishId) {
        JsonObject dish = data.find("dishes", "dishId", dishId);
        return dish != null && Json.same(dish, "partnerId", r.userId()) ? dish : null;
    }

    /** KitchenInfoBean: the settings form (name, address, description, delivery type, kitchen timings with their slots). */
    public Object getRestaurantSettings(Request r) {
        JsonObject restaurant = restaurant(r.q("partnerId"));
        return restaurant == null ? Json.obj("responseCode", "404") : with(restaurant, "kitchenDeliveries", null, "responseCode", "200");
    }

    /**
     * KitchenInfoBean {partner, address, description, deliveryType, kitchenTimings, latitude, longitude, partnerId}:
     * the restaurant's details; with a name and an address it counts as "Updated".
     */
    public Object saveRestaurantDetails(Request r) {
        JsonObject body = r.json();
        JsonObject restaurant = restaurant(str(body, "partnerId"));
        if (restaurant == null) {
            return refused("404", "No restaurant for partner " + str(body, "partnerId"));
        }
        Json.merge(restaurant, body, "partner", "address", "description", "deliveryType", "kitchenTimings");
        if (Json.num(body, "latitude") != 0 || Json.num(body, "longitude") != 0) {
            Json.merge(restaurant, body, "latitude", "longitude");
        }
        boolean complete = !isBlank(str(restaurant, "partner")) && !isBlank(str(restaurant, "address"));
        restaurant.addProperty("status", complete ? "Updated" : "NotUpdated");
        return ok("status", str(restaurant, "status"), "message", "Restaurant details saved");
    }

    /** KitchenInfoBean: per serving (Breakfast, Lunch...) the delivery options, the charge and the free-delivery amount. */
    public Object getRestaurantDeliveryOptions(Request r) {
        JsonObject restaurant = restaurant(r.q("partnerId"));
        if (restaurant == null) {
            return Json.obj("responseCode", "404");
        }
        if (!restaurant.has("kitchenDeliveries")) {
            JsonArray deliveries = new JsonArray();
            for (JsonElement timing : restaurant.has("kitchenTimings") ? restaurant.getAsJsonArray("kitchenTimings") : new JsonArray()) {
                deliveries.add(Json.obj("id", data.newId(), "servingFor", str(timing.getAsJsonObject(), "servingFor"),
                        "deliveryOptions", new JsonArray(), "deliveryCharge", 0, "freeDeliveryAmt", 0));
            }
            restaurant.add("kitchenDeliveries", deliveries);
        }
        return ok("kitchenDeliveries", visible(restaurant.get("kitchenDeliveries")));
    }

    /** KitchenInfoBean {kitchenDeliveries, partnerId}. */
    public Object saveRestaurantDelivery(Request r) {
        JsonObject restaurant = restaurant(str(r.json(), "partnerId"));
        if (restaurant == null || !r.json().has("kitchenDeliveries")) {
            return refused("404", "No restaurant or no delivery options");
        }
        Json.merge(restaurant, r.json(), "kitchenDeliveries");
        return ok("message", "Delivery settings saved");
    }

    /** FoodyResult: the restaurant's offer codes ("restaurantOffers"), newest first. */
    public Object getMyRestaurantOffers(Request r) {
        JsonArray offers = new JsonArray();
        List<JsonObject> saved = data.where("restaurantOffers", "kitchenId", r.q("kitchenId"));
        for (int i = saved.size() - 1; i >= 0; i--) {
            offers.add(visible(saved.get(i)));
        }
        return ok("partnerOffers", offers);
    }

    /**
     * PartnerOffersBean {offerCode, offerPercent, orderAmount, maxAmount, validityStart, validityEnds ("yyyy-MM-dd HH:mm"),
     * partnerId, kitchenId}: a new code, or the restaurant's code of that name changed. "400" when the offer ends
     * before it starts or the percentage is not 1-100.
     */
    public Object saveRestaurantOffers(Request r) {
        JsonObject body = r.json();
        String start = str(body, "validityStart"), end = str(body, "validityEnds"), code = str(body, "offerCode");
        double percent = str(body, "offerPercent") == null || !str(body, "offerPercent").matches("\\d+(\\.\\d+)?") ? 0 : Json.num(body, "offerPercent");
        if (isBlank(code) || start == null || end == null || str(body, "kitchenId") == null) {
            return refused("400", "An offer needs a code, a start and an end");
        }
        if (end.compareTo(start) <= 0) {
            return refused("400", "The offer ends before it starts");
        }
        if (percent <= 0 || percent > 100) {
            return refused("400", "The percentage is between 1 and 100");
        }
        JsonObject offer = null;
        for (JsonObject o : data.where("restaurantOffers", "kitchenId", str(body, "kitchenId"))) {
            if (code.equalsIgnoreCase(str(o, "offerCode"))) {
                offer = o;
            }
        }
        if (offer == null) {
            offer = data.add("restaurantOffers", Json.obj("kitchenId", str(body, "kitchenId"), "offerCode", code));
        }
        Json.merge(offer, body, "offerPercent", "orderAmount", "maxAmount", "validityStart", "validityEnds", "partnerId");
        return ok("message", "Offer code " + code + " saved");
    }

    /** FoodyResult: the categories the restaurant has dishes in (genericList of id/value). */
    public Object getMyRestaurantCategories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.list("restaurantCategories")) {
            JsonObject category = e.getAsJsonObject();
            for (JsonObject dish : data.where("dishes", "partnerId", r.q("partnerId"))) {
                if (Json.same(dish, "categoryId", str(category, "id"))) {
                    out.add(visible(category));
                    break;
                }
            }
        }
        return ok("genericList", out);
    }

    /** DishSearchBean {partnerId, categoryId ("All" or an id), searchKey ("All", "Veg", "NonVeg")}: Result dishesList. */
    public Object getMyRestaurantMenu(Request r) {
        String category = r.s("categoryId"), key = r.s("searchKey");
        JsonArray out = new JsonArray();
        for (JsonObject dish : data.where("dishes", "partnerId", r.s("partnerId"))) {
            if ((category == null || "All".equalsIgnoreCase(category) || Json.same(dish, "categoryId", category))
                    && (key == null || "All".equalsIgnoreCase(key) || key.equalsIgnoreCase(str(dish, "vegNonVegType")))) {
                out.add(visible(dish));
            }
        }
        return ok("dishesList", out);
    }

    /** The dish's availability switch: status "Active" or "InActive". */
    public Object updateDishAvailability(Request r) {
        JsonObject dish = ownDish(r, r.q("dishId"));
        String status = r.q("status");
        if (dish == null || !("Active".equals(status) || "InActive".equals(status))) {
            return refused("404", "No such dish, or a status other than Active/InActive");
        }
        dish.addProperty("dishStatus", status);
        return ok("message", "Dish " + status);
    }

    /** Removes the caller's dish. */
    public Object deleteMyDish(Request r) {
        return ownDish(r, r.q("dishId")) == null ? refused("404", "No such dish")
                : ok("message", data.remove("dishes", "dishId", r.q("dishId")) + " dish deleted");
    }

    /** Result genericList: the dish categories of the platform ("restaurantCategories"). */
    public Object getRestaurantCategoryList(Request r) {
        return ok("genericList", visible(data.list("restaurantCategories")));
    }

    /** Result genericList: the restaurant's servings (its kitchen timings), id = value = the serving's name. */
    public Object getDishServingFor(Request r) {
        JsonObject restaurant = restaurant(r.q("partnerId"));
        JsonArray out = new JsonArray();
        for (JsonElement timing : restaurant == null || !restaurant.has("kitchenTimings") ? new JsonArray() : restaurant.getAsJsonArray("kitchenTimings")) {
            String serving = str(timing.getAsJsonObject(), "servingFor");
            out.add(Json.obj("id", serving, "value", serving));
        }
        return ok("genericList", out);
    }

    /** A dish's fields as the form sends them; a name, a category, a price above 0 and a serving are required. */
    private static String invalidDish(JsonObject body) {
        if (isBlank(str(body, "dishName")) || isBlank(str(body, "categoryId"))) {
            return "A dish needs a name and a category";
        }
        if (Json.num(body, "menuPrice") <= 0) {
            return "A dish needs a price";
        }
        return body.has("availableFor") && body.getAsJsonArray("availableFor").size() > 0 ? null : "A dish is served for at least one serving";
    }

    private static final String[] DISH_FIELDS = {"dishName", "description", "categoryId", "availableFor", "menuPrice",
            "vegNonVegType", "packingQuantity", "servesFor"};

    /** DishDetailsBean: a new dish of the caller's restaurant, pending approval and active; returns its dishId. */
    public Object createDish(Request r) {
        String invalid = invalidDish(r.json());
        if (invalid != null) {
            return refused("400", invalid);
        }
        String dishId = data.newId();
        JsonObject dish = data.add("dishes", Json.obj("dishId", Long.valueOf(dishId), "partnerId", Long.valueOf(r.userId()),
                "dishStatus", "Active", "approveStatus", "Pending"));
        Json.merge(dish, r.json(), DISH_FIELDS);
        return ok("dishId", dishId, "message", "Dish created");
    }

    /** DishDetailsBean with its dishId: the changed dish goes back to approval. */
    public Object updateDishDetails(Request r) {
        JsonObject dish = ownDish(r, r.s("dishId"));
        String invalid = invalidDish(r.json());
        if (dish == null || invalid != null) {
            return refused(dish == null ? "404" : "400", dish == null ? "No such dish" : invalid);
        }
        Json.merge(dish, r.json(), DISH_FIELDS);
        dish.addProperty("approveStatus", "Pending");
        return ok("dishId", str(dish, "dishId"), "message", "Dish updated");
    }

    /** Multipart part "file", query dishId: the dish's photo, stored and served under /files/ (dishImageUrl). */
    public Object uploadDishImage(Request r) {
        JsonObject dish = ownDish(r, r.q("dishId"));
        if (dish == null || r.parts().isEmpty()) {
            return refused("404", "No such dish, or no file");
        }
        Request.Part part = r.parts().get(0);
        String url = data.storeFile(part.fileName == null ? "dish.jpg" : part.fileName, part.bytes,
                part.contentType == null || part.contentType.equals("undefined") ? "image/jpeg" : part.contentType);
        dish.addProperty("dishImageUrl", url);
        return ok("message", "Image uploaded");
    }

    /** Result: the older kitchen-timings screen's read (FoodSettingsActivity, started by nothing). */
    public Object getKitchenTimings(Request r) {
        JsonObject restaurant = restaurant(r.q("partnerId"));
        return restaurant == null ? refused("404", "No restaurant")
                : ok("partner", str(restaurant, "partner"), "address", str(restaurant, "address"),
                "deliveryType", str(restaurant, "deliveryType"), "deliveryTime", str(restaurant, "deliveryTime"),
                "deliveryCharge", str(restaurant, "deliveryCharge"), "expiryDate", str(restaurant, "expiryDate"),
                "kitchenTimings", visible(restaurant.get("kitchenTimings")));
    }
}
