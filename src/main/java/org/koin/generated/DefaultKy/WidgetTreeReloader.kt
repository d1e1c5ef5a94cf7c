/*
 * Walks an ELKData tree depth-first and passes nodes to a reload callback, using the shared caches
 * in UiRamStorage.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

internal class WidgetTreeReloader(
    private val uiRamStorage: UiRamStorage
) {

    operator fun invoke(data: ELKData, toReload: ScreenReloadCallback) {
        // With nothing cached yet, reload a stub root screen first
        if(uiRamStorage.elementsByKey.value.isEmpty()) toReload(ELKRoot(elementName = "!ITS_ELK_ROOT_SCREEN!"))
        val isRoot = data is ELKRoot
        // A root counts as loaded when the key made of its load plus versionPart is flagged true.
        // An unloaded root is not reloaded, but its children are still walked.
        val isScreenLoaded = isRoot && uiRamStorage.loadedFlags.value[data.load + data.versionPart] == true

        if (!isRoot || isScreenLoaded)
            toReload(data)

        if (isRoot) uiRamStorage.markScreenLoaded()

        // A node with no widgets of its own falls back to the cached children under its key, with
        // versionPart added only for roots.
        val widgets = data.widgets ?: emptyList()
        widgets.ifEmpty {
            uiRamStorage.elementsByKey.value[data.load + (if (isRoot) data.versionPart else "")]?.widgets
        }?.forEach { if (it is ELKData) invoke(it, toReload) }
    }

}
