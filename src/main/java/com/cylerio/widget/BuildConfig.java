package com.cylerio.widget;

public final class BuildConfig {
}
