/*
 * Builds the cosmetic models (hats, an outfit body, accessories, capes, wings and pets) as flat
 * vertex lists made of coloured boxes, each box expanded into 24 textured, lit vertices. A private
 * builder instance gathers vertices through box, and a snapshot of them is returned as an
 * immutable Part. Models that never change are built once and kept in the shared STATIC map under
 * the class lock. Animated variants are rebuilt on every call from a time value, and the animated
 * skyspinner hat copies the cached model and replaces only its propeller. Companion pets place
 * their boxes through the Pet helper, which shifts all coordinates by the pet's origin.
 */
package com.dalvavel.cosmetics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CosmeticMesh {
    /**
     * Positions are in block units (model pixels divided by 16), u and v are the texture
     * coordinates, nx to nz the unit face normal, and color is ARGB with alpha always forced to
     * 0xff by box.
     */
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz, int color) {}
    /**
     * Heads are built with headBlend 1, outfits, accessories, capes and wings with 0, and
     * companions with the value taken from the crow pose (0 for other pets); only capes carry a
     * texture other than "white".
     */
    public record Part(List<Vertex> vertices, String texture, double headBlend) {}

    /**
     * Builder state: each instance collects vertices for one model, and box only ever appends to
     * this list.
     */
    private final List<Vertex> vertices = new ArrayList<>();
    /**
     * Heads are keyed by bare id, outfits by id + "#outfit" and the sword by id + "#accessory", so
     * one id can hold an entry of each kind. Every access happens while holding the
     * CosmeticMesh.class monitor, and nothing in this class removes entries.
     */
    private static final Map<String, Part> STATIC = new HashMap<>();

    /**
     * Instances exist only as internal builders, created fresh for each model.
     */
    private CosmeticMesh() {}

    /**
     * Zero angles with a zero pivot leave every corner where it is, so this adds an axis-aligned
     * box.
     */
    private void box(double x, double y, double z, double w, double h, double d, int rgb) {
        box(x, y, z, w, h, d, rgb, 0, 0, 0, 0, 0, 0);
    }
    /**
     * x, y and z are the box centre and w, h, d its full sizes, all in pixels; corners are rotated
     * about the pivot (ox, oy, oz) by pitch, yaw and roll in radians before the divide by 16.
     */
    private void box(double x, double y, double z, double w, double h, double d, int rgb,
                     double ox, double oy, double oz, double pitch, double yaw, double roll) {
        // Corners 0 to 3 lie on the z - d/2 face and corners 4 to 7 on the z + d/2 face, which is
        // how the face table below refers to them.
        double[][] p = {
            {x - w / 2, y - h / 2, z - d / 2}, {x + w / 2, y - h / 2, z - d / 2},
            {x + w / 2, y + h / 2, z - d / 2}, {x - w / 2, y + h / 2, z - d / 2},
            {x - w / 2, y - h / 2, z + d / 2}, {x + w / 2, y - h / 2, z + d / 2},
            {x + w / 2, y + h / 2, z + d / 2}, {x - w / 2, y + h / 2, z + d / 2}
        };
        // Each row lists the four corners of one face in the same order as the normals row and the
        // uvs below, so every face gets 4 vertices and each box adds 24.
        int[][] faces = {{1, 0, 3, 2}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
        double[][] normals = {{0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}};
        // Every face maps the whole 0..1 texture square, so a box shows the full texture on each
        // of its sides.
        float[][] uvs = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int face = 0; face < 6; face++) {
            // Normals are directions, so they are rotated without the pivot shift that positions
            // need.
            double[] n = rotate(normals[face], pitch, yaw, roll);
            for (int i = 0; i < 4; i++) {
                double[] v = p[faces[face][i]];
                // Moving the corner so the pivot sits at the origin, rotating, then moving it back
                // turns the box about the pivot rather than about the model origin.
                double[] r = rotate(new double[]{v[0] - ox, v[1] - oy, v[2] - oz}, pitch, yaw, roll);
                // Dividing by 16 turns pixels into block units: the crimson_crown base corner at x
                // = 0 - 9.2/2 = -4.6 is stored as -0.2875. OR-ing 0xff000000 makes every colour
                // opaque.
                vertices.add(new Vertex((float) ((r[0] + ox) / 16.0), (float) ((r[1] + oy) / 16.0), (float) ((r[2] + oz) / 16.0),
                    uvs[i][0], uvs[i][1], (float) n[0], (float) n[1], (float) n[2], 0xff000000 | rgb));
            }
        }
    }

    /**
     * Applies pitch about X first, then yaw about Y, then roll about Z. For example (0, 1, 0) with
     * only roll = π/2 gives y1 = 1, x2 = 0, and a result of (-1, 0, 0).
     */
    private static double[] rotate(double[] v, double pitch, double yaw, double roll) {
        double y1 = v[1] * Math.cos(pitch) - v[2] * Math.sin(pitch);
        double z1 = v[1] * Math.sin(pitch) + v[2] * Math.cos(pitch);
        double x2 = v[0] * Math.cos(yaw) + z1 * Math.sin(yaw);
        double z2 = -v[0] * Math.sin(yaw) + z1 * Math.cos(yaw);
        return new double[]{x2 * Math.cos(roll) - y1 * Math.sin(roll), x2 * Math.sin(roll) + y1 * Math.cos(roll), z2};
    }

    /**
     * List.copyOf takes an immutable snapshot, so later box calls on the builder cannot change a
     * Part already returned or cached.
     */
    private Part part(String texture, double headBlend) { return new Part(List.copyOf(vertices), texture, headBlend); }

    /**
     * Only u changes (u' = 1 - u), which swaps the 0 and 1 columns on every face; positions,
     * normals and colour are copied unchanged.
     */
    private static List<Vertex> mirroredU(List<Vertex> source) {
        List<Vertex> out = new ArrayList<>(source.size());
        for (Vertex v : source) out.add(new Vertex(v.x(), v.y(), v.z(), 1 - v.u(), v.v(), v.nx(), v.ny(), v.nz(), v.color()));
        return out;
    }

    /**
     * Builds each head at most once per id under the class lock. An id with no matching case is
     * cached as a Part with no vertices.
     */
    public static synchronized Part head(String id) { return STATIC.computeIfAbsent(id, CosmeticMesh::headModel); }

    /**
     * Every case adds boxes to one fresh builder; the default case adds nothing, so the result is
     * empty but still has texture "white" and headBlend 1.
     */
    private static Part headModel(String id) {
        CosmeticMesh b = new CosmeticMesh();
        switch (id) {
            case "crimson_crown" -> {
                b.box(0, -8.35, 0, 9.2, .7, 9.2, 0x252730);
                b.box(0, -8.9, 0, 9, .45, 9, 0xd3ad37);
                // side picks the front or back band (z = ±4.2), and the inner loop places three
                // points at x = -3, 0 and 3 (6 * point / 2).
                for (int side : new int[]{-1, 1}) {
                    for (int point = -1; point <= 1; point++) {
                        b.box(6 * point / 2.0, -9.7, 4.2 * side, 1.45, 1.4, .65, 0xd5b339);
                        b.box(6 * point / 2.0, -10.6, 4.2 * side, .8, .5, .65, 0xe9c95a);
                    }
                    // After each side's front or back points, one more point is placed on the left
                    // or right band (x = ±4.2).
                    b.box(4.2 * side, -9.7, 0, .65, 1.4, 1.5, 0xd5b339);
                }
                b.box(0, -9.3, -4.65, 1.6, 1.6, .4, 0xa71d35);
                b.box(0, -9.3, -4.89, .8, .8, .12, 0xdb4660);
            }
            case "stargazer" -> {
                b.box(0, -8.3, 0, 11.3, .65, 11.3, 0x272243); b.box(0, -9.05, 0, 8.5, 1, 8.5, 0xc4cbda);
                b.box(0, -10.4, 0, 7.3, 1.7, 7.3, 0x302957); b.box(.2, -12, 0, 5.8, 1.6, 5.8, 0x393064);
                b.box(.65, -13.4, .15, 4.4, 1.4, 4.4, 0x35305f); b.box(1, -14.6, .3, 3, 1.2, 3, 0x302957);
                b.box(1.5, -15.65, .4, 1.8, .9, 1.8, 0x393064); b.box(1.9, -16.35, .5, .9, .5, .9, 0x302957);
                b.box(0, -9.1, -4.4, 1.3, 1.6, .35, 0xb7e2ec); b.box(0, -9.4, -4.62, .55, .6, .12, 0xe3f5fa);
            }
            case "cloud_bucket" -> { b.box(0, -8.2, 0, 11.4, .7, 11.4, 0xaccfdf); b.box(0, -9, 0, 9.5, .9, 9.5, 0xe0e3dc);
                b.box(0, -10, 0, 8.8, 1.2, 8.8, 0xf4eee2); b.box(0, -10.65, 0, 8.3, .25, 8.3, 0xf9f3e8);
                b.box(0, -9.65, -4.55, 1.5, 1.2, .2, 0xb91e35); b.box(0, -9.8, -4.68, .4, .5, .08, 0xf4eee2); }
            case "devil_horns" -> { for (int side : new int[]{-1, 1}) { b.box(4.2 * side, -8.5, .1, 1.9, 1, 2, 0x201c28);
                b.box(4.8 * side, -9.45, .25, 1.5, 1.2, 1.6, 0x3f1b2c); b.box(5.15 * side, -10.5, .55, 1.1, 1.2, 1.2, 0x811b33);
                b.box(5 * side, -11.55, .9, .8, 1.1, .9, 0xa92339); b.box(4.65 * side, -12.5, 1.15, .5, .85, .65, 0xbc2e39);
                b.box(4.3 * side, -13.05, 1.35, .3, .45, .4, 0xdb4c4d); } }
            case "freddy_ears" -> { for (int side : new int[]{-1, 1}) { b.box(3.4 * side, -8.35, 0, 2.1, .6, 1.9, 0x6d321d);
                b.box(3.55 * side, -9.55, .05, 2.8, 1.8, 1.8, 0x6d321d); b.box(3.55 * side, -10.65, .05, 1.8, .45, 1.55, 0x794022);
                b.box(3.55 * side, -9.6, -.9, 1.6, 1.35, .2, 0xcf965d); b.box(3.55 * side, -9.55, -1.02, .9, .8, .05, 0xa66a38); } }
            // Only the side = 1 ear gets a roll of .24 rad about its root at (x, -8.3, 0), so the
            // two ears lean differently.
            case "indigo_ears" -> { for (int side : new int[]{-1, 1}) { double x = side * 3.1; double root = side == 1 ? .24 : 0;
                // Segments stack 2.05 px apart from y = -8.6 up to -16.8 for seg 4, and narrow
                // from 2.7 to 2.1 to 1.6 over the last two.
                for (int seg = 0; seg < 5; seg++) { double y = -8.6 - seg * 2.05; double w = seg == 4 ? 1.6 : seg == 3 ? 2.1 : 2.7;
                    b.box(x, y, 0, w, 2.1, 1.5, 0x20264f, x, -8.3, 0, 0, 0, root);
                    // Inner panels go on the first four segments only, alternating between two
                    // shades by segment parity.
                    if (seg < 4) b.box(x, y, -.79, 1.45, 1.7, .15, seg % 2 == 0 ? 0x464e83 : 0x545c93, x, -8.3, 0, 0, 0, root); }
                b.box(x, -18.15, 0, 1, .7, 1.3, 0x252b58, x, -8.3, 0, 0, 0, root); } }
            // i runs from -4 to 4, giving nine 1-px blocks on each of the four edges of the ring,
            // 36 in all.
            case "sunring" -> { int g = 0xe5b537; int light = 0xffdf68; for (int i = -4; i <= 4; i++) {
                b.box(i, -10.1, -4.25, 1, .55, .55, g); b.box(i, -10.1, 4.25, 1, .55, .55, g);
                b.box(-4.25, -10.1, i, .55, .55, 1, g); b.box(4.25, -10.1, i, .55, .55, 1, g); }
                for (int dir : new int[]{-1, 1}) { b.box(0, -10.43, dir * 4.25, 8.3, .12, .25, light); b.box(dir * 4.25, -10.43, 0, .25, .12, 8.3, light); } }
            // sails holds one colour per quadrant, indexed by the quadrant loop below.
            case "skyspinner" -> { int[] sails = {0xc62535, 0x4daece, 0x299d4a, 0xefba36}; b.box(0, -8.2, 0, 8.9, .65, 8.9, 0x202c48);
                // Parity sets the x sign and quadrant < 2 the z sign, so quadrants 0 to 3 fall at
                // (-,-), (+,-), (-,+) and (+,+).
                for (int quadrant = 0; quadrant < 4; quadrant++) { int sx = quadrant % 2 == 0 ? -1 : 1; int sz = quadrant < 2 ? -1 : 1;
                    // The three levels shrink by .35 px each (4.25, 3.9, 3.55) and rise .65 px
                    // each, and every block is offset by half its size into its quadrant.
                    for (int level = 0; level < 3; level++) { double size = 4.25 - level * .35; b.box(sx * size / 2, -8.85 - level * .65, sz * size / 2, size, .7, size, sails[quadrant]); } }
                // propeller must stay the last call in this case, because the animated head drops
                // exactly the final 48 vertices to replace it.
                b.box(0, -11.3, 0, .5, 1.4, .5, 0xe7ac32); b.box(0, -12.05, 0, .9, .4, .9, 0xeebd44); propeller(b, 0); }
            // Twenty boxes follow an arc of radius 3.65 around (0, -12.3), starting at 63° and
            // stepping 234/19 ≈ 12.3° each; y subtracts the sine.
            case "lunar_crescent" -> { b.box(0, -8.3, 0, 2.7, .45, 2.4, 0x31354f); for (int i = 0; i <= 19; i++) {
                double angle = Math.toRadians(63 + i * 234.0 / 19.0); double x = Math.cos(angle) * 3.65; double y = -12.3 - Math.sin(angle) * 3.65;
                // The first five arc boxes take the lightest colour, indices 5 to 12 the middle
                // one and 13 to 19 the darkest.
                int color = i < 5 ? 0xe6f0ee : i < 13 ? 0xbfdde9 : 0x727dba;
                b.box(x, y, 0, .9, 1, .85, color); b.box(x - .28, y, .48, .45, .7, .12, 0xd8f4ef); }
                double x = 2.5, y = -9.55; b.box(x, y, -.1, 1.8, .4, .6, 0xe7f4f5); b.box(x, y, -.1, .4, 1.8, .6, 0xe7f4f5); b.box(x, y, -.45, .7, .7, .15, 0xa9d9ef); }
            case "spider_buddy" -> { int body = 0x171722; b.box(0, -8.28, 0, 8.4, .16, .9, 0xd9e0e8);
                // Two thin strips yawed by ±π/4 about the hat centre add the diagonals to the
                // straight cross drawn above.
                b.box(0, -8.28, 0, .9, .16, 8.4, 0xd9e0e8); b.box(0, -8.28, 0, 8, .14, .7, 0xc7d0dc, 0, -8.28, 0, 0, Math.PI / 4, 0);
                b.box(0, -8.28, 0, 8, .14, .7, 0xc7d0dc, 0, -8.28, 0, 0, -Math.PI / 4, 0); b.box(0, -10.15, 1.15, 5.8, 3.2, 5.2, body);
                b.box(0, -11.35, 1.15, 4.3, 1, 3.9, 0x252233); b.box(0, -11.92, 1.15, 1.7, .14, 1.7, 0xc52b3f, 0, -11.92, 1.15, 0, Math.PI / 4, 0);
                b.box(0, -9.75, -2, 4, 2.6, 3, 0x1d1b28); b.box(-.8, -10, -3.56, .65, .75, .12, 0xe33b4d); b.box(.8, -10, -3.56, .65, .75, .12, 0xe33b4d);
                b.box(-1.65, -9.55, -3.56, .35, .4, .12, 0xff6b74); b.box(1.65, -9.55, -3.56, .35, .4, .12, 0xff6b74);
                b.box(-.55, -8.35, -3.25, .28, .75, .35, 0xe9e2d0); b.box(.55, -8.35, -3.25, .28, .75, .35, 0xe9e2d0);
                // Legs sit 1.7 px apart from z = -2.55 to 2.55. knee = -12.05 + |leg - 1.5| * .22
                // puts the outer knees lower: leg 0 gives -11.72 and leg 1 gives -11.94. Each
                // upper segment is centred halfway between -10 and the knee, each lower one
                // halfway between the knee and -5.35.
                for (int side : new int[]{-1, 1}) for (int leg = 0; leg < 4; leg++) { double z = -2.55 + leg * 1.7; double knee = -12.05 + Math.abs(leg - 1.5) * .22; double upperY = (-10 + knee) / 2; double lowerY = (knee - 5.35) / 2; int legColor = leg % 2 == 0 ? 0x211f2c : 0x2b2838;
                    // Upper segments roll outward by -.48 * side about their own centre, so they
                    // mirror across the two sides.
                    b.box(4.35 * side, upperY, z, 4.4, .58, .58, legColor, 4.35 * side, upperY, z, 0, 0, -.48 * side);
                    b.box(6.05 * side, knee, z, .72, .72, .72, 0x8f2438);
                    b.box(5.55 * side, lowerY, z, .55, 6.6, .55, legColor, 5.55 * side, lowerY, z, 0, 0, .16 * side);
                    b.box(4.95 * side, -5.25, z, 1.25, .34, .55, body); } } 
            case "bloody_crown" -> { int dark = 0x211d27; int darkRed = 0x4a4257; int red = 0x8f1730; int brightRed = 0xc22442; b.box(0, -8.25, 0, 9.4, .75, 9.4, dark); b.box(0, -8.8, 0, 9.6, .38, 9.6, darkRed);
                // The middle point is 5.1 px tall and the outer two 3.7. Centring each at -9.05 -
                // height/2 keeps every base at -9.05.
                for (int side : new int[]{-1, 1}) for (int point = -1; point <= 1; point++) { double x = point * 3.05, height = point == 0 ? 5.1 : 3.7; b.box(x, -9.05 - height / 2, side * 4.25, 1.65, height, .85, dark);
                    // The cap block sits at -9.15 - height, the top of each point, and the
                    // side-band blocks reuse point to place three uprights along z at ±3.05.
                    b.box(x, -9.15 - height / 2, side * 4.73, .78, height - .65, .14, red); b.box(x, -9.15 - height, side * 4.25, .72, .7, .85, darkRed); b.box(side * 4.25, -11.05, point * 3.05, .85, point == 0 ? 4.2 : 3.1, 1.35, dark); b.box(side * 4.74, -11, point * 3.05, .14, 2.4, .68, red); }
                // The front plate and its inner plate are rolled π/4 about their own centres,
                // which turns the squares into diamonds.
                b.box(0, -9.75, -4.95, 2.8, 2.8, .42, darkRed, 0, -9.75, -4.95, 0, 0, Math.PI / 4); b.box(0, -9.75, -5.22, 1.9, 1.9, .2, red, 0, -9.75, -5.22, 0, 0, Math.PI / 4); b.box(-.32, -10.18, -5.36, .5, .72, .08, 0xf05a70); b.box(0, -7.95, -4.95, .55, 1.1, .16, brightRed); }
            case "jeweled_gold_crown" -> { int gold = 0xd9a83c; int lightGold = 0xf3d27a; int darkGold = 0xa97c24; b.box(0, -8.25, 0, 9.5, .8, 9.5, darkGold); b.box(0, -8.85, 0, 9.7, .42, 9.7, lightGold);
                int[] gems = {0x2f7fd0, 0xc22442, 0x2fae5f, 0xc22442, 0x2f7fd0};
                // Five points per side at x = point * 1.95 step in height from 2 to 2.7 to 3.4
                // towards the centre.
                for (int side : new int[]{-1, 1}) { for (int point = -2; point <= 2; point++) { double x = point * 1.95, height = point == 0 ? 3.4 : Math.abs(point) == 1 ? 2.7 : 2; b.box(x, -9.05 - height / 2, side * 4.3, 1.25, height, .7, gold); b.box(x, -9.15 - height, side * 4.3, .62, .62, .7, lightGold);
                        // Gems only go on the side = -1 band, and point + 2 maps the points -2..2
                        // onto gems indices 0..4.
                        if (side < 0) b.box(x, -9.55, -4.72, .72, .95, .16, gems[point + 2]); }
                    b.box(side * 4.3, -10.15, -1.95, .7, 2.3, 1.1, gold); b.box(side * 4.3, -10.45, 1.95, .7, 2.9, 1.1, gold); b.box(side * 4.72, -9.55, 0, .16, .8, .72, 0xc22442); }
                b.box(0, -9.9, -4.85, 1.25, 1.7, .3, 0xc22442); b.box(-.25, -10.25, -5.02, .35, .5, .08, 0xff8b9a); }
            // Hood pieces for the bear outfit; the matching body pieces come from outfitBodyModel
            // under the same id.
            case "bear_hood_poncho" -> { int skin = 0xead9b8; int shadow = 0xd8bd8f; int face = 0xf7ecd2; int dark = 0x7a5230; int pink = 0xe8a7a0;
                b.box(0, -8.75, .35, 10.4, 2.1, 9.6, skin); b.box(0, -9.85, .35, 8.6, .7, 8.2, face);
                // The side flaps run down to about y = -0.7 (centre -4.4, height 7.4), well below
                // the hat pieces of the other cases.
                for (int side : new int[]{-1, 1}) { b.box(side * 5.05, -4.4, .3, 1.1, 7.4, 9.2, skin); b.box(side * 5.15, -2.2, -4.15, 1.25, 3.2, 1.1, face);
                    b.box(side * 3.65, -10.9, .2, 3.1, 2.7, 2.2, skin); b.box(side * 3.65, -12.35, .2, 2, .55, 1.8, face);
                    b.box(side * 3.65, -10.9, -1.05, 1.7, 1.5, .28, pink); b.box(side * 3.65, -10.9, -1.22, .85, .75, .1, dark); }
                b.box(0, -4.2, 5.05, 10.2, 7.6, 1, skin); b.box(0, -7.75, -4.55, 10.2, 1.7, 1.1, skin);
                b.box(0, -7.75, -5.25, 3.4, 1.7, .45, face); b.box(0, -8, -5.52, 1.25, .65, .16, dark);
                b.box(0, -7.35, -5.52, .22, .55, .12, dark); b.box(-1.05, -7.15, -5.5, .55, .28, .1, dark);
                b.box(1.05, -7.15, -5.5, .55, .28, .1, dark); b.box(0, -.55, 4.6, 8.8, 1.1, 1.6, shadow); }
            default -> {}
        }
        // headBlend is given as 1f but stored as the double 1.0 in Part.
        return b.part("white", 1f);
    }

    /**
     * Two blades at x = ±2.5 each yaw about the shared hub (0, -12.1, 0), so one yaw value spins
     * both together. Each call adds 48 vertices.
     */
    private static void propeller(CosmeticMesh b, double yaw) {
        for (int side : new int[]{-1, 1})
            b.box(side * 2.5, -12.1, 0, 4.7, .25, .8, side < 0 ? 0xd9e2e6 : 0xaabac9, 0, -12.1, 0, 0, yaw, 0);
    }

    /**
     * Only an animated skyspinner is rebuilt here; every other request returns the cached head.
     */
    public static Part head(String id, double time, boolean animate) {
        if (id.equals("skyspinner") && animate) {
            CosmeticMesh b = new CosmeticMesh();
            // Copying into a new builder leaves the cached immutable list untouched; the cached
            // skyspinner always ends with the propeller's 48 vertices.
            b.vertices.addAll(head(id).vertices());
            // the propeller's two boxes are the last 48 vertices of the cached model; rebuild them spinning
            b.vertices.subList(b.vertices.size() - 48, b.vertices.size()).clear();
            // Yaw is time * 1.5 rad, so time 2 gives 3 rad. A NaN or infinite time falls back to
            // the cached pose at yaw 0.
            propeller(b, (Double.isFinite(time) ? time : 0) * 1.5);
            return b.part("white", 1);
        }
        return head(id);
    }

    /**
     * The "#outfit" suffix keeps outfit entries apart from head entries in the shared map; the
     * lambda ignores the key and builds from the bare id.
     */
    public static synchronized Part outfitBody(String id) { return STATIC.computeIfAbsent(id + "#outfit", key -> outfitBodyModel(id)); }

    /**
     * Only bear_hood_poncho has body geometry; any other id is cached as an empty Part.
     */
    private static Part outfitBodyModel(String id) {
        CosmeticMesh b = new CosmeticMesh();
        if (id.equals("bear_hood_poncho")) {
            int skin = 0xead9b8;
            int shadow = 0xd8bd8f;
            int face = 0xf7ecd2;
            int dark = 0x7a5230;
            int belly = 0xb98a52;
            b.box(0, .55, 0, 10.6, 1.7, 7.4, belly);
            b.box(0, 2.35, 0, 17.2, 3.4, 9.8, skin);
            b.box(0, 5.35, 0, 15.6, 3.2, 9.0, shadow);
            b.box(0, 8.25, 0, 13.4, 3.0, 8.2, skin);
            b.box(0, 10.05, 0, 11.0, 1.2, 7.4, face);
            b.box(0, 5.4, -4.85, 8.6, 7.4, .5, face);
            b.box(0, 6.5, -5.18, 2.5, 1.9, .18, dark);
            // Three pads sit at x = -1.55, 0 and 1.55, and the outer two are raised .35 px (y 4.2
            // against 4.55 for the middle one).
            for (int inner = -1; inner <= 1; inner++) b.box(inner * 1.55, 4.55 - Math.abs(inner) * .35, -5.18, .85, 1.05, .18, dark);
            for (int side : new int[]{-1, 1}) {
                b.box(8.45 * side, 5.6, 0, 1.1, 4.6, 1.1, belly);
                b.box(8.45 * side, 8.15, 0, 1.35, .8, 1.35, dark);
                b.box(5.8 * side, 1.15, -3.55, 2.2, 1, .7, face);
            }
        }
        return b.part("white", 0);
    }

    /**
     * Only the sword is cached, because it never moves. The staff and unknown ids are rebuilt on
     * every call, an unknown id giving an empty Part.
     */
    public static Part accessory(String id, double time, boolean animate) {
        if (id.equals("ruby_waist_sword")) {
            // Locking CosmeticMesh.class takes the same monitor as the static synchronized head
            // and outfitBody methods, so every access to STATIC shares one lock.
            synchronized (CosmeticMesh.class) { return STATIC.computeIfAbsent(id + "#accessory", key -> waistSword()); }
        }
        CosmeticMesh b = new CosmeticMesh();
        // Time is forced to 0 when animation is off or the value is not finite, so the staff's
        // static pose never depends on the clock.
        if (id.equals("blood_mage_staff")) mageStaff(b, animate && Double.isFinite(time) ? time : 0, animate);
        return b.part("white", 0);
    }

    private static Part waistSword() {
        CosmeticMesh b = new CosmeticMesh();
        // cx and cz place the sword, and rz is the tilt shared by every rotated part.
        double cx = 6.9; double cz = .35; double rz = .07;
        int gold = 0xd9a83c; int darkGold = 0xa97c24; int gripRed = 0x33231f; int steel = 0xd7dde6;
        int steelShade = 0x9aa5b5; int ruby = 0xb01e38; int bright = 0xe83a55;
        // Pommel and grip pieces pivot at y = 10.5, the guard pieces at 13.05 and the blade pieces
        // at 13.4. All use the same roll, so the parts stay lined up along one tilted axis.
        b.box(cx, 8.7, cz, 1.15, 1.15, 1.15, ruby, cx, 10.5, cz, 0, 0, rz);
        b.box(cx, 8.35, cz - .45, .4, .45, .18, bright, cx, 10.5, cz, 0, 0, rz);
        b.box(cx, 9.85, cz, 1.5, .65, 1.5, gold, cx, 10.5, cz, 0, 0, rz);
        // Three grip wraps 0.72 px apart alternate between two colours by index parity.
        for (int i = 0; i < 3; i++) b.box(cx, 10.65 + i * .72, cz, 1.05, .62, 1.05, i % 2 == 0 ? gripRed : 0x4a3427, cx, 10.5, cz, 0, 0, rz);
        b.box(cx, 13.05, cz, 4.7, .85, .95, gold, cx, 13.05, cz, 0, 0, rz);
        b.box(cx, 13.05, cz - .55, 1.1, .65, .2, ruby, cx, 13.05, cz, 0, 0, rz);
        for (int side : new int[]{-1, 1}) b.box(cx + 2.55 * side, 12.75, cz, .65, 1.15, .85, darkGold, cx, 13.05, cz, 0, 0, rz);
        b.box(cx, 16.3, cz, 2.15, 5.8, .42, steel, cx, 13.4, cz, 0, 0, rz);
        b.box(cx, 21.4, cz, 1.65, 4.6, .38, steel, cx, 13.4, cz, 0, 0, rz);
        b.box(cx, 25.15, cz, 1.05, 3.1, .34, steelShade, cx, 13.4, cz, 0, 0, rz);
        b.box(cx, 27.45, cz, .5, 1.6, .3, steel, cx, 13.4, cz, 0, 0, rz);
        b.box(cx, 19.8, cz - .28, .34, 12.6, .1, ruby, cx, 13.4, cz, 0, 0, rz);
        b.box(cx - .62, 19.5, cz - .25, .16, 11.5, .07, 0xf4f7fa, cx, 13.4, cz, 0, 0, rz);
        // These last two pieces are added without rotation.
        b.box(cx - 1.15, 7.55, cz - .4, .45, 1.8, .45, darkGold);
        b.box(cx - 1.55, 6.6, cz - .4, 1.1, .5, .6, ruby);
        return b.part("white", 0);
    }

    /**
     * Lays the staff along an axis through (cx, cy, cz) rolled by rz, then adds a spinning,
     * bobbing orb cluster near the head end.
     */
    private static void mageStaff(CosmeticMesh b, double time, boolean animate) {
        double cx = 1.4, cy = 4.2, cz = 5.55, rz = -.6;
        // Precomputed so that points at distance v along the shaft land at (cx - v*sn, cy + v*cs),
        // the same place rotate puts (0, v, 0) under this roll.
        double sn = Math.sin(rz), cs = Math.cos(rz);
        int wood = 0x4a2c22; int darkWood = 0x2e1b16; int gold = 0xd9a83c;
        int red = 0xa81e3b; int bright = 0xe83a55;
        b.box(cx, cy, cz, 1.05, 25, 1.05, wood, cx, cy, cz, 0, 0, rz);
        b.box(cx, cy, cz - .58, .3, 24.2, .12, darkWood, cx, cy, cz, 0, 0, rz);
        for (double v : new double[]{-8.5, -3.5, 2.0, 7.5}) {
            // With rz = -.6, sn ≈ -0.565 and cs ≈ 0.825, so v = 7.5 gives x ≈ 1.4 + 4.23 = 5.63
            // and y ≈ 4.2 + 6.19 = 10.39.
            double x = cx - v * sn, y = cy + v * cs;
            b.box(x, y, cz, 1.5, 1.05, 1.5, gold, x, y, cz, 0, 0, rz);
        }
        // hy = -12.5 puts the head ornament at about (-5.66, -6.12), the shaft end the orb hangs
        // from.
        double hy = -12.5, hx = cx - hy * sn, hyy = cy + hy * cs;
        b.box(hx, hyy, cz, 1.7, 1.7, 1.7, gold, hx, hyy, cz, .5, .7, rz);
        // ay = 12.9 places the cap at the other end of the shaft.
        double ay = 12.9, ax = cx - ay * sn, aay = cy + ay * cs;
        b.box(ax, aay, cz, 1.55, 1.55, 1.55, darkWood, ax, aay, cz, .4, .5, rz);
        b.box(ax, aay, cz - .75, .55, .55, .2, bright);
        // Without animation the orb keeps a fixed spin of .65 rad; with it, the spin grows by .9
        // rad per unit of time.
        double spin = animate ? time * .9 : .65;
        // The bob swings ±.35 px and is applied below through oy, so the orb and its four orbiters
        // move together.
        double bob = animate ? Math.sin(time * 1.7) * .35 : 0;
        double ox = hx - 1.15, oy = hyy - 2.25 + bob;
        // Three nested cubes share one centre but spin offsets of 0, .5 and 1 rad, so their
        // corners poke through one another.
        b.box(ox, oy, cz, 3.5, 3.5, 3.5, red, ox, oy, cz, .62, spin, .78);
        b.box(ox, oy, cz, 2.35, 2.35, 2.35, bright, ox, oy, cz, .62, spin + .5, .78);
        b.box(ox, oy, cz, 1.05, 1.05, 1.05, 0xffd9de, ox, oy, cz, .62, spin + 1, .78);
        for (int i = 0; i < 4; i++) {
            // Four orbiters sit π/2 apart on a radius of 3.15 px around the orb, in the x-y plane,
            // and move around it as spin grows.
            double angle = spin + i * Math.PI / 2, radius = 3.15;
            double px = ox + Math.cos(angle) * radius, py = oy + Math.sin(angle) * radius;
            b.box(px, py, cz, .62, .62, .62, i % 2 == 0 ? gold : bright, px, py, cz, .4, angle, .6);
        }
    }

    /**
     * Wing ids, as decided by CosmeticCatalog.wings, are handed to wings. Any other cape is one 10
     * × 16 px panel swung about its top edge.
     */
    public static Part cape(String id, double time, double speed, boolean sneaking, boolean animate) {
        if (CosmeticCatalog.wings(id)) return wings(id, time, animate);
        CosmeticMesh b = new CosmeticMesh();
        // CompanionMotion.capeAngle returns degrees, converted to radians on the next line.
        double angle = CompanionMotion.capeAngle(time, speed, sneaking, animate);
        double capeR = Math.toRadians(angle);
        // The side tilt in degrees is sin(time * 1.8) times an amplitude capped at 2: speed 0.1
        // gives min(2, 0.6) = 0.6°.
        double tilt = animate ? Math.sin(time * 1.8) * Math.min(2.0, speed * 6.0) : 0;
        // The pivot (0, 0, 3.1) is the panel's top edge, since the panel spans y 0 to 16 around
        // its centre at 8.
        b.box(0, 8, 3.35, 10, 16, .25, 0xffffff, 0, 0, 3.1, capeR, 0, Math.toRadians(tilt));
        // The cape keeps its own id as the texture, unlike the "white" models, and has its U
        // flipped by mirroredU.
        return new Part(mirroredU(b.vertices), id, 0);
    }

    /**
     * Drives the cape panel from three externally supplied cape values rather than from time and
     * speed.
     */
    public static Part nativeCape(String id, double time, double capeX, double capeZ, double capeY,
                                  boolean sneaking, boolean animate) {
        if (CosmeticCatalog.wings(id)) return wings(id, time, animate);
        // Each input is clamped (x to [-6, 32], z to [0, 150], y to [-20, 20]), and a NaN or
        // infinite value becomes 0.
        double x = Double.isFinite(capeX) ? Math.max(-6.0, Math.min(32.0, capeX)) : 0.0;
        double z = Double.isFinite(capeZ) ? Math.max(0.0, Math.min(150.0, capeZ)) : 0.0;
        double y = Double.isFinite(capeY) ? Math.max(-20.0, Math.min(20.0, capeY)) : 0.0;
        CosmeticMesh b = new CosmeticMesh();
        // In degrees, the swing is 6 + z/2 + x, plus 12 when sneaking; z = 40 and x = 4 while
        // standing give 6 + 20 + 4 = 30°.
        double angle = Math.toRadians(6.0 + z / 2.0 + x + (sneaking ? 12 : 0));
        // y is split into a yaw of y/2 and an opposite roll of -y/2, so y = 10 gives 5° and -5°.
        b.box(0, 8, 3.35, 10, 16, .25, 0xffffff, 0, 0, 3.1, angle, Math.toRadians(y / 2.0), Math.toRadians(-y / 2.0));
        return new Part(mirroredU(b.vertices), id, 0);
    }

    /**
     * Any id other than phoenix_wings gets the feathered white wing design. Each side is built
     * mirrored by the sign of side.
     */
    public static Part wings(String id, double time, boolean animate) {
        CosmeticMesh b = new CosmeticMesh();
        boolean phoenix = id.equals("phoenix_wings");
        double t = animate && Double.isFinite(time) ? time : 0;
        // The flap adds at most ±.045 rad to each wing's roll, and is 0 when animation is off.
        double flap = animate ? Math.sin(t * 1.6) * .045 : 0;
        for (int side : new int[]{-1, 1}) {
            double pivot = side * 2.2;
            // Phoenix wings rest at -.37 * side rad and the others at -.12 * side. Multiplying the
            // flap by side makes both wings open and close together.
            double rz = side * (phoenix ? -.37 : -.12) + side * flap;
            // The root block is unrotated, so it stays fixed while the feathers flap around the
            // pivot (pivot, 1.5, 3.5).
            b.box(pivot, 1.8, 3.1, 2, 2.8, 1.2, phoenix ? 0x6b3025 : 0xc6c5bc);
            if (!phoenix) {
                // Rows hold 5, 4 and 3 feathers, 12 per side, and each adds a feather box and a
                // thin highlight strip.
                for (int row = 0; row < 3; row++) for (int feather = 0; feather < 5 - row; feather++) {
                    double x = side * (3 + feather * 1.35 + row * .45);
                    double y = 1.3 + row * 1.65 + feather * .34;
                    int color = row == 0 ? 0xf5f1e5 : row == 1 ? 0xe7e6df : 0xd7dad6;
                    // Feathers yaw by half the roll angle, so they sweep back a little as they
                    // tilt.
                    b.box(x, y, 3.8, 2.6, 1.5, .85, color, pivot, 1.5, 3.5, 0, rz * .5, rz);
                    b.box(x + side * .35, y + .55, 4.28, 1.7, .38, .1, 0xfaf6e9, pivot, 1.5, 3.5, 0, rz * .5, rz);
                }
            } else {
                // Seven phoenix feathers per side, each with three tip plumes and three highlight
                // strips, which makes seven boxes per feather.
                for (int feather = 0; feather < 7; feather++) {
                    double x = side * (3 + feather * .85);
                    double y = 1 + feather * 1.18;
                    b.box(x, y, 3.8, 2, 2.9, .9, feather < 3 ? 0xa54c2e : 0xd07632, pivot, 1.5, 3.5, 0, rz * .5, rz);
                    for (int tip = 0; tip < 3; tip++) {
                        double tipY = y + 2 + tip * 2.4;
                        b.box(x + side * .35, tipY, 3.9, 1.55, 3.2, .55, tip == 0 ? 0xbe4a29 : tip == 1 ? 0xe3952c : 0xf6cf62, pivot, 1.5, 3.5, 0, rz * .5, rz);
                        b.box(x + side * .55, tipY + .7, 4.23, .5, 1.8, .12,
                            tip < 2 ? 0xf2b23e : 0xffe58c, pivot, 1.5, 3.5, 0, rz * .5, rz);
                    }
                }
            }
        }
        return b.part("white", 0);
    }

    /**
     * Adds an unrotated face panel 0.1 px deep.
     */
    private void eye(double x, double y, double z, double w, double h, int color) { box(x, y, z, w, h, .1, color); }

    /**
     * Builds one pet at the left or right shoulder. Only the crow takes its position, flying state
     * and headBlend from CompanionMotion; the other pets start from the fixed offset (±6.2, -2,
     * 0).
     */
    public static Part companion(String id, double time, boolean animate, boolean flights, boolean perch, boolean right, String hat, boolean horns) {
        CosmeticMesh b = new CosmeticMesh();
        double t = animate && Double.isFinite(time) ? time : 0;
        double side = right ? 1 : -1;
        double ox = side * 6.2, oy = -2, oz = 0, headBlend = 0;
        // Only these two hat names count as grounded, and with horns present perching is also
        // disallowed (safeHat).
        boolean grounded = hat.equals("Cloud Bucket") || hat.equals("None");
        boolean safeHat = !horns && grounded;
        boolean flapping = false;
        if (id.equals("crow")) {
            // The crow may perch only when perch is requested and safeHat holds.
            CompanionMotion.Pose pose = CompanionMotion.crow(t, animate, flights, perch && safeHat, right, CompanionMotion.hatHeight(hat, false));
            ox = pose.x(); oy = pose.y(); oz = pose.z(); headBlend = pose.headBlend(); flapping = pose.flying();
        }
        Pet m = new Pet(b, ox, oy, oz);
        // When animated, eyes shrink to 0.1 of their height while t % 4 is above 3.86, the last
        // 0.14 of every 4 units of t.
        double blink = animate && t % 4 > 3.86 ? .1 : 1;
        switch (id) {
            case "crow" -> {
                // Breathing stops while the crow flies, so the body stays level during wing beats.
                double breathe = animate && !flapping ? Math.sin(t * 2.0) * 0.035 : 0;
                m.box(0, breathe, 0, 2.7, 2.7, 4, 0x17233d); // plump, layered body
                m.box(0, -2 + breathe, -1.65, 2.35, 2.35, 2.35, 0x142039);
                m.box(0, -1.8, -3.08, 1.55, .75, 1.1, 0x101725); // dark bill
                for (int s : new int[]{-1, 1}) {
                    m.box(s * 1.2, -2.35, -2.1, .08, .56 * blink, .65, 0x84bd54); // pupil
                    m.box(s * 0.75, 1.7, -0.6, 0.4, 1.0, 0.4, 0xa78a54);
                    m.box(s * 0.75, 2.15, -1.0, 0.9, 0.25, 1.15, 0xb89b65);
                    // In flight the wings beat with sin(t * 13) * .85; otherwise they rest folded
                    // at a roll of s * 1.18.
                    double flap = flapping ? s * Math.sin(t * 13) * .85 : s * 1.18;
                    m.joint(s * 3.05, -.4, .35, 3.6, .45, 3.4, 0x253451, s * 1.25, -.5, 0, 0, 0, flap);
                    m.joint(s * 4.6, -.35, .9, 1.8, .35, 2.4, 0x1b2844, s * 1.25, -.5, 0, 0, 0, flap);
                }
                // Tail segments step back .85 px and narrow by .22 each, and the sway grows
                // slightly along the tail through the .2 phase step.
                for (int tail = 0; tail < 4; tail++) m.box(animate ? Math.sin(t * 1.2 + tail * .2) * .1 : 0, .3 + tail * .15, 2.6 + tail * .85, 1.95 - tail * .22, .35, 1.5, 0x18243f);
            }
            case "ember" -> { double bob = animate ? Math.sin(t * 2) * .06 : 0;
                m.box(0, bob, 0, 2.9, 3, 2.8, 0x33333b); m.box(0, .2 + bob, -1.5, 2, 2.4, .22, 0x9d293d);
                m.box(0, -2.3 + bob, -1.1, 3.1, 2.55, 2.9, 0x383a42); m.box(0, -1.9 + bob, -3.0, 2.35, 1.2, 1.5, 0x484750);
                for (int s : new int[]{-1, 1}) { m.box(s * .9, -2.6 + bob, -2.6, .55, .55 * blink, .1, 0xf4a24c);
                    m.box(s * 1.15, -4.1 + bob, -.75, .65, 1.1, .8, 0x9f2c42); m.box(s * 1.15, 1.65, -.95, .75, 1.15, 1.2, 0x393a43);
                    // Wings hold at .8 rad and flutter only while t % 7 is above 5.8, the last 1.2
                    // of each 7-unit cycle.
                    double flap = animate && t % 7 > 5.8 ? Math.sin(t * 16) * .5 : .8;
                    m.joint(s * 3.1, -.8, .6, 3.8, .42, 2.8, 0x922940, s * 1.35, -.8, .3, 0, 0, s * flap);
                    m.joint(s * 4.6, -.75, 1.45, 2, .3, 1.85, 0xb4364d, s * 1.35, -.8, .3, 0, 0, s * flap);
                }
                // Each tail segment lags by .5 rad of phase and swings wider (.18 + tail * .18),
                // and the last segment takes the accent colour.
                for (int tail = 0; tail < 5; tail++) { double x = animate ? Math.sin(t * 2 - tail * .5) * (.18 + tail * .18) : 0; m.box(x, .5 - tail * .12, 2.3 + tail * 1.05, 1.45 - tail * .2, .8 - tail * .1, 1.65, tail == 4 ? 0xb4364d : 0x3b343e); }
            }
            case "flurry" -> { double bob = animate ? Math.sin(t * 1.8) * .055 : 0;
                m.box(0, .15 + bob, 0, 3, 2.35, 3.4, 0xeee9d9); m.box(0, -1.65 + bob, -1.6, 3, 2.7, 2.7, 0xf3eee0);
                m.box(0, -1.2 + bob, -3.2, 1.6, 1.1, 1.3, 0xeee7d6); m.box(0, -1.45 + bob, -3.9, .55, .45, .2, 0x283d58);
                for (int s : new int[]{-1, 1}) { m.box(s * .86, -2.05 + bob, -3, .5, .55 * blink, .1, 0x294464);
                    // Ears twitch only while t % 5 is above 4.4, with opposite signs per side.
                    double twitch = animate && t % 5 > 4.4 ? s * Math.sin(t * 17) * .18 : 0;
                    m.joint(s * 1, -3.65 + bob, -1.6, 1, 1.7, 1.1, 0xe9e3d2, s * 1, -2.9 + bob, -1.6, 0, 0, twitch);
                    m.joint(s * 1, -3.65 + bob, -2.18, .5, 1, .1, 0xb8dce2, s * 1, -2.9 + bob, -1.6, 0, 0, twitch);
                    m.box(s * 1.1, 1.4, -1.65, .8, .8, 1.3, 0xf2ecdc); }
                for (int fluff = 0; fluff < 5; fluff++) m.box(-1 - fluff * .4 + (animate ? Math.sin(t * 1.8) * (.2 + fluff * .12) : 0), -.1 - fluff * .7, 2 + fluff * .65, 1.55, 1.65, 1.45, fluff == 4 ? 0xbddfe5 : 0xe9e3d2); }
            case "orbit" -> { double bob = animate ? Math.sin(t * 2.2) * 0.55 : 0;
                // Reassigning m moves every later orbit part 1.5 px up from the base position and
                // adds the bob, so the whole pet floats together.
                m = new Pet(b, ox, oy - 1.5 + bob, oz);
                m.box(0, 0, 0, 2.2, 2.2, 1.9, 0xe9e2cc); m.box(0, .85, 0, 2.35, .4, 2.05, 0xb19a58);
                // One yaw is shared by the head, visor and eyes, all pivoting at (0, -2.4, 0), so
                // they turn as one piece.
                double yaw = animate ? Math.sin(t * .8) * .17 : 0;
                m.joint(0, -2.4, 0, 3.35, 3, 2.85, 0xeee8d5, 0, -2.4, 0, 0, yaw, 0);
                m.joint(0, -2.5, -1.5, 2.6, 2.1, .16, 0x28323b, 0, -2.4, 0, 0, yaw, 0);
                for (int s : new int[]{-1, 1}) m.joint(s * .7, -2.65, -1.63, .48, .55 * blink, .07, 0xadecd8, 0, -2.4, 0, 0, yaw, 0);
                m.box(0, -4.4, 0, .4, 1.1, .4, 0xbda15e); m.box(0, -5.05, 0, .7, .45, .7, 0xd0b66e);
                m.box(0, 1.45, 0, 1.05, .45, 1.05, 0x89dcd5);
                // Arms wave with sin(t * 8) * .55 while t % 7 is above 5, and otherwise rest at
                // .15 rad.
                for (int s : new int[]{-1, 1}) { double arm = s * (animate && t % 7 > 5 ? Math.sin(t * 8) * .55 : .15);
                    m.joint(s * 1.8, .1, 0, .65, 1.75, .8, 0xe5deca, s * 1.2, -.6, 0, 0, 0, arm);
                    m.joint(s * 1.9, 1.2, 0, .7, .6, .85, 0x343e47, s * 1.2, -.6, 0, 0, 0, arm); } }
            case "prism_wisp" -> { double bob = animate ? Math.sin(t * 2) * .32 : 0;
                // The wisp sits 1.25 times further out sideways and 4 px higher than the default
                // position, and bobs ±.32 px.
                m = new Pet(b, ox * 1.25, oy - 4 + bob, oz);
                m.box(0, 0, 0, 2.5, 3.2, 2, 0x91dcca); m.box(0, 0, -1.08, 2.15, 2.5, .16, 0xb1efda);
                m.box(0, -2, 0, 1.6, .8, 1.35, 0x8edcc9); m.box(0, -2.55, 0, .8, .4, .7, 0xc4fae7);
                m.box(0, 2, 0, 1.45, .7, 1.3, 0x72b7b3); m.box(.55, 2.8, 0, .6, .8, .6, 0x8ddbd0);
                for (int s : new int[]{-1, 1}) { m.box(s * .5, -.2, -1.21, .3, .4 * blink, .08, 0x294956);
                    m.box(s * 1.8, -1.65, 0, .6, 1.7, .65, 0xe2ca80); m.box(s * 1.45, -2.3, 0, .9, .5, .65, 0xf4e4a8);
                    m.box(s * 1.8, 1.2, 0, .6, 1.6, .65, 0xc8ae62); m.box(s * 1.45, 1.8, 0, .9, .5, .65, 0xf4e4a8); } }
            case "webspinner" -> { double bob = animate ? Math.sin(t * 1.7) * .28 : 0;
                // The hanging thread box at the start of this case moves with the body because it
                // uses the same origin.
                m = new Pet(b, ox, oy - 2.6 + bob, oz - .2);
                m.box(0, -3.1, 0, .16, 5, .16, 0xdde3ec);
                m.box(0, .25, 1, 3, 2.5, 2.8, 0x1b1926);
                m.box(0, -.85, 1, 2.1, .55, 1.9, 0x2b2739);
                m.box(0, -.2, -1, 2.35, 1.9, 2.0, 0x211e30);
                m.box(-.55, -.45, -2.05, .45, .55 * blink, .1, 0xe33b4d);
                m.box(.55, -.45, -2.05, .45, .55 * blink, .1, 0xe33b4d);
                m.box(-1.05, -.05, -2.05, .25, .3, .1, 0xff6b74); m.box(1.05, -.05, -2.05, .25, .3, .1, 0xff6b74);
                m.box(-.35, .85, -1.8, .2, .55, .25, 0xe9e2d0); m.box(.35, .85, -1.8, .2, .55, .25, 0xe9e2d0);
                m.box(0, .1, 2.46, .9, 1.1, .1, 0xc52b3f); m.box(0, .1, 2.52, .35, .45, .05, 0xff6b74);
                for (int s : new int[]{-1, 1}) for (int leg = 0; leg < 4; leg++) {
                    double z = -1.45 + leg * .95;
                    double wave = animate ? Math.sin(t * 5 + leg * 1.3) * .07 : 0;
                    int legColor = leg % 2 == 0 ? 0x211f2c : 0x2b2838;
                    // Each leg's upper segment and lower segment take the same wave with opposite
                    // sign and half the size, so the leg flexes at the knee box.
                    m.joint(s * 2.25, -1.05, z, 3.2, .38, .38, legColor, s * 2.25, -1.05, z, 0, 0, -s * (.48 + wave));
                    m.box(s * 3.58, -1.82, z, .5, .5, .5, 0x8f2438);
                    m.joint(s * 3.25, .55, z, .38, 3.6, .38, legColor, s * 3.25, .55, z, 0, 0, s * (.18 - wave * .5));
                    m.box(s * 2.95, 2.35, z, .9, .28, .4, 0x171722);
                } }
            default -> {}
        }
        // headBlend stays 0 unless the crow branch set it from the pose.
        return b.part("white", headBlend);
    }

    /**
     * Scales a built pet about a centre near its body, so resizing does not move it off its
     * anchor.
     */
    public static Part scaledPet(String id, double time, boolean animate, boolean flights, boolean perch, boolean right, String hat, boolean horns, double scale) {
        Part source = companion(id, time, animate, flights, perch, right, hat, horns);
        // The scale is clamped to [0.6, 1.4], and a non-finite scale becomes 1; exactly 1 returns
        // the unscaled Part as is.
        double clamped = Double.isFinite(scale) ? Math.max(.6, Math.min(1.4, scale)) : 1;
        if (clamped == 1) return source;
        double x = (right ? 1 : -1) * 6.2, y = -2, z = 0;
        // The centre is recomputed the same way companion places the pet, using the same perch
        // condition, so it follows the crow's current pose.
        if (id.equals("crow")) { CompanionMotion.Pose pose = CompanionMotion.crow(time, animate, flights, perch && (hat.equals("None") || hat.equals("Cloud Bucket")) && !horns, right, CompanionMotion.hatHeight(hat, false)); x = pose.x(); y = pose.y(); z = pose.z(); }
        // The centre is converted to block units and shifted 2.15 px from the origin in y; with y
        // = -2 this gives cy = 0.15 / 16 ≈ 0.0094.
        double cx = x / 16, cy = (y + 2.15) / 16, cz = z / 16;
        // Each position becomes c + (p - c) * scale; at scale 1.4 a vertex at y 0.1 goes to 0.0094
        // + 0.0906 * 1.4 ≈ 0.136. Normals, UVs and colour are kept, since the scaling is uniform.
        List<Vertex> scaled = source.vertices().stream().map(v -> new Vertex((float) (cx + (v.x() - cx) * clamped), (float) (cy + (v.y() - cy) * clamped),
            (float) (cz + (v.z() - cz) * clamped), v.u(), v.v(), v.nx(), v.ny(), v.nz(), v.color())).toList();
        return new Part(scaled, source.texture(), source.headBlend());
    }

    /**
     * Adds the pet's origin to both the box centre and the pivot, so joints rotate about points
     * given relative to the pet rather than to the model origin.
     */
    private record Pet(CosmeticMesh b, double x, double y, double z) {
        void box(double ox, double oy, double oz, double w, double h, double d, int color) { b.box(x + ox, y + oy, z + oz, w, h, d, color); }
        void joint(double ox, double oy, double oz, double w, double h, double d, int color, double px, double py, double pz, double pitch, double yaw, double roll) { b.box(x + ox, y + oy, z + oz, w, h, d, color, x + px, y + py, z + pz, pitch, yaw, roll); }
    }
}
