/*
 * Anything that can report the AbstractType it carries.
 */
package app.types;

import types.AbstractType;

public interface TypeHolder {
    AbstractType getType();
}
