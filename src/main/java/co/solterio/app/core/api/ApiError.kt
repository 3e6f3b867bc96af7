package co.solterio.app.core.api

/**
 * Wrapper cho lỗi API
 * @property code mã lỗi
 * @property message  thông báo lỗi
 */
data class ApiError(val code : String, val message : String)
