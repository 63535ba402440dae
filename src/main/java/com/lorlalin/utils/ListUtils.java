/*
 * Single-pass helpers over Lists that take Filter, Mapper or Getter callbacks. Filtering and
 * mapping return new ArrayLists in input order and leave the input list unchanged.
 */
package com.lorlalin.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * Returns the first entry that is an instance of clazz or of a subclass, or null; null entries
     * never match.
     */
    public static <T> T getFirstOfClass(List list, final Class<T> clazz) {
        return (T) getMatching(list, new Filter() {
            @Override
            public boolean isMatching(Object object) {
                return clazz.isInstance(object);
            }
        });
    }

    /**
     * Stops at the first match in iteration order. A null result means either no match or a
     * matching null entry.
     */
    public static <T> T getMatching(List<T> list, Filter<T> filter) {
        for (T entry : list) {
            if (filter.isMatching(entry)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Because it relies on getMatching, a filter that matches only a null entry still reports
     * false.
     */
    public static <T> boolean contains(List<T> list, Filter<T> filter) {
        return getMatching(list, filter) != null;
    }

    public static <T> List<T> filter(List<T> list, Filter<T> filter) {
        List<T> entries = new ArrayList<>();
        for (T entry : list) {
            if (filter.isMatching(entry)) {
                entries.add(entry);
            }
        }

        return entries;
    }

    public static <T> List<T> filterNull(List<T> list) {
        return filter(list, new Filter<T>() {
            @Override
            public boolean isMatching(T object) {
                return object != null;
            }
        });
    }

    public static <T> int count(List<T> list, Filter<T> filter) {
        int counter = 0;
        for (T entry : list) {
            if (filter.isMatching(entry)) {
                counter++;
            }
        }

        return counter;
    }

    public static <T, R> List<R> map(List<T> list, Mapper<T, R> mapper) {
        List<R> newList = new ArrayList<>();
        for (T entry : list) {
            newList.add(mapper.apply(entry));
        }

        return newList;
    }

    /**
     * A null value from the getter throws NullPointerException on unboxing, and totals past the
     * int range wrap around.
     */
    public static <T> int sumInt(List<T> list, Getter<Integer, T> getter) {
        int sum = 0;
        for (T entry : list) {
            Integer value = getter.get(entry);
            sum += value;
        }

        return sum;
    }

    public static <T> long sumLong(List<T> list, Getter<Long, T> getter) {
        long sum = 0l;
        for (T entry : list) {
            Long value = getter.get(entry);
            sum += value;
        }

        return sum;
    }

    public static <T> float sumFloat(List<T> list, Getter<Float, T> getter) {
        float sum = 0f;
        for (T entry : list) {
            Float value = getter.get(entry);
            sum += value;
        }

        return sum;
    }

    /**
     * An empty list gives 0 instead of dividing by zero. The long division truncates, so the
     * values 3 and 4 average to 3.
     */
    public static <T> long averageLong(List<T> list, Getter<Long, T> getter) {
        if (list.isEmpty()) return 0l;
        return sumLong(list, getter) / list.size();
    }

    public static <T> float averageFloat(List<T> list, Getter<Float, T> getter) {
        if (list.isEmpty()) return 0f;
        return sumFloat(list, getter) / list.size();
    }
}
