// Stand-in for the ENOVIA server annotation com.matrixone.apps.framework.ui.PostProcessCallable: plain, not the product.
package com.matrixone.apps.framework.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a JPO method the UI may call after a form or table is submitted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PostProcessCallable {
}
