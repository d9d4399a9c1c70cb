package com.obvobex.wheelierider;

public final class BuildConfig {
	  public static final boolean DEBUG = false;
	}
