// Stand-in for Minecraft's IntegratedServer (class_1132): a singleplayer world's save directory.
package net.minecraft;

import java.nio.file.Path;

public class class_1132 {
    private final Path saveDirectory;

    public class_1132(Path saveDirectory) { this.saveDirectory = saveDirectory; }

    public Path method_27050(class_5218 path) { return saveDirectory.resolve(path.relativePath()); }
}
