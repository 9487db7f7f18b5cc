package app.support

import android.graphics.RectF
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import annotations.AnnotationsKt
import builtins.BuiltInNames
import builtins.BuiltInTypes
import captured.CapturedTypeConstructor
import checking.TypeCheckers
import collections.BuilderList
import com.android.billingclient.api.Purchase
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import common.BuiltIns
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.DeclarationKind
import descriptors.Modality
import descriptors.SourceElement
import descriptors.Visibilities
import descriptorutils.BuiltInsProvider
import durations.TimeUnitConverter
import encoding.HEX_DIGIT_CHARS
import errors.ErrorReporter
import functions.FunctionClassDescriptor
import functions.FunctionDescriptorImpl
import http.Headers
import httputil.HttpUtil
import impl.DrinkPosition
import impl.DrinkPositionCompanion
import impl.ValueParameterDescriptorImpl
import javaclasses.ClassifierDescriptor
import jvmtypes.JvmTypeFactory
import loading.ErrorReporterProvider
import mappingmodes.TypeMappingMode
import names.Name
import overrides.ErrorReporterAdapter
import resolve.OverridingUtil
import resolve.ResolveUtils
import signatures.SignatureBuilder
import tooltips.VerticalAlignment
import typemapping.TypeMapper
import types.AbstractType
import types.KotlinTypes
import types.TypeIntersector
import types.TypeProjection
import types.TypeSubstitution
import types.TypeUtils
import types.Variance.INVARIANT
import types.Variance.IN_VARIANCE
import types.Variance.OUT_VARIANCE
import typing.ApproximationBounds
import typing.TypeArgumentProjection
import usage.UsageEvent
import app.waves.WaveState
import waves.WavesLoadingIndicator
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.LinkedHashSet

abstract class Helpers(@JvmField val kind: Int) {

    /**
     * For kind 15, the hash follows the simple class name, so all instances of one subclass hash
     * alike.
     */
    override fun hashCode(): Int {
        return when (kind) {
            15 -> {
                this.toString().hashCode()
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // simpleName is null for anonymous classes, so `!!` throws for them.
            15 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun checkNotNullEntry(key: Any?, value: Any?) {
            // The key is checked first, so a null key and a null value are reported as a null key.
            if (key == null) {
                throw NullPointerException("null key in entry: null=" + value.toString())
            }
            if (value == null) {
                throw NullPointerException("null value in entry: " + key.toString() + "=null")
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, byteCount: Long) {
            // `or` binds tighter than `<`, so the bitwise OR of the two values is negative exactly
            // when either one is. Comparing arrayLength - offset with byteCount avoids the
            // overflow that offset + byteCount could cause.
            if (offset or byteCount < 0 ||
                offset > arrayLength ||
                arrayLength - offset < byteCount
            ) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun checkNonnegative(value: Int, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun brandIconRes(brand: DrinkBrand): Int? {
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    R.drawable.coke_icon

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    R.drawable.coke_icon

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    R.drawable.pepsi_icon

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    R.drawable.mc_donalds_icon

                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    R.drawable.starbucks_icon

                brand.brandName.equals("monster", ignoreCase = true) ->
                    R.drawable.monster_icon

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    R.drawable.red_bull_icon

                else -> null
            }
        }

        @JvmStatic
        fun brandColor(brand: DrinkBrand): Color? {
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    Color(0xFF004B93)

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    Color(0xFFFFBC2C)

                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    Color(0xFF00704A)

                brand.brandName.equals("monster", ignoreCase = true) ->
                    Color(0xFF95D600)

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    Color(0xFFDB0A40)

                else -> null
            }
        }

        @JvmStatic
        fun brandTextColor(brand: DrinkBrand): Color? {
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    Color(0xFFF4EBEE)

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    Color(0xFFDA291C)


                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    Color(0xFFEAC784)

                brand.brandName.equals("monster", ignoreCase = true) ->
                    Color(0xFF000000)

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    Color(0xFF1D19AC)

                else -> null
            }
        }

        @JvmStatic
        fun findValueParameter(name: Name?, annotationClass: ClassDescriptor?): ValueParameterDescriptorImpl? {
            if (name == null) throwNotNullError(19)
            if (annotationClass == null) throwNotNullError(20)
            val constructors = annotationClass.constructors
            // Annotation classes with any number of constructors other than one give null.
            if (constructors.size != 1) return null

            return constructors.iterator().next().valueParameters.find {
                it.name == name
            }
        }

        @JvmStatic
        fun joinArrayToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: BuilderList<*>): String {
            // The capacity is only an estimate and grows as needed.
            val result = StringBuilder(length * 3 + 2).apply {
                append("[")
                for (i in 0 until length) {
                    if (i > 0) append(", ")
                    val element = array[offset + i]
                    // Appending the collection itself would call its toString and recurse without
                    // end, so a placeholder is written instead.
                    if (element === thisCollection) append("(this Collection)")
                    else append(element)
                }
            }
            return result.append("]").toString()
        }

        @Composable
        @JvmStatic
        fun WavesTimerAnimation(
            modifier: Modifier,
            animationDurationMillis: Long,
            startValue: Float,
        ) {
            val progressUpdates = rememberSaveable { mutableIntStateOf(0) }

            // Keyed on startValue, so a new start value recreates the state and the animatable.
            var waveState by remember(startValue) { mutableStateOf(WaveState.Started) }

            // Timer progress, animated whenever the wave state changes
            val animatable = remember(startValue) { Animatable(0f) }
            // Each time the state becomes Started, the progress jumps to startValue and then
            // animates down to 0.
            LaunchedEffect(waveState) {
                if (waveState == WaveState.Started) {
                    animatable.snapTo(startValue)
                    animatable.animateTo(0f)
                }
            }
            val timerProgress = remember(animatable) {
                derivedStateOf { animatable.value }
            }

            LaunchedEffect(Unit, startValue) {
                waveState = WaveState.Started
            }

            // The key is the boolean, so this effect only relaunches when progress reaches or
            // leaves 0.
            LaunchedEffect(timerProgress.value == 0f) {
                if (timerProgress.value == 0f) {
                    waveState = WaveState.Started
                }
            }

            LaunchedEffect(timerProgress.value) {
                progressUpdates.intValue += 1
            }

            WavesLoadingIndicator(modifier, animationDurationMillis, timerProgress.value)
        }

        @JvmStatic
        fun toBundles(events: ArrayList<UsageEvent>): ArrayList<Bundle> {
            // One bundle per event, in the same order, holding only the type and timestamp.
            val bundles = ArrayList<Bundle>()
            for (event in events) {
                val bundle = Bundle()
                bundle.putInt("event_type", event.eventType)
                bundle.putLong("event_timestamp", event.timestamp)
                bundles.add(bundle)
            }
            return bundles
        }

        @JvmStatic
        fun regionMatches(array: Array<Any?>, offset: Int, length: Int, other: List<Any?>): Boolean {
            if (length != other.size) return false

            for (index in 0 until length) {
                if (array[offset + index] != other[index]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun regionEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        @JvmStatic
        fun headersOf(vararg namesAndValues: String): Headers {
            require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

            @Suppress("UNCHECKED_CAST")
            val headers = namesAndValues.clone() as Array<String>
            for (i in headers.indices) {
                val header = headers[i] ?: throw IllegalArgumentException("Headers cannot be null")
                // Values are trimmed before validation, so surrounding whitespace never fails the
                // checks below.
                headers[i] = header.trim()
            }

            // Check for malformed headers
            if (headers.isNotEmpty()) {
                // Stepping by 2 is safe because the size is known to be even, so i + 1 is always
                // in range.
                for (i in headers.indices step 2) {
                    val name = headers[i]
                    val value = headers[i + 1]
                    checkHeaderName(name)
                    checkHeaderValue(value, name)
                }
            }
            return Headers(headers)
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in value.indices) {
                val c: Char = value[i]
                // Only tab and printable ASCII from 0x20 to 0x7E are allowed in a header value.
                val validValue: Boolean = c == '\t' || c >= ' ' && c < '\u007f'
                require(validValue) {
                    // The value is left out of the message for sensitive headers.
                    HttpUtil.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                        (if (HttpUtil.isSensitiveHeader(name)) "" else ": $value")
                }
            }
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            require(!(name.isEmpty())) { "name is empty" }

            for (i in name.indices) {
                val c: Char = name[i]
                // A header name allows 0x21 to 0x7E: printable ASCII without the space.
                val validName: Boolean = c >= '!' && c < '\u007f'
                require(validName) {
                    HttpUtil.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var size: Int
            // read returns -1 at end of stream. Any non-negative count, including 0, is written
            // out.
            while (reader.read(buffer).also { size = it } >= 0) {
                writer.write(buffer, 0, size)
            }
            return writer.toString()
        }

        @JvmStatic
        fun toHex(value: Int): String {
            // Zero is handled first because all eight nibbles would be stripped, leaving an empty
            // string.
            if (value == 0) {
                return "0"
            }
            val length = 8
            val data =
                charArrayOf(
                    HEX_DIGIT_CHARS[value shr 28 and 0xf],
                    HEX_DIGIT_CHARS[value shr 24 and 0xf],
                    HEX_DIGIT_CHARS[value shr 20 and 0xf],
                    HEX_DIGIT_CHARS[value shr 16 and 0xf],
                    HEX_DIGIT_CHARS[value shr 12 and 0xf],
                    HEX_DIGIT_CHARS[value shr 8 and 0xf],
                    HEX_DIGIT_CHARS[value shr 4 and 0xf],
                    HEX_DIGIT_CHARS[value and 0xf],
                )
            // Leading '0' digits are dropped. For example, 0x1A has six zero nibbles and keeps two
            // digits. A negative value keeps all eight, since its top nibble is nonzero.
            var i = 0
            while (i < length && data[i] == '0') {
                i++
            }
            return data.concatToString(i, length)
        }

        @JvmStatic
        fun pairOf(first: Any?, second: Any?): Pair<Any?, Any?> {
            return Pair(first, second)
        }

        @JvmStatic
        fun String.toLowerCaseAsciiOnly(): String {
            val builder = StringBuilder(length)
            for (i in 0 until length) {
                var c = this[i]
                // Only A–Z is changed, so the result does not depend on the locale.
                if (c in 'A'..'Z') {
                    c = c.lowercaseChar()
                }
                builder.append(c)
            }
            return builder.toString()
        }

        @JvmStatic
        fun isUpperCaseCharAt(index: Int, string: String): Boolean {
            val c = string[index]
            // ASCII only. An index outside the string throws.
            return c in 'A'..'Z'
        }

        @JvmStatic
        fun computeJvmSignature(descriptor: CallableMemberDescriptor): String? {
            if (ResolveUtils.isLocal(descriptor)) return null

            val klass = descriptor.containingDeclaration as? ClassDescriptor ?: return null
            if (klass.name.isSpecial) return null

            val original = (descriptor.original as? DrinkPosition) ?: return null

            return SignatureBuilder.signature(klass, descriptorToString(original, 3))
        }

        // Bit 1 of the mask appends the return type, bit 2 the name.
        @JvmStatic
        fun descriptorToString(descriptor: CallableDescriptor, mask: Int): String {
            // Mask 3 prints "name(params)ret" and mask 1 prints "(params)ret". The extension
            // receiver's type is written before the value parameters.
            val printReturnType = (mask and 1) != 0
            val printName = (mask and 2) != 0

            return buildString {
                if (printName) {
                    append(if (descriptor is ConstructorDescriptor) "<init>" else descriptor.name.asString())
                }

                append("(")

                descriptor.extensionReceiverParameter?.let { receiverParameter ->
                    append(TypeMapper.mapType(receiverParameter.type, TypeMappingMode.DEFAULT, JvmTypeFactory))
                }

                descriptor.valueParameters.forEach { valueParameter ->
                    append(TypeMapper.mapType(valueParameter.type, TypeMappingMode.DEFAULT, JvmTypeFactory))
                }

                append(")")

                if (printReturnType) {
                    // Constructors are always named "<init>" and always return V. A non-nullable
                    // Unit return also maps to V, except for DrinkPositionCompanion, whose Unit
                    // type is mapped as written.
                    if (descriptor !is ConstructorDescriptor) {
                        if (BuiltInTypes.isConstructedFromGivenClass(descriptor.returnType!!, BuiltInNames.UNIT) &&
                            !KotlinTypes.isNullableType(descriptor.returnType!!) && descriptor !is DrinkPositionCompanion
                        ) {
                            append("V")
                        } else {
                            append(
                                TypeMapper.mapType(descriptor.returnType!!, TypeMappingMode.DEFAULT, JvmTypeFactory)
                            )
                        }
                    } else {
                        append("V")
                    }
                }
            }
        }

        @JvmStatic
        fun String.capitalize(): String {
            return if (this.isEmpty()) {
                this
            } else {
                // Only an ASCII a–z first letter is uppercased. Any other first character leaves
                // the string unchanged.
                this[0]
                    .takeIf { it in 'a'..'z' }
                    ?.let { char -> char.uppercaseChar() + this.substring(1) }
                    ?: this
            }
        }

        @JvmStatic
        fun collectNonStaticOverrides(
            name: Name?,
            membersFromSupertypes: AbstractCollection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>?,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?,
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) throwNotNullError(0)
            if (classDescriptor == null) throwNotNullError(3)
            if (errorReporter == null) throwNotNullError(4)
            if (overridingUtil == null) throwNotNullError(5)
            return collectOverridesInto(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                false
            )
        }

        @JvmStatic
        fun collectStaticOverrides(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: AbstractCollection<CallableMemberDescriptor>?,
            classDescriptor: ClassifierDescriptor?,
            errorReporter: ErrorReporterProvider?,
            overridingUtil: OverridingUtil?,
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) throwNotNullError(6)
            if (membersFromSupertypes == null) throwNotNullError(7)
            if (classDescriptor == null) throwNotNullError(9)
            if (errorReporter == null) throwNotNullError(10)
            if (overridingUtil == null) throwNotNullError(11)
            // The static variant passes isArtificial = true and the non-static one passes false.
            return collectOverridesInto(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                true
            )
        }

        @JvmStatic
        fun collectOverridesInto(
            name: Name?,
            membersFromSupertypes: Collection<CallableMemberDescriptor>?,
            membersFromCurrent: Collection<CallableMemberDescriptor>?,
            classDescriptor: ClassDescriptor?,
            errorReporter: ErrorReporter?,
            overridingUtil: OverridingUtil?,
            isArtificial: Boolean,
        ): LinkedHashSet<CallableMemberDescriptor> {
            if (name == null) throwNotNullError(12)
            if (membersFromSupertypes == null) throwNotNullError(13)
            if (classDescriptor == null) throwNotNullError(15)
            if (errorReporter == null) throwNotNullError(16)
            if (overridingUtil == null) throwNotNullError(17)
            val result = LinkedHashSet<CallableMemberDescriptor>()
            // The result is filled only through the adapter, which receives the set and the
            // isArtificial flag. A LinkedHashSet keeps the order in which members are reported.
            overridingUtil.generateOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                ErrorReporterAdapter(errorReporter, result, isArtificial)
            )
            return result
        }

        @JvmStatic
        fun approximateCapturedType(type: AbstractType): ApproximationBounds<AbstractType> {
            if (TypeUtils.isFlexible(type)) {
                // A flexible type is approximated on both of its bounds. The lower results are
                // then recombined with each other, and so are the upper results, keeping the
                // original's enhancement.
                val lower = approximateCapturedType(TypeUtils.lowerIfFlexible(type))
                val upper = approximateCapturedType(TypeUtils.upperIfFlexible(type))
                return ApproximationBounds(
                    TypeUtils.inheritEnhancement(
                        TypeIntersector.flexibleType(
                            TypeUtils.lowerIfFlexible(
                                lower.lower,
                            ),
                            TypeUtils.upperIfFlexible(
                                upper.lower,
                            ),
                        ),
                        type,
                    ),
                    TypeUtils.inheritEnhancement(
                        TypeIntersector.flexibleType(
                            TypeUtils.lowerIfFlexible(
                                lower.upper,
                            ),
                            TypeUtils.upperIfFlexible(
                                upper.upper,
                            ),
                        ),
                        type,
                    ),
                )
            }
            val typeConstructor = type.classifier
            if (type.classifier is CapturedTypeConstructor) {
                val uTypeProjection = (typeConstructor as CapturedTypeConstructor).projection()
                val typeOfProjectionType =
                    KotlinTypes.makeNullableIfNeeded(
                        uTypeProjection.type(),
                        type.isNullable()
                    )
                // A captured `in T` lies between T and nullable Any. A captured `out T` lies
                // between Nothing and T, and that Nothing is made nullable when the captured type
                // is. Invariant projections are never captured here, so they fail with
                // AssertionError.
                return when (uTypeProjection.projectionKind()) {
                    IN_VARIANCE -> ApproximationBounds(typeOfProjectionType, BuiltIns.forType(type).nullableAnyType)

                    OUT_VARIANCE -> ApproximationBounds(
                        KotlinTypes.makeNullableIfNeeded(
                            BuiltIns.forType(type).nothingType,
                            type.isNullable()
                        ), typeOfProjectionType
                    )

                    else -> throw AssertionError("Only nontrivial projections should have been captured, not: $uTypeProjection")
                }
            }
            // Without type arguments, or when their count differs from the constructor's
            // parameters, the type is returned unchanged as both bounds.
            if (type.arguments.isEmpty() || type.arguments.size != typeConstructor.parameters.size) {
                return ApproximationBounds(type, type)
            }
            val lowerArguments = ArrayList<TypeArgumentProjection>()
            val upperArguments = ArrayList<TypeArgumentProjection>()
            type.arguments.zip(typeConstructor.parameters).forEach {
                val projection = it.first
                val typeParameter = it.second
                val parameterVariance = typeParameter.variance
                // A star projection is treated as `out`. Otherwise the declared parameter variance
                // is combined with the use-site projection kind.
                val projectionKind =
                    if (projection.isStarProjection()) OUT_VARIANCE else TypeSubstitution.combine(
                        parameterVariance, projection.projectionKind()
                    )
                val typeArgument =
                    when (projectionKind) {
                        INVARIANT -> TypeArgumentProjection(
                            typeParameter,
                            projection.type(),
                            projection.type()
                        )

                        IN_VARIANCE -> TypeArgumentProjection(
                            typeParameter,
                            projection.type(),
                            BuiltInsProvider.forDescriptor(typeParameter).nullableAnyType
                        )

                        OUT_VARIANCE -> TypeArgumentProjection(
                            typeParameter,
                            BuiltInsProvider.forDescriptor(typeParameter).nothingType,
                            projection.type()
                        )
                    }
                if (projection.isStarProjection()) {
                    lowerArguments.add(typeArgument)
                    upperArguments.add(typeArgument)
                } else {
                    val approximatedIn = approximateCapturedType(typeArgument.inProjection)
                    val approximatedOut = approximateCapturedType(typeArgument.outProjection)
                    // The lower type takes the narrowest argument range: the approximated
                    // in-bound's upper and the out-bound's lower. The upper type below takes the
                    // widest range.
                    lowerArguments.add(
                        TypeArgumentProjection(
                            typeArgument.typeParameter,
                            approximatedIn.upper,
                            approximatedOut.lower
                        )
                    )
                    upperArguments.add(
                        TypeArgumentProjection(
                            typeArgument.typeParameter,
                            approximatedIn.lower,
                            approximatedOut.upper
                        )
                    )
                }
            }
            // An argument whose in bound is not a subtype of its out bound makes the lower bound Nothing
            val hasInconsistentArgument = lowerArguments.any {
                !TypeCheckers.DEFAULT.isSubtypeOf(it.inProjection, it.outProjection)
            }
            // Any such argument makes the lower bound Nothing. This also keeps the subtype
            // assertion in substituteArguments from failing for the lower arguments.
            val lowerBound =
                if (hasInconsistentArgument) BuiltIns.forType(type).nothingType else substituteArguments(
                    type,
                    lowerArguments
                )
            return ApproximationBounds(lowerBound, substituteArguments(type, upperArguments))
        }

        @JvmStatic
        fun substituteArguments(type: AbstractType, arguments: ArrayList<TypeArgumentProjection>): AbstractType {
            assert(type.arguments.size == arguments.size)
            val newArguments: List<TypeProjection> =
                arguments.map { typeArgument ->
                    assert(TypeCheckers.DEFAULT.isSubtypeOf(typeArgument.inProjection, typeArgument.outProjection))
                    val typeParameter = typeArgument.typeParameter
                    val inProjection = typeArgument.inProjection
                    val outProjection = typeArgument.outProjection
                    when {
                        // Equal bounds, or a contravariant parameter, give a projection built from
                        // the in-bound alone.
                        inProjection == outProjection || typeParameter.variance == IN_VARIANCE ->
                            TypeProjection(inProjection)

                        // When the lower bound is Nothing, only the upper bound constrains, so an
                        // `out` projection is used. If the parameter is already declared `out`,
                        // INVARIANT is passed so the variance is not repeated.
                        BuiltInTypes.isNothing(inProjection) && typeParameter.variance != IN_VARIANCE -> {
                            TypeProjection(
                                outProjection,
                                if (OUT_VARIANCE == typeParameter.variance) INVARIANT else OUT_VARIANCE,
                            )
                        }

                        // When the upper bound is nullable Any, only the lower bound constrains,
                        // so an `in` projection is used. It becomes INVARIANT if the parameter is
                        // already declared `in`.
                        BuiltInTypes.isNullableAny(outProjection) && outProjection.isNullable() -> {
                            TypeProjection(
                                inProjection,
                                if (IN_VARIANCE == typeParameter.variance) INVARIANT else IN_VARIANCE,
                            )
                        }

                        else -> {
                            TypeProjection(
                                outProjection,
                                if (OUT_VARIANCE == typeParameter.variance) INVARIANT else OUT_VARIANCE,
                            )
                        }
                    }
                }

            return TypeUtils.replace(type, newArguments)
        }

        @JvmStatic
        fun createFunctionClassDescriptor(
            functionClass: FunctionClassDescriptor,
            isSuspend: Boolean,
        ): FunctionDescriptorImpl {
            val descriptor = FunctionDescriptorImpl(
                functionClass, null, DeclarationKind.DECLARATION, isSuspend,
            )

            val receiver = functionClass.thisAsReceiverParameter
            val typeArguments = functionClass.declaredTypeParameters

            // Only the leading contravariant type parameters become value parameters. The first
            // non-`in` parameter stops the scan. For example, (P1 in, P2 in, R out) gives
            // parameters p1 and p2 and return type R.
            val parameters = typeArguments
                .takeWhile { it.variance == IN_VARIANCE }
                .withIndex()
                .map { (index, typeParameterDescriptor) ->
                    // Value parameters are named after the contravariant type parameters
                    val parameterName = typeParameterDescriptor.name
                        .asString()
                        .let {
                            // T is named "instance" and E is named "receiver". Every other name is
                            // lowercased, so P1 becomes p1.
                            if (it == "T") "instance" else if (it == "E") "receiver" else it.lowercase()
                        }

                    ValueParameterDescriptorImpl(
                        descriptor,
                        null,
                        index,
                        AnnotationsKt.EMPTY,
                        Name.identifier(parameterName),
                        typeParameterDescriptor.defaultType,
                        false,
                        false,
                        false,
                        null,
                        SourceElement.NO_SOURCE,
                    )
                }

            descriptor.initialize(
                null,
                receiver,
                emptyList(),
                emptyList(),
                parameters,
                typeArguments.last().defaultType,
                Modality.ABSTRACT,
                Visibilities.PUBLIC,
            )
            descriptor.hasSynthesizedParameterNames = true
            return descriptor
        }

        @JvmStatic
        fun adjustAlignment(
            alignment: VerticalAlignment,
            bounds: RectF,
            spacing: Float,
            textHeight: Float,
            anchorY: Float,
        ): VerticalAlignment {
            // For example, with bounds 0..100, anchorY 20, spacing 4 and textHeight 30: the top
            // check gives 20 - 4 - 30 = -14 < 0, so there is no room above. The bottom check gives
            // 20 + 4 + 30 = 54 ≤ 100, so there is room below.
            val enoughSpaceForContentAtTop = anchorY - spacing - textHeight >= bounds.top
            val enoughSpaceForContentAtCenter = anchorY - textHeight / 2 >= bounds.top && textHeight / 2 + anchorY <= bounds.bottom
            val enoughSpaceForContentAtBottom = anchorY + spacing + textHeight <= bounds.bottom

            // Top and Bottom flip to the other side without checking that it fits. Center falls
            // back to Top, then Bottom.
            return when (alignment) {
                VerticalAlignment.Top -> if (enoughSpaceForContentAtTop) VerticalAlignment.Top else VerticalAlignment.Bottom
                VerticalAlignment.Center -> {
                    when {
                        enoughSpaceForContentAtCenter -> VerticalAlignment.Center
                        enoughSpaceForContentAtTop -> VerticalAlignment.Top
                        else -> VerticalAlignment.Bottom
                    }
                }
                VerticalAlignment.Bottom -> if (enoughSpaceForContentAtBottom) VerticalAlignment.Bottom else VerticalAlignment.Top
            }
        }

        @JvmStatic
        fun hasPurchase(product: String, purchases: List<Purchase>?): Boolean {
            // A null list counts as no purchase. Only element 0 of each purchase's a() is
            // compared.
            return purchases != null && purchases.any { purchase ->
                purchase.a()[0] == product
            }
        }

        // Index 18 reports a null return value, all others a null argument.
        @JvmStatic
        fun throwNotNullError(parameterIndex: Int): Nothing {
            val case1 = parameterIndex == 18

            val error: String = if (case1) {
                "@NotNull method %s.%s must not return null"
            } else {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }

            // The return-value message has two placeholders and the argument message has three, so
            // the array size must follow case1.
            val data = arrayOfNulls<Any>(if (case1) 2 else 3).apply method@{
                fun setArgument(index: Int, value: String) {
                    this@method[index] = value
                }

                when (parameterIndex) {
                    1, 7, 13 -> setArgument(0, "membersFromSupertypes")
                    2, 8, 14 -> setArgument(0, "membersFromCurrent")
                    3, 9, 15 -> setArgument(0, "classDescriptor")
                    4, 10, 16 -> setArgument(0, "errorReporter")
                    18 -> setArgument(0, "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils")
                    5, 11, 17 -> setArgument(0, "overridingUtil")
                    20 -> setArgument(0, "annotationClass")
                    else -> setArgument(0, "name")
                }

                if (case1) {
                    setArgument(1, "resolveOverrides")
                } else {
                    setArgument(1, "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils")
                }

                when (parameterIndex) {
                    6, 7, 8, 9, 10, 11 -> setArgument(2, "resolveOverridesForStaticMembers")
                    12, 13, 14, 15, 16, 17 -> setArgument(2, "resolveOverrides")
                    18 -> {}
                    19, 20 -> setArgument(2, "getAnnotationParameterByName")
                    else -> setArgument(2, "resolveOverridesForNonStaticMembers")
                }
            }

            // A null return value is a state error and is thrown as IllegalStateException. A null
            // argument is thrown as IllegalArgumentException.
            throw if (case1) {
                IllegalStateException(error.format(*data))
            } else {
                IllegalArgumentException(error.format(*data))
            }
        }

        @JvmStatic
        fun convertDuration(value: Double, sourceUnit: TimeUnitConverter, targetUnit: TimeUnitConverter): Double {
            // TimeUnit.convert truncates, so a conversion to a coarser unit yields 0. In that case
            // the value is divided by the reverse factor instead. For example, 1500 ms to seconds
            // gives scale 0, then 1500 / 1000 = 1.5.
            val scale = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit)

            return if (scale > 0) {
                value * scale
            } else {
                value / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
            }
        }

        @JvmStatic
        fun convertLong(value: Long, sourceUnit: TimeUnitConverter, targetUnit: TimeUnitConverter): Long {
            // Truncates toward zero and saturates at Long.MIN_VALUE and Long.MAX_VALUE. For
            // example, 1500 ms becomes 1 s.
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

    }
}
