package com.sellatra.tricevendor.backend;

/** Home food: food categories, the chef's foods and favourites, cooking dates, dishes to be made, history. */
final class FoodHandler extends Handler {
    FoodHandler(Data data) {
        super(data);
    }
}
