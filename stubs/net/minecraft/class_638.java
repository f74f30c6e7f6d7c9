// Stand-in for Minecraft's ClientWorld (class_638): the entities the host puts in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans only host-added entities; the game looks ids up in an index.
 */
public class class_638 extends class_1937 {
    public static final class_2561 field_61021 = class_2561.method_43471("multiplayer.status.quitting");
    public final List<class_1297> entities = new ArrayList<>();
    private final class_631 chunks = new class_631();

    public class_638(class_5321<class_1937> dimension) { super(dimension); }

    public Iterable<class_1297> method_18112() { return entities; }
    public int method_18120() { return entities.size(); }
    @Override public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }
    public class_631 method_2935() { return chunks; }
}
