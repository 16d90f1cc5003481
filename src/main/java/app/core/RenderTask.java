/*
 * Holds everything one render call needs: renderer, JSON config, bitmap, scale, name and callback.
 * When invoked, it passes them to Renderer.render with a fixed true flag and returns Unit, so the
 * call can run later wherever the function is executed.
 */
package app.core;

import android.graphics.Bitmap;

import com.dorletec.template.Renderer;

import org.json.JSONObject;

import kotlin.Unit;

public final class RenderTask implements ReceiverFunction {
    public final Bitmap bitmap;
    public final RenderCallback callback;
    public final JSONObject config;
    public final float scale;
    public final String name;
    public final Renderer renderer;

    public RenderTask(Renderer renderer, JSONObject jSONObject, Bitmap bitmap, float scale, String name, RenderCallback callback) {
        this.renderer = renderer;
        this.config = jSONObject;
        this.bitmap = bitmap;
        this.scale = scale;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        RenderCallback renderCallback = this.callback;
        // The fixed true is passed as the fifth argument of render. The callback receives whatever
        // result the renderer produces.
        renderer.render(config, bitmap, scale, name, true, renderCallback);
        return Unit.INSTANCE;
    }
}
