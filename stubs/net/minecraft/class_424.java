// Stand-in for Minecraft's MessageScreen (class_424): a screen type the loading badge recognises.
package net.minecraft;

public class class_424 extends class_437 {
    protected class_424() { super(class_2561.method_43470("")); }
}
