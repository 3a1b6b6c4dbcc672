package com.garteza.destroyer.game.laser;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
