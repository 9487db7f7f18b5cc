/*
 * Turns an AbstractType into a ConcreteType and reports its resolution status.
 */
package types;

public interface Resolver {
    public ConcreteType resolve(AbstractType c);

    public boolean isResolved();
}
