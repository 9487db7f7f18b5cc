/*
 * Combine step for two flows: invoke stores the list and the amount in a fresh instance, and
 * invokeSuspend hands them back as a Pair of the list and a boxed Double.
 */
package app.caffeine.sync;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;

import java.util.List;

/**
 * Pairs the latest list with the latest amount into a Pair; it never suspends.
 */
public final class IntakeListPairLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * Both fields are filled by invoke immediately before invokeSuspend reads them.
    */
   public List items;
   public double amount;

   public IntakeListPairLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object items, Object amount, Object completion) {
      List list = (List)items;
      // Any Number is accepted as the amount; an Integer 3 becomes 3.0.
      double value = ((Number)amount).doubleValue();
      IntakeListPairLambda lambda = new IntakeListPairLambda(3, (Continuation)completion);
      lambda.items = list;
      lambda.amount = value;
      // The Pair itself is returned here, since it is the combined value the caller receives.
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      List items = this.items;
      double amount = this.amount;
      Double boxedAmount = new Double(amount);
      return new Pair(items, boxedAmount);
   }
}
