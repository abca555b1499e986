// Stand-in for the Kotlin function type of one argument.
package functions;

public interface Mapper {
    Object apply(Object input);
}
