package com.sellatra.tricevendor.backend;

import static com.sellatra.tricevendor.backend.Json.obj;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Json.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Posts (discovery ads), their likes, comments and replies. Posts are the "posts" records (DiscoveryAdBean):
 * approveStatus Pending / Approved / Rejected, postStatus Posted when live; "_likes" holds the ids of the users
 * who liked it, and likesCount, commentsCount and likeStatus are computed. "adPostings" logs each POST / RE POST
 * (settings.adPostsPerDay a day). Comments are the "postComments" records (PostCommentsBean, "_adId" the post);
 * a reply has replyId = its comment's id. Likes and comments are published on the STOMP stand-in.
 */
final class PostHandler extends Handler {
    private static final String[] STATUSES = {"Posted", "Approved", "Pending", "Rejected"};

    PostHandler(Data data) {
        super(data);
    }

    // ---- my posts ----

    /** availableLimit: the POST / RE POST left today. */
    public Object getMyPostsLimit(Request r) {
        return ok("availableLimit", limit(r.q("userId")));
    }

    private int limit(String userId) {
        int today = 0;
        for (JsonObject posting : data.where("adPostings", "_userId", userId)) {
            today += Data.date(0).equals(str(posting, "_date")) ? 1 : 0;
        }
        return Math.max(0, data.settings().get("adPostsPerDay").getAsInt() - today);
    }

    /** adsList: the user's posts, newest first; "Posted" = live ones, else by approveStatus. */
    public Object getMyDiscoveryAds(Request r) {
        String status = r.q("adStatus");
        if (!Arrays.asList(STATUSES).contains(status)) {
            return refused("400", "adStatus is one of " + String.join(", ", STATUSES));
        }
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject post : data.where("posts", "adUserId", r.q("userId"))) {
            if (status.equals("Posted") ? "Posted".equals(str(post, "postStatus")) : status.equals(str(post, "approveStatus"))) {
                ads.add(0, shown(post, r.q("userId")));
            }
        }
        return ok("adsList", ads);
    }

    /** Puts an approved post live (again), within the day's limit; "409" when the limit is used up. */
    public Object postMyAd(Request r) {
        JsonObject post = data.find("posts", "adId", r.q("adId"));
        if (post == null || !str(post, "adUserId").equals(r.q("userId"))) {
            return refused("404", "No such post of yours");
        }
        if (!"Approved".equals(str(post, "approveStatus"))) {
            return refused("403", "The post is not approved");
        }
        if (limit(r.q("userId")) == 0) {
            return refused("409", "You have used today's posts");
        }
        data.add("adPostings", obj("_userId", r.q("userId"), "_adId", str(post, "adId"), "_date", Data.date(0)));
        post.addProperty("postStatus", "Posted");
        post.addProperty("postedOn", Data.date(0));
        return ok("message", "Posted", "availableLimit", limit(r.q("userId")));
    }

    /** Likes or unlikes (status "Like" / "UnLike") and publishes the new count on /topic/adUpdates. */
    public Object saveAdLike(Request r) {
        JsonObject post = data.find("posts", "adId", r.q("adId"));
        if (post == null || r.q("userId") == null) {
            return refused("404", "No such post");
        }
        JsonArray likes = likes(post);
        boolean liked = likes.remove(new JsonPrimitive(r.q("userId")));
        if (!liked) {
            likes.add(r.q("userId"));
        }
        publishCount(post, "Like", likes.size());
        return ok("status", liked ? "UnLike" : "Like");
    }

    private static JsonArray likes(JsonObject post) {
        if (!post.has("_likes")) {
            post.add("_likes", new JsonArray());
        }
        return post.getAsJsonArray("_likes");
    }

    /** The post as the user sees it: the counts, and likeStatus for that user. */
    private JsonObject shown(JsonObject post, String userId) {
        JsonArray likes = likes(post);
        return with(post, "likesCount", likes.size(), "commentsCount", data.where("postComments", "_adId", str(post, "adId")).size(),
                "likeStatus", likes.contains(new JsonPrimitive(String.valueOf(userId))) ? "Like" : "UnLike");
    }

    private void publishCount(JsonObject post, String updateType, int count) {
        StompServer.publish("/topic/adUpdates", obj("updateType", updateType, "currentNumber", String.valueOf(count),
                "adId", str(post, "adId")).toString());
    }

    // ---- what a post is about ----

    /** genericList of post types: the vendor's stores (type Store) and kitchens (type HomeKitchen). */
    public Object getStoresForAds(Request r) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject store : data.where("stores", "_vendorId", r.q("userId"))) {
            types.add(obj("id", str(store, "storeId"), "value", str(store, "name"), "type", "Store"));
        }
        for (JsonObject kitchen : data.where("restaurants", "partnerId", r.q("userId"))) {
            types.add(obj("id", str(kitchen, "restaurantId"), "value", str(kitchen, "partner"), "type", "HomeKitchen"));
        }
        return ok("genericList", types);
    }

    /** genericList: the store's active categories. */
    public Object getStoreCategories(Request r) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject category : data.where("storeCategories", "storeId", r.q("storeId"))) {
            if ("Active".equals(str(category, "status"))) {
                categories.add(obj("id", str(category, "id"), "value", str(category, "value"), "imageURL", str(category, "imageURL")));
            }
        }
        return ok("genericList", categories);
    }

    /** genericList of the kitchen's serving dates: today and the next settings.adServingDays - 1 days. */
    public Object getServingForDates(Request r) {
        List<JsonObject> dates = new ArrayList<>();
        if (!data.where("restaurants", "partnerId", r.q("userId")).isEmpty()) {
            for (int day = 0; day < data.settings().get("adServingDays").getAsInt(); day++) {
                dates.add(obj("id", Data.date(day), "value", day == 0 ? "Today" : day == 1 ? "Tomorrow" : Data.date(day)));
            }
        }
        return ok("genericList", dates);
    }

    /** FilterBean {userId, servingDate}: genericList of what the user's kitchen serves (its open timings). */
    public Object getServingForOptions(Request r) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject kitchen : data.where("restaurants", "partnerId", r.s("userId"))) {
            for (JsonElement timing : kitchen.getAsJsonArray("kitchenTimings")) {
                if ("Open".equals(str(timing.getAsJsonObject(), "status"))) {
                    String servingFor = str(timing.getAsJsonObject(), "servingFor");
                    options.add(obj("id", servingFor, "value", servingFor));
                }
            }
        }
        return ok("genericList", options);
    }

    /** FilterBean {kitchenId, servingDate, servingFor}: genericList of the kitchen's available dishes for that meal. */
    public Object getServingDishes(Request r) {
        JsonObject kitchen = data.find("restaurants", "restaurantId", r.s("kitchenId"));
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonObject dish : kitchen == null ? new ArrayList<JsonObject>() : data.where("dishes", "partnerId", str(kitchen, "partnerId"))) {
            JsonArray meals = dish.getAsJsonArray("availableFor");
            if ("Active".equals(str(dish, "dishStatus")) && meals != null && meals.contains(new JsonPrimitive(String.valueOf(r.s("servingFor"))))) {
                dishes.add(obj("id", str(dish, "dishId"), "value", str(dish, "dishName"), "imageURL", str(dish, "dishImageUrl")));
            }
        }
        return ok("genericList", dishes);
    }

    // ---- create and edit ----

    /**
     * DiscoveryAdBean: a new post (no adId) or the user's edited one; either waits for approval (Pending).
     * "200" + addId (the id uploads go under); "400" without a title or description.
     */
    public Object saveDiscoveryAds(Request r) {
        JsonObject body = r.json();
        if (isBlank(str(body, "title")) || isBlank(str(body, "description"))) {
            return refused("400", "A post needs a title and a description");
        }
        JsonObject vendor = data.vendor(r.userId());
        JsonObject post = str(body, "adId") == null ? null : data.find("posts", "adId", str(body, "adId"));
        if (post == null) {
            String name = str(vendor, "firstName") + " " + str(vendor, "userName");
            post = data.add("posts", obj("adId", Long.parseLong(data.newId()), "adUserId", r.userId(), "adUserName", name,
                    "imageLetter", name.substring(0, 1), "fileType", "Image", "adImages", new JsonArray(),
                    "shareCount", 0, "buttonLabel", "Order now", "_likes", new JsonArray()));
            post.addProperty("adShareURL", data.baseUrl() + "post/" + str(post, "adId"));
            post.addProperty("shareURL", str(post, "adShareURL"));
            post.addProperty("shareMessage", "See " + name + "'s post");
        } else if (!str(post, "adUserId").equals(r.userId())) {
            return refused("403", "Not your post");
        }
        Json.merge(post, body, "title", "description", "storeId", "categoryId", "subCategoryId", "productId", "kitchenId",
                "servingDate", "servingFor");
        post.addProperty("postType", str(post, "storeId") != null ? "Store" : "HomeKitchen");
        post.addProperty("approveStatus", "Pending");
        post.addProperty("postStatus", "Pending");
        post.addProperty("postedOn", Data.date(0));
        post.remove("rejectCommnet");
        return ok("addId", str(post, "adId"), "message", "Your post is waiting for approval");
    }

    /** Parts "files", query id and type: Image (up to settings.adImagesLimit in all), Video or Thumbnail. */
    public Object uploadAdImgs(Request r) {
        JsonObject post = data.find("posts", "adId", r.q("id"));
        if (post == null || !str(post, "adUserId").equals(r.userId())) {
            return refused("404", "No such post of yours");
        }
        List<Request.Part> files = new ArrayList<>();
        for (Request.Part part : r.parts()) {
            if ("files".equals(part.name)) {
                files.add(part);
            }
        }
        JsonArray images = post.getAsJsonArray("adImages");
        if ("Image".equals(r.q("type")) && images.size() + files.size() > data.settings().get("adImagesLimit").getAsInt()) {
            return refused("400", "A post has at most " + data.settings().get("adImagesLimit").getAsInt() + " images");
        }
        for (Request.Part file : files) {
            String url = data.storeFile(file.fileName, file.bytes, file.contentType != null ? file.contentType
                    : file.fileName.matches("(?i).*\\.(mp4|3gp|mkv|webm)") ? "video/mp4" : "image/" + (file.fileName.toLowerCase().endsWith(".png") ? "png" : "jpeg"));
            if ("Video".equals(r.q("type"))) {
                post.addProperty("videoUrl", url);
                post.addProperty("fileType", "Video");
            } else if ("Thumbnail".equals(r.q("type"))) {
                post.addProperty("imageURL", url);
            } else {
                images.add(url);
            }
        }
        return ok("addId", str(post, "adId"), "message", files.size() + " file(s) stored");
    }

    /** Removes an image (or the video) of the post by its file name, and the stored file. */
    public Object deleteAdImage(Request r) {
        JsonObject post = data.find("posts", "adId", r.q("adId"));
        String name = r.q("fileName");
        if (post == null || name == null) {
            return refused("404", "No such post");
        }
        JsonArray images = post.getAsJsonArray("adImages");
        for (int i = images.size() - 1; i >= 0; i--) {
            if (images.get(i).getAsString().endsWith("/" + name)) {
                images.remove(i);
            }
        }
        if (str(post, "videoUrl") != null && str(post, "videoUrl").endsWith("/" + name)) {
            post.remove("videoUrl");
            post.remove("imageURL");
            post.addProperty("fileType", "Image");
        }
        data.files.remove(name);
        return ok("message", "Deleted");
    }

    // ---- view, comments and replies ----

    /** The post with its counts and the user's likeStatus; HTTP 404 for an unknown id. */
    public Object getDiscoveryAdDetails(Request r) {
        JsonObject post = data.find("posts", "adId", r.q("adId"));
        return post == null ? Reply.error(404, "No post " + r.q("adId")) : Json.put(shown(post, r.q("userId")), "responseCode", "200");
    }

    /** comments: the post's comments, oldest first, each with its replys. */
    public Object getAdComments(Request r) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : data.where("postComments", "_adId", r.q("adId"))) {
            if (str(comment, "replyId") == null) {
                comments.add(withReplies(comment));
            }
        }
        return ok("comments", comments);
    }

    private JsonObject withReplies(JsonObject comment) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : data.where("postComments", "replyId", str(comment, "commentId"))) {
            replies.add(with(reply));
        }
        return with(comment, "replys", replies);
    }

    /**
     * PostCommentsBean {userId, comment, postId, postUserId, replyId for a reply}: stores it (postId and postUserId as
     * sent) and publishes {"updateType":"Comment"} on /topic/adComments/{postId} and the new count on /topic/adUpdates.
     */
    public Object sendAdComment(Request r) {
        return comment(r, str(r.json(), "postId"));
    }

    /** The reply form of CommentReplyActivity: PostCommentsBean {userId, comment, commentId, postId, postUserId}. */
    public Object sendPostComment(Request r) {
        JsonObject parent = data.find("postComments", "commentId", str(r.json(), "commentId"));
        return comment(r, parent == null ? null : str(parent, "_adId"));
    }

    private Object comment(Request r, String adId) {
        JsonObject body = r.json();
        JsonObject post = adId == null ? null : data.find("posts", "adId", adId);
        if (post == null) {
            return refused("404", "No such post");
        }
        if (isBlank(str(body, "comment"))) {
            return refused("400", "The comment is empty");
        }
        JsonObject vendor = data.vendor(str(body, "userId"));
        JsonObject user = vendor != null ? vendor : data.find("users", "userId", str(body, "userId"));
        JsonObject comment = data.add("postComments", obj("commentId", Long.parseLong(data.newId()), "_adId", adId,
                "userId", str(body, "userId"), "comment", str(body, "comment"), "commentedOn", Data.date(0),
                "userName", user == null ? null : vendor != null ? str(user, "firstName") + " " + str(user, "userName") : str(user, "userName"),
                "postId", body.get("postId"), "postUserId", body.get("postUserId"),
                "replyId", str(body, "replyId") == null ? null : Long.parseLong(str(body, "replyId"))));
        StompServer.publish("/topic/adComments/" + adId, obj("updateType", "Comment").toString());
        publishCount(post, "Comment", data.where("postComments", "_adId", adId).size());
        return ok("message", "Comment sent", "id", str(comment, "commentId"));
    }

    /** The comment (PostCommentsBean) with its replys. */
    public Object getAdCommentReplys(Request r) {
        JsonObject comment = data.find("postComments", "commentId", r.q("commentId"));
        return comment == null ? Reply.error(404, "No comment " + r.q("commentId")) : withReplies(comment);
    }

    /** As getAdCommentReplys, for CommentReplyActivity. */
    public Object getCommentReplys(Request r) {
        return getAdCommentReplys(r);
    }
}
