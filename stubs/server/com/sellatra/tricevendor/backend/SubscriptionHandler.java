package com.sellatra.tricevendor.backend;

/** Subscriptions (demand by day, tower and month, subscribers, deliveries and bills) and service stores' models. */
final class SubscriptionHandler extends Handler {
    SubscriptionHandler(Data data) {
        super(data);
    }
}
