package co.solterio.app.password.di

import org.koin.dsl.module

/**
 * Koin module for the password feature. No screen injects a password class yet, so it declares
 * nothing.
 */
val passwordModule = module { }
