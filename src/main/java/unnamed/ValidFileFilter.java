/*
 * FileFilter that accepts a file exactly when p6$e.a returns true for it.
 */
package unnamed;

import com.chartboost.sdk.impl.p6$e;

import java.io.File;
import java.io.FileFilter;

public final class ValidFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return p6$e.a(pathname);
    }
}
