package app.subscriptions

import storage.SubscriptionPurchaseDao

/**
 * Local store of subscription purchases: holds the DAO the billing repository reads from.
 */
class LocalSubscriptionDataSource(@JvmField val dao: SubscriptionPurchaseDao)
