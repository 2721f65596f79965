/*
 * Stands in for the phone's GPU and GL thread. Robolectric is the phone: it starts the real
 * AndroidLauncher and libGDX's Android backend. This class does the GL thread's part: it hands
 * the backend a GL that draws nothing (shaders compile, programs link, framebuffers are complete,
 * ids are non-zero, every other query answers zero, false or ""), reports a 480x800 surface, and
 * draws frames 1/60 s apart on Robolectric's clock. Touches and keys reach the game's view as
 * Android events.
 */
package com.fendeto.games.AlphaSplat;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class Phone {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    private static int lastId;
    private static final GL20 GL20_STAND_IN = standIn(GL20.class);
    private static final GL10 GL10_STAND_IN = standIn(GL10.class);

    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;

    /** Starts the activity and gives it its surface, which creates the game. */
    public Phone() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(GL20_STAND_IN);
        graphics.onSurfaceChanged(GL10_STAND_IN, WIDTH, HEIGHT);
    }

    public AlphaSplat game() {
        return (AlphaSplat) launcher.getApplicationListener();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(1_000_000_000L / 60));
            graphics.onDrawFrame(GL10_STAND_IN);
        }
    }

    /** Draws frames until the game shows the given screen; the asset loader works meanwhile. */
    public void framesUntil(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 3000 && !screen.isInstance(game().getScreen()); i++) {
            frames(1);
            Thread.sleep(1);
        }
    }

    /** A finger down and up at (x, y) in screen pixels, with a frame after each. */
    public void tap(float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            graphics.getView().dispatchTouchEvent(event);
            event.recycle();
            frames(1);
        }
    }

    /** The back key pressed and released, with a frame after each. */
    public void back() {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            graphics.getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            frames(1);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type) {
        return (T) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] {type}, Phone::answer);
    }

    private static Object answer(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        // Only these two queries write a result, and only into index 0 of the buffer; every other
        // glGet call leaves the caller's buffer as it was, where a GPU would fill it.
        if ((name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS)
                || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS))
            ((IntBuffer) args[2]).put(0, 1);
        if (name.equals("glCheckFramebufferStatus"))
            return GL20.GL_FRAMEBUFFER_COMPLETE;
        if (type == int.class)
            return name.startsWith("glGen") || name.startsWith("glCreate") ? ++lastId : 0;
        if (type == boolean.class)
            return false;
        if (type == float.class)
            return 0f;
        if (type == String.class)
            return "";
        return null;
    }
}
