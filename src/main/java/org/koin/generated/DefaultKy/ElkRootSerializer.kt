/*
 * Converts ELKRoot to and from kotlinx.serialization formats by hand, in the same shape the
 * serialization plugin produces, and the file-level suppression is what allows the library's
 * internal GeneratedSerializer and PluginGeneratedSerialDescriptor to be used. The descriptor
 * fixes 14 element indices, and childSerializers, deserialize and serialize all address elements
 * by those same indices, so any change must stay aligned across all four. Decoding records which
 * indices arrived in a bitmask that is passed to ELKRoot's constructor. Encoding skips optional
 * elements that still hold their default value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [ELKRoot].
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ElkRootSerializer : GeneratedSerializer<ELKRoot> {

    /**
     * Formats see the serial name given here, and the count of 14 must match the number of
     * addElement calls below. The boolean argument marks an element optional, and only rootType
     * (index 8) is added as required; serialize relies on this when it skips optional elements at
     * their defaults.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.ui.models.root.ELKRoot", this, 14).also {
            it.addElement("partnerProperty", true)
            it.addElement("versionPart", true)
            it.addElement("load", true)
            it.addElement("loadLite", true)
            it.addElement("elementName", true)
            it.addElement("widgetName", true)
            it.addElement("isLiteELK", true)
            it.addElement("widgets", true)
            it.addElement("rootType", false)
            it.addElement("type", true)
            it.addElement("statusAnalytic", true)
            it.addElement("widgetTypeAnalytic", true)
            it.addElement("widgetNameAnalytic", true)
            it.addElement("avatarAnalytic", true)
        }

    /**
     * Returns one serializer per element in descriptor index order. Indices 6 and 9 are non-null
     * Boolean and String, indices 7 and 8 come from ELKRoot.cachedSerializers, and every other
     * index is a nullable serializer. deserialize and serialize read the same cache slots, so
     * swapping a cached entry changes all three methods together.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val cachedSerializers = ELKRoot.cachedSerializers
        return arrayOf<KSerializer<*>>(
            PartnerPropertySerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            cachedSerializers[7],
            cachedSerializers[8],
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * Reads one ELKRoot from the decoder's structure, either in a single fixed pass or in whatever
     * element order the format reports, then builds the instance from the values collected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ELKRoot {

        with(decoder.beginStructure(descriptor)) {
            val cachedSerializers = ELKRoot.cachedSerializers
            var rootElkPartnerProperty: PartnerProperty? = null
            var versionPart: String? = null
            var load: String? = null
            var loadLite: String? = null
            var elementName: String? = null
            var widgetName: String? = null
            var literElk = false
            var widgets: List<ELKWidget>? = null
            var rootType: ScreenType? = null
            var type: String? = null
            var statusAnalytic: String? = null
            var widgetTypeAnalytic: String? = null
            var widgetNameAnalytic: String? = null
            var avatarAnalytic: String? = null
            // Bit n is set once element n has been read
            var seenMask = 0
            // A format that decodes sequentially promises every element in index order, so each
            // element is read exactly once with no previous value. The mask is then set to 0x3FFF,
            // which is 2^14 − 1 and has all 14 low bits set.
            if (decodeSequentially()) {
                rootElkPartnerProperty = decodeNullableSerializableElement(descriptor, 0, PartnerPropertySerializer, null)
                versionPart = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                load = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                loadLite = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                elementName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                widgetName = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                literElk = decodeBooleanElement(descriptor, 6)
                widgets = decodeSerializableElement(descriptor, 7, cachedSerializers[7] as KSerializer<List<ELKWidget>>, null)
                rootType = decodeSerializableElement(descriptor, 8, cachedSerializers[8] as KSerializer<ScreenType>, null)
                type = decodeStringElement(descriptor, 9)
                statusAnalytic = decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
                widgetTypeAnalytic = decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
                widgetNameAnalytic = decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                avatarAnalytic = decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
                seenMask = 0x3FFF
            } else {
                // The format picks the order here. decodeElementIndex returns element indices
                // until it returns -1, which ends the loop, and any index outside 0..13 throws
                // UnknownFieldException.
                var i: Int
                var discardExcept = true
                while (discardExcept) {
                    i = decodeElementIndex(descriptor)
                    when (i) {
                        0 -> {
                            // Each branch passes the value read so far as previousValue, so a key
                            // that appears twice is decoded with the earlier result available to
                            // the format. It then sets bit n of the mask (1 shl n); for example,
                            // index 9 sets 0x200, which is 512.
                            rootElkPartnerProperty = decodeNullableSerializableElement(descriptor, 0, PartnerPropertySerializer, rootElkPartnerProperty)
                            seenMask = seenMask or 0x1
                        }

                        1 -> {
                            versionPart = decodeNullableSerializableElement(descriptor, 1, String.serializer(), versionPart)
                            seenMask = seenMask or 0x2
                        }

                        2 -> {
                            load = decodeNullableSerializableElement(descriptor, 2, String.serializer(), load)
                            seenMask = seenMask or 0x4
                        }

                        3 -> {
                            loadLite = decodeNullableSerializableElement(descriptor, 3, String.serializer(), loadLite)
                            seenMask = seenMask or 0x8
                        }

                        4 -> {
                            elementName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), elementName)
                            seenMask = seenMask or 0x10
                        }

                        5 -> {
                            widgetName = decodeNullableSerializableElement(descriptor, 5, String.serializer(), widgetName)
                            seenMask = seenMask or 0x20
                        }

                        6 -> {
                            // decodeBooleanElement takes no previous value, so if this key
                            // repeats, the later value simply overwrites the earlier one.
                            literElk = decodeBooleanElement(descriptor, 6)
                            seenMask = seenMask or 0x40
                        }

                        7 -> {
                            widgets = decodeSerializableElement(descriptor, 7, cachedSerializers[7] as KSerializer<List<ELKWidget>>, widgets)
                            seenMask = seenMask or 0x80
                        }

                        8 -> {
                            rootType = decodeSerializableElement(descriptor, 8, cachedSerializers[8] as KSerializer<ScreenType>, rootType)
                            seenMask = seenMask or 0x100
                        }

                        9 -> {
                            type = decodeStringElement(descriptor, 9)
                            seenMask = seenMask or 0x200
                        }

                        10 -> {
                            statusAnalytic = decodeNullableSerializableElement(descriptor, 10, String.serializer(), statusAnalytic)
                            seenMask = seenMask or 0x400
                        }

                        11 -> {
                            widgetTypeAnalytic = decodeNullableSerializableElement(descriptor, 11, String.serializer(), widgetTypeAnalytic)
                            seenMask = seenMask or 0x800
                        }

                        12 -> {
                            widgetNameAnalytic = decodeNullableSerializableElement(descriptor, 12, String.serializer(), widgetNameAnalytic)
                            seenMask = seenMask or 0x1000
                        }

                        13 -> {
                            avatarAnalytic = decodeNullableSerializableElement(descriptor, 13, String.serializer(), avatarAnalytic)
                            seenMask = seenMask or 0x2000
                        }

                        -1 -> discardExcept = false
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            // The structure must be closed before the result is built. Elements that never arrived
            // are still null, or false for literElk.
            endStructure(descriptor)
            // The mask goes first, followed by the raw values in index order, so the constructor
            // receives both what was read and which indices were actually present.
            return ELKRoot(
                seenMask,
                rootElkPartnerProperty,
                versionPart,
                load,
                loadLite,
                elementName,
                widgetName,
                literElk,
                widgets,
                rootType,
                type,
                statusAnalytic,
                widgetTypeAnalytic,
                widgetNameAnalytic,
                avatarAnalytic,
            )
        }
    }

    /**
     * Writes each optional element only when the format asks for defaults or the value differs
     * from its default. The defaults are null for the nullable fields, false for isLiteELK, an
     * empty list for widgets and "Root" for type. For example, under Json's default settings an
     * ELKRoot with type "Root", isLiteELK false and no widgets produces none of those three keys.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ELKRoot) {
        with(encoder.beginStructure(descriptor)) {
            val cachedSerializers = ELKRoot.cachedSerializers
            if (shouldEncodeElementDefault(descriptor, 0) || value.partnerProperty != null) {
                // A local alias for the same serializer object, used only for this call.
                val old = PartnerPropertySerializer
                encodeNullableSerializableElement(descriptor, 0, old, value.partnerProperty)
            }
            // descriptor2 through descriptor13 all refer to the same descriptor object and are
            // used only in the shouldEncodeElementDefault checks.
            val descriptor2 = descriptor
            if (shouldEncodeElementDefault(descriptor2, 1) || value.versionPart != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.versionPart)
            }
            val descriptor3 = descriptor
            if (shouldEncodeElementDefault(descriptor3, 2) || value.load != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.load)
            }
            val descriptor4 = descriptor
            if (shouldEncodeElementDefault(descriptor4, 3) || value.loadLite != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.loadLite)
            }
            val descriptor5 = descriptor
            if (shouldEncodeElementDefault(descriptor5, 4) || value.elementName != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.elementName)
            }
            val descriptor6 = descriptor
            if (shouldEncodeElementDefault(descriptor6, 5) || value.widgetName != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.widgetName)
            }
            val descriptor7 = descriptor
            if (shouldEncodeElementDefault(descriptor7, 6) || value.isLiteELK) {
                encodeBooleanElement(descriptor, 6, value.isLiteELK)
            }
            val descriptor8 = descriptor
            // The comparison uses list equality, so any empty list counts as the default and is
            // skipped.
            if (shouldEncodeElementDefault(descriptor8, 7) || value.widgets != emptyList<ELKWidget>()) {
                encodeSerializableElement(descriptor, 7, cachedSerializers[7] as KSerializer<List<ELKWidget>>, value.widgets)
            }
            // rootType is required, so it is written unconditionally, with no default check.
            encodeSerializableElement(descriptor, 8, cachedSerializers[8] as KSerializer<ScreenType>, value.rootType)
            val descriptor9 = descriptor
            // The string "Root" is the default for type; any other value is always written.
            if (shouldEncodeElementDefault(descriptor9, 9) || value.type != "Root") {
                encodeStringElement(descriptor, 9, value.type)
            }
            val descriptor10 = descriptor
            if (shouldEncodeElementDefault(descriptor10, 10) || value.statusAnalytic != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.statusAnalytic)
            }
            val descriptor11 = descriptor
            if (shouldEncodeElementDefault(descriptor11, 11) || value.widgetTypeAnalytic != null) {
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.widgetTypeAnalytic)
            }
            val descriptor12 = descriptor
            if (shouldEncodeElementDefault(descriptor12, 12) || value.widgetNameAnalytic != null) {
                encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.widgetNameAnalytic)
            }
            val descriptor13 = descriptor
            if (shouldEncodeElementDefault(descriptor13, 13) || value.avatarAnalytic != null) {
                encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.avatarAnalytic)
            }
            // Closes the structure once all elements that passed their checks have been written.
            endStructure(descriptor)
        }
    }
}
