/*
 * Base for types whose equality comes from nullability plus a strict comparison of getType() in
 * TypeChecks. Hashing combines the classifier, the arguments and nullability, or uses the identity
 * hash when TypeChecks asks for it, and the result is cached. Annotations are derived from
 * getAnnotationSource.
 */
package types;

import java.util.List;

import annotations.Annotated;
import annotations.Annotations;
import checking.EqualityContext;
import checking.Substitution;
import declarations.Declaration;
import markers.TypeMarker;

public abstract class AbstractType implements Annotated, TypeMarker {
    // Cached hash code; 0 until first computed.
    public int hashCache;

    public abstract Classifier getClassifier();

    public abstract List getArguments();

    public abstract boolean isNullable();

    public abstract Declaration getDeclaration();

    public abstract AbstractType substitute(Substitution substitution);

    public abstract ConcreteType getType();

    public abstract TypeAttributes getAnnotationSource();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Two types with the same concrete type but different nullability are never equal.
        return o instanceof AbstractType && isNullable() == ((AbstractType) o).isNullable() && TypeChecks.strictlyEqual(EqualityContext.DEFAULT, getType(), ((AbstractType) o).getType());
    }

    @Override
    public final Annotations getAnnotations() {
        return TypeAttributeAnnotations.toAnnotations(getAnnotationSource());
    }

    @Override
    public final int hashCode() {
        int _result = this.hashCache;
        // A computed hash of 0 is stored but looks uncached, so such a type recomputes it on every
        // call.
        if (_result != 0) {
            return _result;
        }
        if (TypeChecks.usesIdentityHash(this)) {
            _result = super.hashCode();
        } else {
            int result = getClassifier().hashCode();
            // For example, a classifier hash of 2, an argument hash of 3 and a nullable type give
            // (2*31+3)*31+1 = 2016.
            int _result2 = (result * 31) + getArguments().hashCode();
            _result = (_result2 * 31) + (isNullable() ? 1 : 0);
        }
        this.hashCache = _result;
        return _result;
    }
}
