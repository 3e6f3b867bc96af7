/*
 * Koin declarations for promotion codes, giving one shared ApplyPromotion, PromotionRepository and
 * PromotionDataSource.
 */
package co.solterio.app.promotion.di

import co.solterio.app.promotion.data.PromotionDataSource
import co.solterio.app.promotion.data.PromotionRepository
import co.solterio.app.promotion.usercase.ApplyPromotion
import org.koin.dsl.module

/**
 * Koin module for promotion codes, used by the profile and live feed screens.
 */
val promotionModule = module {
    // Only the repository is passed, so the use case keeps its default dispatcher provider.
    single { ApplyPromotion(repository = get()) }
    single { PromotionRepository(get()) }
    single { PromotionDataSource(get()) }
}
