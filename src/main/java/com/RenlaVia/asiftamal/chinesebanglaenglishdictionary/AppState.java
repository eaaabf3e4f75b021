/*
 * Holds process-wide static state shared across screens: a launch-count guard, first-launch and
 * current-day dates, the session start time and search and dictionary settings.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

public class AppState {

    public static boolean countPending = true;
    public static boolean favoritesShown = false;
    public static int daysBeforeRating = 3;
    public static int dictionaryMode = 0;
    public static String searchQuery = "";
    public static long firstLaunchDate;
    public static String lastDate;
    public static long startTime = 0;
    public static String todayDate;
}
