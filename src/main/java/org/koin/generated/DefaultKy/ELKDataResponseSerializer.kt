/*
 * Converts ElkDataResponse values to and from any kotlinx.serialization format. It uses a
 * descriptor of 62 optional elements under the serial name sid.sdk.ui.models.root.ELKDataResponse.
 * The descriptor, childSerializers and the index cases in deserialize all share one element order,
 * so an element's position fixes its serializer, its local variable and its mask bit. Deserialize
 * reads every element in order when the decoder allows sequential reading, or otherwise loops over
 * the indices the decoder reports; each element read is recorded in two Int masks that go to the
 * ElkDataResponse constructor with the values. Serialize hands the whole write to
 * ElkDataResponse's own write$Self inside one encoded structure, and the file-level suppression
 * stops the compiler from rejecting references it would otherwise treat as not visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Opting in to InternalSerializationApi is what allows this object to implement
 * GeneratedSerializer and to build a PluginGeneratedSerialDescriptor, both of which the library
 * marks as internal API; without the opt-in the compiler rejects these references.
 */
@OptIn(InternalSerializationApi::class)
public object ELKDataResponseSerializer: GeneratedSerializer<ElkDataResponse> {
  /**
   * Names the structure and lists its 62 elements in index order. Every addElement passes true for
   * isOptional, so a format may omit any of them and decoding still succeeds, leaving that
   * element's variable null and its mask bit clear. Passing this object as generatedSerializer
   * lets the descriptor take each element's own descriptor from childSerializers, so that array
   * must list serializers in exactly this order, and elementsCount must equal the number of
   * addElement calls.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(	serialName = "sid.sdk.ui.models.root.ELKDataResponse", generatedSerializer = ELKDataResponseSerializer, elementsCount = 62).apply {
	  // This is index 0, and each following addElement takes the next index, so an element's index
	  // is its position in this list; for example "iconSize" is index 4 and "any6" is index 31.
	  addElement("title", true)
	  addElement("badge", true)
	  addElement("initials", true)
	  addElement("icon", true)
	  addElement("iconSize", true)
	  // "valueClick" (index 5) and "click" (index 10) are the two elements read with
	  // ElkActionSerializer.
	  addElement("valueClick", true)
	  addElement("value", true)
	  addElement("description", true)
	  addElement("titleIcon", true)
	  addElement("picture", true)
	  addElement("click", true)
	  addElement("valueCurrency", true)
	  addElement("currency", true)
	  // "logos" is index 13, one of only three elements whose serializer comes from
	  // ElkDataResponse.getChildSerializers() instead of being named in this file; the other two
	  // are "buttons" and "widgets".
	  addElement("logos", true)
	  addElement("divider", true)
	  addElement("isPaint", true)
	  addElement("space", true)
	  addElement("elementName", true)
	  addElement("widgetName", true)
	  addElement("isShowClickable", true)
	  addElement("isSingleLine", true)
	  addElement("isIconTint", true)
	  addElement("subtype", true)
	  addElement("height", true)
	  addElement("width", true)
	  addElement("isLiteELK", true)
	  addElement("any1", true)
	  addElement("any2", true)
	  addElement("any3", true)
	  addElement("any4", true)
	  addElement("any5", true)
	  addElement("any6", true)
	  // "any7" is index 32, the first element whose presence is tracked in seen2 rather than
	  // seen1, because an Int mask holds only 32 bits, one each for indices 0 to 31.
	  addElement("any7", true)
	  addElement("any8", true)
	  addElement("any9", true)
	  addElement("any10", true)
	  addElement("templateId", true)
	  addElement("adText", true)
	  addElement("backTitle", true)
	  addElement("backDescription", true)
	  addElement("adHideTitle", true)
	  addElement("adHideDescription", true)
	  addElement("adHideImageUrl", true)
	  // "weight" (index 43) is the only Float element.
	  addElement("weight", true)
	  addElement("cardImageUrl", true)
	  // From "titleColor" (index 45) through "backDescriptionColor" (index 53), and again for the
	  // six elements at indices 56 to 61, the serializer is ElkItemSerializer.
	  addElement("titleColor", true)
	  addElement("descriptionColor", true)
	  addElement("backgroundColor", true)
	  addElement("adTextColor", true)
	  addElement("adBackgroundColor", true)
	  addElement("imageBackgroundColor", true)
	  addElement("backTitleColor", true)
	  addElement("dotsColor", true)
	  addElement("backDescriptionColor", true)
	  // "buttons" (index 54) and "widgets" (index 55) take their serializers from
	  // getChildSerializers, as "logos" does.
	  addElement("buttons", true)
	  addElement("widgets", true)
	  addElement("avatarBackgroundColorLight", true)
	  addElement("avatarBackgroundColorDark", true)
	  addElement("avatarTextColorLight", true)
	  addElement("avatarTextColorDark", true)
	  addElement("phoneNumberColorLight", true)
	  // Index 61 is the last; it maps to bit 29 of seen2, so the two masks together leave room for
	  // only two more elements, indices 62 and 63.
	  addElement("phoneNumberColorDark", true)
	}

  /**
   * Returns one serializer per element, at the element's own index, each wrapped with nullable so
   * an explicit null in the input decodes to null instead of failing. The descriptor above reads
   * this array to describe its elements, so an entry moved or dropped here mislabels every element
   * after it.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    // Only positions 13, 54 and 55 of this array are read; they supply the serializers for the
    // list-typed elements logos, buttons and widgets.
    val typeArguments = ElkDataResponse.getChildSerializers()
    // By index: 0 to 3 String, 4 Int, 5 ElkActionSerializer, 6 to 9 String, 10
    // ElkActionSerializer, 11 to 12 String, 13 from getChildSerializers, 14 String, 15 Boolean, 16
    // Int, 17 to 18 String, 19 to 21 Boolean, 22 String, 23 to 24 Int, 25 Boolean, 26 to 42
    // String, 43 Float, 44 String, 45 to 53 ElkItemSerializer, 54 to 55 from getChildSerializers,
    // 56 to 61 ElkItemSerializer. Each entry must match the deserializer the cases below pass for
    // the same index.
    return arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, ElkActionSerializer.nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, ElkActionSerializer.nullable, String.serializer().nullable, String.serializer().nullable, typeArguments[13].nullable, String.serializer().nullable, Boolean.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Boolean.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Float.serializer().nullable, String.serializer().nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, typeArguments[54].nullable, typeArguments[55].nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable, ElkItemSerializer.nullable)
  }

  /**
   * Builds one ElkDataResponse from a decoder. It opens the structure, reads elements into local
   * variables, records which ones were read in seen1 and seen2, closes the structure, and then
   * passes the values and both masks to the constructor. A decoder error or an unknown index
   * throws before endStructure, so no partly filled object is returned.
   */
  public override fun deserialize(decoder: Decoder): ElkDataResponse {
    // beginStructure must come before any element read, and its matching endStructure is called
    // once all elements have been read.
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Comes from the same source as in childSerializers; here positions 13, 54 and 55 are the
    // deserializers handed to the logos, buttons and widgets reads.
    val serializers = ElkDataResponse.getChildSerializers()
    // Bit masks of the elements read: seen1 covers elements 0-31, seen2 elements 32-61
    var seen1: Int
    // Neither mask is initialised here. Each branch of the if below assigns both before the
    // constructor call, which the compiler's definite-assignment check requires.
    var seen2: Int
    // Every element variable starts as null, so an element the input leaves out reaches the
    // constructor as null. By value it matches an explicit null, but its mask bit stays clear.
    var title: String? = null
    var badge: String? = null
    var initials: String? = null
    var icon: String? = null
    var iconSize: Int? = null
    // valueClick and click are typed ClickAction but are read through ElkActionSerializer.
    var valueClick: ClickAction? = null
    var value: String? = null
    var description: String? = null
    var titleIcon: String? = null
    var picture: String? = null
    var click: ClickAction? = null
    var valueCurrency: String? = null
    var currency: String? = null
    var logos: List<*>? = null
    var divider: String? = null
    var isPaint: Boolean? = null
    var space: Int? = null
    var elementName: String? = null
    var widgetName: String? = null
    var isShowClickable: Boolean? = null
    var isSingleLine: Boolean? = null
    var isIconTint: Boolean? = null
    var subtype: String? = null
    var height: Int? = null
    var width: Int? = null
    var isLiteELK: Boolean? = null
    var any1: String? = null
    var any2: String? = null
    var any3: String? = null
    var any4: String? = null
    var any5: String? = null
    var any6: String? = null
    var any7: String? = null
    var any8: String? = null
    var any9: String? = null
    var any10: String? = null
    var templateId: String? = null
    var adText: String? = null
    var backTitle: String? = null
    var backDescription: String? = null
    var adHideTitle: String? = null
    var adHideDescription: String? = null
    var adHideImageUrl: String? = null
    var weight: Float? = null
    var cardImageUrl: String? = null
    // Each ElkColor variable is filled through ElkItemSerializer.
    var titleColor: ElkColor? = null
    var descriptionColor: ElkColor? = null
    var backgroundColor: ElkColor? = null
    var adTextColor: ElkColor? = null
    var adBackgroundColor: ElkColor? = null
    var imageBackgroundColor: ElkColor? = null
    var backTitleColor: ElkColor? = null
    var dotsColor: ElkColor? = null
    var backDescriptionColor: ElkColor? = null
    var buttons: List<*>? = null
    var widgets: List<*>? = null
    var avatarBackgroundColorLight: ElkColor? = null
    var avatarBackgroundColorDark: ElkColor? = null
    var avatarTextColorLight: ElkColor? = null
    var avatarTextColorDark: ElkColor? = null
    var phoneNumberColorLight: ElkColor? = null
    var phoneNumberColorDark: ElkColor? = null
    // A decoder that reports sequential decoding promises to deliver every element once, in index
    // order. This branch therefore reads all 62 directly without asking for indices, while any
    // other decoder goes through the loop in the else branch.
    if (compositeDecoder.decodeSequentially()) {
      // 1073741823 is 2^30 − 1, which sets the low 30 bits, one for each of elements 32 to 61, and
      // marks them all as read.
      seen2 = 1073741823
      // In this branch previousValue is always null because each element is read exactly once, so
      // there is no earlier value to build on.
      title = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = String.serializer(), previousValue = null)
      badge = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = String.serializer(), previousValue = null)
      initials = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = String.serializer(), previousValue = null)
      icon = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer = String.serializer(), previousValue = null)
      iconSize = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer = Int.serializer(), previousValue = null)
      valueClick = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 5, deserializer = ElkActionSerializer, previousValue = null)
      value = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 6, deserializer = String.serializer(), previousValue = null)
      description = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 7, deserializer = String.serializer(), previousValue = null)
      titleIcon = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 8, deserializer = String.serializer(), previousValue = null)
      picture = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 9, deserializer = String.serializer(), previousValue = null)
      // Index 10 uses ElkActionSerializer, matching position 10 of childSerializers.
      click = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 10, deserializer = ElkActionSerializer, previousValue = null)
      valueCurrency = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 11, deserializer = String.serializer(), previousValue = null)
      currency = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 12, deserializer = String.serializer(), previousValue = null)
      // Reads logos with the deserializer at position 13 of getChildSerializers, matching
      // childSerializers.
      logos = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 13, deserializer = serializers[13], previousValue = null)
      divider = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 14, deserializer = String.serializer(), previousValue = null)
      isPaint = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 15, deserializer = Boolean.serializer(), previousValue = null)
      space = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 16, deserializer = Int.serializer(), previousValue = null)
      elementName = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 17, deserializer = String.serializer(), previousValue = null)
      widgetName = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 18, deserializer = String.serializer(), previousValue = null)
      isShowClickable = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 19, deserializer = Boolean.serializer(), previousValue = null)
      isSingleLine = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 20, deserializer = Boolean.serializer(), previousValue = null)
      isIconTint = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 21, deserializer = Boolean.serializer(), previousValue = null)
      subtype = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 22, deserializer = String.serializer(), previousValue = null)
      height = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 23, deserializer = Int.serializer(), previousValue = null)
      width = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 24, deserializer = Int.serializer(), previousValue = null)
      isLiteELK = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 25, deserializer = Boolean.serializer(), previousValue = null)
      any1 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 26, deserializer = String.serializer(), previousValue = null)
      any2 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 27, deserializer = String.serializer(), previousValue = null)
      any3 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 28, deserializer = String.serializer(), previousValue = null)
      any4 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 29, deserializer = String.serializer(), previousValue = null)
      any5 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 30, deserializer = String.serializer(), previousValue = null)
      any6 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 31, deserializer = String.serializer(), previousValue = null)
      any7 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 32, deserializer = String.serializer(), previousValue = null)
      any8 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 33, deserializer = String.serializer(), previousValue = null)
      any9 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 34, deserializer = String.serializer(), previousValue = null)
      any10 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 35, deserializer = String.serializer(), previousValue = null)
      templateId = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 36, deserializer = String.serializer(), previousValue = null)
      adText = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 37, deserializer = String.serializer(), previousValue = null)
      backTitle = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 38, deserializer = String.serializer(), previousValue = null)
      backDescription = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 39, deserializer = String.serializer(), previousValue = null)
      adHideTitle = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 40, deserializer = String.serializer(), previousValue = null)
      adHideDescription = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 41, deserializer = String.serializer(), previousValue = null)
      adHideImageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 42, deserializer = String.serializer(), previousValue = null)
      weight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 43, deserializer = Float.serializer(), previousValue = null)
      cardImageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 44, deserializer = String.serializer(), previousValue = null)
      // Indices 45 to 53 here, and 56 to 61 further down, are read with ElkItemSerializer into
      // ElkColor variables.
      titleColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 45, deserializer = ElkItemSerializer, previousValue = null)
      descriptionColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 46, deserializer = ElkItemSerializer, previousValue = null)
      backgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 47, deserializer = ElkItemSerializer, previousValue = null)
      adTextColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 48, deserializer = ElkItemSerializer, previousValue = null)
      adBackgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 49, deserializer = ElkItemSerializer, previousValue = null)
      imageBackgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 50, deserializer = ElkItemSerializer, previousValue = null)
      backTitleColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 51, deserializer = ElkItemSerializer, previousValue = null)
      dotsColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 52, deserializer = ElkItemSerializer, previousValue = null)
      backDescriptionColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 53, deserializer = ElkItemSerializer, previousValue = null)
      // Positions 54 and 55 of getChildSerializers feed buttons and widgets, matching
      // childSerializers.
      buttons = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 54, deserializer = serializers[54], previousValue = null)
      widgets = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 55, deserializer = serializers[55], previousValue = null)
      avatarBackgroundColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 56, deserializer = ElkItemSerializer, previousValue = null)
      avatarBackgroundColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 57, deserializer = ElkItemSerializer, previousValue = null)
      avatarTextColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 58, deserializer = ElkItemSerializer, previousValue = null)
      avatarTextColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 59, deserializer = ElkItemSerializer, previousValue = null)
      phoneNumberColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 60, deserializer = ElkItemSerializer, previousValue = null)
      phoneNumberColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 61, deserializer = ElkItemSerializer, previousValue = null)
      // -1 has all 32 bits set, marking elements 0 to 31 as read; together with seen2 this flags
      // all 62 elements.
      seen1 = -1
    } else {
      // The loop path starts with no element marked, and each case sets only its own bit. After
      // the loop, a clear bit therefore means the input never supplied that element.
      seen1 = 0
      seen2 = 0
      // The loop ends normally only when the decoder returns -1; an index outside 0 to 61 ends it
      // by throwing UnknownFieldException.
      var decoding: Boolean = true
      while (decoding) {
        // decodeElementIndex returns the index of the next element the input holds, in whatever
        // order the input holds them, or -1 (the library's DECODE_DONE) when none remain. An index
        // no case covers reaches the else branch and throws UnknownFieldException; whether unknown
        // keys in the input ever produce such an index depends on the format's own settings.
        when (val index = compositeDecoder.decodeElementIndex(descriptor = descriptor)) {
          -1 -> {
            // The flag is only read by the while condition, so the when finishes this branch
            // before the loop stops.
            decoding = false
          }
          0 -> {
            // Passing the current value as previousValue lets a format that merges repeated
            // elements build on the earlier one; otherwise the newly read value replaces it.
            // Setting the same bit a second time leaves the mask unchanged.
            title = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = String.serializer(), previousValue = title)
            // Element k, for k in 0 to 31, sets bit k of seen1, which is the value 1 shl k; here k
            // = 0 gives 1.
            seen1 = seen1 or 1
          }
          1 -> {
            badge = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = String.serializer(), previousValue = badge)
            seen1 = seen1 or 2
          }
          2 -> {
            initials = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = String.serializer(), previousValue = initials)
            seen1 = seen1 or 4
          }
          3 -> {
            icon = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer = String.serializer(), previousValue = icon)
            seen1 = seen1 or 8
          }
          4 -> {
            iconSize = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer = Int.serializer(), previousValue = iconSize)
            // Index 4 gives 1 shl 4 = 16.
            seen1 = seen1 or 16
          }
          5 -> {
            valueClick = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 5, deserializer = ElkActionSerializer, previousValue = valueClick)
            seen1 = seen1 or 32
          }
          6 -> {
            value = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 6, deserializer = String.serializer(), previousValue = value)
            seen1 = seen1 or 64
          }
          7 -> {
            description = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 7, deserializer = String.serializer(), previousValue = description)
            seen1 = seen1 or 128
          }
          8 -> {
            titleIcon = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 8, deserializer = String.serializer(), previousValue = titleIcon)
            seen1 = seen1 or 256
          }
          9 -> {
            picture = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 9, deserializer = String.serializer(), previousValue = picture)
            seen1 = seen1 or 512
          }
          10 -> {
            click = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 10, deserializer = ElkActionSerializer, previousValue = click)
            seen1 = seen1 or 1024
          }
          11 -> {
            valueCurrency = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 11, deserializer = String.serializer(), previousValue = valueCurrency)
            seen1 = seen1 or 2048
          }
          12 -> {
            currency = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 12, deserializer = String.serializer(), previousValue = currency)
            seen1 = seen1 or 4096
          }
          13 -> {
            logos = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 13, deserializer = serializers[13], previousValue = logos)
            // Index 13 gives 1 shl 13 = 8192.
            seen1 = seen1 or 8192
          }
          14 -> {
            divider = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 14, deserializer = String.serializer(), previousValue = divider)
            seen1 = seen1 or 16384
          }
          15 -> {
            isPaint = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 15, deserializer = Boolean.serializer(), previousValue = isPaint)
            seen1 = seen1 or 32768
          }
          16 -> {
            space = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 16, deserializer = Int.serializer(), previousValue = space)
            seen1 = seen1 or 65536
          }
          17 -> {
            elementName = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 17, deserializer = String.serializer(), previousValue = elementName)
            seen1 = seen1 or 131072
          }
          18 -> {
            widgetName = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 18, deserializer = String.serializer(), previousValue = widgetName)
            seen1 = seen1 or 262144
          }
          19 -> {
            isShowClickable = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 19, deserializer = Boolean.serializer(), previousValue = isShowClickable)
            seen1 = seen1 or 524288
          }
          20 -> {
            isSingleLine = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 20, deserializer = Boolean.serializer(), previousValue = isSingleLine)
            seen1 = seen1 or 1048576
          }
          21 -> {
            isIconTint = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 21, deserializer = Boolean.serializer(), previousValue = isIconTint)
            seen1 = seen1 or 2097152
          }
          22 -> {
            subtype = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 22, deserializer = String.serializer(), previousValue = subtype)
            seen1 = seen1 or 4194304
          }
          23 -> {
            height = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 23, deserializer = Int.serializer(), previousValue = height)
            seen1 = seen1 or 8388608
          }
          24 -> {
            width = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 24, deserializer = Int.serializer(), previousValue = width)
            // Index 24 gives 1 shl 24 = 16777216.
            seen1 = seen1 or 16777216
          }
          25 -> {
            isLiteELK = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 25, deserializer = Boolean.serializer(), previousValue = isLiteELK)
            seen1 = seen1 or 33554432
          }
          26 -> {
            any1 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 26, deserializer = String.serializer(), previousValue = any1)
            seen1 = seen1 or 67108864
          }
          27 -> {
            any2 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 27, deserializer = String.serializer(), previousValue = any2)
            seen1 = seen1 or 134217728
          }
          28 -> {
            any3 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 28, deserializer = String.serializer(), previousValue = any3)
            seen1 = seen1 or 268435456
          }
          29 -> {
            any4 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 29, deserializer = String.serializer(), previousValue = any4)
            seen1 = seen1 or 536870912
          }
          30 -> {
            any5 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 30, deserializer = String.serializer(), previousValue = any5)
            // Index 30 gives 1 shl 30 = 1073741824, the largest positive power of two an Int can
            // hold.
            seen1 = seen1 or 1073741824
          }
          31 -> {
            any6 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 31, deserializer = String.serializer(), previousValue = any6)
            // Index 31 is the sign bit, because 1 shl 31 overflows to Int.MIN_VALUE, so seen1 is
            // negative once this element is read. With all 32 elements read, seen1 equals -1, the
            // value the sequential branch uses.
            seen1 = seen1 or Int.MIN_VALUE
          }
          32 -> {
            any7 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 32, deserializer = String.serializer(), previousValue = any7)
            // Element k, for k in 32 to 61, sets bit k − 32 of seen2; here index 32 gives bit 0,
            // value 1.
            seen2 = seen2 or 1
          }
          33 -> {
            any8 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 33, deserializer = String.serializer(), previousValue = any8)
            seen2 = seen2 or 2
          }
          34 -> {
            any9 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 34, deserializer = String.serializer(), previousValue = any9)
            seen2 = seen2 or 4
          }
          35 -> {
            any10 = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 35, deserializer = String.serializer(), previousValue = any10)
            seen2 = seen2 or 8
          }
          36 -> {
            templateId = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 36, deserializer = String.serializer(), previousValue = templateId)
            seen2 = seen2 or 16
          }
          37 -> {
            adText = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 37, deserializer = String.serializer(), previousValue = adText)
            seen2 = seen2 or 32
          }
          38 -> {
            backTitle = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 38, deserializer = String.serializer(), previousValue = backTitle)
            seen2 = seen2 or 64
          }
          39 -> {
            backDescription = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 39, deserializer = String.serializer(), previousValue = backDescription)
            seen2 = seen2 or 128
          }
          40 -> {
            adHideTitle = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 40, deserializer = String.serializer(), previousValue = adHideTitle)
            seen2 = seen2 or 256
          }
          41 -> {
            adHideDescription = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 41, deserializer = String.serializer(), previousValue = adHideDescription)
            seen2 = seen2 or 512
          }
          42 -> {
            adHideImageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 42, deserializer = String.serializer(), previousValue = adHideImageUrl)
            seen2 = seen2 or 1024
          }
          43 -> {
            // weight decodes with Float.serializer(), the only Float element.
            weight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 43, deserializer = Float.serializer(), previousValue = weight)
            seen2 = seen2 or 2048
          }
          44 -> {
            cardImageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 44, deserializer = String.serializer(), previousValue = cardImageUrl)
            seen2 = seen2 or 4096
          }
          45 -> {
            titleColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 45, deserializer = ElkItemSerializer, previousValue = titleColor)
            // Index 45 gives bit 45 − 32 = 13 of seen2, value 8192.
            seen2 = seen2 or 8192
          }
          46 -> {
            descriptionColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 46, deserializer = ElkItemSerializer, previousValue = descriptionColor)
            seen2 = seen2 or 16384
          }
          47 -> {
            backgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 47, deserializer = ElkItemSerializer, previousValue = backgroundColor)
            seen2 = seen2 or 32768
          }
          48 -> {
            adTextColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 48, deserializer = ElkItemSerializer, previousValue = adTextColor)
            seen2 = seen2 or 65536
          }
          49 -> {
            adBackgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 49, deserializer = ElkItemSerializer, previousValue = adBackgroundColor)
            seen2 = seen2 or 131072
          }
          50 -> {
            imageBackgroundColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 50, deserializer = ElkItemSerializer, previousValue = imageBackgroundColor)
            seen2 = seen2 or 262144
          }
          51 -> {
            backTitleColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 51, deserializer = ElkItemSerializer, previousValue = backTitleColor)
            seen2 = seen2 or 524288
          }
          52 -> {
            dotsColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 52, deserializer = ElkItemSerializer, previousValue = dotsColor)
            seen2 = seen2 or 1048576
          }
          53 -> {
            backDescriptionColor = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 53, deserializer = ElkItemSerializer, previousValue = backDescriptionColor)
            seen2 = seen2 or 2097152
          }
          54 -> {
            buttons = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 54, deserializer = serializers[54], previousValue = buttons)
            // Index 54 gives bit 22 of seen2, value 4194304.
            seen2 = seen2 or 4194304
          }
          55 -> {
            widgets = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 55, deserializer = serializers[55], previousValue = widgets)
            seen2 = seen2 or 8388608
          }
          56 -> {
            avatarBackgroundColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 56, deserializer = ElkItemSerializer, previousValue = avatarBackgroundColorLight)
            seen2 = seen2 or 16777216
          }
          57 -> {
            avatarBackgroundColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 57, deserializer = ElkItemSerializer, previousValue = avatarBackgroundColorDark)
            seen2 = seen2 or 33554432
          }
          58 -> {
            avatarTextColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 58, deserializer = ElkItemSerializer, previousValue = avatarTextColorLight)
            seen2 = seen2 or 67108864
          }
          59 -> {
            avatarTextColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 59, deserializer = ElkItemSerializer, previousValue = avatarTextColorDark)
            seen2 = seen2 or 134217728
          }
          60 -> {
            phoneNumberColorLight = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 60, deserializer = ElkItemSerializer, previousValue = phoneNumberColorLight)
            seen2 = seen2 or 268435456
          }
          61 -> {
            phoneNumberColorDark = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 61, deserializer = ElkItemSerializer, previousValue = phoneNumberColorDark)
            // Index 61 gives bit 29, value 536870912, the highest bit seen2 uses. If every case
            // from 32 to 61 runs, seen2 ends at 2^30 − 1 = 1073741823, the same value the
            // sequential branch sets.
            seen2 = seen2 or 536870912
          }
          else -> throw UnknownFieldException(index = index)
        }
      }
    }
    // Closing the structure after the last element lets the decoder finish its own handling of it.
    // This step is skipped when a read or an unknown index throws.
    compositeDecoder.endStructure(descriptor = descriptor)
    // Values go to the constructor by name together with both masks, so the constructor receives
    // which elements were read as well as their values. A new element needs an argument here in
    // addition to its descriptor entry, childSerializers entry, sequential read and loop case.
    return ElkDataResponse(seen1 = seen1, seen2 = seen2, title = title, badge = badge, initials = initials, icon = icon, iconSize = iconSize, valueClick = valueClick, value = value, description = description, titleIcon = titleIcon, picture = picture, click = click, valueCurrency = valueCurrency, currency = currency, logos = logos, divider = divider, isPaint = isPaint, space = space, elementName = elementName, widgetName = widgetName, isShowClickable = isShowClickable, isSingleLine = isSingleLine, isIconTint = isIconTint, subtype = subtype, height = height, width = width, isLiteELK = isLiteELK, any1 = any1, any2 = any2, any3 = any3, any4 = any4, any5 = any5, any6 = any6, any7 = any7, any8 = any8, any9 = any9, any10 = any10, templateId = templateId, adText = adText, backTitle = backTitle, backDescription = backDescription, adHideTitle = adHideTitle, adHideDescription = adHideDescription, adHideImageUrl = adHideImageUrl, weight = weight, cardImageUrl = cardImageUrl, titleColor = titleColor, descriptionColor = descriptionColor, backgroundColor = backgroundColor, adTextColor = adTextColor, adBackgroundColor = adBackgroundColor, imageBackgroundColor = imageBackgroundColor, backTitleColor = backTitleColor, dotsColor = dotsColor, backDescriptionColor = backDescriptionColor, buttons = buttons, widgets = widgets, avatarBackgroundColorLight = avatarBackgroundColorLight, avatarBackgroundColorDark = avatarBackgroundColorDark, avatarTextColorLight = avatarTextColorLight, avatarTextColorDark = avatarTextColorDark, phoneNumberColorLight = phoneNumberColorLight, phoneNumberColorDark = phoneNumberColorDark)
  }

  /**
   * Writes value by delegating to ElkDataResponse.write$Self, so which elements are emitted, and
   * in what order, is decided there and not in this object.
   */
  public override fun serialize(encoder: Encoder, value: ElkDataResponse) {
    // encodeStructure begins the structure with this descriptor, runs the block, and ends the
    // structure after the block returns.
    encoder.encodeStructure(descriptor = descriptor) {
      // self is the value being written, output is the composite encoder opened by
      // encodeStructure, and serialDesc is this serializer's descriptor, so the element indices
      // the write uses refer to the order defined above.
      ElkDataResponse.`write$Self`(`self` = value, output = this, serialDesc = descriptor)
    }
  }
}
