package com.welrivel.skizgf.telecom;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
