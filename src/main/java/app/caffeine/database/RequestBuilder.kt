package app.caffeine.database

import com.talvarex.dev.caffeinme.domain.drink.DrinkType

import dao.LogDao

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import kotlin.jvm.internal.M_2

import p3.q_2
import p3.r_2

import x2.t_2

import Q2.J_2

class RequestBuilder : q_2 {
    override fun k() {
        (method as p3.e).k()
        ((headersBuilder as LogDao).db as ArrayList<Any?>).add(B3.a_2(t_2.j1(tags as ArrayList<*>) as Z2.b))
    }

    override fun l(g: w3.g, f: B3.f) {
        (url as p3.e).l(g, f)
    }

    override fun m(g: w3.g): r_2 {
        return (url as p3.e).m(g)
    }

    override fun n(b: w3.b, g: w3.g): q_2 {
        return (url as p3.e).n(b, g)
    }

    override fun o(g: w3.g, o: Any) {
        (url as p3.e).o(g, o)
    }

    override fun p(g: w3.g, b: w3.b, g2: w3.g) {
        (url as p3.e).p(g, b, g2)
    }


    var url: Any? = null
    var method: Any? = null
    var headersBuilder: Any? = null
    var tags: Any? = null

    /**
     * Every field stays typed as Any?, so each use casts it back to the type it expects.
     */
    constructor(first: Method, second: Method, third: Method, fourth: Method) {
        url = first
        method = second
        headersBuilder = third
        tags = fourth
    }

    /**
     * Defaults: GET, no tags, and an M_2 for headers; url stays null until set.
     */
    constructor() {
        tags = LinkedHashMap<Any?, Any?>()
        method = "GET"
        headersBuilder = M_2()
    }

    constructor(i: Int)

    /**
     * Output strings equal the enum names, so drinkTypeFromString reverses this exactly.
     */
    fun drinkTypeToString(t: DrinkType): String {
        return when (t) {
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
            else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $t")
        }
    }

    /**
     * Matching is exact and case-sensitive; any other string throws IllegalArgumentException.
     */
    fun drinkTypeFromString(key: String): DrinkType {
        return when (key) {
            "SMALL_CUP_OF_COFFEE" -> (DrinkType.SMALL_CUP_OF_COFFEE)
            "SMALL_CUP_OF_TEA_BLACK" -> (DrinkType.SMALL_CUP_OF_TEA_BLACK)
            "SMALL_CUP_OF_TEA_GREEN" -> (DrinkType.SMALL_CUP_OF_TEA_GREEN)
            "CARDBOARD_CUP" -> (DrinkType.CARDBOARD_CUP)
            "CARDBOARD_CUP_WITH_STRAW" -> (DrinkType.CARDBOARD_CUP_WITH_STRAW)
            "COLD_BREW_CUP" -> (DrinkType.COLD_BREW_CUP)
            "COLD_BREW_CUP_WITH_STRAW" -> (DrinkType.COLD_BREW_CUP_WITH_STRAW)
            "JUICE_CAN" -> (DrinkType.JUICE_CAN)
            "ENERGIZER_CAN" -> (DrinkType.ENERGIZER_CAN)
            "CAPSULE" -> (DrinkType.CAPSULE)
            "GLASS" -> (DrinkType.GLASS)
            "V_60" -> (DrinkType.V_60)
            "FRENCH_PRESS" -> (DrinkType.FRENCH_PRESS)
            "HOT_CHOCOLATE" -> (DrinkType.HOT_CHOCOLATE)
            "MOCHA_POT" -> (DrinkType.MOCHA_POT)
            "COKE_CAN" -> (DrinkType.COKE_CAN)
            "PEPSI_CAN" -> (DrinkType.PEPSI_CAN)
            "MONSTER_CAN" -> (DrinkType.MONSTER_CAN)
            "REDBULL_CAN" -> (DrinkType.REDBULL_CAN)
            "MC_DONALDS" -> (DrinkType.MC_DONALDS)
            "USER_DEFINED" -> (DrinkType.USER_DEFINED)
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $key")
        }
    }

    fun build(): K1.a_2 {
        // A missing url fails here with IllegalStateException rather than inside K1.a_2.
        val url = url as s4.o_2? ?: error("url == null")
        val headers: s4.m_2 = (headersBuilder as M_2).e()
        val tags = tags as LinkedHashMap<Any?, Any?>

        // Snapshot of the tags that later changes to the builder can't touch
        val immutableTags: Map<Any?, Any?> = if (tags.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }

        return K1.a_2(url, method as String, headers, null, immutableTags)
    }

    fun cacheControl(cacheControl: s4.c) {
        val value = cacheControl.toString()
        // An empty value takes the f branch rather than adding a Cache-Control header with an
        // empty value.
        if (value.isEmpty()) {
            (headersBuilder as M_2).f("Cache-Control")
        } else {
            addHeader("Cache-Control", value)
        }
    }

    fun addHeader(name: String, value: String) {
        val headers = headersBuilder as M_2
        // Name and value go through O1.a_2 before headers are touched.
        O1.a_2.j(name)
        O1.a_2.m(value, name)
        headers.f(name)
        headers.b(name, value)
    }


    fun setMethodWithBody(method: String, body: J_2?) {
        // An empty method is rejected. Without a body, POST, PUT, PATCH, PROPPATCH and REPORT
        // throw IllegalArgumentException. With a body, A4.m_2.C must accept the method. The method
        // is stored only after all checks pass.
        require(method.isNotEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            require(method != "POST" && method != "PUT" && method != "PATCH" && method != "PROPPATCH" && method != "REPORT") {
                "method $method must have a request body."
            }
        } else {
            require(A4.m_2.C(method)) { "method $method must not have a request body." }
        }
        this.method = method
    }


}
