/*
 * Holds one wide set of values that many differently shaped results can fill, with each private
 * field reached only through its own getter and setter. No method computes anything: each setter
 * stores the value or reference it gets, and each getter returns it as stored, so lists and the
 * array come back as the very objects that were set, not copies. Fields that a given result never
 * sets keep Java defaults: null for strings, lists, the array and boxed numbers, and zero for int
 * and double. The class is Serializable, declares no serialVersionUID and marks no field
 * transient, so every field is part of its default serialized form.
 */
package com.sellatra.tricevendor.beans;

import com.sellatra.tricevendor.post.PostCommentsBean;
import com.sellatra.tricevendor.restaurant.bean.DishDetailsBean;
import com.sellatra.tricevendor.restaurant.bean.KitchenTimingBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its default. No equals, hashCode or toString is overridden, so two instances with identical
 * content are still unequal under equals. Default serialization derives the stream identifier from
 * the class shape, including private fields and non-private methods. Adding, removing or retyping
 * one can therefore make bytes written before the change fail to deserialize with an
 * InvalidClassException.
 */
public class Result implements Serializable {
    /**
     * Identifier held as a String with no format rule. It is independent of userId, orderId,
     * storeId and the other id fields, each of which has its own accessors.
     */
    private String id;
    private String role;
    private String status;
    /**
     * Bean introspection takes the property name from the accessor, so getAccess_token and
     * setAccess_token expose a property named access_token, underscore included. refresh_token and
     * expires_in follow the same pattern, and their field and accessor names have to change
     * together to stay paired.
     */
    private String access_token;
    private String refresh_token;
    /**
     * An ordinary String field without the transient modifier, so default Java serialization
     * writes it out along with every other field.
     */
    private String password;
    /**
     * Distinct from the Long field appId. getAppid and getAppId differ only in letter case and
     * read separate storage, so a value set through one is never visible through the other.
     */
    private String appid;
    private String webPageUrl;
    private String partner;
    /**
     * Primitive double, so an unset value reads as 0.0 and cannot be told apart from a real zero
     * amount. The boxed Float and Double fields in this class read null when unset instead.
     */
    private double paidAmount;
    private String timeslot;
    /**
     * Boxed Float, null until set. Assigning getRating() to a primitive float unboxes it and
     * throws NullPointerException if nothing was set.
     */
    private Float rating;
    private Double platformCharge;
    private Long appId;
    private String signupStatus;
    private String image;
    private double amount;
    private String response;
    /**
     * deliveredQty, availableLimit and limit are stored independently, with no check relating
     * them. Values such as limit 10, deliveredQty 4 and availableLimit 0 can sit together exactly
     * as a producer set them, and each starts at 0.
     */
    private int deliveredQty;
    private int availableLimit;
    private int limit;
    private List<ChefFoodHistory> chefFoodHistory;
    /**
     * int value that is 0 when unset and can hold at most 2147483647. A caller narrowing a long
     * before setExpires_in wraps silently: (int) 2147483648L becomes -2147483648.
     */
    private int expires_in;
    private String userId;
    private String userName;
    private String userType;
    private String advancedDays;
    private String gstNumber;
    private String expiryDate;
    private String shareUrl;
    private String shareStatus;
    /**
     * One of three separate code fields, along with responceCode and statusCode. Each has its own
     * accessors and none copies into another, so a reader must check the one the producer actually
     * filled.
     */
    private String responseCode;
    private String orderId;
    private String shotDescription;
    private String message;
    private String menuId;
    private String responceCode;
    private String statusCode;
    /**
     * Held as a String, unlike the int charge and the double amounts. Nothing here parses it, so
     * any numeric use needs a conversion that can fail on null or non-numeric text.
     */
    private String deliveryCharge;
    private String deliveryType;
    private String createdOn;
    private String floorNo;
    private String address;
    /**
     * Kept as a String, so a code with leading zeros such as 0042 survives intact, where an int
     * would reduce it to 42.
     */
    private String otp;
    private String homeMadeFood;
    private String serviceId;
    /**
     * The accessors are gettAndCLabel and settAndCLabel, which keep the lowercase first letter
     * right after get or set, so bean introspection reports the property as tAndCLabel. The same
     * holds for tAndC and its accessors.
     */
    private String tAndCLabel;
    private String tAndC;
    private String discountLabel;
    /**
     * timeSlots, genericList and genericData all hold GenericBean elements but are three separate
     * references. Setting one list never affects the other two.
     */
    private List<GenericBean> timeSlots;
    private List<GenericBean> genericList;
    private List<String> options;
    private List<BannersBean> banners;
    private List<NotificationBean> notifications;
    private List<SearchResultsBean>  searchResults;
    private List<PostChargesBeanResult> postToTypes;
    private List<ClassifiedsBean> classifieds;
    private String encodeString;
    private  List<MenuDishBean> cakesMenu;
    private  String classifiedId;
    private String name;
    private String description;
    private List<Support> supportBeanList;
    private List<String> timeSlotsPref;
    /**
     * An int percentage, so a fractional rate has to be narrowed by the caller before
     * setDiscountPercent; (int) 12.5 gives 12.
     */
    private int discountPercent;
    private String dishId;
    private List<QtyPriceBean> qtyPriceList;
    private List<PostCommentsBean> comments;
    private List<MenuDishBean> menuList;
    private Float totalEarnings;

    public String getAdvancedDays() {
        return advancedDays;
    }

    public void setAdvancedDays(String advancedDays) {
        this.advancedDays = advancedDays;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    /**
     * Where a field is declared in the class body has no effect on behavior. This block, and the
     * single declarations further down, are ordinary instance fields like those above.
     */
    private List<SubscriptionDataBean> subscriptionData;
    private List<TodayMenuBean> todayMenuBean;
    /**
     * None of totalAmount, gstAmount, triceCharge, triceChargeGST and netPayableAmount is computed
     * from the others. Setting totalAmount to 500.0 and gstAmount to 25.0 leaves netPayableAmount
     * at whatever its setter last received, or 0.0 if it was never called.
     */
    private double totalAmount;
    private double gstAmount;
    private double triceCharge;
    private double triceChargeGST;
    private double netPayableAmount;
    private List<OrderFoodBean> vendorOrders;
    private List<StoreServiceBean> storeServices;
    private List<CommunityBean> communities;
    /**
     * orders and upcommingOrders share the VendorOrdersBean element type, and slotWiseorders and
     * slotWiseupcommingOrders share SlotOrdersBean. Each is still its own list reference.
     */
    private List<VendorOrdersBean> orders;
    private List<VendorOrdersBean> upcommingOrders;
    private List<VendorOrderDetails> orderSummary;
    private List<SlotOrdersBean> slotWiseorders;
    private List<SlotOrdersBean> slotWiseupcommingOrders;
    private List<SubscriptionBean> subscriptions;
    /**
     * A single UserBean, separate from usersList below; setting one does not fill the other.
     */
    private UserBean userBean;
    private List<UserBean> usersList;
    private List<ProductSlotBean> productSlots;
    private List<SubscriptionGroupBean> subscribedData;
    private List<ChatBean> chatList;
    /**
     * Holds one DashboardBean object rather than a list, so getDashBoardBeans returns that object
     * or null.
     */
    private DashboardBean dashBoardBeans;
    private ServiceDetailsBean serviceDetails;
    /**
     * serviceList, vendorServices and services are three independent ServiceBean lists. The same
     * is true of ordersList and orderItemList for OrderBean, and of events and stores for
     * StoreFrontBean.
     */
    private List<ServiceBean> serviceList;
    private List<ServiceBean> vendorServices;
    private List<ServiceBean> services;
    private List<OrderBean> ordersList;
    private List<OrderBean> orderItemList;
    private List<FeedbackBean> feedbacksList;
    private List<StoreFrontBean> events;
    private List<StoreFrontBean> stores;
    private List<GenericBean> genericData;
    private List<FoodItem> foodItemList;
    private List<FoodCategoryBean> foodCategories;
    private String subTitle;
    private double triceAmount;
    private String timeSlotDescription;
    private List<DishDetailsBean> dishesList;
    private List<InvoiceOrderItemsBean> invoiceItems;
    private List<CheckoutBean> checkoutFoodList;
    /**
     * The only array field. Its getter returns the stored array itself, so writing into the
     * returned array changes what later getCustomSlots calls see. An empty array and null are both
     * possible and are distinct.
     */
    private String[] customSlots;
    private String currentDate;
    private List<CustomTimeSlotBean> storeSlots;
    /**
     * Boxed Double like platformCharge, so null means never set while 0.0 is a real value.
     * Unboxing a null into a double throws NullPointerException.
     */
    private Double flatDiscount;
    private double billAmount;
    /**
     * A whole-number charge. A fractional value has to be cast by the caller, and (int) 12.75
     * becomes 12.
     */
    private int charge;
    private String chargeType;
    private List<PackingMaterial> packingMaterial;
    /**
     * kitchinTimingList holds KitchenTimesBean, while kitchenTimings holds KitchenTimingBean from
     * the restaurant.bean package. They are unrelated lists with separate accessors.
     */
    private List<KitchenTimesBean> kitchinTimingList;
    private List<KitchenTimingBean> kitchenTimings;
    private List<PackingMaterialRequest> packingMaterialRequests;
    private List<SubscriptionDeliveryBean> deliveryData;
    /**
     * adsList holds DiscoveryAdBean and adsList1 holds AddSpaceBean, so getAdsList and getAdsList1
     * are not interchangeable.
     */
    private List<DiscoveryAdBean> adsList;
    private List<AddSpaceBean> adsList1;
    private String store;
    private String slotType;
    /**
     * editImageList holds plain strings while imageList holds LocalServerImagesBean objects, and
     * nothing here converts between them.
     */
    private List<String> editImageList;
    private String storeId;
    private String communityId;
    private String storeFrontId;
    private List<LocalServerImagesBean> imageList;
    private String orderCutOff;
    private String mobileNumber;
    private List<StoreMenu> storeMenu;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getEncodeString() {
        return encodeString;
    }

    public void setEncodeString(String encodeString) {
        this.encodeString = encodeString;
    }

    public List<PackingMaterialRequest> getPackingMaterialRequests() {
        return packingMaterialRequests;
    }

    public void setPackingMaterialRequests(List<PackingMaterialRequest> packingMaterialRequests) {
        this.packingMaterialRequests = packingMaterialRequests;
    }

    /**
     * Returns the stored list reference, not a copy, so adding or removing elements through the
     * result changes this object's content. Every list getter in the class behaves the same way.
     */
    public List<KitchenTimingBean> getKitchenTimings() {
        return kitchenTimings;
    }

    public void setKitchenTimings(List<KitchenTimingBean> kitchenTimings) {
        this.kitchenTimings = kitchenTimings;
    }

    public List<KitchenTimesBean> getKitchinTimingList() {
        return kitchinTimingList;
    }

    public void setKitchinTimingList(List<KitchenTimesBean> kitchinTimingList) {
        this.kitchinTimingList = kitchinTimingList;
    }

    public String getHomeMadeFood() {
        return homeMadeFood;
    }

    public void setHomeMadeFood(String homeMadeFood) {
        this.homeMadeFood = homeMadeFood;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public List<PackingMaterial> getPackingMaterial() {
        return packingMaterial;
    }

    public void setPackingMaterial(List<PackingMaterial> packingMaterial) {
        this.packingMaterial = packingMaterial;
    }

    public Double getFlatDiscount() {
        return flatDiscount;
    }

    public void setFlatDiscount(Double flatDiscount) {
        this.flatDiscount = flatDiscount;
    }

    public List<CustomTimeSlotBean> getStoreSlots() {
        return storeSlots;
    }

    public void setStoreSlots(List<CustomTimeSlotBean> storeSlots) {
        this.storeSlots = storeSlots;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String[] getCustomSlots() {
        return customSlots;
    }

    /**
     * Stores the caller's array reference, so changes the caller later makes to that array show up
     * through getCustomSlots.
     */
    public void setCustomSlots(String[] customSlots) {
        this.customSlots = customSlots;
    }

    public List<CheckoutBean> getCheckoutFoodList() {
        return checkoutFoodList;
    }

    public void setCheckoutFoodList(List<CheckoutBean> checkoutFoodList) {
        this.checkoutFoodList = checkoutFoodList;
    }

    public List<InvoiceOrderItemsBean> getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(List<InvoiceOrderItemsBean> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public List<DishDetailsBean> getDishesList() {
        return dishesList;
    }

    public void setDishesList(List<DishDetailsBean> dishesList) {
        this.dishesList = dishesList;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public List<QtyPriceBean> getQtyPriceList() {
        return qtyPriceList;
    }

    public void setQtyPriceList(List<QtyPriceBean> qtyPriceList) {
        this.qtyPriceList = qtyPriceList;
    }

    public String getTimeSlotDescription() {
        return timeSlotDescription;
    }

    public void setTimeSlotDescription(String timeSlotDescription) {
        this.timeSlotDescription = timeSlotDescription;
    }

    public List<String> getEditImageList() {
        return editImageList;
    }

    /**
     * Keeps the given list reference. Passing null clears the field, after which getEditImageList
     * returns null rather than an empty list.
     */
    public void setEditImageList(List<String> editImageList) {
        this.editImageList = editImageList;
    }
    public List<DiscoveryAdBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<DiscoveryAdBean> adsList) {
        this.adsList = adsList;
    }

    public List<FoodCategoryBean> getFoodCategories() {
        return foodCategories;
    }

    public void setFoodCategories(List<FoodCategoryBean> foodCategories) {
        this.foodCategories = foodCategories;
    }

    public List<FoodItem> getFoodItemList() {
        return foodItemList;
    }

    public void setFoodItemList(List<FoodItem> foodItemList) {
        this.foodItemList = foodItemList;
    }

    public List<GenericBean> getGenericData() {
        return genericData;
    }

    public void setGenericData(List<GenericBean> genericData) {
        this.genericData = genericData;
    }

    public List<StoreFrontBean> getStores() {
        return stores;
    }

    public void setStores(List<StoreFrontBean> stores) {
        this.stores = stores;
    }

    public List<StoreFrontBean> getEvents() {
        return events;
    }

    public void setEvents(List<StoreFrontBean> events) {
        this.events = events;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public List<FeedbackBean> getFeedbacksList() {
        return feedbacksList;
    }

    public void setFeedbacksList(List<FeedbackBean> feedbacksList) {
        this.feedbacksList = feedbacksList;
    }

    public List<OrderBean> getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(List<OrderBean> ordersList) {
        this.ordersList = ordersList;
    }

    public List<OrderBean> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public List<ServiceBean> getVendorServices() {
        return vendorServices;
    }

    public void setVendorServices(List<ServiceBean> vendorServices) {
        this.vendorServices = vendorServices;
    }

    public List<ServiceBean> getServices() {
        return services;
    }

    public void setServices(List<ServiceBean> services) {
        this.services = services;
    }

    public ServiceDetailsBean getServiceDetails() {
        return serviceDetails;
    }

    public void setServiceDetails(ServiceDetailsBean serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public DashboardBean getDashBoardBeans() {
        return dashBoardBeans;
    }

    public void setDashBoardBeans(DashboardBean dashBoardBeans) {
        this.dashBoardBeans = dashBoardBeans;
    }

    public List<ChatBean> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatBean> chatList) {
        this.chatList = chatList;
    }

    public List<ProductSlotBean> getProductSlots() {
        return productSlots;
    }

    public void setProductSlots(List<ProductSlotBean> productSlots) {
        this.productSlots = productSlots;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public List<UserBean> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<UserBean> usersList) {
        this.usersList = usersList;
    }

    public List<SubscriptionBean> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<SubscriptionBean> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<VendorOrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<VendorOrdersBean> orders) {
        this.orders = orders;
    }

    public List<SlotOrdersBean> getSlotWiseupcommingOrders() {
        return slotWiseupcommingOrders;
    }

    public void setSlotWiseupcommingOrders(List<SlotOrdersBean> slotWiseupcommingOrders) {
        this.slotWiseupcommingOrders = slotWiseupcommingOrders;
    }

    public List<SlotOrdersBean> getSlotWiseorders() {
        return slotWiseorders;
    }

    public void setSlotWiseorders(List<SlotOrdersBean> slotWiseorders) {
        this.slotWiseorders = slotWiseorders;
    }

    public List<VendorOrderDetails> getOrderSummary() {
        return orderSummary;
    }

    public void setOrderSummary(List<VendorOrderDetails> orderSummary) {
        this.orderSummary = orderSummary;
    }

    public List<ChefFoodHistory> getChefFoodHistory() {
        return chefFoodHistory;
    }

    public void setChefFoodHistory(List<ChefFoodHistory> chefFoodHistory) {
        this.chefFoodHistory = chefFoodHistory;
    }

    public List<VendorOrdersBean> getUpcommingOrders() {
        return upcommingOrders;
    }

    public void setUpcommingOrders(List<VendorOrdersBean> upcommingOrders) {
        this.upcommingOrders = upcommingOrders;
    }

    public List<CommunityBean> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunityBean> communities) {
        this.communities = communities;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public List<PostCommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<PostCommentsBean> comments) {
        this.comments = comments;
    }

    public List<StoreServiceBean> getStoreServices() {
        return storeServices;
    }

    public void setStoreServices(List<StoreServiceBean> storeServices) {
        this.storeServices = storeServices;
    }

    public double getTriceAmount() {
        return triceAmount;
    }

    public void setTriceAmount(double triceAmount) {
        this.triceAmount = triceAmount;
    }

    public List<MenuDishBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuDishBean> menuList) {
        this.menuList = menuList;
    }

    public List<MenuDishBean> getCakesMenu() {
        return cakesMenu;
    }

    public void setCakesMenu(List<MenuDishBean> cakesMenu) {
        this.cakesMenu = cakesMenu;
    }

    public List<OrderFoodBean> getVendorOrders() {
        return vendorOrders;
    }

    public void setVendorOrders(List<OrderFoodBean> vendorOrders) {
        this.vendorOrders = vendorOrders;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public List<StoreMenu> getStoreMenu() {
        return storeMenu;
    }

    public void setStoreMenu(List<StoreMenu> storeMenu) {
        this.storeMenu = storeMenu;
    }

    public List<TodayMenuBean> getTodayMenuBean() {
        return todayMenuBean;
    }

    public void setTodayMenuBean(List<TodayMenuBean> todayMenuBean) {
        this.todayMenuBean = todayMenuBean;
    }

    public List<SubscriptionDataBean> getSubscriptionData() {
        return subscriptionData;
    }

    public void setSubscriptionData(List<SubscriptionDataBean> subscriptionData) {
        this.subscriptionData = subscriptionData;
    }

    public List<SubscriptionGroupBean> getSubscribedData() {
        return subscribedData;
    }

    public void setSubscribedData(List<SubscriptionGroupBean> subscribedData) {
        this.subscribedData = subscribedData;
    }

    public List<SubscriptionDeliveryBean> getDeliveryData() {
        return deliveryData;
    }

    public void setDeliveryData(List<SubscriptionDeliveryBean> deliveryData) {
        this.deliveryData = deliveryData;
    }

    public String getSignupStatus() {
        return signupStatus;
    }

    public void setSignupStatus(String signupStatus) {
        this.signupStatus = signupStatus;
    }

    public List<AddSpaceBean> getAdsList1() {
        return adsList1;
    }

    public void setAdsList1(List<AddSpaceBean> adsList1) {
        this.adsList1 = adsList1;
    }

    public List<PostChargesBeanResult> getPostToTypes() {
        return postToTypes;
    }

    public void setPostToTypes(List<PostChargesBeanResult> postToTypes) {
        this.postToTypes = postToTypes;
    }

    public List<ClassifiedsBean> getClassifieds() {
        return classifieds;
    }

    public void setClassifieds(List<ClassifiedsBean> classifieds) {
        this.classifieds = classifieds;
    }

    /**
     * Reads classifiedTypes, which is declared just below; Java resolves fields at class scope, so
     * declaration order does not matter here.
     */
    public List<ClassifiedTypeBean> getClassifiedTypes() {
        return classifiedTypes;
    }

    public void setClassifiedTypes(List<ClassifiedTypeBean> classifiedTypes) {
        this.classifiedTypes = classifiedTypes;
    }

    private List<ClassifiedTypeBean> classifiedTypes;

    public List<SearchResultsBean> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchResultsBean> searchResults) {
        this.searchResults = searchResults;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Returns the balance as a String, not a number. No parsing or formatting is applied, so it
     * comes back exactly as set, or null.
     */
    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    private String walletBalance;

    public List<Support> getSupportBeanList() {
        return supportBeanList;
    }

    public void setSupportBeanList(List<Support> supportBeanList) {
        this.supportBeanList = supportBeanList;
    }

    public String getClassifiedId() {
        return classifiedId;
    }

    public void setClassifiedId(String classifiedId) {
        this.classifiedId = classifiedId;
    }

    public int getDeliveredQty() {
        return deliveredQty;
    }

    /**
     * Accepts any int, negatives included; no bound against limit or availableLimit is applied.
     */
    public void setDeliveredQty(int deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public int getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(int availableLimit) {
        this.availableLimit = availableLimit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns the status string unchanged. Values are not checked against any fixed set, so any
     * text, including null, can be stored and read back.
     */
    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    private String approveStatus;




    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    private int extraQty;
    private String deliveryTime;

    /**
     * Primitive int that is 0 when unset. The deliveryTime declared beside it is a String that
     * gets no time parsing.
     */
    public int getExtraQty() {
        return extraQty;
    }

    public void setExtraQty(int extraQty) {
        this.extraQty = extraQty;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public List<LocalServerImagesBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<LocalServerImagesBean> imageList) {
        this.imageList = imageList;
    }

    public String gettAndCLabel() {
        return tAndCLabel;
    }

    public void settAndCLabel(String tAndCLabel) {
        this.tAndCLabel = tAndCLabel;
    }

    public String gettAndC() {
        return tAndC;
    }

    public void settAndC(String tAndC) {
        this.tAndC = tAndC;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }



    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<GenericBean> getGenericList() {
        return genericList;
    }

    public void setGenericList(List<GenericBean> genericList) {
        this.genericList = genericList;
    }

    public List<GenericBean> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<GenericBean> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public List<String> getTimeSlotsPref() {
        return timeSlotsPref;
    }

    public void setTimeSlotsPref(List<String> timeSlotsPref) {
        this.timeSlotsPref = timeSlotsPref;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<NotificationBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationBean> notifications) {
        this.notifications = notifications;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    /**
     * createdOn, expiryDate and currentDate are plain Strings that are never parsed here, so their
     * format and validity depend entirely on what was set.
     */
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Reads only responceCode; a value stored with setResponseCode is not returned here.
     */
    public String getResponceCode() {
        return responceCode;
    }

    public void setResponceCode(String responceCode) {
        this.responceCode = responceCode;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getShotDescription() {
        return shotDescription;
    }

    public void setShotDescription(String shotDescription) {
        this.shotDescription = shotDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored value only. No sum of the other amounts is taken, so the result reflects
     * the last setNetPayableAmount call.
     */
    public double getNetPayableAmount() {
        return netPayableAmount;
    }

    public void setNetPayableAmount(double netPayableAmount) {
        this.netPayableAmount = netPayableAmount;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getTriceCharge() {
        return triceCharge;
    }

    public void setTriceCharge(double triceCharge) {
        this.triceCharge = triceCharge;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public double getTriceChargeGST() {
        return triceChargeGST;
    }

    public void setTriceChargeGST(double triceChargeGST) {
        this.triceChargeGST = triceChargeGST;
    }

    public double getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(double gstAmount) {
        this.gstAmount = gstAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns a Long that is null until set, so unboxing into a long can throw
     * NullPointerException. It is separate from the String returned by getAppid.
     */
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Double getPlatformCharge() {
        return platformCharge;
    }

    public void setPlatformCharge(Double platformCharge) {
        this.platformCharge = platformCharge;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * A Float keeps only about seven significant decimal digits, so 123456.78 set as a float reads
     * back as 123456.78125.
     */
    public Float getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(Float totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as a String, so a leading plus sign or leading zero is kept as given.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the token string exactly as stored. Nothing here checks it against expires_in or
     * clears it when that value runs out.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * partnerId and partnerAmount are declared after these accessors. partnerId is separate from
     * the partner field, and neither setter writes the other.
     */
    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    private String partnerId;
    private double partnerAmount;

    /**
     * Returns the stored string as is. setPassword sits further down, after the storeFrontId
     * accessors, and the order of methods has no effect.
     */
    public String getPassword() {
        return password;
    }

    public String getStoreFrontId() {
        return storeFrontId;
    }

    public void setStoreFrontId(String storeFrontId) {
        this.storeFrontId = storeFrontId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Primitive double, so it reads 0.0 both when unset and when set to zero.
     */
    public double getPartnerAmount() {
        return partnerAmount;
    }

    public void setPartnerAmount(double partnerAmount) {
        this.partnerAmount = partnerAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * addId is declared after its accessors and is distinct from appid, appId and the other
     * identifier fields.
     */
    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    private String addId;

    /**
     * Returns the cut-off as a raw String with no parsing or time comparison. A caller comparing
     * it against a time must parse it and handle null itself.
     */
    public String getOrderCutOff() {
        return orderCutOff;
    }

    public void setOrderCutOff(String orderCutOff) {
        this.orderCutOff = orderCutOff;
    }
}
