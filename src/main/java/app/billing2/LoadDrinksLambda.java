/*
 * Three-argument suspend lambda whose behaviour is chosen by $switch_field. Variants 0 and 1 pair
 * their two inputs into a w2.j_2, and variant 2 merges two drink lists into one drink per id.
 * Variant 3 logs a throwable at debug level. invoke builds a fresh instance for each call, stores
 * its arguments in L$0 and L$1, and runs invokeSuspend straight away.
 */
package app.billing2;

import J2.m_2;

import Q2.J_2;

import com.talvarex.dev.caffeinme.domain.drink.Drink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;

import w2.z;

import x.l_2;

import x2.t_2;
import x2.v_2;

public final class LoadDrinksLambda extends C2.i implements m_2 {
    public Object L$1;
    public Object L$0;
    public final int $switch_field;

    public LoadDrinksLambda(int arity, int $switch_field, A2.d completion) {
        super(arity, completion);
        this.$switch_field = $switch_field;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        LoadDrinksLambda loadDrinksLambda;
        switch (this.$switch_field) {
            case 0:
                // A new instance per call keeps the argument slots of concurrent invocations
                // apart.
                loadDrinksLambda = new LoadDrinksLambda(3, 0, (A2.d) object3);
                loadDrinksLambda.L$0 = (l_2) object;
                loadDrinksLambda.L$1 = (List) object2;
                return loadDrinksLambda.invokeSuspend(z.a);
            case 1:
                loadDrinksLambda = new LoadDrinksLambda(3, 1, (A2.d) object3);
                loadDrinksLambda.L$0 = (String) object;
                loadDrinksLambda.L$1 = (List) object2;
                return loadDrinksLambda.invokeSuspend(z.a);
            case 2:
                loadDrinksLambda = new LoadDrinksLambda(3, 2, (A2.d) object3);
                // Variant 2 swaps its slots: the first argument goes to L$1 and the second to L$0,
                // and invokeSuspend hands them to t_2.f1 in that order.
                loadDrinksLambda.L$1 = (List) object;
                loadDrinksLambda.L$0 = (List) object2;
                return loadDrinksLambda.invokeSuspend(z.a);
            default:
                loadDrinksLambda = new LoadDrinksLambda(3, 3, (A2.d) object3);
                loadDrinksLambda.L$0 = (d4.j_2) object;
                loadDrinksLambda.L$1 = (Throwable) object2;
                // Variant 3 discards invokeSuspend's result and always returns z.a.
                loadDrinksLambda.invokeSuspend(z.a);
                return z.a;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.$switch_field) {
            case 0:
                L2.a_2.K(object);
                return new w2.j_2((l_2) this.L$0, (List) this.L$1);
            case 1:
                L2.a_2.K(object);
                return new w2.j_2((String) this.L$0, (List) this.L$1);
            case 2: {
                L2.a_2.K(object);
                // The combined list is read as Drink items, so every element of both inputs must
                // be a Drink or the cast fails.
                ArrayList combined = t_2.f1((Collection) (List) this.L$1, (Iterable) (List) this.L$0);
                // Groups the drinks by id, keeping the first order of ids.
                LinkedHashMap groups = new LinkedHashMap();
                for (Object item : combined) {
                    Integer id = Integer.valueOf(((Drink) item).getId());
                    Object group = groups.get(id);
                    if (group == null) {
                        group = new ArrayList();
                        groups.put(id, group);
                    }
                    ((List) group).add(item);
                }
                Iterable values = groups.values();
                ArrayList result = new ArrayList(v_2.l0(values, 10));
                // From each group keeps the first drink marked as favourite, else the first one.
                for (Object group : values) {
                    Iterator iterator = ((List) group).iterator();
                    // Each group is created together with its first drink, so an empty group
                    // cannot occur here.
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object best = iterator.next();
                    if (iterator.hasNext()) {
                        // Favourite flags become 0 or 1, and only a strictly larger value replaces
                        // the current best, so ties keep the earlier drink. Example: a group [A
                        // not favourite, B favourite, C favourite] yields B.
                        int bestFavourite = ((Drink) best).isFavourite() ? 1 : 0;
                        do {
                            Object candidate = iterator.next();
                            int favourite = ((Drink) candidate).isFavourite() ? 1 : 0;
                            if (bestFavourite < favourite) {
                                best = candidate;
                                bestFavourite = favourite;
                            }
                        } while (iterator.hasNext());
                    }
                    result.add((Drink) best);
                }
                // The result has one drink per id, in the order each id first appeared in the
                // combined list.
                return result;
            }
            default: {
                L2.a_2.K(object);
                d4.j_2 collector = (d4.j_2) this.L$0;
                Throwable error = (Throwable) this.L$1;
                r4.a_2 priority = r4.a_2.DEBUG;
                r4.d.r.getClass();
                r4.d logger = r4.b.b;
                // The message is built only when the logger accepts DEBUG; either way the variant
                // returns z.a.
                if (logger.c(priority)) {
                    logger.d(priority, J_2.o(collector), "Ooops... ".concat(a.a_2.a(error)));
                }
                return z.a;
            }
        }
    }
}
