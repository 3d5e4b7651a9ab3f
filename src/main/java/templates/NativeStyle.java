/*
 * build() always returns a new, empty NativeStyle, and the builder holds no settings.
 */
package templates;

/**
 * The style a TemplateView applies to a native ad; the default style changes nothing.
 */
public class NativeStyle {

    public static class Builder {
        public NativeStyle build() {
            return new NativeStyle();
        }
    }
}
