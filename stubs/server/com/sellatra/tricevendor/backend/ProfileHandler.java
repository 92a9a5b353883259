package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonObject;

/** The vendor's profile and payout details (bank account, cheque, PAN), FSSAI, help and legal texts. */
final class ProfileHandler extends Handler {
    ProfileHandler(Data data) {
        super(data);
    }

    /** BankDetailsBean: "200" with the stored account (chequeURL null until a cheque is uploaded), else "404". */
    public Object getBankDetails(Request r) {
        JsonObject bank = data.find("bankDetails", "userId", r.q("vendorId"));
        return bank == null ? obj("responseCode", "404") : with(bank, "responseCode", "200");
    }

    /** GenericBean: value = the vendor's PAN, absent until given. */
    public Object getPanNumber(Request r) {
        JsonObject vendor = data.vendor(r.q("vendorId"));
        if (vendor == null) {
            return Reply.error(404, "No such vendor");
        }
        return obj("id", str(vendor, "userId"), "type", "PAN", "value", str(vendor, "_pan"));
    }
}
