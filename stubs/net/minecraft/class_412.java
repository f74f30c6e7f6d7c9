// Stand-in for Minecraft's ConnectScreen (class_412): a screen type the loading badge recognises.
package net.minecraft;

public class class_412 extends class_437 {
    protected class_412() { super(class_2561.method_43470("")); }
}
