package app.billing2

/** The billing library's product details, under the name the paywall files import. */
typealias ProductDetails = com.android.billingclient.api.ProductDetails
