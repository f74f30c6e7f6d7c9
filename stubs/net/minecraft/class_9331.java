// Stand-in for Minecraft's ComponentType (class_9331): a key for a typed item component.
package net.minecraft;

public final class class_9331<T> {}
