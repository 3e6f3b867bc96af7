/*
 * Uses every default dispatcher from DispatcherProvider without overriding any.
 */
package co.solterio.app.core.util

class DefaultDispatcherProvider : DispatcherProvider
