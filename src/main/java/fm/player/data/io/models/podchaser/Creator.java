/*
 * Derives facts about a credited person from their roles list; each method walks the list and
 * treats a null list as having no roles.
 */
package fm.player.data.io.models.podchaser;

import java.util.ArrayList;

/** A person credited on a series, with their roles. */
public class Creator {
    public String name;
    public String imageUrl;
    public ArrayList<Role> roles;

    public boolean hasRole(String roleName) {
        if (roles != null) {
            for (Role role : roles) {
                // Case is ignored, so "Host" matches "host"; roleName must not be null once a
                // non-null role is reached.
                if (role != null && roleName.equalsIgnoreCase(role.role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the creator has roles and every one is "guest". */
    public boolean hasOnlyGuestRole() {
        if (roles == null || roles.isEmpty()) {
            return false;
        }
        for (Role role : roles) {
            // A null entry counts as not a guest, so the result is false.
            if (role == null || !"guest".equalsIgnoreCase(role.role)) {
                return false;
            }
        }
        return true;
    }

    public int getEpisodesCountSum() {
        int sum = 0;
        if (roles != null) {
            for (Role role : roles) {
                if (role != null) {
                    // For example, roles with 3 and 5 episodes give 8.
                    sum += role.episodeCount;
                }
            }
        }
        return sum;
    }
}
