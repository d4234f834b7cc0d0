package app.caller.agst15;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
