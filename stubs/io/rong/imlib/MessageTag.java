// Stand-in for RongCloud's @MessageTag: names a message type (value) and how it is kept (flag:
// NONE 0, ISPERSISTED 1, ISCOUNTED 2, both 3).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default 0;
}
