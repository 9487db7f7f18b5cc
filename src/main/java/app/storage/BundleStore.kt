package app.storage

import B3.s_2
import B3.u_2
import L3.x_2
import Y2.Q_2
import android.os.Bundle
import b3.V_2
import com.talvarex.dev.caffeinme.domain.drink.DrinkType
import com.google.android.gms.common.internal.I_2
import com.google.android.gms.internal.measurement.zzrl
import o1.A_2
import o1.a0_2
import o1.q0_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import p3.q_2
import p3.r_2
import java.io.Closeable
import java.util.Arrays

/**
 * Each field's role depends on the constructor used, so a method only works on an instance built
 * by the constructor that fills the fields it casts.
 */
class BundleStore : r_2 {
    @JvmField
    var cachedBundle: Any? = null

    @JvmField
    var prefKey: Any? = null

    @JvmField
    var context: Any? = null

    @JvmField
    var emptyBundle: Any? = null

    constructor(closeable: Closeable?) {
        prefKey = closeable
    }

    constructor(context: a0_2?, prefKey: String) {
        this.context = context
        I_2.e(prefKey)
        this.prefKey = prefKey
        // This instance is returned by loadBundle when nothing usable is stored, so callers share
        // it.
        emptyBundle = Bundle()
    }

    constructor()

    override fun T(classId: w3.b): q_2 {
        val list = ArrayList<Any?>()
        val source = Q_2.h
        val argumentVisitor = (emptyBundle as p3.f).r(classId, source, list)
        val visitor = N.j_2(0)
        visitor.b_2 = argumentVisitor
        visitor.c = this
        visitor.d = list
        visitor.a = argumentVisitor
        return visitor
    }

    @Suppress("UNCHECKED_CAST")
    override fun b0(value: Any?) {
        (prefKey as ArrayList<Any?>).add(p3.f.c(emptyBundle as p3.f, cachedBundle as w3.g, value))
    }

    /**
     * Records the given value.
     *
     * @return true if the value had already been recorded
     */
    @Suppress("UNCHECKED_CAST")
    fun seenBefore(value: String): Boolean {
        // Up to two distinct values are held in fields and no set is allocated; for example "a",
        // "b", "a" returns false, false, true.
        val first = emptyBundle as String?
        if (first == null) {
            emptyBundle = value
            return false
        }
        if (value == first) {
            return true
        }
        val second = cachedBundle as String?
        if (second == null) {
            cachedBundle = value
            return false
        }
        if (value == second) {
            return true
        }
        // Beyond two values, the recorded ones move into a set
        if (context == null) {
            // The set is seeded with both earlier values so they are still reported as seen after
            // the switch.
            val set = HashSet<String>(16)
            context = set
            set.add(emptyBundle as String)
            (context as HashSet<String>).add(cachedBundle as String)
        }
        // HashSet.add returns false for a value already present, which means it was seen before.
        return !(context as HashSet<String>).add(value)
    }

    /** True if this holder or one of its parents holds the descriptor. */
    fun containsDescriptor(descriptor: x_2): Boolean {
        // The comparison uses equals, and the search then recurses through the parent held in
        // prefKey until the chain ends.
        if ((emptyBundle as x_2?) != descriptor) {
            val parent = prefKey as BundleStore?
            if (parent == null || !parent.containsDescriptor(descriptor)) {
                return false
            }
        }
        return true
    }

    /**
     * Load the current Bundle
     *
     * @return The Bundle loaded, returns recent cached version if there is one
     */
    fun loadBundle(): Bundle? {
        // Preferences are read only on the first call; later calls return the cached Bundle even
        // if the stored string has since changed.
        if (cachedBundle == null) {
            val store = context as a0_2
            // A missing key yields null, and the method then falls back to emptyBundle.
            val serializedBundle = store.G0().getString(prefKey as String, null)
            if (serializedBundle != null) {
                try {
                    val restoredBundle = Bundle()
                    val values = JSONArray(serializedBundle)
                    for (i in 0 until values.length()) {
                        // Each entry is parsed on its own, so one malformed entry is dropped and
                        // logged while the rest are kept.
                        try {
                            // 單獨解析值
                            val value = values.getJSONObject(i)
                            val name = value.getString("n")
                            // These type tags must match the ones saveBundle writes.
                            when (val type = value.getString("t")) {
                                "s" -> restoredBundle.putString(name, value.getString("v"))
                                "l" -> restoredBundle.putLong(name, value.getString("v").toLong())
                                "d" -> restoredBundle.putDouble(name, value.getString("v").toDouble())
                                "ia" -> if (zzrl.zza() && (store.a_3 as q0_2).g.K0(null, A_2.G0)) {
                                    // The value was written with Arrays.toString, for example "[1,
                                    // 2, 3]", which is also valid JSON array text; optInt gives 0
                                    // for an element that is not a number.
                                    val innerArray = JSONArray(value.getString("v"))
                                    val intArray = IntArray(innerArray.length())
                                    for (j in intArray.indices) intArray[j] = innerArray.optInt(j)
                                    restoredBundle.putIntArray(name, intArray)
                                }

                                "la" -> if (zzrl.zza() && (store.a_3 as q0_2).g.K0(null, A_2.G0)) {
                                    val innerArray = JSONArray(value.getString("v"))
                                    val longArray = LongArray(innerArray.length())
                                    for (j in longArray.indices) longArray[j] = innerArray.optLong(j)
                                    restoredBundle.putLongArray(name, longArray)
                                }

                                else -> store.zzj().f.d("Unrecognized persisted bundle type. Type", type)
                            }
                        } catch (tx: JSONException) {
                            store.zzj().f.c("Error reading value from SharedPreferences. Value dropped")
                        } catch (tx: NumberFormatException) {
                            store.zzj().f.c("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    // This is reached only if the outer array parsed; otherwise the cache stays
                    // null and is filled with emptyBundle below.
                    cachedBundle = restoredBundle
                } catch (e: JSONException) {
                    store.zzj().f.c("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            if (cachedBundle == null) {
                cachedBundle = emptyBundle
            }
        }
        return cachedBundle as Bundle?
    }

    /**
     * Store given data into shared preferences
     *
     * @param bundle The data to store, null for removing all of the data
     */
    fun saveBundle(bundle: Bundle?) {
        // A null argument is treated as an empty Bundle, so it removes the stored key.
        val data = bundle ?: Bundle()

        val store = context as a0_2
        val editor = store.G0().edit()
        val storageKey = prefKey as String
        // An empty Bundle removes the key rather than storing "[]".
        if (data.size() == 0) {
            editor.remove(storageKey)
        } else {
            val values = JSONArray()
            for (key in data.keySet()) {
                // Null values are not stored and come back missing after a reload.
                val value = data[key] ?: continue
                try {
                    val valueJson = JSONObject()
                    valueJson.put("n", key)
                    // With these checks on, int and long arrays are also written; either way,
                    // types such as Int or Boolean are logged and skipped.
                    if (zzrl.zza() && (store.a_3 as q0_2).g.K0(null, A_2.G0)) {
                        when (value) {
                            is String -> {
                                valueJson.put("v", value)
                                valueJson.put("t", "s")
                            }

                            is Long -> {
                                // Numbers are stored as strings because loadBundle reads "v" with
                                // getString and then converts it.
                                valueJson.put("v", value.toString())
                                valueJson.put("t", "l")
                            }

                            is IntArray -> {
                                valueJson.put("v", Arrays.toString(value))
                                valueJson.put("t", "ia")
                            }

                            is LongArray -> {
                                valueJson.put("v", Arrays.toString(value))
                                valueJson.put("t", "la")
                            }

                            is Double -> {
                                valueJson.put("v", value.toString())
                                valueJson.put("t", "d")
                            }

                            else -> {
                                store.zzj().f
                                    .d("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        }
                    } else {
                        // "v" is set before the type check, but unsupported values skip values.put
                        // and are never written.
                        valueJson.put("v", value.toString())
                        when (value) {
                            is String -> valueJson.put("t", "s")
                            is Long -> valueJson.put("t", "l")
                            is Double -> valueJson.put("t", "d")
                            else -> {
                                store.zzj().f
                                    .d("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        }
                    }
                    values.put(valueJson)
                } catch (e: JSONException) {
                    store.zzj().f.d("Cannot serialize bundle value to SharedPreferences", e)
                }
            }
            // The whole stored value is replaced, so keys absent from data are removed.
            editor.putString(storageKey, values.toString())
        }
        // apply writes in the background; the cache below is updated at once.
        editor.apply()

        // The cache holds the caller's own instance, including values that could not be
        // serialized, until the cache is cleared.
        cachedBundle = data
    }

    @Suppress("UNCHECKED_CAST")
    override fun k() {
        val elements = prefKey as ArrayList<Any?>
        val loader = context as p3.e
        val name = cachedBundle as w3.g?
        if (name != null) {
            val parameter = O1.a_2.u(name, loader.d)
            if (parameter != null) {
                val list = W3.k_2.d(elements)
                val type = (parameter as V_2).type
                loader.b.put(name, B3.z(list, type))
            } else if (loader.c.q(loader.e) && name.b() == "value") {
                val list = ArrayList<B3.a_2>()
                for (element in elements) {
                    // Elements of any other type are left out of the collected values.
                    if (element is B3.a_2) {
                        list.add(element)
                    }
                }
                val collected = loader.f_2 as MutableCollection<Any?>
                for (item in list) {
                    collected.add(item.a as Z2.b)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun p0(value: B3.f) {
        (prefKey as ArrayList<Any?>).add(u_2(s_2(value)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun x(classId: w3.b, entryName: w3.g) {
        (prefKey as ArrayList<Any?>).add(B3.j_2(classId, entryName))
    }

    companion object {
        @JvmStatic
        fun drinkTypeToString(instance: BundleStore, type: DrinkType): String {
            return when (type) {
                DrinkType.SMALL_CUP_OF_COFFEE -> "SMALL_CUP_OF_COFFEE"
                DrinkType.SMALL_CUP_OF_TEA_BLACK -> "SMALL_CUP_OF_TEA_BLACK"
                DrinkType.SMALL_CUP_OF_TEA_GREEN -> "SMALL_CUP_OF_TEA_GREEN"
                DrinkType.CARDBOARD_CUP -> "CARDBOARD_CUP"
                DrinkType.CARDBOARD_CUP_WITH_STRAW -> "CARDBOARD_CUP_WITH_STRAW"
                DrinkType.COLD_BREW_CUP -> "COLD_BREW_CUP"
                DrinkType.COLD_BREW_CUP_WITH_STRAW -> "COLD_BREW_CUP_WITH_STRAW"
                DrinkType.JUICE_CAN -> "JUICE_CAN"
                DrinkType.ENERGIZER_CAN -> "ENERGIZER_CAN"
                DrinkType.CAPSULE -> "CAPSULE"
                DrinkType.GLASS -> "GLASS"
                DrinkType.V_60 -> "V_60"
                DrinkType.FRENCH_PRESS -> "FRENCH_PRESS"
                DrinkType.HOT_CHOCOLATE -> "HOT_CHOCOLATE"
                DrinkType.MOCHA_POT -> "MOCHA_POT"
                DrinkType.COKE_CAN -> "COKE_CAN"
                DrinkType.PEPSI_CAN -> "PEPSI_CAN"
                DrinkType.MONSTER_CAN -> "MONSTER_CAN"
                DrinkType.REDBULL_CAN -> "REDBULL_CAN"
                DrinkType.MC_DONALDS -> "MC_DONALDS"
                DrinkType.USER_DEFINED -> "USER_DEFINED"
                else -> throw IllegalArgumentException(
                    "Can't convert enum to string, unknown enum value: " + type
                )
            }
        }

        @JvmStatic
        fun stringToDrinkType(instance: BundleStore, value: String): DrinkType {
            return when (value) {
                "FRENCH_PRESS" -> DrinkType.FRENCH_PRESS
                "COLD_BREW_CUP_WITH_STRAW" -> DrinkType.COLD_BREW_CUP_WITH_STRAW
                "HOT_CHOCOLATE" -> DrinkType.HOT_CHOCOLATE
                "REDBULL_CAN" -> DrinkType.REDBULL_CAN
                "ENERGIZER_CAN" -> DrinkType.ENERGIZER_CAN
                "MONSTER_CAN" -> DrinkType.MONSTER_CAN
                "JUICE_CAN" -> DrinkType.JUICE_CAN
                "MOCHA_POT" -> DrinkType.MOCHA_POT
                "SMALL_CUP_OF_TEA_BLACK" -> DrinkType.SMALL_CUP_OF_TEA_BLACK
                "SMALL_CUP_OF_TEA_GREEN" -> DrinkType.SMALL_CUP_OF_TEA_GREEN
                "V_60" -> DrinkType.V_60
                "GLASS" -> DrinkType.GLASS
                "COKE_CAN" -> DrinkType.COKE_CAN
                "COLD_BREW_CUP" -> DrinkType.COLD_BREW_CUP
                "SMALL_CUP_OF_COFFEE" -> DrinkType.SMALL_CUP_OF_COFFEE
                "CARDBOARD_CUP" -> DrinkType.CARDBOARD_CUP
                "USER_DEFINED" -> DrinkType.USER_DEFINED
                "CAPSULE" -> DrinkType.CAPSULE
                "CARDBOARD_CUP_WITH_STRAW" -> DrinkType.CARDBOARD_CUP_WITH_STRAW
                "MC_DONALDS" -> DrinkType.MC_DONALDS
                "PEPSI_CAN" -> DrinkType.PEPSI_CAN
                else -> throw IllegalArgumentException(
                    "Can't convert value to enum, unknown value: " + value
                )
            }
        }
    }
}
