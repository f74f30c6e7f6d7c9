// Stand-in for Fabric Loader's ModMetadata: id, name, description and version from fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();
    String getName();
    String getDescription();
    Version getVersion();
}
