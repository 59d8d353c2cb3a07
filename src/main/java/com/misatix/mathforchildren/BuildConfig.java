package com.misatix.mathforchildren;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
