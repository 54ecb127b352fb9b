// Stand-in for RongCloud IMKit's @ProviderTag: ties a message item provider to its message class and
// says how items are shown.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showReadState() default false;

    boolean showProgress() default true;

    boolean showSummaryWithName() default true;

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;
}
