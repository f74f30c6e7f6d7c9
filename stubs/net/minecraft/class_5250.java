// Stand-in for Minecraft's MutableText (class_5250): its own string or translation key plus appended siblings; styling is accepted and kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String literal, key;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key) { this.literal = literal; this.key = key; }

    /** A translatable text has no language loaded here, so it reads as its key. */
    @Override public String getString() {
        StringBuilder out = new StringBuilder(key != null ? key : literal);
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_27694(UnaryOperator<class_2583> styler) { style = styler.apply(style); return this; }
    public class_5250 method_27692(class_124 formatting) { style = style.method_27706(formatting); return this; }
}
