/*
 * Decides which players get extruded skin layers, bakes a mesh from each 64×64 skin texture, and
 * submits a limb's mesh vertices to the render queue. Baked meshes sit in a small cache ordered by
 * recent use and keyed by texture, slim flag and depth. An entry is reused only while the same
 * texture object is still registered. mesh() and clear() share one lock.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.state.SkinMesh;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_630;
import net.minecraft.class_746;

public final class SkinLayers {
    /**
     * Access order makes each get move an entry to the tail, so removing from the head evicts the
     * least recently used entry.
     */
    private static final Map<Key, Entry> CACHE = new LinkedHashMap<>(16, 0.75f, true);

    public static synchronized void clear() {
        CACHE.clear();
    }

    public static boolean allowed(class_10055 state) {
        // The feature toggle is checked first, and either of the state flags field_53333 or
        // field_53542 rejects the player.
        if (!DalvaVel.enabled("skin_layers") || state.field_53333 || state.field_53542) return false;
        ClientConfig c = DalvaVel.config();
        class_746 local = class_310.method_1551().field_1724;
        double range = c.number("skin_layers_range");
        // The distance is compared with range squared (a range of 16 gives 256); self-only also
        // requires field_53528 to equal the local player's method_5628.
        return local != null
                && (!c.enabled("skin_layers_self_only") || state.field_53528 == local.method_5628())
                && state.field_53332 <= range * range;
    }

    public static synchronized SkinMesh mesh(class_2960 texturePath, boolean slim) {
        float extrusion = (float)DalvaVel.config().number("skin_layers_depth");
        Key key = new Key(texturePath, slim, extrusion);
        class_310 mc = class_310.method_1551();
        // A cached entry counts only if it was baked from this same texture object, so a texture
        // re-registered under the same path is baked again.
        class_1044 source = mc.method_1531().method_4619(texturePath);
        Entry old = CACHE.get(key);
        if (old != null && old.source == source) return old.mesh;
        SkinMesh mesh = null;
        try {
            // A dynamic texture is baked from its in-memory image; any other texture is read from
            // resources, and both stream and image are closed by try-with-resources.
            if (source instanceof class_1043 dynamic) {
                class_1011 image = dynamic.method_4525();
                if (image != null) mesh = bake(image, slim, extrusion);
            } else {
                try (InputStream input = mc.method_1478().getResourceOrThrow(texturePath).method_14482();
                        class_1011 image = class_1011.method_4309(input)) {
                    mesh = bake(image, slim, extrusion);
                }
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException ignored) {
        }
        CACHE.put(key, new Entry(source, mesh));
        // Drop least recently used entries beyond 16
        while (CACHE.size() > 16) CACHE.remove(CACHE.keySet().iterator().next());
        return mesh;
    }

    private static SkinMesh bake(class_1011 image, boolean slim, float extrusion) {
        // Only 64×64 images are baked, and any other size yields a null mesh.
        if (image.method_4307() != 64 || image.method_4323() != 64) return null;
        int[] pixels = new int[64 * 64];
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) pixels[y * 64 + x] = image.method_61940(x, y);
        return SkinMesh.bake(pixels, slim, extrusion);
    }

    public static void submit(SkinMesh mesh, int partIndex, class_630 limb, class_4587 poseStack,
                              class_11659 queue, class_2960 texture, int light, int overlay) {
        // Nothing is drawn for a null mesh, a limb whose field_3665 is false, or a part with no
        // vertices.
        if (mesh == null || !limb.field_3665) return;
        List<SkinMesh.Vertex> vertices = mesh.parts.get(partIndex).vertices();
        if (vertices.isEmpty()) return;
        poseStack.method_22903();
        // The limb's transform is applied on top of the model root, so the vertices follow that
        // limb.
        limb.method_22703(poseStack);
        queue.method_73483(poseStack, class_12249.method_75994(texture), (pose, consumer) -> {
            for (SkinMesh.Vertex v : vertices) {
                // A colour of -1 has every bit set, giving an opaque white tint that leaves
                // texture colours unchanged.
                consumer.method_56824(pose, v.x(), v.y(), v.z()).method_39415(-1)
                        .method_22913(v.u(), v.v()).method_22922(overlay).method_60803(light)
                        .method_60831(pose, v.nx(), v.ny(), v.nz());
            }
        });
        poseStack.method_22909();
    }

    private SkinLayers() {}

    private record Key(class_2960 texture, boolean slim, float depth) {}
    private record Entry(class_1044 source, SkinMesh mesh) {}
}
