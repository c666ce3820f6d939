/*
 * Holds one purchasable book: its product id, title, description and googleDriveUrl from the
 * constructor, plus Play Billing ProductDetails and a purchased flag that are set later through
 * setters. getFormattedPrice reads the price from those details, so it has a real value only after
 * setProductDetails has been called.
 */
package com.calmenix.app3.model;

import com.android.billingclient.api.ProductDetails;

public class Book {
    private String productId;
    private String title;
    private String description;
    private String googleDriveUrl;
    /**
     * Null until setProductDetails runs, and getFormattedPrice depends on it.
     */
    private ProductDetails productDetails;
    /**
     * Starts false for every new Book and changes only through setPurchased.
     */
    private boolean isPurchased = false;
    public Book(String productId , String title, String description, String googleDriveUrl) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.googleDriveUrl = googleDriveUrl;
    }

    public String getProductId() { return productId; }
    public void setProductId(String productId){this.productId=productId;}
    public String getTitle() { return title; }
    public void setTitle(String title){this.title=title;}
    public String getDescription() { return description; }
    public void setDescription(String description){this.description=description;}
    public String getGoogleDriveUrl() { return googleDriveUrl; }
    public void setGoogleDriveUrl(String googleDriveUrl){this.googleDriveUrl=googleDriveUrl;}
    public ProductDetails getProductDetails() { return productDetails; }
    public void setProductDetails(ProductDetails details) { this.productDetails = details; }
    public boolean isPurchased() { return isPurchased; }
    public void setPurchased(boolean purchased) { this.isPurchased = purchased; }
    /**
     * يجلب السعر بشكل آمن بصيغته الجاهزة
     * @return السعر كنص منسق، أو "N/A" إذا لم يكن المنتج أو سعره متاحاً
     */
    public String getFormattedPrice() {
        // Both checks are needed because ProductDetails returns null one-time offer details for
        // products that have no such offer, such as subscriptions, and calling getFormattedPrice
        // on that null would throw.
        if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
            return productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        return "N/A";
    }

}
