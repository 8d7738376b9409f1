package com.cynero.friendshipcalculator;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
