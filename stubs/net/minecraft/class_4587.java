// Stand-in for Minecraft's MatrixStack (class_4587): a stack of JOML pose and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final ArrayDeque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { class_4665 e = stack.peek(); stack.push(new class_4665(new Matrix4f(e.pose), new Matrix3f(e.normal))); }
    /**
     * Popping the base entry is allowed here, leaving an empty stack whose peek gives null, while
     * Minecraft's stack refuses to pop its last entry.
     */
    public void method_22909() { stack.pop(); }
    public class_4665 method_23760() { return stack.peek(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.peek();
        e.pose.scale(x, y, z);
        if (x != y || y != z) e.normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) e.normal.scale(-1);
    }

    public void method_22907(Quaternionf q) { class_4665 e = stack.peek(); e.pose.rotate(q); e.normal.rotate(q); }

    public static final class class_4665 {
        final Matrix4f pose;
        final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f method_23761() { return pose; }
        public Matrix3f method_23762() { return normal; }
    }
}
