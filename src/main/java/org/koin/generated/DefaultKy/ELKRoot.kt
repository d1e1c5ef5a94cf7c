/*
 * Holds a serializable root node of an ELK widget tree: its load references, child widgets and
 * root type, plus mutable element fields. isFill reports whether children exist, and
 * replaceWidgets returns a copy with a new child list.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable
import sid.sdk.ui.models.root.ELKData

@Serializable
data class ELKRoot(
    internal val partnerProperty: PartnerProperty? = null,
    val versionPart: String? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData> = emptyList(),
    val rootType: ELKRootType = ELKRootType.MAIN_SCREEN
): ELKData, ELKRootProperties, ElkActionData {
    override val type: String = "Root"

    /** A root has no click of its own. */
    override val click: CardLinkInfo? get() = null
    override var elementId: String? = null
    override var elementClass: String? = null
    override var elementValue: String? = null
    override var elementTag: String? = null


    override fun isFill(): Boolean {
        return widgets.isNotEmpty()
    }

    /**
     * A null list keeps the current widgets, but an empty list replaces them, after which isFill
     * on the copy returns false.
     */
    override fun replaceWidgets(list: List<ELKData>?): ELKData {
        return this.copy(
            widgets = list ?: this.widgets
        )
    }

}
