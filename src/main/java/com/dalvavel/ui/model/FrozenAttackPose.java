package com.dalvavel.ui.model;

/** Fixed animation inputs for the avatar's frozen attack pose. */
public final class FrozenAttackPose {
  /**
   * These are static final primitives, so Java inlines them into callers, and a change needs those
   * callers recompiled.
   */
  public static final float AGE = 12;
  public static final float ATTACK_TIME = .42f;
  public static final float WALK_POSITION = 1.15f;
  public static final float WALK_SPEED = .5f;
  public static final float BODY_TURN = 24;
  public static final float HEAD_TURN = 8;
  public static final float PITCH = 3;
  private FrozenAttackPose() {}
}
