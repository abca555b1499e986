// Stand-in for the Kotlin function type of one argument (readable twin of Function1, whose invoke() runs apply()).
package functions;

import kotlin.jvm.functions.Function1;

public interface Mapper extends Function1 {
    Object apply(Object input);

    @Override
    default Object invoke(Object input) {
        return apply(input);
    }
}
