package fm.player.subscriptionsengine;

import android.text.format.DateUtils;

import fm.player.subscriptionsengine.UserAction.UserActionType;
import fm.player.utils.AppExecutors;
import fm.player.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class UserActionsHistory {

    public interface LoadCallback {
        void loaded();
    }

    public static final String TAG = "UserActionsHistory";

    public ArrayList<UserAction> userActions = new ArrayList<>();

    /**
     * Builds seven days of sessions, each 20 to 23 seconds long with one feature action, so all
     * pass AppSession.isValid.
     */
    private void createTestData() {
        long start = System.currentTimeMillis() - 7 * DateUtils.DAY_IN_MILLIS; // minus 7 days

        for (int i = 0; i < 7; i++) {

            userActions.add(new UserAction(start, UserActionType.APP_ACTIVE));
            userActions.add(new UserAction(start + 2000, UserActionType.PLAY));

            if (i < 2) {
                userActions.add(new UserAction(start + 4000, UserActionType.MANUAL_DOWNLOAD));
            } else if (i < 4) {
                userActions.add(new UserAction(start + 6000, UserActionType.SUBSCRIBE));
            } else {
                userActions.add(new UserAction(start + 8000, UserActionType.ADD_TO_PLAYLIST));

            }
            // app inactive every day, with up to 3 extra seconds

            userActions.add(new UserAction(start + 20000 + 1000 * (i % 4), UserActionType.APP_INACTIVE));

            start += DateUtils.DAY_IN_MILLIS; // plus one day
        }
    }

    public void addAction(UserAction action) {
        String message = "addAction: " + action.title();
        userActions.add(action);
    }

    public ArrayList<UserAction> getUserActions() {
        return userActions;
    }

    public int count(UserActionType type, int daysBack) {
        ArrayList<UserActionType> byTypes = new ArrayList<>(1);
        byTypes.add(type);

        return count(byTypes, daysBack);
    }

    /**
     * Counts actions at or after the cutoff; the outer list order does not matter.
     */
    public int count(ArrayList<UserActionType> types, int daysBack) {
        long until = DateTimeUtils.timeDaysAgo(daysBack);

        int count = 0;

        for (UserAction action : userActions) {
            // A type listed twice counts each matching action twice, so callers pass distinct
            // types.
            for (UserActionType destinationType : types) {
                if (action.time >= until && action.type == destinationType) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Days since the first {@code destiny} action found from the last {@code anchor} action onwards
     * (or from the start of the history if there is no anchor).
     *
     * @param destiny   list item to search for
     * @param anchor    list item to anchor list search from
     * @return          days since array list item, -1 if not found
     */
    public int daysSince(UserActionType destiny, UserActionType anchor) {
        // Stays -1 when no anchor exists, so the search starts from the first action.
        int iterationIndex = -1;

        // anchor first, then search from anchor for destiny
        for (int i = userActions.size() - 1; i >= 0; i--) {
            UserAction action = userActions.get(i);
            if (action.type == anchor) {
                iterationIndex = i;
                break;
            }
        }

        // If the anchor is the last element, nothing can follow it and -1 is returned.
        if (iterationIndex < (userActions.size() - 1)) {
            // search from anchor (or from the start) onwards
            for (int i = Math.max(iterationIndex, 0); i < userActions.size(); i++) {
                UserAction action = userActions.get(i);
                if (action.type == destiny) {
                    long diff = System.currentTimeMillis() - action.time;
                    return DateTimeUtils.millisecondsToDays(diff);
                }
            }
        }

        return -1;
    }

    /**
     * Reads on the disk thread and replaces the list on the main thread, so list access stays on
     * one thread.
     */
    public void load(LoadCallback callback) {
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            final ArrayList<UserAction> userActions = UserActionsStorage.retrieve();
            AppExecutors.getINSTANCE().getMainThread().execute(() -> {
                this.userActions = userActions;
                if (callback != null) {
                    callback.loaded();
                }
            });
        });
    }

    public void logPrintHistory() {
        for (UserAction action : userActions) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(action.time);
            String message = "Subscriptions engine User action " + calendar.toString() + " action: " + action.title();
        }
    }

    public void save() {
        // we don't want to save complete history
        final ArrayList<UserAction> actionsToSave = new ArrayList<>(userActions);

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {

            // Only actions newer than 180 days are written; the in-memory list keeps everything
            // until next load.
            long timeSixMonthAgo = DateTimeUtils.timeDaysAgo(180);

            ArrayList<UserAction> history = new ArrayList<>();
            for (UserAction action : actionsToSave) {
                if (action.time > timeSixMonthAgo) {
                    history.add(action);
                }
            }

            UserActionsStorage.store(history);

        });
    }

    /**
     * Pairs each APP_INACTIVE with the latest preceding APP_ACTIVE; a pair failing isValid is kept
     * and overwritten by later actions instead of being counted.
     */
    public ArrayList<AppSession> sessions(int daysBack) {
        long daysBackTimestamp = DateTimeUtils.timeDaysAgo(daysBack);
        AppSession session = new AppSession();
        ArrayList<AppSession> sessions = new ArrayList<AppSession>();

        for (UserAction action : userActions) {
            if (action.time >= daysBackTimestamp) {
                if (UserActionType.APP_ACTIVE == action.type) {
                    session.setUserActionActive(action);
                } else if (UserActionType.APP_INACTIVE == action.type) {
                    session.setUserActionInactive(action);

                    // session complete, start a new one
                    if (session.isValid()) {
                        sessions.add(session);
                        session = new AppSession();
                    }
                }
            }
        }

        return sessions;
    }
}
