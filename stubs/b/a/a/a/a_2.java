// Stand-in for the string helper that this obfuscated name comes from.
package b.a.a.a;

public class a_2 {
    public static StringBuilder g(String s) {
        return new StringBuilder(s);
    }
}
