package app.billing2

/** The billing flow a purchase starts with, under the name the paywall's launcher casts to. */
typealias Purchase = com.android.billingclient.api.BillingFlowParams
