package com.quanerio.solarcharger;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
