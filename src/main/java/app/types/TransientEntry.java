/*
 * Entry wrapping an AbstractType, printed by toString as "{Transient} : " followed by the type.
 */
package app.types;

import types.AbstractType;

public final class TransientEntry extends CacheImportContinuation {
    public TransientEntry(AbstractType type) {
        super(type);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }
}
