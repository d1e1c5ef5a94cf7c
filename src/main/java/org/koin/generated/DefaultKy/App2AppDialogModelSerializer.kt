// Uses the serialization plugin's internal descriptor and string serializer directly.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts App2AppDialogModel to and from any kotlinx.serialization format by hand, as eleven
 * string elements in a fixed index order. The descriptor fixes the names, indices and optional
 * flags, and childSerializers lists serializers for the same indices. deserialize and serialize
 * then address elements only by these indices. Decoding builds a bit mask with bit 1 shl n for
 * each index n it reads, and passes that mask with the values to the model's constructor. Encoding
 * leaves out elements 3 to 8 when they are null, and eventName when it holds its default text,
 * unless the format asks for defaults.
 */
object App2AppDialogModelSerializer : GeneratedSerializer<App2AppDialogModel> {
  /**
   * Element names are the keys a format such as JSON reads and writes. The second argument marks
   * an element optional, and every element except event_type (index 2) is marked optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.App2AppDialogModel", this, 11).apply {
    addElement("auth_type", true)
    addElement("type_front", true)
    addElement("event_type", false)
    addElement("channel", true)
    addElement("logUid", true)
    addElement("partnerName", true)
    addElement("sdkVersion", true)
    addElement("clientId", true)
    addElement("value", true)
    addElement("event_category", true)
    addElement("eventName", true)
  }

  /**
   * Position n must hold the serializer of element n. Indices 3 to 9 are nullable strings,
   * matching the nullable decode and encode calls below.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
      StringSerializer)

  public override fun deserialize(decoder: Decoder): App2AppDialogModel {
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    // This branch is taken only when the decoder promises every element in index order, so each
    // index is read once without calling decodeElementIndex.
    if (composite.decodeSequentially()) {
      val authType: String = composite.decodeStringElement(descriptor, 0)
      val typeFront: String = composite.decodeStringElement(descriptor, 1)
      val eventType: String = composite.decodeStringElement(descriptor, 2)
      val channel: String? = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
      val logUid: String? = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
      val partnerName: String? = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
      val sdkVersion: String? = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
      val clientId: String? = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
      val value: String? = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
      val eventCategory: String? = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
      val eventName: String = composite.decodeStringElement(descriptor, 10)
      composite.endStructure(descriptor)
      // every one of the 11 elements is marked as present
      return App2AppDialogModel(2047, authType, typeFront, eventType, channel, logUid, partnerName, sdkVersion, clientId, value, eventCategory, eventName)
    }
    // In this path, elements may come in any order or be missing. Each read sets its own bit, so a
    // missing element keeps its bit clear and its variable null. For example, input with only
    // auth_type and eventName gives a mask of 0x1 or 0x400, which is 0x401.
    var mask = 0
    var authType: String? = null
    var typeFront: String? = null
    var eventType: String? = null
    var channel: String? = null
    var logUid: String? = null
    var partnerName: String? = null
    var sdkVersion: String? = null
    var clientId: String? = null
    var value: String? = null
    var eventCategory: String? = null
    var eventName: String? = null
    var reading = true
    while (reading) {
      // Returns the next element's index, or -1 when the structure has no more elements, which
      // ends the loop. An index outside 0 to 10 throws UnknownFieldException.
      when (val index = composite.decodeElementIndex(descriptor)) {
        -1 -> reading = false
        0 -> { authType = composite.decodeStringElement(descriptor, 0); mask = mask or 1 }
        1 -> { typeFront = composite.decodeStringElement(descriptor, 1); mask = mask or 2 }
        2 -> { eventType = composite.decodeStringElement(descriptor, 2); mask = mask or 4 }
        // The variable's current value is passed as the previous value, which matters only if the
        // same key appears more than once.
        3 -> { channel = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, channel); mask = mask or 8 }
        4 -> { logUid = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, logUid); mask = mask or 0x10 }
        5 -> { partnerName = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, partnerName); mask = mask or 0x20 }
        6 -> { sdkVersion = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, sdkVersion); mask = mask or 0x40 }
        7 -> { clientId = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, clientId); mask = mask or 0x80 }
        8 -> { value = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, value); mask = mask or 0x100 }
        9 -> { eventCategory = composite.decodeNullableSerializableElement(descriptor, 9, StringSerializer, eventCategory); mask = mask or 0x200 }
        10 -> { eventName = composite.decodeStringElement(descriptor, 10); mask = mask or 0x400 }
        else -> throw UnknownFieldException(index)
      }
    }
    // Reached only after decodeElementIndex returns -1, so the structure is closed after its last
    // element.
    composite.endStructure(descriptor)
    // Non-nullable fields absent from the input are passed as null here, together with the mask
    // that records which indices were read.
    return App2AppDialogModel(mask, authType, typeFront, eventType, channel, logUid, partnerName, sdkVersion, clientId, value, eventCategory, eventName)
  }

  /**
   * Writes elements in index order. Indices 0 to 2 and 9 are written every time, and the others
   * only under the checks below.
   */
  override fun serialize(encoder: Encoder, value: App2AppDialogModel) {
    val composite: CompositeEncoder = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.authType)
    composite.encodeStringElement(descriptor, 1, value.typeFront)
    composite.encodeStringElement(descriptor, 2, value.eventType)
    // An optional element is written when the format asks for defaults or the field is not null.
    // For example, with defaults off, a null channel produces no key, so decoding later leaves bit
    // 8 clear and channel null.
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.logUid)
    if (composite.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.partnerName)
    if (composite.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.sdkVersion)
    if (composite.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.clientId)
    if (composite.shouldEncodeElementDefault(descriptor, 8) || value.`value` != null) composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.`value`)
    // Unlike indices 3 to 8, eventCategory is written even when it is null.
    composite.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.eventCategory)
    // eventName, the class's title, is omitted when it equals "SID Auth Popup", unless the format
    // encodes defaults. Decoding then sees no index 10, and bit 0x400 stays clear.
    if (composite.shouldEncodeElementDefault(descriptor, 10) || value.title != "SID Auth Popup") composite.encodeStringElement(descriptor, 10, value.title)
    composite.endStructure(descriptor)
  }
}
