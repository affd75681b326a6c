package com.ralnorix.jz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
