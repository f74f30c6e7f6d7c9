// Stand-in for Minecraft's ProgressScreen (class_435): a screen type the loading badge recognises.
package net.minecraft;

public class class_435 extends class_437 {
    protected class_435() { super(class_2561.method_43470("")); }
}
