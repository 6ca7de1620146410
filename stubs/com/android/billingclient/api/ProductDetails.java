// Stand-in for Play Billing's ProductDetails: a one-time product and its price.
package com.android.billingclient.api;

/**
 * Has no getProductId, getTitle or getProductType, which the library's details provide; the id
 * here is package-private.
 */
public final class ProductDetails {
    final String productId;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    /** The stand-in sells one-time products only: no subscription offers. */
    public java.util.List<Object> getSubscriptionOfferDetails() {
        return null;
    }

    public static final class OneTimePurchaseOfferDetails {
        /** Read as a field by the app, as the Kotlin property {@code formattedPrice}. */
        public final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
