// Stand-in for the engine's Android live-wallpaper backend: drives a c.a.a.c_2 from the
// WallpaperService.Engine callbacks, with frames on the main looper.
package com.badlogic.gdx.backends.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import c.a.a.App;
import c.a.a.Files;
import c.a.a.GL;
import c.a.a.Graphics;
import c.a.a.Input;
import c.a.a.c_2;
import c.a.a.g_2;
import c.a.a.k;


public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private c_2 application;
    private boolean created;

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateApplication();
    }

    /** Hook for subclasses to create the app and call initialize. */
    public void onCreateApplication() {
    }

    /** Keeps the app and sets up the engine's globals on this service. */
    public void initialize(c_2 app) {
        application = app;
        g_2.a = new App(this);
        g_2.b = new Graphics();
        g_2.d = new Input();
        g_2.e = new Files(getAssets());
        g_2.g = g_2.h = new GL();
    }

    public class AndroidWallpaperEngine extends Engine {
        private final Handler looper = new Handler(Looper.getMainLooper());
        private final Runnable frame = this::drawFrame;
        private boolean running;
        private long lastFrame = -1;
        private int frames;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            g_2.b.setSize(width, height);
            if (!created) {
                created = true;
                application.e();
            }
            application.a(width, height);
            if (application instanceof AndroidWallpaperListener) {
                boolean preview;
                // isPreview throws NullPointerException when the engine is not attached to a
                // wallpaper connection, as in a test; this stub then reports false instead of
                // letting it propagate.
                try {
                    preview = isPreview();
                } catch (NullPointerException notAttached) {
                    preview = false;
                }
                ((AndroidWallpaperListener) application).previewStateChange(preview);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) onResume();
            else onPause();
        }

        /** Resumes the app and starts the frame loop. */
        public void onResume() {
            if (running) return;
            running = true;
            if (created) application.resume();
            lastFrame = -1;
            looper.post(frame);
        }

        /** Stops the frame loop. */
        public void onPause() {
            running = false;
            looper.removeCallbacks(frame);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            running = false;
            looper.removeCallbacks(frame);
        }

        private void drawFrame() {
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            g_2.b.update(lastFrame < 0 ? 0 : (now - lastFrame) / 1000f);
            lastFrame = now;
            if (created) {
                application.j();
                frames++;
            }
            // Frames run on the main looper after a fixed delay of 1000 divided by the target fps
            // in whole milliseconds (60 gives 16 ms), whereas libGDX renders on its own GL thread.
            looper.postDelayed(frame, 1000 / Math.max(1, g_2.b.getTargetFps()));
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            k processor = g_2.d.getInputProcessor();
            if (processor == null) return;
            int x = (int) event.getX(), y = (int) event.getY();
            int pointer = event.getPointerId(event.getActionIndex());
            // Only the first pointer's down, move and up are forwarded, and button is always 0;
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP for further fingers are dropped, unlike
            // libGDX's multitouch input.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    processor.touchDown(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    processor.touchDragged(x, y, pointer);
                    break;
                case MotionEvent.ACTION_UP:
                    processor.touchUp(x, y, pointer, 0);
                    break;
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (application instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) application).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
                        xPixelOffset, yPixelOffset);
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if ("android.home.drop".equals(action) && application instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) application).iconDropped(x, y);
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        /** Frames drawn by this engine. */
        public int getFrameCount() {
            return frames;
        }

        /** Whether the frame loop runs. */
        public boolean isRunning() {
            return running;
        }
    }
}
