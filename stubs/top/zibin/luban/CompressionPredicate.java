// Stand-in for Luban (top.zibin.luban.CompressionPredicate), written from the app's callers.
package top.zibin.luban;

/** Decides per path whether an image is compressed (false: it is handed back unchanged). */
public interface CompressionPredicate {

    boolean apply(String path);
}
