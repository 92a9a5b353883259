package com.sellatra.tricevendor.backend;

/** Posts (discovery ads), their likes, comments and replies. */
final class PostHandler extends Handler {
    PostHandler(Data data) {
        super(data);
    }
}
