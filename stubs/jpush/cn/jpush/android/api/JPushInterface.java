package cn.jpush.android.api;

/**
 * Stand-in for the JPush push SDK, which no registry serves: it only keeps the debug flag.
 */
public class JPushInterface {

    public static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
