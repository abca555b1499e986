// Stand-in for the Kotlin function type of no arguments (readable twin of Function0, whose invoke() runs call()).
package functions;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0 {
    Object call();

    @Override
    default Object invoke() {
        return call();
    }
}
