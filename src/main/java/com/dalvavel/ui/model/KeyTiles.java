/*
 * Fixed layout for a 90 by 104 key display: four 28-pixel movement keys in an inverted T with
 * 3-pixel gaps, two mouse-button tiles below them and a full-width jump bar at the bottom.
 */
package com.dalvavel.ui.model;

import java.util.List;

public final class KeyTiles {
    public static final int WIDTH = 90;
    public static final int HEIGHT = 104;
    public static final List<Tile> TILES = List.of(new Tile("forward", 31, 0, 28, 28), new Tile("left", 0, 31, 28, 28), new Tile("back", 31, 31, 28, 28), new Tile("right", 62, 31, 28, 28), new Tile("lmb", 0, 62, 44, 24), new Tile("rmb", 47, 62, 43, 24), new Tile("jump", 0, 89, 90, 15));

    private KeyTiles() {}

    public record Tile(String id, int x, int y, int width, int height) {}
}
