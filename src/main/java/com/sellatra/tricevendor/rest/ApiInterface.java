/*
 * Declares the Retrofit service contract the vendor app uses to reach its backend. It covers
 * sign-in and OTP steps, kitchen and restaurant setup, store menus and stock, subscriptions,
 * discovery ads, chef food listings, orders, invoices, payouts and bank details. Retrofit turns
 * each annotated method into an HTTP request at runtime, and relative paths are resolved against
 * the base URL the Retrofit instance was built with. Every method returns an unexecuted Call, so
 * nothing is sent until the caller runs execute or enqueue. Authenticated endpoints take the
 * Authorization header value as an explicit argument, so the token must be passed into every such
 * call.
 */
package com.sellatra.tricevendor.rest;

import com.sellatra.tricevendor.beans.AddSpaceBean;
import com.sellatra.tricevendor.beans.BankDetailsBean;
import com.sellatra.tricevendor.beans.ChecksumBean;
import com.sellatra.tricevendor.beans.ChefFoodHistory;
import com.sellatra.tricevendor.beans.ContactUs;
import com.sellatra.tricevendor.beans.CustomTimeSlotBean;
import com.sellatra.tricevendor.beans.DashboardBean;
import com.sellatra.tricevendor.beans.DeviceInfoBean;
import com.sellatra.tricevendor.beans.DiscoveryAdBean;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.FoodBean;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.IfscResult;
import com.sellatra.tricevendor.beans.Kitchen;
import com.sellatra.tricevendor.beans.KitchenTimesBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.OrderStatusBean;
import com.sellatra.tricevendor.beans.ProductSlotBean;
import com.sellatra.tricevendor.beans.ProfileBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.RatingResult;
import com.sellatra.tricevendor.beans.ResponseRes;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SearchBean;
import com.sellatra.tricevendor.beans.SearchFilter;
import com.sellatra.tricevendor.beans.SearchResult;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.ShareInfoBean;
import com.sellatra.tricevendor.beans.StoreCloneBean;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.StoreResponseBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.beans.SubscriptionResult;
import com.sellatra.tricevendor.beans.Support;
import com.sellatra.tricevendor.beans.TokenInfo;
import com.sellatra.tricevendor.beans.TriceSearchBean;
import com.sellatra.tricevendor.beans.UBean;
import com.sellatra.tricevendor.beans.UserActivityBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.beans.UserTypeBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.post.PostCommentsBean;
import com.sellatra.tricevendor.restaurant.bean.DishDetailsBean;
import com.sellatra.tricevendor.restaurant.bean.DishSearchBean;
import com.sellatra.tricevendor.restaurant.bean.EarningResult;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.restaurant.bean.PartnerOffersBean;
import com.sellatra.tricevendor.store.ServiceFilterBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * No class implements this by hand; Retrofit's create builds a proxy from the annotations. Editing
 * a path literal, query key or parameter type therefore changes the request on the wire with no
 * compile-time check against the server. A returned Call can be executed only once; a retry needs
 * call.clone().
 */
public interface ApiInterface {
    /**
     * Sign-in entry point with no Authorization parameter, so it can be issued before any token
     * exists. The UBean is serialized by the configured converter as the request body. A null body
     * makes Retrofit throw IllegalArgumentException while building the request, before anything is
     * sent.
     */
    @POST("vendorAuthentication")
    Call<Result> vendorAuthentication(@Body UBean uBean);

    /**
     * Resend and verify both post a UserBean and, like vendorAuthentication, carry no
     * Authorization parameter.
     */
    @POST("reSendOTP")
    Call<Result> reSendOTP(@Body UserBean uBean);

    @POST("verifyOtp")
    Call<Result> verifyOtp(@Body UserBean ubean);

    /**
     * The server sees only the path literal "setLonginPin", not the Java name setLoginPin, so
     * renaming the method is harmless but editing the literal changes the endpoint. The reply is
     * decoded directly into a UserBean rather than a Result wrapper.
     */
    @POST("setLonginPin")
    Call<UserBean> setLoginPin(@Body UserBean userBean);

    /**
     * Activity logging is unauthenticated, with the whole UserActivityBean as the body.
     */
    @POST("saveUserActivity")
    Call<Result> saveUserActivity(@Body UserActivityBean userActivityBean);

    /**
     * The header argument here is named access_token, but it is sent like every other one. The
     * string goes out verbatim as the Authorization value, and Retrofit adds no scheme prefix of
     * its own.
     */
    @GET("getMasterData")
    Call<FilterBean> getMasterData(@Header("Authorization") String access_token);

    /**
     * The mobile number travels in the query string, so 12345 becomes ?mobileNumber=12345. A null
     * argument makes Retrofit leave the parameter out rather than send an empty value.
     */
    @GET("checkMobileExist")
    Call<Result> checkMobileExist(@Query("mobileNumber") String mobileNumber);

    /**
     * This is a GET with no token, keyed only by mobile number.
     */
    @GET("forgotPassword")
    Call<Result> forgotPassword(@Query("mobileNumber") String mobileNumber);

    /**
     * The kitchen and restaurant save, read and settings endpoints below all share
     * KitchenInfoBean. A field added to that bean therefore flows into every one of those requests
     * and responses.
     */
    @POST("api/food/saveKitchenDetails")
    Call<FoodyResult> saveKitchenDetails(@Body KitchenInfoBean kitchenInfoBean, @Header("Authorization") String authorization);

    /**
     * The kitchen read decodes straight into KitchenInfoBean, the same type saveKitchenDetails
     * posts.
     */
    @GET("api/food/getKitchenDetails")
    Call<KitchenInfoBean> getKitchenDetails(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);


    /**
     * It returns a FoodyResult rather than the KitchenInfoBean of getKitchenDetails, so the reply
     * carries the result wrapper's fields, not kitchen fields.
     */
    @GET("api/food/checkKitchenDetails")
    Call<FoodyResult> checkKitchenDetails(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Restaurant details and delivery options post the same KitchenInfoBean type; only the path
     * tells the two requests apart.
     */
    @POST("api/restaurants/saveRestaurantDetails")
    Call<FoodyResult> saveRestaurantDetails(@Body KitchenInfoBean kitchenInfoBean, @Header("Authorization") String authorization);

    @POST("api/restaurants/saveRestaurantDelivery")
    Call<FoodyResult> saveRestaurantDelivery(@Body KitchenInfoBean kitchenInfoBean, @Header("Authorization") String authorization);

    /**
     * Restaurant and store offers share the PartnerOffersBean body and FoodyResult reply. They
     * differ only in the api/restaurants versus api/store path prefix.
     */
    @POST("api/restaurants/saveRestaurantOffers")
    Call<FoodyResult> saveRestaurantOffers(@Body PartnerOffersBean partnerOfferBean, @Header("Authorization") String authorization);

    @POST("api/store/saveStoreOffers")
    Call<FoodyResult> saveStoreOffers(@Body PartnerOffersBean partnerOfferBean, @Header("Authorization") String authorization);

    /**
     * Timings are saved as a KitchenInfoBean but read back by getKitchenTimings as a generic
     * Result, so the save and load types are not symmetric.
     */
    @POST("api/restaurants/saveKitchenTimings")
    Call<Result> saveKitchenTimings(@Body KitchenInfoBean kitchenInfoBean, @Header("Authorization") String authorization);

    /**
     * It lists restaurant orders for a partner. A null partnerId drops the query parameter instead
     * of sending the text null.
     */
    @GET("api/restaurants/getRestaurantOrders")
    Call<FoodyResult> getRestaurantOrders(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Token renewal posts a TokenInfo and decodes the reply into a TokenInfo. Unlike the api/
     * calls it takes no Authorization parameter, so it does not depend on a header value from the
     * caller.
     */
    @POST("renewAccessToken")
    Call<TokenInfo> renewAccessToken(@Body TokenInfo tokenInfo);

    /**
     * My restaurant details, delivery options, settings and FSSAI details each decode into
     * KitchenInfoBean, keyed by partnerId.
     */
    @GET("api/restaurants/getMyRestaurantDetails")
    Call<KitchenInfoBean> getMyRestaurantDetails(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @GET("api/restaurants/getKitchenTimings")
    Call<Result> getKitchenTimings(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Offers are keyed by kitchenId here and by storeId for stores, not by the partnerId the
     * neighbouring restaurant calls use.
     */
    @GET("api/restaurants/getMyRestaurantOffers")
    Call<FoodyResult> getMyRestaurantOffers(@Query("kitchenId") String kitchenId, @Header("Authorization") String authorization);

    @GET("api/store/getMyStoreOffers")
    Call<FoodyResult> getMyStoreOffers(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * It reads the delivery slot of one product; setProductDeliverySlot is the write side, posting
     * a ProductSlotBean.
     */
    @GET("api/store/getProductDeliverySlot")
    Call<Result> getProductDeliverySlot(@Query("productId") String productId, @Header("Authorization") String authorization);

    @GET("api/restaurants/getRestaurantDeliveryOptions")
    Call<KitchenInfoBean> getRestaurantDeliveryOptions(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @GET("api/restaurants/getRestaurantSettings")
    Call<KitchenInfoBean> getRestaurantSettings(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * It reads categories for one partner as a FoodyResult, while getRestaurantCategoryList
     * returns the general list as a Result without an id.
     */
    @GET("api/restaurants/getMyRestaurantCategories")
    Call<FoodyResult> getMyRestaurantCategories(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * This read is a POST, so the DishSearchBean filter travels in the request body rather than
     * the query string.
     */
    @POST("api/restaurants/getMyRestaurantMenu")
    Call<Result> getMyRestaurantMenu(@Body DishSearchBean dishSearchBean, @Header("Authorization") String authorization);

    /**
     * Earnings counts decode into EarningResult. The settled and to-be-invoiced lists that follow
     * use FoodyResult.
     */
    @GET("api/food/getPartnerEarningCounts")
    Call<EarningResult> getPartnerEarningCounts(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @GET("api/food/getSettledInvoices")
    Call<FoodyResult> getSettledInvoices(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @GET("api/food/getToBeInvoiceOrders")
    Call<FoodyResult> getToBeInvoiceOrders(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Kitchen and store feedback both post a DishSearchBean under api/vendor and differ only in
     * path.
     */
    @POST("api/vendor/getMyKitchenFeedbacks")
    Call<FoodyResult> getMyKitchenFeedbacks(@Body DishSearchBean dishSearchBean, @Header("Authorization") String authorization);

    @POST("api/vendor/getMyStoreFeedbacks")
    Call<FoodyResult> getMyStoreFeedbacks(@Body DishSearchBean dishSearchBean, @Header("Authorization") String authorization);

    /**
     * Delivery confirmation sends the order number and code as query parameters on a GET. For
     * example, orderNumber "A1" and otp "4321" yield ?orderNumber=A1&otp=4321, with values
     * URL-encoded by Retrofit.
     */
    @GET("api/restaurants/updateDeliveryFromRestaurant")
    Call<FoodyResult> updateDeliveryFromRestaurant(@Query("orderNumber") String orderNumber, @Query("otp") String otp, @Header("Authorization") String authorization);

    /**
     * This state change is a GET with the order number in the query, not a POST with a body.
     */
    @GET("api/restaurants/updateOrderReadyStatus")
    Call<FoodyResult> updateOrderReadyStatus(@Query("orderNumber") String orderNumber, @Header("Authorization") String authorization);

    /**
     * status is a free String sent exactly as given, so the caller alone decides which token the
     * server receives.
     */
    @GET("api/restaurants/updateDishAvailability")
    Call<FoodyResult> updateDishAvailability(@Query("dishId") String dishId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * It reads serving-for options by partnerId and returns a Result.
     */
    @GET("api/restaurants/getDishServingFor")
    Call<Result> getDishServingFor(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * It takes only the token and no id, so every caller receives the same category list for its
     * credentials.
     */
    @GET("api/restaurants/getRestaurantCategoryList")
    Call<Result> getRestaurantCategoryList(@Header("Authorization") String authorization);

    /**
     * The FSSAI read returns a KitchenInfoBean; the update posts one back and gets a FoodyResult.
     */
    @GET("api/restaurants/getRestaurantFssaiDetails")
    Call<KitchenInfoBean> getRestaurantFssaiDetails(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @POST("api/restaurants/updateRestaurantFssaiLicense")
    Call<FoodyResult> updateRestaurantFssaiLicense(@Body KitchenInfoBean kitchenInfoBean, @Header("Authorization") String authorization);

    /**
     * A service's flat discount is posted inside a StoreServiceBean. updateMenuFlatDiscount and
     * updateFlatDiscount instead send the discount as a query number.
     */
    @POST("api/store/updateServiceFlatDiscount")
    Call<Result> updateServiceFlatDiscount(@Body StoreServiceBean storeServiceBean, @Header("Authorization") String authorization);

    /**
     * Creating and updating a dish share DishDetailsBean; deletion goes through a GET keyed by
     * dishId.
     */
    @POST("api/food/createDish")
    Call<Result> createDish(@Body DishDetailsBean dishDetailsBean, @Header("Authorization") String authorization);

    @POST("api/food/updateDishDetails")
    Call<Result> updateDishDetails(@Body DishDetailsBean dishDetailsBean, @Header("Authorization") String authorization);

    /**
     * Deletion is a GET, so the dish id appears in the URL.
     */
    @GET("api/food/deleteMyDish")
    Call<Result> deleteMyDish(@Query("dishId") String dishId, @Header("Authorization") String authorization);

    @Multipart
    @POST("api/food/uploadDishImage")
    Call<Result> uploadDishImage(@Header("Authorization") String authorization, @Part MultipartBody.Part file, @Query("dishId") String dishId);

    /**
     * Store and restaurant availability checks both return FoodyResult keyed by partnerId.
     */
    @GET("api/store/checkStoreAvailability")
    Call<FoodyResult> checkStoreAvailability(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    @GET("api/restaurants/checkRestaurantDetails")
    Call<FoodyResult> checkRestaurantDetails(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Both storeId and serviceId are optional in effect: either one passed as null is omitted from
     * the URL.
     */
    @GET("api/store/getMyStoreServiceCategories")
    Call<Result> getMyStoreServiceCategories(@Query("storeId") String storeId, @Query("serviceId") String serviceId, @Header("Authorization") String authorization);

    /**
     * Service details decode into ServiceDetailsBean and store details into StoreFrontBean.
     * StoreFrontBean is also the body that createStoreFront and editStoreFront post.
     */
    @GET("api/store/getServiceDetails")
    Call<ServiceDetailsBean> getServiceDetails(@Query("serviceId") String serviceId, @Header("Authorization") String authorization);

    @GET("api/store/getStoreDetails")
    Call<StoreFrontBean> getStoreDetails(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * It lists subcategories of one category id and returns a Result.
     */
    @GET("api/store/getServiceSubCategories")
    Call<Result> getServiceSubCategories(@Query("categoryId") String categoryId, @Header("Authorization") String authorization);

    /**
     * The plain and WithDetails product calls post the same ServiceFilterBean and both decode into
     * StoreMenu; they differ only in path.
     */
    @POST("api/store/getMyStoreProducts")
    Call<StoreMenu> getMyStoreProducts(@Body ServiceFilterBean serviceFilterBean, @Header("Authorization") String authorization);

    /**
     * Keyword search sits under api/search and returns SearchResult, the same type
     * searchForMyOrders decodes.
     */
    @POST("api/search/getMyStoreProductsBySearchKeys")
    Call<SearchResult> getMyStoreProductsBySearchKeys(@Body TriceSearchBean triceSearchBean, @Header("Authorization") String authorization);

    @POST("api/store/getMyStoreProductsWithDetails")
    Call<StoreMenu> getMyStoreProductsWithDetails(@Body ServiceFilterBean serviceFilterBean, @Header("Authorization") String authorization);

    /**
     * The price sheet takes the same ServiceFilterBean filter but returns a generic Result rather
     * than StoreMenu.
     */
    @POST("api/store/getMyStorePriceSheetMenu")
    Call<Result> getMyStorePriceSheetMenu(@Body ServiceFilterBean serviceFilterBean, @Header("Authorization") String authorization);

    /**
     * Store categories are read here by storeId. getStoreCategories further down hits a different
     * path under api/discovery.
     */
    @GET("api/store/getStorecategories")
    Call<Result> getStorecategories(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * Saving a category is a GET. The query key "catagoryId" is sent exactly as written, and the
     * server matches keys by that string.
     */
    @GET("api/store/saveStorecategory")
    Call<Result> saveStorecategory(@Query("storeId") String storeId, @Query("catagoryId") String catagoryId, @Header("Authorization") String authorization);

    /**
     * It lists store services scoped by both store and community; a null communityId omits that
     * filter.
     */
    @GET("api/store/getStoreServices")
    Call<Result> getStoreServices(@Query("storeId") String storeId, @Query("communityId") String communityId, @Header("Authorization") String authorization);

    /**
     * Details are read with a POST carrying a StoreServiceBean, and the reply is decoded into that
     * same bean type.
     */
    @POST("api/store/getStoreServiceDetails")
    Call<StoreServiceBean> getStoreServiceDetails(@Body StoreServiceBean storeServiceBean, @Header("Authorization") String authorization);

    /**
     * getNewStoreTimeslots calls the path getStoreServiceDeliverySlots, so tracing it on the
     * server means searching by path, not method name. saveStoreDeliverySlots writes the same path
     * family.
     */
    @GET("api/store/getStoreTimeslots")
    Call<Result> getStoreTimeslots(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    @GET("api/store/getStoreServiceDeliverySlots")
    Call<Result> getNewStoreTimeslots(@Query("storeId") String storeId, @Query("serviceId") String serviceId, @Query("communityId") String communityId, @Header("Authorization") String authorization);

    /**
     * Delivery slots are read with only the token and no store id.
     */
    @GET("api/store/getDeliveryslots")
    Call<Result> getDeliveryslots(@Header("Authorization") String authorization);

    /**
     * menuDate is a plain String, so its format is fixed entirely by the caller.
     */
    @GET("api/vendor/getFoodMenuAvailability")
    Call<Result> getFoodMenuAvailability(@Query("menuDate") String menuDate,@Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * Cooking dates are read per appId; getHomeMadeDates further down reads
     * api/vendor/getCookingDates with no appId.
     */
    @GET("api/vendor/getAppCookingDates")
    Call<Result> getAppCookingDates(@Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * Today's menu is keyed by vendorId while getChefDishesToMade uses chefId; both also send
     * appId.
     */
    @GET("api/vendor/getChefTodaysMenu")
    Call<Result> getChefTodaysMenu(@Query("vendorId") String vendorId, @Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * Dishes to be made decode into FoodResult, not the generic Result.
     */
    @GET("api/vendor/getChefDishesToMade")
    Call<FoodResult> getChefDishesToMade(@Query("chefId") String chefId, @Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * It reads notifications for one user id.
     */
    @GET("api/user/getUserNotifications")
    Call<Result> getUserNotifications(@Query("userId") String userId, @Header("Authorization") String authorization);

    /**
     * Create and edit post the same StoreFrontBean body to different paths.
     */
    @POST("api/store/createStoreFront")
    Call<Result> createStoreFront(@Body StoreFrontBean storeFrontBean, @Header("Authorization") String authorization);

    @POST("api/store/editStoreFront")
    Call<Result> editStoreFront(@Body StoreFrontBean storeFrontBean, @Header("Authorization") String authorization);

    /**
     * It uses the same multipart shape as uploadDishImage, with storeId in the query and the
     * caller-built file part as the body.
     */
    @Multipart
    @POST("api/store/uploadStoreImage")
    Call<Result> uploadStoreFrontImage(@Header("Authorization") String authorization, @Part MultipartBody.Part file, @Query("storeId") String storeId);

    /**
     * Both methods hit the same getServiceCatagories path, and only the second adds storeId. If
     * storeId is null, Retrofit omits it and the two requests become identical.
     */
    @GET("api/store/getServiceCatagories")
    Call<Result> getServiceCatagories(@Query("serviceId") String serviceId, @Header("Authorization") String authorization);

    @GET("api/store/getServiceCatagories")
    Call<Result> getServiceCategories(@Query("serviceId") String serviceId, @Query("storeId") String storeId, @Header("Authorization") String authorization);


    /**
     * serviceType and appId narrow the result; any that is null is left out of the URL.
     */
    @GET("api/vendor/getVendorServices")
    Call<Result> getVendorServices(@Query("userId") String userId, @Query("serviceType") String serviceType, @Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * It takes only userId, unlike getVendorServices, which adds type and app filters.
     */
    @GET("api/vendor/getServices")
    Call<Result> getServices(@Query("userId") String userId, @Header("Authorization") String authorization);


    /**
     * Both methods send the identical unauthenticated GET with no parameters and differ only in
     * Java name.
     */
    @GET("getAppartementList")
    Call<Result> getApartmentsList();

    @GET("getAppartementList")
    Call<Result> getAppartementList();

    /**
     * Communities are read per vendor; the store-scoped variants come later.
     */
    @GET("api/vendor/getVendorCommunities")
    Call<Result> getVendorCommunities(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * It is unauthenticated, and the query key "blokId" is sent as spelled.
     */
    @GET("getBlockFloors")
    Call<Result> getBlockFloors(@Query("blokId") String blokId);


    /**
     * The forced-logout read and update are both unauthenticated GETs keyed by userId.
     */
    @GET("getUserForcedLogoutStatus")
    Call<Result> getUserForcedLogoutStatus(@Query("userId") String userId);

    @GET("updateForcedLogoutStatus")
    Call<Result> updateForcedLogoutStatus(@Query("userId") String userId);

    /**
     * Three filters go in the query. The key for the user is the lowercase "userid", unlike the
     * "userId" used elsewhere.
     */
    @GET("getUserOrders")
    Call<Result> getUserOrders(@Query("baseorderId") String baseorderId, @Query("mail") String mail, @Query("userid") String userId);

    /**
     * Both type and faqType are plain strings; a null one is omitted.
     */
    @GET("getAppSupport")
    Call<Result> getAppSupport(@Query("type") String type, @Query("faqType") String faqType);

    /**
     * This unauthenticated version report uses the key "userid". updateVendorVersion below sends
     * the same version and device with a token and vendorId.
     */
    @GET("updateVersion")
    Call<Result> updateVersion(@Query("userid") String userId, @Query("version") String version, @Query("device") String device);


    /**
     * The charge is read per community id.
     */
    @GET("api/food/getTriceCharge")
    Call<Result> getTriceCharge(@Query("communityId") String communityId, @Header("Authorization") String authorization);

    /**
     * getHomeMadeDates maps to api/vendor/getCookingDates with no parameters besides the token.
     */
    @GET("api/vendor/getCookingDates")
    Call<Result> getHomeMadeDates(@Header("Authorization") String authorization);

    /**
     * The checksum exchange posts a ChecksumBean and decodes the reply into a ChecksumBean.
     */
    @POST("api/consumer/getCheckSum")
    Call<ChecksumBean> getCheckSum(@Body ChecksumBean checksumBean, @Header("Authorization") String authorization);

    /**
     * It reads one invoice by id as a Result; the PDF of an invoice comes from downloadInvoicePDF
     * instead.
     */
    @GET("api/audit/getInvoiceDetails")
    Call<Result> getInvoiceDetails(@Query("invoiceId") String invoiceId, @Header("Authorization") String authorization);

    /**
     * The subscription data, tower data and day data calls share vendorId and appId. The day
     * variant adds dataFor.
     */
    @GET("api/subscription/getSubscriptionsData")
    Call<Result> getSubscriptionsData(@Query("vendorId") String vendorId, @Query("appId") String appId, @Header("Authorization") String authorization);

    @GET("api/subscription/getSubscriptionsTowerData")
    Call<Result> getSubscriptionsTowerData(@Query("vendorId") String vendorId, @Query("appId") String appId, @Header("Authorization") String authorization);

    @GET("api/subscription/getDaySubscriptionsData")
    Call<Result> getDaySubscriptionsData(@Query("vendorId") String vendorId, @Query("appId") String appId, @Query("dataFor") String dataFor, @Header("Authorization") String authorization);

    /**
     * Only this subscription read decodes into SubscriptionResult; its siblings return Result.
     */
    @GET("api/subscription/getSubscriptionDetails")
    Call<SubscriptionResult> getSubscriptionDetails(@Query("subscriptionId") String subscriptionId, @Header("Authorization") String authorization);

    @GET("api/subscription/getSubscriptionDeliveryDetails")
    Call<Result> getSubscriptionDeliveryDetails(@Query("subscriptionId") String subscriptionId, @Header("Authorization") String authorization);

    /**
     * month and year are primitive ints, so they are always sent and can never be omitted. Month 3
     * goes out as month=3, with no zero-padding.
     */
    @GET("api/subscription/getSubscriptionDeliveryHistory")
    Call<Result> getSubscriptionDeliveryHistory(@Query("subscriptionId") String subscriptionId, @Query("month") int month, @Query("year") int year, @Header("Authorization") String authorization);

    /**
     * It has the same int month and year rules as the delivery history, keyed by vendorId instead
     * of subscriptionId.
     */
    @GET("api/subscription/getMonthSubscriptionReport")
    Call<Result> getMonthSubscriptionReport(@Query("vendorId") String vendorId, @Query("month") int month, @Query("year") int year, @Header("Authorization") String authorization);


    /**
     * It lists subscribers for one vendor id.
     */
    @GET("api/subscription/getMySubscribersDetails")
    Call<Result> getMySubscribersDetails(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * It sends six filters as query parameters. Each one passed as null is dropped, so a partial
     * filter simply produces a shorter URL.
     */
    @GET("api/subscription/getDaySubscriptionDetails")
    Call<Result> getDaySubscriptionDetails(@Query("vendorId") String vendorId, @Query("menuTypeId") String menuTypeId, @Query("blockId") String blockId, @Query("dataFor") String dataFor, @Query("appId") String appId, @Header("Authorization") String authorization);


    /**
     * This is the authenticated counterpart of updateVersion, keyed by vendorId.
     */
    @GET("api/vendor/updateVendorVersion")
    Call<Result> updateVendorVersion(@Query("vendorId") String vendorId, @Query("version") String version, @Query("device") String device, @Header("Authorization") String authorization);


    /**
     * uploadAdd sits at the root path and uploadCheque under api/vendor. Both are multipart with
     * the record id in the query string.
     */
    @Multipart
    @POST("uploadAdd")
    Call<Result> uploadAdd(@Header("Authorization") String authorization, @Part MultipartBody.Part file, @Query("id") String id);

    @Multipart
    @POST("api/vendor/uploadCheque")
    Call<Result> uploadCheque(@Header("Authorization") String authorization, @Part MultipartBody.Part file, @Query("id") String id);


    /**
     * It uses the lowercase key "appid", unlike the "appId" used across the vendor endpoints.
     */
    @GET("getApartmentBlocksList")
    Call<Result> getApartmentBlocksList(@Query("appid") String appid);

    /**
     * The support message is posted without a token to a path that has no api/ prefix.
     */
    @POST("user/saveSupportMessage")
    Call<Result> saveSupportMessage(@Body Support support);

    /**
     * Monthly subscription details and searchForMyOrders both post a SearchBean.
     */
    @POST("api/subscription/getMonthSubscriptionDetails")
    Call<Result> getMonthSubscriptionDetails(@Body SearchBean searchBean, @Header("Authorization") String authorization);

    /**
     * The POST search sends a full SearchBean. searchMyOrders1 reaches a different path,
     * searchMyOrders, with only vendorId and searchKey in the query.
     */
    @POST("api/vendordelivery/searchForMyOrders")
    Call<SearchResult> searchForMyOrders(@Body SearchBean searchBean, @Header("Authorization") String authorization);

    @GET("api/vendordelivery/searchMyOrders")
    Call<SearchResult> searchMyOrders1(@Query("vendorId") String vendorId, @Query("searchKey") String searchKey, @Header("Authorization") String authorization);


    /**
     * Clusters are read without a token or any parameter.
     */
    @GET("getAllClusters")
    Call<Result> getAllClusters();

    /**
     * Each element of the part list becomes its own part in one request. An empty list leaves the
     * multipart builder with no parts, which OkHttp rejects with IllegalStateException when the
     * body is built.
     */
    @Multipart
    @POST("api/store/uploadStoreProductImgs")
    Call<Result> upload(@Header("Authorization") String authorization, @Part List<MultipartBody.Part> file, @Query("id") String id, @Query("type") String type);

    @POST("api/store/uploadProductImgs")
    Call<Result> uploadMultiFile(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    /**
     * Adding and updating stock share QtyPriceBean; productPriceCalculation also posts and returns
     * that type.
     */
    @POST("api/store/addMenuStock")
    Call<Result> addMenuStock(@Body QtyPriceBean qtyPriceBean, @Header("Authorization") String authorization);

    @POST("api/store/updateMenuStock")
    Call<Result> updateMenuStock(@Body QtyPriceBean qtyPriceBean, @Header("Authorization") String authorization);

    /**
     * qtyPriceId is a boxed Long, so null omits it, while a value such as 42 sends qtyPriceId=42.
     */
    @GET("api/store/deleteQuantity")
    Call<Result> deleteMenuStock(@Query("qtyPriceId") Long qtyPriceId, @Header("Authorization") String authorization);

    /**
     * Hiding a quantity sends its id and a status string on a GET.
     */
    @GET("api/store/hideQuantity")
    Call<Result> hideQuantity(@Query("qtyPriceId") Long qtyPriceId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * Stock is read per menu and community; a null communityId omits that filter.
     */
    @GET("api/store/getMenuStock")
    Call<Result> getMenuStock(@Query("menuId") String menuId, @Query("communityId") String communityId, @Header("Authorization") String authorization);

    /**
     * It carries the same "catagoryId" key spelling as saveStorecategory, plus storeId and status.
     */
    @GET("api/store/updateCategoryStatus")
    Call<Result> updateCategoryStatus(@Query("catagoryId") String catagoryId, @Query("storeId") String storeId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * It toggles one menu's status with a GET.
     */
    @GET("api/store/updateMenuStatus")
    Call<Result> updateMenuStatus(@Query("menuId") String menuId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * flatDiscount is a primitive int and always sent, so zero goes out as flatDiscount=0 rather
     * than being omitted.
     */
    @GET("api/store/updateMenuFlatDiscount")
    Call<Result> updateMenuFlatDiscount(@Query("menuId") String menuId, @Query("flatDiscount") int flatDiscount, @Header("Authorization") String authorization);

    /**
     * The reply decodes into ShareInfoBean rather than Result, and storeId is a boxed Long.
     */
    @GET("api/store/updateMenuPromotingStatus")
    Call<ShareInfoBean> updateMenuPromotingStatus(@Query("menuId") String menuId, @Query("storeId") Long storeId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * Both methods hit the same deleteProductImage path, and only the second sends productId.
     * Characters such as & and = inside imageURL are percent-encoded, so the value stays a single
     * parameter.
     */
    @GET("api/store/deleteProductImage")
    Call<Result> deleteProductImage1(@Query("imageURL") String imageURL, @Header("Authorization") String authorization);

    @GET("api/store/deleteProductImage")
    Call<Result> deleteProductImage(@Query("imageURL") String imageURL, @Query("productId") String productId, @Header("Authorization") String authorization);

    /**
     * It reads cut options per service id.
     */
    @GET("api/store/getCutsOptions")
    Call<Result> getCutsOptions(@Query("serviceId") String serviceId, @Header("Authorization") String authorization);

    /**
     * It lists delivery services for one store.
     */
    @GET("api/store/getStoreDeliveryServices")
    Call<Result> getStoreDeliveryServices(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * Status updates and cutoff days both post a StoreServiceBean.
     */
    @POST("api/store/updateStoreServiceStatus")
    Call<Result> updateStoreServiceStatus(@Body StoreServiceBean storeServiceBean, @Header("Authorization") String authorization);

    @POST("api/store/saveStoreCutoffDays")
    Call<Result> saveStoreCutoffDays(@Body StoreServiceBean storeServiceBean, @Header("Authorization") String authorization);

    /**
     * flatDiscount is a boxed Integer here, unlike the int in updateMenuFlatDiscount, so null
     * omits the parameter.
     */
    @GET("api/store/updateFlatDiscount")
    Call<Result> updateFlatDiscount(@Query("storeId") String storeId, @Query("flatDiscount") Integer flatDiscount, @Header("Authorization") String authorization);

    /**
     * It sets a menu's delete status through a GET with the status as a string.
     */
    @GET("api/store/updateDeleteStatus")
    Call<Result> updateDeleteStatus(@Query("menuId") String menuId, @Query("status") String status, @Header("Authorization") String authorization);

    /**
     * It posts a ShareInfoBean, the type that updateMenuPromotingStatus and the posting URL calls
     * return.
     */
    @POST("api/store/saveShareInfo")
    Call<Result> saveShareInfo(@Body ShareInfoBean shareInfoBean, @Header("Authorization") String authorization);

    /**
     * Like getMasterData, it is a root-level GET decoded into FilterBean.
     */
    @GET("getRegions")
    Call<FilterBean> getRegions(@Header("Authorization") String authorization);

    /**
     * A classified comment is posted as a PostCommentsBean. Its replies come back decoded into
     * that same bean.
     */
    @POST("api/classifieds/sendPostComment")
    Call<Result> sendPostComment(@Body PostCommentsBean postCommentsBean, @Header("Authorization") String authorization);

    @GET("api/classifieds/getCommentReplys")
    Call<PostCommentsBean> getCommentReplys(@Query("commentId") Long commentId, @Header("Authorization") String authorization);

    /**
     * The discovery subcategory and product reads are POSTs with a FilterBean body.
     */
    @POST("api/discovery/getStoreSubCategories")
    Call<Result> getStoreSubCategories(@Body FilterBean filterBean, @Header("Authorization") String authorization);

    @POST("api/discovery/getStoreCategoryProducts")
    Call<Result> getStoreCategoryProducts(@Body FilterBean filterBean, @Header("Authorization") String authorization);

    /**
     * It reads categories under api/discovery, a separate path from api/store/getStorecategories.
     */
    @GET("api/discovery/getStoreCategories")
    Call<Result> getStoreCategories(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * Stores for ads and serving dates are both keyed by userId.
     */
    @GET("api/discovery/getStoresForAds")
    Call<Result> getStoresForAds(@Query("userId") String userId, @Header("Authorization") String authorization);

    @GET("api/discovery/getServingForDates")
    Call<Result> getServingForDates(@Query("userId") String userId, @Header("Authorization") String authorization);

    /**
     * Serving-for options and serving dishes each post a FilterBean.
     */
    @POST("api/discovery/getServingForOptions")
    Call<Result> getServingForOptions(@Body FilterBean filterBean, @Header("Authorization") String authorization);

    /**
     * Ads are saved as a DiscoveryAdBean, and getDiscoveryAdDetails decodes one back into that
     * type.
     */
    @POST("api/discovery/saveDiscoveryAds")
    Call<Result> saveDiscoveryAds(@Body DiscoveryAdBean discoveryAdBean, @Header("Authorization") String authorization);

    /**
     * adStatus filters the user's ads; null omits it.
     */
    @GET("api/discovery/getMyDiscoveryAds")
    Call<Result> getMyDiscoveryAds(@Query("userId") String userId, @Query("adStatus") String adStatus, @Header("Authorization") String authorization);

    /**
     * Both userId and adId are sent as strings here, while the later ad calls type adId as Long.
     */
    @GET("api/discovery/getDiscoveryAdDetails")
    Call<DiscoveryAdBean> getDiscoveryAdDetails(@Query("userId") String userId, @Query("adId") String adId, @Header("Authorization") String authorization);

    @POST("api/discovery/getServingDishes")
    Call<Result> getServingDishes(@Body FilterBean filterBean, @Header("Authorization") String authorization);

    /**
     * It uses the same multipart list shape as upload, so an empty list fails the same way.
     */
    @Multipart
    @POST("api/discovery/uploadAdImgs")
    Call<Result> uploadAdImgs(@Header("Authorization") String authorization, @Part List<MultipartBody.Part> file, @Query("id") String id, @Query("type") String type);

    /**
     * adId is a boxed Long and fileName a string; either null is omitted.
     */
    @GET("api/discovery/deleteAdImage")
    Call<Result> deleteAdImage(@Query("adId") Long adId, @Query("fileName") String fileName, @Header("Authorization") String authorization);

    /**
     * Posting and liking an ad are both GETs keyed by userId and a Long adId.
     */
    @GET("api/discovery/postMyAd")
    Call<Result> postMyAd(@Query("userId") String userId, @Query("adId") Long adId, @Header("Authorization") String authorization);

    @GET("api/discovery/saveAdLike")
    Call<Result> saveAdLike(@Query("userId") String userId, @Query("adId") Long adId, @Header("Authorization") String authorization);

    /**
     * It reads the posting limit for one user.
     */
    @GET("api/discovery/getMyPostsLimit")
    Call<Result> getMyPostsLimit(@Query("userId") String userId, @Header("Authorization") String authorization);

    /**
     * Ad comments mirror the classified comment calls: post a PostCommentsBean, list by adId, and
     * read replies as a PostCommentsBean.
     */
    @POST("api/discovery/sendAdComment")
    Call<Result> sendAdComment(@Body PostCommentsBean postCommentsBean, @Header("Authorization") String authorization);

    @GET("api/discovery/getAdComments")
    Call<Result> getAdComments(@Query("adId") Long adId, @Header("Authorization") String authorization);

    @GET("api/discovery/getAdCommentReplys")
    Call<PostCommentsBean> getAdCommentReplys(@Query("commentId") Long commentId, @Header("Authorization") String authorization);


    /**
     * Orders are read per vendor under api/vendordelivery.
     */
    @GET("api/vendordelivery/getVendorOrders")
    Call<Result> getVendorOrders(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * Food clusters and food communities are each read per vendor id.
     */
    @GET("api/vendor/getFoodClusters")
    Call<Result> getFoodClusters(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);


    @GET("api/vendor/getFoodCommunities")
    Call<Result> getFoodCommunities(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);


    /**
     * Adding a favourite takes a Long chefFoodId, but removeFavoriteFood takes it as a String.
     * Both reach the same key on the wire.
     */
    @GET("api/vendor/addToFavouriteFood")
    Call<Result> addToFavouriteFood(@Query("chefFoodId") Long chefFoodId, @Header("Authorization") String authorization);

    /**
     * Adding an existing favourite food and adding a new one both post a FoodBean.
     */
    @POST("api/vendor/addChefFavouriteFood")
    Call<Result> addChefFavouriteFood(@Body FoodBean foodBean, @Header("Authorization") String authorization);

    @GET("api/vendor/removeFavoriteFood")
    Call<Result> removeFavoriteFood(@Query("chefFoodId") String chefFoodId, @Query("status") String status, @Header("Authorization") String authorization);

    @POST("api/vendor/addChefNewFood")
    Call<Result> addChefNewFood(@Body FoodBean foodBean, @Header("Authorization") String authorization);


    /**
     * Food categories are read with only the token.
     */
    @GET("api/vendor/getFoodCategories")
    Call<Result> getFoodCategories(@Header("Authorization") String authorization);

    /**
     * foodCategoryId is a boxed Long, so passing null omits it. Chef foods and all foods share
     * this signature and the FoodResult reply.
     */
    @GET("api/vendor/getChefFoods")
    Call<FoodResult> getChefFoods(@Query("chefId") String chefId, @Query("foodCategoryId") Long foodCategoryId, @Header("Authorization") String authorization);

    @GET("api/vendor/getAllFoods")
    Call<FoodResult> getAllFoods(@Query("chefId") String chefId, @Query("foodCategoryId") Long foodCategoryId, @Header("Authorization") String authorization);

    /**
     * It reads feedback for one food id as a RatingResult.
     */
    @GET("api/vendor/getMyFoodFeedBack")
    Call<RatingResult> getMyFoodFeedBack(@Query("foodId") String foodId, @Header("Authorization") String authorization);

    /**
     * It decodes into DashboardBean and sends the lowercase key "chefid".
     */
    @GET("api/vendor/chefStatisticsData")
    Call<DashboardBean> chefStatisticsData(@Query("chefid") String chefid, @Header("Authorization") String authorization);

    /**
     * price and offerPrice are primitive ints, so they cannot carry fractions and are always sent.
     * For example, 120 and 99 produce price=120&offerPrice=99.
     */
    @GET("api/vendor/updateChefPrice")
    Call<Result> updateChefPrice(@Query("availableId") Long availableId, @Query("price") int price, @Query("offerPrice") int offerPrice, @Header("Authorization") String authorization);

    /**
     * updateChefDishCount hits the path updateDisheMadeQuantity. quantity is an int and always
     * sent.
     */
    @GET("api/vendor/updateDisheMadeQuantity")
    Call<Result> updateChefDishCount(@Query("availableFoodId") Long availableFoodId, @Query("quantity") int quantity, @Header("Authorization") String authorization);

    /**
     * orderCount is a primitive int and always included alongside the Long availableFoodId.
     */
    @GET("api/vendor/closeDish")
    Call<Result> closeDish(@Query("availableFoodId") Long availableFoodId, @Query("userId") String userId, @Query("orderCount") int orderCount, @Header("Authorization") String authorization);

    /**
     * Closing a kitchen and saving its close time both post a KitchenTimesBean;
     * getKitchenCloseTimes reads them per vendor.
     */
    @POST("api/vendor/closeKitchen")
    Call<Result> closeKitchen(@Body KitchenTimesBean kitchenTimesBean, @Header("Authorization") String authorization);

    @POST("api/vendor/saveKitchenCloseTime")
    Call<Result> saveKitchenCloseTime(@Body KitchenTimesBean kitchenTimesBean, @Header("Authorization") String authorization);

    @GET("api/vendor/getKitchenCloseTimes")
    Call<Result> getKitchenCloseTimes(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * The profile picture goes up inside a ProfileBean body through the converter, not as a
     * multipart file part.
     */
    @POST("api/vendor/uploadChefProfilePic")
    Call<Result> uploadChefProfilePic(@Body ProfileBean profileBean, @Header("Authorization") String authorization);

    /**
     * cancelFoodOrder hits foodOrderCancelRequest. cancelStoreOrder further down posts the same
     * OrderStatusBean to storeOrderCancelRequest, and both return FoodyResult.
     */
    @POST("api/vendordelivery/foodOrderCancelRequest")
    Call<FoodyResult> cancelFoodOrder(@Body OrderStatusBean orderStatusBean, @Header("Authorization") String authorization);

    /**
     * It reads cancel reasons with only the token.
     */
    @GET("api/vendordelivery/getCancelReasons")
    Call<Result> getCancelReasons(@Header("Authorization") String authorization);

    /**
     * The query key "availbleId" is sent as spelled, next to orderNumber.
     */
    @GET("api/vendor/updateDishOrderStastus")
    Call<Result> updateDishOrderStastus(@Query("orderNumber") String orderNumber, @Query("availbleId") String availbleId, @Header("Authorization") String authorization);

    /**
     * Both history calls post a SearchFilter. The chef foods history returns Result and the orders
     * history returns FoodResult.
     */
    @POST("api/vendor/getCheffoodsHistory")
    Call<Result> getCheffoodsHistory(@Body SearchFilter searchFilter, @Header("Authorization") String authorization);

    @POST("api/vendor/getMyOrdersHistory")
    Call<FoodResult> getMyOrdersHistory(@Body SearchFilter searchFilter, @Header("Authorization") String authorization);

    /**
     * searchDate is a plain string whose format the caller decides.
     */
    @GET("api/vendor/getChefFeedbacks")
    Call<Result> getChefFeedbacks(@Query("vendorId") String vendorId, @Query("searchDate") String searchDate, @Header("Authorization") String authorization);

    /**
     * Invoice generation is triggered by a GET keyed by chefId.
     */
    @GET("api/vendor/generateInvoiceByChef")
    Call<Result> generateInvoiceByChef(@Query("chefId") String chefId, @Header("Authorization") String authorization);

    /**
     * paymentMode narrows the invoices; null omits it.
     */
    @GET("api/vendor/getChefPaymentInvoices")
    Call<FoodResult> getChefPaymentInvoices(@Query("chefId") String chefId, @Query("paymentMode") String paymentMode, @Header("Authorization") String authorization);

    @POST("api/vendor/downloadOrderSummary")
    Call<ResponseBody> downloadOrderSummary(@Body List<VendorOrderDetails> orderDetails, @Header("Authorization") String authorization);

    /**
     * Wallet amount returns Result and wallet history returns FoodResult, both keyed by chefId.
     */
    @GET("api/vendor/getChefWalletAmount")
    Call<Result> getChefWalletAmount(@Query("chefId") String chefId, @Header("Authorization") String authorization);

    @GET("api/vendor/getChefWalletHistory")
    Call<FoodResult> getChefWalletHistory(@Query("chefId") String chefId, @Header("Authorization") String authorization);

    /**
     * Ad space is saved as an AddSpaceBean, and its charges are read per vendorType.
     */
    @POST("api/vendor/saveAddSpace")
    Call<Result> saveAddSpace(@Body AddSpaceBean addSpaceBean, @Header("Authorization") String authorization);

    @GET("api/vendor/getAddSpaceCharges")
    Call<Result> getAddSpaceCharges(@Query("vendorType") String vendorType, @Header("Authorization") String authorization);

    /**
     * A password change posts a UserBean with the token.
     */
    @POST("api/user/changePassword")
    Call<Result> changePassword(@Body UserBean userBean, @Header("Authorization") String authorization);


    /**
     * The plain menu and the WithDetails menu take the same storeId and differ only in path.
     */
    @GET("api/store/getStoreMenu")
    Call<Result> getStoreMenu(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    @GET("api/store/getStoreMenuWithDetails")
    Call<Result> getStoreMenuWithDetails(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * The query key here is the capitalized "VendorId", which differs from the "vendorId" used
     * elsewhere.
     */
    @GET("api/store/getVendorUsers")
    Call<Result> getVendorUsers(@Query("VendorId") String VendorId, @Header("Authorization") String authorization);

    /**
     * It reads a store's notification menu under api/admin.
     */
    @GET("api/admin/getNotificationMenu")
    Call<Result> getNotificationMenu(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * Pausing the menu and pausing the store share the same three query strings, including
     * updatedBy.
     */
    @GET("api/store/pauseMyMenu")
    Call<Result> pauseMyMenu(@Query("storeId") String storeId, @Query("status") String status, @Query("updatedBy") String updatedBy, @Header("Authorization") String authorization);

    @GET("api/store/pauseOrActiveMyStore")
    Call<Result> pauseOrActiveMyStore(@Query("storeId") String storeId, @Query("status") String status, @Query("updatedBy") String updatedBy, @Header("Authorization") String authorization);

    /**
     * Store cloning posts a StoreCloneBean.
     */
    @POST("api/store/cloneStoreData")
    Call<Result> cloneStoreData(@Body StoreCloneBean storeCloneBean, @Header("Authorization") String authorization);

    /**
     * saveStoreDeliverySlots posts to saveStoreServiceDeliverySlots. saveStoreCustomSlots posts
     * the same StoreResponseBean type to another path.
     */
    @POST("api/store/saveStoreServiceDeliverySlots")
    Call<Result> saveStoreDeliverySlots(@Body StoreResponseBean storeResponseBean, @Header("Authorization") String authorization);

    @POST("api/store/saveStoreCustomSlots")
    Call<Result> saveStoreCustomSlots(@Body StoreResponseBean storeResponseBean, @Header("Authorization") String authorization);

    /**
     * price is a boxed Double written with Java's string form, so 12.5 goes out as price=12.5, and
     * null omits the parameter.
     */
    @GET("api/store/overWriteMenuTricePriceCharge")
    Call<Result> overWriteMenuTricePriceCharge(@Query("menuId") String menuId, @Query("price") Double price, @Header("Authorization") String authorization);

    /**
     * It posts a QtyPriceBean and decodes the computed result into a QtyPriceBean.
     */
    @POST("api/store/productPriceCalculation")
    Call<QtyPriceBean> productPriceCalculation(@Body QtyPriceBean qtyPriceBean, @Header("Authorization") String authorization);

    /**
     * It posts a Kitchen bean and returns a Result.
     */
    @POST("api/vendor/kitchenTodayPreferedFoods")
    Call<Result> kitchenTodayPreferedFoods(@Body Kitchen kitchen, @Header("Authorization") String authorization);


    /**
     * Delivery service time is another write that posts a StoreServiceBean.
     */
    @POST("api/store/saveDeliveryServiceTime")
    Call<Result> saveDeliveryServiceTime(@Body StoreServiceBean storeServiceBean, @Header("Authorization") String authorization);

    /**
     * It is the store counterpart of cancelFoodOrder, with the same body and reply types.
     */
    @POST("api/vendordelivery/storeOrderCancelRequest")
    Call<FoodyResult> cancelStoreOrder(@Body OrderStatusBean orderStatusBean, @Header("Authorization") String authorization);

    /**
     * Store advance days and event time slots both post a CustomTimeSlotBean; getEventTimeSlots
     * reads slots per eventId.
     */
    @POST("api/store/saveStoreOrderAdvancedDays")
    Call<Result> saveStoreOrderAdvancedDays(@Body CustomTimeSlotBean customTimeSlotBean, @Header("Authorization") String authorization);

    @POST("api/events/saveEventTimeSlots")
    Call<Result> saveEventTimeSlots(@Body CustomTimeSlotBean customTimeSlotBean, @Header("Authorization") String authorization);

    @GET("api/events/getEventTimeSlots")
    Call<Result> getEventTimeSlots(@Query("eventId") String eventId, @Header("Authorization") String authorization);

    /**
     * It writes the slot that getProductDeliverySlot reads.
     */
    @POST("api/store/setProductDeliverySlot")
    Call<Result> setProductDeliverySlot(@Body ProductSlotBean productSlotBean, @Header("Authorization") String authorization);

    /**
     * updateUserDeviceRegId posts a UserBean to updateVendorDeviceId.
     */
    @POST("api/vendor/updateVendorDeviceId")
    Call<Result> updateUserDeviceRegId(@Body UserBean userBean, @Header("Authorization") String authorization);

    /**
     * Device info is posted as a DeviceInfoBean under api/user.
     */
    @POST("api/user/updateDeviceInfo")
    Call<Result> updateDeviceInfo(@Body DeviceInfoBean deviceInfoBean, @Header("Authorization") String authorization);

    /**
     * It lists services available to a partner id.
     */
    @GET("api/store/getServicesForVendor")
    Call<Result> getServicesForVendor(@Query("partnerId") String partnerId, @Header("Authorization") String authorization);

    /**
     * Method names and paths are crossed here. getVendorDetails hits getVendorData and decodes a
     * UserBean, while getVendorTypeDetails hits getVendorDetails and decodes a UserTypeBean.
     */
    @GET("api/vendor/getVendorData")
    Call<UserBean> getVendorDetails(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    @GET("api/vendor/getVendorDetails")
    Call<UserTypeBean> getVendorTypeDetails(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * It lists the stores of one vendor.
     */
    @GET("api/vendor/getVendorStores")
    Call<Result> getVendorStores(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * It reads today's store orders per vendor and appId.
     */
    @GET("api/store/getVendorTodaysStoreOrders")
    Call<Result> getVendorTodaysStoreOrders(@Query("vendorId") String vendorId, @Query("appId") String appId, @Header("Authorization") String authorization);

    /**
     * Store cities, communities and clusters are all read per storeId under api/vendor.
     */
    @GET("api/vendor/getStoreCities")
    Call<Result> getStoreCities(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    @GET("api/vendor/getStoreCommunities")
    Call<Result> getStoreCommunities(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    @GET("api/vendor/getStoreClusters")
    Call<Result> getStoreClusters(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * Both order summary calls take an orderDate string whose format the caller decides.
     */
    @GET("api/vendor/getVendorStoreOrderSummary")
    Call<Result> getVendorStoreOrderSummary(@Query("vendorId") String vendorId, @Query("orderDate") String orderDate, @Header("Authorization") String authorization);

    @GET("api/vendor/getTodayStoreOrderSummary")
    Call<Result> getTodayStoreOrderSummary(@Query("vendorId") String vendorId, @Query("orderDate") String orderDate, @Header("Authorization") String authorization);

    /**
     * It decodes into ResponseRes rather than Result.
     */
    @GET("api/vendor/getUserOrderMap")
    Call<ResponseRes> getUserOrderMap(@Query("userId") String userId, @Header("Authorization") String authorization);

    /**
     * The PAN update posts a GenericBean, and getPanNumber decodes one back.
     */
    @POST("api/vendor/updatePanNumber")
    Call<Result> updatePanNumber(@Body GenericBean genericBean, @Header("Authorization") String authorization);

    @GET("api/vendor/getPanNumber")
    Call<GenericBean> getPanNumber(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * Vendor users are updated and saved with a UserBean body; getVendorUsers reads them.
     */
    @POST("api/store/updateVendorUsers")
    Call<Result> updateVendorUsers(@Body UserBean userBean, @Header("Authorization") String authorization);

    @POST("api/store/saveVendorUsers ")
    Call<Result> saveVendorUsers(@Body UserBean userBean, @Header("Authorization") String authorization);

    /**
     * It reads a service menu for a store, optionally narrowed by categoryId.
     */
    @GET("api/services/getServiceMenuForStore")
    Call<Result> getServiceMenuForStore(@Query("serviceId") String serviceId, @Query("storeId") String storeId, @Query("categoryId") String categoryId, @Header("Authorization") String authorization);

    /**
     * Adding, saving and updating menus all post a MenuDetailsBean to different paths.
     */
    @POST("api/services/addServiceMenuToStore")
    Call<Result> addServiceMenuToStore(@Body MenuDetailsBean menuDetailsBean, @Header("Authorization") String authorization);

    @POST("api/store/saveStoreMenu")
    Call<Result> saveStoreMenu(@Body MenuDetailsBean menuDetailsBean, @Header("Authorization") String authorization);

    @POST("api/store/updateMyStoreMenu")
    Call<Result> updateMyStoreMenu(@Body MenuDetailsBean menuDetailsBean, @Header("Authorization") String authorization);

    /**
     * Bank details are read as a BankDetailsBean. Saving and updating post that same type to
     * separate paths.
     */
    @GET("api/vendor/getBankDetails")
    Call<BankDetailsBean> getBankDetails(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    @POST("api/vendor/saveBankDetails")
    Call<Result> saveBankDetails(@Body BankDetailsBean bankDetailsBean, @Header("Authorization") String authorization);

    @POST("api/vendor/updateBankDetails")
    Call<Result> updateBankDetails(@Body BankDetailsBean bankDetailsBean, @Header("Authorization") String authorization);

    // Full lookup URL is supplied by the caller
    @GET
    Call<IfscResult> getIfscCode(@Url String url);

    /**
     * It lists available stores for a vendor and service.
     */
    @GET("api/store/getAvailableStores")
    Call<Result> getAvailableStores(@Query("vendorId") String vendorId, @Query("serviceId") String serviceId, @Header("Authorization") String authorization);

    /**
     * The chef posting URL is read by chef, shareFor and shareDate strings, and the reply decodes
     * into ShareInfoBean.
     */
    @GET("api/vendor/getChefPostingURL")
    Call<ShareInfoBean> getChefPostingURL(@Query("chefId") String chefId, @Query("shareFor") String shareFor, @Query("shareDate") String shareDate, @Header("Authorization") String authorization);

    /**
     * dishId is a boxed Long here, while most dish calls type it as String.
     */
    @GET("api/vendor/getDishPostingURL")
    Call<ShareInfoBean> getDishPostingURL(@Query("dishId") Long dishId, @Header("Authorization") String authorization);

    /**
     * Vendor events are read per appId and vendorId.
     */
    @GET("api/events/getVendorEvents")
    Call<Result> getVendorEvents(@Query("appId") String appId, @Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * The event response download returns raw bytes that are fully buffered before the Call
     * completes, like the other ResponseBody calls.
     */
    @GET("api/filedownloads/downloadEventResponse")
    Call<ResponseBody> downloadEventResponse(@Query("appId") String appId, @Query("eventId") String eventId, @Header("Authorization") String authorization);

    /**
     * getEventServiceId hits the path getEventService.
     */
    @GET("api/events/getEventService")
    Call<Result> getEventServiceId(@Query("categoryId") String categoryId, @Header("Authorization") String authorization);

    /**
     * It has the same raw, fully buffered download behaviour as downloadOrderSummary, with a list
     * body.
     */
    @POST("api/vendor/downloadTodayOrderSummary")
    Call<ResponseBody> downloadTodayOrderSummary(@Body List<VendorOrderDetails> orderDetails, @Header("Authorization") String authorization);

    /**
     * The payment invoice PDF is requested with a ChefFoodHistory body; downloadInvoicePDF fetches
     * one invoice by id.
     */
    @POST("api/pdfdownloads/downloadPaymentsInvoicePDF")
    Call<ResponseBody> downloadPaymentsInvoicePDF(@Body ChefFoodHistory foodHistory, @Header("Authorization") String authorization);

    @GET("api/pdfdownloads/downloadInvoicePDF")
    Call<ResponseBody> downloadInvoicePDF(@Query("invoiceId") String invoiceId, @Header("Authorization") String authorization);

    /**
     * getVendorStoreCommunities reads api/store/getStoreCommunities, a different path from
     * getStoreCommunities under api/vendor.
     */
    @GET("api/store/getStoreCommunities")
    Call<Result> getVendorStoreCommunities(@Query("storeId") String storeId, @Header("Authorization") String authorization);

    /**
     * It reads the ads of one vendor.
     */
    @GET("api/vendor/getVendorAds")
    Call<Result> getVendorAds(@Query("vendorId") String vendorId, @Header("Authorization") String authorization);

    /**
     * updateChef posts to updateChefDescription, with the header argument named access_token.
     */
    @POST("api/vendor/updateChefDescription")
    Call<Result> updateChef(@Body UserBean loginBean, @Header("Authorization") String access_token);

    /**
     * getAppContactus hits getTriceContactus and decodes into ContactUs.
     */
    @GET("api/consumer/getTriceContactus")
    Call<ContactUs> getAppContactus(@Query("communityId") String communityId, @Header("Authorization") String accessToken);

    /**
     * Communities are read per clusterId with the caller's token.
     */
    @GET("api/cluster/getCommunities")
    Call<Result> getCommunities(@Query("clusterId") String clusterId, @Header("Authorization") String accessToken);
}
