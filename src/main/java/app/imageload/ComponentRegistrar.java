/*
 * Callback contract for registering Glide components, given the context, the Glide instance and
 * its Registry.
 */
package app.imageload;

import android.content.Context;

@Deprecated
public interface ComponentRegistrar {
    void registerComponents(
        Context context,
        com.bumptech.glide.Glide glide,
        com.bumptech.glide.Registry registry
    );
}
