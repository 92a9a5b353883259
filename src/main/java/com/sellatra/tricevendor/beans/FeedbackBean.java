/*
 * Holds one feedback record as plain mutable fields, with a getter and a setter for each; callers
 * fill it field by field and read it back, and no method validates, converts or combines values.
 * It is Serializable but declares no serialVersionUID, so its serialized version id is computed
 * from the class shape, and adding, removing or retyping a field changes that id. Since equals and
 * hashCode are not overridden, two beans with the same feedbackId compare unequal unless they are
 * the same object.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class FeedbackBean implements Serializable
{
   /**
    * Boxed Long, so an unset id reads as null rather than zero, and callers that unbox it must
    * check for null first.
    */
   private Long feedbackId;

   private String name;

   private String email;

   private String mobileNo;

   private String comments;

   private String imageURL;

   private String deviceId;

   private String deviceType;

   private String feedbackFor;

   private String feedBackType;

   /**
    * Kept as a String here, whereas FeedbackItemsBean holds productId as a Long, so moving a value
    * between the two needs a conversion.
    */
   private String productId;

   private String userId;

   private String feedback;

   private String reply;

   private String chefView;

   private String foodName;

   /**
    * rating is a nullable Integer while ratingCount below is a primitive int: an unset rating
    * reads as null, but an unset count reads as 0 and cannot be told apart from a real count of
    * zero.
    */
   private Integer rating;

   /**
    * This date and replyedOn are plain Strings that are never parsed, so their format is whatever
    * the setter was given.
    */
   private String feedbackDate;

   private String chefName;

   private int ratingCount;

   private String replyedOn;

   public String getChefName()
   {
      return chefName;
   }

   public String getChefView()
   {
      return chefView;
   }

   public String getComments()
   {
      return comments;
   }

   public String getDeviceId()
   {
      return deviceId;
   }

   public String getDeviceType()
   {
      return deviceType;
   }

   public String getEmail()
   {
      return email;
   }

   public String getFeedBackType()
   {
      return feedBackType;
   }

   public String getFeedback()
   {
      return feedback;
   }

   public String getFeedbackDate()
   {
      return feedbackDate;
   }

   public String getFeedbackFor()
   {
      return feedbackFor;
   }

   public Long getFeedbackId()
   {
      return feedbackId;
   }

   public String getFoodName()
   {
      return foodName;
   }

   public String getImageURL()
   {
      return imageURL;
   }

   public String getMobileNo()
   {
      return mobileNo;
   }

   public String getName()
   {
      return name;
   }

   public String getProductId()
   {
      return productId;
   }

   public Integer getRating()
   {
      return rating;
   }

   public int getRatingCount()
   {
      return ratingCount;
   }

   public String getReply()
   {
      return reply;
   }

   public String getReplyedOn()
   {
      return replyedOn;
   }

   public String getUserId()
   {
      return userId;
   }

   public void setChefName(String chefName)
   {
      this.chefName = chefName;
   }

   public void setChefView(String chefView)
   {
      this.chefView = chefView;
   }

   public void setComments(String comments)
   {
      this.comments = comments;
   }

   public void setDeviceId(String deviceId)
   {
      this.deviceId = deviceId;
   }

   public void setDeviceType(String deviceType)
   {
      this.deviceType = deviceType;
   }

   public void setEmail(String email)
   {
      this.email = email;
   }

   public void setFeedBackType(String feedBackType)
   {
      this.feedBackType = feedBackType;
   }

   public void setFeedback(String feedback)
   {
      this.feedback = feedback;
   }

   public void setFeedbackDate(String feedbackDate)
   {
      this.feedbackDate = feedbackDate;
   }

   public void setFeedbackFor(String feedbackFor)
   {
      this.feedbackFor = feedbackFor;
   }

   public void setFeedbackId(Long feedbackId)
   {
      this.feedbackId = feedbackId;
   }

   public void setFoodName(String foodName)
   {
      this.foodName = foodName;
   }

   public void setImageURL(String imageURL)
   {
      this.imageURL = imageURL;
   }

   public void setMobileNo(String mobileNo)
   {
      this.mobileNo = mobileNo;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public void setProductId(String productId)
   {
      this.productId = productId;
   }

   public void setRating(Integer rating)
   {
      this.rating = rating;
   }

   public void setRatingCount(int ratingCount)
   {
      this.ratingCount = ratingCount;
   }

   public void setReply(String reply)
   {
      this.reply = reply;
   }

   public void setReplyedOn(String replyedOn)
   {
      this.replyedOn = replyedOn;
   }

   public void setUserId(String userId)
   {
      this.userId = userId;
   }

}
