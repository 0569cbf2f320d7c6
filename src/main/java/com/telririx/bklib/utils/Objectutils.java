/*
 * Null-aware object equality and ordering, plus copies of long and int arrays that box or unbox
 * each element.
 */
package com.telririx.bklib.utils;

/**
 * 主要功能：判断对象
 */
public class Objectutils {

    public static boolean isEquals(Object object1, Object object2) {
        // The identity check also covers the case where both are null.
        if (object1 == object2) {
            return true;
        }
        if ((object1 == null) || (object2 == null)) {
            return false;
        }
        return object1.equals(object2);
    }


    public static Long[] transformLongArray(long[] longs) {
        int i = 0;
        Long[] lo = new Long[longs.length];

        for (long l : longs) {

            lo[i++] = l;
        }

        return lo;
    }

    public static long[] transformLongArray(Long[] longs) {
        int i = 0;
        long[] lo = new long[longs.length];

        // A null element throws NullPointerException when it is unboxed here.
        for (long l : longs) {

            lo[i++] = l;
        }

        return lo;
    }

    public static Integer[] transformIntArray(int[] ints) {

        Integer[] ios = new Integer[ints.length];
        int i = 0;
        for (int j : ints) {

            ios[i++] = j;
        }
        return ios;
    }

    public static int[] transformIntArray(Integer[] is) {

        int[] ios = new int[is.length];
        int i = 0;
        // Unboxing each element here likewise throws NullPointerException on a null entry.
        for (int j : is) {

            ios[i++] = j;
        }
        return ios;
    }

    public static <V> int compare(V a, V b) {
        // Nulls sort before any value. A non-null a must be Comparable, or the cast throws
        // ClassCastException; compareTo may also reject b's type.
        if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        }

        return ((Comparable) a).compareTo(b);
    }


}
