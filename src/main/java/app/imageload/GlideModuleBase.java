/*
 * Abstract base that implements ComponentRegistrar with an empty registerComponents, so subclasses
 * need not override it.
 */
package app.imageload;

import android.content.Context;

public abstract class GlideModuleBase implements ComponentRegistrar {
    @Override
    public void registerComponents(
        Context context,
        com.bumptech.glide.Glide glide,
        com.bumptech.glide.Registry registry
    ) {
    }
}
