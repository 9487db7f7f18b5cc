/*
 * Carries DatabaseImporter.importDatabase across suspension. The fields keep the database, the
 * logs and drinks lists and a pending result between steps, and invokeSuspend resumes by calling
 * importDatabase again with this continuation.
 */
package app.caffeine.database;

import com.talvarex.dev.caffeinme.data.drink.DrinksDatabase;

import java.util.List;

public final class ImportDatabaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object tempResult;
    public DrinksDatabase database;
    public List logs;
    public List drinks;
    public Object result;
    public int label;
    public final DatabaseImporter importer;

    public ImportDatabaseContinuation(final DatabaseImporter importer, final kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.importer = importer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The resumed value is stored before re-entry, so importDatabase can read it from this
        // object.
        this.result = result;
        // Only the sign bit of label is set; its lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        // importDatabase gets null and this object, so the fields above carry state across the
        // call.
        return this.importer.importDatabase(null, this);
    }
}
