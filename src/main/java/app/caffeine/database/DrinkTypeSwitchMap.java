/*
 * Builds a lookup array from each DrinkType's ordinal to a fixed case number from 1 to 21, giving
 * every listed constant a number that does not depend on its position in the enum. The array is
 * filled once, when the class is first initialized, and read through the public static field; the
 * class is abstract and only holds that field. A DrinkType constant not listed here keeps the
 * value 0 in its slot, which no case number uses.
 */
package app.caffeine.database;

import com.talvarex.dev.caffeinme.domain.drink.DrinkType;

// Maps DrinkType ordinals to switch case numbers.
public abstract class DrinkTypeSwitchMap {
    /**
     * Sized by DrinkType.values().length when the class initializes, so there is one slot per
     * constant present at run time; for example, whatever ordinal SMALL_CUP_OF_COFFEE has, that
     * slot ends up holding 1.
     */
    public static final int[] $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType = new int[DrinkType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from DrinkType at run time,
        // which raises NoSuchFieldError, skips only its own entry and leaves the other mappings in
        // place.
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.SMALL_CUP_OF_COFFEE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.SMALL_CUP_OF_TEA_BLACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.SMALL_CUP_OF_TEA_GREEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.CARDBOARD_CUP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.CARDBOARD_CUP_WITH_STRAW.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.COLD_BREW_CUP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.COLD_BREW_CUP_WITH_STRAW.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.JUICE_CAN.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.ENERGIZER_CAN.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.CAPSULE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.GLASS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.V_60.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.FRENCH_PRESS.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.HOT_CHOCOLATE.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.MOCHA_POT.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.COKE_CAN.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.PEPSI_CAN.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.MONSTER_CAN.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.REDBULL_CAN.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.MC_DONALDS.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            // USER_DEFINED takes 21, the highest number; a new constant needs its own try block
            // and an unused number.
            $SwitchMap$com$dci$dev$caffeinme$domain$drink$DrinkType[DrinkType.USER_DEFINED.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
    }
}
