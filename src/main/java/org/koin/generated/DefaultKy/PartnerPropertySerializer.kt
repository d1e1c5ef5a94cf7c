/*
 * Converts PartnerProperty to and from a structure of fifteen optional, nullable elements: eleven
 * strings, then one boolean, one string and two ints, addressed by index 0 to 14. The descriptor
 * fixes each element's name and index. childSerializers lists the element serializers in the same
 * index order. serialize opens a structure and hands the field writing to
 * PartnerProperty.write$Self. deserialize reads elements either in fixed order or by index, and
 * records which ones appeared in a bitmask that it passes to the PartnerProperty constructor. The
 * descriptor, childSerializers, the deserialize branches and the constructor arguments must all
 * keep the same index order, or values land in the wrong fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is needed because GeneratedSerializer belongs to the library's internal serialization
 * API.
 */
@OptIn(InternalSerializationApi::class)
public object PartnerPropertySerializer :
    GeneratedSerializer<PartnerProperty> {
  /**
   * Elements are numbered by declaration order, so partnerName is index 0 and elkSpaceUserInfoMini
   * is index 14. isOptional = true lets any element be missing from the input without the format
   * rejecting it. The serial name is what formats see as the type name, and it is not tied to this
   * Kotlin package.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("sid.sdk.ui.models.root.PartnerProperty") {
    element("partnerName", String.serializer().nullable.descriptor, isOptional = true)
    element("themeColorLight", String.serializer().nullable.descriptor, isOptional = true)
    element("themeColorDark", String.serializer().nullable.descriptor, isOptional = true)
    element("textLightPrimary", String.serializer().nullable.descriptor, isOptional = true)
    element("textDarkPrimary", String.serializer().nullable.descriptor, isOptional = true)
    element("textLightSecondary", String.serializer().nullable.descriptor, isOptional = true)
    element("textDarkSecondary", String.serializer().nullable.descriptor, isOptional = true)
    element("widgetBackgroundColorLight", String.serializer().nullable.descriptor, isOptional = true)
    element("widgetBackgroundColorDark", String.serializer().nullable.descriptor, isOptional = true)
    element("warningColorLight", String.serializer().nullable.descriptor, isOptional = true)
    element("warningColorDark", String.serializer().nullable.descriptor, isOptional = true)
    // Index 11 is the only Boolean element, and the deserializer must decode it with
    // Boolean.serializer() to match.
    element("isShowErrorOnMain", Boolean.serializer().nullable.descriptor, isOptional = true)
    element("errorType", String.serializer().nullable.descriptor, isOptional = true)
    // Indexes 13 and 14 are the only Int elements.
    element("elkHorizontalPadding", Int.serializer().nullable.descriptor, isOptional = true)
    element("elkSpaceUserInfoMini", Int.serializer().nullable.descriptor, isOptional = true)
  }

  /**
   * Entry i must be the serializer for descriptor element i, so this array has to be edited
   * together with the descriptor above.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      Boolean.serializer().nullable,
      String.serializer().nullable,
      Int.serializer().nullable,
      Int.serializer().nullable)

  /**
   * Which elements are actually emitted, for example whether null or default values are written,
   * is decided inside write$Self, not here.
   */
  override fun serialize(encoder: Encoder, value: PartnerProperty) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    PartnerProperty.`write$Self`(value, output, descriptor)
    output.endStructure(descriptor)
  }
  /**
   * The locals below start as null, so an element absent from the input stays null and leaves its
   * bit in seen clear.
   */
  override fun deserialize(decoder: Decoder): PartnerProperty {
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var partnerName: String? = null
    var themeColorLight: String? = null
    var themeColorDark: String? = null
    var textLightPrimary: String? = null
    var textDarkPrimary: String? = null
    var textLightSecondary: String? = null
    var textDarkSecondary: String? = null
    var widgetBackgroundColorLight: String? = null
    var widgetBackgroundColorDark: String? = null
    var warningColorLight: String? = null
    var warningColorDark: String? = null
    var isShowErrorOnMain: Boolean? = null
    var errorType: String? = null
    var elkHorizontalPadding: Int? = null
    var elkSpaceUserInfoMini: Int? = null
    // bitmask of the elements that were present in the input
    var seen: Int = 0
    // A decoder returns true here only when it will deliver every element in index order, so all
    // fifteen are read back to back and none can be missing. 32767 is 2^15 − 1, which marks all
    // fifteen low bits as seen.
    if (input.decodeSequentially()) {
      seen = 32767
      // null is passed as the previous value because nothing has been decoded for this element
      // yet.
      partnerName = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
      themeColorLight = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
      themeColorDark = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
      textLightPrimary = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
      textDarkPrimary = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
      textLightSecondary = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
      textDarkSecondary = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
      widgetBackgroundColorLight = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
      widgetBackgroundColorDark = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
      warningColorLight = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
      warningColorDark = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
      isShowErrorOnMain = input.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), null)
      errorType = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
      elkHorizontalPadding = input.decodeNullableSerializableElement(descriptor, 13, Int.serializer(), null)
      elkSpaceUserInfoMini = input.decodeNullableSerializableElement(descriptor, 14, Int.serializer(), null)
    } else {
      // Otherwise the decoder reports one index at a time, in whatever order the input holds,
      // until DECODE_DONE. Elements it never reports keep their null and their clear bit.
      var inputExhausted: Boolean = false
      while (!inputExhausted) {
        val index: Int = input.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> {
            inputExhausted = true
          }
          0 -> {
            // The current value is passed as the previous one, so if a key repeats, the later
            // occurrence replaces the earlier one. Setting the bit again has no further effect.
            partnerName = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(),
                partnerName)
            // Index i sets bit 1 shl i. For example, input holding only partnerName and errorType
            // ends with seen = 0b1 or 0b1000000000000 = 1 + 4096 = 4097.
            seen = seen or 0b1
          }
          1 -> {
            themeColorLight = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(),
                themeColorLight)
            seen = seen or 0b10
          }
          2 -> {
            themeColorDark = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(),
                themeColorDark)
            seen = seen or 0b100
          }
          3 -> {
            textLightPrimary = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(),
                textLightPrimary)
            seen = seen or 0b1000
          }
          4 -> {
            textDarkPrimary = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(),
                textDarkPrimary)
            seen = seen or 0b10000
          }
          5 -> {
            textLightSecondary = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(),
                textLightSecondary)
            seen = seen or 0b100000
          }
          6 -> {
            textDarkSecondary = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(),
                textDarkSecondary)
            seen = seen or 0b1000000
          }
          7 -> {
            widgetBackgroundColorLight = input.decodeNullableSerializableElement(descriptor, 7,
                String.serializer(), widgetBackgroundColorLight)
            seen = seen or 0b10000000
          }
          8 -> {
            widgetBackgroundColorDark = input.decodeNullableSerializableElement(descriptor, 8,
                String.serializer(), widgetBackgroundColorDark)
            seen = seen or 0b100000000
          }
          9 -> {
            warningColorLight = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(),
                warningColorLight)
            seen = seen or 0b1000000000
          }
          10 -> {
            warningColorDark = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(),
                warningColorDark)
            seen = seen or 0b10000000000
          }
          11 -> {
            isShowErrorOnMain = input.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(),
                isShowErrorOnMain)
            seen = seen or 0b100000000000
          }
          12 -> {
            // Index 12 goes back to a String element after the Boolean at index 11.
            errorType = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), errorType)
            seen = seen or 0b1000000000000
          }
          13 -> {
            elkHorizontalPadding = input.decodeNullableSerializableElement(descriptor, 13, Int.serializer(),
                elkHorizontalPadding)
            seen = seen or 0b10000000000000
          }
          14 -> {
            // Index 14 is the highest bit used, 0b100000000000000 = 16384. No sixteenth element
            // fits the 32767 mask without changing it.
            elkSpaceUserInfoMini = input.decodeNullableSerializableElement(descriptor, 14, Int.serializer(),
                elkSpaceUserInfoMini)
            seen = seen or 0b100000000000000
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The structure must be closed only after reading ends, whether by the sequential path or by
    // DECODE_DONE. An index with no branch above throws UnknownFieldException before this point,
    // and the structure is then left unclosed.
    input.endStructure(descriptor)
    // Arguments follow descriptor index order after seen. seen lets the constructor tell an
    // element that was absent (bit clear) from one read as an explicit null (bit set), since both
    // leave the local null.
    return PartnerProperty(seen, partnerName, themeColorLight, themeColorDark, textLightPrimary, textDarkPrimary,
        textLightSecondary, textDarkSecondary, widgetBackgroundColorLight, widgetBackgroundColorDark,
        warningColorLight, warningColorDark, isShowErrorOnMain, errorType, elkHorizontalPadding, elkSpaceUserInfoMini)
  }
}
