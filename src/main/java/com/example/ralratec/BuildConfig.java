package com.example.ralratec;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
