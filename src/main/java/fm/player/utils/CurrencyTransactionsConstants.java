package fm.player.utils;

/** The app's in-app currency: what showing or doing something costs (expenses are negative). */
public class CurrencyTransactionsConstants {
    public static final int EXPENSE_DISPLAY_PROMO = -10;
    public static final int EXPENSE_DISPLAY_WHATSNEW = -5;
    public static final int EXPENSE_REPORT_PROBLEM = -5;
    public static final int EXPENSE_SHARE_WITH_FRIENDS = -5;
}
