package com.dorravan.kaixinwa_android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
