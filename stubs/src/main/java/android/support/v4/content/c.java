// Stand-in for the support library's shortened local broadcast manager, which no registry serves
// under this name. The app uses it only as the type of a field, so it is empty.
package android.support.v4.content;

public final class c {
}
