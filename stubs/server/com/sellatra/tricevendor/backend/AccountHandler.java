package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.flag;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonObject;

/**
 * Account and session: mobile check, PIN login and bearer tokens, OTPs (texted, see Data.lastSms), setting a
 * PIN, forced logout, token renewal, and what the app registers about the device.
 * Vendors are the "vendors" records; "_pin", "_signupStatus" (OtpNotVerified, PinNotUpdated, PinUpdated),
 * "_forcedLogout" and "_otpVerified" stay on the server.
 */
final class AccountHandler extends Handler {
    AccountHandler(Data data) {
        super(data);
    }

    /** "200" means the number is not registered; "409" + status "Existed" + signupStatus + userId means it is. */
    public Object checkMobileExist(Request r) {
        JsonObject vendor = data.vendorByMobile(r.q("mobileNumber"));
        if (vendor == null) {
            return ok("status", "NotExisted", "message", "This mobile number is not registered");
        }
        return obj("responseCode", "409", "status", "Existed", "signupStatus", str(vendor, "_signupStatus"),
                "userId", str(vendor, "userId"), "message", "This mobile number is registered");
    }

    /** UBean {userName: mobile, password: PIN}: "200" with the tokens, or "404" InvalidUser / WrongPassword. */
    public Object vendorAuthentication(Request r) {
        JsonObject vendor = data.vendorByMobile(r.s("userName"));
        if (vendor == null) {
            return refused("404", "No account has this mobile number", "response", "InvalidUser");
        }
        String pin = str(vendor, "_pin");
        if (pin == null || !pin.equals(r.s("password"))) {
            return refused("404", "The PIN does not match", "response", "WrongPassword");
        }
        Data.Token token = data.issueToken(str(vendor, "userId"));
        return ok("response", "Success", "access_token", token.access, "refresh_token", token.refresh,
                "expires_in", token.expiresIn, "userId", token.userId, "userName", str(vendor, "userName"),
                "role", str(vendor, "role"), "userType", str(vendor, "userType"));
    }

    /** The vendor's profile (UserBean); HTTP 404 for an unknown id. */
    public Object getVendorDetails(Request r) {
        JsonObject vendor = data.vendor(r.q("vendorId"));
        return vendor == null ? Reply.error(404, "No vendor " + r.q("vendorId")) : with(vendor);
    }

    /**
     * Texts a new OTP to the user (found by userId, else by mobileNumber). Success carries statusCode ""
     * (the app keeps the userId it returns only then) and responseCode "200".
     */
    public Object reSendOTP(Request r) {
        JsonObject vendor = data.vendor(r.s("userId"));
        if (vendor == null) {
            vendor = data.vendorByMobile(r.s("mobileNumber"));
        }
        if (vendor == null) {
            return refused("404", "No account has this mobile number", "statusCode", "404");
        }
        data.sendOtp(str(vendor, "userId"), str(vendor, "mobileNumber"));
        return ok("statusCode", "", "userId", str(vendor, "userId"),
                "message", "An OTP was sent to " + str(vendor, "mobileNumber"));
    }

    /** Forgotten PIN, by mobile number: texts an OTP; statusCode "200" + userId, or "404". */
    public Object forgotPassword(Request r) {
        JsonObject vendor = data.vendorByMobile(r.q("mobileNumber"));
        if (vendor == null) {
            return refused("404", "This mobile number is not registered", "statusCode", "404");
        }
        data.sendOtp(str(vendor, "userId"), str(vendor, "mobileNumber"));
        return ok("statusCode", "200", "userId", str(vendor, "userId"),
                "message", "An OTP was sent to " + str(vendor, "mobileNumber"));
    }

    /** UserBean {userId, otp}: the last OTP texted to the user, once. Success lets the user set a PIN. */
    public Object verifyOtp(Request r) {
        JsonObject vendor = data.vendor(r.s("userId"));
        if (vendor == null || !data.takeOtp(str(vendor, "userId"), r.s("otp"))) {
            return refused("401", "The OTP is not valid", "statusCode", "401");
        }
        vendor.addProperty("_otpVerified", true);
        if ("OtpNotVerified".equals(str(vendor, "_signupStatus"))) {
            vendor.addProperty("_signupStatus", "PinNotUpdated");
        }
        return ok("statusCode", "200", "userId", str(vendor, "userId"), "message", "OTP verified");
    }

    /** UserBean {userId, userName: mobile, password: PIN}, after verifyOtp: stores the PIN, returns the UserBean. */
    public Object setLoginPin(Request r) {
        JsonObject vendor = data.vendor(r.s("userId"));
        if (vendor == null) {
            vendor = data.vendorByMobile(r.s("userName"));
        }
        if (vendor == null) {
            return Reply.error(404, "No such user");
        }
        if (!flag(vendor, "_otpVerified")) {
            return Reply.error(403, "Verify the OTP before setting a PIN");
        }
        String pin = r.s("password");
        if (pin == null || !pin.matches("\\d{4}")) {
            return Reply.error(400, "The PIN has 4 digits");
        }
        vendor.addProperty("_pin", pin);
        vendor.addProperty("_signupStatus", "PinUpdated");
        vendor.remove("_otpVerified");
        return with(vendor);
    }

    /** status "Logout" when the platform has signed the user out, else "Active". */
    public Object getUserForcedLogoutStatus(Request r) {
        JsonObject vendor = data.vendor(r.q("userId"));
        if (vendor == null) {
            return refused("404", "No such user");
        }
        return ok("status", flag(vendor, "_forcedLogout") ? "Logout" : "Active", "userId", str(vendor, "userId"));
    }

    /** The app has logged out: the flag is cleared and the user's sessions end. */
    public Object updateForcedLogoutStatus(Request r) {
        JsonObject vendor = data.vendor(r.q("userId"));
        if (vendor == null) {
            return refused("404", "No such user");
        }
        vendor.addProperty("_forcedLogout", false);
        data.revokeTokens(str(vendor, "userId"));
        return ok("status", "Active", "userId", str(vendor, "userId"));
    }

    /** TokenInfo {refresh_token}: a new token pair (the old access token stops working); HTTP 401 if unknown. */
    public Object renewAccessToken(Request r) {
        Data.Token token = r.s("refresh_token") == null ? null : data.renew(r.s("refresh_token"));
        if (token == null) {
            return Reply.error(401, "Unknown refresh token");
        }
        return obj("userId", token.userId, "access_token", token.access, "refresh_token", token.refresh,
                "expires_in", token.expiresIn);
    }

    /** UserBean {userId, regids, signUpFrom}: the device's push registration id. */
    public Object updateUserDeviceRegId(Request r) {
        String userId = r.s("userId") != null ? r.s("userId") : r.userId();
        JsonObject device = data.find("deviceRegistrations", "userId", userId);
        if (device == null) {
            device = data.add("deviceRegistrations", obj("userId", userId));
        }
        Json.merge(device, r.json(), "regids", "signUpFrom");
        return ok("message", "Device registered");
    }

    /** The app version the vendor runs. */
    public Object updateVendorVersion(Request r) {
        JsonObject vendor = data.vendor(r.q("vendorId"));
        if (vendor == null) {
            return refused("404", "No such vendor");
        }
        vendor.addProperty("_appVersion", r.q("version"));
        vendor.addProperty("_device", r.q("device"));
        return ok("message", "Version updated");
    }

    /** DeviceInfoBean: brand, model, sdk, version... of the user's device. */
    public Object updateDeviceInfo(Request r) {
        String userId = r.s("userId") != null ? r.s("userId") : r.userId();
        data.remove("deviceInfo", "userId", userId);
        JsonObject info = r.json().deepCopy();
        info.addProperty("userId", userId);
        data.add("deviceInfo", info);
        return ok("message", "Device details saved");
    }
}
