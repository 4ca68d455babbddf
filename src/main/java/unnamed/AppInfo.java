/*
 * Value type whose instances all compare equal, so hashCode returns one fixed constant to keep the
 * equals contract, and toString returns a fixed description.
 */
package unnamed;

public final class AppInfo {
    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof AppInfo;
    }

    @Override
    public final int hashCode() {
        return -2002681886;
    }

    @Override
    public final String toString() {
        return "App(appName=Player\u00A0FM, appPackage=fm.player)";
    }
}
