// Stand-in for Minecraft's RegistryEntry (class_6880): a value with its registry key when it has one.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    default String method_55840() { return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]"); }

    static <T> class_6880<T> method_40223(T value) { return standin$entry(null, value); }

    static <T> class_6880<T> standin$entry(class_5321<T> key, T value) {
        return new class_6880<>() {
            public T comp_349() { return value; }
            public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
        };
    }
}
