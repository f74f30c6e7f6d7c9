// Stand-in for Minecraft's class_12122 (an enum of the 1.21.11 player render state); shell.
package net.minecraft;

public enum class_12122 { field_63399 }
