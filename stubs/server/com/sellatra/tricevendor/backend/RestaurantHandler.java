package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    /** Result: the platform's charge on a dish in the community ("triceCharges"; "404" for a community without one). */
    public Object getTriceCharge(Request r) {
        JsonObject charge = data.find("triceCharges", "communityId", r.q("communityId"));
        return charge == null ? refused("404", "No charge is set for community " + r.q("communityId"))
                : ok("triceCharge", Json.num(charge, "triceCharge"), "chargeType", str(charge, "chargeType"));
    }
}
