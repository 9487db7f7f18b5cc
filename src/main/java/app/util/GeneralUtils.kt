package app.util

import D3.f
import G3.n_2
import J2.l_2
import N3.z
import O1.b
import Q2.B_2
import Q2.J_2
import Q2.y_2
import S2.C0_2
import S2.p0_2
import V2.i
import Y2.v_2
import a2.m_2
import a2.s_2
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import b3.U_2
import d3.c
import e3.d
import h3.x_2
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.q_2
import l3.D_2
import p4.Z_2
import q3.e
import w2.j_2
import w3.g
import x2.N_2
import x2.t_2

@JvmField
var enabled = true

fun stackTraceToString(e : Throwable) : String
{
    val stringWriter = StringWriter(256)
    val printWriter = PrintWriter(stringWriter, false)
    e.printStackTrace(printWriter)
    // The writer does not flush on its own, so this flush is needed for the trace to reach
    // stringWriter.
    printWriter.flush()
    return stringWriter.toString()
}

fun requireNonNullProvision(provision: Any?) {
    if (provision == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

fun rangeCheck(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed because the end index is exclusive.
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}

fun copyValueParameters(
    newValueParameterTypes: List<z>,
    oldValueParameters: Collection<U_2>,
    newOwner: v_2
): ArrayList<U_2> {
    assert(newValueParameterTypes.size == oldValueParameters.size)

    val pairs = t_2.D1(newValueParameterTypes, oldValueParameters)
    val result = ArrayList<U_2>(x2.v_2.l0(pairs, 10))
    for (pair in pairs as ArrayList<j_2<*, *>>) {
        val type = pair.a as z
        val oldParam = pair.b as U_2
        result.add(
            U_2(
                newOwner,
                null, oldParam.f,
                oldParam.annotations,
                oldParam.name,
                type,
                oldParam.B0(),
                oldParam.i,
                oldParam.j,
                (if (oldParam.o != null) f.j(newOwner).d().f(type) else null),
                oldParam.source
            )
        )
    }
    return result
}

fun createCompositeScope(debugName: String, scopes: Iterable<G3.o_2>): G3.o_2 {
    val result = W3.f()

    for (scope in scopes) {
        // n_2.b is dropped here and returned only when no other scope remains.
        if (scope === n_2.b) continue

        // Nested composites are flattened so their scopes are added one level deep.
        if (scope is G3.a_2) {
            x2.z.r0(result, scope.c)
        } else {
            result.add(scope)
        }
    }

    return when (result.a) {
        0 -> n_2.b
        // A single scope is returned unwrapped rather than inside a new composite.
        1 -> return result.get(0) as G3.o_2
        else -> G3.a_2(debugName, result.toArray(arrayOfNulls<G3.o_2>(0)) as Array<G3.o_2>)
    }
}

fun Class<*>.readClassHeader(): c? {
    val reader: q3.g = q3.g()
    var result: q3.c? = null
    for (annotation in this.declaredAnnotations) {
        val annotationClass = b.o(b.m(annotation))
        val classId = d.a(annotationClass)
        val fqName = classId.b()
        val visitor: e? = when (fqName) {
            x_2.a -> e(reader, 0)
            x_2.o -> e(reader, 1)
            else -> {
                if (!q3.g.i) {
                    // Only the first annotation found in q3.g.j sets the kind; later ones are
                    // ignored once reader.g is set.
                    if (reader.g == null) {
                        val newKind = q3.g.j.get(classId) as q3.b?
                        if (newKind != null) {
                            reader.g = newKind
                            e(reader, 2)
                        } else null
                    } else null
                } else null
            }
        }
        if (visitor != null) {
            b.z(visitor, annotation, annotationClass)
        }
    }

    val compatibleVersion = v3.f.g
    if (reader.g != null && reader.a != null) {
        // Bit 8 of reader.c is passed as the second flag of the version.
        val metadataVersion = v3.f(reader.a!!, (reader.c and 8) != 0)

        // An incompatible version moves reader.d into reader.f and clears d, so the header is
        // still built but without d.
        if (!metadataVersion.b(compatibleVersion)) {
            reader.f = reader.d
            reader.d = null
        }
        else if (reader.g == q3.b.CLASS || reader.g == q3.b.FILE_FACADE || reader.g == q3.b.MULTIFILE_CLASS_PART) {
            // For these kinds a compatible version with no reader.d gives no header at all.
            if (reader.d == null) return null
        }

        reader.h?.let { strings ->
            v3.a_2.a(strings)
        }
        result = q3.c(
            reader.g!!,
            metadataVersion,
            reader.d,
            reader.f,
            reader.e,
            reader.b_2,
            reader.c
        )
    }
    return if (result == null) null else c(this, result)
}

fun <E : Enum<E>> enumEntries(entries: Array<E>): D2.b<E> = D2.b(entries)

/**
 * minCapacity below zero means the requested size overflowed Int, so no capacity can hold it.
 */
fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
    if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
    // Grows by half plus one, for example 10 becomes 16; the added one makes an old capacity of 0
    // grow to 1.
    var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
    // When 1.5x is not enough, rounds up to a power of two; for minCapacity 40, highestOneBit(39)
    // is 32, shifted to 64.
    if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity.minus(1)).shl(1)
    // A negative result means the growth overflowed, so it is clamped to Integer.MAX_VALUE.
    return if (newCapacity < 0) Integer.MAX_VALUE else newCapacity
}

fun formatDate(timestamp: Long, pattern: String): String {
    // A fixed locale keeps month and day names the same on every device; a new instance per call
    // avoids sharing the formatter between threads.
    val dateFormat: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
    return dateFormat.format(timestamp)
}

fun Bitmap.getBitmapByteCount(): Int {
    if (isRecycled) throw IllegalStateException(
        "Cannot obtain size for recycled bitmap: $this [$width x $height] + $config"
    )
    return try {
        allocationByteCount
    } catch (_: Exception) {
        // Fallback estimate from bytes per pixel, for example 100 x 100 in ARGB_8888 gives 40000.
        width * height * when (config) {

            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> 8
            else -> 4
        }
    }
}

fun t3.e.readClassId(index: Int): w3.b = w3.b.e(b0(index), B(index))

fun Q2.x_2.javaField(): Field? {
    val property = C0_2.c(this)
    return if (property != null) (property.o as w2.f).value as Field? else null
}

fun Q2.g.javaMethod(): Method? {
    // The caller may be absent or may not point to a method
    val member = C0_2.a(this)?.f()?.b()
    return member as? Method
}

fun y_2.javaType(): Type {
    var type: Type? = (this as p0_2).b_2?.invoke() as Type?
    if (type == null) {
        if (this is q_2) {
            val lazyType = (this as p0_2).b_2?.invoke() as Type?
            if (lazyType != null) return lazyType
        }
        type = J_2.e(this, false)
    }
    return type
}

fun t3.e.readName(index: Int): g = g.d(getString(index))

fun getDeserializedDescriptor(classDescriptor: Y2.f): D_2? {

    val superClassType: z = classDescriptor.g().r0().f().firstOrNull {
        !i.x(it) &&
                (z3.d.n(it.r0().e(), Y2.g.CLASS) || z3.d.n(it.r0().e(), Y2.g.ENUM_CLASS))
    } ?: return null

    val superClassDescriptor = superClassType.r0().e() as Y2.f
    val parentPackageDescriptor = superClassDescriptor.Y()

    // Walks up the superclass chain until a parent is a D_2, or returns null when no class or enum
    // superclass is left.
    return parentPackageDescriptor as? D_2 ?: getDeserializedDescriptor(superClassDescriptor)
}

fun Int.statusCodeToString(): String = when (this) {
    -1 -> "SUCCESS_CACHE"
    0 -> "SUCCESS"
    2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
    3 -> "SERVICE_DISABLED"
    4 -> "SIGN_IN_REQUIRED"
    5 -> "INVALID_ACCOUNT"
    6 -> "RESOLUTION_REQUIRED"
    7 -> "NETWORK_ERROR"
    8 -> "INTERNAL_ERROR"
    10 -> "DEVELOPER_ERROR"
    13 -> "ERROR"
    14 -> "INTERRUPTED"
    15 -> "TIMEOUT"
    16 -> "CANCELED"
    17 -> "API_NOT_CONNECTED"
    18 -> "DEAD_CLIENT"
    19 -> "REMOTE_EXCEPTION"
    20 -> "CONNECTION_SUSPENDED_DURING_CALL"
    21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
    22 -> "RECONNECTION_TIMED_OUT"
    else -> "unknown status code: $this"
}

/**
 * Get the x step of the provided data: the non-zero distances between consecutive x values,
 * reduced pairwise with [f2.o_2.a].
 * If there is no non-zero distance between the values, the function will return 1.0.
 * @param data the data points.
 * @return the x step between the values of the provided data
 * @throws IllegalArgumentException when the reduced step is 0.
 */
fun getXStep(data: ArrayList<b2.n_2>): Double
{
    if (data.isEmpty()) return 1.0

    var divisor: Double? = null
    val iterator = data.iterator()
    // The first point only seeds previous; an empty list returns before next() can throw.
    var previous = iterator.next().a()
    for (current in iterator)
    {
        current.a().let { currentValueDouble ->
            val difference = Math.abs(currentValueDouble - previous)
            // Equal consecutive x values are skipped, so a single point or all-equal x values give
            // 1.0.
            if (difference != 0.0)
                // For x values 0, 0.5, 1.5 the differences 0.5 and 1.0 are combined with f2.o_2.a.
                divisor = if (divisor == null) difference
                    else f2.o_2.a(divisor!!, difference)

            previous = currentValueDouble
        }
    }
    return if (divisor == null) 1.0
        else if (divisor == 0.0)
            throw IllegalArgumentException(
                "The x values are too precise. The maximum precision is four decimal places."
            )
        else divisor!!
}

val Y2.f.isSpecialClass: Boolean
    get() = z3.d.l(this) && t_2.G0(V2.d.a, f.f(this)?.f())

@Composable
fun rememberExtraLambda(keys: Array<out Any?>, lambda: l_2): l_2 = remember(*keys) { lambda }

@Composable
fun rememberStart(label: g2.g, horizontalLabelPosition: a2.p_2, itemPlacer: m_2, titleComponent: g2.g, title: String): s_2 {
    val verticalLabelPosition: a2.q_2 = a2.q_2.Center
    val valueFormatter: b2.s_2 = remember { b2.r_2.a() }
    val size: a2.i = remember { a2.i(0.0f, 3) }
    return remember(label, 0.0f, verticalLabelPosition, valueFormatter, 4.dp, itemPlacer, size, titleComponent, title) {
        s_2(null, label, 0.0f, horizontalLabelPosition, verticalLabelPosition, valueFormatter, null, 4.dp, null, itemPlacer, size, titleComponent, title)
    }
}

fun <E : Enum<E>> selectEnumConstant(enumClasses: Set<E>, e1: E, e2: E, e3: E?, nonMapping: Boolean): E? {
    if (nonMapping) {
        val firstKnown =
            if (enumClasses.contains(e1)) e1 else if (enumClasses.contains(e2)) e2 else null
        // In this case the two candidates cancel out and no constant is chosen.
        if (firstKnown == e1 && e3 == e2) return null
        return e3 ?: firstKnown
    }

    return t_2.k1(if (e3 != null) t_2.B1(N_2.U(enumClasses, e3)) else enumClasses) as E?
}

fun mapKotlinType(module: q4.a_2, type: y_2, nonMapping: Boolean): l4.b? {
    val kClass: Q2.d = Z_2.g(type)
    val isMarkedNullable: Boolean = type.a()
    val argumentTypes = ArrayList<p0_2>(x2.v_2.l0(type.arguments, 10))
    for (projection in type.arguments as Iterable<B_2>) {
        val argumentType = projection.b
        if (argumentType == null) {
            throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $argumentType")
        }
        argumentTypes.add(argumentType)
    }

    val mapped: l4.b? = if (argumentTypes.isEmpty())
        if (!isMarkedNullable) l4.i.a.a(kClass)
        else l4.i.b.a(kClass)
    else (if (!isMarkedNullable) l4.i.c.b(kClass, argumentTypes)
        else l4.i.d.b(kClass, argumentTypes)).let { if (it is w2.l_2) null else it } as l4.b?

    if (mapped != null) return mapped

    val mapping: l4.b? = if (argumentTypes.isEmpty()) null
    else (J_2.x(module, argumentTypes, nonMapping) ?: return null).let { typeSerializers ->
        J_2.p(kClass, typeSerializers, L3.d(argumentTypes, 3))
    }

    // Nullable types are wrapped only after a mapping for the non-null form is found.
    return mapping?.let { if (isMarkedNullable) y.a_2.y(it) else it }
}
