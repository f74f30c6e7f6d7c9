// Stand-in for Minecraft's ResourceManager (class_3300): resources come from assets/<namespace>/<path> on the classpath.
package net.minecraft;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Optional;

public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        // Looks only on the classpath under assets/, not through the enabled resource packs that
        // Minecraft's manager searches.
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }

    public class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        return method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }
}
