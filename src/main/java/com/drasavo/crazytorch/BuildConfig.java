package com.drasavo.crazytorch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
