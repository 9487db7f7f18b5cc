package app.billing2;

import app.billing.BillingObserver;
import storage.SubscriptionPurchaseDao;
import app.dao.SubscriptionQueryCallable;
import app.subscriptions.LocalSubscriptionDataSource;
import app.repository.BillingRepository;

import Q2.J_2;

import a4.A_2;
import a4.D_2;
import a4.M_2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase_Impl;

import d4.j0_2;
import d4.r0_2;
import d4.t_2;
import d4.y0_2;

import x2.B_2;

public final class BillingRepositoryImpl implements BillingRepository {
    public A_2 subscriptionDao;
    public final LocalSubscriptionDataSource database;
    public final BillingObserver client;
    public final j0_2 subscriptionsFlow;
    public final j0_2 purchaseStatusFlow;
    public final j0_2 purchaseFlow;
    
    public BillingRepositoryImpl(LocalSubscriptionDataSource database, BillingObserver client) {
        f4.c scope = D_2.c(A4.d.G(D_2.e(), M_2.a));
        this.database = database;
        this.client = client;
        r4.a_2 priority = r4.a_2.DEBUG;
        r4.d.r.getClass();
        r4.d logger = r4.b.b;
if (logger.c(priority)) {
    logger.d(priority, J_2.o(this), "BillingRepositoryImpl init -> " + client);
}
        t_2.c(Boolean.TRUE);

        SubscriptionPurchaseDao dao = database.dao;dao.getClass();
        // The query takes no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
        // Must list every table the query reads, since Room re-runs the query only when these
        // tables change.
        String[] tables = {"subscriptions"};
        int i = 1;
        SubscriptionQueryCallable mapper = new SubscriptionQueryCallable(i, dao, query);
        d4.i createFlow = CoroutinesRoom.createFlow((SubscriptionPurchasesDatabase_Impl)
                dao.database, false, tables, mapper);
        subscriptionsFlow = t_2.x(createFlow, scope, r0_2.a(), B_2.a);
        t_2.c(null);
        t_2.c(null);
        j0_2 purchaseStoreFlow = client.purchaseStore;
        // The status and purchase flows both read client.purchaseStore, differ only in FlowSource
        // variant, and start at FALSE.
        FlowSource statusSource = new FlowSource(purchaseStoreFlow, 0);
        y0_2 dispatcher = r0_2.a();
        Boolean startValue = Boolean.FALSE;
        purchaseStatusFlow = t_2.x(statusSource, scope, dispatcher, startValue);

        j0_2 purchaseSource = client.purchaseStore;
        FlowSource purchaseFlowSource = new FlowSource(purchaseSource, 1);
        purchaseFlow = t_2.x(purchaseFlowSource, scope, r0_2.a(), startValue);
        // Launched after every flow field is set, since each lambda receives this.
        D_2.x(scope, null, null, new CollectPurchasesLambda(this, null), 3);
        D_2.x(scope, null, null, new CombinedStateLambda(this, null), 3);
    }
}
