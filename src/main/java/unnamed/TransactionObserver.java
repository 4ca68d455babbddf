/*
 * Observer that adds itself to the registry's secondary set when started and submits
 * transactionTask to one of the database's executors; stop only removes it from that set. It
 * builds a TableObserver from strArr and two ObserverTasks that refer back to it, and keeps three
 * atomic flags alongside them.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TransactionObserver extends CounterGroup {
    public final RoomDatabase database;
    public final MultiTypeHolder registry;
    public final boolean inTransaction;
    public final DatabaseQueryCallable session;
    public final TableObserver observer;
    public final AtomicBoolean initial;
    public final AtomicBoolean running;
    public final AtomicBoolean cancelled;
    public final ObserverTask transactionTask;
    public final ObserverTask queryTask;

    public TransactionObserver(RoomDatabase roomDatabase, MultiTypeHolder multiTypeHolder, DatabaseQueryCallable databaseQueryCallable, String[] strArr) {
        this.database = roomDatabase;
        this.registry = multiTypeHolder;
        // Always true with this only constructor, so start always uses
        // internalTransactionExecutor.
        this.inTransaction = true;
        this.session = databaseQueryCallable;
        this.observer = new TableObserver(strArr, this, 1);
        // initial starts true, while running and cancelled start false.
        this.initial = new AtomicBoolean(true);
        this.running = new AtomicBoolean(false);
        this.cancelled = new AtomicBoolean(false);
        this.transactionTask = new ObserverTask(this, 0);
        this.queryTask = new ObserverTask(this, 1);
    }

    @Override
    public final void start() {
        MultiTypeHolder multiTypeHolder = this.registry;
        multiTypeHolder.getClass();
        ((Set) multiTypeHolder.secondary).add(this);
        boolean inTransaction = this.inTransaction;
        RoomDatabase roomDatabase = this.database;
        (inTransaction ? roomDatabase.internalTransactionExecutor : roomDatabase.internalQueryExecutor).execute(this.transactionTask);
    }

    @Override
    public final void stop() {
        MultiTypeHolder multiTypeHolder = this.registry;
        multiTypeHolder.getClass();
        ((Set) multiTypeHolder.secondary).remove(this);
    }
}
