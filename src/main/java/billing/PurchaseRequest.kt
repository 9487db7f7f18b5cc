package billing

/** The billing flow a purchase starts with, under the names the widget configuration callbacks cast to. */
typealias PurchaseRequest = com.android.billingclient.api.BillingFlowParams
typealias Product = com.android.billingclient.api.BillingFlowParams
