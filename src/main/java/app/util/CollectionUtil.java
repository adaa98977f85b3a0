package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtil {
    private CollectionUtil() {

    }

    public static <T> boolean isEmptyArray(T... items) {
        return items == null || items.length <= 0;
    }
    
    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmptyMap(final Map<?, ?> map) {
        return !isEmptyMap(map);
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<>();
    }

    public static <T> Set<T> newSet() {
        return new HashSet<>();
    }

    public static ArrayList<String> toList(Set<String> set) {
        return isEmpty(set) ? new ArrayList<>() : new ArrayList<>(set);
    }

    public static Set<String> toSet(String... array) {
        return new HashSet<>(Arrays.asList(array));
    }
}
