// Stands in for the session's controller info; a.a.a is the caller's package name.
package u0;

public final class B0_2 {
    public final Remote a;

    public B0_2(String packageName) {
        this.a = new Remote(new Caller(packageName));
    }

    public static final class Remote {
        public final Caller a;

        Remote(Caller a) {
            this.a = a;
        }
    }

    public static final class Caller {
        public final String a;

        Caller(String packageName) {
            this.a = packageName;
        }
    }
}
