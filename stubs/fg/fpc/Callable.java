// Stand-in for fg.fpc's call into server internals; this one has none.
package fg.fpc;

public class Callable {

    public static void call(String name) {
    }
}
