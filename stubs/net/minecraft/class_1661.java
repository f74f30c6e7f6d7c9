// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), then feet, legs, chest, head and off hand.
package net.minecraft;

public class class_1661 {
    private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171};
    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    public int method_5439() { return main.length + EQUIPMENT.length; }
    public int method_67532() { return selectedSlot; }
    public class_1799 method_7391() { return main[selectedSlot]; }
    public class_1799 method_5438(int slot) { return slot < main.length ? main[slot] : player.method_6118(EQUIPMENT[slot - main.length]); }

    /** Adds the stack to matching stacks, then to empty main slots; whatever is left stays in {@code stack}. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < main.length && !stack.method_7960(); i++) {
                class_1799 slot = main[i];
                // Merges on the item alone and ignores components, unlike the game, which also
                // needs equal components before adding to a stack.
                if (pass == 0 && !slot.method_7960() && slot.method_7909() == stack.method_7909() && !stack.method_7963()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914() - slot.method_7947());
                    slot.method_7939(slot.method_7947() + moved);
                    stack.method_7939(stack.method_7947() - moved);
                } else if (pass == 1 && slot.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914());
                    main[i] = new class_1799(stack.method_7909(), moved);
                    stack.method_7939(stack.method_7947() - moved);
                }
            }
        }
        // Gives true only when the whole stack fit, unlike the game, which gives true when any of
        // the count was taken.
        return stack.method_7960();
    }
}
