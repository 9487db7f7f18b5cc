/*
 * Exposes subscription and purchase state as StateFlows that the constructor builds once. A Room
 * flow over the subscriptions table becomes subscriptionsFlow. The client's purchaseStore
 * StateFlow is mapped through FlowSource variants 0 and 1 into purchaseStatusFlow and
 * purchaseFlow. All three share one supervisor scope on the default dispatcher and run their
 * upstream only while subscribed. The constructor also launches two coroutines on that scope, and
 * refresh and refreshCoroutine both ask the client to query subscription purchases.
 */
package app.billing2;

import app.billing.BillingObserver;
import storage.SubscriptionPurchaseDao;
import app.dao.SubscriptionQueryCallable;
import com.talvarex.dev.caffeinme.data.billing.subscriptions.SubscriptionStatus;
import app.subscriptions.LocalSubscriptionDataSource;
import purchases.PurchasesRepository;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.talvarex.dev.caffeinme.data.billing.local.db.SubscriptionPurchasesDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;

public final class BillingRepositoryImpl implements PurchasesRepository {
    public Job subscriptionDao;
    public final LocalSubscriptionDataSource database;
    public final BillingObserver client;
    public final StateFlow<List<SubscriptionStatus>> subscriptionsFlow;
    public final StateFlow<Boolean> purchaseStatusFlow;
    public final StateFlow<Boolean> purchaseFlow;
    
    public BillingRepositoryImpl(LocalSubscriptionDataSource database, BillingObserver client) {
        // A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // shared flows, and Dispatchers.Default runs them off the main thread.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        this.database = database;
        this.client = client;
        LogPriority priority = LogPriority.DEBUG;
        LogcatLogger logger = LogcatLogger.Companion.getLogger();
// The debug message string is built only when the logger accepts DEBUG.
if (logger.isLoggable(priority)) {
    logger.log(priority, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "BillingRepositoryImpl init -> " + client);
}
        StateFlowKt.MutableStateFlow(Boolean.TRUE);

        // Calling getClass on dao throws NullPointerException here if the data source has no dao.
        SubscriptionPurchaseDao dao = database.dao;dao.getClass();
        // The query takes no bind arguments, hence the 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
        String[] tables = {"subscriptions"};
        int i = 1;
        SubscriptionQueryCallable mapper = new SubscriptionQueryCallable(i, dao, query);
        // Room's createFlow reruns the query through the mapper whenever the subscriptions table
        // changes, and emits each new result.
        Flow createFlow = CoroutinesRoom.createFlow((SubscriptionPurchasesDatabase_Impl)
                dao.database, false, tables, mapper);
        // Subscribers see an empty list until the first query result arrives.
        subscriptionsFlow = FlowKt.stateIn(createFlow, scope, whileSubscribed(), CollectionsKt.emptyList());
        StateFlowKt.MutableStateFlow(null);
        StateFlowKt.MutableStateFlow(null);
        StateFlow purchaseStoreFlow = client.purchaseStore;
        FlowSource statusSource = new FlowSource(purchaseStoreFlow, 0);
        SharingStarted dispatcher = whileSubscribed();
        Boolean startValue = Boolean.FALSE;
        // Both purchase flows start as false until purchaseStore emits.
        purchaseStatusFlow = FlowKt.stateIn(statusSource, scope, dispatcher, startValue);

        StateFlow purchaseSource = client.purchaseStore;
        FlowSource purchaseFlowSource = new FlowSource(purchaseSource, 1);
        purchaseFlow = FlowKt.stateIn(purchaseFlowSource, scope, whileSubscribed(), startValue);
        // Both coroutines start at once, before any subscriber exists, and run for as long as the
        // scope lives.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectPurchasesLambda(this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CombinedStateLambda(this, null));
    }

    /**
     * A stop timeout of 0 stops the upstream as soon as the last subscriber leaves. A replay
     * expiration of Long.MAX_VALUE keeps the last value cached instead of resetting it to the
     * initial one.
     */
    private static SharingStarted whileSubscribed() {
        return SharingStarted.Companion.WhileSubscribed(0, Long.MAX_VALUE);
    }

    @Override
    public StateFlow<Boolean> getPurchaseStatusFlow() {
        return purchaseStatusFlow;
    }

    @Override
    public StateFlow<Boolean> getPurchaseFlow() {
        return purchaseFlow;
    }

    @Override
    public void refresh() {
        client.querySubscriptionPurchases();
    }

    @Override
    public Object refreshCoroutine(Continuation<? super Unit> continuation) {
        // Does not suspend: it starts the query and returns Unit at once, without waiting for the
        // results.
        refresh();
        return Unit.INSTANCE;
    }
}
