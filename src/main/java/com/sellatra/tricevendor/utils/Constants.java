/*
 * Holds string constants shared across the app: shared-preference names and keys, status and type
 * labels, a user-facing retry message, fixed payment request parameters and websocket topic paths.
 * Nothing here has behaviour; each value only matters where other code reads, writes or compares
 * it, so changing a key string leaves data saved under the old string unreachable.
 */
package com.sellatra.tricevendor.utils;

public class Constants {

    /**
     * Changing any of these strings makes values already stored under the old string impossible to
     * find.
     */
    public static final String SHARED_PREF_KEY = "trice_vendor_0.1";
    public static final String SHARED_PREF_KEY_OTP = "triceOTP";
    public static final String FCM_PREF_KEY = "FCM";

    public static final String SHARED_PREF_APP_NAME = "appName";
    public static final String SHARED_PREF_APP_BLOCK = "appBlock";
    public static final String SHARED_PREF_APP_FLAT = "appFlat";
    public static final String SHARED_PREF_APP_ID = "appid";
    public static final String SHARED_PREF_APP_STATUS = "appStatus";

    public static final String SHARED_PREF_USER_NAME = "userName";
    public static final String SHARED_PREF_USER_S_NAME = "sName";
    public static final String SHARED_PREF_USER_ADDRESS = "userAddress";
    public static final String SHARED_PREF_USER_DESC = "description";
    public static final String SHARED_PREF_USER_MAIL = "userMail";
    public static final String SHARED_PREF_USER_PSD = "userPwd";
    public static final String SHARED_PREF_USER_MOBILE = "userMobile";
    public static final String SHARED_PREF_ROLE = "role";
    public static final String SHARED_PREF_USER_TYPE= "userType";
    public static final String SHARED_PREF_USER_ID = "userId";
    public static final String SHARED_PREF_VENDOR_APPARTMENT = "vendorAppt";
    public static final String USER_IMAGE = "userImage";

    /**
     * The access token and refresh token use different keys so saving one never overwrites the
     * other.
     */
    public static final String TOKEN = "access_token_vendor";
    public static final String TOKEN_TIMER = "token_timer";
    public static final String REFRESH_TOKEN = "refresh_token_vendor";

    public static final String BROADCAST_STATUS = "broadcastStatus";
    public static final String COUNT_DOWN = "countDown";
    public static final String LANDING_STATUS = "loginStatus";
    /**
     * Status labels are matched as exact strings, so the casing of Active, InActive and Pending
     * must stay as written.
     */
    public static final String STATUS_ACTIVE = "Active";
    public static final String STATUS_INACTIVE = "InActive";
    public static final String STATUS_PENDING = "Pending";

    public static final String FOOD_TYPE = "foodEditOrNew";

    public static final String OTP_STATUS = "otpStatus";
    public static final String OTP = "otp";
    public static final String CHEQSTATUS = "cStatus";
    public static final String CUSTOMER_SUPPORT_STATUS = "customerCare";
    public static final String CUSTOMER_CARE_INFO = "customerCareInfo";
    public static final String WHATS_APP_STATUS = "wAppStatus";
    public static final String WHATS_APP_JSON = "whatsAppJson";

    public static final String USER_ACTIVE_STATUS = "status";
    public static final String STATUS_PAUSE = "Pause";
    public static final String STATUS_ON = "On";

    public static final String FOOD= "food";
    public static final String STORE= "store";

    /**
     * Unlike the surrounding keys, this is a full sentence of display text rather than a lookup
     * key.
     */
    public static final String TRYAGAIN = "Please try after sometime";
    public static final String STORE_TYPE = "storeType";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String STORE_ITEM_TYPE = "storeItemType";
    public static final String STORE_MAIN_POS = "storeMainPos";
    public static final String STORE_SUB_POS = "storeSubPos";
    public static final String UPDATE_DATE = "updateDat";
    public static final String RECYCLER_POSITION = "rePosition";

    public static final String TRICE_CHARGE = "tricePriceCharge";
    public static final String TRICE_CHARGE_TYPE = "chargeType";
    public static final String TRICE_GST_NUMBER = "gstNumber";

    /**
     * Meal type labels; they are capitalised and must be compared exactly as written.
     */
    public static final String TYPE_BREAKFAST = "Breakfast";
    public static final String TYPE_LUNCH = "Lunch";
    public static final String TYPE_DINNER = "Dinner";
    public static final String TYPE_SNACKS = "Snacks";

    public static final String STATUS_DELETED = "Deleted";

    public static final String TYPE_VENDOR_DP = "VendorDp";
    public static final String KITCHEN_ID = "kitchenId";
    public static final String STORE_FRONT_STORE_ID= "storeFrontId";

    /**
     * Fixed payment request parameters; CALLBACK_URL ends with ORDER_ID= so callers append the
     * order id to complete the address.
     */
    public static final String INDUSTRY_TYPE_ID= "Retail";
    public static final String CHANNEL_ID= "WAP";
    public static final String WEBSITE= "DEFAULT";
    public static final String CALLBACK_URL= "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";
    public static final String PAYTM_MID = "YOUR_PAYTM_MID";

    /**
     * The comments topic ends with a slash so a suffix can be appended to form a per-item topic,
     * while the update topic is used as it stands.
     */
    public static final String WEBSOCKET_TOPIC_AD_UPDATE = "/topic/adUpdates";
    public static final String WEBSOCKET_TOPIC_AD_COMMENTS = "/topic/adComments/";

    public static final String TYPE_DELIVERY_BOY = "DeliveryBoy";

    /**
     * MONTH_DAYTYPE is lower case while the other two are capitalised, so each must be compared
     * exactly as written.
     */
    public static final String TODAY_DAYTYPE = "Today";
    public static final String TOMORROW_DAYTYPE = "Tomorrow";
    public static final String MONTH_DAYTYPE = "monthly";
}
