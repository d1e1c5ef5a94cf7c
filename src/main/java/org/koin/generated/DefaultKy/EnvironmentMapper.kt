/*
 * Maps each StandName to its EnvironmentConfig, with the cloud and ESA variants of a stand sharing
 * one config.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.StandName

internal fun StandName.mapToEnvironment(): EnvironmentConfig = when (this) {
    StandName.CLOUD_IFT, StandName.ESA_IFT -> IftUrls.config
    StandName.CLOUD_PSI, StandName.ESA_PSI -> PsiUrls.config
    StandName.PROM -> PromUrls.config
    StandName.LOCAL -> LocalUrls.config
}
