package de.prinerel.android.countryquizzer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
