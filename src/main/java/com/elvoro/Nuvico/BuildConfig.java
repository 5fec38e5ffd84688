package com.elvoro.Nuvico;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
