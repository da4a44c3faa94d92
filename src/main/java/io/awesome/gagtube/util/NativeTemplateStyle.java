package io.awesome.gagtube.util;

/**
 * Style for a TemplateView. The builder has no options, so a built style leaves the template as
 * its layout draws it.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
