package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

/**
 * Process-wide static state. Every value resets to its default when the process restarts.
 */
public class AppState {

    public static boolean countPending = true;
    public static boolean enabled = false;
    public static int pageLimit = 3;
    public static int totalLaunches = 0;
    public static String language = "";
    public static long firstLaunchDate;
    public static String lastDate;
    public static long startTime = 0;
    public static String todayDate;
}
