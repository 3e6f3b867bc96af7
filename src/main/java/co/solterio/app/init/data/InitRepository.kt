/*
 * Wraps the data source and, only when it reports ShowMain, reads two one-shot values to decide
 * whether to return ShowLocation with the stored place code instead. Errors and other tasks pass
 * through unchanged.
 */
package co.solterio.app.init.data

import co.solterio.app.core.data.Result
import co.solterio.app.init.domain.model.Task
import co.solterio.data.OneShotDataProcessor

/**
 * Resolves the first task from the data source, redirecting to a pending place when one is stored.
 */
class InitRepository(
    private val dataSource: InitDataSource
) {

    private val isOpenPlace: Boolean
        get() = OneShotDataProcessor.getInstance().consumeBoolean("open_screen_place")

    private val placeCode: String?
        get() = OneShotDataProcessor.getInstance().consumeString("place_code")

    suspend fun getFirstTask(): Result<Task> {
        val result = dataSource.getFirstTask()
        if (result is Result.Error) {
            return result
        }
        val task = (result as Result.Success).data
        if (task != Task.ShowMain) {
            return result
        }
        // Both getters run before the condition, so placeCode is read even when the flag is false;
        // writing them inline with && would skip that read.
        val isPlace = isOpenPlace
        val code = placeCode
        return if (isPlace && code != null) {
            Result.Success(
                Task.ShowLocation(code)
            )
        } else {
            result
        }
    }
}
