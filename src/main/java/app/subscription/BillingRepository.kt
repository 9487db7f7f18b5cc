/*
 * Makes purchases.PurchasesRepository available as BillingRepository. An alias adds no new type,
 * so the two names are interchangeable.
 */
package app.subscription

typealias BillingRepository = purchases.PurchasesRepository
