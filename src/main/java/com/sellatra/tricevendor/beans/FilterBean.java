/*
 * Carries the parameters of a filter request or response as mutable fields with plain getters and
 * setters, holding ids, type strings and four lists of GenericBean items. No method derives one
 * field from another, so any combination, including all nulls, is stored as given. The list
 * getters return the stored list itself rather than a copy, so a caller that adds to or clears the
 * returned list changes this bean's contents. A list passed to a setter likewise stays shared with
 * whoever passed it.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class FilterBean  implements Serializable
{

	    /**
	     * responseCode and statusCode are independent Strings, and setting one leaves the other
	     * untouched.
	     */
	    private String responseCode;

	    private String statusCode;

	    private String filterId;

	    /**
	     * classifiedId and serviceId are boxed Longs that read as null until set, while the other
	     * ids here are Strings. FoodFilters stores classifiedId as a String instead, so copying
	     * between the two needs a conversion.
	     */
	    private Long classifiedId;

	    private String appId;

	    private String storeId;

	    /**
	     * A plain String that is never parsed, so its date format is whatever the caller set.
	     */
	    private String servingDate;

	    private String filterType;

	    private String categoryId;

	    private String subCategoryId;

	    private Long serviceId;

	    private String userId;

	    private String kitchenId;

	    private String postType;

	    private String servingFor;

	    /**
	     * Each list stays null until its setter runs, so readers must check for null before
	     * iterating; an empty list and an unset one are different states.
	     */
	    private List<GenericBean> foodCategories;

	    private List<GenericBean> foodTypes;

	    private List<GenericBean> foodRegions;

	    /**
	     * genericList has no food-specific name and is handled exactly like the three lists above
	     * it.
	     */
	    private List<GenericBean> genericList;
	    
	    public String getAppId()
	    {
	        return appId;
	    }

	    public String getCategoryId()
	    {
	        return categoryId;
	    }

	    public Long getClassifiedId()
	    {
	        return classifiedId;
	    }

	    public String getFilterId()
	    {
	        return filterId;
	    }

	    public String getFilterType()
	    {
	        return filterType;
	    }

	    public List<GenericBean> getFoodCategories()
	    {
	        return foodCategories;
	    }

	    public List<GenericBean> getFoodRegions()
	    {
	        return foodRegions;
	    }

	    public List<GenericBean> getFoodTypes()
	    {
	        return foodTypes;
	    }

	    public List<GenericBean> getGenericList()
	    {
	        return genericList;
	    }

	    public String getKitchenId()
	    {
	        return kitchenId;
	    }

	    public String getPostType()
	    {
	        return postType;
	    }

	    public String getResponseCode()
	    {
	        return responseCode;
	    }

	    public Long getServiceId()
	    {
	        return serviceId;
	    }

	    public String getServingDate()
	    {
	        return servingDate;
	    }

	    public String getServingFor()
	    {
	        return servingFor;
	    }

	    public String getStatusCode()
	    {
	        return statusCode;
	    }

	    public String getStoreId()
	    {
	        return storeId;
	    }

	    public String getSubCategoryId()
	    {
	        return subCategoryId;
	    }

	    public String getUserId()
	    {
	        return userId;
	    }

	    public void setAppId(String appId)
	    {
	        this.appId = appId;
	    }

	    public void setCategoryId(String categoryId)
	    {
	        this.categoryId = categoryId;
	    }

	    public void setClassifiedId(Long classifiedId)
	    {
	        this.classifiedId = classifiedId;
	    }

	    public void setFilterId(String filterId)
	    {
	        this.filterId = filterId;
	    }

	    public void setFilterType(String filterType)
	    {
	        this.filterType = filterType;
	    }

	    public void setFoodCategories(List<GenericBean> foodCategories)
	    {
	        this.foodCategories = foodCategories;
	    }

	    public void setFoodRegions(List<GenericBean> foodRegions)
	    {
	        this.foodRegions = foodRegions;
	    }

	    public void setFoodTypes(List<GenericBean> foodTypes)
	    {
	        this.foodTypes = foodTypes;
	    }

	    public void setGenericList(List<GenericBean> genericList)
	    {
	        this.genericList = genericList;
	    }

	    public void setKitchenId(String kitchenId)
	    {
	        this.kitchenId = kitchenId;
	    }

	    public void setPostType(String postType)
	    {
	        this.postType = postType;
	    }

	    public void setResponseCode(String responseCode)
	    {
	        this.responseCode = responseCode;
	    }

	    public void setServiceId(Long serviceId)
	    {
	        this.serviceId = serviceId;
	    }

	    public void setServingDate(String servingDate)
	    {
	        this.servingDate = servingDate;
	    }

	    public void setServingFor(String servingFor)
	    {
	        this.servingFor = servingFor;
	    }

	    public void setStatusCode(String statusCode)
	    {
	        this.statusCode = statusCode;
	    }

	    public void setStoreId(String storeId)
	    {
	        this.storeId = storeId;
	    }

	    public void setSubCategoryId(String subCategoryId)
	    {
	        this.subCategoryId = subCategoryId;
	    }

	    public void setUserId(String userId)
	    {
	        this.userId = userId;
	    }
	

}
