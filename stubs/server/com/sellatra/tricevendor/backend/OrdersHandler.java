package com.sellatra.tricevendor.backend;

/** Order search and cancellation, order history, customer feedback, delivery users, invoices and the wallet. */
final class OrdersHandler extends Handler {
    OrdersHandler(Data data) {
        super(data);
    }
}
