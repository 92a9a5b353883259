package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.num;
import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.visible;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home food: the food categories ("foodCategories"), the platform's food catalogue ("foods"), each chef's
 * favourite foods ("chefFoods"), the dishes a chef offers for a cooking date and meal ("cookedFoods", with
 * the orders taken as orderCount), the kitchens' close times ("kitchenCloseTimes") and the customers'
 * ratings ("foodRatings"). Customer prices follow the app's rule: the chef's price plus 15%, ending in 9.
 */
final class FoodHandler extends Handler {
    private static final List<String> MEALS = Arrays.asList("Breakfast", "Lunch", "Snacks", "Dinner");

    FoodHandler(Data data) {
        super(data);
    }

    /** FilterBean: the veg / non-veg types (foodCategories) and the regions a dish comes from. */
    public Object getMasterData(Request r) {
        return obj("statusCode", "200", "foodCategories", visible(data.list("foodTypes")),
                "foodRegions", visible(data.list("foodRegions")));
    }

    /** Result.foodCategories: the active home-food categories. */
    public Object getFoodCategories(Request r) {
        return ok("foodCategories", visible(Json.array(data.where("foodCategories", "status", "Active"))));
    }

    /** FoodResult: the chef's favourite foods of the category. */
    public Object getChefFoods(Request r) {
        JsonArray foods = new JsonArray();
        for (JsonObject food : data.where("chefFoods", "_chefId", r.q("chefId"))) {
            if (Json.same(food, "_foodCategoryId", r.q("foodCategoryId"))) {
                foods.add(visible(food));
            }
        }
        return obj("status", "200", "foodItemList", foods);
    }

    /** FoodResult: the approved catalogue foods of the category; orderStatus "Active" once the chef has it. */
    public Object getAllFoods(Request r) {
        JsonArray foods = new JsonArray();
        for (JsonObject food : data.where("foods", "_foodCategoryId", r.q("foodCategoryId"))) {
            if ("Active".equals(str(food, "_status"))) {
                foods.add(with(food, "orderStatus", favourite(r.q("chefId"), str(food, "foodAvailableId")) == null ? "InActive" : "Active"));
            }
        }
        return obj("status", "200", "foodItemList", foods);
    }

    /** A catalogue food (chefFoodId = its foodAvailableId) becomes the signed-in chef's favourite. */
    public Object addToFavouriteFood(Request r) {
        JsonObject food = data.find("foods", "foodAvailableId", r.q("chefFoodId"));
        if (food == null) {
            return refused("404", "No such food", "statusCode", "404");
        }
        if (favourite(r.userId(), r.q("chefFoodId")) != null) {
            return refused("409", "This dish is already a favourite", "statusCode", "409");
        }
        data.add("chefFoods", favouriteOf(food, r.userId(), "Active"));
        return ok("statusCode", "200", "message", "Added to your favourites");
    }

    /** Removes the signed-in chef's favourite (chefFoodId = its foodId). */
    public Object removeFavoriteFood(Request r) {
        JsonObject food = data.find("chefFoods", "foodId", r.q("chefFoodId"));
        if (food == null || !Json.same(food, "_chefId", r.userId())) {
            return refused("404", "No such favourite", "statusCode", "404");
        }
        data.remove("chefFoods", "foodId", r.q("chefFoodId"));
        return ok("statusCode", "200", "message", "Removed");
    }

    /** FoodBean of a new dish: a catalogue food awaiting approval, and the chef's favourite of it (Pending). */
    public Object addChefNewFood(Request r) {
        String name = r.s("foodName");
        if (name == null || name.trim().isEmpty() || num(r.json(), "foodPrice") <= 0) {
            return refused("400", "A dish needs a name and a price", "statusCode", "400");
        }
        for (JsonObject other : data.where("foods", "_foodCategoryId", r.s("foodType"))) {
            if (name.trim().equalsIgnoreCase(str(other, "foodName"))) {
                return refused("409", name + " is already in the catalogue", "statusCode", "409");
            }
        }
        JsonObject food = obj("foodAvailableId", data.newId(), "_foodCategoryId", r.s("foodType"), "_status", "Pending",
                "foodName", name.trim(), "price", str(r.json(), "foodPrice"), "category", r.s("foodCategory"),
                "servesFor", r.s("servesFor"), "ingredients", r.s("ingredients"), "portionSize", r.s("portionSize"),
                "foodImg", image(r.s("encodeString"), name));
        data.add("foods", food);
        data.add("chefFoods", favouriteOf(food, r.userId(), "Pending"));
        return ok("statusCode", "200", "message", "Dish created");
    }

    /**
     * FoodBean of an edited dish. foodId names the chef's favourite (its details change), or a catalogue food
     * picked by its name in the new-dish form (it becomes a favourite with the chef's details).
     */
    public Object addChefFavouriteFood(Request r) {
        JsonObject favourite = data.find("chefFoods", "foodId", r.s("foodId"));
        if (favourite == null || !Json.same(favourite, "_chefId", r.userId())) {
            JsonObject food = data.find("foods", "foodAvailableId", r.s("foodId"));
            if (food == null) {
                return refused("404", "No such dish", "statusCode", "404");
            }
            favourite = favourite(r.userId(), r.s("foodId"));
            if (favourite == null) {
                favourite = data.add("chefFoods", favouriteOf(food, r.userId(), "Active"));
            }
        }
        if (num(r.json(), "foodPrice") <= 0) {
            return refused("400", "A dish needs a price", "statusCode", "400");
        }
        Json.merge(favourite, r.json(), "foodName", "ingredients", "portionSize");
        favourite.addProperty("price", str(r.json(), "foodPrice"));
        favourite.addProperty("chefPrice", (int) num(r.json(), "foodPrice"));
        if (r.s("foodCategory") != null) {
            favourite.addProperty("category", r.s("foodCategory"));
        }
        if (r.s("encodeString") != null) {
            favourite.addProperty("foodImg", image(r.s("encodeString"), str(favourite, "foodName")));
        }
        return ok("statusCode", "200", "message", "Dish updated");
    }

    /** Result.genericList: the community's cooking dates (id yyyy-MM-dd), today and the days after it. */
    public Object getAppCookingDates(Request r) {
        if (data.find("communities", "appId", r.q("appId")) == null) {
            return refused("404", "No such community");
        }
        JsonArray dates = new JsonArray();
        int days = data.settings().get("cookingDays").getAsInt();
        for (int i = 0; i < days; i++) {
            String label = i == 0 ? "Today" : i == 1 ? "Tomorrow" : Data.date(i).substring(5);
            dates.add(obj("id", Data.date(i), "value", label));
        }
        return ok("genericList", dates);
    }

    /** Result.options: the meals still open for the date (today: those whose latest close hour is ahead). */
    public Object getFoodMenuAvailability(Request r) {
        String date = ymd(r.q("menuDate"));
        List<String> options = new ArrayList<>();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (JsonObject meal : closeTimes(null)) {
            if (date != null && (date.compareTo(Data.date(0)) > 0 || date.equals(Data.date(0)) && num(meal, "maxHr") > hour)) {
                options.add(str(meal, "service"));
            }
        }
        return ok("options", options);
    }

    /** Kitchen: the chef offers a favourite for a date and meal, with a quantity and price. */
    public Object kitchenTodayPreferedFoods(Request r) {
        JsonObject favourite = data.find("chefFoods", "foodId", r.s("foodId"));
        String date = ymd(r.s("availableDate"));
        int meal = MEALS.indexOf(r.s("availableFor")) + 1;
        if (favourite == null || !Json.same(favourite, "_chefId", r.userId()) || date == null || meal == 0) {
            return refused("404", "No such dish, date or meal", "statusCode", "404", "status", "404");
        }
        String key = date + "," + meal;
        for (JsonObject offered : data.where("cookedFoods", "foodId", str(favourite, "foodId"))) {
            if (key.equals(str(offered, "availableFor"))) {
                return refused("409", str(favourite, "foodName") + " is already posted for " + date + " " + r.s("availableFor"),
                        "statusCode", "409");
            }
        }
        int chefPrice = (int) num(r.json(), "chefPrice");
        if (chefPrice <= 0 || chefPrice > num(favourite, "price")) {
            return refused("500", "The price must be between 1 and " + str(favourite, "price"), "statusCode", "500");
        }
        JsonObject cooked = obj("foodAvailableId", data.newId(), "_chefId", r.userId(), "_appId", str(r.json(), "appid"),
                "foodId", str(favourite, "foodId"), "foodName", str(favourite, "foodName"), "foodImg", str(favourite, "foodImg"),
                "category", str(favourite, "category"), "servesFor", str(favourite, "servesFor"),
                "spiceLevel", str(r.json(), "spiceLevel"), "halalStatus", r.s("halalStatus"), "adminPrice", str(favourite, "price"),
                "foodQty", (int) num(r.json(), "foodQty"), "orderCount", 0, "availableFor", key, "avdate", date,
                "closeHr", 0, "closeMin", 0, "dpClosed", "No");
        price(cooked, chefPrice, (int) num(r.json(), "offerPrice"));
        data.add("cookedFoods", cooked);
        return ok("statusCode", "200", "status", "200", "message", "Posted for " + date);
    }

    /** FoodResult: the chef's dishes from today on, by date and meal; shareStatus "Closed" past the day's shares. */
    public Object getChefDishesToMade(Request r) {
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonObject cooked : data.where("cookedFoods", "_chefId", r.q("chefId"))) {
            if (str(cooked, "avdate").compareTo(Data.date(0)) >= 0 && (r.q("appId") == null || Json.same(cooked, "_appId", r.q("appId")))) {
                dishes.add(cooked);
            }
        }
        dishes.sort((a, b) -> str(a, "availableFor").compareTo(str(b, "availableFor")));
        JsonArray out = new JsonArray();
        for (JsonObject cooked : dishes) {
            out.add(with(cooked, "status", Data.date(0).equals(str(cooked, "avdate")) ? "Today" : "Upcoming"));
        }
        int shares = 0;
        for (JsonObject share : data.where("shares", "_userId", r.q("chefId"))) {
            shares += Data.date(0).equals(str(share, "_date")) ? 1 : 0;
        }
        String shareStatus = shares >= data.settings().get("shareLimitPerDay").getAsInt() ? "Closed" : "Open";
        return obj("status", "200", "shareStatus", shareStatus, "foodItemList", out);
    }

    /** The quantity to cook; never below the orders taken. */
    public Object updateChefDishCount(Request r) {
        JsonObject cooked = cooked(r, "availableFoodId");
        int quantity = Integer.parseInt(r.q("quantity"));
        if (cooked == null) {
            return refused("404", "No such dish");
        }
        if (quantity < num(cooked, "orderCount") || quantity <= 0) {
            return refused("409", str(cooked, "orderCount") + " are already ordered");
        }
        cooked.addProperty("foodQty", quantity);
        return ok("message", "Quantity updated");
    }

    /** The chef's price (at most the admin price) and an offer price below it (0: none). */
    public Object updateChefPrice(Request r) {
        JsonObject cooked = cooked(r, "availableId");
        int price = Integer.parseInt(r.q("price")), offer = Integer.parseInt(r.q("offerPrice"));
        if (cooked == null) {
            return refused("404", "No such dish");
        }
        if (price <= 0 || price > num(cooked, "adminPrice")) {
            return refused("400", "Please don't exceed admin price " + str(cooked, "adminPrice"));
        }
        if (offer >= price) {
            return refused("400", "The offer price must be below the price");
        }
        price(cooked, price, offer);
        return ok("message", "Price updated");
    }

    /** Closes a dish: no more than the orders taken are made. */
    public Object closeDish(Request r) {
        JsonObject cooked = cooked(r, "availableFoodId");
        if (cooked == null) {
            return refused("404", "No such dish", "statusCode", "404");
        }
        cooked.addProperty("foodQty", (int) num(cooked, "orderCount"));
        return ok("statusCode", "200", "message", "Dish closed");
    }

    /** Result.kitchinTimingList: Breakfast, Lunch, Snacks, Dinner with their hour range and the vendor's close time. */
    public Object getKitchenCloseTimes(Request r) {
        return ok("kitchinTimingList", visible(Json.array(closeTimes(r.q("vendorId")))));
    }

    /** KitchenTimesBean: the meal's kitchen closes at the given time on the date (within the meal's hours). */
    public Object closeKitchen(Request r) {
        String vendorId = r.s("userId");
        JsonObject meal = null;
        for (JsonObject m : closeTimes(vendorId)) {
            meal = m.get("service").getAsString().equals(r.s("service")) ? m : meal;
        }
        int hour = (int) num(r.json(), "closeHr"), minute = (int) num(r.json(), "closeMin");
        if (meal == null || hour < num(meal, "minHr") || hour > num(meal, "maxHr") || minute > 59) {
            return refused("400", "Please enter " + r.s("service") + " timings within its hours");
        }
        String key = ymd(r.s("availableDate")) + "," + (MEALS.indexOf(r.s("service")) + 1);
        for (JsonObject cooked : data.where("cookedFoods", "_chefId", vendorId)) {
            if (key.equals(str(cooked, "availableFor"))) {
                cooked.addProperty("closeHr", hour);
                cooked.addProperty("closeMin", minute);
            }
        }
        data.remove("kitchenCloseTimes", "_key", vendorId + "," + r.s("service"));
        data.add("kitchenCloseTimes", with(meal, "_vendorId", vendorId, "_key", vendorId + "," + r.s("service"),
                "closeHr", hour, "closeMin", minute));
        return ok("message", r.s("service") + " close time saved");
    }

    /** ShareInfoBean of the chef's menu for a meal and date. */
    public Object getChefPostingURL(Request r) {
        String key = ymd(r.q("shareDate")) + "," + (MEALS.indexOf(r.q("shareFor")) + 1);
        List<String> names = new ArrayList<>();
        String image = null;
        for (JsonObject cooked : data.where("cookedFoods", "_chefId", r.q("chefId"))) {
            if (key.equals(str(cooked, "availableFor"))) {
                names.add(str(cooked, "foodName"));
                image = image == null ? str(cooked, "foodImg") : image;
            }
        }
        JsonObject chef = data.vendor(r.q("chefId"));
        if (names.isEmpty() || chef == null) {
            return obj("responseCode", "404", "description", "Nothing is cooked for " + r.q("shareFor") + " on " + r.q("shareDate"));
        }
        return obj("id", str(chef, "userId"), "responseCode", "200", "imageUrl", image,
                "shareUrl", data.baseUrl() + "share/kitchen/" + str(chef, "userId") + "/" + key.replace(',', '/'),
                "description", str(chef, "firstName") + "'s " + r.q("shareFor") + " on " + ymd(r.q("shareDate")) + ": " + String.join(", ", names));
    }

    /** ShareInfoBean of one offered dish. */
    public Object getDishPostingURL(Request r) {
        JsonObject cooked = cooked(r, "dishId");
        if (cooked == null) {
            return obj("responseCode", "404", "description", "No such dish");
        }
        JsonObject chef = data.vendor(str(cooked, "_chefId"));
        return obj("id", str(cooked, "foodAvailableId"), "responseCode", "200", "imageUrl", str(cooked, "foodImg"),
                "shareUrl", data.baseUrl() + "share/dish/" + str(cooked, "foodAvailableId"),
                "description", str(cooked, "foodName") + " by " + str(chef, "firstName") + ", \u20b9 " + str(cooked, "price"));
    }

    /** SearchFilter {userId, startDate, endDate}: the chef's dishes by date (newest first), what sold and for how much. */
    public Object getCheffoodsHistory(Request r) {
        String from = ymd(r.s("startDate")), to = ymd(r.s("endDate"));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        List<JsonObject> cookedFoods = data.where("cookedFoods", "_chefId", str(r.json(), "userId"));
        cookedFoods.sort((a, b) -> str(b, "availableFor").compareTo(str(a, "availableFor")));
        for (JsonObject cooked : cookedFoods) {
            String date = str(cooked, "avdate");
            if (from == null || to == null || date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                continue;
            }
            JsonObject day = days.computeIfAbsent(date, d -> obj("foodDate", d, "amount", 0, "foodsList", new JsonArray()));
            double price = num(cooked, "price"), orders = num(cooked, "orderCount");
            day.addProperty("amount", num(day, "amount") + price * orders);
            day.getAsJsonArray("foodsList").add(obj("foodId", str(cooked, "foodAvailableId"), "foodName", str(cooked, "foodName"),
                    "imgURL", str(cooked, "foodImg"), "quantity", num(cooked, "foodQty"), "orderCount", (int) orders,
                    "status", MEALS.get(Integer.parseInt(str(cooked, "availableFor").split(",")[1]) - 1), "price", price));
        }
        return ok("status", "200", "chefFoodHistory", new ArrayList<>(days.values()));
    }

    /** RatingResult: the customers' ratings of an offered dish and their average. */
    public Object getMyFoodFeedBack(Request r) {
        List<JsonObject> ratings = data.where("foodRatings", "_foodAvailableId", r.q("foodId"));
        double sum = 0;
        for (JsonObject rating : ratings) {
            sum += num(rating, "rating");
        }
        return obj("status", "200", "totalRating", ratings.isEmpty() ? 0 : Math.round(sum / ratings.size()),
                "rating", visible(Json.array(ratings)));
    }

    // ---- helpers ----

    private JsonObject favourite(String chefId, String foodAvailableId) {
        for (JsonObject food : data.where("chefFoods", "_chefId", chefId)) {
            if (Json.same(food, "_foodAvailableId", foodAvailableId)) {
                return food;
            }
        }
        return null;
    }

    private JsonObject favouriteOf(JsonObject food, String chefId, String status) {
        return obj("foodId", data.newId(), "_chefId", chefId, "_foodAvailableId", str(food, "foodAvailableId"),
                "_foodCategoryId", str(food, "_foodCategoryId"), "foodName", str(food, "foodName"), "price", str(food, "price"),
                "chefPrice", (int) num(food, "price"), "servesFor", str(food, "servesFor"), "category", str(food, "category"),
                "foodImg", str(food, "foodImg"), "ingredients", str(food, "ingredients"), "portionSize", str(food, "portionSize"),
                "region", str(food, "region"), "status", status);
    }

    /** The signed-in chef's offered dish named by the query parameter. */
    private JsonObject cooked(Request r, String param) {
        JsonObject cooked = data.find("cookedFoods", "foodAvailableId", r.q(param));
        return cooked != null && Json.same(cooked, "_chefId", r.userId()) ? cooked : null;
    }

    /** Sets the chef's price and offer; the customer pays the offer's price (the chef's as M.R.P) when there is one. */
    private static void price(JsonObject cooked, int chefPrice, int offer) {
        cooked.addProperty("chefPrice", chefPrice);
        cooked.addProperty("offerPrice", Math.max(offer, 0));
        cooked.addProperty("price", String.valueOf(customerPrice(offer > 0 ? offer : chefPrice)));
        if (offer > 0) {
            cooked.addProperty("mrpPrice", String.valueOf(customerPrice(chefPrice)));
        } else {
            cooked.remove("mrpPrice");
        }
    }

    /** The chef's price plus 15%, rounded, with its last digit made 9 (100 gives 119). */
    static int customerPrice(int price) {
        int total = price + Math.round(price * 0.15f);
        return total - total % 10 + 9;
    }

    /** The four meals' hours: the platform's defaults, with the vendor's own close times over them. */
    private List<JsonObject> closeTimes(String vendorId) {
        List<JsonObject> out = new ArrayList<>();
        for (String meal : MEALS) {
            JsonObject own = vendorId == null ? null : data.find("kitchenCloseTimes", "_key", vendorId + "," + meal);
            out.add(own != null ? own : data.find("kitchenCloseTimes", "_key", "default," + meal));
        }
        return out;
    }

    /** A date as the app sends it (yyyy-M-d) in the server's form, yyyy-MM-dd; null when it isn't one. */
    private static String ymd(String date) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
            f.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(f.parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }
}
