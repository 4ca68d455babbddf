/*
 * Four-argument lambda whose behaviour is fixed at construction by kind, with the target cast
 * according to kind. Kind 0 resolves a typeface through the target's font resolver and records a
 * tracker for it. Kind 1 acts as a SQLite cursor factory that binds the query to the target before
 * building the cursor. Any other kind renders the target's composable content unless the composer
 * can skip the group.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import java.util.Objects;

import kotlin.Unit;

public final class FourArgLambda extends KotlinLambda implements mn1 {
    public final int kind;
    public final Object target;

    public FourArgLambda(Object target, int kind) {
        super(4);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        Object target = this.target;
        // 0: typeface resolution, 1: SQLite cursor factory, otherwise composable content
        switch (kind) {
            case 0 :
                FontFamilyDesc family = (FontFamilyDesc) obj;
                FontWeightDesc weight = (FontWeightDesc) obj2;
                int style = ((FontStyleValue) obj3).value;
                int synthesis = ((FontSynthesisValue) obj4).value;
                weight.getClass();
                TextIntrinsics intrinsics = (TextIntrinsics) target;
                FontResolver resolver = (FontResolver) intrinsics.fontResolver;
                ResolvedState resolved = resolver.resolve(family, weight, style, synthesis);
                TypefaceTracker tracker = new TypefaceTracker(resolved);
                // Each call appends a new tracker, so repeated resolutions keep growing this list.
                intrinsics.typefaceTrackers.add(tracker);
                return (Typeface) tracker.typeface;
            case 1 :
                SQLiteDatabase database = (SQLiteDatabase) obj;
                SQLiteCursorDriver driver = (SQLiteCursorDriver) obj2;
                String editTable = (String) obj3;
                SQLiteQuery query = (SQLiteQuery) obj4;
                BindableQuery bindableQuery = (BindableQuery) target;
                // A null query throws here, before any cursor is created, and the binding is
                // applied before the cursor is returned.
                bindableQuery.bindTo(new ProgramBinding(Objects.requireNonNull(query)));
                return new SQLiteCursor(driver, editTable, query);
            default :
                ((Number) obj).floatValue();
                ((Number) obj2).floatValue();
                ComposeHost composer = (ComposeHost) obj3;
                ComposeHostImpl composerImpl;
                // Flags masked with 11 equal to 2, together with a skipping composer, mean the
                // inputs are unchanged, so the group is skipped.
                if ((((Number) obj4).intValue() & 11) == 2 && (composerImpl = (ComposeHostImpl) composer).isSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Composables.render(((ContentHolder) target).content, null, composer, 0, 2);
                }
                return Unit.INSTANCE;
        }
    }
}
