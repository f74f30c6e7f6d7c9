package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SkinMeshTest {
    static int quads(SkinMesh m) { return m.parts.stream().mapToInt(SkinMesh.Part::quads).sum(); }

    @Test
    void extrudesOnlyOpaqueOverlayPixels() {
        int[] skin = new int[64 * 64];
        skin[8 * 64 + 8] = 0xFFFFFFFF; // base head face: not an overlay
        skin[9 * 64 + 41] = 0x10FFFFFF; // nearly transparent overlay
        // Only overlay pixels with high alpha are extruded.
        assertEquals(0, quads(SkinMesh.bake(skin, false, .5f)));
        skin[8 * 64 + 40] = 0xFF112233; // hat front, one pixel: face + four sides
        assertEquals(5, SkinMesh.bake(skin, false, .5f).parts.getFirst().quads());
        skin[8 * 64 + 41] = 0xFF112233; // its neighbour shares no inner side
        // The two neighbours share one side, so 5 + 5 - 2 = 8.
        assertEquals(8, quads(SkinMesh.bake(skin, true, .5f)));
        // Only 64x64 input and a depth above zero are accepted.
        assertThrows(IllegalArgumentException.class, () -> SkinMesh.bake(new int[64 * 32], false, .5f));
        assertThrows(IllegalArgumentException.class, () -> SkinMesh.bake(skin, false, 0));
    }
}
