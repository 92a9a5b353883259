package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The vendor's profile and payout details (bank account, cheque, PAN), the apartment's blocks and floors, FSSAI,
 * help and legal texts, and the IFSC lookup (the app's outside IFSC service, served at /getIfscCode/<code>).
 * Records: "bankDetails" (userId), "ifscBranches" (IfscResult, by IFSC), "apartmentBlocks" (_appId),
 * "blockFloors" (_blockId), "appSupport" (_type FAQ / Support / Legal, _faqType), the restaurants' FSSAI fields.
 */
final class ProfileHandler extends Handler {
    ProfileHandler(Data data) {
        super(data);
    }

    /** BankDetailsBean: "200" with the stored account (chequeURL null until a cheque is uploaded), else "404". */
    public Object getBankDetails(Request r) {
        JsonObject bank = data.find("bankDetails", "userId", r.q("vendorId"));
        return bank == null ? obj("responseCode", "404") : with(bank, "responseCode", "200");
    }

    /** BankDetailsBean {accountNumber, bankName, branch, ifscCode (kept upper-cased), nameOnAccount, userId}: a new account, its id in "id". */
    public Object saveBankDetails(Request r) {
        String userId = r.s("userId") != null ? r.s("userId") : r.userId();
        if (data.find("bankDetails", "userId", userId) != null) {
            return refused("409", "Bank details are already saved");
        }
        if (data.find("ifscBranches", "IFSC", upper(r.s("ifscCode"))) == null) {
            return refused("400", "Unknown IFSC code");
        }
        JsonObject bank = data.add("bankDetails", obj("bankDetailsId", data.newId(), "userId", Long.valueOf(userId),
                "createdOn", Data.date(0)));
        Json.merge(bank, r.json(), "accountNumber", "bankName", "branch", "nameOnAccount");
        bank.addProperty("ifscCode", upper(r.s("ifscCode")));
        return ok("id", str(bank, "bankDetailsId"), "message", "Bank details saved");
    }

    /** BankDetailsBean with bankDetailsId: the account's new number, name, IFSC, bank and branch. */
    public Object updateBankDetails(Request r) {
        JsonObject bank = data.find("bankDetails", "bankDetailsId", r.s("bankDetailsId"));
        if (bank == null) {
            return refused("404", "No such bank details");
        }
        if (data.find("ifscBranches", "IFSC", upper(r.s("ifscCode"))) == null) {
            return refused("400", "Unknown IFSC code");
        }
        Json.merge(bank, r.json(), "accountNumber", "bankName", "branch", "nameOnAccount");
        bank.addProperty("ifscCode", upper(r.s("ifscCode")));
        return ok("id", str(bank, "bankDetailsId"), "message", "Bank details updated");
    }

    /** The cheque photo (part "file") of the account "id": stored and served back as its chequeURL; statusCode "200". */
    public Object uploadCheque(Request r) {
        JsonObject bank = data.find("bankDetails", "bankDetailsId", r.q("id"));
        if (bank == null || r.parts().isEmpty()) {
            return refused("404", "No such bank details or no file", "statusCode", "404");
        }
        Request.Part file = r.parts().get(0);
        bank.addProperty("chequeURL", data.storeFile(file.fileName, file.bytes, file.contentType));
        return ok("statusCode", "200", "message", "Cheque uploaded");
    }

    /** GenericBean: value = the vendor's PAN, absent until given. */
    public Object getPanNumber(Request r) {
        JsonObject vendor = data.vendor(r.q("vendorId"));
        if (vendor == null) {
            return Reply.error(404, "No such vendor");
        }
        return obj("id", str(vendor, "userId"), "type", "PAN", "value", str(vendor, "_pan"));
    }

    /** GenericBean {id: userId, value: PAN}: five letters, four digits, a letter. */
    public Object updatePanNumber(Request r) {
        JsonObject vendor = data.vendor(r.s("id"));
        String pan = upper(r.s("value"));
        if (vendor == null) {
            return refused("404", "No such vendor");
        }
        if (pan == null || !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return refused("400", "Invalid PAN number");
        }
        vendor.addProperty("_pan", pan);
        return ok("message", "PAN number saved");
    }

    /** IfscResult of the branch whose IFSC is the last part of the lookup URL; HTTP 404 for an unknown code. */
    public Object getIfscCode(Request r) {
        JsonObject branch = data.find("ifscBranches", "IFSC", upper(r.q("path")));
        return branch == null ? Reply.error(404, "Not Found") : with(branch);
    }

    /** The blocks of an apartment (GenericBean id/value). */
    public Object getApartmentBlocksList(Request r) {
        return ok("genericList", visible(Json.array(data.where("apartmentBlocks", "_appId", r.q("appid")))));
    }

    /** The floors of a block (GenericBean id/value). */
    public Object getBlockFloors(Request r) {
        return ok("genericList", visible(Json.array(data.where("blockFloors", "_blockId", r.q("blokId")))));
    }

    /** UserBean: the vendor's name, email, flat, block (blockId; its name goes to blockName), floor, GST, FSSAI, description. */
    public Object updateChef(Request r) {
        JsonObject vendor = data.vendor(r.s("userId"));
        if (vendor == null || !str(vendor, "userId").equals(r.userId())) {
            return refused("404", "No such vendor");
        }
        Json.merge(vendor, r.json(), "firstName", "userName", "email", "flatNo", "floorNo", "blockId", "gstNumber",
                "fssaiType", "fssaiNumber", "expiryDate", "chefDescription");
        JsonObject block = data.find("apartmentBlocks", "id", r.s("blockId"));
        if (block != null) {
            vendor.addProperty("blockName", str(block, "value"));
        }
        return ok("message", "Profile updated");
    }

    /** KitchenInfoBean: the FSSAI licence of the vendor's restaurant (status, number, expiry date). */
    public Object getRestaurantFssaiDetails(Request r) {
        JsonObject restaurant = data.find("restaurants", "partnerId", r.q("partnerId"));
        if (restaurant == null) {
            return refused("404", "No restaurant");
        }
        return ok("partnerId", restaurant.get("partnerId"), "fssaiStatus", str(restaurant, "fssaiStatus"),
                "fssaiNumber", str(restaurant, "fssaiNumber"), "expiryDate", str(restaurant, "expiryDate"));
    }

    /** KitchenInfoBean {fssaiStatus, fssaiNumber, expiryDate, partnerId}: "No" clears the number and date. */
    public Object updateRestaurantFssaiLicense(Request r) {
        JsonObject restaurant = data.find("restaurants", "partnerId", r.s("partnerId"));
        if (restaurant == null || !"Yes".equals(r.s("fssaiStatus")) && !"No".equals(r.s("fssaiStatus"))) {
            return refused("404", "No restaurant or no licence status");
        }
        restaurant.addProperty("fssaiStatus", r.s("fssaiStatus"));
        Json.put(restaurant, "fssaiNumber", "Yes".equals(r.s("fssaiStatus")) ? r.s("fssaiNumber") : null);
        Json.put(restaurant, "expiryDate", "Yes".equals(r.s("fssaiStatus")) ? r.s("expiryDate") : null);
        return ok("message", "Fssai licence saved");
    }

    /** Result.supportBeanList: the entries of a type (FAQ, Support, Legal) for the audience (faqType; "null" = all). */
    public Object getAppSupport(Request r) {
        JsonArray entries = new JsonArray();
        for (JsonObject entry : data.where("appSupport", "_type", r.q("type"))) {
            if ("null".equals(r.q("faqType")) || Json.same(entry, "_faqType", r.q("faqType"))) {
                entries.add(visible(entry));
            }
        }
        return ok("supportBeanList", entries);
    }

    private static String upper(String s) {
        return s == null ? null : s.trim().toUpperCase();
    }
}
