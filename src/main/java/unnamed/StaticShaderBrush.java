/*
 * Shader source that ignores the requested size and always returns the single Shader given at
 * construction.
 */
package unnamed;

import android.graphics.Shader;

public final class StaticShaderBrush extends ShaderSource {
    public final Shader spec;

    @Override
    public final Shader createShader(long size) {
        return this.spec;
    }

    public StaticShaderBrush(Shader spec) {
        super();
        this.spec = spec;
    }
}
