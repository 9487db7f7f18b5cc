/*
 * A second name for purchases.PurchasesRepository; both denote exactly the same type.
 */
package billing

typealias BillingRepository = purchases.PurchasesRepository
