package com.vellafen.visiting_card_dairys;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
