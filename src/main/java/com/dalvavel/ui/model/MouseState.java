package com.dalvavel.ui.model;

/** Remembers which of the two main mouse buttons are held during gameplay. */
public final class MouseState {
  private final boolean[] down = new boolean[2];

  public void update(int button, boolean pressed, boolean gameplay) {
    // Indices other than 0 and 1 are ignored. A press outside gameplay is stored as released.
    if (button >= 0 && button < down.length) down[button] = pressed && gameplay;
  }

  public boolean down(int button) {
    return button >= 0 && button < down.length && down[button];
  }

  public void clear() { down[1] = down[0] = false; }
}
