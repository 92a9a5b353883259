package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Communities and the vendor's services in them, delivery slots and dates, category stores, cloning, events.
 * A vendor serves the communities of "vendorCommunities" and those its stores are in ("stores" appId,
 * "storeServices" communityId). A category (dashboard tile: 2 home-made, 22 services, 17 events) groups the
 * catalogue's services whose "_type" is its id; a category store is a "stores" record of such a service.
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
        for (JsonObject event : data.where("events", "_vendorId", vendorId)) {
            ids.add(str(event, "appId"));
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
}
