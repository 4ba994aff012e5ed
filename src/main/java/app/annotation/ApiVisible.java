package app.annotation;

import java.lang.annotation.Documented;

/**
 * Marks a type or member as part of the visible API.
 */
@Documented
public @interface ApiVisible {
}
