package com.milalix.chainsawunleashed;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
