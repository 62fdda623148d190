// Stand-in for the LuckyWheel view library (not served by any registry): one wheel item (the library's LuckyItem).
package rubikstudio.library.model;

public class a {
    /** Top text. */
    public String a;
    /** Icon drawable resource id (0 = none). */
    public int b;
    /** Slice colour. */
    public int c;
}
