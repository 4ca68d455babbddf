package fm.player.importing.opml;

/**
 * How to export an OPML file from another podcast app: the app, its package, the steps (text
 * with simple HTML), whether it is installed here and whether its card opens expanded.
 */
public class OpmlMigrateInstruction {

    public String appName;
    public String appPackageName;
    public String instructions;
    public boolean installed;
    public boolean expanded;
}
