package org.cocos2dx.bnnn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
