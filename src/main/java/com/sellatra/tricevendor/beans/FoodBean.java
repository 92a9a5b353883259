/*
 * Holds one dish with its details, prices, rating figures and chef details as mutable fields, each
 * exposed through a plain getter and setter with no checks. It can nest further FoodBean objects
 * through foodBeanList. It keeps an Android Bitmap, an encodeString String and a foodimage String
 * side by side, and the class never derives any one of them from another. Price and rating fields
 * are primitive ints, so a fresh bean reports 0 for them, while appId and foodTypeId are boxed
 * Longs that report null.
 */
package com.sellatra.tricevendor.beans;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class FoodBean implements Serializable
{
    /**
     * foodId is a String here while FoodFilters keeps foodId as a Long, so moving ids between the
     * two needs a conversion.
     */
    private String foodId;

    private String foodName;

    /**
     * foodType holds a String while foodTypeId holds a separate Long, and setting one does not
     * update the other, so callers must keep them consistent themselves.
     */
    private String foodType;

    private String foodimage;

    private String foodRegion;

    private String servesFor;

    private String ingredients;

    private String portionSize;

    private String status;

    private String userId;

    private String chefFoodId;

    private Long foodTypeId;

    private String foodCategory;

    private Long appId;

    /**
     * An unparsed String whose format is whatever the caller set.
     */
    private String createdOn;

    /**
     * halalStatus and mfStatus are free-form Strings rather than booleans, so this class enforces
     * no set of allowed values.
     */
    private String halalStatus;

    private String mfStatus;

    /**
     * An int, so an unset price reads as 0 and cannot be told apart from a price of zero; the same
     * holds for adminPrice, rating and ratingcount below.
     */
    private int foodPrice;

    /**
     * Nested FoodBean entries can each carry their own foodBeanList, so the structure can nest to
     * any depth. The getter returns this same list object, so edits made through it change this
     * bean.
     */
    private List<FoodBean> foodBeanList;

    private String chefName;

    private String chefMobile;

    /**
     * The Bitmap is held by reference only: this class neither creates, copies nor recycles it,
     * and nothing keeps it in step with encodeString or foodimage.
     */
    private Bitmap bitmap;

    private String encodeString;

    private String chefImage;

    private int adminPrice;

    private int rating;

    private int ratingcount;

    public int getAdminPrice()
    {
        return adminPrice;
    }

    public Long getAppId()
    {
        return appId;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public String getChefFoodId()
    {
        return chefFoodId;
    }

    public String getChefImage()
    {
        return chefImage;
    }

    public String getChefMobile()
    {
        return chefMobile;
    }

    public String getChefName()
    {
        return chefName;
    }

    public String getCreatedOn()
    {
        return createdOn;
    }

    public String getEncodeString()
    {
        return encodeString;
    }

    public List<FoodBean> getFoodBeanList()
    {
        return foodBeanList;
    }

    public String getFoodCategory()
    {
        return foodCategory;
    }

    public String getFoodId()
    {
        return foodId;
    }

    public String getFoodName()
    {
        return foodName;
    }

    public int getFoodPrice()
    {
        return foodPrice;
    }

    public String getFoodRegion()
    {
        return foodRegion;
    }

    public String getFoodType()
    {
        return foodType;
    }

    public Long getFoodTypeId()
    {
        return foodTypeId;
    }

    public String getFoodimage()
    {
        return foodimage;
    }

    public String getHalalStatus()
    {
        return halalStatus;
    }

    public String getIngredients()
    {
        return ingredients;
    }

    public String getMfStatus()
    {
        return mfStatus;
    }

    public String getPortionSize()
    {
        return portionSize;
    }

    public int getRating()
    {
        return rating;
    }

    public int getRatingcount()
    {
        return ratingcount;
    }

    public String getServesFor()
    {
        return servesFor;
    }

    public String getStatus()
    {
        return status;
    }


    public String getUserId()
    {
        return userId;
    }

    public void setAdminPrice(int adminPrice)
    {
        this.adminPrice = adminPrice;
    }

    public void setAppId(Long appId)
    {
        this.appId = appId;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setChefFoodId(String chefFoodId)
    {
        this.chefFoodId = chefFoodId;
    }

    public void setChefImage(String chefImage)
    {
        this.chefImage = chefImage;
    }

    public void setChefMobile(String chefMobile)
    {
        this.chefMobile = chefMobile;
    }

    public void setChefName(String chefName)
    {
        this.chefName = chefName;
    }

    public void setCreatedOn(String createdOn)
    {
        this.createdOn = createdOn;
    }

    public void setEncodeString(String encodeString)
    {
        this.encodeString = encodeString;
    }

    public void setFoodBeanList(List<FoodBean> foodBeanList)
    {
        this.foodBeanList = foodBeanList;
    }

    public void setFoodCategory(String foodCategory)
    {
        this.foodCategory = foodCategory;
    }

    public void setFoodId(String foodId)
    {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName)
    {
        this.foodName = foodName;
    }

    public void setFoodPrice(int foodPrice)
    {
        this.foodPrice = foodPrice;
    }

    public void setFoodRegion(String foodRegion)
    {
        this.foodRegion = foodRegion;
    }

    public void setFoodType(String foodType)
    {
        this.foodType = foodType;
    }

    public void setFoodTypeId(Long foodTypeId)
    {
        this.foodTypeId = foodTypeId;
    }

    public void setFoodimage(String foodimage)
    {
        this.foodimage = foodimage;
    }

    public void setHalalStatus(String halalStatus)
    {
        this.halalStatus = halalStatus;
    }

    public void setIngredients(String ingredients)
    {
        this.ingredients = ingredients;
    }

    public void setMfStatus(String mfStatus)
    {
        this.mfStatus = mfStatus;
    }

    public void setPortionSize(String portionSize)
    {
        this.portionSize = portionSize;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public void setRatingcount(int ratingcount)
    {
        this.ratingcount = ratingcount;
    }

    public void setServesFor(String servesFor)
    {
        this.servesFor = servesFor;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
