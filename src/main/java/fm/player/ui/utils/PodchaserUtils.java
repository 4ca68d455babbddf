/*
 * Picks and orders podcast creators for a series info row and builds a creator's role label.
 * filterCreatorsForSeriesDetailInfoTags ranks creators by episode count, takes up to three
 * producers and three hosts, tops up to six with other non-guest creators, and returns a new list
 * sorted by name. getSeriesInfoCreatorRoles joins localized producer and host labels with slashes.
 * Both methods reorder the list the caller passes in.
 */
package fm.player.ui.utils;

import android.content.Context;

import fm.player.R;
import fm.player.data.io.models.podchaser.Creator;
import fm.player.data.io.models.podchaser.Role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helper class for Podchaser creators
 */
public class PodchaserUtils {

    /**
     * Return sorted list of creators for Series Detail Info tags row.
     */
    public static ArrayList<Creator> filterCreatorsForSeriesDetailInfoTags(ArrayList<Creator> creators) {

        // first creator with producer role and then creators with host role
        // with preference for creators featured on most episodes
        // list will contain max 3 creators with each role

        if (creators != null) {
            ArrayList<Creator> producers = new ArrayList<>();
            ArrayList<Creator> hosts = new ArrayList<>();
            ArrayList<Creator> rest = new ArrayList<>();

            // put highest episode sum at the start
            Collections.sort(creators, new Comparator<Creator>() {
                public int compare(Creator creator, Creator creator2)
                {
                    return Integer.compare(creator2.getEpisodesCountSum(), creator.getEpisodesCountSum());
                }
            });

            for (Creator creator : creators) {
                // A creator with both roles counts as a producer while fewer than three producers
                // are taken; after that, a producer who is also a host can still land in hosts.
                if (producers.size() < 3 && creator.hasRole("producer")) {
                    producers.add(creator);
                } else if (hosts.size() < 3 && creator.hasRole("host") && !producers.contains(creator)) {
                    hosts.add(creator);
                }
            }

            ArrayList<Creator> group = new ArrayList<>();
            group.addAll(producers);
            group.addAll(hosts);

            // if less than 6, get any of the rest creators
            if (group.size() < 6) {
                for (Creator creator : creators) {
                    if (!group.contains(creator)
                            && !creator.hasOnlyGuestRole()) {
                        // Once the group plus extras reaches six, no later creator can fit, so the
                        // scan ends.
                        if(group.size() + rest.size() < 6) {
                            rest.add(creator);
                        } else {
                            break;
                        }
                    }
                }
            }
            group.addAll(rest);
            
            // re-sort in alphabetical order
            creators = new ArrayList<>(group);

            Collections.sort(creators, new Comparator<Creator>() {
                public int compare(Creator creator, Creator creator2)
                {
                    return creator.name.compareTo(creator2.name);
                }
            });
        }

        return creators;
    }

    public static String getSeriesInfoCreatorRoles(Context context, ArrayList<Role> roles) {
        if (context != null && roles != null && !roles.isEmpty()) {
            // sort
            Collections.sort(roles, new Comparator<Role>() {
                public int compare(Role roleOne, Role roleTwo)
                {
                    int episodeCountComparation = Integer.compare(roleOne.episodeCount, roleTwo.episodeCount);
                    return episodeCountComparation != 0 ? episodeCountComparation : roleOne.role.compareTo(roleTwo.role);
                }
            });

            StringBuilder sb = new StringBuilder();
            int lastRoleAdded = 0;
            for(Role role : roles) {
                if ("producer".equalsIgnoreCase(role.role)) {
                    if (lastRoleAdded > 0) {
                        sb.append("/");
                    }
                    sb.append(context.getResources().getString(R.string.podchaser_creator_role_producer));
                    lastRoleAdded++;
                } else if ("host".equalsIgnoreCase(role.role)) {
                    // Only producer and host add a label, and the count makes a slash appear
                    // between labels only. Example: host on 5 episodes and producer on 10 give the
                    // host label, a slash, then the producer label.
                    if (lastRoleAdded > 0) {
                        sb.append("/");
                    }
                    sb.append(context.getResources().getString(R.string.podchaser_creator_role_host));
                    lastRoleAdded++;
                }
            }

            return sb.toString();
        }
        
        // Returned for a null context or null or empty roles; roles with no producer or host give
        // an empty string instead.
        return null;
    }
}
