package com.sellatra.tricevendor.backend;

/** Communities and the vendor's services in them, delivery slots and dates, category stores, cloning, events. */
final class EventsHandler extends Handler {
    EventsHandler(Data data) {
        super(data);
    }
}
