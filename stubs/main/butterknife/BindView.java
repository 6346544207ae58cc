// Stand-in for butterknife-annotations 10.2.3's BindView, whose value() has no default: the first
// commit's fields carry a bare @BindView (their ids live in the committed _ViewBinding classes, no
// annotation processor runs), so here value() defaults to View.NO_ID. Shadows the served class.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
