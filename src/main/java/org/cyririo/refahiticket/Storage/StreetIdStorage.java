/*
 * Keeps one static list of distinct street ids shared by all callers; addStreetId appends only ids
 * not yet present, so insertion order is kept.
 */
package org.cyririo.refahiticket.Storage;

import java.util.ArrayList;

public class StreetIdStorage {
    private static final ArrayList<Integer> streetIdList = new ArrayList<>();

    public static void addStreetId(int id) {
        if (!streetIdList.contains(id)) {
            streetIdList.add(id);
        }
    }

    public static boolean contains(int id) {
        return streetIdList.contains(id);
    }

    /**
     * Returns the live list itself, so additions made through it skip the duplicate check in
     * addStreetId.
     */
    public static ArrayList<Integer> getStreetIdList() {
        return streetIdList;
    }

    public static void clear() {
        streetIdList.clear();
    }
}
