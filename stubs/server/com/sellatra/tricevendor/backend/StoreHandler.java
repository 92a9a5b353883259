package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.str;

import com.google.gson.JsonObject;

import java.util.List;

/** Store fronts, their services, categories and products ("stores", "storeServices", "storeCategories", "products"). */
final class StoreHandler extends Handler {
    StoreHandler(Data data) {
        super(data);
    }

    /** FoodyResult: status "Available" + the vendor's store id, or "NotAvailable" when the vendor has no store. */
    public Object checkStoreAvailability(Request r) {
        List<JsonObject> stores = data.where("stores", "_vendorId", r.q("partnerId"));
        return stores.isEmpty() ? ok("status", "NotAvailable", "message", "No store yet")
                : ok("status", "Available", "storeId", str(stores.get(0), "storeId"));
    }
}
