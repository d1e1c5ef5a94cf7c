/*
 * Reads and writes PopupErrorEvent as a ten-element structure through kotlinx.serialization's
 * internal API, which the file-level suppressions and opt-in make reachable. The descriptor fixes
 * each element's wire name and index, and childSerializers gives one serializer per index.
 * Decoding records which elements arrived in a bitmask and passes it first to PopupErrorEvent's
 * constructor. Encoding leaves out optional elements that still hold their defaults, unless the
 * format asks for them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package org.koin.generated.DefaultKy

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

object PopupErrorEventSerializer : GeneratedSerializer<PopupErrorEvent> {
  /**
   * Element order is the contract here: index i must match the i-th childSerializers entry, bit i
   * of the mask and the i-th value argument of the constructor. The second addElement argument
   * marks an element optional, and only event_type at index 2 is required.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.PopupErrorEvent", this, 10).apply {
    addElement("auth_type", true)
    addElement("type_front", true)
    addElement("event_type", false)
    addElement("channel", true)
    addElement("logUid", true)
    addElement("partnerName", true)
    addElement("sdkVersion", true)
    addElement("clientId", true)
    addElement("event_category", true)
    addElement("eventName", true)
  }


    /**
     * Index 9, eventName, is a non-null string, while indices 3 to 8 accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer
    )



   override fun deserialize(decoder: Decoder): PopupErrorEvent {
    val decoder1 = decoder.beginStructure(descriptor)
    var flag1 = 0
    // When a format promises every element in declaration order, the index loop is skipped and all
    // ten elements are read directly.
    if (decoder1.decodeSequentially()) {
      val string0 = decoder1.decodeStringElement(descriptor, 0)
      val string1 = decoder1.decodeStringElement(descriptor, 1)
      val string2 = decoder1.decodeStringElement(descriptor, 2)
      val nullable0 = decoder1.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null as String?)
      val nullable1 = decoder1.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null as String?)
      val nullable2 = decoder1.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null as String?)
      val nullable3 = decoder1.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null as String?)
      val nullable4 = decoder1.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null as String?)
      val nullable5 = decoder1.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null as String?)
      val string3 = decoder1.decodeStringElement(descriptor, 9)
      // 1023 sets all ten low bits, which marks every field as read.
      flag1 = 1023
      decoder1.endStructure(descriptor)
      return PopupErrorEvent(flag1, string0, string1, string2, nullable0, nullable1, nullable2, nullable3, nullable4, nullable5, string3)
    }

    var b0 = true
    var string4: String? = null
    var string5: String? = null
    var string6: String? = null
    var nullable6: String? = null
    var nullable7: String? = null
    var nullable8: String? = null
    var nullable9: String? = null
    var nullable10: String? = null
    var nullable11: String? = null
    var string7: String? = null
    // Otherwise elements may come in any order or be missing, and each decoded index i sets bit 1
    // shl i. For example, reading only event_type and channel gives 4 or 8 = 12.
    while (b0) {
      var i = decoder1.decodeElementIndex(descriptor)
      // A result of -1 means no elements remain and ends the loop.
      when (i) {
        -1    -> {
          b0 = false
        }
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9    -> {
          // A repeated index overwrites the earlier value and sets the same bit again, so the mask
          // does not change.
          when (i) {
            0       ->{
              string4 = decoder1.decodeStringElement(descriptor, 0)
              flag1 = flag1 or 1
            }
            1       ->{
              string5 = decoder1.decodeStringElement(descriptor, 1)
              flag1 = flag1 or 2
            }
            2       ->{
              string6 = decoder1.decodeStringElement(descriptor, 2)
              flag1 = flag1 or 4
            }
            3       ->{
              nullable6 = decoder1.decodeNullableSerializableElement(descriptor, 3, StringSerializer, nullable6)
              flag1 = flag1 or 8
            }
            4       ->{
              nullable7 = decoder1.decodeNullableSerializableElement(descriptor, 4, StringSerializer, nullable7)
              flag1 = flag1 or 16
            }
            5       ->{
              nullable8 = decoder1.decodeNullableSerializableElement(descriptor, 5, StringSerializer, nullable8)
              flag1 = flag1 or 32
            }
            6       ->{
              nullable9 = decoder1.decodeNullableSerializableElement(descriptor, 6, StringSerializer, nullable9)
              flag1 = flag1 or 64
            }
            7       ->{
              nullable10 = decoder1.decodeNullableSerializableElement(descriptor, 7, StringSerializer, nullable10)
              flag1 = flag1 or 128
            }
            8       ->{
              nullable11 = decoder1.decodeNullableSerializableElement(descriptor, 8, StringSerializer, nullable11)
              flag1 = flag1 or 256
            }
            9       ->{
              string7 = decoder1.decodeStringElement(descriptor, 9)
              flag1 = flag1 or 512
            }
          }
        }
        else  ->{
          // Any other index fails the whole decode.
          throw (UnknownFieldException(i))
        }
      }
    }

    decoder1.endStructure(descriptor)
    // Elements never seen are still null here, and the mask lets the constructor tell them apart
    // from nulls that were actually decoded.
    return PopupErrorEvent(flag1, string4, string5, string6, nullable6, nullable7, nullable8, nullable9, nullable10, nullable11, string7)
  }


  override fun serialize(encoder: Encoder, value: PopupErrorEvent): Unit {
    val encoder1 = encoder.beginStructure(descriptor)
    // Indices 0 to 2 are written on every call, even when they hold default values.
    encoder1.encodeStringElement(descriptor, 0, value.authType)
    encoder1.encodeStringElement(descriptor, 1, value.typeFront)
    encoder1.encodeStringElement(descriptor, 2, value.eventType)
    // An optional nullable field is written when the format asks for defaults or its value is
    // non-null. For example, channel = null with defaults turned off produces no channel element.
    if (encoder1.shouldEncodeElementDefault(descriptor, 3) || value.channel != null) {
      encoder1.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.channel)
    }

    if (encoder1.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null) {
      encoder1.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.logUid)
    }

    if (encoder1.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null) {
      encoder1.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.partnerName)
    }

    if (encoder1.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null) {
      encoder1.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.sdkVersion)
    }

    if (encoder1.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null) {
      encoder1.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.clientId)
    }

    // event_category is written on every call, null included, with no default check.
    encoder1.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.eventCategory)
    // eventName is left out when it equals "SID_ELK_Popup Error", unless the format asks for
    // defaults.
    if (encoder1.shouldEncodeElementDefault(descriptor, 9) || value.eventName != "SID_ELK_Popup Error") {
      encoder1.encodeStringElement(descriptor, 9, value.eventName)
    }

    encoder1.endStructure(descriptor)
  }

}
