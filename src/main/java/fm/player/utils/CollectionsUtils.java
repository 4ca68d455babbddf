package fm.player.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class CollectionsUtils {

    /**
     * Shuffles list in place, keeping its order in part: weight 0 keeps the order, 1 shuffles it
     * fully, and values between let items move about weight times the list length.
     */
    public static <T> void weightedShuffle(List<T> list, double weight) {
        if (list == null || list.size() < 2) {
            return;
        }
        final int size = list.size();
        Random random = new Random();
        final double[] keys = new double[size];
        List<Integer> order = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            keys[i] = (1 - weight) * i + weight * random.nextDouble() * size;
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(keys[a], keys[b]);
            }
        });
        List<T> copy = new ArrayList<>(list);
        for (int i = 0; i < size; i++) {
            list.set(i, copy.get(order.get(i)));
        }
    }
}
