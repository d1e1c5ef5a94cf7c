// StringSerializer and PluginGeneratedSerialDescriptor are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts NativeWebViewForAuth to and from any kotlinx.serialization format, using an
 * eleven-element descriptor whose indices tie together deserialize, serialize and
 * childSerializers. Decoding reads each field into a local, records in a bit mask which indices
 * were read, and passes the mask with all the values to the NativeWebViewForAuth constructor.
 * Encoding always writes authType, typeFront, event_type and event_category. It skips the other
 * fields when they hold null, or for eventName the literal "SID_Auth native", unless the format
 * asks for defaults. All three parts must keep the same index order, or values land in the wrong
 * fields.
 */
object NativeWebViewForAuthSerializer : GeneratedSerializer<NativeWebViewForAuth> {
  /**
   * Elements are added in index order 0 to 10, and the boolean marks whether a key may be absent
   * from input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.NativeWebViewForAuth",
      NativeWebViewForAuthSerializer, 11).apply {
    addElement("auth_type", true)
    addElement("type_front", true)
    addElement("channel", true)
    addElement("partnerName", true)
    addElement("sdkVersion", true)
    addElement("clientId", true)
    addElement("screen_type", true)
    addElement("final_event", true)
    // event_type at index 8 is the only element marked as required.
    addElement("event_type", false)
    addElement("event_category", true)
    addElement("eventName", true)
  }

  override fun deserialize(decoder: Decoder): NativeWebViewForAuth = decoder.decodeStructure(descriptor) {
    var _mask0:Int = 0
    var authType:String? = null
    var typeFront:String? = null
    var channel:String? = null
    var partnerName:String? = null
    var sdkVersion:String? = null
    var clientId:String? = null
    var screenType:String? = null
    var finalEvent:String? = null
    var event_type:String? = null
    var event_category:String? = null
    var eventName:String? = null
    // Formats that report sequential decoding supply every element in index order, so all eleven
    // are read without calling decodeElementIndex.
    if(decodeSequentially()) {
      authType = decodeStringElement(descriptor, 0)
      typeFront = decodeStringElement(descriptor, 1)
      channel = decodeNullableSerializableElement(descriptor, 2, StringSerializer)
      partnerName = decodeNullableSerializableElement(descriptor, 3, StringSerializer)
      sdkVersion = decodeNullableSerializableElement(descriptor, 4, StringSerializer)
      clientId = decodeNullableSerializableElement(descriptor, 5, StringSerializer)
      screenType = decodeNullableSerializableElement(descriptor, 6, StringSerializer)
      finalEvent = decodeNullableSerializableElement(descriptor, 7, StringSerializer)
      event_type = decodeStringElement(descriptor, 8)
      event_category = decodeNullableSerializableElement(descriptor, 9, StringSerializer)
      eventName = decodeStringElement(descriptor, 10)
      // 0x7ff has the low eleven bits set, one per element, so every field is marked as read.
      _mask0 = 0x7ff
    } else {
      var index:Int
      mainLoop@ while (true) {
        // Each index read sets bit (1 shl index) in the mask; for example, index 8 sets 0x100 and
        // index 10 sets 0x400. An index that never appears leaves its local null and its bit
        // clear.
        index = decodeElementIndex(descriptor)
        // Any value other than DECODE_DONE or 0..10 ends in UnknownFieldException.
        when(index) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> run {
            authType = decodeStringElement(descriptor, 0)
            _mask0 = _mask0 or 0x1
          }
          1 -> run {
            typeFront = decodeStringElement(descriptor, 1)
            _mask0 = _mask0 or 0x2
          }
          2 -> run {
            // The current value is passed as the previous value, so a key that repeats is decoded
            // against what was already read.
            channel = decodeNullableSerializableElement(descriptor, 2, StringSerializer,
                channel)
            _mask0 = _mask0 or 0x4
          }
          3 -> run {
            partnerName = decodeNullableSerializableElement(descriptor, 3, StringSerializer,
                partnerName)
            _mask0 = _mask0 or 0x8
          }
          4 -> run {
            sdkVersion = decodeNullableSerializableElement(descriptor, 4, StringSerializer,
                sdkVersion)
            _mask0 = _mask0 or 0x10
          }
          5 -> run {
            clientId = decodeNullableSerializableElement(descriptor, 5, StringSerializer,
                clientId)
            _mask0 = _mask0 or 0x20
          }
          6 -> run {
            screenType = decodeNullableSerializableElement(descriptor, 6, StringSerializer,
                screenType)
            _mask0 = _mask0 or 0x40
          }
          7 -> run {
            finalEvent = decodeNullableSerializableElement(descriptor, 7, StringSerializer,
                finalEvent)
            _mask0 = _mask0 or 0x80
          }
          8 -> run {
            event_type = decodeStringElement(descriptor, 8)
            _mask0 = _mask0 or 0x100
          }
          9 -> run {
            event_category = decodeNullableSerializableElement(descriptor, 9, StringSerializer,
                event_category)
            _mask0 = _mask0 or 0x200
          }
          10 -> run {
            eventName = decodeStringElement(descriptor, 10)
            _mask0 = _mask0 or 0x400
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The mask comes first, followed by the values in descriptor index order.
    NativeWebViewForAuth(_mask0,authType,typeFront,channel,partnerName,sdkVersion,clientId,screenType,finalEvent,event_type,event_category,eventName)
  }

  /**
   * Elements are written in index order, and authType and typeFront are always written as non-null
   * strings.
   */
  override fun serialize(encoder: Encoder, `value`: NativeWebViewForAuth): Unit = encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.authType)
      encodeStringElement(descriptor, 1, value.typeFront)
      // Nullable fields 2 through 7 are left out when null, unless shouldEncodeElementDefault
      // tells the format to write defaults. A non-null value is always written.
      if (shouldEncodeElementDefault(descriptor, 2) || value.channel != null) {
      encodeNullableSerializableElement(descriptor, 2, StringSerializer,
          value.channel)
      }
      if (shouldEncodeElementDefault(descriptor, 3) || value.partnerName != null) {
      encodeNullableSerializableElement(descriptor, 3, StringSerializer,
          value.partnerName)
      }
      if (shouldEncodeElementDefault(descriptor, 4) || value.sdkVersion != null) {
      encodeNullableSerializableElement(descriptor, 4, StringSerializer,
          value.sdkVersion)
      }
      if (shouldEncodeElementDefault(descriptor, 5) || value.clientId != null) {
      encodeNullableSerializableElement(descriptor, 5, StringSerializer,
          value.clientId)
      }
      if (shouldEncodeElementDefault(descriptor, 6) || value.screenType != null) {
      encodeNullableSerializableElement(descriptor, 6, StringSerializer,
          value.screenType)
      }
      if (shouldEncodeElementDefault(descriptor, 7) || value.finalEvent != null) {
      encodeNullableSerializableElement(descriptor, 7, StringSerializer,
          value.finalEvent)
      }
      // event_type is written unconditionally, which matches its required flag in the descriptor.
      encodeStringElement(descriptor, 8, value.eventType)
      // event_category is written even when null, through the nullable StringSerializer path.
      encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.eventCategory)
      // eventName is skipped only when it equals "SID_Auth native" and the format does not request
      // defaults. Any other value is written.
      if (shouldEncodeElementDefault(descriptor, 10) || value.eventName != "SID_Auth native") {
      encodeStringElement(descriptor, 10, value.eventName)
      }
  }

  /**
   * The array lines up with descriptor indices: plain StringSerializer for indices 0, 1, 8 and 10,
   * and nullable wrappers for 2 to 7 and 9.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer, StringSerializer.nullable, StringSerializer)
}
