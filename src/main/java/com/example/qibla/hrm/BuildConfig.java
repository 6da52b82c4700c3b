package com.example.qibla.hrm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
