package app.imageload;

import android.content.Context;

/**
 * This is a deprecated contract. GlideModuleBase implements it with an empty registration.
 */
@Deprecated
public interface ComponentRegistrar {
    void registerComponents(
        Context context,
        com.bumptech.glide.a_2 glide,
        a4.e_2 registry
    );
}
