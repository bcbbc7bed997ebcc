/* Stand-in for the data-binding runtime's binding base (databinding-runtime is not served). */
package androidx.databinding;

public abstract class ViewDataBinding {
}
