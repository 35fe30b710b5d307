package com.zalnobex.successcds;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
