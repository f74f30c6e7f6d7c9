// Stand-in for Fabric API's FabricClientCommandSource: where a client command sends its output (the host prints it).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);
    default void sendError(class_2561 message) { sendFeedback(message); }
    default class_310 getClient() { return class_310.method_1551(); }
}
