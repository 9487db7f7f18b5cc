package billing

/** The activity's name for the billing client it reads its purchases through. */
typealias BillingManager = app.billing.BillingObserver
